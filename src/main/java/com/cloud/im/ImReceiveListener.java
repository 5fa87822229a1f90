/*
 * Callback through which a received Conversation is handed to the listener.
 */
package com.cloud.im;

import com.cloud.im.model.message.Conversation;

public interface ImReceiveListener {

    void onReceive(Conversation conversation);
}
