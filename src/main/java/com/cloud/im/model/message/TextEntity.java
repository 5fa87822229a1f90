/*
 * Holds a plain text message. The record constructor first takes the text from the record's url
 * column. When the record's path holds JSON, it replaces that text with the JSON's content value,
 * and toJson writes content back under that key.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

/**
 * 文本消息实体
 */
public class TextEntity extends MessageExtension {
    public String content;//文本

    public TextEntity(String content) {
        this.content = content;
    }

    public TextEntity(MessageRecord record) {
        super(record);
        this.content = record.getUrl();
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            this.content = reader.getString("content");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("content", content);
        return writer.build().toString();
    }
}
