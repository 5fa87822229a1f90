package com.live.game.protocol.model;

import com.live.game.protocol.message.BetAck;

/**
 * The reply to a single bet.
 */
public class SimpleBetReply extends BetAck {
}
