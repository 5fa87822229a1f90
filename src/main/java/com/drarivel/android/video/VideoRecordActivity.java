/*
 * Records a short front-camera clip and stores it on the server as the user's video.
 * surfaceCreated opens the camera and starts its preview. Taps on the record button switch between
 * startRecording and stopRecording, which lend the camera to a MediaRecorder and take it back. A
 * stop that allows upload hands the file to upload, whose success leads to saveVideo and then
 * onVideoSaved. Every failure path ends in showFailed, and losing the preview surface stops any
 * take without uploading it and releases the camera.
 */
package com.drarivel.android.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMFileBean;
import com.drarivel.android.R;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.ui.message.ImCallbackImpl;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.RxUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Records a video introduction with the front camera: the first tap starts, the second tap or
 * the time limit stops. The file is then uploaded and its address saved as the user's video.
 */
public class VideoRecordActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Recording limit in milliseconds (15 s). When it is reached, the recorder's info listener
     * stops the take and uploads it, just as a second tap would.
     */
    private static final int MAX_DURATION = 15000;

    /**
     * Kept from surfaceCreated because startRecording needs this surface for the recorder's
     * preview.
     */
    private SurfaceHolder holder;
    private Button recordButton;
    private Camera camera;
    /**
     * Non-null exactly while a take is prepared or running, so onRecordClick uses it to choose
     * between start and stop.
     */
    private MediaRecorder recorder;
    private File videoFile;
    /**
     * The request started by saveVideo; only the latest one is kept.
     */
    private Disposable disposable;

    public static void start(Context context) {
        Intent starter = new Intent(context, VideoRecordActivity.class);
        // A context that is not an Activity needs the new-task flag to start an activity; an
        // Activity starts it in its own task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        // The camera is opened only from the surface callbacks, because its preview needs a ready
        // surface.
        surfaceView.getHolder().addCallback(this);
        recordButton = findViewById(R.id.btn_record);
        recordButton.setOnClickListener(v -> onRecordClick());
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        try {
            // Opening, turning and starting the preview share one try block. Camera.open throws a
            // RuntimeException when the camera can't be used, and any such failure shows the error
            // and closes the screen.
            camera = Camera.open(frontCameraId());
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            showFailed();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The take is stopped before the camera is released because releaseRecorder locks the
        // camera again. Passing false means a take cut short by the surface going away is never
        // uploaded.
        stopRecording(false);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Returns the index of the first front-facing camera. When no camera faces front, for example
     * on a device with only a back camera, it falls back to index 0.
     */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void onRecordClick() {
        if (recorder == null) {
            startRecording();
        } else {
            stopRecording(true);
        }
    }

    private void startRecording() {
        // A null camera means surfaceCreated failed or the surface is gone, so the tap does
        // nothing.
        if (camera == null) {
            return;
        }
        // The timestamped name in the cache folder gives each take its own file.
        videoFile = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        // The camera must be unlocked before MediaRecorder can drive it; releaseRecorder locks it
        // back for the preview.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder needs its sources set before the output format, and the format before the
        // encoders and the output file, so this order must stay.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // This rotation is written into the file for players. setDisplayOrientation in
        // surfaceCreated turns only the preview, not the recorded frames.
        recorder.setOrientationHint(270);
        recorder.setMaxDuration(MAX_DURATION);
        recorder.setOutputFile(videoFile.getPath());
        // Giving the recorder the same surface keeps the preview visible while recording.
        recorder.setPreviewDisplay(holder.getSurface());
        // Reaching MAX_DURATION ends the take exactly like a second tap, upload included.
        recorder.setOnInfoListener((mr, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecording(true);
            }
        });
        try {
            recorder.prepare();
            recorder.start();
            // The label changes only after start succeeds, so a failed start leaves the button
            // offering start.
            recordButton.setText(R.string.video_record_stop);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // releaseRecorder clears the recorder field, so the next tap tries a fresh start
            // rather than a stop.
            releaseRecorder();
            showFailed();
        }
    }

    /**
     * A recording stopped too soon holds no video; it is dropped and nothing is uploaded.
     */
    private void stopRecording(boolean upload) {
        if (recorder == null) {
            return;
        }
        // MediaRecorder.stop throws a RuntimeException when no valid data was captured, such as
        // after a tap right after start. That case is marked as not recorded.
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        // The recorder is released whether or not stop succeeded, so the camera is always locked
        // back and the button reset.
        releaseRecorder();
        recordButton.setText(R.string.video_record_start);
        if (upload && recorded) {
            upload();
        }
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        camera.lock();
    }

    private void upload() {
        // The button is disabled so no new take starts while this one is sent. onSaveFailed
        // enables it again, and success closes the screen.
        recordButton.setEnabled(false);
        ImCallbackImpl.getInstance().uploadFile(videoFile.getPath(), new IMHttpCallback<IMFileBean>() {
            @Override
            public void onSuccess(IMHttpEntity<IMFileBean> entity) {
                // The path returned by the upload service is what saveVideo stores as the video's
                // address.
                saveVideo(entity.bean.getPath());
            }

            @Override
            public void onFailed(int code, String msg, String originJson) {
                onSaveFailed(null);
            }
        }, null);
    }

    private void saveVideo(String videoUrl) {
        // Each request carries a fresh random id and the current time with the address. It runs on
        // the io scheduler and reports on the main thread, where the button and dialogs may be
        // touched.
        disposable = ApiClient.getService()
                .videoRecordUrl(UUID.randomUUID().toString(), System.currentTimeMillis(), videoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideoSaved, this::onSaveFailed);
    }

    private void onVideoSaved(IBaseResponse<Object> response) {
        // Only status 200 counts as saved; any other status takes the same path as a network
        // error.
        if (response.getStatus() == 200) {
            DialogUtils.showDialog(false, getString(R.string.video_record_saved), 0);
            finish();
        } else {
            onSaveFailed(null);
        }
    }

    /**
     * throwable is not read here; the non-exception failure paths pass null.
     */
    private void onSaveFailed(Throwable throwable) {
        recordButton.setEnabled(true);
        showFailed();
    }

    private void showFailed() {
        DialogUtils.showDialog(false, getString(R.string.video_record_failed), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes a save still in flight, so onVideoSaved or onSaveFailed never run for a
        // destroyed screen.
        RxUtils.disposeQuietly(disposable);
    }
}
