// Stand-in for the games' engine (com.live.joystick): whether the engine runs or is leaving.
package com.live.joystick.core;

public enum EngineMode {
    RUNNING,
    EXIT
}
