package com.cytavio.android.utils.androidrecording.audio;

/**
 * What an AudioRecordingThread reports, from its own thread.
 */
public interface AudioRecordingHandler {
    /**
     * The spectrum of the sound just recorded, in the layout of android.media.audiofx.Visualizer's
     * FFT: real and imaginary byte of each frequency in turn.
     */
    void onFftDataCapture(byte[] bytes);

    void onRecordSuccess();

    void onRecordingError();

    void onRecordSaveError();
}
