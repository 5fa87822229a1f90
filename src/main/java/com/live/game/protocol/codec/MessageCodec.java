/*
 * encode and decode mirror each other over BetProto.GamePacket. encode wraps a type, an error and
 * a body. decode returns them as a DecodedMessage, or null for bytes that are not a packet.
 * Channel2 and AppBridge encode, and GameNetworkSender's listener decodes.
 */
package com.live.game.protocol.codec;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.proto.msg.BetProto;
import com.live.game.protocol.model.DecodedMessage;

/**
 * Writes and reads the packet every game reply and push travels in.
 */
public class MessageCodec {

    public static byte[] encode(int type, int errorCode, String errorMessage, byte[] body) {
        BetProto.GamePacket.Builder packet = BetProto.GamePacket.newBuilder().setType(type).setErrorCode(errorCode);
        // A null message or null body is left unset, so Channel2.send's packets carry no error
        // text and sendError's carry no body.
        if (errorMessage != null) {
            packet.setErrorMsg(errorMessage);
        }
        if (body != null) {
            packet.setBody(ByteString.copyFrom(body));
        }
        return packet.build().toByteArray();
    }

    /** Returns null for bytes that are no packet. */
    public static DecodedMessage decode(byte[] data) {
        // Null bytes and unparseable bytes both give null, which convert reports as Unknown.
        if (data == null) {
            return null;
        }
        try {
            BetProto.GamePacket packet = BetProto.GamePacket.parseFrom(data);
            DecodedMessage message = new DecodedMessage();
            message.type = packet.getType();
            message.errorCode = packet.getErrorCode();
            message.errorMessage = packet.getErrorMsg();
            // An absent body decodes to a zero-length array, not null.
            message.body = packet.getBody().toByteArray();
            return message;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }
}
