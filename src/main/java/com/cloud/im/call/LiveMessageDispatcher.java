/*
 * Receives live messages as a MessageCallback, filters them and posts each survivor to every
 * registered LiveMsgListener on the main thread. A message is dropped if its msgId is already in
 * ChatManager's cache, or if it belongs to a room other than the one set by onSessionId and is not
 * an invite; messages this user sent are logged and cached so a second delivery is skipped. The
 * listener lists are copy-on-write, so registration from other threads does not disturb an
 * iteration in progress. release shuts down the executor and clears the singleton.
 */
package com.cloud.im.call;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.cloud.im.LiveMsgListener;
import com.cloud.im.RoomEventListener;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.callback.MessageCallback;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.live.InviteEnterRoom;
import com.cloud.im.model.live.InviteEnterSeat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveMessageDispatcher implements MessageCallback {
    private static volatile LiveMessageDispatcher instance = null;
    private ExecutorService executor;
    private List<LiveMsgListener> liveListeners = new CopyOnWriteArrayList<>();
    private List<RoomEventListener> listeners = new CopyOnWriteArrayList<>();
    private LruCache<String, IMLiveMessage> messageCache = new LruCache<>(128);
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectionManager delegate;
    /**
     * Stays -1 until onSessionId runs; before that, only invite messages get past the room check
     * in onLiveMessage.
     */
    private long roomId = -1; // 当前在线的房间id

    private LiveMessageDispatcher(ConnectionManager delegate) {
        this.delegate = delegate;
        initExecutor();
    }

    /**
     * The delegate is used only when the instance is first created; later calls ignore the
     * argument.
     */
    public static LiveMessageDispatcher getInstance(ConnectionManager delegate) {
        if (instance == null) {
            synchronized (LiveMessageDispatcher.class) {
                if (instance == null) {
                    instance = new LiveMessageDispatcher(delegate);
                }
            }
        }
        return instance;
    }

    @Override
    public void onLiveMessage(IMLiveMessage message) {
        // Only messages already cached, by the self branch below or by any other cacheMessage
        // caller, are skipped here.
        if (ChatManager.getInstance().getCachedMessage(message.msgId) != null) {
            return;
        }
        // 只处理当前房间的消息，邀请类消息除外
        if (message.roomId != roomId && !(message.extData instanceof InviteEnterRoom) && !(message.extData instanceof InviteEnterSeat)) {
            return;
        }
        if (ChatManager.getInstance().isSelfMessage(message)) {
            LogUtils.info("live dispatcher", "发送语音房消息: roomId=" + message.roomId + " msgType=" + message.msgType);
            // Caching the self message makes a repeated delivery with the same msgId stop at the
            // cache check at the top.
            ChatManager.getInstance().cacheMessage(message);
        } else {
            LogUtils.info("live dispatcher", "收到语音房消息: roomId=" + message.roomId + " msgType=" + message.msgType);
        }
        for (LiveMsgListener listener : liveListeners) {
            // Each listener gets its own post to the main looper, so callbacks run on the UI
            // thread after this method returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLiveMsgReceived(message);
                }
            });
        }
    }

    @Override
    public void onSessionId(long sessionId) {
        // The session id reported by the connection becomes the current room id used for
        // filtering.
        this.roomId = sessionId;
    }

    @Override
    public void onNotify(LiveMsgListener listener) {
        this.liveListeners.add(listener);
    }

    @Override
    public void onNotifyRead(LiveMsgListener listener) {
        this.liveListeners.remove(listener);
    }

    @Override
    public void onMessageReceived(RoomEventListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void onMessageRead(RoomEventListener listener) {
        this.listeners.remove(listener);
    }

    private void initExecutor() {
        // From the constructor the executor is still null, so this call does nothing there.
        release();
        executor = Executors.newFixedThreadPool(1);
    }

    public void release() {
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                executor = null;
                // Clearing instance makes the next getInstance build a new dispatcher with empty
                // listener lists and roomId back at -1.
                instance = null;
            }
        }
    }
}
