/*
 * Callback contract for message events: an updated Message2 with its gift extension, a received
 * privacy-video entity, and a gift result with an untyped payload.
 */
package com.cloud.im;

import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.Message2;
import com.cloud.im.model.message.PrivacyVideoEntity;
import com.cloud.im.model.type.GiftResult;

public interface ImMessageListener {
    void onMessageUpdate(Message2 message, GiftExtension extension);

    void onMessageReceived(PrivacyVideoEntity privacyVideoEntity);

    void onMessageResult(GiftResult result ,Object obj);
}
