package com.dallevex.sdknavigation.navigation.manager;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the navigation's voice messages through Android's text-to-speech, unless the audio
 * setting is off.
 */
public class MpTTSManager {
    private TextToSpeech tts;
    private Context context;

    /**
     * Starts the speech engine; again after shutDown.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (tts == null) {
            tts = new TextToSpeech(this.context, status -> {
                if (status == TextToSpeech.SUCCESS && tts != null) {
                    tts.setLanguage(Locale.getDefault());
                }
            });
        }
    }

    /**
     * Queues the text after what is being said.
     */
    public synchronized void initQueue(String text) {
        if (tts != null && MpSettingsManager.getAudioState(context)) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, "mpNavigation");
        }
    }

    public synchronized void shutDown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }
}
