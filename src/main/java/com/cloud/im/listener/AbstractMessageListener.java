/*
 * Implements onMessageUpdate as a no-op, so a subclass can ignore message updates and override
 * only other callbacks.
 */
package com.cloud.im.listener;

import com.cloud.im.ImMessageListener;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.Message2;

/**
 * 针对监听接口的小而全实现
 */
public abstract class AbstractMessageListener implements ImMessageListener {

    @Override
    public void onMessageUpdate(Message2 message, GiftExtension extensionData) {

    }
}
