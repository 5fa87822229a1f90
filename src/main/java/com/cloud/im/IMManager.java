/*
 * Keeps one chat client session for the whole process. connect stores the user, opens that user's
 * database and binds the two dispatchers to the connection. It then asks the HTTP API for a server
 * list, and the first usable answer picks one host and starts the socket. The flags started,
 * connected and serverListPending are shared by connect, reconnect and disconnect, and they decide
 * whether another server-list request or connection may begin. Send methods use the connection
 * only while connected is set, and listener calls go to listenerHub or callManager, so they do
 * nothing before connect has created them.
 */
package com.cloud.im;

import androidx.annotation.NonNull;

import com.cloud.im.call.LiveMessageDispatcher;
import com.cloud.im.call.MessageDispatcher;
import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.manager.BlackListManager;
import com.cloud.im.db.manager.ConversationManager;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.g.callback.ConnectionListener;
import com.cloud.im.g.callback.ConnectionManager;
import com.cloud.im.g.callback.StatusCallback;
import com.cloud.im.g.callback.MessageCallback;
import com.cloud.im.g.callback.FrameSender;
import com.cloud.im.g.callback.TransferListener;
import com.cloud.im.g.connection.ImConnection;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.utils.ServerSelector;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMServerList;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.message.AppVisibility;
import com.cloud.im.model.BlackUser;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.live.IMLiveMessage;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.proto.PbFrame;

import java.util.List;
import java.util.Set;
import java.util.Vector;

public class IMManager {
    /**
     * Eager singleton built at class load; the private constructor keeps it the only instance.
     */
    private static final IMManager instance = new IMManager();
    /**
     * Set at the end of connect and not cleared by disconnect; reconnect needs it before it
     * fetches a server list again.
     */
    private boolean started = false;
    /**
     * Set by connectToServers once startConnect has been called, not when the socket is actually
     * up; cleared by disconnect and checked by every send method except resendMessage.
     */
    private boolean connected = false;
    /**
     * True while a server-list request is outstanding; callbacks that find it false return without
     * acting, so disconnect can cancel a pending connect and reconnect does not start a second
     * request.
     */
    private boolean serverListPending = true;
    private IMUser currentUser;
    private FrameSender listenerHub;
    private MessageCallback callManager;
    private ConnectionManager connection;
    private TransferListener callHandler;
    /**
     * Filled by the background thread in loadUnreadCount, so it reads 0 until that thread
     * finishes.
     */
    private int unreadCount;
    /**
     * Null means every uid is allowed; otherwise only uids in the set pass isUidAllowed.
     */
    private Set<Long> uidFilter;

    private IMManager() {
    }

    public static IMManager getInstance() {
        return instance;
    }

    public synchronized void connect(final IMUser user, final StatusCallback statusCallback, final ConnectionListener connectionListener) {
        // A null user is reported through the callback before any field changes; a uid of 0 only
        // logs a warning and the connect goes on.
        if (user == null) {
            if (statusCallback != null) {
                statusCallback.onConnectFailed("user is null or invalid(uid == 0)");
            }
            return;
        }
        if (user.getUid() == 0) {
            LogUtils.w("client", "user is invalid(uid == 0)");
        }
        this.currentUser = user;
        LogUtils.i("client", "当前用户 uid: " + user.getUid() + " type: " + user.getType());
        // Opens the database for this uid before anything reads conversations, as loadUnreadCount
        // does at the end of this method.
        DatabaseManager.getInstance(user.getUid());
        connection = ImConnection.getInstance();
        listenerHub = MessageDispatcher.getInstance(connection);
        callManager = LiveMessageDispatcher.getInstance(connection);
        // Marks the request as outstanding so its callbacks act on the answer and reconnect does
        // not issue a duplicate.
        serverListPending = true;
        IMApiService.getInstance().requestServerList(getCurrentUid(), new IMHttpCallback<IMServerList>() {
            @Override
            public void onSuccess(IMHttpEntity<IMServerList> response) {
                // Ignores an answer that arrives after disconnect or after another callback
                // already cleared the flag.
                if (!serverListPending) {
                    return;
                }
                serverListPending = false;
                // A missing or empty list reports failure and leaves connected false, so a later
                // reconnect, seeing no pending request, fetches again.
                if (response.bean == null
                        || response.bean.getServer() == null
                        || response.bean.getServer().size() <= 0) {
                    if (statusCallback != null) {
                        statusCallback.onConnectFailed("fetch server list empty");
                    }
                    return;
                }
                connectToServers(user, response.bean.getServer(), statusCallback, connectionListener);
            }
            @Override
            public void onFailed(int code, String msg, String originJson) {
                serverListPending = false;
                if (statusCallback != null) {
                    statusCallback.onConnectFailed("fetch server list failed");
                }
            }
        });
        // The count loads on its own thread and started is set at once, without waiting for the
        // server list.
        loadUnreadCount();
        started = true;
    }

    /**
     * Synchronized with connect, and returns early when already connected, so a late second
     * server-list answer does not open another socket.
     */
    private synchronized void connectToServers(
            @NonNull IMUser user,
            @NonNull List<String> serverList,
            StatusCallback statusCallback,
            ConnectionListener connectionListener) {
        if (isConnected()) {
            return;
        }
        Vector<String> hosts = selectServers(serverList);
        if (hosts == null || hosts.size() == 0) {
            LogUtils.e("client", "connect IMSClient error, ims hosts is null");
            return;
        }
        // Drops any existing socket before starting again on the chosen host.
        if (connection != null) {
            connection.disconnect();
        }
        connection = ImConnection.getInstance();
        connection.startConnect(user, hosts, listenerHub, callManager, statusCallback, connectionListener);
        // Reports foreground to the new connection, then marks the session connected whether or
        // not the socket succeeds; reconnect's first branch covers a socket that is down.
        this.setAppState(AppVisibility.FOREGROUND);
        connected = true;
    }

    /**
     * Returns null for a null or empty list, otherwise a one-element Vector holding the host
     * ServerSelector picks using the uid as a string, e.g. uid 42 gives the key "42"; currentUser
     * must be set.
     */
    private Vector<String> selectServers(List<String> serverInfo) {
        if (serverInfo == null || serverInfo.size() <= 0) {
            return null;
        }
        Vector<String> servers = new Vector<>();
        String selectedServer = ServerSelector.select(serverInfo, String.valueOf(currentUser.getUid()));
        LogUtils.i("client", "connect, fetched servers: " + serverInfo.toString());
        LogUtils.i("client", "connect, selected server: " + selectedServer);
        servers.add(selectedServer);
        return servers;
    }

    /**
     * Chooses one of three cases: reopen a dropped socket, reopen a socket that has gone quiet, or
     * fetch a server list when connect never reached a server.
     */
    public void reconnect() {
        if (connected && !connection.isConnected()) {
            LogUtils.i("client", "im 重连, 因为在网络重连或者Activity展示的时候发现连接已断开");
            connection.connect();
        } else if (connected && ((ImConnection) connection).lastActive > 0
                && System.currentTimeMillis() - ((ImConnection) connection).lastActive >= ImConfig.heartbeatPeriod * 6) {
            connection.connect();
        } else if (started && !connected && !serverListPending) {
            this.serverListPending = true;
            IMApiService.getInstance().requestServerList(getCurrentUid(), new IMHttpCallback<IMServerList>() {
                @Override
                public void onSuccess(IMHttpEntity<IMServerList> response) {
                    if (!serverListPending) {
                        return;
                    }
                    serverListPending = false;
                    // currentUser is checked because disconnect may have cleared it before the
                    // answer arrived.
                    if (currentUser == null
                            || response.bean == null
                            || response.bean.getServer() == null
                            || response.bean.getServer().size() <= 0) {
                        return;
                    }
                    connectToServers(currentUser, response.bean.getServer(), null, null);
                }
                @Override
                public void onFailed(int code, String msg, String originJson) {
                    serverListPending = false;
                }
            });
        }
    }

    public void disconnect() {
        // a server list still to come no longer connects
        serverListPending = false;
        if (connected) {
            connection.disconnect();
            connected = false;
        }
        // Must run before currentUser is cleared, since getCurrentUid reads it to pick the
        // database to release.
        DatabaseManager.getInstance(getCurrentUid()).release();
        // the next sign-in, also of the same user, opens a new session
        currentUser = null;
    }

    /**
     * Reflects the flag set in connectToServers, not the live socket state.
     */
    public boolean isConnected() {
        return connected;
    }

    public void setAppState(AppVisibility visibility) {
        if (connection != null) {
            connection.setAppState(visibility);
        }
    }

    public IMUser getCurrentUser() {
        return currentUser;
    }

    public long getCurrentUid() {
        LogUtils.w("client", "get uid from null user");
        // Returns 0 when no user is set, e.g. after disconnect.
        return currentUser != null ? currentUser.getUid() : 0;
    }

    public void updateUserInfo(IMUser user) {
        // Ignored unless connected and the user passes CheckUtil; when accepted, the connection's
        // session is updated as well.
        if (connected && CheckUtil.isValidUser(user)) {
            this.currentUser = user;
            connection.setSession(user);
        }
    }

    public FrameSender getListenerHub() {
        return listenerHub;
    }

    public MessageCallback getCallManager() {
        return callManager;
    }

    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    public TransferListener getCallHandler() {
        return callHandler;
    }

    public void setCallHandler(TransferListener handler) {
        this.callHandler = handler;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Reads the total from ConversationManager off the calling thread, then hands it to
     * listenerHub through setWindow(count, 0); listenerHub is set earlier in connect.
     */
    private void loadUnreadCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                unreadCount = ConversationManager.getInstance().getTotalUnreadCount();
                listenerHub.setWindow(unreadCount, 0);
            }
        }).start();
    }

    public void setUidFilter(Set<Long> uids) {
        this.uidFilter = uids;
    }

    public boolean isUidAllowed(long uid) {
        return uidFilter == null || uidFilter.contains(uid);
    }

    /**
     * Records the uid in the black-list store and, when a filter set exists, adds the uid to it
     * too.
     */
    public void blockUid(long uid) {
        BlackListManager.getInstance().addBlackUser(new BlackUser(uid));
        if (uidFilter != null) {
            uidFilter.add(uid);
        }
    }

    /**
     * Reverses blockUid: removes the uid from the black-list store and from the filter set when
     * one exists.
     */
    public void unblockUid(long uid) {
        BlackListManager.getInstance().removeBlackUser(uid);
        if (uidFilter != null) {
            uidFilter.remove(uid);
        }
    }

    /**
     * Nothing happens when not connected. Otherwise the message goes to listenerHub first, then is
     * sent keyed by msgId; if the network or socket is down, its status becomes SEND_FAIL with -1
     * instead.
     */
    public void sendMessage(Message2 message, IMUser toUser) {
        if (connected) {
            IMManager.getInstance().getListenerHub().sendToSession(message, toUser);
            if (connection.isNetworkAvailable() && connection.isConnected()) {
                connection.sendMessage(FrameFactory.buildMsg(currentUser, message, toUser), message.msgId);
            } else {
                connection.getFrameSender().updateMessageStatus(message.msgId, -1, MessageStatus.SEND_FAIL);
            }
        }
    }

    /**
     * With bypassListener false only listenerHub gets the message; with true the frame is sent
     * directly, without the hub and without a network check.
     */
    public void sendMessageWithOption(Message2 message, IMUser toUser, boolean bypassListener) {
        if (connected) {
            if (!bypassListener) {
                IMManager.getInstance().getListenerHub().sendToSession(message, toUser);
            } else {
                connection.sendMessage(FrameFactory.buildMsg(currentUser, message, toUser), message.msgId);
            }
        }
    }

    /**
     * Skips the connected flag and needs connection set by connect; when offline the message is
     * dropped with no status change.
     */
    public void resendMessage(Message2 message, IMUser toUser) {
        if (connection.isNetworkAvailable() && connection.isConnected()) {
            connection.sendMessage(FrameFactory.buildMsg(currentUser, message, toUser), message.msgId);
        }
    }

    /**
     * Sends with the host string as the key; sendFrameNoRetry below passes false to sendFrame for
     * its variant.
     */
    public void sendFrame(PbFrame.Frame frame, String host) {
        if (connected) {
            connection.sendMessage(frame, host);
        }
    }

    public void sendFrameNoRetry(PbFrame.Frame frame, String host) {
        if (connected) {
            connection.sendFrame(frame, host, false);
        }
    }

    /**
     * Builds the frame with buildTypingReq from the session uid and sessionId and sends it with no
     * key.
     */
    public void sendReadReceipt(long sessionId) {
        if (connected) {
            connection.sendMessage(FrameFactory.buildTypingReq(connection.getSession().getUid(), sessionId), null);
        }
    }

    /**
     * callManager sees the live message before sending, and when offline nothing is sent and no
     * failure is recorded.
     */
    public void sendMessage(IMLiveMessage message, long toUid) {
        if (connected) {
            IMManager.getInstance().getCallManager().onLiveMessage(message);
            if (connection.isNetworkAvailable() && connection.isConnected()) {
                connection.sendMessage(FrameFactory.buildLiveMsg(currentUser, message, toUid), null);
            }
        }
    }

    /**
     * These add and remove pairs map onto listenerHub's registries and do nothing before connect
     * has set it.
     */
    public void addEventListener(ImMessageListener listener) {
        if (listenerHub != null) {
            listenerHub.registerAckListener(listener);
        }
    }

    public void removeEventListener(ImMessageListener listener) {
        if (listenerHub != null) {
            listenerHub.unregisterAckListener(listener);
        }
    }

    public void addMessageListener(ImReceiveListener listener) {
        if (listenerHub != null) {
            listenerHub.registerSessionListener(listener);
        }
    }

    public void removeMessageListener(ImReceiveListener listener) {
        if (listenerHub != null) {
            listenerHub.unregisterSessionListener(listener);
        }
    }

    public void addUnreadListener(UnreadCountListener listener) {
        if (listenerHub != null) {
            listenerHub.registerReceiptListener(listener);
        }
    }

    public void addDataListener(ChatDataListener listener) {
        if (listenerHub != null) {
            listenerHub.registerPushListener(listener);
        }
    }

    public void removeDataListener(ChatDataListener listener) {
        if (listenerHub != null) {
            listenerHub.unregisterPushListener(listener);
        }
    }

    public void addStatusListener(StatusListener listener) {
        if (listenerHub != null) {
            listenerHub.registerTypingListener(listener);
        }
    }

    public void removeStatusListener(StatusListener listener) {
        if (listenerHub != null) {
            listenerHub.unregisterTypingListener(listener);
        }
    }

    public void addStateListener(MessageListener listener) {
        if (listenerHub != null) {
            listenerHub.registerNoticeListener(listener);
        }
    }

    public void removeStateListener(MessageListener listener) {
        if (listenerHub != null) {
            listenerHub.unregisterNoticeListener(listener);
        }
    }

    public void addGroupListener(MediaCallListener listener) {
        if (listenerHub != null) {
            listenerHub.registerStatusListener(listener);
        }
    }

    public void removeGroupListener(MediaCallListener listener) {
        if (listenerHub != null) {
            listenerHub.unregisterStatusListener(listener);
        }
    }

    /**
     * Call and room listeners go to callManager instead, again doing nothing before connect.
     */
    public void addCallListener(RoomEventListener listener) {
        if (callManager != null) {
            callManager.onMessageReceived(listener);
        }
    }

    public void removeCallListener(RoomEventListener listener) {
        if (callManager != null) {
            callManager.onMessageRead(listener);
        }
    }

    public void addRoomListener(LiveMsgListener listener) {
        if (callManager != null) {
            callManager.onNotify(listener);
        }
    }

    public void removeRoomListener(LiveMsgListener listener) {
        if (callManager != null) {
            callManager.onNotifyRead(listener);
        }
    }

    /**
     * Forwards the value to listenerHub.setSequence.
     */
    public void setHeartbeatInterval(long time) {
        if (listenerHub != null) {
            listenerHub.setSequence(time);
        }
    }

    /**
     * Returns listenerHub.nextSeq(), or -1 before connect has set the hub.
     */
    public long getLastHeartbeat() {
        if (listenerHub != null) {
            return listenerHub.nextSeq();
        }
        return -1;
    }

    /**
     * Forwards the room id to callManager.onSessionId; does nothing before connect.
     */
    public void selectRoom(long roomId) {
        if (callManager != null) {
            callManager.onSessionId(roomId);
        }
    }
}
