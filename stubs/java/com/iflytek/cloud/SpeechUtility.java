// Stand-in for the speech SDK: the one-time set-up. Speech is handed to Android's TextToSpeech,
// so the params (e.g. "appid=...") are neither needed nor checked.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
