// Stand-in for the games' engine (com.live.joystick): the view a game runs in. It draws nothing;
// its touches reach the engine in scene coordinates (y up).
package com.live.joystick.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.live.joystick.core.GameEngine;
import com.live.joystick.core.TouchEvent;

public class GameView extends View {
    private final GameEngine renderer;

    public GameView(Context context, float width, float height) {
        super(context);
        renderer = new GameEngine(context, width, height);
    }

    public GameEngine getRenderer() {
        return renderer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX() * renderer.getWidth() / getWidth();
        float y = (getHeight() - event.getY()) * renderer.getHeight() / getHeight();
        renderer.dispatchTouch(new TouchEvent(event.getActionMasked(), x, y));
        return true;
    }
}
