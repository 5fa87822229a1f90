// Stand-in for the games' engine (com.live.joystick): runs actions until they are done.
package com.live.joystick.action;

import com.live.joystick.core.Node;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionManager {
    private final List<Action> actions = new CopyOnWriteArrayList<>();

    public void addAction(Action action) {
        addAction(action, null);
    }

    public void addAction(Action action, Node target) {
        action.target = target;
        actions.add(action);
    }

    public void update(float dt) {
        for (Action action : actions) {
            if (actions.contains(action) && action.step(dt)) {
                actions.remove(action);
            }
        }
    }

    public void clear() {
        actions.clear();
    }
}
