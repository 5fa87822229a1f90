/*
 * Runs a one-to-one video call screen for both outgoing and incoming calls. start() packs the
 * callee, direction and time limit into the intent, and onLoadData reads them back. initPage then
 * loads the ring sounds, passes the peer id to the presenter and shows the dialing or ringing
 * layout. onDataLoaded, which receives the AccountInfo response, stores the call data, may prepare
 * a MediaPlayer for a recorded clip, and logs into the Zego room; onLoginResult then publishes the
 * local stream and plays the peer's. Signalling events, button taps and timer limits all end
 * through finishWithMessage. One main-thread Handler carries every ticker and timeout, and
 * onDestroy clears it.
 */
package com.drarivel.android.zego.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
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
import com.drarivel.android.base.common.config.ZegoConfig;
import com.drarivel.android.databinding.AbstractVideoPlayerBinding;
import com.drarivel.android.firebase.FirebaseTracker;
import com.drarivel.android.network.bean.AccountInfo;
import com.drarivel.android.network.bean.FeedUserInfo;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.AudioRoomActivity;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.ui.audio.floatview.FloatWindow;
import com.drarivel.android.ui.audio.room2.AudioRoomHelper;
import com.drarivel.android.ui.me.bean.MeInfo;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.message.MessageConverter;
import com.drarivel.android.ui.pay.PayActivity;
import com.drarivel.android.ui.subscription.SubscriptionActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.FileUtils;
import com.drarivel.android.util.ResourceUtils;
import com.drarivel.android.util.SvgaUtils;
import com.drarivel.android.util.RandomUtils;
import com.drarivel.android.util.ToastUtils;
import com.drarivel.android.util.lifecycle.ActivityStackManager;
import com.drarivel.android.widget.SoundPlayer;
import com.drarivel.android.widget.SuccessToast;
import com.drarivel.android.zego.StreamSlot;
import com.drarivel.android.zego.contract.LiveRoomContract;
import com.drarivel.android.zego.log.ZegoLogger;
import com.drarivel.android.zego.engine.ZegoEngine;
import com.drarivel.android.zego.engine.ZegoEngineSettings;
import com.drarivel.android.zego.engine.ZegoPlayer;
import com.drarivel.android.zego.engine.ZegoPublisher;
import com.drarivel.android.zego.manager.ZegoSlotManager;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the live-room view contract, so the presenter reports back through onDataLoaded,
 * showLoading, hideLoading, onRoomExited and the other overrides near the end of the class.
 */
public class VideoCallActivity extends BaseActivity2 implements LiveRoomContract.LiveRoomView {
    /**
     * Signalling listener built in initCallListeners and registered with IMManager. onDestroy
     * removes it, so no call events reach this screen after it is destroyed.
     */
    private MediaCallListener callListener;
    private AbstractUpdateListener giftListener;
    /**
     * Set as soon as the incoming call is rejected. acceptIfReady checks it, so an accept that is
     * still pending when data arrives does nothing once the user has hung up.
     */
    private boolean hangingUp;
    /**
     * Set by stopRingAndVibration and never cleared. After that, publish-state callbacks no longer
     * restart the looping ring.
     */
    private boolean stopped;
    /**
     * Call length limit in milliseconds. It comes from the DURATION extra and is replaced by the
     * duration in each reconnect notice. Zero means no limit in durationTicker.
     */
    private long maxDuration;
    /**
     * Created during construction, so it runs on the main thread. It carries the three text
     * tickers, the call timer, the delayed finish tasks and the timeout tasks, and onDestroy
     * removes all of them at once.
     */
    private Handler handler = new Handler();

    /**
     * Static flag that is true from onCreate until the end of onDestroy. Other code can read it to
     * know whether a call screen is up without holding a reference to it.
     */
    public static volatile boolean isActive;
    /**
     * Comes from the IS_PASSIVE extra. It picks the layout set up in setupCallUi and which
     * signalling call is sent: acceptMediaCall after playback starts when true, startMediaCall
     * after publishing when false.
     */
    private boolean passive;//是否是主动拨打或移动端主动还是被动接收
    /**
     * Set each time showCallingUi runs, for either mode. From then on, publish-state updates stop
     * the ring instead of looping it.
     */
    private volatile boolean passiveUiShown;
    /**
     * True when accept was tapped before callInfo arrived. onDataLoaded then calls acceptIfReady
     * on the user's behalf.
     */
    private boolean acceptPending;
    /**
     * Clip address taken from AccountInfo. An empty value means there is no recorded clip. It
     * decides the ringing-screen buttons, the availability checks and whether a MediaPlayer is
     * created.
     */
    private volatile String playUrl;
    private volatile boolean videoReady;

    /**
     * The other party, read from the USER extra. It stays null if that extra is missing; the
     * display methods check for null, but the signalling calls use it directly.
     */
    private FeedUserInfo callee;
    /**
     * Null until onDataLoaded runs. onAcceptClick uses null to mean the call data has not loaded
     * yet.
     */
    private AccountInfo callInfo;
    /**
     * The callee's user id. It is also the stream id played in startPlayback and the only sender
     * whose finish notices are honored in onFinish. It stays 0 when no callee was given.
     */
    private long peerId;
    /**
     * Own user id. It doubles as the published stream id and the CDN publish target.
     */
    private long selfUserId;
    /**
     * Starts as the callee's room. onDataLoaded replaces it with the server's room for outgoing
     * calls, and falls back to the own user id when a clip exists but no room is known.
     */
    private String roomId;
    /**
     * Stream id reported by the last successful play-state update. It is cleared to null on
     * failure, and onStreamUpdated compares room stream changes against it.
     */
    private String streamId;

    /**
     * The two video slots built in setupStreamPreviews. linkPlayerToPublisher swaps what they
     * show.
     */
    private StreamSlot localStream, remoteStream;
    /**
     * Speaker state, starting on. The mute button flips it and hands the new value to the engine
     * settings.
     */
    private boolean speakerOn = true;

    /**
     * Exists only when onDataLoaded found a non-empty playUrl and called setupVideoSurface. It
     * plays the recorded clip, not the live stream.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Filled with thirty 1000 ms entries in initRingAndVibrator. It is passed to vibrate with
     * repeat index 0, so the on/off pulses loop until cancel is called.
     */
    private long[] vibratePattern = new long[30];
    /**
     * Formats a duration held in a Date as minutes and seconds. onCreate sets its zone to UTC so
     * that, for example, 65000 ms prints as 01:05.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Reused holder for the timer value. Its last value is also what onDestroy shows in the rating
     * dialog.
     */
    private Date currentDate = new Date();
    /**
     * Elapsed or remaining time in milliseconds. durationTicker adds 1000 per tick, or subtracts
     * 1000 in countdown mode, and onPrepared seeds it with the clip length. finish also uses it to
     * size the spend event.
     */
    private long durationMillis;//通话时间
    /**
     * Keeps showCallingUi and onPrepared from posting durationTicker twice, which would double the
     * counting speed.
     */
    private volatile boolean timerStarted;
    /**
     * Set when clip playback is requested. onPrepared subtracts it from the current time to report
     * how many seconds preparation took.
     */
    private volatile long callStartTime;
    private int lastDuration;

    /**
     * Set by showConnecting. It switches connectingDotsTicker from the calling text to the
     * connecting text.
     */
    private volatile boolean connecting;
    /**
     * Sound 0 is the ring and sound 1 the hang-up tone, matching the order of the array passed to
     * load.
     */
    private volatile SoundPlayer ringer;
    private volatile Vibrator vibrator;
    /**
     * Grows by 3 dp on every frame of the first connecting animation, so the avatar and its labels
     * drift further upward on each frame.
     */
    private int translationOffset;
    /**
     * Pulse animation on the gift button. It is created only in active chat and stopped by
     * cancelPulseAnimation.
     */
    private ValueAnimator pulseAnimator;

    /**
     * Makes sure startMediaCall is sent only once, even though publish state can be reported many
     * times, for example after retries.
     */
    private volatile boolean publishReported;
    /**
     * Makes sure acceptMediaCall is sent only once when the play state succeeds more than once.
     */
    private volatile boolean playReported;

    /**
     * Random delay from RandomUtils, set in onDataLoaded. showConnecting waits this long, and the
     * subscription and pay tasks wait this long plus 3000 ms.
     */
    private volatile int timeoutMillis;

    /**
     * Rewrites the dialing status every 500 ms and re-posts itself. It shows the connecting text
     * once connecting is set and the calling text before that. showCallingUi or onDestroy stops
     * it.
     */
    private Runnable connectingDotsTicker = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String dots;
            // tick % 4 cycles through 0 to 3, so the suffix repeats every four ticks.
            switch (tick % 4) {
                case 0:
                    dots = "";
                    break;
                case 1:
                    dots = "";
                    break;
                case 2:
                    dots = "";
                    break;

                default:
                    dots = "";
                    break;
            }
            String result = connecting ? context.getString(R.string.tv_connecting, dots) :
                    context.getString(R.string.tv_calling, dots);
            ((AbstractVideoPlayerBinding) binding).activeLayout.tvCallStatus.setText(result);
            handler.postDelayed(this, 500);
            tick++;
        }
    };

    /**
     * Animates the incoming-call status every 500 ms. tick % 4 picks no dots, one, two or three,
     * so tick 5 gives one dot. It is started by showPassiveCallerInfo and stopped by
     * onCallStartWaiting or showCallingUi.
     */
    private Runnable passiveDotsTicker = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String dots;
            switch (tick % 4) {
                case 0:
                    dots = "";
                    break;
                case 1:
                    dots = ".";
                    break;
                case 2:
                    dots = "..";
                    break;

                default:
                    dots = "...";
                    break;
            }
            ((AbstractVideoPlayerBinding) binding).passiveLayout.tvCallStatus.setText(
                    context.getString(R.string.tv_passive_call_loading, dots));
            handler.postDelayed(this, 500);
            tick++;
        }
    };

    /**
     * Same four-step dot cycle, but on the connecting text. It takes over from passiveDotsTicker
     * after accept is tapped before data arrives, and keeps running until onDestroy clears the
     * handler.
     */
    private Runnable loadingDotsTicker = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String dots;
            switch (tick % 4) {
                case 0:
                    dots = "";
                    break;
                case 1:
                    dots = ".";
                    break;
                case 2:
                    dots = "..";
                    break;

                default:
                    dots = "...";
                    break;
            }
            ((AbstractVideoPlayerBinding) binding).passiveLayout.tvCallStatus.setText(
                    context.getString(R.string.tv_connecting, dots));
            handler.postDelayed(this, 500);
            tick++;
        }
    };

    /**
     * Call timer, run once per second on the handler. End conditions are checked first; otherwise
     * it shows the value, steps it and re-posts itself. Ending returns without re-posting, so the
     * timer stops while the delayed finish runs.
     */
    private Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            // Because && binds tighter than ||, this reads as (a limit is set and exceeded) or
            // (the status is insufficient balance). For example, with maxDuration 60000 and
            // counting up, the tick that finds 61000 ends the call.
            if (maxDuration != 0 && durationMillis > maxDuration ||
                    mediaCallStatus != null && mediaCallStatus == MediaCallErrorCode.INSUFFICIENT_BALANCE) {
                exitWithCode(1002);

                // Milliseconds cast to int are sent as the call length and kept in the
                // lastDuration field.
                int lastDuration = (int) durationMillis;
                CallManager.getInstance().endMediaCall(callee.getUserId(), MessageConverter.toChatMessage(callee),
                        MediaType2.VIDEO,
                        lastDuration, roomId);
                VideoCallActivity.this.lastDuration = lastDuration;

                // For this call type, the flag makes onDestroy open the AuthEstimateLauncher
                // dialog on whatever screen is on top.
                if (null != callInfo && callInfo.getCallType() == 5) {
                    showAuthDialog = true;
                }

                return;
            }

            // An end status set by onPermission ends the call on the next tick. The extra true
            // argument is passed to this endMediaCall overload, unlike the limit branch above.
            if (null != mediaCallStatus && mediaCallStatus == MediaCallErrorCode.MEDIA_CALL_END) {
                exitWithCode(1004);

                int lastDuration = (int) durationMillis;
                CallManager.getInstance().endMediaCall(callee.getUserId(), MessageConverter.toChatMessage(callee),
                        MediaType2.VIDEO,
                        lastDuration, roomId,true);
                VideoCallActivity.this.lastDuration = lastDuration;

                if (null != callInfo && callInfo.getCallType() == 5) {
                    showAuthDialog = true;
                }
                return;
            }

            // Only a countdown goes negative. Starting at 2000 the timer shows 00:02, 00:01 and
            // 00:00, reaches -1000, and the next tick stops without showing it.
            if (durationMillis < 0) {
                handler.removeCallbacks(durationTicker);
                return;
            }

            // Shown on every tick, so the timer views reappear even if another path hid them.
            showTimerViews();
            timerStarted = true;
            currentDate.setTime(durationMillis);
            ((AbstractVideoPlayerBinding) binding).chattingLayout.timerText.setText(timeFormat.format(currentDate));
            // Countdown mode is set only by startVideoPlayback, where the timer shows the clip
            // time that remains.
            if (countingDown) {
                durationMillis -= 1000;
            } else {
                durationMillis += 1000;
            }
            handler.postDelayed(this, 1000);
            // The already stepped duration is handed to CallManager on every tick.
            CallManager.getInstance().setPermissionRetry((int) durationMillis);
        }
    };

    /**
     * Switches durationTicker from counting up to counting down. It is set once the recorded clip
     * is used instead of a live stream.
     */
    private volatile boolean countingDown;
    /**
     * Read in onDestroy to decide whether to open the rating dialog after the screen closes.
     */
    private boolean showAuthDialog = false;

    /**
     * Last status from onPermission. durationTicker reads it on its next tick to end the call.
     */
    public MediaCallErrorCode mediaCallStatus;

    /**
     * Delayed by checkCallAvailability for outgoing calls. goToSubscription and goToPay each
     * remove their own task first, so reaching them directly cancels the pending copy.
     */
    private Runnable passiveTimeoutTask = () -> goToSubscription();
    private Runnable payTimeoutTask = () -> goToPay();

    @Override
    protected BaseContract.Presenter getPresenter() {
        return createPresenter();
    }

    /**
     * Builds the launch intent. duration becomes maxDuration, and 0 means no limit.
     */
    public static void start(Context context, FeedUserInfo user, boolean isPassive, long duration) {
        Intent intent = new Intent(context, VideoCallActivity.class);

        // CLEAR_TOP together with SINGLE_TOP reuses an existing call screen instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android requires NEW_TASK when starting an activity from a non-activity context such as
        // a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("USER", user);
        intent.putExtra("IS_PASSIVE", isPassive);
        intent.putExtra("DURATION", duration);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.log("media call", "\n\n=============video start");
        super.onCreate(savedInstanceState);
        isActive = true;
        // Without UTC, the offset of the local zone would leak into the mm:ss text. In a zone at
        // UTC+5:30, for example, 0 ms would print as 30:00.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void initPage() {
        // Sounds and the vibrator must exist before the publish callback can ring or vibrate.
        initRingAndVibrator();
        ((LiveRoomContract.PlayTimeListener)presenter).onTimeUpdate(peerId);
        // Video, audio and preview are switched on before loginRoom runs from onDataLoaded.
        ZegoEngineSettings.getInstance().setVideoEnabled(true);
        ZegoEngineSettings.getInstance().setAudioEnabled(true);
        ZegoEngineSettings.getInstance().setPreviewEnabled(true);
        onRetry();
        setPageState(101);
        setupCallUi();
        initCallListeners();
        ((AbstractVideoPlayerBinding) binding).activeLayout.viewMask.setBackgroundColor(ResourceUtils.getResources2().getColor(R.color.black_70p_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any floating audio-room window while the call is visible. onDestroy shows or
        // restores it again.
        FloatWindow.getInstance().hide();
    }

    /**
     * The order of the sound ids fixes the indexes used everywhere else: 0 is the ring and 1 is
     * the hang-up tone.
     */
    private void initRingAndVibrator() {
        ringer = new SoundPlayer();
        ringer.load(this, new int[]{R.raw.call, R.raw.hung_up});
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Thirty equal 1000 ms entries alternate between off and on periods of one second each.
        for (int i = 0; i < 30; i++) {
            vibratePattern[i] = 1000L;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();

        // Any exception while reading extras is only printed. The fields then keep their defaults:
        // callee null, peerId 0, passive false and no duration limit.
        try {
            Intent intent = getIntent();
            callee = (FeedUserInfo) intent.getSerializableExtra("USER");
            if (null != callee) {
                peerId = callee.getUserId();
                roomId = callee.getRoomId();
                selfUserId = AppPrefs.getInstance().getUserInfo().getUserId();
            }
            passive = intent.getBooleanExtra("IS_PASSIVE", false);
            // A missing DURATION extra gives 0, which durationTicker treats as no limit.
            maxDuration = intent.getLongExtra("DURATION", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCallListeners() {
        // Only the overridden callbacks react; the other signalling events use the adapter's
        // behavior.
        callListener = new MediaCallAdapter() {
            // Shared by onReconnect and onPermission, so the peer's stream is started only once
            // whichever event comes first.
            private boolean connected;

            @Override
            public void onReconnect(IMMediaCallConnectInfo info) {
                // The limit is updated on every reconnect, even when playback has already started.
                maxDuration = info.duration;
                LogUtils.log("media chatting", "onConnected");
                if (!connected) {
                    connected = true;
                    startPlayback();
                }
            }

            @Override
            public void onAccepted(IMMediaCallAcceptedInfo info) {
                LogUtils.log("media chatting", "onAccepted");
            }

            @Override
            public void onPermission(IMMediaCallPermissionInfo info) {
                LogUtils.log("media chatting", "onPermission");
                mediaCallStatus = info.errorCode;
                // Only the caller starts playback from a permission notice, and only on the start
                // code. Stopping the calling timer here keeps it from firing after the peer has
                // answered.
                if (!passive && !connected && mediaCallStatus != null
                        && mediaCallStatus == MediaCallErrorCode.MEDIA_CALL_START) {
                    LogUtils.log("media chatting", "onConnected from permisssion");
                    CallManager.getInstance().stopCallingTimer();
                    connected = true;
                    startPlayback();
                }
            }

            @Override
            public void onFinish(IMMediaCallFinishInfo info) {
                // Finish notices from other users are ignored once a peer is known. With peerId 0,
                // every notice is accepted.
                if (peerId > 0 && info.fromId != peerId) {
                    return;
                }

                LogUtils.log("media chatting", "onFinished");
                // Declines and cancels play the hang-up tone and show their own text. Every other
                // finish type shows the call-ended text.
                if (info.finishType == MediaCallFinishType.DECLINE_BY) {//declined by peer
                    ringer.play(1);
                    finishWithMessage(this::finishOnDecline,
                            ResourceUtils.getResources2().getString(R.string.toast_call_declined));
                } else if (info.finishType == MediaCallFinishType.CANCEL
                        || info.finishType == MediaCallFinishType.CANCEL_BY) {
                    ringer.play(1);
                    finishWithMessage(this::finishOnCancel,
                            ResourceUtils.getResources2().getString(R.string.toast_call_canceled));
                } else {
                    // Only a normal end of this call type sets the rating-dialog flag.
                    if (info.finishType == MediaCallFinishType.END && null != callInfo && callInfo.getCallType() == 5) {
                        showAuthDialog = true;
                    }

                    finishWithMessage(this::finishOnEnd,
                            ResourceUtils.getResources2().getString(R.string.toast_call_ended));
                }
                // Posted on EventBus as a plain string so other screens reload the user's info
                // after any finish.
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }

            private void finishOnDecline() {
                finish();
            }

            private void finishOnCancel() {
                finish();
            }

            private void finishOnEnd() {
                finish();
            }

            @Override
            public void onError(IMMediaCallErrorInfo info) {
                LogUtils.log("media", "onError");
                // Busy and cancel errors play the hang-up tone with their own text. Any other
                // error finishes with the call-ended text and no tone.
                if (info.errorCode == MediaCallErrorCode.OTHER_BUSY) {
                    ringer.play(1);
                    finishWithMessage(this::finishOnBusy, ResourceUtils.getResources2().getString(R.string.toast_line_busy));
                } else if (info.errorCode == MediaCallErrorCode.MEDIA_CALL_CANCEL) {
                    ringer.play(1);
                    finishWithMessage(this::finishOnCallCancel,
                            ResourceUtils.getResources2().getString(R.string.toast_call_canceled));
                } else {
                    finishWithToast(this::finishOnError);
                }
            }

            private void finishOnBusy() {
                finish();
            }

            private void finishOnCallCancel() {
                finish();
            }

            private void finishOnError() {
                finish();
            }
        };

        // Gift results for this screen. A low balance opens the error dialog; a sent gift or a
        // received one plays an animation from the gift's image, with a different second argument
        // for each.
        giftListener = new AbstractUpdateListener() {
            @Override
            public void onMessageResult(GiftResult result, Object tag) {
                if (result == GiftResult.INSUFFICIENT_BALANCE) {
                    DialogUtils.showErrorDialog(1002);
                } else if (result == GiftResult.GIFT_SENT_SUCCESS) {
                    // The tag must be the sent Message2 with a GiftExtension; any other tag shows
                    // no animation.
                    if (tag instanceof Message2) {
                        Message2 message = (Message2) tag;
                        if (message.extensionData instanceof GiftExtension) {
                            GiftExtension extension = (GiftExtension) message.extensionData;
                            GiftAnimationDialog.newInstance(getSupportFragmentManager(), extension.image, 1000).show();
                        }
                    }
                }
            }

            @Override
            public void onMessageUpdate(Message2 message, GiftExtension giftExtension) {
                GiftAnimationDialog.newInstance(getSupportFragmentManager(), giftExtension.image, 1001).show();
            }
        };
        // Both listeners are removed in onDestroy.
        IMManager.getInstance().addGroupListener(callListener);
        IMManager.getInstance().addEventListener(giftListener);
    }

    /**
     * Chooses the first layout. Outgoing calls show the dialing layout and start the dot ticker.
     */
    private void setupCallUi() {
        // The accept and reject controls start hidden. showState(10005) then runs
        // updateBottomControls, which makes some of them visible again.
        if (passive) {
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivReject.setVisibility(View.INVISIBLE);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.rejectLabel.setVisibility(View.INVISIBLE);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivAccept.setVisibility(View.INVISIBLE);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.acceptLabel.setVisibility(View.INVISIBLE);
            showState(10005);
        } else {
            showState(10000);
            startConnectingTicker();
        }
    }

    private void loginRoom() {
        // The result arrives in onLoginResult.
        ZegoEngine.getInstance().loginRoom(roomId, 1, this::onLoginResult);
    }

    private void onLoginResult(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
        // Publishing is set up before playing. A failed login only reports the code as an
        // analytics event, a log entry and a toast with the raw number, and the call screen stays
        // open.
        if (errorCode == 0) {
            ZegoLogger.getInstance().log(ZegoPublisher.class, "登录房间成功, errorCode : %s", errorCode);
            setupPublish();
            startPlaying();

        } else {
            HashMap<String, String> eventInfo = new HashMap<>();
            eventInfo.put("error_code", String.valueOf(errorCode));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_loginroom_failed", eventInfo);

            ZegoLogger.getInstance().log(ZegoPublisher.class, "", errorCode);
            ToastUtils.makeToast(VideoCallActivity.this, errorCode + "", 0).show();
        }
    }

    /**
     * Binds the local preview, installs the publish and room callbacks and the mute handler, then
     * starts publishing. startPlaying, which runs right after this in onLoginResult, installs its
     * own room callback through the same setter.
     */
    private void setupPublish() {
        ZegoPublisher.getInstance().setPreviewView(((AbstractVideoPlayerBinding) binding).previewView);

        ZegoPublisher.getInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int errorCode, String s, HashMap<String, Object> hashMap) {
                // Every publish update either silences the ring, once the in-call UI is shown, or
                // loops ring 0 while ringing has not been stopped.
                if (passiveUiShown) {
                    stopRingAndVibration();
                } else if (!stopped) {
                    ringer.playLoop(0, true);
                }
                if (errorCode == 0) {
                    LogUtils.log("media call", "" + s);
                    ZegoLogger.getInstance().log(ZegoPublisher.class, "", s);
                    if (!passive) {
                        // checkCallAvailability returns false only for a member whose account data
                        // is available, so only then is startMediaCall sent. Otherwise the method
                        // returns here after that check has posted its timeout task.
                        if (checkCallAvailability(callInfo)) return;
                        if (!publishReported) {
                            CallManager.getInstance().startMediaCall(callee.getUserId(), MessageConverter.toChatMessage(callee),
                                    roomId, MediaType2.VIDEO);
                            publishReported = true;
                        }
                    } else {
                        // On the incoming side, the looping pattern starts only when isVibrate()
                        // returns false and the vibrator has not been cleared by
                        // stopRingAndVibration.
                        if (!AppPrefs.getInstance().isVibrate() && vibrator != null) {
                            vibrator.vibrate(vibratePattern, 0);
                        }
                    }
                } else {
                    HashMap<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("error_code", String.valueOf(errorCode));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_push_failed", eventInfo);

                    LogUtils.log("media call", "" + s + " errorCode: " + errorCode);
                    ZegoLogger.getInstance().log(ZegoPublisher.class, "推流失败, streamID : %s, errorCode : %d", s, errorCode);

                    // On failure, publishing is retried for every error code except this one, and
                    // each retry can bring another state update here.
                    if (errorCode != 10000105) {
                        startPublishStream();
                    }
                }
            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
            }

            @Override
            public AuxData onAuxCallback(int i) {
                return null;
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
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {
            }
        });
        ((AbstractVideoPlayerBinding) binding).chattingLayout.muteButton.setOnClickListener(view -> onMuteClick(view));

        // Only onDisconnect does anything here: it logs the event.
        ZegoEngine.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s, String s1) {
            }

            @Override
            public void onDisconnect(int i, String s) {
                ZegoLogger.getInstance().log(ZegoPublisher.class, "房间与server断开连接", s);
            }

            @Override
            public void onReconnect(int i, String s) {
            }

            @Override
            public void onTempBroken(int i, String s) {
            }

            @Override
            public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
            }
        });

        // Publishing starts last, after both callbacks are in place, so the first state update is
        // not missed.
        startPublishStream();
    }

    /**
     * Flips the speaker flag and passes it on. The first tap turns the speaker off.
     */
    private void onMuteClick(View view) {
        speakerOn = !speakerOn;
        ZegoEngineSettings.getInstance().setSpeakerEnabled(speakerOn);
    }

    private void startPlaying() {
        // A successful play state makes the incoming side send accept once, stores the stream id,
        // swaps the two views and switches to the chat layout. A failure reports an event and
        // clears streamId.
        ZegoPlayer.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int errorCode, String streamID) {
                if (errorCode == 0) {
                    // Only the callee accepts, and only after the caller's stream is actually
                    // playing.
                    if (passive && !playReported) {
                        CallManager.getInstance().acceptMediaCall(callee.getUserId(), roomId, MediaType2.VIDEO);
                        playReported = true;
                    }
                    streamId = streamID;
                    LogUtils.log("media call", "" + streamID);
                    ZegoLogger.getInstance().log(ZegoPublisher.class, "", streamID);

                    // Swaps the local and remote views before the chat layout is shown.
                    linkPlayerToPublisher();
                    showState(10001);
                    ZegoEngineSettings.getInstance().setViewMode(1, streamId);
                } else {
                    HashMap<String, String> eventInfo = new HashMap<>();
                    eventInfo.put("error_code", String.valueOf(errorCode));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_play_failed", eventInfo);

                    streamId = null;
                    LogUtils.log("media call", "" + streamID + " errorCode: " + errorCode);
                    ZegoLogger.getInstance().log(ZegoPublisher.class, "拉流失败, streamID : %s, errorCode : %d", streamID, errorCode);
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {
            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
            }
        });

        // Replaces the room callback set in setupPublish, so only stream additions and removals
        // are handled from here on.
        ZegoEngine.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s, String s1) {
            }

            @Override
            public void onDisconnect(int i, String s) {
            }

            @Override
            public void onReconnect(int i, String s) {
            }

            @Override
            public void onTempBroken(int i, String s) {
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamInfo, String s) {
                // Only the stream that last played successfully is acted on. With streamId null,
                // equals never matches, so every change is ignored.
                for (ZegoStreamInfo info : streamInfo) {
                    if (info.streamID.equals(streamId)) {
                        // 2001: stream added, 2002: stream deleted
                        if (type == 2001) {
                            // A re-added stream is played again into the preview view; a removed
                            // stream is stopped.
                            ZegoLogger.getInstance().log(ZegoPublisher.class, "Added" + streamId);
                            ZegoPlayer.getInstance().startPlay(streamId, ((AbstractVideoPlayerBinding) binding).previewView);
                        } else if (type == 2002) {
                            ZegoPlayer.getInstance().stopPlay(streamId);
                            ZegoLogger.getInstance().log(ZegoPublisher.class, "");
                        }
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
            }
        });
        setupStreamPreviews();
    }

    /**
     * Registers a local slot and a remote slot with ZegoSlotManager, each tied to the live room
     * and to a user id, and hooks up the switch button.
     */
    private void setupStreamPreviews() {
        ArrayList<StreamSlot> slots = new ArrayList<>();
        localStream = new StreamSlot(((AbstractVideoPlayerBinding) binding).previewView, true, String.valueOf(selfUserId));
        localStream.setLiveRoom(ZegoSlotManager.getInstance().getLiveRoom());
        remoteStream = new StreamSlot(((AbstractVideoPlayerBinding) binding).chattingLayout.remoteView, false, String.valueOf(peerId));
        remoteStream.setLiveRoom(ZegoSlotManager.getInstance().getLiveRoom());
        slots.add(localStream);
        slots.add(remoteStream);
        ZegoSlotManager.getInstance().setSlots(slots);

        ((AbstractVideoPlayerBinding) binding).chattingLayout.switchButton.setOnClickListener(view -> onSwitchClick(view));
    }

    /**
     * The switch button only swaps the two slots.
     */
    private void onSwitchClick(View view) {
        linkPlayerToPublisher();
    }

    /**
     * Publishes under the own user id. When the server config enables CDN, a publish target for
     * the same id is added first. Failure is only logged; there is no retry here.
     */
    private void startPublishStream() {
        if (AppPrefs.getInstance().getServerConfig().getIsOpenCdn() == 1) {
            ZegoEngine.getInstance().getPublisher().addPublishTarget(ZegoConfig.getPublishDomain(), String.valueOf(selfUserId), (i, s) -> onAddPublishTarget(i, s));
        }
        // The empty title and flag 0 are passed straight to the publisher.
        boolean ret = ZegoPublisher.getInstance().startPublish(String.valueOf(selfUserId), "", 0);
        if (!ret) {
            ZegoLogger.getInstance().log(ZegoPublisher.class, "", String.valueOf(selfUserId));
        }
    }

    private static void onAddPublishTarget(int i, String s) {
        ZegoLogger.getInstance().log(ZegoPublisher.class, "addPublishTarget, i : %d ; s : %s", i, s);
    }

    /**
     * Plays the peer's stream into the remote view, using the peer's user id as the stream id. If
     * the player refuses, the call ends with code 1003.
     */
    private void startPlayback() {
        if (!ZegoPlayer.getInstance().startPlay(String.valueOf(peerId), ((AbstractVideoPlayerBinding) binding).chattingLayout.remoteView)) {
            ZegoLogger.getInstance().log(ZegoPublisher.class, "");
            exitWithCode(1003);
        }
    }

    /**
     * Toggles the three layouts for each screen state. The connecting state only runs the avatar
     * animation and leaves the layouts as they are.
     */
    private void showState(int state) {
        switch (state) {
            case 10000: // outgoing call, waiting
                ((AbstractVideoPlayerBinding) binding).activeLayout.getRoot().setVisibility(View.VISIBLE);
                ((AbstractVideoPlayerBinding) binding).chattingLayout.getRoot().setVisibility(View.INVISIBLE);
                showActiveCallerInfo();
                break;
            case 10001: // chatting
                ((AbstractVideoPlayerBinding) binding).passiveLayout.getRoot().setVisibility(View.INVISIBLE);
                ((AbstractVideoPlayerBinding) binding).activeLayout.getRoot().setVisibility(View.INVISIBLE);
                ((AbstractVideoPlayerBinding) binding).chattingLayout.getRoot().setVisibility(View.VISIBLE);
                showCallingUi(true);
                break;
            case 10006: // chatting with local video
                ((AbstractVideoPlayerBinding) binding).passiveLayout.getRoot().setVisibility(View.INVISIBLE);
                ((AbstractVideoPlayerBinding) binding).activeLayout.getRoot().setVisibility(View.INVISIBLE);
                ((AbstractVideoPlayerBinding) binding).chattingLayout.getRoot().setVisibility(View.VISIBLE);
                showCallingUi(false);
                break;
            // Fixes the accept and reject button layout before the ringing layout becomes visible.
            case 10005: // incoming call
                updateBottomControls();
                ((AbstractVideoPlayerBinding) binding).passiveLayout.getRoot().setVisibility(View.VISIBLE);
                ((AbstractVideoPlayerBinding) binding).chattingLayout.getRoot().setVisibility(View.INVISIBLE);
                showPassiveCallerInfo();
                break;
            case 10004: // connecting
                playConnectingAnimation();
                break;
        }
    }

    /**
     * Shows both buttons when there is no clip or the hang-up pref is non-zero. Otherwise reject
     * stays hidden and accept is centered with a horizontal bias of 0.5.
     */
    private void updateBottomControls() {
        if (TextUtils.isEmpty(playUrl) || AppPrefs.getInstance().getCallShowHangup() != 0) {
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivReject.setVisibility(View.VISIBLE);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.rejectLabel.setVisibility(View.VISIBLE);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivAccept.setVisibility(View.VISIBLE);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.acceptLabel.setVisibility(View.VISIBLE);
        } else {
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivReject.setVisibility(View.INVISIBLE);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.rejectLabel.setVisibility(View.INVISIBLE);

            // Changing the bias and setting the params again moves the accept button to the
            // horizontal middle of its constraints.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((AbstractVideoPlayerBinding) binding).passiveLayout.ivAccept.getLayoutParams();
            layoutParams.horizontalBias = 0.5f;
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivAccept.setLayoutParams(layoutParams);

            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivAccept.setVisibility(View.VISIBLE);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.acceptLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the ringing layout with the caller's avatar, name and age, flag and country, and wires
     * the buttons. The dot ticker starts even when callee is null.
     */
    private void showPassiveCallerInfo() {
        if (null != callee) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "video_call_show");
            // The avatar ripple starts only after the image has loaded; the outer ripple starts
            // right away.
            Glide.with(this)
                    .load(callee.getRealPic())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .circleCrop()
                            .placeholder(R.drawable.pla_hp))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            ((AbstractVideoPlayerBinding) binding).passiveLayout.rippleAvatar
                                    .setResource(R.drawable.ring_volet_bg);
                            ((AbstractVideoPlayerBinding) binding).passiveLayout.rippleAvatar.startRipple();
                            // Returning false lets Glide still put the drawable into the view.
                            return false;
                        }
                    })
                    .into(((AbstractVideoPlayerBinding) binding).passiveLayout.ivAvatar);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ripplePassive
                    .setResource(R.drawable.ring_volet_passive_bg);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ripplePassive.startRipple();

            // Name, separator and age are joined into one label.
            String nameText = callee.getUserName() + ResourceUtils
                    .getResources2().getString(R.string.common_separate) + callee.getAge();
            ((AbstractVideoPlayerBinding) binding).passiveLayout.tvUserInfo.setText(nameText);
            Glide.with(this)
                    .load(callee.getNationalFlag())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(((AbstractVideoPlayerBinding) binding).passiveLayout.ivCountryFlag);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.tvCountry.setText(callee.getCountry());
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivAccept.setOnClickListener(view -> onAcceptClick(view));
            ((AbstractVideoPlayerBinding) binding).passiveLayout.ivReject.setOnClickListener(view -> onHangupClick(view));
        }

        // Runs even without a callee, so the status text still animates.
        startPassiveTicker();
    }

    /**
     * With no call data yet, the accept is deferred; otherwise it goes ahead at once. Taps after
     * the screen has started finishing are dropped.
     */
    private void onAcceptClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "video_call_accept");

        if (isFinishingOrDestroyed()) {
            return;
        }

        if (callInfo == null) {
            onCallStartWaiting();
        } else {
            acceptIfReady();
        }
    }

    /**
     * Declines an incoming call and finishes after the toast delay.
     */
    private void onHangupClick(View view) {
        // Set before the finishing check, so a deferred accept is cancelled even when the screen
        // is already closing.
        hangingUp = true;
        if (isFinishingOrDestroyed()) {
            return;
        }

        if (!TextUtils.isEmpty(playUrl)) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_video_hangup");
        }

        ((AbstractVideoPlayerBinding) binding).passiveLayout.ivReject.setEnabled(false);
        // Disabling the reject button first keeps a second tap from sending another decline.
        CallManager.getInstance().declineMediaCall(callee.getUserId(), MessageConverter.toChatMessage(callee), MediaType2.VIDEO, roomId);
        finishWithToast(this::finishAfterHangup);
    }

    private void finishAfterHangup() {
        finish();
    }

    /**
     * If the availability check with showDialog false returns true, the recorded clip is used;
     * false, which happens only for an available member, plays the live stream. A non-member with
     * no clip is sent to subscription, and startVideoPlayback then returns early.
     */
    private void acceptIfReady() {
        if (!hangingUp) {
            if (checkCallAvailability(callInfo, false)) {
                startVideoPlayback();
            } else {
                startPlayback();
            }
        }
    }

    /**
     * Puts the screen into a waiting state until onDataLoaded calls acceptIfReady: it swaps to the
     * loading ticker, hides accept and silences ringing.
     */
    private void onCallStartWaiting() {
        acceptPending = true;
        handler.removeCallbacks(passiveDotsTicker);
        startLoadingTicker();
        ((AbstractVideoPlayerBinding) binding).passiveLayout.ripplePassive.setVisibility(View.INVISIBLE);
        ((AbstractVideoPlayerBinding) binding).passiveLayout.acceptLabel.setVisibility(View.INVISIBLE);
        ((AbstractVideoPlayerBinding) binding).passiveLayout.ivAccept.setVisibility(View.INVISIBLE);

        // Takes accept's layout params, sets bias 0.5 and applies them to the reject button, which
        // centers reject now that accept is hidden.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((AbstractVideoPlayerBinding) binding).passiveLayout.ivAccept.getLayoutParams();
        layoutParams.horizontalBias = 0.5f;
        ((AbstractVideoPlayerBinding) binding).passiveLayout.ivReject.setLayoutParams(layoutParams);

        stopRingAndVibration();
    }

    /**
     * Switches the call to the recorded clip: it logs the source, shows the loader, enters
     * countdown mode, shows the surface and starts async preparation. onPrepared takes over from
     * there.
     */
    private void startVideoPlayback() {
        // Recorded before the early return, so the start time is set even when no clip exists.
        callStartTime = System.currentTimeMillis();
        // A non-empty playUrl means onDataLoaded already created mediaPlayer, so this check also
        // protects the uses of mediaPlayer below.
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // A non-empty path means the clip is cached on disk under the callee's id.
        String path = getPlayUrl();
        HashMap<String, String> eventInfo = new HashMap<>();
        if (!TextUtils.isEmpty(path)) {
            eventInfo.put("type", "1");//local playback
        } else {
            eventInfo.put("type", "0");//remote playback
        }
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_video_playable", eventInfo);
        FirebaseTracker.getInstance().logStringProperties("call_video_playable", eventInfo);

        timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

        ((AbstractVideoPlayerBinding) binding).chattingLayout.timerText.setVisibility(View.INVISIBLE);
        ((AbstractVideoPlayerBinding) binding).loadingView.setVisibility(View.VISIBLE);

        MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_video_accept");
        // Set before the timer starts, so the first tick already counts down.
        countingDown = true;
        ((AbstractVideoPlayerBinding) binding).videoSurface.setVisibility(View.VISIBLE);
        linkPlayerToPublisher();
        showState(10006);

        // The listeners are set before prepareAsync so the prepared event cannot be missed.
        mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
        mediaPlayer.setOnCompletionListener(mp -> onCompletion(mp));
        try {
            // MediaPlayer throws IllegalStateException if it is not in an initialized state; the
            // exception is only printed.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the loader and reports the seconds since startVideoPlayback. It seeds the timer with
     * the clip length, starts the countdown animation and the clip, and posts the timer if it is
     * not running yet.
     */
    private void onPrepared(MediaPlayer mp) {
        ((AbstractVideoPlayerBinding) binding).loadingView.setVisibility(View.INVISIBLE);
        ((AbstractVideoPlayerBinding) binding).chattingLayout.timerText.setVisibility(View.VISIBLE);

        HashMap<String, String> eventInfo = new HashMap<>();
        eventInfo.put("duration", String.valueOf(
                (System.currentTimeMillis() - callStartTime) / 1000));
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "call_video_duration", eventInfo);
        // A 15000 ms clip shows 00:15 and counts down to 00:00. A length of 0 or less leaves the
        // timer text unchanged.
        durationMillis = mp.getDuration();
        if (durationMillis > 0) {
            currentDate.setTime(durationMillis);
            ((AbstractVideoPlayerBinding) binding).chattingLayout.timerText.setText(timeFormat.format(currentDate));
        }

        ((AbstractVideoPlayerBinding) binding).chattingLayout.reciprocalContainer.setVisibility(View.VISIBLE);
        ((AbstractVideoPlayerBinding) binding).chattingLayout.reciprocalSvga.setVisibility(View.VISIBLE);
        SvgaUtils.playSvgaFromAssets("reciprocal.svga",
                ((AbstractVideoPlayerBinding) binding).chattingLayout.reciprocalSvga);

        // Set once the clip is prepared, just before playback starts.
        videoReady = true;
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

        // In clip mode, showCallingUi(false) does not start the timer, so it starts here.
        if (!timerStarted) {
            handler.post(durationTicker);
        }
    }

    /**
     * At the end of the clip, a VIP is sent to the pay screen and anyone else to subscription.
     */
    private void onCompletion(MediaPlayer mp) {
        boolean isVip = MeInfo.getInstance().getIsVip() == 1;
        if (isVip) {
            goToPay();
        } else {
            goToSubscription();
        }
    }

    /**
     * Fills the dialing layout with the callee's avatar, name and age, flag and country, and wires
     * the cancel button.
     */
    private void showActiveCallerInfo() {
        if (null != callee) {
            Glide.with(this)
                    .load(callee.getRealPic())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .circleCrop()
                            .placeholder(R.drawable.pla_hp))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            ((AbstractVideoPlayerBinding) binding).activeLayout.rippleAvatar.setResource(R.drawable.ring_volet_bg);
                            ((AbstractVideoPlayerBinding) binding).activeLayout.rippleAvatar.startRipple();
                            return false;
                        }
                    })
                    .into(((AbstractVideoPlayerBinding) binding).activeLayout.ivAvatar);

            String nameText = callee.getUserName() + ResourceUtils
                    .getResources2().getString(R.string.common_separate) + callee.getAge();
            ((AbstractVideoPlayerBinding) binding).activeLayout.tvUserInfo.setText(nameText);
            Glide.with(this)
                    .load(callee.getNationalFlag())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(((AbstractVideoPlayerBinding) binding).activeLayout.ivCountryFlag);
            ((AbstractVideoPlayerBinding) binding).activeLayout.tvCountry.setText(callee.getCountry());
            ((AbstractVideoPlayerBinding) binding).activeLayout.ivCancel.setOnClickListener(view -> onDeclineClick(view));
        }
    }

    /**
     * Cancels an outgoing call unless the screen is already finishing.
     */
    private void onDeclineClick(View view) {
        if (isFinishingOrDestroyed()) return;

        rejectCall(false);
    }

    /**
     * Plays the hang-up tone, sends the cancel and finishes after the toast delay. It is also
     * reached from the finish-calling event.
     */
    private void rejectCall(boolean isTimedOut) {
        ringer.play(1);
        if (isTimedOut) {
            CallManager.getInstance().cancelMediaCall(callee.getUserId(), MessageConverter.toChatMessage(callee), MediaType2.VIDEO, roomId);
        } else {
            CallManager.getInstance().cancelMediaCall(callee.getUserId(), MessageConverter.toChatMessage(callee), MediaType2.VIDEO, roomId);
        }

        finishWithToast(this::finishAfterCancel);
    }

    private void finishAfterCancel() {
        finish();
    }

    /**
     * Three stages run one after another. First the avatar grows from 1 to 1.5 over 400 ms while
     * drifting upward. Then it bounces 1.5 to 1.8 to 1.5 in 250 ms steps. Finally the connecting
     * SVGA and ripple start. Ringing stops as soon as the first stage begins.
     */
    private void playConnectingAnimation() {
        ((AbstractVideoPlayerBinding) binding).activeLayout.rippleAvatar.clearAnimations();
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.5f);
        animator.addUpdateListener(animation -> onConnectAnimationUpdate(animation));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The three values make each 250 ms run go out and back.
                ValueAnimator animator1 = ValueAnimator.ofFloat(1.5f, 1.8f, 1.5f);
                animator1.setDuration(250);
                animator1.addUpdateListener(animation1 -> onScaleUpdate(animation1));
                animator1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SvgaUtils.playSvgaFromAssets("connecting.svga",
                                ((AbstractVideoPlayerBinding) binding).activeLayout.svgaConnecting);
                        ((AbstractVideoPlayerBinding) binding).activeLayout.svgaConnecting.setLoops(-1);
                        ((AbstractVideoPlayerBinding) binding).activeLayout.ivAvatar.setBackgroundResource(R.drawable.ring_connecting_bg);
                        ((AbstractVideoPlayerBinding) binding).activeLayout.rippleAvatar.setResource(R.drawable.ring_connecting_bg);
                        ((AbstractVideoPlayerBinding) binding).activeLayout.rippleAvatar.startRipple();
                    }
                });
                // A repeat count of 2 means three runs in total, so the bounce takes 750 ms.
                animator1.setRepeatCount(2);
                animator1.setInterpolator(new LinearInterpolator());
                animator1.start();
            }

            private void onScaleUpdate(ValueAnimator animation1) {
                float value = (Float) animation1.getAnimatedValue();
                ((AbstractVideoPlayerBinding) binding).activeLayout.ivAvatar.setScaleX(value);
                ((AbstractVideoPlayerBinding) binding).activeLayout.ivAvatar.setScaleY(value);
            }
        });
        animator.start();
        stopRingAndVibration();
    }

    private void onConnectAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        ((AbstractVideoPlayerBinding) binding).activeLayout.ivAvatar.setScaleX(value);
        ((AbstractVideoPlayerBinding) binding).activeLayout.ivAvatar.setScaleY(value);

        // The animated scale adds only a pixel or so; most of the lift comes from the growing
        // offset. The name and location views sit 2 dp lower than the avatar.
        float transY = -value - translationOffset;
        ((AbstractVideoPlayerBinding) binding).activeLayout.ivAvatar.setTranslationY(transY);
        ((AbstractVideoPlayerBinding) binding).activeLayout.rippleAvatar.setTranslationY(transY);
        ((AbstractVideoPlayerBinding) binding).activeLayout.tvUserInfo.setTranslationY(transY + DeviceUtils.dpToPx(2));
        ((AbstractVideoPlayerBinding) binding).activeLayout.layoutLocation.setTranslationY(transY + DeviceUtils.dpToPx(2));
        // Grows on every frame, so the total drift depends on how many frames the 400 ms run gets.
        translationOffset += DeviceUtils.dpToPx(3);
    }

    /**
     * Shows the in-call layout with the callee's details. active is true for live video and false
     * for the clip. Only the live path shows the pulsing gift button and starts the timer here.
     * Both paths stop the two dot tickers and the ring.
     */
    private void showCallingUi(boolean active) {
        passiveUiShown = true;

        if (null != callee) {
            String nameText = callee.getUserName() +
                    ResourceUtils.getResources2().getString(R.string.common_separate) + callee.getAge();
            ((AbstractVideoPlayerBinding) binding).chattingLayout.nameText.setText(nameText);
            Glide.with(this)
                    .load(callee.getNationalFlag())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(((AbstractVideoPlayerBinding) binding).chattingLayout.flagImage);
            Glide.with(this)
                    .load(callee.getRealPic())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .circleCrop()
                            .placeholder(R.drawable.pla_hp))
                    .into(((AbstractVideoPlayerBinding) binding).chattingLayout.avatar);
            ((AbstractVideoPlayerBinding) binding).chattingLayout.countryText.setText(callee.getCountry());
            ((AbstractVideoPlayerBinding) binding).chattingLayout.rejectButton.setOnClickListener(view -> onRejectClick(view));
            // Only live calls get the gift button and its pulse; the gift click listener is set
            // either way.
            if (active) {
                ((AbstractVideoPlayerBinding) binding).chattingLayout.giftButton.setVisibility(View.VISIBLE);
                startPulseAnimation();
            }
            ((AbstractVideoPlayerBinding) binding).chattingLayout.giftButton.setOnClickListener(view -> onGiftClick(view));
        }

        // Stops the dialing and ringing tickers; the loading ticker is not removed here.
        handler.removeCallbacks(connectingDotsTicker);
        handler.removeCallbacks(passiveDotsTicker);

        // Clip mode starts the timer in onPrepared instead.
        if (!timerStarted && active) {
            handler.post(durationTicker);
        }
        stopRingAndVibration();
    }

    /**
     * Ends an ongoing call: it disables the button, sends the end with the current duration, asks
     * other screens to refresh user info, sets the rating flag for call type 5 and finishes after
     * the toast.
     */
    private void onRejectClick(View view) {
        if (isFinishingOrDestroyed()) return;

        ((AbstractVideoPlayerBinding) binding).chattingLayout.rejectButton.setEnabled(false);
        // In clip mode this is the remaining time, not the elapsed time.
        int lastDuration = (int) durationMillis;
        VideoCallActivity.this.lastDuration = lastDuration;
        CallManager.getInstance().endMediaCall(callee.getUserId(), MessageConverter.toChatMessage(callee),
                MediaType2.VIDEO,
                lastDuration, roomId);//通话结束
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");

        if (null != callInfo && callInfo.getCallType() == 5) {
            showAuthDialog = true;
        }

        finishWithToast(this::finishAfterGift);
    }

    private void finishAfterGift() {
        finish();
    }

    private void onGiftClick(View view) {
        openGiftDialog();
    }

    /**
     * Pulses the gift button from 1 down to 0.8 and back every 350 ms, restarting without end
     * until cancelPulseAnimation runs.
     */
    private void startPulseAnimation() {
        pulseAnimator = ValueAnimator.ofFloat(1f, .8f, 1f);
        pulseAnimator.addUpdateListener(animation -> onPulseUpdate(animation));
        pulseAnimator.setDuration(350);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.start();
    }

    /**
     * Applies the same animated value to both axes so the button scales evenly.
     */
    private void onPulseUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        ((AbstractVideoPlayerBinding) binding).chattingLayout.giftButton.setScaleX(value);
        ((AbstractVideoPlayerBinding) binding).chattingLayout.giftButton.setScaleY(value);
    }

    private void openGiftDialog() {
        AnalyticsTracker.getInstance().trackEvent("gift");
        FirebaseTracker.getInstance().logEvent("gift");
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "video_call_gift");

        if (null != callee) {
            GiftDialog.newInstance(getSupportFragmentManager(), MessageConverter.toChatMessage(callee)).show();
        }
    }

    /**
     * Safe to call many times. Setting stopped blocks later looping from publish updates.
     */
    private void stopRingAndVibration() {
        stopped = true;
        if (null != ringer) {
            ringer.stop(0);
        }
        if (null != vibrator) {
            vibrator.cancel();
            // Clearing the field also blocks the publish callback's null check, so vibration
            // cannot restart after this.
            vibrator = null;
        }
    }

    private void startConnectingTicker() {
        handler.post(connectingDotsTicker);
    }

    private void startPassiveTicker() {
        handler.post(passiveDotsTicker);
    }

    private void startLoadingTicker() {
        handler.post(loadingDotsTicker);
    }

    private void showTimerViews() {
        ((AbstractVideoPlayerBinding) binding).chattingLayout.reciprocalSvga.setVisibility(View.VISIBLE);
        ((AbstractVideoPlayerBinding) binding).chattingLayout.timerText.setVisibility(View.VISIBLE);
    }

    /**
     * Both loading callbacks of the view contract end the call, since showLoading calls
     * exitWithCode(1000).
     */
    @Override
    public void hideLoading() {
        showLoading();
    }

    private void finishWithToast(Runnable task) {
        finishWithMessage(task, ResourceUtils.getResources2().getString(R.string.toast_call_ended));
    }

    /**
     * The common exit path: it stops the pulse, ring and vibration, shows the toast, then runs the
     * finish task 1.5 seconds later on the handler.
     */
    private void finishWithMessage(Runnable task, String text) {
        LogUtils.log("media call", "exit msg = " + text);
        cancelPulseAnimation();
        stopRingAndVibration();
        SuccessToast.showToast(text);
        // The delay leaves the toast visible before the screen closes. Tasks still queued when
        // onDestroy runs are dropped.
        handler.postDelayed(task, 1500);
    }

    /**
     * Tears down in this order: engine, handler queue, both IM listeners, the audio-room status
     * event, then ringer, vibrator and clip player. After that it may open the rating dialog and
     * restore a floating audio room.
     */
    @Override
    protected void onDestroy() {
        ZegoEngine.getInstance().destroy();
        // A null token removes every runnable and message, including all tickers and timeout
        // tasks.
        handler.removeCallbacksAndMessages(null);
        IMManager.getInstance().removeGroupListener(callListener);
        IMManager.getInstance().removeEventListener(giftListener);
        EventBus.getDefault().post("EVENT_UPDATE_AUDIO_ROOM_STATUS");
        super.onDestroy();
        isActive = false;
        if (null != ringer) {
            ringer.release();
        }
        if (null != vibrator) {
            vibrator.cancel();
        }
        try {
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is attached to whatever activity is now on top. It shows the last timer text
        // held in currentDate.
        if (showAuthDialog) {
            // Only an AppCompatActivity has the fragment manager the dialog needs; otherwise no
            // dialog appears.
            if (ActivityStackManager.getInstance().getTopActivity() instanceof AppCompatActivity) {
                AuthEstimateLauncher.show(
                        ((AppCompatActivity) ActivityStackManager.getInstance().getTopActivity()).getSupportFragmentManager(),
                        String.valueOf(callee.getUserId()),
                        callee.getRealPic(),
                        callee.getUserName(),
                        callee.getNationalFlag(),
                        timeFormat.format(currentDate));
            }
        }

        // If the audio room itself is on top, the floating window stays hidden and the room is
        // rejoined. Otherwise the floating window is shown with the application context before
        // rejoining.
        if (ActivityStackManager.getInstance().getTopActivity() instanceof AudioRoomActivity) {
            if (FloatViewHelper.getInstance().isFloating()) {
                FloatWindow.getInstance().hide();
                AudioRoomHelper.joinRoom(String.valueOf(FloatViewHelper.getInstance().getFloatRoom().getRoomId()),
                        FloatViewHelper.getInstance().getFloatRoom());
            }
        } else {
            if (FloatViewHelper.getInstance().isFloating()) {
                FloatWindow.getInstance().show(getApplicationContext());
                AudioRoomHelper.joinRoom(String.valueOf(FloatViewHelper.getInstance().getFloatRoom().getRoomId()),
                        FloatViewHelper.getInstance().getFloatRoom());
            }
        }
        LogUtils.log("media call", "=============video end\n\n"
                + FloatViewHelper.getInstance().getFloatStatus()
                + " room id " + FloatViewHelper.getInstance().isFloating());
    }

    /**
     * Does nothing unless the pulse is running, so repeated calls are harmless. The field is
     * cleared only when a running animation is cancelled.
     */
    private void cancelPulseAnimation() {
        if (null != pulseAnimator && pulseAnimator.isRunning()) {
            // Listeners are removed before cancel so no end callbacks fire.
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    protected LiveRoomContract.PlayTimeListener createPresenter() {
        return new LiveRoomPresenter();
    }

    /**
     * The presenter's loading signal ends the call with exit code 1000.
     */
    @Override
    public void showLoading() {
        exitWithCode(1000);
    }

    @Override
    public void onRoomEntered() {
    }

    /**
     * Leaving the room ends the call with code 1002, the same code the time-limit branch of
     * durationTicker uses.
     */
    @Override
    public void onRoomExited() {
        exitWithCode(1002);
    }

    /**
     * Stores the call data and the random delay. Outgoing calls also take the server's room and
     * may schedule the connecting state. When a clip URL exists, the surface and player are
     * prepared. Then the room login starts, any deferred accept is carried out, and the price is
     * shown.
     */
    @Override
    public void onDataLoaded(IBaseResponse<AccountInfo> iBaseResponse) {
        AccountInfo data = iBaseResponse.getData();
        playUrl = data.getPlayUrl();
        callInfo = data;
        // Picked before checkCallAvailability, which uses it for the timeout delays.
        timeoutMillis = RandomUtils.getRandomDelay();
        // For a non-member caller with a delay of 4000, connecting shows at 4 s and the
        // subscription screen opens at 7 s. For an available member the check returns false, so
        // neither is scheduled.
        if (!passive) {
            roomId = data.getRoomId();
            if (checkCallAvailability(data)) {
                handler.postDelayed(() -> showConnecting(), timeoutMillis);
            }
        }

        // The clip source is a cached local file when one exists, otherwise the proxied remote
        // URL.
        if (!TextUtils.isEmpty(playUrl)) {
            if (TextUtils.isEmpty(roomId)) {
                roomId = String.valueOf(AppPrefs.getInstance().getUserInfo().getUserId());
            }
            setupVideoSurface();

            // Rewritten through the image loader's proxy before it is used as the remote source.
            String remote = SocialApplication.getImageLoader().getProxyUrl(playUrl);
            try {
                // A failed setDataSource is only printed, and prepareAsync later throws and is
                // caught in startVideoPlayback.
                String local = getPlayUrl();
                mediaPlayer.setDataSource(!TextUtils.isEmpty(local) ? local : remote);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loginRoom();
        // Runs after callInfo has been set, so acceptIfReady sees the loaded data.
        if (acceptPending) {
            acceptIfReady();
        }

        showCoinPrice(data);
    }

    /**
     * Switches the ticker text to connecting and starts the connecting animation.
     */
    private void showConnecting() {
        connecting = true;
        showState(10004);
    }

    /**
     * If the own user type is 5, the price in coins per minute is shown. Otherwise, billing type 1
     * shows gems per minute. In every other case the price views are left untouched. Both layouts
     * get the same text.
     */
    private void showCoinPrice(AccountInfo data) {
        if (AppPrefs.getInstance().getUserInfo().getType() == 5) {
            String _data = data.getCoinsPerMinute() + " " + ResourceUtils.getString2((R.string.tv_coins_min));
            ((AbstractVideoPlayerBinding) binding).passiveLayout.tvPrice.setText(_data);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.tvPrice.setVisibility(View.VISIBLE);
            ((AbstractVideoPlayerBinding) binding).activeLayout.tvPrice.setText(_data);
            ((AbstractVideoPlayerBinding) binding).activeLayout.tvPrice.setVisibility(View.VISIBLE);
        } else if (data.getBillingType() == 1) {
            String _data = data.getGemsPerMinute() + " " + ResourceUtils.getString2((R.string.tv_gems_min));
            ((AbstractVideoPlayerBinding) binding).passiveLayout.tvPrice.setText(_data);
            ((AbstractVideoPlayerBinding) binding).passiveLayout.tvPrice.setVisibility(View.VISIBLE);
            ((AbstractVideoPlayerBinding) binding).activeLayout.tvPrice.setText(_data);
            ((AbstractVideoPlayerBinding) binding).activeLayout.tvPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the cache path for the callee's id when a file is cached, and an empty string
     * otherwise, including when there is no callee.
     */
    private String getPlayUrl() {
        if (null == callee) return "";
        long userId = callee.getUserId();
        return FileUtils.isCached(String.valueOf(userId)) ?
                FileUtils.getCachePath(String.valueOf(userId)) : "";
    }

    /**
     * Every coded exit plays the hang-up tone, opens the error dialog for the code and finishes
     * after the toast delay.
     */
    private void exitWithCode(int code) {
        LogUtils.log("media call", "exit type = " + code);
        ringer.play(1);
        DialogUtils.showErrorDialog(code);
        finishWithToast(this::finishDelayed);
    }

    private void finishDelayed() {
        finish();
    }

    private boolean checkCallAvailability(AccountInfo data) {
        return checkCallAvailability(data, true);
    }

    /**
     * Returns false only for a member (membership 1) whose account data is non-null and available.
     * Every other case returns true, sometimes after side effects. With showDialog true, outgoing
     * calls only schedule the subscription or pay task; incoming calls, and any call with
     * showDialog false, return true at once if a clip exists, or open the matching screen first if
     * it does not.
     */
    private boolean checkCallAvailability(AccountInfo data, boolean showDialog) {
        int membership = AppPrefs.getInstance().getUserInfo().getMembership();
        boolean premium = membership == 1;
        boolean hasPlayUrl = !TextUtils.isEmpty(playUrl);
        // Non-members take the subscription path; members who fail the availability test take the
        // pay path below.
        if (!premium) {
            if (showDialog) {
                if (!passive) {
                    handler.postDelayed(passiveTimeoutTask, timeoutMillis + 3000L);
                } else {
                    if (hasPlayUrl) {
                        return true;
                    } else {
                        goToSubscription();
                    }
                }
            } else {
                if (hasPlayUrl) {
                    return true;
                } else {
                    goToSubscription();
                }
            }

            return true;
        }

        // Null data counts as unavailable.
        if (data != null && data.isAvailable()) {
            return false;
        }

        // Same branching as the non-member block, but it leads to payment instead of subscription.
        if (showDialog) {
            if (!passive) {
                handler.postDelayed(payTimeoutTask, timeoutMillis + 3000L);
            } else {
                if (hasPlayUrl) {
                    return true;
                } else {
                    goToPay();
                }
            }
        } else {
            if (hasPlayUrl) {
                return true;
            } else {
                goToPay();
            }
        }

        return true;
    }

    /**
     * Cancels its own pending timeout, silences the ring, opens error dialog 1001 and starts the
     * subscription screen without finishing the call.
     */
    private void goToSubscription() {
        handler.removeCallbacks(passiveTimeoutTask);
        stopRingAndVibration();
        DialogUtils.showErrorDialog(1001);
        SubscriptionActivity.start(this);
    }

    /**
     * Same as goToSubscription, but with error dialog 1002 and the pay screen.
     */
    private void goToPay() {
        handler.removeCallbacks(payTimeoutTask);
        stopRingAndVibration();
        DialogUtils.showErrorDialog(1002);
        PayActivity.start(this);
    }

    /**
     * Sends the clip to the video surface once it exists. It keeps the screen on while the surface
     * is shown and creates the player used for the clip.
     */
    private void setupVideoSurface() {
        SurfaceHolder holder = ((AbstractVideoPlayerBinding) binding).videoSurface.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // Keeps the screen from sleeping while the surface is shown.
        holder.setKeepScreenOn(true);

        // The player is created here, so it exists only when a clip URL was present.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * EventBus handler for string events. Only the finish-calling event is acted on; it cancels
     * the call the same way as the cancel button.
     */
    @Subscribe
    @Override
    public void onMessageEvent(String event) {
        if (TextUtils.equals("EVENT_FINISH_CALLING", event)) {
            rejectCall(false);
        }
    }

    /**
     * Does nothing until setupStreamPreviews has created the slots.
     */
    private void linkPlayerToPublisher() {
        if (null != remoteStream) {
            remoteStream.swapWith(localStream);
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    /**
     * After finishing, a member of user type 1 with a positive duration logs a spend event.
     * Partial minutes round up: 125000 ms gives 2 minutes and 5 seconds, so 3 minutes are
     * multiplied by the video price.
     */
    @Override
    public void finish() {
        super.finish();
        UserProfile profile = AppPrefs.getInstance().getUserInfo();
        if (durationMillis > 0 && null != profile && profile.getMembership() == 1 && profile.getType() == 1) {
            // The remainder in seconds decides whether an extra minute is counted.
            long second = durationMillis / 1000 % 60;
            long minute = durationMillis / 1000 / 60;
            if (second != 0) {//有小数
                minute += 1;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("item_name", "video_call");
            map.put("virtual_currency_name", "");
            map.put("value", String.valueOf(minute * AppPrefs.getInstance().getCallVideoPrice()));
            FirebaseTracker.getInstance().logEventWithParams("spend_virtual_currency", map);
        }
    }

    @Override
    public void onBackPressedHandle() {
    }

    @Override
    public void onLoadComplete() {
    }
}
