/*
 * Wraps an org.json object so that a bad or missing value never throws.
 */
package com.cloud.im.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JSON that message extensions store. Unparsable JSON reads as an empty object; a
 * missing key gives null for strings (optString gives ""), 0, false or an empty list.
 */
public class JsonReader {

    private JSONObject json;

    public JsonReader(String jsonString) {
        try {
            // A null string is caught here, along with malformed text, and both read as an empty
            // object.
            json = new JSONObject(jsonString);
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
    }

    public String getString(String key) {
        // isNull is true for a missing key and for a JSON null. Checking it first makes a JSON
        // null read as null rather than as text.
        return json.isNull(key) ? null : json.optString(key);
    }

    public String readString(String key) {
        return getString(key);
    }

    public String optString(String key) {
        // Like getString, but both absent cases give "" instead of null.
        return json.isNull(key) ? "" : json.optString(key);
    }

    public int getInt(String key) {
        // optInt also converts numbers written as strings, so "12" reads as 12. Anything else
        // reads as 0.
        return json.optInt(key);
    }

    public long getLong(String key) {
        return json.optLong(key);
    }

    public double getDouble(String key) {
        // The explicit default of 0 replaces optDouble's own NaN for a missing or non-numeric
        // value.
        return json.optDouble(key, 0);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key);
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        // A value that is not an array gives null here, so the method returns an empty list.
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString turns each element into text, so a number 5 becomes "5".
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
