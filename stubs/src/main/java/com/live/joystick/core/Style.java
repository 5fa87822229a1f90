// Stand-in for the games' engine (com.live.joystick): the theme's text styles.
package com.live.joystick.core;

public enum Style {
    PRIMARY,
    SECONDARY
}
