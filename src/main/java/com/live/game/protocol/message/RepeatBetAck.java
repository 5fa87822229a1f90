/*
 * Adds nothing to BetResult; MultiBetReply extends it, keeping such replies castable to BetResult
 * when convert reads their error.
 */
package com.live.game.protocol.message;

import com.live.game.protocol.model.BetResult;

public class RepeatBetAck extends BetResult {
}
