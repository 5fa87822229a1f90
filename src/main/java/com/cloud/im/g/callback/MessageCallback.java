/*
 * Receives session ids, room events, notifications and live-room messages, plus the read
 * acknowledgements for events and notifications. ImConnection returns it from getStatusCallback.
 */
package com.cloud.im.g.callback;

import com.cloud.im.LiveMsgListener;
import com.cloud.im.RoomEventListener;
import com.cloud.im.model.live.IMLiveMessage;

import javax.validation.constraints.NotNull;

public interface MessageCallback {
    //会话标识
    void onSessionId(long sessionId);

    void onMessageReceived(RoomEventListener event);

    void onNotify(LiveMsgListener notify);

    // 直播间消息
    void onLiveMessage(@NotNull IMLiveMessage msg);

    void onMessageRead(RoomEventListener event);

    void onNotifyRead(LiveMsgListener notify);
}
