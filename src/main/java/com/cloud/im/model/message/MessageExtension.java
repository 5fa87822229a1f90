/*
 * Abstract base for message payloads stored in the message record's path column: subclasses parse
 * that column in their record constructor and serialize back through toJson with the same keys.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import java.io.Serializable;

public abstract class MessageExtension implements Serializable {

    public MessageExtension() {
    }

    /**
     * Fails fast on a null record before a subclass reads its path; the no-arg constructor skips
     * the check.
     */
    public MessageExtension(MessageRecord messagePO) {
        if (messagePO == null) {
            throw new IllegalArgumentException("初始化MsgExtensionData时，messagePO不能为null");
        }
    }

    /**
     * 序列化为json
     */
    public abstract String toJson();
}
