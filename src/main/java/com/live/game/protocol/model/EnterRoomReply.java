/*
 * Adds nothing; convert puts one in payload for both enter and create-room replies.
 */
package com.live.game.protocol.model;

import com.live.game.protocol.message.EnterRoomInfo;

public class EnterRoomReply extends EnterRoomInfo {
}
