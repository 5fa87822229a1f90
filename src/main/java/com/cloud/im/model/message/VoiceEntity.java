/*
 * Holds a voice message: file id, original file name, cached local path, duration, byte size and
 * an audio type code. The record constructor reads these from the JSON in the record's path.
 * toJson writes them back under voice_-prefixed keys, storing the type as its integer code through
 * VoiceType.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

import java.io.Serializable;

/**
 * 语音实体
 */
public class VoiceEntity extends MessageExtension {
    public String fId;
    /**
     * Stays null after the no-arg constructor until it is set. Records with path JSON always get a
     * value here, because fromCode falls back to UNKNOWN instead of returning null.
     */
    public VoiceType type;
    public int duration;
    public long size;
    public String name;//原文件名
    public String localPath; //缓存本地路径

    public VoiceEntity() {
    }

    public VoiceEntity(MessageRecord record) {
        super(record);
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            fId = reader.optString("voice_fid");
            name = reader.optString("voice_name");
            localPath = reader.optString("voice_path");
            duration = reader.getInt("voice_time");
            size = reader.getLong("voice_size");
            type = VoiceType.fromCode(reader.getInt("voice_type"));
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("voice_fid", fId);
        writer.put("voice_name", name);
        writer.put("voice_path", localPath);
        writer.put("voice_time", duration);
        // Writes UNKNOWN's code if type is null, as after the no-arg constructor.
        writer.put("voice_type", type == null ? VoiceType.UNKNOWN.getCode() : type.getCode());
        writer.put("voice_size", size);
        return writer.toString();
    }

    @Override
    public String toString() {
        return "MsgVoiceEntity{" +
                "fId='" + fId + '\'' +
                ", name='" + name + '\'' +
                ", callType=" + type +
                ", duration=" + duration +
                ", size=" + size +
                '}';
    }


    /**
     * Maps audio formats to stored codes. fromCode returns UNKNOWN for any unmatched value; for
     * example, 1 gives AMR and 3 gives UNKNOWN. UNKNOWN's own code is 0, so a stored 0 also reads
     * back as UNKNOWN.
     */
    public enum VoiceType implements Serializable {
        AMR(1),
        UNKNOWN(0);

        private final int code;

        VoiceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static VoiceType fromCode(int code) {
            for (VoiceType v : VoiceType.values()) {
                if (code == v.code) {
                    return v;
                }
            }
            return UNKNOWN;
        }
    }

}
