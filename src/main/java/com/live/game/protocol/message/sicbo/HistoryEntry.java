/*
 * A plain holder of three die values and the list of winning areas, unchecked.
 */
package com.live.game.protocol.message.sicbo;

import java.util.List;

/**
 * One round's dice and the bet areas they won.
 */
public class HistoryEntry {
    public int die1;
    public int die2;
    public int die3;
    public List<Integer> bonusArea;
}
