/*
 * Pairs a text with a SysNoticeType. A record first supplies content from its url column. When the
 * path holds JSON, both type (an integer code mapped by SysNoticeType.fromCode) and content are
 * read from it. toJson writes them back under type and content.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.model.type.SysNoticeType;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

/**
 * 带类型的文本实体
 */
public class TypedContentEntity extends MessageExtension {
    public SysNoticeType type;
    public String content;

    public TypedContentEntity(SysNoticeType type, String content) {
        this.type = type;
        this.content = content;
    }

    public TypedContentEntity(MessageRecord record) {
        super(record);
        this.content = record.getUrl();
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            this.type = SysNoticeType.fromCode(reader.getInt("type"));
            this.content = reader.getString("content");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        // type must be set here; it stays null when the entity is built from a record that has no
        // path JSON.
        writer.put("type", this.type.getCode());
        writer.put("content", content);
        return writer.build().toString();
    }
}
