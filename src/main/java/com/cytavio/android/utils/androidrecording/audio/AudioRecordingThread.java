/*
 * Runs one recording session on its own thread. It opens the microphone and writes 512-sample
 * blocks of 16-bit mono audio to the file after a 44-byte placeholder. Once stopRecording clears
 * the flag, the placeholder is rewritten as the WAV header. Each full block also goes through an
 * in-place radix-2 FFT, and the result is sent to the handler. A run normally ends with one of
 * onRecordingError, onRecordSaveError or onRecordSuccess. If stopRecording is called before the
 * thread starts, the file gets an empty WAV.
 */
package com.cytavio.android.utils.androidrecording.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a file, as 16-bit mono PCM WAV at 44.1 kHz, until stopRecording;
 * hands the spectrum of each block recorded to the handler as it goes.
 */
public class AudioRecordingThread extends Thread {

    private static final int SAMPLE_RATE = 44100;
    /**
     * The block size of each read and of each FFT; fft needs it to be a power of two.
     */
    private static final int FFT_SIZE = 512;

    private final String fileName;
    private final AudioRecordingHandler handler;
    /**
     * Volatile, so the loop on the recording thread sees the flag cleared by a call from another
     * thread.
     */
    private volatile boolean isRecording = true;

    public AudioRecordingThread(String fileName, AudioRecordingHandler handler) {
        this.fileName = fileName;
        this.handler = handler;
    }

    public void stopRecording() {
        isRecording = false;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer always holds at least one 1024-byte block. This also overrides a negative
        // error code returned by getMinBufferSize.
        int bufferSize = Math.max(minBuffer, FFT_SIZE * 2);
        AudioRecord recorder = null;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // startRecording throws IllegalStateException when the recorder failed to initialize.
            // The half-built recorder is released before the error is reported.
            recorder.startRecording();
        } catch (RuntimeException e) {
            if (recorder != null) {
                recorder.release();
            }
            handler.onRecordingError();
            return;
        }
        try (RandomAccessFile out = new RandomAccessFile(fileName, "rw")) {
            // Truncates any file left at this path, so no old bytes trail the new data.
            out.setLength(0);
            // Reserves room for the header, since its sizes are only known once recording ends.
            out.write(new byte[44]);
            short[] samples = new short[FFT_SIZE];
            byte[] bytes = new byte[FFT_SIZE * 2];
            long dataLength = 0;
            while (isRecording) {
                int read = recorder.read(samples, 0, samples.length);
                if (read < 0) {
                    handler.onRecordingError();
                    return;
                }
                for (int i = 0; i < read; i++) {
                    // Samples are stored little-endian, as WAV requires: low byte first, then high
                    // byte.
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                }
                out.write(bytes, 0, read * 2);
                dataLength += read * 2L;
                // A short read is written to the file but not analysed, because the FFT needs a
                // full block.
                if (read == FFT_SIZE) {
                    handler.onFftDataCapture(fft(samples));
                }
            }
            // This step is skipped when the loop ends through an error, which leaves the file with
            // a zeroed header.
            out.seek(0);
            out.write(wavHeader(dataLength));
        } catch (IOException e) {
            handler.onRecordSaveError();
            return;
        } finally {
            // Stop and release run on every path once the recorder has started, errors included.
            // stop throws IllegalStateException if the recorder is no longer recording.
            try {
                recorder.stop();
            } catch (IllegalStateException ignored) {
                // not recording any more
            }
            recorder.release();
        }
        handler.onRecordSuccess();
    }

    private static byte[] wavHeader(long dataLength) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF size is the file length minus 8: the 36 header bytes after this field plus the
        // data. For 10 s of audio, dataLength is 882000 and this field is 882036.
        putInt(h, 4, (int) (36 + dataLength));
        put(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, SAMPLE_RATE);
        // The byte rate is 44100 samples per second times 2 bytes per sample, which gives 88200.
        putInt(h, 28, SAMPLE_RATE * 2);
        // The block align is 2 bytes per frame; the next field gives 16 bits per sample.
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    private static void put(byte[] h, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            h[at + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Writes the low byte first, as RIFF fields are little-endian: 16 becomes 10 00 00 00.
     */
    private static void putInt(byte[] h, int at, int value) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (value >> (8 * i));
        }
    }

    /**
     * The spectrum of the samples (a power of two of them), each part scaled to a byte.
     */
    static byte[] fft(short[] samples) {
        int n = samples.length;
        double[] re = new double[n];
        double[] im = new double[n];
        // Scales each sample to the range -1 to 1 and stores sample i at its bit-reversed index,
        // so the butterflies below can work in place. For n = 8, samples 1, 2, 3 and 4 land at 4,
        // 2, 6 and 1. The inner loop advances j by one, counting from the top bit down.
        for (int i = 0, j = 0; i < n; i++) {
            re[j] = samples[i] / 32768.0;
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j |= bit;
        }
        // Iterative Cooley-Tukey: each stage merges pairs of transforms of length len/2 into
        // transforms of length len. With 512 samples there are nine stages.
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int start = 0; start < n; start += len) {
                for (int k = 0; k < len / 2; k++) {
                    double cos = Math.cos(angle * k);
                    double sin = Math.sin(angle * k);
                    int a = start + k;
                    int b = a + len / 2;
                    // Multiplies the odd half by the twiddle factor e^(-2πik/len), then adds the
                    // product to the even half and subtracts it from it.
                    double tr = re[b] * cos - im[b] * sin;
                    double ti = re[b] * sin + im[b] * cos;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
        byte[] out = new byte[n];
        // Packs the result in Visualizer's layout. The real parts of bins 0 and n/2 share the
        // first pair, since their imaginary parts are zero for real input. Then come the real and
        // imaginary parts of bins 1 to n/2-1.
        out[0] = toByte(re[0], n);
        out[1] = toByte(re[n / 2], n);
        for (int k = 1; k < n / 2; k++) {
            out[2 * k] = toByte(re[k], n);
            out[2 * k + 1] = toByte(im[k], n);
        }
        return out;
    }

    private static byte toByte(double value, int n) {
        // Divides by n/256 and clamps to a byte. For n = 512, a bin value of 256 becomes 128,
        // which is clamped to 127.
        return (byte) Math.max(-128, Math.min(127, Math.round(value * 256 / n)));
    }
}
