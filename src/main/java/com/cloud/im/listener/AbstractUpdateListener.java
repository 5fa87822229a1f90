/*
 * Implements onMessageReceived as a no-op, so subclasses can ignore received messages and handle
 * other callbacks.
 */
package com.cloud.im.listener;

import com.cloud.im.ImMessageListener;
import com.cloud.im.model.message.PrivacyVideoEntity;

/**
 * 针对监听接口的小而全实现
 */
public abstract class AbstractUpdateListener implements ImMessageListener {

    @Override
    public void onMessageReceived(PrivacyVideoEntity message) {

    }
}
