// Stand-in for the games' engine (com.live.joystick): the games' texts, loaded from JSON of the
// form {"en": {"key": "text", ...}, ...}; "en" is the default table.
package com.live.joystick.core;

import com.live.joystick.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class I18nService implements I18n {
    private JSONObject tables = new JSONObject();

    public void load(String json) {
        if (json == null) {
            return;
        }
        try {
            tables = new JSONObject(json);
        } catch (JSONException e) {
            Logger.error("I18nService", "invalid texts:", e);
        }
    }

    @Override
    public String getString(String language, String key) {
        JSONObject table = language == null ? null : tables.optJSONObject(language);
        if (table == null || !table.has(key)) {
            table = tables.optJSONObject("en");
        }
        return table == null ? "" : table.optString(key, "");
    }

    /** Like getString, but a key with no text stands for itself. */
    public String translate(String language, String key) {
        String text = getString(language, key);
        return text.isEmpty() ? key : text;
    }
}
