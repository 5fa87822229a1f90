/*
 * Runs one side of a one-to-one voice call, either placing it (caller) or answering it (when the
 * "IS_PASSIVE" extra is true), over an IM signalling layer and a Zego audio room. The extras give
 * the peer and limits; initPage shows the calling or incoming layout and registers the IM call and
 * gift listeners. When the presenter delivers AccountInfo, onDataLoaded checks balance, picks the
 * room id and logs in, which sets up publishing and playing. The caller sends its invitation once
 * publishing succeeds; playing the peer's stream switches to the connected layout and a one-second
 * duration timer. Exits go through exitWithToast, which stops ringing and calls finish 1.5 s
 * later, and onDestroy tears down the room, listeners and handler tasks.
 */
package com.drarivel.android.zego.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.databinding.ActivityAudioCallBinding;
import com.drarivel.android.network.bean.AccountInfo;
import com.drarivel.android.network.bean.FeedUserInfo;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.AudioRoomActivity;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.ui.audio.floatview.FloatWindow;
import com.drarivel.android.ui.audio.room2.AudioRoomHelper;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RandomUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.util.lifecycle.ActivityStackManager;
import com.drarivel.android.widget.SoundPlayer;
import com.drarivel.android.widget.SuccessToast;
import com.drarivel.android.zego.contract.LiveRoomContract;
import com.drarivel.android.zego.engine.ZegoEngine;
import com.drarivel.android.zego.engine.ZegoEngineSettings;
import com.drarivel.android.zego.engine.ZegoPlayer;
import com.drarivel.android.zego.engine.ZegoPublisher;
import com.drarivel.android.zego.log.ZegoLogger;
import com.drarivel.android.zego.presenter.LiveRoomPresenter;
import com.drarivel.android.zego.ui.dialog.AuthEstimateLauncher;
import com.drarivel.android.zego.ui.dialog.GiftAnimationDialog;
import com.drarivel.android.zego.ui.dialog.GiftDialog;
import com.cloud.im.IMManager;
import com.cloud.im.MediaCallListener;
import com.cloud.im.call.CallManager;
import com.cloud.im.listener.AbstractUpdateListener;
import com.cloud.im.mediacall.MediaCallAdapter;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.MediaCallErrorCode;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.type.GiftResult;
import com.cloud.im.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoiceCallActivity extends BaseActivity2 implements LiveRoomContract.LiveRoomView {

    /**
     * Set true in onCreate and false at the end of onDestroy; public and static so it can be read
     * without an instance of the activity.
     */
    public static volatile boolean running = false;

    /**
     * Peer taken from the "USER" extra; stays null if the extra is missing, and hangUp,
     * onHangUpClick, durationTimer and onDestroy's rating path dereference it without a null
     * check.
     */
    private FeedUserInfo callUser;

    /**
     * True on the answering side: startCalling then shows the incoming layout with accept and
     * reject buttons instead of the calling layout.
     */
    private boolean passive;

    /**
     * Guards startMediaCall so that a second successful publish callback (for example after a
     * retried publish) does not send a second invitation.
     */
    private volatile boolean callSent; // if we have sent the call request
    /**
     * The first tap flips this to false and passes false to setMuteVideo; the initial true is
     * never pushed to the engine by this class.
     */
    private boolean muted = true; // default mute
    /**
     * Same pattern as muted: the first tap turns the speaker off through setSpeakerEnabled(false).
     */
    private boolean speakerOn = true; // default speaker on
    /**
     * Call limit in milliseconds from the "DURATION" extra, replaced by connectInfo.duration on
     * each onReconnect; durationTimer treats 0 as no limit.
     */
    private long maxDuration;
    /**
     * Grown by 1000 on each durationTimer tick; feeds the mm:ss display, the length sent with
     * endMediaCall, callDuration, the rating dialog and the spend event in finish.
     */
    private long elapsedMillis;
    private Handler handler = new Handler();
    /**
     * Set inside the first durationTimer tick; showConnectedUi checks it so a later call does not
     * post a second timer chain, which would double the count rate.
     */
    private volatile boolean timerStarted;
    /**
     * Formats elapsedDate, which holds elapsedMillis as an epoch time; the UTC zone set in
     * onCreate keeps the local offset out, so 65000 ms shows "01:05". With an mm pattern, 3600000
     * ms shows "00:00".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss",
            Locale.getDefault());
    private Date elapsedDate = new Date();
    /**
     * Loaded with two sounds: index 0 (R.raw.call) is looped while waiting, index 1
     * (R.raw.hung_up) is played once on most exits.
     */
    private SoundPlayer ringtonePlayer;
    /**
     * Last code received in onPermission; durationTimer ends the call when it is
     * INSUFFICIENT_BALANCE or MEDIA_CALL_END.
     */
    public MediaCallErrorCode callState;

    /**
     * Set as soon as reject is tapped; acceptCall returns early on it, which blocks a deferred
     * accept from onDataLoaded.
     */
    private boolean rejected;
    /**
     * Set by layoutForPassiveCall when accept is tapped before AccountInfo arrives; onDataLoaded
     * then calls acceptCall itself.
     */
    private boolean centered;
    /**
     * AccountInfo from the presenter; null until onDataLoaded, which is what onAcceptClick uses to
     * decide between accepting now and deferring.
     */
    private AccountInfo callInfo;
    /**
     * Filled with 1000 ms entries in initRingtone; Vibrator.vibrate reads it as alternating off/on
     * times, and repeat index 0 keeps it cycling until cancel.
     */
    private long[] vibratePattern = new long[30];
    private Vibrator vibrator;
    private AbstractUpdateListener giftListener;

    /**
     * For the answering side this is the room id carried by callUser; the caller replaces it with
     * info.getCallRoomId() in onDataLoaded before logging in.
     */
    private String roomId;
    /**
     * Own user id, used as the stream id this side publishes under.
     */
    private long myUserId;
    /**
     * Peer id, used as the stream id this side plays and to drop onFinish events sent by other
     * users.
     */
    private long peerId;
    /**
     * Set on a successful play and cleared on a failed one; onStreamUpdated only reacts to streams
     * whose id equals it, so updates before the first successful play are ignored.
     */
    private String playStreamId;
    /**
     * Set by stopRingAndVibrate; the publish callback checks it so a later publish result does not
     * restart the ringback loop.
     */
    private boolean stopped;
    /**
     * Set by onConnectingTimeout; callingDotsTicker then shows the connecting text instead of the
     * calling text.
     */
    private volatile boolean connecting;
    /**
     * Set first thing in showConnectedUi; once true, a publish callback stops ringing instead of
     * starting it.
     */
    private volatile boolean chatting;
    /**
     * Ensures the answering side sends acceptMediaCall only on the first successful play, not on
     * later restarts from onStreamUpdated.
     */
    private volatile boolean played;
    /**
     * Random delay in milliseconds from RandomUtils, drawn in onDataLoaded; used as the
     * connecting-animation delay and, plus 3000 ms, as the delay before the caller's subscription
     * or payment prompt.
     */
    private volatile int connectDelay;

    private MediaCallListener callListener;
    /**
     * Grows by 3 dp on every frame of onRingPulse and is never reset, so the avatar keeps rising
     * across the whole animation.
     */
    private int translationOffset;
    private ValueAnimator pulseAnimator;
    /**
     * Set when a call ends with billing type 5; onDestroy then shows the rating launcher for this
     * peer.
     */
    private boolean hasBilling = false;
    /**
     * Copy of elapsedMillis, cast to int, taken when the call is ended by hang-up or by
     * durationTimer.
     */
    private long callDuration;

    /**
     * Each call builds a new presenter through createPresenter.
     */
    @Override
    protected BaseContract.Presenter getPresenter() {
        return createPresenter();
    }

    /**
     * Packs the peer, the answering flag and the millisecond limit into the "USER", "IS_PASSIVE"
     * and "DURATION" extras that onLoadData reads back.
     */
    public static void start(Context context, FeedUserInfo feedUserInfo, boolean passive, long maxDuration) {
        Intent starter = new Intent(context, VoiceCallActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing call screen instead of stacking a second
        // one.
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context such as a service or the application.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        starter.putExtra("USER", feedUserInfo);
        starter.putExtra("IS_PASSIVE", passive);
        starter.putExtra("DURATION", maxDuration);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.info("media call", "\n\n=============voice start");
        super.onCreate(savedInstanceState);

        // Paired with running = false at the end of onDestroy.
        running = true;
        // Must be set before the first durationTimer tick formats elapsedDate; see timeFormat.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Order matters: the ringtone player is created before any callback can play it, the camera is
     * turned off before publishing, and the layout is shown before the IM listeners can switch it.
     */
    @Override
    protected void initPage() {
        initRingtone();

        ((LiveRoomContract.PlayTimeListener) presenter).onTimeUpdate(peerId);
        // Audio-only call, so the camera stays off for everything published from this screen.
        ZegoEngineSettings.getInstance().setCameraEnabled(false);
        prepareCallView();
        setPageState(101);
        startCalling();
        registerCallListeners();
    }

    /**
     * Loads both sounds and fills the vibration pattern; getSystemService may return null, which
     * every vibrator use checks.
     */
    private void initRingtone() {
        ringtonePlayer = new SoundPlayer();
        ringtonePlayer.load(this, new int[]{R.raw.call, R.raw.hung_up});

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        for (int i = 0; i < 30; i++) {
            vibratePattern[i] = 1000;
        }
    }

    /**
     * Reads the extras; any exception is printed and swallowed, so a failure while reading the
     * user info after callUser is set leaves passive false and maxDuration 0.
     */
    @Override
    protected void onLoadData() {
        super.onLoadData();

        try {
            Intent intent = getIntent();
            callUser = (FeedUserInfo) intent.getSerializableExtra("USER");
            if (callUser != null) {
                peerId = callUser.getUserId();
                roomId = callUser.getRoomId();
                // Own id comes from stored preferences, not from the intent, and is only read when
                // a peer was passed.
                myUserId = AppPrefs.getInstance().getUserInfo().getUserId();
            }

            passive = intent.getBooleanExtra("IS_PASSIVE", false);
            maxDuration = intent.getLongExtra("DURATION", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the IM call listener and gift listener and registers both with IMManager; onDestroy
     * removes the same two instances, so they must stay in these fields.
     */
    private void registerCallListeners() {
        callListener = new MediaCallAdapter() {
            // Shared by onReconnect and onPermission so that whichever reports the connection
            // first starts playing the peer's stream and the other does not repeat it.
            private boolean connected;

            @Override
            public void onReconnect(IMMediaCallConnectInfo connectInfo) {
                // The limit is replaced on every reconnect, even when the stream is already
                // playing.
                VoiceCallActivity.this.maxDuration = connectInfo.duration; // update max duration
                LogUtils.info("media chatting", "onConnected");
                if (!connected) {
                    connected = true;
                    playRemoteStream();
                }
            }

            @Override
            public void onAccepted(IMMediaCallAcceptedInfo acceptedInfo) {
                LogUtils.info("media chatting", "onAccepted");
            }

            // Stores the code for durationTimer; for the caller, a MEDIA_CALL_START code before
            // any connection stops the IM calling timer and starts playing the peer's stream.
            @Override
            public void onPermission(IMMediaCallPermissionInfo permissionInfo) {
                LogUtils.info("media chatting", "onPermission");
                VoiceCallActivity.this.callState = permissionInfo.errorCode;
                if (!passive && !connected
                        && callState != null && callState == MediaCallErrorCode.MEDIA_CALL_START) {
                    LogUtils.info("media chatting", "onConnected from permisssion");
                    CallManager.getInstance().stopCallingTimer();
                    connected = true;
                    playRemoteStream();
                }
            }

            @Override
            public void onFinish(IMMediaCallFinishInfo finishInfo) {
                // With no peer (peerId 0) every finish event is accepted; otherwise events from
                // other senders are dropped.
                if (peerId > 0 && finishInfo.fromId != peerId) return;

                LogUtils.info("media chatting", "onFinished");
                if (finishInfo.finishType == MediaCallFinishType.DECLINE_BY) {
                    ringtonePlayer.play(1);
                    exitWithToast(() -> finishDeclined(),
                            ResourceUtils.getResources2().getString(R.string.toast_call_declined));

                } else if (finishInfo.finishType == MediaCallFinishType.CANCEL
                        || finishInfo.finishType == MediaCallFinishType.CANCEL_BY) {
                    ringtonePlayer.play(1);
                    exitWithToast(() -> finishCanceled(),
                            ResourceUtils.getResources2().getString(R.string.toast_call_canceled));

                } else if (finishInfo.finishType == MediaCallFinishType.END) {
                    // Billing type 5 makes onDestroy show the rating launcher.
                    if (callInfo != null && callInfo.getBillingType() == 5) {
                        VoiceCallActivity.this.hasBilling = true;
                    }
                    exitWithToast(() -> finishEnded(),
                            ResourceUtils.getResources2().getString(R.string.toast_call_ended));
                } else {
                    exitWithToast(() -> finishEnded(),
                            ResourceUtils.getResources2().getString(R.string.toast_call_ended));
                }
                // Posted right after scheduling the exit, while the screen is still open.
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }

            // These named wrappers each only call finish; they give each exit path its own method.
            private void finishDeclined() {
                finish();
            }

            private void finishCanceled() {
                finish();
            }

            private void finishEnded() {
                finish();
            }

            // Busy and cancel codes play the hang-up sound with their own toast; any other code
            // exits silently with the generic ended toast.
            @Override
            public void onError(IMMediaCallErrorInfo errorInfo) {
                LogUtils.info("media", "onError");
                if (errorInfo.errorCode == MediaCallErrorCode.OTHER_BUSY) {
                    ringtonePlayer.play(1);
                    exitWithToast(() -> finishBusy(), ResourceUtils.getResources2().getString(R.string.toast_line_busy));

                } else if (errorInfo.errorCode == MediaCallErrorCode.MEDIA_CALL_CANCEL) {
                    ringtonePlayer.play(1);
                    exitWithToast(() -> finishOnCancel(),
                            ResourceUtils.getResources2().getString(R.string.toast_call_canceled));

                } else {
                    exitWithDelay(() -> finishOnError());
                }
            }

            private void finishBusy() {
                finish();
            }

            private void finishOnCancel() {
                finish();
            }

            private void finishOnError() {
                finish();
            }
        };
        // Reacts to gift results: insufficient balance shows error dialog 1002, a successful send
        // with a GiftExtension shows its image through GiftAnimationDialog with 1000, and a gift
        // update shows the received gift with 1001.
        giftListener = new AbstractUpdateListener() {
            @Override
            public void onMessageResult(GiftResult result, Object data) {
                if (result == GiftResult.INSUFFICIENT_BALANCE) {
                    DialogUtils.showErrorDialog(1002);
                } else if (result == GiftResult.GIFT_SENT_SUCCESS && data instanceof Message2) {
                    Message2 message2 = (Message2) data;
                    if (message2.extensionData instanceof GiftExtension) {
                        GiftExtension data1 = (GiftExtension) message2.extensionData;
                        GiftAnimationDialog.newInstance(getSupportFragmentManager(), data1.image, 1000).show();
                    }
                }
            }

            @Override
            public void onMessageUpdate(Message2 message, GiftExtension gift) {
                GiftAnimationDialog.newInstance(getSupportFragmentManager(), gift.image, 1001).show();
            }
        };

        // Registered after the layout is shown, so callbacks can switch views safely; onDestroy
        // removes both.
        IMManager.getInstance().addGroupListener(callListener);
        IMManager.getInstance().addEventListener(giftListener);
    }

    /**
     * The caller's status text is driven by callingDotsTicker, which startConnectingDots posts.
     */
    private void startCalling() {
        if (passive) {
            showState(10005);
        } else {
            // active call page
            showState(10000);
            startConnectingDots();
        }
    }

    /**
     * Login result is handled on onLoginRoomResult; the second callback argument is the room's
     * stream list despite its parameter name.
     */
    private void loginRoom() {
        ZegoEngine.getInstance().loginRoom(roomId, 1, (errorCode, roomId) -> onLoginRoomResult(errorCode, roomId));
    }

    /**
     * On success the publisher is set up (and starts publishing) before the player; on failure the
     * error code is reported to Umeng and logged, with no retry or exit here.
     */
    private void onLoginRoomResult(int errorCode, ZegoStreamInfo[] roomId) {
        if (errorCode == 0) {
            ZegoLogger.getInstance().log(ZegoPublisher.class, "登录房间成功, errorCode : %s", errorCode);
            // setupPublisher and setupPlayer both call setRoomCallback; if the engine keeps one
            // room callback, the player's one, set second, is the one left in place.
            setupPublisher();
            setupPlayer();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("error_code", String.valueOf(errorCode));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_loginroom_failed", map);
            ZegoLogger.getInstance().log(ZegoPublisher.class, "登录房间成功, errorCode : %s", errorCode);
        }
    }

    /**
     * Registers the publish callback, the mute and speaker buttons and a room callback, then
     * starts publishing; the publish callback is where the caller's invitation is sent.
     */
    private void setupPublisher() {
        // Echo cancellation stays on even with a headset plugged in.
        ZegoEngine.getInstance().getZegoApi().enableAECWhenHeadsetDetected(true);
        ZegoPublisher.getInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int errorCode, String streamID, HashMap<String, Object> streamInfo) {
                if (chatting) {
                    stopRingAndVibrate();
                } else if (!stopped) {
                    ringtonePlayer.playLoop(0, true);
                }

                if (errorCode == 0) {
                    LogUtils.info("media call", "推流成功, streamID: " + streamID);
                    ZegoLogger.getInstance().log(ZegoPublisher.class, "推流成功, streamID : %s", streamID);
                    // Caller path: a balance or membership problem schedules the subscription or
                    // payment prompt and skips the invitation.
                    if (!passive) {
                        if (isBalanceInsufficient(callInfo)) {
                            return;
                        }

                        if (!callSent) {
                            // send the call message here
                            CallManager.getInstance().startMediaCall(callUser.getUserId(),
                                    MessageConverter.toChatMessage(callUser), roomId, MediaType2.VOICE);
                            callSent = true;
                        }
                    } else {
                        // notify user about the incoming call
                        if (!AppPrefs.getInstance().isVibrate() && vibrator != null) {
                            // Answering side vibrates only when AppPrefs.isVibrate() returns false
                            // and the vibrator has not been released by stopRingAndVibrate.
                            vibrator.vibrate(vibratePattern, 0);
                        }
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(errorCode));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_push_failed", map);

                    // 推流失败 播放出错
                    LogUtils.info("media call", "推流失败, streamID: " + streamID + " errorCode: " + errorCode);
                    ZegoLogger.getInstance().log(ZegoPublisher.class, "推流失败, streamID : %s, errorCode : %d", streamID, errorCode);

                    // Every failure except code 10000105 calls publishStream again, and each new
                    // result comes back through this same callback with no attempt count.
                    if (errorCode != 10000105) {
                        publishStream();
                    }
                }
            }

            // The remaining publisher callbacks do nothing; onAuxCallback returns null.
            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {

            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public AuxData onAuxCallback(int dataLen) {
                return null;
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }
        });
        ((ActivityAudioCallBinding) binding).layoutConnected.ivMute.setOnClickListener(this::onVideoMuteClick);
        ((ActivityAudioCallBinding) binding).layoutConnected.ivSpeaker.setOnClickListener(this::onSpeakerClick);

        // Room callback for the publishing phase; only disconnects are logged.
        ZegoEngine.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onDisconnect(int errorCode, String roomId) {
                ZegoLogger.getInstance().log(ZegoPublisher.class, "房间与server断开连接", roomId);
            }

            @Override
            public void onKickOut(int reason, String roomId, String customReason) {
            }

            @Override
            public void onReconnect(int errorCode, String roomId) {
            }

            @Override
            public void onTempBroken(int errorCode, String roomId) {
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] allStream, String roomId) {
            }

            @Override
            public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {
            }
        });
        // Publishing starts last so its result callback finds the publish callback already
        // registered.
        publishStream();
    }

    /**
     * Toggles the mute flag, passes it to ZegoEngineSettings.setMuteVideo and swaps the button
     * icon to match.
     */
    private void onVideoMuteClick(View view) {
        muted = !muted;
        ZegoEngineSettings.getInstance().setMuteVideo(muted);
        ((ActivityAudioCallBinding) binding).layoutConnected.ivMute.setImageResource(muted ? R.drawable.icon_video_mute : R.drawable.icon_video_mute_off);
    }

    /**
     * Toggles speaker output and swaps the icon; see speakerOn for the first-tap value.
     */
    private void onSpeakerClick(View view) {
        speakerOn = !speakerOn;
        ZegoEngineSettings.getInstance().setSpeakerEnabled(speakerOn);
        ((ActivityAudioCallBinding) binding).layoutConnected.ivSpeaker.setImageResource(speakerOn ? R.drawable.icon_video_speaker : R.drawable.icon_video_speaker_off);
    }

    /**
     * Registers the play callback: success moves to the connected layout, failure ends the call
     * with error 1003.
     */
    private void setupPlayer() {
        ZegoPlayer.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int errorCode, String streamID) {
                if (errorCode == 0) {
                    // The answering side tells the caller it accepted only after hearing the
                    // caller's stream, once per screen.
                    if (passive && !played) {
                        // notify peer
                        CallManager.getInstance().acceptMediaCall(callUser.getUserId(),
                                roomId, MediaType2.VOICE);
                        played = true;
                    }

                    // Remembered so onStreamUpdated can restart or stop this exact stream.
                    playStreamId = streamID;
                    LogUtils.info("media call", "拉流成功, streamID: " + streamID);
                    ZegoLogger.getInstance().log(ZegoPublisher.class, "拉流成功, streamID : %s", streamID);

                    showState(10001);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(errorCode));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_play_failed", map);

                    // 拉流失败
                    playStreamId = null;
                    LogUtils.info("media call", "拉流失败, streamID: " + streamID + " errorCode: " + errorCode);
                    ZegoLogger.getInstance().log(ZegoPublisher.class, "拉流失败, streamID : %s, errorCode : %d", streamID, errorCode);
                    // A failed play always ends the call; there is no retry on this path.
                    exitWithError(1003);
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {

            }
        });

        // Room callback for the playing phase: it keeps the played stream in step with the room's
        // stream list.
        ZegoEngine.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onDisconnect(int errorCode, String roomId) {
            }

            @Override
            public void onKickOut(int reason, String roomId, String customReason) {
            }

            @Override
            public void onReconnect(int errorCode, String roomId) {
            }

            @Override
            public void onTempBroken(int errorCode, String roomId) {
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                for (ZegoStreamInfo streamInfo : streamList) {
                    // String.equals with a null argument returns false, so nothing matches while
                    // playStreamId is null.
                    if (streamInfo.streamID.equals(playStreamId)) {
                        // Type 2001 restarts playing the known stream, type 2002 stops it; other
                        // types are ignored.
                        if (type == 2001) { //新增
                            ZegoLogger.getInstance().log(ZegoPublisher.class, "Added" + playStreamId);
                            ZegoPlayer.getInstance().startPlay(playStreamId, null);
                        } else if (type == 2002) {
                            ZegoPlayer.getInstance().stopPlay(playStreamId);
                            ZegoLogger.getInstance().log(ZegoPublisher.class, "停止拉流");
                        }
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] allStream, String roomId) {
            }

            @Override
            public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {
            }
        });
    }

    /**
     * The floating audio-room window is hidden while this screen is in the foreground; onDestroy
     * may bring it back.
     */
    @Override
    public void onResume() {
        super.onResume();

        FloatWindow.getInstance().dismiss();
    }

    /**
     * Publishes under the own user id; the peer plays that id, as this side plays the peer's id.
     * The boolean only covers starting the request, the real result arrives in
     * onPublishStateUpdate.
     */
    private void publishStream() {
        if (!ZegoPublisher.getInstance().startPublish(String.valueOf(myUserId), "", 0)) {
            // 推流失败 播放出错
            ZegoLogger.getInstance().log(ZegoPublisher.class, "推流失败, streamID : %s", String.valueOf(myUserId));
        }
    }

    /**
     * Plays the peer's stream by id; success or failure is reported through onPlayStateUpdate.
     */
    private void playRemoteStream() {
        if (!ZegoPlayer.getInstance().startPlay(String.valueOf(peerId), null)) {
            ZegoLogger.getInstance().log(ZegoPublisher.class, "拉流失败, streamID ");
        }
    }

    /**
     * The parameter shadows the callState field. Codes 10000, 10004, 10001 and 10005 pick the
     * calling, connecting, connected and incoming views; any other value changes nothing.
     */
    private void showState(int callState) {
        switch (callState) {
            case 10000:
                ((ActivityAudioCallBinding) binding).layoutCalling.getRoot().setVisibility(View.VISIBLE);
                ((ActivityAudioCallBinding) binding).layoutConnected.getRoot().setVisibility(View.INVISIBLE);

                showCallingUi();
                break;

            case 10004:
                showConnectingAnimation();
                break;

            case 10001:
                ((ActivityAudioCallBinding) binding).layoutIncoming.getRoot().setVisibility(View.INVISIBLE);
                ((ActivityAudioCallBinding) binding).layoutCalling.getRoot().setVisibility(View.INVISIBLE);
                ((ActivityAudioCallBinding) binding).layoutConnected.getRoot().setVisibility(View.VISIBLE);

                showConnectedUi();
                break;

            case 10005:
                ((ActivityAudioCallBinding) binding).layoutIncoming.getRoot().setVisibility(View.VISIBLE);
                ((ActivityAudioCallBinding) binding).layoutConnected.getRoot().setVisibility(View.INVISIBLE);
                showPassiveCallUi();
                break;
        }
    }

    /**
     * Fills the incoming layout from callUser and wires accept and reject; the dots ticker starts
     * even when there is no peer, in which case the buttons stay unwired.
     */
    private void showPassiveCallUi() {
        if (callUser != null) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "voice_call_show");

            // Full picture as background, then the same picture circle-cropped for the avatar.
            Glide.with(this)
                    .load(callUser.getRealPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp))
                    .into(((ActivityAudioCallBinding) binding).ivBackground);

            Glide.with(this)
                    .load(callUser.getRealPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ((ActivityAudioCallBinding) binding).layoutIncoming.rippleAvatar.setResource(R.drawable.ring_volet_bg);
                            ((ActivityAudioCallBinding) binding).layoutIncoming.rippleAvatar.startRipple();
                            // Returning false lets Glide still set the image; the ripple only
                            // starts once the avatar has loaded.
                            return false;
                        }
                    })
                    .into(((ActivityAudioCallBinding) binding).layoutIncoming.ivAvatar);

            ((ActivityAudioCallBinding) binding).layoutIncoming.ripplePassive.setResource(R.drawable.ring_volet_passive_bg);
            ((ActivityAudioCallBinding) binding).layoutIncoming.ripplePassive.startRipple();

            // Name and age joined with the shared separator string.
            final String userInfo = callUser.getUserName() + ResourceUtils.getResources2().getString(R.string.common_separate) + callUser.getAge();
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvUserInfo.setText(userInfo);
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvCallStatus.setText(R.string.tv_passive_voice_call);
            ((ActivityAudioCallBinding) binding).layoutIncoming.ivAccept.setImageResource(R.drawable.icon_voice_accept);

            Glide.with(this).load(callUser.getNationalFlag())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(((ActivityAudioCallBinding) binding).layoutIncoming.ivCountryFlag);
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvCountry.setText(callUser.getCountry());

            ((ActivityAudioCallBinding) binding).layoutIncoming.ivAccept.setOnClickListener(this::onAcceptClick);
            ((ActivityAudioCallBinding) binding).layoutIncoming.ivReject.setOnClickListener(this::onRejectClick);
        }

        startPassiveDots();
    }

    /**
     * Without AccountInfo yet, the layout is re-centred and onDataLoaded finishes the accept later
     * through the centered flag; with it, accepting happens now.
     */
    private void onAcceptClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "voice_call_show");

        // The same event is logged before this check, so taps on an invalid screen are still
        // counted.
        if (isActivityInvalid()) return;

        if (callInfo == null) {
            layoutForPassiveCall();
        } else {
            acceptCall();
        }
    }

    /**
     * Sends the decline and closes after the toast; the button is disabled so repeated taps cannot
     * send more declines.
     */
    private void onRejectClick(View view) {
        // Set before the validity check so even a rejected-but-invalid screen blocks a later
        // deferred accept.
        rejected = true;

        if (isActivityInvalid()) return;

        ((ActivityAudioCallBinding) binding).layoutIncoming.ivReject.setEnabled(false);
        CallManager.getInstance().declineMediaCall(callUser.getUserId(), MessageConverter.toChatMessage(callUser), MediaType2.VOICE, roomId);
        exitWithDelay(() -> finishOnReject());
    }

    private void finishOnReject() {
        finish();
    }

    /**
     * With callTime false, checkBalance opens the subscription or payment screen at once and
     * returns true, stopping the accept; otherwise playing the peer's stream leads to
     * acceptMediaCall in onPlayStateUpdate.
     */
    private void acceptCall() {
        if (rejected) return;
        if (checkBalance(callInfo, false)) return;
        playRemoteStream();
    }

    /**
     * Switches the incoming layout into a waiting state: the passive dots are replaced by
     * connecting dots, the accept controls are hidden and reject is centred.
     */
    private void layoutForPassiveCall() {
        centered = true;
        // Removes the passive ticker before startCallingDots posts connectingDotsTicker, so only
        // one writer updates the incoming status text.
        handler.removeCallbacks(passiveDotsTicker);
        startCallingDots();

        ((ActivityAudioCallBinding) binding).layoutIncoming.ripplePassive.setVisibility(View.INVISIBLE);
        ((ActivityAudioCallBinding) binding).layoutIncoming.acceptLabel.setVisibility(View.INVISIBLE);
        ((ActivityAudioCallBinding) binding).layoutIncoming.ivAccept.setVisibility(View.INVISIBLE);

        // The accept button's params, centred, are applied to the reject button. Both views
        // then share the same params object.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ActivityAudioCallBinding) binding).layoutIncoming.ivAccept.getLayoutParams();
        // Bias 0.5 centres the view horizontally within its constraints.
        layoutParams.horizontalBias = 0.5f;
        ((ActivityAudioCallBinding) binding).layoutIncoming.ivReject.setLayoutParams(layoutParams);

        // Ringing and vibration end once the user has answered, even before the call connects.
        stopRingAndVibrate();
    }

    /**
     * Fills the caller's layout from callUser and wires the cancel button; with no peer nothing is
     * shown or wired.
     */
    private void showCallingUi() {
        if (callUser != null) {
            Glide.with(this)
                    .load(callUser.getRealPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_home2).placeholder(R.drawable.pla_hp))
                    .into(((ActivityAudioCallBinding) binding).ivBackground);

            Glide.with(this)
                    .load(callUser.getRealPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ((ActivityAudioCallBinding) binding).layoutCalling.rippleAvatar.setResource(R.drawable.ring_volet_bg);
                            ((ActivityAudioCallBinding) binding).layoutCalling.rippleAvatar.startRipple();
                            return false;
                        }
                    })
                    .into(((ActivityAudioCallBinding) binding).layoutCalling.ivAvatar);

            // Same name-and-age text as the incoming layout.
            final String userInfo = callUser.getUserName() + ResourceUtils.getResources2().getString(R.string.common_separate) + callUser.getAge();
            ((ActivityAudioCallBinding) binding).layoutCalling.tvUserInfo.setText(userInfo);

            Glide.with(this).load(callUser.getNationalFlag())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(((ActivityAudioCallBinding) binding).layoutCalling.ivCountryFlag);

            ((ActivityAudioCallBinding) binding).layoutCalling.tvCountry.setText(callUser.getCountry());

            ((ActivityAudioCallBinding) binding).layoutCalling.ivCancel.setOnClickListener(this::onCancelClick);
        }
    }

    /**
     * Cancels the outgoing call unless isActivityInvalid() reports true.
     */
    private void onCancelClick(View view) {
        if (isActivityInvalid()) return;
        hangUp(false);
    }

    /**
     * The caller hangs up while it rings: a cancel either way; cancelOnly=false is the path both
     * the cancel button and EVENT_FINISH_CALLING take.
     */
    private void hangUp(boolean cancelOnly) {
        // The hang-up sound starts first; stopRingAndVibrate in exitWithToast stops index 0, the
        // ringback, which is a different index.
        ringtonePlayer.play(1);

        if (cancelOnly) {
            CallManager.getInstance().cancelMediaCall(callUser.getUserId(), MessageConverter.toChatMessage(callUser), MediaType2.VOICE, roomId);
        } else {
            CallManager.getInstance().cancelMediaCall(callUser.getUserId(), MessageConverter.toChatMessage(callUser), MediaType2.VOICE, roomId);
        }
        // Closes 1.5 s later with the generic ended toast.
        exitWithDelay(() -> finishOnHangUp());
    }

    private void finishOnHangUp() {
        finish();
    }

    /**
     * Runs after the random connecting delay on the caller side: a 400 ms grow of the avatar from
     * 1 to 1.5, then a 1.5, 1.8, 1.5 pulse, then a looping SVGA and ripple on the connecting
     * background.
     */
    private void showConnectingAnimation() {
        ((ActivityAudioCallBinding) binding).layoutCalling.rippleAvatar.clearAnimations();
        // onRingPulse handles each frame, moving and fading views as well as scaling.
        ValueAnimator ringAnimator = ValueAnimator.ofFloat(1f, 1.5f);
        ringAnimator.addUpdateListener(animator -> onRingPulse(animator));
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setDuration(400);
        ringAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each 250 ms pulse runs 1.5 to 1.8 and back; repeat count 2 gives three runs, 750
                // ms in total.
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.5f, 1.8f, 1.5f);
                scaleAnimator.setDuration(250);
                scaleAnimator.addUpdateListener(animator -> onScaleUpdate(animator));
                scaleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SvgaUtils.playSvgaFromAssets("connecting.svga", ((ActivityAudioCallBinding) binding).layoutCalling.svgaConnecting);
                        ((ActivityAudioCallBinding) binding).layoutCalling.svgaConnecting.setLoops(-1);//设置循环次数
                        ((ActivityAudioCallBinding) binding).layoutCalling.ivAvatar.setBackgroundResource(R.drawable.ring_connecting_bg);

                        ((ActivityAudioCallBinding) binding).layoutCalling.rippleAvatar.setResource(R.drawable.ring_connecting_bg);
                        ((ActivityAudioCallBinding) binding).layoutCalling.rippleAvatar.startRipple();
                    }
                });
                // Set after the listener is added; only the final end triggers the SVGA step.
                scaleAnimator.setRepeatCount(2);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.start();
            }

            private void onScaleUpdate(ValueAnimator animator) {
                float progress = (float) animator.getAnimatedValue();
                ((ActivityAudioCallBinding) binding).layoutCalling.ivAvatar.setScaleX(progress);
                ((ActivityAudioCallBinding) binding).layoutCalling.ivAvatar.setScaleY(progress);
            }
        });
        ringAnimator.start();
        // Called right after start, so ringing stops at the beginning of the animation, not at its
        // end.
        stopRingAndVibrate();
    }

    /**
     * Per-frame update for the first connecting animation: scale, upward shift and mask fade all
     * follow the animated value.
     */
    private void onRingPulse(ValueAnimator animator) {
        float progress = (float) animator.getAnimatedValue();
        ((ActivityAudioCallBinding) binding).layoutCalling.ivAvatar.setScaleX(progress);
        ((ActivityAudioCallBinding) binding).layoutCalling.ivAvatar.setScaleY(progress);
        // Example: on the first frame progress is 1 and the offset 0, giving -1 px; every later
        // frame adds another 3 dp of lift on top of the progress term.
        float translationY = -progress - translationOffset;
        ((ActivityAudioCallBinding) binding).layoutCalling.ivAvatar.setTranslationY(translationY);
        ((ActivityAudioCallBinding) binding).layoutCalling.rippleAvatar.setTranslationY(translationY);
        ((ActivityAudioCallBinding) binding).layoutCalling.tvUserInfo.setTranslationY(translationY + DeviceUtils.dpToPx(2));
        ((ActivityAudioCallBinding) binding).layoutCalling.layoutLocation.setTranslationY(translationY + DeviceUtils.dpToPx(2));

        ((ActivityAudioCallBinding) binding).layoutCalling.viewMask.setAlpha(Math.min(Math.abs(2 - progress), 0.8f));
        // Grows per frame rather than per unit of progress, so the total lift depends on the frame
        // count of the 400 ms run.
        translationOffset += DeviceUtils.dpToPx(3);
    }

    /**
     * Switches to the in-call state: stops the dot tickers and ringing, starts the duration timer
     * once and shows a pulsing gift button.
     */
    private void showConnectedUi() {
        // Set before anything else so a publish callback arriving now stops ringing instead of
        // starting it.
        chatting = true;

        if (callUser != null) {
            // This layout joins name and age with a plain comma, not the shared separator.
            String userInfo = callUser.getUserName() + "," + callUser.getAge();
            ((ActivityAudioCallBinding) binding).layoutConnected.tvUserInfo.setText(userInfo);

            Glide.with(this)
                    .load(callUser.getRealPic())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp))
                    .into(((ActivityAudioCallBinding) binding).layoutConnected.ivAvatar);

            Glide.with(this).load(callUser.getNationalFlag())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(((ActivityAudioCallBinding) binding).layoutConnected.ivCountryFlag);

            ((ActivityAudioCallBinding) binding).layoutConnected.tvCountry.setText(callUser.getCountry());
            ((ActivityAudioCallBinding) binding).layoutConnected.ivHangUp.setOnClickListener(this::onHangUpClick);
        }

        // Only these two tickers are removed here; connectingDotsTicker is cleared by onDestroy's
        // removeCallbacksAndMessages.
        handler.removeCallbacks(callingDotsTicker);
        handler.removeCallbacks(passiveDotsTicker);

        // timerStarted only turns true inside the first tick, so the first tick shows "00:01"
        // right after connecting.
        if (!timerStarted) {
            handler.post(durationTimer);
        }

        stopRingAndVibrate();
        ((ActivityAudioCallBinding) binding).layoutConnected.ivGift.setVisibility(View.VISIBLE);
        // The gift button pulses until stopPulseAnimation runs in exitWithToast.
        startPulseAnimation();
        ((ActivityAudioCallBinding) binding).layoutConnected.ivGift.setOnClickListener(this::onGiftClick);
    }

    /**
     * Ends an active call: reports the elapsed milliseconds through endMediaCall, marks billing
     * for the rating dialog and closes after the toast.
     */
    private void onHangUpClick(View view) {
        if (isActivityInvalid()) return;

        ((ActivityAudioCallBinding) binding).layoutConnected.ivHangUp.setEnabled(false);
        Logger.error("logger :", callUser.getIntroduction() + "");
        // The int cast holds values up to about 24 days, well above any call length this timer
        // reaches.
        this.callDuration = (int) elapsedMillis;
        CallManager.getInstance().endMediaCall(callUser.getUserId(), MessageConverter.toChatMessage(callUser), MediaType2.VOICE, (int) elapsedMillis, roomId);
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        if (callInfo != null && callInfo.getBillingType() == 5) {
            hasBilling = true;
        }
        // The button was disabled above, so a second tap during the 1.5 s delay does nothing.
        exitWithDelay(() -> finishOnLeave());
    }

    private void finishOnLeave() {
        finish();
    }

    private void onGiftClick(View view) {
        showGiftDialog();
    }

    /**
     * Scales the gift button 1 to 0.8 to 1 every 350 ms, restarting forever until cancelled.
     */
    private void startPulseAnimation() {
        pulseAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f);
        pulseAnimator.addUpdateListener(animator -> onPulseUpdate(animator));
        pulseAnimator.setDuration(350);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.start();
    }

    private void onPulseUpdate(ValueAnimator animator) {
        float progress = (float) animator.getAnimatedValue();
        ((ActivityAudioCallBinding) binding).layoutConnected.ivGift.setScaleX(progress);
        ((ActivityAudioCallBinding) binding).layoutConnected.ivGift.setScaleY(progress);
    }

    /**
     * Logs the "gift" event to both trackers even when no dialog opens because there is no peer.
     */
    private void showGiftDialog() {
        AnalyticsTracker.getInstance().trackEvent("gift");
        com.drarivel.android.firebase.FirebaseTracker.getInstance().logEvent("gift");
        if (callUser != null) {
            GiftDialog.newInstance(getSupportFragmentManager(), MessageConverter.toChatMessage(callUser)).show();
        }
    }

    /**
     * Only acts while the animator is running; the field is cleared so a second call does nothing.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    /**
     * Marks ringing as stopped, halts the index-0 sound and releases the vibrator reference.
     */
    private void stopRingAndVibrate() {
        stopped = true;
        if (ringtonePlayer != null) {
            ringtonePlayer.stop(0);
        }

        if (vibrator != null) {
            vibrator.cancel();
            // Nulling the reference makes later vibrate and cancel calls skip, including the
            // cancel in onDestroy.
            vibrator = null;
        }
    }

    /**
     * Status text for the caller: every 500 ms it reschedules itself and appends 0 to 3 dots in
     * turn; tick 6 gives "..", tick 7 "...".
     */
    private Runnable callingDotsTicker = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String s = "";
            switch (tick % 4) {
                case 0:
                    s = "";
                    break;

                case 1:
                    s = ".";
                    break;

                case 2:
                    s = "..";
                    break;

                case 3:
                    s = "...";
                    break;
            }

            // Read on each tick, so the text switches from calling to connecting as soon as
            // onConnectingTimeout runs.
            if (connecting) {
                ((ActivityAudioCallBinding) binding).layoutCalling.tvCallStatus.setText(context.getString(R.string.tv_connecting, s));
            } else {
                ((ActivityAudioCallBinding) binding).layoutCalling.tvCallStatus.setText(context.getString(R.string.tv_calling, s));
            }
            // Rescheduled before the counter moves on; the chain only ends when the runnable is
            // removed from the handler.
            handler.postDelayed(this, 500);
            tick++;
        }
    };

    /**
     * Same dot cycle for the answering side's incoming text; removed by layoutForPassiveCall or
     * showConnectedUi.
     */
    private Runnable passiveDotsTicker = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String s = "";
            switch (tick % 4) {
                case 0:
                    s = "";
                    break;

                case 1:
                    s = ".";
                    break;

                case 2:
                    s = "..";
                    break;

                case 3:
                    s = "...";
                    break;
            }
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvCallStatus.setText(context.getString(R.string.tv_passive_voice_call_loading, s));
            handler.postDelayed(this, 500);
            tick++;
        }
    };

    /**
     * Same dot cycle with the connecting text, written into the incoming layout after an early
     * accept.
     */
    private Runnable connectingDotsTicker = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String s = "";
            switch (tick % 4) {
                case 0:
                    s = "";
                    break;

                case 1:
                    s = ".";
                    break;

                case 2:
                    s = "..";
                    break;

                case 3:
                    s = "...";
                    break;
            }
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvCallStatus.setText(context.getString(R.string.tv_connecting, s));
            handler.postDelayed(this, 500);
            tick++;
        }
    };

    /**
     * Once-a-second call clock: each run first checks end conditions, otherwise adds 1000 ms,
     * redraws mm:ss and reschedules itself.
     */
    private final Runnable durationTimer = new Runnable() {
        @Override
        public void run() {
            // Example with maxDuration 60000: the run that sees 60000 does not end (not greater),
            // shows "01:01", and the next run ends the call with 61000 ms.
            if ((maxDuration != 0 && elapsedMillis > maxDuration)
                    || (VoiceCallActivity.this.callState != null && VoiceCallActivity.this.callState == MediaCallErrorCode.INSUFFICIENT_BALANCE)) {
                exitWithError(1002);
                VoiceCallActivity.this.callDuration = (int) elapsedMillis;
                if (callInfo != null && callInfo.getBillingType() == 5) {
                    VoiceCallActivity.this.hasBilling = true;
                }
                CallManager.getInstance().endMediaCall(callUser.getUserId(), MessageConverter.toChatMessage(callUser), MediaType2.VOICE, (int) elapsedMillis, roomId);
                return;
            } else if (VoiceCallActivity.this.callState != null && VoiceCallActivity.this.callState == MediaCallErrorCode.MEDIA_CALL_END) {
                // Server-side end gets error 1004 and the extra true argument on endMediaCall; the
                // balance or limit case uses 1002 without it.
                exitWithError(1004);
                VoiceCallActivity.this.callDuration = (int) elapsedMillis;
                if (callInfo != null && callInfo.getBillingType() == 5) {
                    VoiceCallActivity.this.hasBilling = true;
                }
                CallManager.getInstance().endMediaCall(callUser.getUserId(), MessageConverter.toChatMessage(callUser), MediaType2.VOICE, (int) elapsedMillis, roomId, true);
                return;
            }

            // Set only on a normal tick; see showConnectedUi.
            timerStarted = true;
            // Incremented before formatting, so the display is one second ahead of how long the
            // timer has been running.
            elapsedMillis += 1000;
            elapsedDate.setTime(elapsedMillis);
            ((ActivityAudioCallBinding) binding).layoutConnected.tvDuration.setText(timeFormat.format(elapsedDate));
            handler.postDelayed(this, 1000);

            // Passes the elapsed milliseconds to CallManager on every tick.
            CallManager.getInstance().setPermissionRetry((int) elapsedMillis);
        }
    };
    /**
     * Kept as fields so openSubscription and openPayment can remove a still-pending delayed copy;
     * if onDataLoaded and the publish callback both post one, the first to run removes the other.
     */
    private Runnable subscriptionRunnable = () -> openSubscription();
    private Runnable payRunnable = () -> openPayment();

    /**
     * Starts the dots on the incoming layout.
     */
    private void startPassiveDots() {
        handler.post(passiveDotsTicker);
    }

    /**
     * Posts connectingDotsTicker, which writes to the incoming layout.
     */
    private void startCallingDots() {
        handler.post(connectingDotsTicker);
    }

    /**
     * Posts callingDotsTicker, which writes to the calling layout.
     */
    private void startConnectingDots() {
        handler.post(callingDotsTicker);
    }

    /**
     * Exit with the generic call-ended toast.
     */
    private void exitWithDelay(Runnable runnable2) {
        exitWithToast(runnable2, ResourceUtils.getResources2().getString(R.string.toast_call_ended));
    }

    /**
     * Common exit path: ringing and the gift pulse stop now, the toast shows, and the given
     * finisher runs 1.5 s later.
     */
    private void exitWithToast(Runnable runnable2, String msg) {
        LogUtils.info("media call", "exit msg = " + msg);
        stopRingAndVibrate();
        stopPulseAnimation();

        SuccessToast.showToast(msg);

        // If the screen is destroyed first, onDestroy's removeCallbacksAndMessages drops this
        // pending finish.
        handler.postDelayed(runnable2, 1500);
    }

    /**
     * Ends the call with error dialog 1000 whenever the presenter hides loading.
     */
    @Override
    public void hideLoading() {
        exitWithError(1000);
    }

    @Override
    public void onRoomEntered() {
    }

    /**
     * Leaving the room ends the call with error dialog 1002.
     */
    @Override
    public void onRoomExited() {
        exitWithError(1002);
    }

    /**
     * Receives account data, then branches on side and balance, logs into the room, finishes a
     * deferred accept and updates the price label.
     */
    @Override
    public void onDataLoaded(IBaseResponse<AccountInfo> response) {
        AccountInfo info = response.getData();
        callInfo = info;
        // Drawn before the balance check because checkBalance uses it to delay the caller's
        // prompt.
        connectDelay = RandomUtils.getRandomDelay();

        // Caller short of membership or balance: the connecting animation is shown after
        // connectDelay, and the prompt follows 3000 ms later; with connectDelay 2000, animation at
        // 2 s and prompt at 5 s.
        if (!passive && isBalanceInsufficient(info)) {
            roomId = String.valueOf(connectDelay);
            handler.postDelayed(() -> onConnectingTimeout(), connectDelay);
        } else {
            ((ActivityAudioCallBinding) binding).layoutCalling.viewMask.setBackgroundColor(ResourceUtils.getResources2().getColor(R.color.black_70p_color));
        }

        // The caller always logs into the room id from the account data, replacing any earlier
        // value.
        if (!passive) {
            roomId = info.getCallRoomId();
        }
        // Login happens for both sides and for both balance outcomes.
        loginRoom();

        // for passive call
        if (centered) {
            // Completes an accept tapped before this data arrived.
            acceptCall();
        }
        // Shown on both the incoming and calling layouts.
        updatePriceText(info);
    }

    private void onConnectingTimeout() {
        connecting = true;
        showState(10004);
    }

    /**
     * Own user type 5 sees the coin price per minute; otherwise charge mode 1 shows the gem price;
     * in any other case the price views are left unchanged.
     */
    private void updatePriceText(AccountInfo info) {
        if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            String val = info.getCoinsPrice() + " " + ResourceUtils.getString2(R.string.tv_coins_min);
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvPrice.setText(val);
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvPrice.setVisibility(View.VISIBLE);

            ((ActivityAudioCallBinding) binding).layoutCalling.tvPrice.setText(val);
            ((ActivityAudioCallBinding) binding).layoutCalling.tvPrice.setVisibility(View.VISIBLE);
        } else if (info.getChargeMode() == 1) {
            String val = info.getGemsPrice() + " " + ResourceUtils.getString2(R.string.tv_gems_min);
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvPrice.setText(val);
            ((ActivityAudioCallBinding) binding).layoutIncoming.tvPrice.setVisibility(View.VISIBLE);

            ((ActivityAudioCallBinding) binding).layoutCalling.tvPrice.setText(val);
            ((ActivityAudioCallBinding) binding).layoutCalling.tvPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retry ends the call through hideLoading with error 1000.
     */
    @Override
    protected void onRetry() {
        hideLoading();
    }

    /**
     * Plays the hang-up sound, shows the given error dialog and closes after the generic ended
     * toast.
     */
    private void exitWithError(int type) {
        LogUtils.info("media call", "errorExit type = " + type);
        ringtonePlayer.play(1);
        DialogUtils.showErrorDialog(type);
        exitWithDelay(() -> finishAfterError());
    }

    private void finishAfterError() {
        finish();
    }

    /**
     * Call-time check: for the caller the prompt is delayed, for the answering side it opens at
     * once.
     */
    private boolean isBalanceInsufficient(AccountInfo info) {
        return checkBalance(info, true);
    }

    /**
     * Returns true when the call must not go on: a non-member gets the subscription screen, a
     * member with null info or not enough balance gets the payment screen, and only a member with
     * enough balance gets false.
     */
    private boolean checkBalance(AccountInfo info, boolean callTime) {
        // Membership 1 counts as subscribed; any other value is treated as not subscribed.
        boolean isSubscribed = AppPrefs.getInstance().getUserInfo().getMembership() == 1;
        if (!isSubscribed) {
            if (callTime) {
                if (!passive) {
                    handler.postDelayed(subscriptionRunnable, connectDelay + 3000L);
                } else {
                    openSubscription();
                }
            } else {
                openSubscription();
            }
            return true;
        }

        // if user have enough balance, do next step direct
        if (info != null && info.isBalanceEnough()) {
            // Only this path lets the call continue.
            return false;
        }

        // Only a caller at call time waits connectDelay plus 3000 ms; every other case opens the
        // screen immediately.
        if (callTime) {
            if (!passive) {
                handler.postDelayed(payRunnable, connectDelay + 3000L);
            } else {
                openPayment();
            }
        } else {
            openPayment();
        }
        return true;
    }

    /**
     * Removes any still-pending delayed copy, stops ringing and opens the subscription screen with
     * error dialog 1001; this screen is not closed here.
     */
    private void openSubscription() {
        handler.removeCallbacks(subscriptionRunnable);
        stopRingAndVibrate();
        DialogUtils.showErrorDialog(1001);
        SubscriptionActivity.start(this);
    }

    /**
     * Same as openSubscription for the payment screen, with error dialog 1002.
     */
    private void openPayment() {
        handler.removeCallbacks(payRunnable);
        stopRingAndVibrate();
        DialogUtils.showErrorDialog(1002);
        PayActivity.start(this);
    }

    /**
     * EventBus subscriber for string events.
     */
    @Override
    @Subscribe()
    public void onMessageEvent(String message) {
        // EVENT_FINISH_CALLING ends the call through the same cancel path as the cancel button;
        // any other string is ignored.
        if (TextUtils.equals("EVENT_FINISH_CALLING", message)) {
            hangUp(false);
        }
    }

    /**
     * Swipe-to-close is off for the call screen.
     */
    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_call;
    }

    /**
     * Empty, so this screen adds no back-press handling.
     */
    @Override
    public void onBackPressedHandle() {
    }

    @Override
    public void showLoading() {
    }

    /**
     * Tears the call down, then decides what follows: a rating dialog when billing was marked and
     * the floating audio room when one is showing.
     */
    @Override
    protected void onDestroy() {
        // Leaves the Zego room before the listeners and handler tasks are dropped.
        ZegoEngine.getInstance().logout();
        // Null clears every pending task: duration timer, dot tickers, delayed exits and delayed
        // prompts.
        handler.removeCallbacksAndMessages(null);
        IMManager.getInstance().removeGroupListener(callListener);
        IMManager.getInstance().removeEventListener(giftListener);

        // Posted whether the call connected or not.
        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_ROOM_STATUS");
        super.onDestroy();
        // Cleared after super.onDestroy.
        running = false;

        if (ringtonePlayer != null) {
            ringtonePlayer.release();
        }

        // Skipped when stopRingAndVibrate already released the reference.
        if (vibrator != null) {
            vibrator.cancel();
        }

        // Needs an AppCompatActivity on top for its fragment manager; the text passed is the final
        // formatted call duration.
        if (hasBilling && ActivityStackManager.getInstance().getTopActivity() instanceof AppCompatActivity) {
            AuthEstimateLauncher.show(((AppCompatActivity) ActivityStackManager.getInstance().getTopActivity()).getSupportFragmentManager(), String.valueOf(callUser.getUserId()), callUser.getRealPic(), callUser.getUserName(), callUser.getNationalFlag(), timeFormat.format(elapsedDate));
        }

        // If the audio room screen is on top, its floating window is hidden and the room rejoined;
        // otherwise the window is shown again over other screens and the room rejoined.
        if (ActivityStackManager.getInstance().getTopActivity() instanceof AudioRoomActivity) {
            if (FloatViewHelper.getInstance().isShowing()) {
                FloatWindow.getInstance().dismiss();
                AudioRoomHelper.joinRoom(String.valueOf(FloatViewHelper.getInstance().getCurrentRoom().getRoomId()), FloatViewHelper.getInstance().getCurrentRoom());
            }
        } else {
            if (FloatViewHelper.getInstance().isShowing()) {
                FloatWindow.getInstance().show(getApplicationContext());
                AudioRoomHelper.joinRoom(String.valueOf(FloatViewHelper.getInstance().getCurrentRoom().getRoomId()), FloatViewHelper.getInstance().getCurrentRoom());
            }
        }
        LogUtils.info("media call", "=============video end\n\n" + FloatViewHelper.getInstance().getDebugInfo() + " room id " + FloatViewHelper.getInstance().isShowing());
    }

    /**
     * Returns the presenter as a PlayTimeListener, which is why initPage can cast the presenter to
     * that type.
     */
    protected LiveRoomContract.PlayTimeListener createPresenter() {
        return new LiveRoomPresenter();
    }

    /**
     * Besides closing, reports the gems spent on the call for members of type 1, counting started
     * minutes.
     */
    @Override
    public void finish() {
        super.finish();
        UserProfile myInfo = AppPrefs.getInstance().getUserInfo();

        // Calls that never reached the first timer tick report nothing.
        if (elapsedMillis > 0 && myInfo != null) {
            if (myInfo.getMembership() == 1 && myInfo.getType() == 1) {
                // Rounds up to whole minutes: 61000 ms gives 61 s, 1 left over, so 2 minutes;
                // 120000 ms gives exactly 2.
                long totalSecond = elapsedMillis / 1000;
                long sec = totalSecond % 60;
                long min = totalSecond / 60;
                if (sec != 0) {
                    min++;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("item_name", "voice_call");
                params.put("virtual_currency_name", "gem");
                // The reported value is minutes times the stored audio call price, sent as a
                // string.
                params.put("value", String.valueOf((min * AppPrefs.getInstance().getCallAudioPrice())));
                com.drarivel.android.firebase.FirebaseTracker.getInstance().logEventWithParams("spend_virtual_currency", params);
            }
        }
    }
}
