/*
 * Keeps an auto-fire flag shown in its label; a press flips the flag and tells the listener.
 */
package com.live.game.view.fish.node;

import com.live.joystick.core.GameWidget;
import com.live.joystick.core.Label;
import com.live.joystick.core.TouchEvent;

/**
 * Switches auto fire on and off.
 */
public class FireButton extends GameWidget {
    private final Label label = new Label();
    private boolean autoFire;
    private Listener listener;

    public interface Listener {
        void setAutoFire(boolean enabled);
    }

    public static FireButton create() {
        return new FireButton();
    }

    private FireButton() {
        setSize(100, 100);
        setAnchor(0.5f, 0.5f);
        label.setFontSize(24);
        label.setPosition(50, 50);
        addChild(label);
        // Runs in the constructor so the label reads AUTO OFF from the start.
        setAutoFire(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Called from outside, this updates the flag and the label without telling the listener; only
     * a press in onTouch notifies it.
     */
    public void setAutoFire(boolean autoFire) {
        this.autoFire = autoFire;
        label.setText(autoFire ? "AUTO ON" : "AUTO OFF");
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        if (event.getAction() != TouchEvent.ACTION_DOWN) {
            return false;
        }
        // The flag is flipped first, so the listener receives the new value.
        setAutoFire(!autoFire);
        if (listener != null) {
            listener.setAutoFire(autoFire);
        }
        return true;
    }
}
