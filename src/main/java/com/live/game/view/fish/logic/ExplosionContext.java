/*
 * Plain holder for a bet amount, an explosion point and the caught fish ids.
 */
package com.live.game.view.fish.logic;

import java.util.List;

/**
 * What an exploding eel caught, kept until the server pays for it.
 */
public class ExplosionContext {
    public int betAmount;
    public float x;
    public float y;
    public List<Long> fishIds;
}
