/*
 * Guide message payload holding an image, text and link, stored as a three-key JSON object in the
 * message record's path column and read back by the record constructor; Message2.getText returns
 * its text for GUIDANCE messages.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

public class GuideExtension extends MessageExtension {
    public String image;
    public String text;
    public String link;

    public GuideExtension() {
    }

    /**
     * Fields stay null when CheckUtil.isNotEmpty rejects the path; the keys read here must match
     * those written by toJson.
     */
    public GuideExtension(MessageRecord messagePO) {
        super(messagePO);
        if (CheckUtil.isNotEmpty(messagePO.getPath())) {
            JsonReader jsonReader = new JsonReader(messagePO.getPath());
            image = jsonReader.getString("image");
            text = jsonReader.getString("text");
            link = jsonReader.getString("link");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("image", image);
        writer.put("text", text);
        writer.put("link", link);

        return writer.build().toString();
    }

    @Override
    public String toString() {
        return "MsgGuideEntity{" +
            "image='" + image + '\'' +
            ", text='" + text + '\'' +
            ", link='" + link + '\'' +
            '}';
    }
}
