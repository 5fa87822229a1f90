/*
 * Holds an @-mention text message. The text comes from the record's url column, and the record's
 * path column holds JSON with the translation source and the mentioned users. Each mentioned user
 * is a protobuf AtUserInfo, stored as a Base64 string of its serialized bytes under the key
 * atUinListNew. The record constructor decodes and parses each entry, and toJson serializes and
 * encodes each one the same way. toJson does not write content, since it lives outside this JSON.
 */
package com.cloud.im.model.message;

import android.util.Base64;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

/**
 * 带@用户的文本消息实体
 */
public class AtEntity extends MessageExtension {
    public String content;//文本
    public String translate_origin_content; //翻译原文
    /**
     * Stays null when the record has no path JSON or no atUinListNew entries; otherwise it holds
     * only the entries that parsed.
     */
    public List<PbMessage.AtUserInfo> atUinListList;

    public AtEntity(String content) {
        this.content = content;
    }

    public AtEntity(MessageRecord record) {
        super(record);
        this.content = record.getUrl();
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            translate_origin_content = reader.getString("translate_origin_content");

            List<String> list = reader.getStringList("atUinListNew");
            if (!CheckUtil.isEmpty(list)) {
                atUinListList = new ArrayList<>(list.size());
                // An entry that fails Base64 decoding or protobuf parsing is logged and skipped,
                // so the list can be shorter than the stored one; for example, three strings with
                // one corrupt give two users.
                for (String s : list) {
                    try {
                        PbMessage.AtUserInfo atUserInfo = PbMessage.AtUserInfo.parseFrom(
                                ByteString.copyFrom(android.util.Base64.decode(s, android.util.Base64.DEFAULT)));
                        atUinListList.add(atUserInfo);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        // Optional keys are written only when non-empty, so a message with no translation and no
        // mentions stores neither key.
        if (!CheckUtil.isEmpty(translate_origin_content)) {
            writer.put("translate_origin_content", translate_origin_content);
        }

        if (!CheckUtil.isEmpty(atUinListList)) {
            ArrayList<String> list = new ArrayList<>();
            for (PbMessage.AtUserInfo atUserInfo : atUinListList) {
                try {
                    final ByteString bs = atUserInfo.toByteString();
                    list.add(Base64.encodeToString(bs.toByteArray(), android.util.Base64.DEFAULT));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            writer.put("atUinListNew", list);
        }
        return writer.build().toString();
    }
}
