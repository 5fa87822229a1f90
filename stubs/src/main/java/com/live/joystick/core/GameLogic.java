// Stand-in for the games' engine (com.live.joystick): the logic of one game scene. The engine
// enters it when started, runs its actions and scene every frame, and exits, releases and
// destroys it when the engine goes away.
package com.live.joystick.core;

import com.live.joystick.action.ActionManager;

public abstract class GameLogic {
    private final Node scene = new Node();
    private final ActionManager actionManager = new ActionManager();

    public void start() {
        GameEngine engine = GameEngine.getInstance();
        if (engine != null) {
            engine.run(this);
        }
    }

    public Node getScene() {
        return scene;
    }

    public Node getRootNode() {
        return scene;
    }

    public ActionManager getActionManager() {
        return actionManager;
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void release() {
    }

    public void onDestroy() {
        actionManager.clear();
    }
}
