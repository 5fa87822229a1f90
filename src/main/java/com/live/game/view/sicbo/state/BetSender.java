/*
 * Builds SicBo's request messages as protobufs and sends them through GameNetworkSender with the
 * current game id. Every send names the scene given to register as the receiver of the reply, so
 * register sets up all later requests. Each request carries a sequence id and the total amount it
 * stakes.
 */
package com.live.game.view.sicbo.state;

import com.live.game.data.proto.GameProto;
import com.live.game.event.GameController;
import com.live.game.network.GameNetworkSender;
import com.live.game.network.MessageType;
import com.live.game.network.NetworkMessageListener;
import com.live.game.proto.msg.BetProto;
import com.live.game.protocol.message.BetEntry;

import java.util.List;

/**
 * SicBo's requests: a bet, the repeat of the last round's bets, and the ask to open the dice when
 * the result has shown. Replies go to the registered scene.
 */
public class BetSender {
    /** The round command asking to open the dice. */
    private static final int OPEN_DICE = 259;
    /**
     * Static and shared, so the last scene registered receives the replies to every request.
     */
    private static NetworkMessageListener receiver;

    public static void register(NetworkMessageListener scene) {
        receiver = scene;
    }

    public static void sendBet(long seqId, long betId, long amount) {
        // One bet of one type, with the request id set to seqId.
        GameProto.SimpleBet bet = GameProto.SimpleBet.newBuilder().setRequestId(seqId).setBetType(betId).setAmount(amount).build();
        send(MessageType.kSimpleBetReq.code, seqId, amount, bet.toByteArray());
    }

    public static void sendRepeatBet(long seqId, List<BetEntry> entries) {
        GameProto.MultiBet.Builder bet = GameProto.MultiBet.newBuilder();
        // Sums the repeated bets so the request states the total: bets of 100 and 50 send an
        // amount of 150.
        long amount = 0;
        for (BetEntry entry : entries) {
            bet.addBets(GameProto.BetItem.newBuilder().setBetType(entry.betId).setAmount(entry.betPoint));
            amount += entry.betPoint;
        }
        // An empty list still sends a request, with no bets and an amount of 0.
        send(MessageType.kMultiBetReq.code, seqId, amount, bet.build().toByteArray());
    }

    public static void sendResultReady(long seqId) {
        // A channel message carrying the current time, the game id and the OPEN_DICE command.
        BetProto.ChannelMessage open = BetProto.ChannelMessage.newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setGameId(GameController.getInstance().getGameId())
                .setCmd(OPEN_DICE)
                .build();
        // This request stakes nothing, so its amount is 0.
        send(MessageType.kGameChannel2SvrReq.code, seqId, 0, open.toByteArray());
    }

    private static void send(int type, long seqId, long amount, byte[] body) {
        GameNetworkSender.sendBet(receiver, GameController.getInstance().getGameId(), type, seqId, amount, body);
    }
}
