/*
 * Hold-to-talk recording view driven by a host that forwards touch events to handleTouch. A press
 * resets state, stops any voice playback, starts VoiceRecorder under a screen wake lock and arms a
 * one-second timer. Dragging above the touched view switches the hint to cancel. On release, a
 * lift above the view cancels, and any other lift stops the recorder and reports the file path and
 * length to the RecordCallback. The timer, the touch handler and finishRecording share the
 * timeOut, released and stopped flags, so the timer ends a recording at 60 seconds and a later
 * lift below the top edge returns without reporting again.
 */
package com.cloud.im.ui.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.im.utils.LogUtils;
import com.cloud.im.ui.ResourceIds;
import com.cloud.im.ui.widget.input.IMInputView;

import java.util.Locale;

/**
 * 录音控件
 */
public class IMVoiceRecorderView extends RelativeLayout {
    private ImageView micImage;
    private TextView timerText;
    private TextView hintText;
    private Drawable micDrawable;
    private VoiceRecorder recorder;
    private PowerManager.WakeLock wakeLock;
    /**
     * Elapsed whole seconds shown in timerText as N"; reset on each press and by cancelRecording.
     */
    private int seconds = 0;
    /**
     * Set by finishRecording; it stops the timer from re-arming and makes a later release skip
     * stopping the recorder.
     */
    private boolean timeOut;
    private boolean released;
    /**
     * Set by cancelRecording; finishRecording then reports an empty path and length 0 instead of
     * stopping the recorder.
     */
    private boolean stopped;
    private RecordCallback callback;
    private Context context;

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            seconds++;
            if (seconds < 60 && !timeOut && !released && !stopped) {
                timerHandler.sendEmptyMessageDelayed(0, 1000);
            }
            timerText.setText(String.format(Locale.ENGLISH, "%d\"", seconds));
            if (seconds >= 60) {
                finishRecording(callback);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler levelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // VoiceRecorder posts the current volume level as msg.what, which becomes the
            // drawable's level.
            micDrawable.setLevel(msg.what); //根据音量等级，设置不同的图片
        }
    };

    public IMVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_input_voice_recorder_view, this);
        micImage = findViewById(ResourceIds.IdRes2.mic_image);
        timerText = findViewById(ResourceIds.IdRes2.timer);
        hintText = findViewById(ResourceIds.IdRes2.recording_hint);
        micDrawable = micImage.getDrawable();
        timerText.setText(String.format(Locale.ENGLISH, "%d\"", seconds));
        recorder = new VoiceRecorder(levelHandler);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Screen-dim wake lock held from startRecording until the recorder stops, is cancelled or
        // the view detaches.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:recordingWakeLock");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending timer ticks and releases the recorder and wake lock, so nothing runs once
        // the view leaves the window.
        super.onDetachedFromWindow();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (recorder != null) {
            recorder.release();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public boolean handleTouch(View touchView, TextView holdToTalk, MotionEvent event, RecordCallback callback) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                IMInputView.recording = true;
                this.callback = callback;
                seconds = 0;
                timerText.setText(String.format(Locale.ENGLISH, "%d\"", seconds));
                timeOut = false;
                released = false;
                stopped = false;
                try {
                    if (VoicePlayer.playing) {
                        VoicePlayer.current.stop();
                    }
                    touchView.setPressed(true);
                    holdToTalk.setText(ResourceIds.StringRes.release_to_send);
                    startRecording();
                    // startRecording handles its own failures, so this catch resets the button
                    // only for exceptions from the other calls here.
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                } catch (Exception e) {
                    touchView.setPressed(false);
                    holdToTalk.setText(ResourceIds.StringRes.hold_to_talk);
                }
                return true;
            case MotionEvent.ACTION_UP:
                touchView.setPressed(false);
                holdToTalk.setText(ResourceIds.StringRes.hold_to_talk);
                released = true;
                int duration;
                // A negative y means the finger was lifted above the top edge of touchView; that
                // cancels and reports length 0.
                if (event.getY() < 0) {
                    cancelRecording();
                    if (callback != null) {
                        callback.onRecordFinished(getVoiceFilePath(), 0);
                    }
                    return true;
                } else if (timeOut) {
                    return true;
                } else {
                    duration = 0;
                    try {
                        // The finally block reports every outcome; a stop that throws or returns 0
                        // or less reports length 0.
                        duration = stopRecorder();
                        LogUtils.info("im voice", "stop length:" + duration);
                        if (duration <= 0) {
                            duration = 0;
                            Toast.makeText(context, ResourceIds.StringRes.recording_time_too_short, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // a failed stop reports no length
                        duration = 0;
                    } finally {
                        if (callback != null) {
                            callback.onRecordFinished(getVoiceFilePath(), duration);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging only changes the hint text and colour; the send-or-cancel decision is
                // made on release.
                if (event.getY() < 0) {
                    holdToTalk.setText(ResourceIds.StringRes.release_to_cancel);
                    hintText.setText(context.getString(ResourceIds.StringRes.release_to_cancel));
                    hintText.setTextColor(Color.parseColor("#FD5068"));
                } else {
                    holdToTalk.setText(ResourceIds.StringRes.release_to_send);
                    hintText.setText(context.getString(ResourceIds.StringRes.slide_up_to_cancel));
                    hintText.setTextColor(Color.parseColor("#FFFFFF"));
                }
                break;
            default:
                // Any other action, such as ACTION_CANCEL, cancels without reporting and returns
                // false.
                cancelRecording();
                return false;
        }

        return true;
    }

    public void finishRecording(RecordCallback callback) {
        // After a cancel the recorder is already stopped, so only an empty result is reported.
        if (stopped && callback != null) {
            callback.onRecordFinished("", 0);
            return;
        }
        // Set before stopping, so the timer stops re-arming and the pending release is ignored.
        timeOut = true;
        int duration = 0;
        try {
            duration = stopRecorder();
            LogUtils.info("im voice", "time over length:" + duration);
            if (duration <= 0) {
                duration = 0;
                Toast.makeText(context, ResourceIds.StringRes.recording_time_too_short, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a failed stop reports no length
            duration = 0;
        } finally {
            if (callback != null) {
                callback.onRecordFinished(getVoiceFilePath(), duration);
            }
        }
    }

    public void startRecording() {
        try {
            wakeLock.acquire();
            this.setVisibility(View.VISIBLE);
            hintText.setText(context.getString(ResourceIds.StringRes.slide_up_to_cancel));
            hintText.setBackgroundColor(Color.TRANSPARENT);
            // On failure the wake lock and recorder are released and the view is hidden; nothing
            // is rethrown to the caller.
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (recorder != null) {
                recorder.cancel();
            }
            this.setVisibility(View.GONE);
            Toast.makeText(context, ResourceIds.StringRes.recording_failed, Toast.LENGTH_SHORT).show();
        }
    }

    // 停止录音
    public void cancelRecording() {
        if(wakeLock.isHeld()) {
            wakeLock.release();
        }

        try {
            if (recorder.isRecording()) {
                recorder.cancel();
                this.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            seconds = 0;
            stopped = true;
            timerHandler.removeMessages(0);
            // One immediate tick redraws the timer text; with stopped set, it does not re-arm.
            timerHandler.sendEmptyMessage(0);
        }
    }

    public int stopRecorder() {
        this.setVisibility(View.GONE);
        if(wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The returned value is what callers report as the recording's length.
        return recorder.stop();
    }

    public String getVoiceFilePath(){
        // Directory and file name are joined with no separator added.
        return recorder.getDir() + recorder.getFileName();
    }

    public String getVoiceFileName(){
        return recorder.getFileName();
    }
}
