/*
 * Singleton front end for live-room chat that other code reaches through getInstance. Each send
 * method first checks for a current user with isUserNull, builds an IMLiveMessage with
 * LiveMessageBuilder and hands it to IMManager's sendMessage; the system-message path instead
 * feeds the message into the call manager's onLiveMessage. The class also keeps shared state for
 * the rest of the room code: at most one live permission timer, an LRU cache of messages by id,
 * and per-emoji playing flags with one listener. LiveMessageDispatcher reads the cache and
 * isSelfMessage to filter what it dispatches.
 */
package com.cloud.im.call;

import android.util.LruCache;

import androidx.annotation.NonNull;

import com.cloud.im.IMManager;
import com.cloud.im.LiveMessageBuilder;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.ClientContext;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.live.LivePermissionTimer;
import com.cloud.im.model.live.AtUser;
import com.cloud.im.model.live.AudioRoomInfo;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class ChatManager {
    private static volatile ChatManager instance;
    /**
     * Holds up to 128 entries, keyed by msgId; the least recently used entry is evicted when a new
     * one would exceed that.
     */
    private LruCache<String, IMLiveMessage> messageCache = new LruCache<>(128);
    private LivePermissionTimer permissionTimer;
    /**
     * Playing flag per emoji id, filled for ids 0 to 8 by initEmojiStates; it is a plain HashMap
     * with no locking.
     */
    private Map<Integer, Boolean> emojiStates = new HashMap<>();
    private EmojiListener emojiListener;

    private ChatManager() {}

    /**
     * Double-checked locking; the volatile field means a thread that sees a non-null instance also
     * sees it fully constructed.
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    // 检查用户是否为null
    public boolean isUserNull() {
        if (CheckUtil.isNull(IMManager.getInstance().getCurrentUser())) {
            LogUtils.warn("chat", "user is null");
            return true;
        }
        return false;
    }

    // 发送带有@信息的文本消息
    public void sendAtMessage(long roomId, String text, List<AtUser> atUser) {
        // With no current user the send is dropped without notice to the caller.
        if (this.isUserNull()) {
            return;
        }
        IMLiveMessage msg = LiveMessageBuilder.create(roomId)
                .withText(text, atUser)
                .build();
        IMManager.getInstance().sendMessage(msg, roomId);

    }

    // 发送表情消息
    public void sendEmojiMessage(long roomId, String label, int emojiId) {
        if (this.isUserNull()) {
            return;
        }
        IMLiveMessage msg = LiveMessageBuilder.create(roomId)
                .withLiveEmoji(label, emojiId)
                .build();

        IMManager.getInstance().sendMessage(msg, roomId);
    }

    // 发送消息到指定用户
    public void sendMessageToUsers(@NonNull AudioRoomInfo audioRoomInfo, @NotNull List<Long> desIds) {
        if (this.isUserNull()) {
            return;
        }
        // Unlike the text and emoji sends, the invite paths also require a live connection and
        // drop the message silently when offline.
        if (IMManager.getInstance().isConnected()) {
            IMLiveMessage liveMessage = LiveMessageBuilder.create(audioRoomInfo.roomId)
                    .withInviteEnterRoom(audioRoomInfo, desIds)
                    .build();

            IMManager.getInstance().sendMessage(liveMessage, audioRoomInfo.roomId);
        }
    }

    // 发送消息给特定用户（带类型）
    public void sendMessageToUsersWithType(@NonNull AudioRoomInfo audioRoomInfo, @NotNull List<Long> desIds, int type) {
        if (this.isUserNull()) {
            return;
        }
        if (IMManager.getInstance().isConnected()) {
            IMLiveMessage liveMessage = LiveMessageBuilder.create(audioRoomInfo.roomId)
                    .withInviteEnterSeat(audioRoomInfo, desIds, type)
                    .build();

            IMManager.getInstance().sendMessage(liveMessage, audioRoomInfo.roomId);
        }
    }

    // 发送系统提示消息
    public void sendSystemMessage(long roomId, String text) {
        if (this.isUserNull()) {
            return;
        }
        if (IMManager.getInstance().isConnected()) {
            IMLiveMessage msg = LiveMessageBuilder.create(roomId)
                    .withText(text, new ArrayList<>())
                    .build();
            // The message goes to the local call manager's onLiveMessage rather than to
            // sendMessage, so it takes the incoming-message path instead of being sent to the
            // room.
            msg.fromUserType = 2;
            IMManager.getInstance().getCallManager().onLiveMessage(msg);

        }
    }

    // 用户进入房间通知
    public void enterRoom(long roomId, int sessionType) {
        if (this.isUserNull()) {
            return;
        }
        // Enter-room goes out as a raw frame with no callback and is not gated on isConnected.
        PbFrame.Frame frame = FrameFactory.buildAudioRoomReq(ClientContext.get(),
                IMManager.getInstance().getCurrentUser(), roomId, sessionType);
        IMManager.getInstance().sendFrame(frame, null);
        LogUtils.info("live room", "进入房间 roomId=" + roomId);
    }

    // 权限计时器管理
    public synchronized void startPermissionTimer(long roomId, long peerId, int period) {
        // Stopping first keeps at most one timer alive; both methods lock on this object, so a
        // concurrent stop and start cannot leave two timers.
        this.stopPermissionTimer();
        LogUtils.info("live permission", "start permission timer");
        permissionTimer = new LivePermissionTimer(roomId, peerId, period);
    }

    public synchronized void stopPermissionTimer() {
        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
            LogUtils.info("live permission", "stop permission timer");
        }
    }

    // 消息缓存
    public IMLiveMessage getCachedMessage(String msgId) {
        return messageCache.get(msgId);
    }

    public void cacheMessage(IMLiveMessage message) {
        // LruCache rejects a null key with a NullPointerException, so message.msgId must be set.
        messageCache.put(message.msgId, message);
    }

    // 判断是否是自己发送的消息
    public boolean isSelfMessage(IMLiveMessage message) {
        // A null message counts as not self; otherwise the sender uin is compared with the current
        // uid.
        return message != null && message.fromUin == IMManager.getInstance().getCurrentUid();
    }

    /**********************************************************表情状态的管理*******************************************************************/
    public interface EmojiListener {
        void onEmojiFinished(int emojiId);
    }

    public void initEmojiStates() {
        // Seeds ids 0 to 8, the same nine ids isValidEmoji accepts.
        for (int i = 0; i < 9; i++) {
            emojiStates.put(i, false);
        }
    }

    public void setEmojiState(int emojiId, boolean isPlaying) {
        emojiStates.put(emojiId, isPlaying);
    }

    public boolean getEmojiState(int emojiId) {
        Boolean isPlaying = emojiStates.get(emojiId);
        // An id never set, or set to false, reads as false; the null check avoids unboxing a
        // missing entry.
        return isPlaying != null && isPlaying;
    }

    public void setEmojiListener(EmojiListener listener) {
        this.emojiListener = listener;
    }

    public void notifyEmojiFinished(int emojiId) {
        // Only one listener is kept; with none set the notice is dropped.
        if (emojiListener != null) {
            emojiListener.onEmojiFinished(emojiId);
        }
    }

    // 验证表情ID合法性
    public boolean isValidEmoji(int emojiId) {
        // For example 0 and 8 are valid, while 9 and -1 are not.
        return emojiId >= 0 && emojiId <= 8;
    }
}
