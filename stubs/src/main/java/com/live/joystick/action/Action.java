// Stand-in for the games' engine (com.live.joystick): an action a node or a game logic runs
// frame by frame.
package com.live.joystick.action;

import com.live.joystick.core.Node;

public abstract class Action {
    protected Node target;

    /** Advances the action by dt seconds; true once it is done. */
    protected abstract boolean step(float dt);
}
