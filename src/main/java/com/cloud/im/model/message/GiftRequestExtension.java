/*
 * Gift request payload with the same fields and JSON keys as GiftExtension, reusing its GiftType
 * enum, and persisted as JSON in the message record's path column. The record constructor parses
 * the keys and toJson writes them back, so the key names in both must keep matching.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;
import com.cloud.im.model.type.MessageScene;

public class GiftRequestExtension extends MessageExtension {
    public int diamond;
    public String giftId;
    public GiftExtension.GiftType giftType;
    public String name;
    public String image;
    public String effect;
    public MessageScene scene;

    public GiftRequestExtension() {
    }

    /**
     * Null records are rejected by the base constructor; when CheckUtil.isNotEmpty rejects the
     * path, all fields stay at 0 or null.
     */
    public GiftRequestExtension(MessageRecord messagePO) {
        super(messagePO);
        if (CheckUtil.isNotEmpty(messagePO.getPath())) {
            JsonReader jsonReader = new JsonReader(messagePO.getPath());
            diamond = jsonReader.getInt("diamond");
            giftId = jsonReader.getString("gift_id");
            giftType = GiftExtension.GiftType.fromCode(jsonReader.getInt("gift_type"));
            name = jsonReader.getString("name");
            image = jsonReader.getString("image");
            effect = jsonReader.getString("effect");
            scene = MessageScene.fromCode(jsonReader.getInt("scene"));
        }
    }

    /**
     * Requires non-null giftType and scene, whose codes are read without a check; both are null
     * after the no-arg constructor until set.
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
        return "MsgGiftRequestEntity{" +
            "diamond=" + diamond +
            ", giftId='" + giftId + '\'' +
            ", giftType=" + giftType +
            ", name='" + name + '\'' +
            ", image='" + image + '\'' +
            ", effect='" + effect + '\'' +
            ", scene=" + scene +
            '}';
    }
}
