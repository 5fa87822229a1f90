/*
 * Routes outgoing chat actions and media-call signalling for the current user through the
 * IMManager singleton, after two shared checks. A null current user makes the method return
 * silently. A peer for which isUidAllowed returns true gets a local blocked-tips message instead
 * of a send. Sent chat messages are kept in a 32-entry LRU cache so they can be looked up by id
 * later. Call state lives in the calling flag, a no-answer countdown and the permission fields:
 * startMediaCall sets the flag, each finishing method (cancel, decline, end, busy, failed,
 * no-answer) clears it, and most of them also stop one or both timers. A 128-entry LRU cache sits
 * in front of the per-user RateLimitState loaded from AnchorTaskManager.
 */
package com.cloud.im.call;

import android.os.CountDownTimer;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.cloud.im.IMManager;
import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.db.manager.AnchorTaskManager;
import com.cloud.im.db.manager.ContactManager;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.ClientContext;
import com.cloud.im.util.DimenUtils;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.util.PackageUtil;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.mediacall.MediaCallPermissionTimer;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.handshake.HandShakeInfo;
import com.cloud.im.model.limit.RateLimitState;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageScene;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;

import java.util.HashMap;
import java.util.Map;

/**
 * 通话与消息发送管理类
 * <p>
 * 提供文字、礼物、打招呼、媒体通话、已读回执等操作，内置黑名单检查。
 * 维护消息缓存与媒体通话状态（权限计时器、通话超时计时器）。
 */
public class CallManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private volatile static CallManager instance;

    /**
     * Lazily creates the single shared instance; the second null check inside the lock keeps two
     * threads that both passed the first check from each building one.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private CallManager() {
    }

    /**
     * Shared guard for the public entry points: it logs a warning and returns true when IMManager
     * has no current user, and callers then return without sending anything.
     */
    public boolean isUserNull() {
        if(CheckUtil.isNull(IMManager.getInstance().getCurrentUser())) {
            LogUtils.warn("chat", "user is null");
            return true;
        }
        return false;
    }

    // --- 消息发送方法 ---

    public void sendChatMessage(Message2 msg, IMUser user) {
        if (isUserNull()) {
            return;
        }
        // A true result from isUidAllowed for the peer replaces the send with a local blocked-tips
        // notice, so the message is neither cached nor sent.
        if (IMManager.getInstance().isUidAllowed(user.getUid())) {
            sendBlockedTips(user.getUid(), user);
            return;
        }
        // Caching before the send lets getCachedMessage find the message by its id afterwards; the
        // cache holds 32 entries, so sending a 33rd evicts the least recently used one.
        messageCache.put(msg.msgId, msg);
        IMManager.getInstance().sendMessage(msg, user);
    }

    /**
     * Same checks and caching as sendChatMessage; the expose flag is only forwarded to
     * IMManager.sendMessageWithOption.
     */
    public void sendChatMessageWithOption(Message2 msg, IMUser user, boolean expose) {
        if (isUserNull()) {
            return;
        }
        if (IMManager.getInstance().isUidAllowed(user.getUid())) {
            sendBlockedTips(user.getUid(), user);
            return;
        }
        messageCache.put(msg.msgId, msg);
        IMManager.getInstance().sendMessageWithOption(msg, user, expose);
    }

    /**
     * Builds a say-hi message under the given id, then follows the same block check, cache and
     * send path as sendChatMessage.
     */
    public void sendSayHi(long msgId, IMUser user) {
        if (isUserNull()) {
            return;
        }
        if (IMManager.getInstance().isUidAllowed(user.getUid())) {
            sendBlockedTips(user.getUid(), user);
            return;
        }
        Message2 msg = OutgoingMessageBuilder.create(msgId).withSayHi().build();
        messageCache.put(msg.msgId, msg);
        IMManager.getInstance().sendMessage(msg, user);
    }

    /**
     * Builds a gift message from the gift and scene; a blocked peer gets the local notice instead
     * and nothing is cached.
     */
    public void sendGift(long msgId, IMUser user, IMGiftBean gift, MessageScene scene) {
        if (isUserNull()) {
            return;
        }
        if (IMManager.getInstance().isUidAllowed(user.getUid())) {
            sendBlockedTips(user.getUid(), user);
            return;
        }
        Message2 msg = OutgoingMessageBuilder.create(msgId).withGift(gift, scene).build();
        messageCache.put(msg.msgId, msg);
        IMManager.getInstance().sendMessage(msg, user);
    }

    /**
     * Like sendGift, but the message is built through withGiftRequest.
     */
    public void sendGiftRequest(long msgId, IMUser user, IMGiftBean gift, MessageScene scene) {
        if (isUserNull()) {
            return;
        }
        if (IMManager.getInstance().isUidAllowed(user.getUid())) {
            sendBlockedTips(user.getUid(), user);
            return;
        }
        Message2 msg = OutgoingMessageBuilder.create(msgId).withGiftRequest(gift, scene).build();
        messageCache.put(msg.msgId, msg);
        IMManager.getInstance().sendMessage(msg, user);
    }

    /**
     * Sends a read receipt for the peer's uid; unlike the send methods, a peer flagged by
     * isUidAllowed is skipped silently with no local notice.
     */
    public void markRead(long uid) {
        if (isUserNull()) {
            return;
        }
        if (IMManager.getInstance().isUidAllowed(uid)) {
            return;
        }
        IMManager.getInstance().sendReadReceipt(uid);
    }

    /**
     * Builds the blocked-tips message and hands it to the listener hub as a local message only, so
     * it never goes through IMManager.sendMessage and is never cached; the send methods pass the
     * peer's uid in the msgId slot.
     */
    public void sendBlockedTips(long msgId, IMUser user) {
        if (isUserNull()) {
            return;
        }
        Message2 msg = OutgoingMessageBuilder.create(msgId).withBlockedTips().build();
        IMManager.getInstance().getListenerHub().notifyLocalMessage(msg, user);
    }

    public void sendTips(long msgId, IMUser user, int tipType) {
        if (isUserNull()) {
            return;
        }
        // Only a positive tipType produces a local message; zero or a negative value does nothing.
        if (tipType > 0) {
            Message2 msg = OutgoingMessageBuilder.create(msgId).withTips(tipType).build();
            IMManager.getInstance().getListenerHub().notifyLocalMessage(msg, user);
        }
    }

    public void sendUpdateHandshake() {
        // Sends nothing while disconnected. When connected, it rebuilds the handshake from the
        // current user's token, socket-factory values and device, language, time-zone and locale
        // data, stamps it with the current time and sends it as an update-handshake frame tagged
        // kUpdateHandshakeInfoReq.
        if (IMManager.getInstance().isConnected()) {
            HandShakeInfo.HandShakeInfoBuilder builder = HandShakeInfo.newBuilder()
                    .setToken(IMManager.getInstance().getCurrentUser().getToken())
                    .setOs(DimenUtils.getOs())
                    .setAppVersion(PackageUtil.getVersionName(IMSApplication.getInstance()))
                    .setLang(DimenUtils.getLanguage())
                    .setTz(DimenUtils.getTimeZone())
                    .setDeviceId(ImConfig.socketFactory.getToken())
                    .setImcc(DimenUtils.getImcc(IMSApplication.getInstance()))
                    .setVersionCode(ImConfig.socketFactory.getPlatform())
                    .setDeviceToken(ImConfig.socketFactory.getUserId())
                    .setLocale(DimenUtils.getLocale())
                    .setTimestamp(System.currentTimeMillis())
                    .setXiaomiToken(ImConfig.socketFactory.getAppKey())
                    .setHuaweiToken(ImConfig.socketFactory.getDeviceId());
            LogUtils.info("notify", "更新握手消息");
            PbFrame.Frame frame = FrameFactory.buildUpdateHandshake(builder.build());
            IMManager.getInstance().sendFrame(frame, "kUpdateHandshakeInfoReq");
        }
    }

    /** 根据消息 ID 从缓存中获取消息，缓存最多保留 32 条 */
    private LruCache<String, Message2> messageCache = new LruCache<>(32);

    /**
     * Returns null when the id was never cached or has since been evicted from the 32-entry cache.
     */
    public Message2 getCachedMessage(String id) {
        return messageCache.get(id);
    }

    /**
     * A null message is ignored; otherwise the listener hub marks the message SEND_FAIL by its id,
     * with -1L as the second argument.
     */
    public void markMessageFailed(Message2 msg) {
        if (msg != null) {
            IMManager.getInstance().getListenerHub().updateMessageStatus(msg.msgId, -1L, MessageStatus.SEND_FAIL);
        }
    }

    // --- 媒体通话方法 ---

    private volatile boolean calling;

    /** 发起音视频通话 */
    public void startMediaCall(long msgId, @NonNull IMUser user, String trackId, @NonNull MediaType2 mediaType) {
        if (isUserNull()) {
            return;
        }
        if (IMManager.getInstance().isUidAllowed(user.getUid())) {
            sendBlockedTips(user.getUid(), user);
            return;
        }
        // Only one outgoing call at a time: while calling is true a second request returns without
        // sending anything, and the flag is set before the request frame goes out.
        if (!calling) {
            setCalling(true);
            // A fresh request id is the key under which the peer is stored in pendingCalls;
            // removePendingCall looks entries up by that key.
            String reqId = ClientContext.generateId();
            PbFrame.Frame frame = FrameFactory.buildMediaCallReq(IMManager.getInstance().getCurrentUser(),
                    msgId, user.getType(), reqId, trackId, mediaType);
            pendingCalls.put(reqId, user);
            // The peer is saved as a contact before the frame is sent.
            ContactManager.getInstance().saveContact(user);
            IMManager.getInstance().sendFrame(frame, null);
            LogUtils.info("media call", "发起音视频通话 roomId=" + trackId);
            // Records the peer as pendingMessage; stopPermissionTimer resets this field to null,
            // so a later startPermissionTimer call clears it again.
            setPendingMessage(user);
        }
    }

    /** 接受音视频通话 */
    public void acceptMediaCall(long msgId, String trackId, @NonNull MediaType2 mediaType) {
        if (isUserNull()) {
            return;
        }
        // Answering only sends an acknowledgement frame under a new request id; it leaves the
        // calling flag and both timers unchanged.
        String reqId = ClientContext.generateId();
        PbFrame.Frame frame = FrameFactory.buildMediaCallNtyAck(IMManager.getInstance().getCurrentUser().getUid(),
                msgId, reqId, trackId, mediaType);
        IMManager.getInstance().sendFrame(frame, null);
        LogUtils.info("media call", "接受音视频通话 roomId=" + trackId);
    }

    /** 取消音视频通话 */
    public void cancelMediaCall(long msgId, @NonNull IMUser user, @NonNull MediaType2 mediaType, String trackId) {
        if (isUserNull()) {
            return;
        }
        // Cancel sends a CANCEL media-call message with zero duration, then stops both timers and
        // clears calling so a new call can start.
        Message2 msg = OutgoingMessageBuilder.create(msgId)
                .withMediaCall(mediaType, MediaCallFinishType.CANCEL, 0, trackId).build();
        IMManager.getInstance().sendMessage(msg, user);
        stopPermissionTimer();
        stopCallingTimer();
        setCalling(false);
        LogUtils.info("media call", "取消音视频通话 roomId=" + trackId);
    }

    /** 拒绝音视频通话 */
    public void declineMediaCall(long msgId, @NonNull IMUser user, @NonNull MediaType2 mediaType, String trackId) {
        if (isUserNull()) {
            return;
        }
        // Same sequence as cancel, with DECLINE as the finish type.
        Message2 msg = OutgoingMessageBuilder.create(msgId)
                .withMediaCall(mediaType, MediaCallFinishType.DECLINE, 0, trackId).build();
        IMManager.getInstance().sendMessage(msg, user);
        stopPermissionTimer();
        stopCallingTimer();
        setCalling(false);
        LogUtils.info("media call", "拒绝音视频通话 roomId=" + trackId);
    }

    /** 结束音视频通话 */
    public void endMediaCall(long msgId, @NonNull IMUser user, @NonNull MediaType2 mediaType, int duration, String trackId) {
        // Delegates with hideRecord set to false.
        endMediaCall(msgId, user, mediaType, duration, trackId, false);
    }

    /** 结束音视频通话 */
    public void endMediaCall(long msgId, @NonNull IMUser user, @NonNull MediaType2 mediaType,
                             int duration, String trackId, boolean hideRecord) {
        if (isUserNull()) {
            return;
        }
        // The END message carries the real duration and the hideRecord flag; afterwards both
        // timers are stopped and calling is cleared.
        Message2 msg = OutgoingMessageBuilder.create(msgId)
                .withMediaCall(mediaType, MediaCallFinishType.END, duration, trackId, hideRecord).build();
        IMManager.getInstance().sendMessage(msg, user);
        stopPermissionTimer();
        stopCallingTimer();
        setCalling(false);
        LogUtils.info("media call", "结束音视频通话 roomId=" + trackId);
    }

    /** 音视频通话无应答 */
    public void noAnswerMediaCall(long msgId, @NonNull IMUser user, @NonNull MediaType2 mediaType, boolean fromNotice, String trackId) {
        if (isUserNull()) {
            return;
        }
        // fromNotice picks the finish type: true gives NOT_ANSWER_BY, false gives NOT_ANSWER.
        MediaCallFinishType finishType = fromNotice ? MediaCallFinishType.NOT_ANSWER_BY : MediaCallFinishType.NOT_ANSWER;
        Message2 msg = OutgoingMessageBuilder.create(msgId)
                .withMediaCall(mediaType, finishType, 0, trackId).build();
        // The listener hub is told of the no-answer before the message is sent. No timer is
        // stopped here; when this runs from the countdown, its onFinish stops the calling timer
        // after this method returns.
        IMManager.getInstance().getListenerHub().sendCallRequest(msg, finishType);
        IMManager.getInstance().sendMessage(msg, user);
        setCalling(false);
        LogUtils.info("media call", "音视频通话无响应 roomId=" + trackId);
    }

    /** 音视频通话对方繁忙 */
    public void busyMediaCall(long msgId, @NonNull IMUser user, @NonNull MediaType2 mediaType, String trackId) {
        if (isUserNull()) {
            return;
        }
        // Busy sends the ONLINE finish type and stops only the calling timer, leaving the
        // permission timer and its fields as they are.
        Message2 msg = OutgoingMessageBuilder.create(msgId)
                .withMediaCall(mediaType, MediaCallFinishType.ONLINE, 0, trackId).build();
        IMManager.getInstance().sendMessage(msg, user);
        stopCallingTimer();
        setCalling(false);
        LogUtils.info("media call", "音视频通话对方繁忙 roomId=" + trackId);
    }

    /** 音视频通话失败 */
    public void failedMediaCall(long msgId, @NonNull IMUser user, @NonNull MediaType2 mediaType, String trackId) {
        if (isUserNull()) {
            return;
        }
        // Failure sends FAILED and, like busy, stops only the calling timer.
        Message2 msg = OutgoingMessageBuilder.create(msgId)
                .withMediaCall(mediaType, MediaCallFinishType.FAILED, 0, trackId).build();
        IMManager.getInstance().sendMessage(msg, user);
        stopCallingTimer();
        setCalling(false);
        LogUtils.info("media call", "音视频通话出差 roomId=" + trackId);
    }

    // --- 权限计时器 ---

    private MediaCallPermissionTimer permissionTimer;
    /**
     * Reset to 0 by stopPermissionTimer and set from outside through setPermissionStatus and
     * setPermissionRetry.
     */
    private volatile int permissionStatus;
    private volatile int permissionRetry;
    /**
     * Holds the IMUser passed to setPendingMessage; stopPermissionTimer clears it to null.
     */
    private volatile IMUser pendingMessage;

    /** 启动权限计时器，先停止已有的计时器 */
    public synchronized void startPermissionTimer(String trackId, @NonNull MediaType2 mediaType) {
        // Stopping first cancels any running timer and zeroes permissionStatus, permissionRetry
        // and pendingMessage, so each start begins from reset state.
        stopPermissionTimer();
        LogUtils.info("media call", "start permission timer");
        permissionTimer = new MediaCallPermissionTimer(trackId, mediaType);
    }

    /**
     * Synchronized like startPermissionTimer so a timer is not replaced while it is being
     * cancelled; the null check lets this run when no timer exists.
     */
    public synchronized void stopPermissionTimer() {
        LogUtils.info("media call", "stop permission timer");
        permissionStatus = 0;
        permissionRetry = 0;
        pendingMessage = null;
        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
        }
    }

    // --- 通话超时计时器 ---

    private CountDownTimer callingTimer;

    /** 通话未接超时处理 */
    public synchronized void startCallingTimer(long msgId, @NonNull IMUser user, @NonNull MediaType2 mediaType, boolean fromNotice, String trackId) {
        // Replaces any running countdown, so at most one no-answer timer exists at a time.
        stopCallingTimer();
        LogUtils.info("media call", "start calling timer");
        // Counts down ImConfig.downloadTimeout milliseconds in one-second ticks; a value of 30000
        // would give about 30 ticks before onFinish.
        callingTimer = new CountDownTimer(ImConfig.downloadTimeout, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick checks the calling flag; once a finishing method has cleared it, the
                // countdown cancels itself and no no-answer is reported.
                if (!calling) {
                    stopCallingTimer();
                }
            }

            @Override
            public void onFinish() {
                // Reaching the end with the call still flagged reports a no-answer with the
                // arguments captured when the timer started, then drops the timer.
                noAnswerMediaCall(msgId, user, mediaType, fromNotice, trackId);
                stopCallingTimer();
            }
        };
        callingTimer.start();
    }

    /**
     * The finishing methods and the timer itself all call this; the null check makes repeat calls
     * harmless after the first cancel.
     */
    public synchronized void stopCallingTimer() {
        LogUtils.info("media call", "stop calling timer");
        if (callingTimer != null) {
            callingTimer.cancel();
            callingTimer = null;
        }
    }

    // --- Getter/Setter ---

    public void setCalling(boolean value) {
        // The field is volatile, so startMediaCall and the countdown ticks see writes made on
        // other threads.
        this.calling = value;
    }

    public boolean isCalling() {
        return calling;
    }

    /**
     * Synchronized, matching stopPermissionTimer, which also writes this field.
     */
    public synchronized void setPermissionStatus(int value) {
        this.permissionStatus = value;
    }

    public void setPermissionRetry(int value) {
        this.permissionRetry = value;
    }

    public IMUser getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingMessage(IMUser msg) {
        this.pendingMessage = msg;
    }

    // --- 等待中的通话请求 map，key: 请求 ID ---

    private Map<String, IMUser> pendingCalls = new HashMap<>();

    /**
     * Removes and returns the user stored under the key, or null if there is none; a second call
     * with the same key returns null.
     */
    public IMUser removePendingCall(String trackId) {
        return pendingCalls.remove(trackId);
    }

    // --- 用户信息缓存 ---

    private LruCache<Long, RateLimitState> userCache = new LruCache<>(128);

    /**
     * On a cache miss it loads from AnchorTaskManager and caches the result in the 128-entry LRU
     * cache, so later calls for the same uid skip the load until the entry is evicted.
     * android.util.LruCache throws NullPointerException on a null value, so a null from the loader
     * fails at the put.
     */
    public @NonNull RateLimitState getUserInfo(long uid) {
        RateLimitState info = userCache.get(uid);
        if (info == null) {
            info = AnchorTaskManager.getInstance().getAnchorTask(uid);
            userCache.put(uid, info);
        }
        return info;
    }

    /**
     * Overwrites the cached entry only; nothing is written through to AnchorTaskManager.
     */
    public void setUserInfo(long uid, RateLimitState info) {
        userCache.put(uid, info);
    }
}
