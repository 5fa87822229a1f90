/*
 * Wraps a game's protobuf message in a ChannelMessage envelope. The envelope carries the current
 * time, the logic's game code and a command number, and is returned serialized; a null message
 * leaves the body unset.
 */
package com.live.game.sicbo;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.live.game.proto.msg.BetProto;

public abstract class BaseGameLogic implements GameLogic {

    protected ByteString buildPacket(int packetId, GeneratedMessageV3 pb) {
        BetProto.ChannelMessage.Builder bodyBuilder = BetProto.ChannelMessage.newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setGameId(getGameCode()).setCmd(packetId);
        if (pb != null) {
            bodyBuilder.setBody(pb.toByteString());
        }
        return bodyBuilder.build().toByteString();
    }
}
