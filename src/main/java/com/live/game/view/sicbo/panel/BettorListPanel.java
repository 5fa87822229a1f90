/*
 * Shows the chips bet on the table as labels, one child per bet. A chip's place follows its bet
 * area's centre, shifted along x by its slot so that chips of different bettors don't overlap.
 * setBettors rebuilds the chips from the host's list, all in the slot for everyone else. showAward
 * removes the chips of areas that did not win before it runs the given callback.
 */
package com.live.game.view.sicbo.panel;

import com.live.game.protocol.message.BetEntry;
import com.live.game.protocol.message.sicbo.AwardResult;
import com.live.joystick.action.CallbackAction;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;

import java.util.List;

/**
 * The chips on the table. Each chip comes from a slot: 0 is the user, 1 to 5 the seats and 6
 * everyone else.
 */
public class BettorListPanel extends Node {

    private static class Chip extends Label {
        final int slot;
        final int betId;

        Chip(int slot, int betId, long amount) {
            this.slot = slot;
            this.betId = betId;
            setFontSize(20);
            setText(String.valueOf(amount));
            float[] centre = BetArea.centreOf(betId);
            // Each slot moves the chip 30 to the right: on the big area (centre 140, 270), slot 0
            // sits at 50, 240 and slot 6 at 230, 240.
            setPosition(centre[0] - 90 + slot * 30, centre[1] - 30);
        }
    }

    public static BettorListPanel create() {
        return new BettorListPanel();
    }

    public void addBettor(int slot, int betId, long amount) {
        addChild(new Chip(slot, betId, amount));
    }

    public void setBettors(List<BetEntry> bets) {
        // Clears the old chips first, so a null or empty list leaves the table empty.
        reset();
        if (bets == null) {
            return;
        }
        for (BetEntry bet : bets) {
            // Bets of zero or less get no chip.
            if (bet.betPoint > 0) {
                addBettor(6, (int) bet.betId, bet.betPoint);
            }
        }
    }

    public void reset() {
        // Also stops a pending award callback, so it cannot run after the table was cleared.
        stopAllActions();
        removeAllChildren();
    }

    /** Takes the chips of the areas that lost, then runs done. */
    public void showAward(AwardResult award, TopFivePanel seats, CallbackAction done) {
        List<Integer> won = award.result.bonusArea;
        for (Node child : getChildren()) {
            // Every child is taken to be a Chip; a chip stays only if its bet type is among the
            // award's winning areas.
            if (!won.contains(((Chip) child).betId)) {
                removeChild(child);
            }
        }
        runAction(done);
    }
}
