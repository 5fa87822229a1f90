/*
 * Defines the owner of the socket connection. startConnect supplies the user, the host list, the
 * frame sender and the callbacks before connect runs. The manager also reports connection and
 * network state, sends protobuf frames with an optional reply-tracking context, and sets the
 * heartbeat interval from app visibility.
 */
package com.cloud.im.g.callback;

import com.cloud.im.model.IMUser;
import com.cloud.im.message.AppVisibility;
import com.cloud.im.proto.PbFrame;

import java.util.Vector;

public interface ConnectionManager {
    void startConnect(IMUser session, Vector<String> hosts, FrameSender frameSender, MessageCallback statusCallback, StatusCallback stateCallback, ConnectionListener connectionListener);

    void connect();

    void disconnect();

    boolean isDisconnected();

    boolean isConnected();

    boolean isNetworkAvailable();

    void setLastActive(long time);

    void sendMessage(PbFrame.Frame msg, String context);

    /**
     * In ImConnection, a frame is registered with the response handler only when the context is
     * non-empty and enablePending is true; sendMessage always passes true.
     */
    void sendFrame(PbFrame.Frame msg, String context, boolean enablePending);

    IMUser getSession();

    void setSession(IMUser session);

    ConnectionListener getConnectionListener();

    FrameSender getFrameSender();

    MessageCallback getStatusCallback();

    ResponseHandler getResponseHandler();

    void setAppState(AppVisibility state);

    int getHeartbeatInterval();

    void refreshHeartbeat();
}
