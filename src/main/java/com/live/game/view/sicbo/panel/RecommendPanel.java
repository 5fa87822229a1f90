/*
 * Lets the user pick the chip value and ask to repeat the last round's bets. Each of the four
 * click areas maps by index to a value in CHIPS, and choosing one writes that value into the
 * shared BetState and into the label. The repeat area calls the listener only while
 * setEnabled(true) is in force, and the owner decides when that is.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.view.sicbo.state.BetState;
import com.live.joystick.core.GameWidget;
import com.live.joystick.core.Label;
import com.live.joystick.core.TouchEvent;
import com.live.joystick.ui.ClickArea;

import java.util.ArrayList;
import java.util.List;

/**
 * The chips to bet with, one of them chosen, and the button that repeats the last round's bets.
 */
public class RecommendPanel extends GameWidget implements ClickArea.OnClickListener {
    private static final long[] CHIPS = {10, 100, 1000, 10000};
    private final List<ClickArea> chips = new ArrayList<>();
    /**
     * Clicks here go to the listener, while clicks on the chip areas choose a value.
     */
    private final ClickArea repeat = new ClickArea(100, 50);
    private final Label chosen = new Label();
    /**
     * Starts false, so the repeat button does nothing until the owner enables it.
     */
    private boolean repeatEnabled;
    private RecommendListener listener;

    public interface RecommendListener {
        void repeatLastBet();
    }

    public static RecommendPanel create() {
        return new RecommendPanel();
    }

    private RecommendPanel() {
        for (int i = 0; i < CHIPS.length; i++) {
            ClickArea chip = new ClickArea(60, 50);
            chip.setPosition(40 + i * 70, 40);
            chip.setOnClickListener(this);
            chips.add(chip);
            addChild(chip);
        }
        repeat.setPosition(560, 40);
        repeat.setOnClickListener(this);
        addChild(repeat);
        chosen.setFontSize(20);
        chosen.setPosition(150, 80);
        addChild(chosen);
        // Chooses the 10 chip at once, so BetState's amount is set as soon as the panel exists.
        setRecommendIndex(0);
    }

    public void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    /** Chooses the chip the table recommends. */
    public void setRecommendIndex(int index) {
        // floorMod wraps any index into 0 to 3: 5 chooses 100 and -1 chooses 10000.
        choose(Math.floorMod(index, CHIPS.length));
    }

    /** Switches the repeat button only; the chips can always be chosen. */
    @Override
    public void setEnabled(boolean enabled) {
        repeatEnabled = enabled;
    }

    @Override
    public boolean onClicked(ClickArea area, TouchEvent event, int eventType) {
        // Only the press counts; other event types are not consumed.
        if (eventType != TouchEvent.ACTION_DOWN) {
            return false;
        }
        if (area == repeat) {
            if (repeatEnabled && listener != null) {
                listener.repeatLastBet();
            }
        } else {
            // indexOf gives the area's place in chips, which is also its place in CHIPS, since
            // both were filled in the same loop.
            choose(chips.indexOf(area));
        }
        return true;
    }

    private void choose(int index) {
        BetState.getInstance().setBetAmount(CHIPS[index]);
        chosen.setText(String.valueOf(CHIPS[index]));
    }
}
