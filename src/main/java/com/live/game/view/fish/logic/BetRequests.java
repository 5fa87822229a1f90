/*
 * Builds and sends the fish game's bet requests. A plain shot goes out as a SimpleBetReq under its
 * own message type. Dolphin, eel and explosion requests are wrapped by sendChannel in a
 * ChannelMessage stamped with the time, the game id and the Selector code. Every request then
 * passes through send to GameNetworkSender together with the stored receiver. The receiver is
 * static and read at each send, so each request goes with whichever listener is set when it is
 * sent.
 */
package com.live.game.view.fish.logic;

import com.google.protobuf.MessageLite;
import com.live.game.event.GameController;
import com.live.game.network.GameNetworkSender;
import com.live.game.network.MessageType;
import com.live.game.network.NetworkMessageListener;
import com.live.game.proto.msg.BetProto;
import com.live.game.proto.msg.GameChannelProto;
import com.live.game.protocol.model.fish.Selector;
import com.live.game.view.fish.node.Fish;

import java.util.List;

/**
 * The fish game's shots: a plain fish is a simple bet, the dolphin and the eel are channel
 * requests, and so is the payout for the fish an eel took. Replies go to the receiver.
 */
public class BetRequests {
    private static NetworkMessageListener receiver;

    public static void setReceiver(NetworkMessageListener listener) {
        receiver = listener;
    }

    public static void sendFire(long fishId, int type, long amount) {
        // The fish id is used both as seqNo in the body and as the seq handed to the sender.
        BetProto.SimpleBetReq req = BetProto.SimpleBetReq.newBuilder().setSeqNo(fishId).setChoice(type).setAmount(amount).build();
        send(MessageType.kSimpleBetReq.code, fishId, amount, req.toByteArray());
    }

    /** A shot at the dolphin. */
    public static void sendFireHigh(long fishId, int type, long amount) {
        sendChannel(Selector.kDolphinBetReq, fishId, amount, GameChannelProto.FishBetReq.newBuilder().setAmount(amount).build());
    }

    /** A shot at the eel. */
    public static void sendFireLow(long fishId, int type, long amount) {
        sendChannel(Selector.kEelBetReq, fishId, amount, GameChannelProto.CashOutReq.newBuilder().setAmount(amount).build());
    }

    /** The fish an exploding eel took, to be paid at the given bet. */
    public static void sendEelBet(long seq, long amount, List<Fish> fishes) {
        GameChannelProto.BatchPayReq.Builder req = GameChannelProto.BatchPayReq.newBuilder().setAmount(amount);
        // One item per fish, carrying only its type: two fish of the same type give two items, and
        // an empty list sends a request with no items.
        for (Fish fish : fishes) {
            req.addItems(GameChannelProto.BatchPayItem.newBuilder().setFishType(fish.getType()));
        }
        sendChannel(Selector.kExplosionEelReq, seq, amount, req.build());
    }

    public static void cancelPending() {
        GameNetworkSender.cancelPending();
    }

    private static void sendChannel(Selector selector, long seq, long amount, MessageLite body) {
        // The game id is read from GameController on every call, here and in send, so a change of
        // game affects later requests only.
        BetProto.ChannelMessage message = BetProto.ChannelMessage.newBuilder()
                .setTimestamp(System.currentTimeMillis())
                .setGameId(GameController.getInstance().getGameId())
                .setCmd(selector.code)
                .setBody(body.toByteString())
                .build();
        send(MessageType.kGameChannel2SvrReq.code, seq, amount, message.toByteArray());
    }

    private static void send(int type, long seq, long amount, byte[] body) {
        GameNetworkSender.sendBet(receiver, GameController.getInstance().getGameId(), type, seq, amount, body);
    }
}
