/*
 * Callback through which a live-room IMLiveMessage is handed to the listener.
 */
package com.cloud.im;

import com.cloud.im.model.live.IMLiveMessage;

public interface LiveMsgListener {
    void onLiveMsgReceived(IMLiveMessage message);

}
