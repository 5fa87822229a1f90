/*
 * Holds a typing message with its text, an optional translation source and a typing time. The url
 * column seeds content, and the path's JSON, when present, overrides it and supplies the other two
 * fields. toJson mirrors those keys.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

/**
 * typing消息
 */
public class TypingEntity extends MessageExtension {
    public String content;
    public String translate_origin_content; //翻译原文
    public int typingTime;

    public TypingEntity() {
    }

    public TypingEntity(MessageRecord record) {
        super(record);
        content = record.getUrl();
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            this.content = reader.getString("content");
            this.translate_origin_content = reader.getString("translate_origin_content");
            this.typingTime = reader.getInt("typing_time");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("content", content);
        // The translation source is omitted when empty, so untranslated messages carry only
        // content and typing_time.
        if (!CheckUtil.isEmpty(translate_origin_content)) {
            writer.put("translate_origin_content", translate_origin_content);
        }
        writer.put("typing_time", typingTime);
        return writer.build().toString();
    }
}
