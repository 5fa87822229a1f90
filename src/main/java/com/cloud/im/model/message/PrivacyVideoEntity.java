/*
 * Carries a private video's URL and a user id, which toJson writes under video_url and user_id; no
 * constructor here reads them back from a record.
 */
package com.cloud.im.model.message;

import com.cloud.im.utils.json.JsonWriter;

/**
 * 私密视频实体
 */
public class PrivacyVideoEntity extends MessageExtension {
    public String videoUrl;
    public long userId;

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("user_id", userId);
        writer.put("video_url", videoUrl);
        return writer.build().toString();
    }
}
