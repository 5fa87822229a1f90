/*
 * A single public field; the notice carries nothing but the duration.
 */
package com.live.game.protocol.message.sicbo;

/**
 * Betting has started and lasts betTime seconds.
 */
public class BetTimeNotify {
    public int betTime;
}
