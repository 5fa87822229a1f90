// Stand-in for the games' engine (com.live.joystick): looks up the games' texts.
package com.live.joystick.core;

public interface I18n {
    /** The text for key in the given language's table, or the default table's. */
    String getString(String language, String key);
}
