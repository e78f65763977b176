// Stand-in for the speech SDK: result codes. SUCCESS is 0; the error codes are this stand-in's
// own (they come from Android's TextToSpeech, not from a speech service).
package com.iflytek.cloud;

public final class ErrorCode {

    public static final int SUCCESS = 0;
    /** TextToSpeech could not start (no engine, or init failed). */
    public static final int ERROR_ENGINE_INIT_FAIL = 1001;
    /** startSpeaking before the engine finished starting (or after it failed to). */
    public static final int ERROR_ENGINE_NOT_READY = 1002;
    /** TextToSpeech refused the text. */
    public static final int ERROR_SPEAK_REFUSED = 1003;
    /** Nothing to speak (null or empty text). */
    public static final int ERROR_EMPTY_TEXT = 1004;
    /** The engine reported an error while synthesizing or playing. */
    public static final int ERROR_PLAY = 1005;

    private ErrorCode() {
    }
}
