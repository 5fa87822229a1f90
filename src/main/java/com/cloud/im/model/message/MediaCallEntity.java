/*
 * Holds a call record message. The constructor reads call type, description, duration, room id and
 * exception code from the JSON in the record's path, and toJson writes the same five keys back, so
 * both sides must keep the key names callType, desc, duration, room_id and exception.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.model.mediacall.MediaType2;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

/**
 * 视频通话实体
 */
public class MediaCallEntity extends MessageExtension {
    public MediaType2 type;//通话类型
    public String desc;       //呼叫描述
    public int duration; //通话时长
    public String roomId;    //房间ID
    public int exception;

    public MediaCallEntity() {
    }

    public MediaCallEntity(MessageRecord record) {
        super(record);
        if (CheckUtil.isNotEmpty(record.getPath())) {
            JsonReader reader = null;
            // Any parsing failure is only logged; fields read before the failure keep their values
            // and the rest stay at their defaults.
            try {
                reader = new JsonReader(record.getPath());
                type = MediaType2.fromCode(reader.getInt("callType"));
                desc = reader.getString("desc");
                duration = reader.getInt("duration");
                roomId = reader.getString("room_id");
                exception = reader.getInt("exception");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        // type must be set before this is called, because its code is written without a null
        // check.
        writer.put("callType", type.getCode());
        writer.put("desc", desc);
        writer.put("duration", duration);
        writer.put("room_id", roomId);
        writer.put("exception", exception);
        return writer.build().toString();
    }

    @Override
    public String toString() {
        return "MsgMediaCallEntity{" +
                "type=" + type +
                ", desc='" + desc + '\'' +
                ", duration=" + duration +
                ", roomId='" + roomId + '\'' +
                ", exception=" + exception +
                '}';
    }
}
