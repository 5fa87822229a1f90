/*
 * Declares the component that sends outgoing messages and dispatches incoming frames. Outgoing
 * work takes text, raw frames, conversations, session messages and call requests. Incoming frames
 * arrive through handleFrame, handleMediaCallFrame, onFrameReply and onTypingFrame. Each listener
 * type has a matching register and unregister method, so a caller should unregister the same
 * instance it registered. ImConnection keeps one instance per startConnect call and returns it
 * from getFrameSender.
 */
package com.cloud.im.g.callback;

import com.cloud.im.ChatDataListener;
import com.cloud.im.ImMessageListener;
import com.cloud.im.ImReceiveListener;
import com.cloud.im.MediaCallListener;
import com.cloud.im.MessageListener;
import com.cloud.im.StatusListener;
import com.cloud.im.UnreadCountListener;
import com.cloud.im.model.IMUser;
import com.cloud.im.model.message.Conversation;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.GiftResult;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.mediacall.MediaCallFinishType;
import com.cloud.im.proto.PbFrame;

public interface FrameSender {
    long nextSeq();

    void setWindow(int startNo, int endNo);

    void setSequence(long seq);

    void sendText(String text);

    void sendFrame(PbFrame.Frame frame);

    void updateMessageStatus(String entityKey, long timeout, MessageStatus status);

    void sendRequest(Conversation row);

    void sendToSession(Message2 message, IMUser inputUser);

    void notifyLocalMessage(Message2 message, IMUser inputUser);

    void sendCallRequest(Message2 message, MediaCallFinishType finisshType);

    void notifyGiftResult(GiftResult giftResult, Object object);

    /**
     * ImConnection.disconnect calls this on every teardown, including the one at the start of each
     * startConnect, so it can run when nothing is pending.
     */
    void clearPending();

    void registerTypingListener(StatusListener typingListener);

    void registerAckListener(ImMessageListener ackHandler);

    void registerSessionListener(ImReceiveListener sessionHandler);

    void registerStatusListener(MediaCallListener statusHandler);

    void registerNoticeListener(MessageListener noticeHandler);

    void registerPushListener(ChatDataListener pushHandler);

    void registerReceiptListener(UnreadCountListener readListener);

    void unregisterAckListener(ImMessageListener ackHandler);

    void unregisterSessionListener(ImReceiveListener sessionHandler);

    void unregisterStatusListener(MediaCallListener statusHandler);

    void unregisterNoticeListener(MessageListener noticeHandler);

    void unregisterPushListener(ChatDataListener pushHandler);

    void unregisterReceiptListener(UnreadCountListener readListener);

    void unregisterTypingListener(StatusListener typingListener);

    void handleFrame(PbFrame.Frame frame);

    void handleMediaCallFrame(PbFrame.Frame frame);

    void onFrameReply(PbFrame.Frame frame);

    void onTypingFrame(PbFrame.Frame frame);
}
