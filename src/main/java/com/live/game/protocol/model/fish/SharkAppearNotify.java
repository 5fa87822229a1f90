/*
 * FishManager lays out count fish of fishType in columns of five.
 */
package com.live.game.protocol.model.fish;

/**
 * A swarm of count fish of one type comes.
 */
public class SharkAppearNotify {
    public int fishType;
    public int count;
}
