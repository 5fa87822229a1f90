/*
 * convert builds a NetworkMessage in three steps: the packet error, then the game, then a
 * type-specific parse of the body. errorCode always holds the packet's error. code starts equal to
 * it and, for bet replies, is replaced by the bet's own result. SicBo1000 goes to the parser
 * package's MessageParser and other games to the codec one, except multi-bets, which always use
 * the parser package. A body that fails to parse turns the message into a failure with no payload.
 */
package com.live.game.network;

import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.proto.msg.BetProto;
import com.live.game.protocol.model.BalanceQueryReply;
import com.live.game.protocol.model.BetResult;
import com.live.game.protocol.model.DecodedMessage;
import com.live.game.protocol.model.EnterRoomReply;
import com.live.game.protocol.model.GameChannelMessage;
import com.live.game.view.GameType;

/**
 * Turns a decoded packet into the message the game reads, by its type and the game it is for.
 */
public class MessageConverter {

    public static NetworkMessage convert(int gameId, DecodedMessage decoded) {
        NetworkMessage message = new NetworkMessage();
        if (decoded == null) {
            // Unreadable bytes become a failure with both codes Unknown (1); success keeps its
            // default false.
            message.errorCode = message.code = ErrorCode.Unknown.code;
            return message;
        }
        message.errorCode = message.code = decoded.errorCode;
        message.success = decoded.errorCode == ErrorCode.Ok.code;
        // A packet error keeps its code and skips the body; e.g. errorCode 2 gives success false,
        // code 2 and no payload.
        if (!message.success || decoded.body == null) {
            return message;
        }
        boolean sicBo = gameId == GameType.SicBo1000.code;
        try {
            // An unlisted code maps to Unknown and falls to default, as do exit and heartbeat
            // replies, leaving success true with no payload.
            switch (MessageType.fromCode(decoded.type)) {
                case kEnterGameReq:
                // Creating a room is answered with the same EnterGameRsp as entering one.
                case kCreateGameRoomReq:
                    message.payload = enterReply(BetProto.EnterGameRsp.parseFrom(decoded.body));
                    break;
                case kGameQueryBalanceReq:
                    BalanceQueryReply balance = new BalanceQueryReply();
                    // Only the balance is read from QueryBalanceRsp.
                    balance.balance = BetProto.QueryBalanceRsp.parseFrom(decoded.body).getBalance();
                    message.payload = balance;
                    break;
                case kSimpleBetReq:
                    message.payload = sicBo ? com.live.game.protocol.parser.MessageParser.parseBetReply(decoded.body)
                            : com.live.game.protocol.codec.MessageParser.parseBetReply(decoded.body);
                    // Here code leaves errorCode behind. E.g. a clean packet whose bet failed
                    // gives errorCode 0 and success true, but code 1 from the codec parser.
                    message.code = ((BetResult) message.payload).error;
                    break;
                case kMultiBetReq:
                    // Multi-bet replies use the parser package for every game.
                    message.payload = com.live.game.protocol.parser.MessageParser.parseRepeatBetReply(decoded.body);
                    message.code = ((BetResult) message.payload).error;
                    break;
                case kGameChannel2SvrReq:
                case kGameChannelNotifyApp:
                    BetProto.ChannelMessage channel = BetProto.ChannelMessage.parseFrom(decoded.body);
                    byte[] body = channel.getBody().toByteArray();
                    // SicBo gets a parsed channel payload. Other games keep the raw selector and
                    // bytes as payload, and get any recognized push in notification, which stays
                    // null for other selectors.
                    if (sicBo) {
                        message.payload = com.live.game.protocol.parser.MessageParser.parseChannel(channel.getCmd(), body);
                    } else {
                        // Kept raw so the game can dispatch on selector; matchBet may later set
                        // its localSeq.
                        GameChannelMessage raw = new GameChannelMessage();
                        raw.selector = channel.getCmd();
                        raw.data = body;
                        message.payload = raw;
                        message.notification = com.live.game.protocol.codec.MessageParser.parseNotify(raw.selector, body);
                    }
                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            // Catches failures from the outer parseFrom calls and from the parsers that throw;
            // e.g. a corrupt bet reply becomes success false, code 1, payload null.
            message.success = false;
            message.errorCode = message.code = ErrorCode.Unknown.code;
            message.payload = null;
        }
        return message;
    }

    private static EnterRoomReply enterReply(BetProto.EnterGameRsp rsp) {
        EnterRoomReply reply = new EnterRoomReply();
        reply.balance = rsp.getBalance();
        reply.betRanks = rsp.getBetOptionList();
        // Config and extra stay as raw bytes for each game's own parser.
        reply.config = rsp.getGameConfig().toByteArray();
        reply.state = rsp.getGameExtra().toByteArray();
        return reply;
    }
}
