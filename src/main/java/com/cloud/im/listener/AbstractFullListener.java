/*
 * Gives empty bodies to onMessageReceived and onMessageUpdate of ImMessageListener, so a subclass
 * of this abstract listener overrides only the callbacks it actually needs.
 */
package com.cloud.im.listener;

import com.cloud.im.ImMessageListener;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PrivacyVideoEntity;

/**
 * 针对监听接口的小而全实现，需要哪个方法重写对应的方法即可，
 * 避免没必要的实现
 */
public abstract class AbstractFullListener implements ImMessageListener {

    @Override
    public void onMessageReceived(PrivacyVideoEntity message) {

    }

    @Override
    public void onMessageUpdate(Message2 message, GiftExtension extensionData) {

    }
}
