// Stand-in for the speech SDK: text to speech, handed on to Android's TextToSpeech. Parameters
// are stored; the one TextToSpeech understands is applied: "stream_type" (audio stream number).
// Listener calls run on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, SynthesizerListener> listeners = new ConcurrentHashMap<>();
    private final AtomicInteger utteranceIds = new AtomicInteger();
    private final TextToSpeech tts;

    private volatile boolean ready;
    private volatile String currentUtterance;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                // Posted: TextToSpeech may call this from inside its own constructor.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ready = status == TextToSpeech.SUCCESS;
                        if (initListener != null) {
                            initListener.onInit(ready ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
                        }
                    }
                });
            }
        });
        tts.setOnUtteranceProgressListener(new ProgressListener());
    }

    /** Starts a TextToSpeech engine; listener hears the init result. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** Stores a parameter (a null value removes it); "params" with null clears them all. */
    public synchronized boolean setParameter(String key, String value) {
        if (key == null) return false;
        if ("params".equals(key)) {
            if (value == null) params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Speaks text at once (dropping anything playing); returns ErrorCode.SUCCESS or an error code. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (text == null || text.isEmpty()) return ErrorCode.ERROR_EMPTY_TEXT;
        if (!ready) return ErrorCode.ERROR_ENGINE_NOT_READY;
        String id = "utterance-" + utteranceIds.incrementAndGet();
        if (listener != null) listeners.put(id, listener);
        currentUtterance = id;
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, speakParams(), id);
        if (result != TextToSpeech.SUCCESS) {
            listeners.remove(id);
            if (id.equals(currentUtterance)) currentUtterance = null;
            return ErrorCode.ERROR_SPEAK_REFUSED;
        }
        return ErrorCode.SUCCESS;
    }

    /** True from startSpeaking until that utterance ends. */
    public boolean isSpeaking() {
        return currentUtterance != null;
    }

    /** Stops speech and releases the engine; its listeners hear nothing more. */
    public boolean destroy() {
        ready = false;
        currentUtterance = null;
        listeners.clear();
        tts.shutdown();
        return true;
    }

    private synchronized Bundle speakParams() {
        Bundle bundle = new Bundle();
        Integer stream = intParam("stream_type");
        if (stream != null) bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, stream);
        return bundle;
    }

    private Integer intParam(String key) {
        String value = params.get(key);
        if (value == null) return null;
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Ends an utterance: clears isSpeaking if it is the current one and tells its listener. */
    private void finish(String id, final SpeechError error) {
        if (id != null && id.equals(currentUtterance)) currentUtterance = null;
        final SynthesizerListener listener = id == null ? null : listeners.remove(id);
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(error);
            }
        });
    }

    private class ProgressListener extends UtteranceProgressListener {
        @Override
        public void onStart(String id) {
            final SynthesizerListener listener = listeners.get(id);
            if (listener == null) return;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                }
            });
        }

        @Override
        public void onDone(String id) {
            finish(id, null);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onError(String id) {
            finish(id, new SpeechError(ErrorCode.ERROR_PLAY, "speech synthesis failed"));
        }

        @Override
        public void onError(String id, int errorCode) {
            finish(id, new SpeechError(ErrorCode.ERROR_PLAY, "speech synthesis failed (TextToSpeech error " + errorCode + ")"));
        }

        /** Flushed by a newer startSpeaking: ends without an error. */
        @Override
        public void onStop(String id, boolean interrupted) {
            finish(id, null);
        }
    }
}
