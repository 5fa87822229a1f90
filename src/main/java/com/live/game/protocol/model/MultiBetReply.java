package com.live.game.protocol.model;

import com.live.game.protocol.message.RepeatBetAck;

/**
 * The reply to a bet on several areas at once.
 */
public class MultiBetReply extends RepeatBetAck {
}
