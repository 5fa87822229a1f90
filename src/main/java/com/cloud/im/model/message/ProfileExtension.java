/*
 * Profile payload with a user number, nickname and avatar, built by Message2 for LIKE messages and
 * stored as JSON under the keys uin, nick and avatar in the record's path column.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

public class ProfileExtension extends MessageExtension {
    public long uin;
    public String nick;
    public String avatar;

    public ProfileExtension() {
    }

    /**
     * uin stays 0 and the strings null when CheckUtil.isNotEmpty rejects the path; the base
     * constructor refuses a null record.
     */
    public ProfileExtension(MessageRecord messagePO) {
        super(messagePO);
        if (CheckUtil.isNotEmpty(messagePO.getPath())) {
            JsonReader jsonReader = new JsonReader(messagePO.getPath());
            uin = jsonReader.getLong("uin");
            nick = jsonReader.getString("nick");
            avatar = jsonReader.getString("avatar");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("uin", uin);
        writer.put("nick", nick);
        writer.put("avatar", avatar);

        return writer.build().toString();
    }
}
