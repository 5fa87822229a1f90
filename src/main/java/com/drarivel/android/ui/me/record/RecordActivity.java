/*
 * Records a short voice clip, lets the user replay it, and uploads it as the profile recording. An
 * integer state drives the screen: clicks on the round button increment it, and updateState
 * redraws the views and starts or stops the recorder or player for that state. A one-second Timer
 * posts its ticks to the main-thread Handler. Each tick advances elapsedMillis, updates the time
 * label and ends recording or playback when a limit is reached. Sending forces the finished state
 * and uploads the file as multipart. It then saves the returned URL to the user profile and closes
 * the screen once that second request succeeds.
 */
package com.drarivel.android.ui.me.record;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.params.ApiParams;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.MeInfo;
import com.drarivel.android.ui.me.record.audio.AudioPlayerManager;
import com.drarivel.android.ui.me.record.audio.AudioRecorder;
import com.drarivel.android.ui.me.record.permission.PermissionUtils;
import com.drarivel.android.ui.me.record.view.CircleProgressView;
import com.drarivel.android.ui.me.record.view.LineWaveVoiceView;
import com.drarivel.android.ui.register.bean.RegisterInfo2;
import com.drarivel.android.ui.register.upload.ProgressObserver;
import com.drarivel.android.ui.register.upload.ProgressRequestBody;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RecordActivity extends FragmentActivity {
    private static final int REQUEST_PERMISSION_AUDIO = 2;
    private TextView titleText;
    private LineWaveVoiceView waveView;
    private ImageView recordButton;
    private TextView bottomText;
    private LinearLayout bottomButtons;
    private RelativeLayout reRecordLayout;
    private RelativeLayout sendLayout;
    private View emptyLayout;
    CircleProgressView circleProgress;
    FrameLayout progressContainer;

    MeInfo meInfo;
    Disposable uploadDisposable;

    private Timer timer;
    private TimerTask timerTask;

    private AudioRecorder recorder;
    private Handler handler;
    private String filePath;
    /**
     * Length of the clip being played, read from the file when playback starts; it stays 0 until
     * then, and any value of 0 or less turns off the playback stop check in updateProgressUi.
     */
    int maxDurationMs;// 单位是毫秒

    // 状态(0: 未开始录制，1：录制中， 2：录制完成, 3:播放中)
    private int state = 0;

    /**
     * Either startRecord or recordPlay, set by updateState; it tells updateProgressUi which limit
     * to test and limits the too-short check in state 2 to recordings.
     */
    private String mode;
    /**
     * Advanced by 1000 on each timer tick after the label is drawn, and reset to 0 whenever
     * recording or playback starts.
     */
    private long elapsedMillis;
    private long maxDurationLimit = 30 * DateUtils.SECOND_IN_MILLIS;// 最长时间30s
    private long minDurationLimit = 2 * DateUtils.SECOND_IN_MILLIS;// 最小时间2s

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_activity);
        recorder = AudioRecorder.getInstance();
        // Created on the main thread, so timer ticks posted to it run view and state code on that
        // thread.
        handler = new Handler();
        meInfo = MeInfo.getInstance();
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_title);
        waveView = findViewById(R.id.horvoiceview);
        recordButton = findViewById(R.id.img_record_btn);
        bottomText = findViewById(R.id.tv_bottom_text);
        bottomButtons = findViewById(R.id.ll_bottom_btn);
        reRecordLayout = findViewById(R.id.rl_rerecord);
        sendLayout = findViewById(R.id.rl_send);
        emptyLayout = findViewById(R.id.audio_empty_layout);
        circleProgress = findViewById(R.id.circle_progress);
        progressContainer = findViewById(R.id.fg_progress);

        circleProgress.setDurationsecondscurrent(0);

        recordButton.setOnClickListener(this::onViewClick);
        reRecordLayout.setOnClickListener(this::onViewClick);
        sendLayout.setOnClickListener(this::onViewClick);
        emptyLayout.setOnClickListener(this::onViewClick);

        // Draws the idle screen, since state starts at 0.
        updateState(state);
    }

    /**
     * Applies the views and media actions of one state; it may rewrite the state field itself, so
     * callers assign the field first and pass the same value in.
     */
    private void updateState(int state) {
        if (state == 0) {
            // 未开始录制
            recordButton.setBackgroundResource(R.drawable.record_start);
            titleText.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            waveView.setVisibility(View.INVISIBLE);
            bottomButtons.setVisibility(View.INVISIBLE);
            progressContainer.setVisibility(View.INVISIBLE);

        } else if (state == 1) {
            // 录制中
            recordButton.setBackgroundResource(R.drawable.record_stop);
            titleText.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            bottomButtons.setVisibility(View.INVISIBLE);
            progressContainer.setVisibility(View.INVISIBLE);

            // Recording begins only here; if the audio permission is missing nothing is recorded
            // until onRequestPermissionsResult runs this branch again.
            mode = "startRecord";
            startRecording();

        } else if (state == 2) {
            // 录制完成
            if (elapsedMillis / 1000 <= 3 && TextUtils.equals(mode, "startRecord") && progressContainer.getVisibility() == View.INVISIBLE) {
                this.state = 1;
                // 录制时间太短
                DialogUtils.showDialog(false, getString(R.string.recording_time_short), R.drawable.icon_new_fault);
                return;
            }

            recordButton.setBackgroundResource(R.drawable.record_play);
            titleText.setVisibility(View.INVISIBLE);
            bottomText.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.VISIBLE);
            bottomButtons.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.INVISIBLE);

            // Stops any playback, cancels the tick timer and stops the recorder, whichever of them
            // was running.
            stopPlayer();
            stopPlayback();

            waveView.stopAnim();
            circleProgress.stopProgress();

        } else if (state == 3) {
            // 播放中
            recordButton.setBackgroundResource(R.drawable.record_stop);
            titleText.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.INVISIBLE);
            bottomButtons.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.VISIBLE);

            // The field is set to 1, not 3, so the next record-button click increments it to 2 and
            // stops playback through the state 2 branch, with mode recordPlay keeping that click
            // clear of the too-short check.
            this.state = 1;
            elapsedMillis = 0;
            mode = "recordPlay";
            // A fresh timer counts playback seconds; updateProgressUi ends playback once
            // elapsedMillis reaches maxDurationMs.
            startTimer();
            timer.schedule(timerTask, 0, 1000);

            AudioPlayerManager.getInstance().play(filePath, new AudioPlayerManager.PlayerCallback() {
                @Override
                public void onStart() {
                    waveView.startPlayAnim();
                    // The duration comes from preparing the file synchronously; a result of -1
                    // turns off the timer-based stop, leaving onComplete to end playback.
                    maxDurationMs = AudioPlayerManager.getFileDuration(filePath);

                    circleProgress.resetProgress();
                    // The ring's maximum is in whole seconds, so a 7400 ms clip gives 7.
                    circleProgress.setDurationSecondsMax(maxDurationMs / 1000);
                    // 已经完成一次播放，重新开始
                    if (circleProgress.isProgressFinished()) {
                        circleProgress.setDurationsecondscurrent(0);
                    }
                    circleProgress.startProgress(new CircleProgressView.ProgressListener() {
                        @Override
                        public void onProgress(float seconds) {}

                        @Override
                        public void onFinish(float seconds) {}
                    });
                }

                @Override
                public void onComplete() {
                    // The natural end of the clip returns to the finished state, which also
                    // cancels the timer.
                    RecordActivity.this.state = 2;
                    updateState(RecordActivity.this.state);
                }

                @Override
                public void onRelease() {}
            }, () -> {});
        }
    }

    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.audio_empty_layout:
                // Tapping the empty area stops playback, deletes the recorded file and closes the
                // screen.
                stopPlayer();
                discardRecording();
                finish();
                break;
            case R.id.img_record_btn:
                // The record button steps the state from 0 to 1 to 2 to 3; because state 3
                // rewrites the field to 1, later clicks alternate between stopping and replaying.
                state++;
                updateState(state);

                break;
            case R.id.rl_rerecord:
                // Re-record returns to the idle screen and deletes the file; the next record click
                // starts a new recording at the same path.
                state = 0;
                updateState(state);

                discardRecording();
                break;
            case R.id.rl_send:
                // Forcing state 2 stops recording or playback before the file is read for upload.
                state = 2;
                updateState(state);

                uploadRecording();
                break;
        }
    }

    /**
     * prepareRecordFile starts the timer and wave animation before the recorder is prepared, so a
     * failure in prepare or start is undone by discardRecording, which cancels the timer, resets
     * the animation and deletes the file.
     */
    private void startRecording() throws RuntimeException {
        if (checkRecordPermission()) {
            filePath = prepareRecordFile();
            try {
                recorder.prepare(filePath);
                recorder.start();
            } catch (Exception e) {
                discardRecording();
            }
        }
    }

    /**
     * Cancels the tick timer and stops the recorder; it always returns false, and the callers
     * shown ignore the result.
     */
    public boolean stopPlayback() {
        if (timer != null) {
            timer.cancel();
        }
        recorder.stop();
        return false;
    }

    /**
     * Cancels the timer, stops playback, resets the wave animation and deletes the record file;
     * always returns false.
     */
    public boolean discardRecording() {
        if (timer != null) {
            timer.cancel();
        }
        stopPlayer();
        waveView.resetAnim();
        deleteRecordFile();
        return false;
    }

    /**
     * Nothing happens when no path has been built yet or the file is already gone; the delete
     * result is ignored.
     */
    private void deleteRecordFile() {
        if (null != filePath) {
            final File recordFile = new File(filePath);
            if (recordFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                recordFile.delete();
            }
        }
    }

    /**
     * Returns true only if RECORD_AUDIO is already granted; otherwise it starts the system request
     * and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkRecordPermission() {
        @SuppressLint("InlinedApi")
        String permission = Manifest.permission.RECORD_AUDIO;
        if (!PermissionUtils.hasPermission(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[] {permission}, REQUEST_PERMISSION_AUDIO);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // If the request is cancelled, the result arrays are empty.
        if (requestCode == REQUEST_PERMISSION_AUDIO) {
            // Everything is cleared first; a grant reruns the current state (1, so recording
            // starts), while a denial or cancel goes back to idle.
            discardRecording();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateState(state);
            } else {
                state = 0;
                updateState(0);
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void stopPlayer() {
        AudioPlayerManager.getInstance().stop();
    }

    /**
     * Resets the counter, starts the one-second timer with its first tick at once, and builds the
     * path in the app's external cache directory; since the file name is fixed, each recording
     * overwrites the one before it.
     */
    public String prepareRecordFile() {
        elapsedMillis = 0;
        startTimer();
        timer.schedule(timerTask, 0, 1000);

        filePath = SocialApplication.getAppContext().getExternalCacheDir() + File.separator + getRecordFileName();
        waveView.startRecordAnim();
        return filePath;
    }

    @NonNull
    public String getRecordFileName() {
        return "user_record.amr";
    }

    /**
     * Each call replaces timer and timerTask with new objects, which every schedule call needs
     * because a TimerTask cannot be scheduled twice; the Timer thread only posts to the Handler,
     * so tick runs on the main thread.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(this::tick);
            }

            private void tick() {
                updateProgressUi();
                elapsedMillis += 1000;
            }
        };
    }

    /**
     * Shows whole seconds padded to two digits, so 7000 ms gives " 07'' " and 12000 gives " 12''
     * ".
     */
    private void updateProgressUi() {
        if ((elapsedMillis / 1000) < 10) {
            waveView.setText(String.format(" 0%s'' ", elapsedMillis / 1000));
        } else {
            waveView.setText(String.format(" %s'' ", elapsedMillis / 1000));
        }

        if (TextUtils.equals(mode, "startRecord")) {
            // Recording stops at exactly 30 seconds; since the label is drawn before the counter
            // advances, that happens on the 31st tick, about 30 s after the start.
            if (elapsedMillis / 1000 == maxDurationLimit / 1000) {
                state = 2;
                updateState(state);
            }

        } else {
            if (maxDurationMs > 0 && elapsedMillis >= maxDurationMs) {
                state = 2;
                updateState(state);
            }
        }
    }

    /**
     * Drops the handler, then stops the recorder, timer and player and deletes the local file,
     * whether or not it was sent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler = null;
        }
        stopPlayback();
        stopPlayer();
        discardRecording();
    }

    /**
     * Wraps the file body together with the observer from createUploadObserver, sends it as form
     * field file under its own name, and passes the timestamp and nonce of the token-based
     * ApiParams. The call runs on the io scheduler and results come back on the main thread;
     * nothing is sent when no path exists.
     */
    private void uploadRecording() {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressObserver<RegisterInfo2> observer = createUploadObserver();
            ProgressRequestBody requestBody = new ProgressRequestBody<>(fileBody, observer);
            MultipartBody.Part uploadPart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            ApiParams params = ApiParams.of(AppPrefs.getInstance().getToken());
            uploadDisposable = ApiClient.getService(params)
                    .uploadAudio(params.timestamp, params.nonce, uploadPart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUploadSuccess, this::onUploadError);
        }
    }

    // 处理用户音频上传后的结果
    private void onUploadSuccess(IBaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            DialogUtils.showDialog(false, getString(R.string.audio_uploaded_suc), R.drawable.icon_new_correct);
            // On status 200 the response data is taken as the uploaded file's URL string and
            // stored in the shared MeInfo, which updateUserInfo then reads.
            meInfo.setRecordUrl((String) response.getData());
            // 更新用户信息
            updateUserInfo();

        } else {
            DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        }
    }

    private void onUploadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        // After the error dialog the subscription is released; the file stays on disk, so Send can
        // be tried again.
        RxUtils.disposeQuietly(uploadDisposable);
    }

    // 创建上传进度观察者
    private ProgressObserver<RegisterInfo2> createUploadObserver() {
        // Progress and failure callbacks are empty; onSuccess only logs the name of the returned
        // data.
        return new ProgressObserver<RegisterInfo2>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(RegisterInfo2 data) {
                Logger.error("RxProgressObserver", data.getName());
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };
    }

    private void updateUserInfo() {
        // Sends only the new recording URL, with the other profile fields null, plus a random UUID
        // string and the current time in milliseconds; this subscription replaces the upload one
        // in uploadDisposable.
        uploadDisposable = ApiClient.getDefaultService()
                .updateInfo(null, null, meInfo.getRecordUrl(), null, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateInfoSuccess, this::onUpdateInfoError);
    }

    private void onUpdateInfoSuccess(IBaseResponse response) throws Exception {
        // Only a 200 status closes the screen; any other status, or an error, leaves it open with
        // no message.
        if (response.getStatus() == 200) {
            // 保存录音成功
            AnalyticsTracker.getInstance().trackEvent("record_voice");
            // 保存录音成功后更新个人资料
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            // Finishing leads to onDestroy, which deletes the local file now that it has been
            // uploaded.
            this.finish();
        }
    }

    private void onUpdateInfoError(Throwable throwable) throws Exception {
        RxUtils.disposeQuietly(uploadDisposable);
    }
}
