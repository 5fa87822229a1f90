/*
 * Serializable value holder for one scripted answer: the answer id, the id of the scripted message
 * it belongs to, and the answer text, with a toString for logging.
 */
package com.cloud.im.model.message;

import java.io.Serializable;

public class AnswerInfo implements Serializable {
    // 话术答案id
    public String answerId;
    // 话术消息id
    public String scriptMessageId;
    // 话术答案内容
    public String text;

    public AnswerInfo() {
    }

    /**
     * Arguments come as answer id, text, then script message id, which is not the order the fields
     * are declared in, so callers must pass the text second.
     */
    public AnswerInfo(String answerId, String text, String scriptMessageId) {
        this.answerId = answerId;
        this.text = text;
        this.scriptMessageId = scriptMessageId;
    }

    @Override
    public String toString() {
        return "MsgAnswerInfo{" +
            "answerId='" + answerId + '\'' +
            ", scriptMessageId='" + scriptMessageId + '\'' +
            ", text='" + text + '\'' +
            '}';
    }
}
