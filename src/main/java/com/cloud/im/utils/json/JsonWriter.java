/*
 * Collects key-value pairs into an org.json object through chained put calls, then hands out the
 * object itself or its JSON text.
 */
package com.cloud.im.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Builds the JSON that message extensions store; a null value leaves the key out and a
 * collection becomes an array.
 */
public class JsonWriter {

    private final JSONObject json = new JSONObject();

    public JsonWriter put(String key, Object value) {
        try {
            // Wrapping the collection in a JSONArray makes it serialize as a JSON array rather
            // than through the collection's own toString.
            json.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
        } catch (JSONException e) {
            // a NaN or infinite number is left out
        }
        return this;
    }

    public JSONObject build() {
        // Returns the live object, so any later put also changes what build returned.
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
