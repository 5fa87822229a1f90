/*
 * Holds a single content string for a private-image viewing message. It is read from the content
 * key of the JSON in the record's path and written back under that key by toJson.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

import java.io.Serializable;

/**
 * 查看私密图片实体
 */
public class ViewPrivacyPicEntity extends MessageExtension implements Serializable {
    /**
     * Unlike TextEntity, this never falls back to the record's url, so it stays null when the
     * record has no path JSON.
     */
    public String content;

    public ViewPrivacyPicEntity() {
    }

    public ViewPrivacyPicEntity(MessageRecord record) {
        super(record);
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

    @Override
    public String toString() {
        return "MsgViewPrivacyPicEntity{" +
                "content='" + content + '\'' +
                '}';
    }
}
