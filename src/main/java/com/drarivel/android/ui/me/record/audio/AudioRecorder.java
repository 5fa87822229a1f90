/*
 * Singleton wrapper around one MediaRecorder that writes AMR narrowband audio from the microphone.
 * prepare releases any earlier recorder first. start must follow a successful prepare. stop
 * releases the recorder and returns to having none.
 */
package com.drarivel.android.ui.me.record.audio;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Process-wide voice recorder: one AMR file from the microphone at a time.
 */
public class AudioRecorder {
    private static final AudioRecorder instance = new AudioRecorder();
    private MediaRecorder recorder;

    public static AudioRecorder getInstance() {
        return instance;
    }

    public void prepare(String filePath) throws IOException {
        stop();
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then format, then encoder, then output file, all
        // before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        recorder.prepare();
    }

    public void start() {
        // Throws NullPointerException without a prepared recorder, for example after stop.
        recorder.start();
    }

    /** Stops and releases the recorder; nothing happens when none is running. */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was taken
        }
        recorder.release();
        recorder = null;
    }
}
