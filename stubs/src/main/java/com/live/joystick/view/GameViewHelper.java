// Stand-in for the games' engine (com.live.joystick): adds and removes game views by tag.
package com.live.joystick.view;

import android.view.View;
import android.view.ViewGroup;

public class GameViewHelper {

    /** Adds a game view filling the group, whose scene is width by height. */
    public static GameView addView(String tag, ViewGroup group, int width, int height) {
        GameView view = new GameView(group.getContext(), width, height);
        view.setTag(tag);
        group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Removes the view and ends its engine. */
    public static void removeView(String tag, ViewGroup group) {
        View view = group.findViewWithTag(tag);
        if (view != null) {
            group.removeView(view);
            if (view instanceof GameView) {
                ((GameView) view).getRenderer().destroy();
            }
        }
    }
}
