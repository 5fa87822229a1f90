/*
 * Every request goes through send. send hands the bridge a one-off ChannelListener whose onData
 * decodes the reply, converts it, lets matchBet attach bet details and then calls the caller's
 * listener. sendBet records each bet in pendingBets before sending. When a reply of the same
 * message type arrives, matchBet removes the oldest such record, so replies of one type are taken
 * to come back in the order they were sent. Enter, heartbeat and balance requests share the
 * EnterGameReq body built by session.
 */
package com.live.game.network;

import com.live.GameBridge;
import com.live.game.proto.msg.BetProto;
import com.live.game.protocol.codec.MessageCodec;
import com.live.game.protocol.model.BetResult;
import com.live.game.protocol.model.GameChannelMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends game requests through the game bridge; each reply is decoded and handed to the listener
 * that sent the request. Bets are remembered until answered, so a reply carries the local sequence
 * id and the amount of the bet it answers.
 */
public class GameNetworkSender {
    /**
     * Set just before each heartbeat is sent, not when its reply comes back; volatile so readers
     * on other threads see the latest value.
     */
    private static volatile long lastHeartbeatTime;
    /** {message type, local sequence id, amount} of each bet not yet answered, oldest first. */
    private static final List<long[]> pendingBets = new ArrayList<>();

    public static long getLastHeartbeatTime() {
        return lastHeartbeatTime;
    }

    public static void sendEnterRoom(NetworkMessageListener listener, int gameId, long startTime, long tableId) {
        send(listener, gameId, MessageType.kEnterGameReq.code, session(startTime, tableId));
    }

    public static void sendHeartbeat(NetworkMessageListener listener, int gameId, long startTime, long tableId) {
        lastHeartbeatTime = System.currentTimeMillis();
        send(listener, gameId, MessageType.kLiveGameHeartbeatReq.code, session(startTime, tableId));
    }

    public static void sendScoreUpdate(NetworkMessageListener listener, int gameId, long startTime) {
        // A balance query reuses the session body with table id 0.
        send(listener, gameId, MessageType.kGameQueryBalanceReq.code, session(startTime, 0));
    }

    public static void sendBet(NetworkMessageListener listener, int gameId, int type, long localSeq, long amount, byte[] body) {
        synchronized (pendingBets) {
            // Recorded before sending, so even a reply that comes back at once finds its bet.
            pendingBets.add(new long[]{type, localSeq, amount});
        }
        send(listener, gameId, type, body);
    }

    /**
     * Drops every record without notifying anyone; replies arriving afterwards carry no amount or
     * local id.
     */
    public static void cancelPending() {
        synchronized (pendingBets) {
            pendingBets.clear();
        }
    }

    /**
     * One body shape serves enter, heartbeat and balance requests; only the table id differs.
     */
    private static byte[] session(long startTime, long tableId) {
        return BetProto.EnterGameReq.newBuilder().setStartTime(startTime).setTableId(tableId).build().toByteArray();
    }

    private static void send(NetworkMessageListener listener, final int gameId, int type, byte[] body) {
        // A new ChannelListener per request ties each reply to the listener that sent it; nameOf
        // gives the bridge the type's name, or Unknown for a code MessageType lacks.
        GameBridge.getInstance().sendCommand(gameId, type, MessageType.nameOf(type), body, new ChannelListener(listener) {
            @Override
            public void onData(int code, byte[] data) {
                // decode yields null for unreadable bytes, which convert turns into a failed
                // message with code Unknown.
                NetworkMessage message = MessageConverter.convert(gameId, MessageCodec.decode(data));
                // matchBet runs before the listener, so the message the listener sees already
                // carries the bet's amount and local id.
                matchBet(code, message);
                owner.onNetworkMessage(code, message);
            }
        });
    }

    private static void matchBet(int type, NetworkMessage message) {
        long[] bet = null;
        synchronized (pendingBets) {
            // The loop stops at the first match, so only one record is removed and no index is
            // skipped. E.g. with [4110, 7, 100] then [4110, 8, 50] pending, the first 4110 reply
            // takes seq 7 and amount 100.
            for (int i = 0; i < pendingBets.size() && bet == null; i++) {
                if (pendingBets.get(i)[0] == type) {
                    bet = pendingBets.remove(i);
                }
            }
        }
        // Replies of a type with no pending bet, such as heartbeat replies, leave the message
        // untouched.
        if (bet == null) {
            return;
        }
        // The payload type decides where the bet details go. A BetResult gets the amount and, if
        // needed, the local id. A GameChannelMessage always gets the local id.
        if (message.payload instanceof BetResult) {
            BetResult reply = (BetResult) message.payload;
            reply.bet = bet[2];
            // A sequence id sent by the server is kept; the local one fills in only when the
            // reply's is 0.
            if (reply.localSeq == 0) {
                reply.localSeq = bet[1];
            }
        } else if (message.payload instanceof GameChannelMessage) {
            ((GameChannelMessage) message.payload).localSeq = bet[1];
        } else {
            // A failed or unparsed reply has no payload, so the local id lands in extra.
            message.extra = bet[1];
        }
    }
}
