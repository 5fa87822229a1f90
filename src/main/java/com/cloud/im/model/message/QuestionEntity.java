/*
 * Holds a question message with an optional image, text, answer choices, a script message id and
 * an answered flag. The record constructor reads these from the JSON in the record's path. The
 * answer list is stored as a nested JSON string under answerList and parsed into AnswerInfo
 * objects through JsonUtils; toJson converts it back the same way.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.JsonUtils;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

import java.util.List;

/**
 * 问题消息实体
 */
public class QuestionEntity extends MessageExtension {
    public String questionId;
    public String image;
    public String text;
    public List<AnswerInfo> answerList;
    public String scriptMessageId;
    public boolean isAnswered;

    public QuestionEntity() {
    }

    public QuestionEntity(MessageRecord record) {
        super(record);
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            this.questionId = reader.getString("questionId");
            this.image = reader.getString("image");
            this.text = reader.getString("text");
            String answerListJson = reader.getString("answerList");
            // answerList stays null when the stored string is empty according to CheckUtil.
            if (CheckUtil.isNotEmpty(answerListJson)) {
                answerList = JsonUtils.parseList(answerListJson, AnswerInfo.class);
            }
            this.scriptMessageId = reader.getString("scriptMessageId");
            this.isAnswered = reader.getBoolean("isAnswered");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("questionId", questionId);
        writer.put("image", image);
        writer.put("text", text);
        // An empty or null list is not written, so reading the message back leaves answerList null
        // rather than empty.
        if (CheckUtil.isNotEmpty(answerList)) {
            writer.put("answerList", JsonUtils.toJson(answerList));
        }
        writer.put("text", text);
        writer.put("scriptMessageId", scriptMessageId);
        writer.put("isAnswered", isAnswered);

        return writer.build().toString();
    }


}
