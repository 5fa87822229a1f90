/*
 * Empty type, passed as the optional custom item of a bet.
 */
package com.live.game;

public class GameItem {
}
