/*
 * Gift message payload carried as Message2 extension data and persisted as JSON in the message
 * record's path column. The record constructor reads the keys diamond, gift_id, gift_type, name,
 * image, effect and scene, and toJson writes the same keys, so a gift survives a save and reload.
 * Gift type and scene are stored as integer codes and mapped back through their enums' fromCode,
 * and the nested GiftType enum is shared with GiftRequestExtension.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;
import com.cloud.im.model.type.MessageScene;
import java.io.Serializable;

public class GiftExtension extends MessageExtension {
    public int diamond;
    public String giftId;
    public GiftType giftType;
    public String name;
    public String image;
    public String effect;
    public MessageScene scene;

    public GiftExtension() {
    }

    /**
     * The base constructor rejects a null record; when CheckUtil.isNotEmpty rejects the path,
     * every field keeps its default of 0 or null.
     */
    public GiftExtension(MessageRecord messagePO) {
        super(messagePO);
        if (CheckUtil.isNotEmpty(messagePO.getPath())) {
            JsonReader jsonReader = new JsonReader(messagePO.getPath());
            diamond = jsonReader.getInt("diamond");
            giftId = jsonReader.getString("gift_id");
            // Unrecognised codes map to GiftType.UNKNOWN and MessageScene.UnKnown, so a completed
            // parse never leaves these two fields null.
            giftType = GiftType.fromCode(jsonReader.getInt("gift_type"));
            name = jsonReader.getString("name");
            image = jsonReader.getString("image");
            effect = jsonReader.getString("effect");
            scene = MessageScene.fromCode(jsonReader.getInt("scene"));
        }
    }

    /**
     * giftType and scene must be set before calling, because their codes are read directly; an
     * instance from the no-arg constructor, or from an empty path, has both null and throws
     * NullPointerException here.
     */
    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("diamond", diamond);
        writer.put("gift_id", giftId);
        writer.put("gift_type", giftType.getCode());
        writer.put("name", name);
        writer.put("image", image);
        writer.put("effect", effect);
        writer.put("scene", scene.getCode());

        return writer.build().toString();
    }

    @Override
    public String toString() {
        return "MsgGiftEntity{" +
            "diamond=" + diamond +
            ", giftId='" + giftId + '\'' +
            ", giftType=" + giftType +
            ", name='" + name + '\'' +
            ", image='" + image + '\'' +
            ", effect='" + effect + '\'' +
            ", scene=" + scene +
            '}';
    }

    // giftType 礼物类型：1 普通礼物，2 动画礼物
    public enum GiftType implements Serializable {
        NORMAL(1),
        ANIM(2),
        UNKNOWN(100); // fallback for unmatched codes

        private final int code;

        GiftType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear scan of the three constants, e.g. 2 gives ANIM and 5 gives UNKNOWN; UNKNOWN's own
         * code 100 also maps to itself.
         */
        public static GiftType fromCode(int code) {
            for (GiftType value : GiftType.values()) {
                if (code == value.code) {
                    return value;
                }
            }
            return UNKNOWN;
        }

    }
}
