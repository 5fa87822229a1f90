/*
 * Callback reporting status changes by message id, with a local-only flag, and lists of loaded
 * messages.
 */
package com.cloud.im;

import com.cloud.im.model.message.Message2;
import com.cloud.im.model.type.MessageStatus;

import java.util.List;

public interface MessageListener {


    void onStatusChanged(String msgId, MessageStatus status, boolean onlyLocal);

    void onMessagesLoaded(List<Message2> messages);
}
