/*
 * Filled by MessageConverter.enterReply; config and state stay as raw bytes for each game to parse
 * itself.
 */
package com.live.game.protocol.model;

import java.util.List;

/**
 * The reply to entering a game room: the balance, the bet amounts offered, and the game's own
 * config and table state.
 */
public class EnterRoomMessage {
    public long balance;
    public List<Long> betRanks;
    public byte[] config;
    public byte[] state;
}
