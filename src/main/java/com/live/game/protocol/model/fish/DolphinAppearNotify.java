/*
 * parseNotify fills it from a JackpotNotify, with code taken from the jackpot code.
 */
package com.live.game.protocol.model.fish;

/**
 * The dolphin swims for duration seconds and pays up to multiplier times the bet.
 */
public class DolphinAppearNotify {
    public int code;
    public int duration;
    public int multiplier;
}
