/*
 * Plays one voice message's local audio file over the voice-call stream and animates its bubble
 * icon. The static current, playing and playingMsgId fields keep one message playing at a time.
 * During playback the proximity listener switches the shared AudioManager between earpiece and
 * speaker. stop() restores the idle icon, normal audio mode and the static state.
 */
package com.cloud.im.ui.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.VoiceEntity;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.ui.ResourceIds;

import java.io.File;

/**
 * 语音播放器
 */
public class VoicePlayer implements SensorEventListener {
    private Activity activity;
    private MediaPlayer mediaPlayer;
    public static VoicePlayer current;
    private ImageView imageView;
    private Message2 message;
    private AnimationDrawable animation;
    public static boolean playing;
    public static String playingMsgId;
    /**
     * Sensor and audio services are looked up once and shared by every instance.
     */
    private static SensorManager sensorManager;
    private static Sensor proximitySensor;
    private static AudioManager audioManager;
    /**
     * Last proximity choice, applied to the speakerphone when the next player is built.
     */
    public static boolean speakerOn = true;
    private VoiceEntity voiceEntity;

    public VoicePlayer(Activity activity, Message2 message, ImageView imageView) {
        this.activity = activity;
        this.message = message;
        this.voiceEntity = message.extensionData instanceof VoiceEntity ? (VoiceEntity) message.extensionData : null;
        this.imageView = imageView;
        // The listener is registered while an instance plays and unregistered in stop(). The
        // proximity handling switches the static audioManager.
        if (sensorManager == null) {
            sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }

        if (proximitySensor == null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        if(proximitySensor == null) { //判断设备是否支持是否靠近脸部的感知
            LogUtils.info("im voice", "设备不支持是否靠近脸部的感知");
        }

        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }

        // The voice-call stream and communication mode (set while playing) let setSpeakerphoneOn
        // switch between earpiece and speaker.
        this.activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (speakerOn) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    private void play(String filePath) {
        File file = new File(filePath);
        // A missing file returns without touching playback state or the icon.
        if (!file.exists()) {
            return;
        }
        playingMsgId = message.msgId;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.info("im voice", "onCompletion");
                    // The player is released and nulled here first, so stop() does not stop or
                    // release it a second time.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stop();
                }
            });

            playing = true;
            current = this;
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            mediaPlayer.start();
            startAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        LogUtils.info("im voice", "startPlayVoice");
        // Tapping the playing message stops it. Tapping another while one plays only stops the
        // current one, so a second tap starts the new one.
        if (playing) {
            if (playingMsgId != null && playingMsgId.equals(message.msgId)) {
                current.stop();
                return;
            } else {
                current.stop();
            }
        } else if (CheckUtil.isNotNull(voiceEntity) && CheckUtil.isNotEmpty(voiceEntity.localPath)) {
            play(voiceEntity.localPath);
        } else {
            LogUtils.info("im voice", "file not existed");
        }
    }

    public void stop() {
        LogUtils.info("im voice", "stopPlayVoice");
        // animation is assigned only in startAnimation, so stop expects a play that reached that
        // step.
        animation.stop();
        if (message.direction == MessageDirection.RECV) {
            // Restores the still frame for the message's direction in place of the animated
            // drawable.
            imageView.setImageResource(ResourceIds.DrawableRes.im_msg_voice_recv_frame_3);
        } else {
            imageView.setImageResource(ResourceIds.DrawableRes.im_msg_voice_send_frame_3);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        sensorManager.unregisterListener(this);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        playing = false;
        // current still refers to this player after the reset.
        playingMsgId = null;
    }

    private void startAnimation() {
        if (message.direction == MessageDirection.RECV) {
            imageView.setImageResource(ResourceIds.DrawableRes.im_msg_voice_anim_recv);
        } else {
            imageView.setImageResource(ResourceIds.DrawableRes.im_msg_voice_anim_send);
        }
        animation = (AnimationDrawable) imageView.getDrawable();
        animation.start();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 0 is treated as the face being near, which routes audio to the
            // earpiece; speakerOn keeps the choice for later players.
            if (event.values[0] == 0.0) {
                //靠近
                VoicePlayer.speakerOn = false;
                audioManager.setSpeakerphoneOn(false);
            } else {
                //远离
                VoicePlayer.speakerOn = true;
                audioManager.setSpeakerphoneOn(true);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
