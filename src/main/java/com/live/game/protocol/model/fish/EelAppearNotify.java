/*
 * Server push for an eel appearing, carrying its prize amount and its duration.
 */
package com.live.game.protocol.model.fish;

/**
 * The eel swims for duration seconds; when it explodes it takes the fish near it.
 */
public class EelAppearNotify {
    public int prizeAmount;
    public int duration;
}
