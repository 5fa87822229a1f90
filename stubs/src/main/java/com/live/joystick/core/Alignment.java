// Stand-in for the games' engine (com.live.joystick): how a label lines up its text.
package com.live.joystick.core;

public enum Alignment {
    CENTER
}
