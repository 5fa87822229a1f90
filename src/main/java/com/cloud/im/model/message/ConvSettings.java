/*
 * Per-conversation settings with a single remind flag; toString writes it as a JSON object keyed
 * isRemind through the project's JsonWriter, and parseJson reads that same shape back.
 */
package com.cloud.im.model.message;

import android.util.Log;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

public class ConvSettings {
    private boolean remind;

    public ConvSettings() {
        // Reminders default to on; parseJson only overwrites the flag after a successful read, so
        // a fresh object whose parse fails still reports true.
        remind = true;
    }

    /**
     * 解析json
     */
    public boolean parseJson(String jsonString) {
        try {
            JsonReader reader = new JsonReader(jsonString);
            remind = reader.getBoolean("isRemind");
            return true;
        } catch (Exception e) {
            Log.e("ConvSettings", "json error", e);
            // Any exception from building the reader or reading the key is logged and turned into
            // a false result instead of propagating.
            return false;
        }
    }

    @Override
    public String toString() {
        JsonWriter writer = new JsonWriter();
        writer.put("isRemind", remind);
        return writer.build().toString();
    }

}
