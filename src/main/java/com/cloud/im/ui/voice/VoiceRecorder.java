/*
 * Wraps one MediaRecorder that writes AAC audio in an MPEG-4 container to a file named by the
 * start time in milliseconds. start releases any earlier recorder and begins a loop that runs
 * levelUpdater on the given handler every 100 ms until recording is cleared. stop and cancel both
 * clear the flag, remove the pending run and release the recorder. stop returns the elapsed
 * seconds, while cancel deletes the file. getDir and getFileName together give the path of the
 * latest clip.
 */
package com.cloud.im.ui.voice;

import android.media.MediaRecorder;
import android.os.Handler;

import com.cloud.im.IMSApplication;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice clip at a time into the voice directory. While recording, the handler gets
 * the microphone level (1 to 8) as the message's what, ten times a second.
 */
public class VoiceRecorder {
    /**
     * Both receives the level messages and runs levelUpdater, so amplitude is polled on this
     * handler's thread.
     */
    private final Handler levelHandler;
    private final String dir;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private String fileName;

    private final Runnable levelUpdater = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                // The level is 1 + peak * 7 / 32768, using the peak amplitude since the previous
                // poll. Example: silence gives 1 and a peak of 16384 gives 1 + 3 = 4.
                levelHandler.sendEmptyMessage(1 + recorder.getMaxAmplitude() * 7 / 32768);
                // The runnable reschedules itself only while recording is true, so clearing the
                // flag also ends the loop.
                levelHandler.postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorder(Handler levelHandler) {
        this.levelHandler = levelHandler;
        File voiceDir = new File(IMSApplication.getInstance().getFilesDir(), "voice");
        voiceDir.mkdirs();
        // dir ends with a separator so dir + fileName forms the full path.
        dir = voiceDir.getAbsolutePath() + File.separator;
    }

    public void start() throws IOException {
        // Any recorder left from an earlier start is released. That clip's file stays on disk.
        release();
        // A fresh name per start, so fileName always points at the latest clip.
        fileName = System.currentTimeMillis() + ".m4a";
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, then prepare and
        // start. prepare can throw IOException to the caller.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(dir + fileName);
        recorder.prepare();
        recorder.start();
        // The flag is set before posting so the first levelUpdater run sees it.
        recording = true;
        startTime = System.currentTimeMillis();
        levelHandler.post(levelUpdater);
    }

    /**
     * Ends the clip and returns its length in whole seconds.
     */
    public int stop() {
        recording = false;
        // Removing the pending run stops level messages at once rather than after one more tick.
        levelHandler.removeCallbacks(levelUpdater);
        if (recorder == null) {
            return 0;
        }
        try {
            // If stop throws, the recorder is still released and 0 is returned, so callers can
            // treat 0 as no usable clip.
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was captured
            release();
            return 0;
        }
        release();
        // Whole seconds, truncated: 2999 ms gives 2.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Ends the clip and deletes its file.
     */
    public void cancel() {
        recording = false;
        levelHandler.removeCallbacks(levelUpdater);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio was captured
            }
            release();
        }
        // fileName is not cleared, so getFileName still returns the name of the deleted clip.
        if (fileName != null) {
            new File(dir + fileName).delete();
        }
    }

    /**
     * The null check and reset let start, stop and cancel each call this without a double release.
     */
    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }
}
