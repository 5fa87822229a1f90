/*
 * Location message payload with coordinates, a title and a description, persisted as JSON in the
 * message record's path column. The field names differ from the JSON keys: locationTitle and
 * locationDesc are stored under title and desc, and both the record constructor and toJson use
 * those keys.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

public class LocationExtension extends MessageExtension {
    public double latitude;
    public double longitude;
    public String locationTitle;
    public String locationDesc;

    public LocationExtension() {
    }

    /**
     * Coordinates stay 0.0 and both texts null when CheckUtil.isNotEmpty rejects the path.
     */
    public LocationExtension(MessageRecord messagePO) {
        super(messagePO);
        if (CheckUtil.isNotEmpty(messagePO.getPath())) {
            JsonReader jsonReader = new JsonReader(messagePO.getPath());
            latitude = jsonReader.getDouble("latitude");
            longitude = jsonReader.getDouble("longitude");
            locationTitle = jsonReader.readString("title");
            locationDesc = jsonReader.readString("desc");
        }
    }

    /**
     * All four keys are written every time, including coordinates of 0.0 when none were set.
     */
    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("latitude", latitude);
        writer.put("longitude", longitude);
        writer.put("title", locationTitle);
        writer.put("desc", locationDesc);
        return writer.build().toString();
    }

    @Override
    public String toString() {
        return "MsgLocationEntity{" +
            "latitude=" + latitude +
            ", longitude=" + longitude +
            ", locationTitle=" + locationTitle +
            ", locationDesc=" + locationDesc +
            '}';
    }
}
