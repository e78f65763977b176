// Stand-in for the speech SDK: the one-time set-up. It keeps the application context; the
// params (e.g. "appid=...") are kept but not checked, since speech is handed to Android's
// TextToSpeech and no key is needed.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        utility = new SpeechUtility(app, params);
        return utility;
    }

    /** The utility made by createUtility, or null. */
    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public Context getContext() {
        return context;
    }

    public String getParams() {
        return params;
    }
}
