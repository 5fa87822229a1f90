/*
 * Adds nothing to EnterRoomMessage; EnterRoomReply extends it and is what convert fills through
 * enterReply.
 */
package com.live.game.protocol.message;

import com.live.game.protocol.model.EnterRoomMessage;

public class EnterRoomInfo extends EnterRoomMessage {
}
