/*
 * Turns fish-game protobuf bodies into the model classes the game reads, copying fields one to one
 * under new names; e.g. a reward becomes bonusPoint and a win flag becomes destroy. parseBetReply
 * and parseNotify let InvalidProtocolBufferException through, and MessageConverter.convert catches
 * it and marks the message failed. The per-response parsers catch it themselves and return null,
 * so their callers must check for null.
 */
package com.live.game.protocol.codec;

import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.network.ChannelErrorCode;
import com.live.game.proto.msg.BetProto;
import com.live.game.proto.msg.GameChannelProto;
import com.live.game.protocol.model.SimpleBetReply;
import com.live.game.protocol.model.fish.DolphinAppearNotify;
import com.live.game.protocol.model.fish.DolphinBetResponse;
import com.live.game.protocol.model.fish.EelAppearNotify;
import com.live.game.protocol.model.fish.EelBetResponse;
import com.live.game.protocol.model.fish.EelExplosionResponse;
import com.live.game.protocol.model.fish.RoomState;
import com.live.game.protocol.model.fish.Selector;
import com.live.game.protocol.model.fish.SharkAppearNotify;

/**
 * Reads the fish game's messages; each parser returns null for bytes it cannot read.
 */
public class MessageParser {

    public static SimpleBetReply parseBetReply(byte[] data) throws InvalidProtocolBufferException {
        BetProto.SimpleBetRsp rsp = BetProto.SimpleBetRsp.parseFrom(data);
        SimpleBetReply reply = new SimpleBetReply();
        // The success flag collapses to two codes, true to Ok (0) and false to Unknown (1);
        // convert copies this into NetworkMessage.code.
        reply.error = rsp.getSuccess() ? ChannelErrorCode.Ok.code : ChannelErrorCode.Unknown.code;
        reply.balance = rsp.getBalance();
        // The win amount is stored as bonusPoint.
        reply.bonusPoint = rsp.getWinAmount();
        // The server's sequence number; GameNetworkSender.matchBet keeps it unless it is 0, in
        // which case the locally recorded id replaces it.
        reply.localSeq = rsp.getSeqNo();
        return reply;
    }

    public static DolphinBetResponse parseDolphinBetResponse(byte[] data) {
        try {
            GameChannelProto.FishBetRsp rsp = GameChannelProto.FishBetRsp.parseFrom(data);
            // error is never set here and stays 0.
            DolphinBetResponse response = new DolphinBetResponse();
            response.silverBalance = rsp.getBalance();
            response.destroy = rsp.getWin();
            response.odds = rsp.getOdds();
            // The reward is stored as bonusPoint and the win flag as destroy.
            response.bonusPoint = rsp.getReward();
            return response;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public static EelBetResponse parseEelBetResponse(byte[] data) {
        try {
            GameChannelProto.CashOutRsp rsp = GameChannelProto.CashOutRsp.parseFrom(data);
            EelBetResponse response = new EelBetResponse();
            // Only the balance and the win flag are copied from CashOutRsp.
            response.silverBalance = rsp.getBalance();
            response.destroy = rsp.getWin();
            return response;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public static EelExplosionResponse parseEelExplosionResponse(byte[] data) {
        try {
            EelExplosionResponse response = new EelExplosionResponse();
            // Only the balance is read from BatchPayRsp.
            response.silverBalance = GameChannelProto.BatchPayRsp.parseFrom(data).getBalance();
            return response;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public static RoomState parseRoomState(byte[] data) {
        try {
            RoomState state = new RoomState();
            // BalanceInfo's value is stored unchanged as firstBetIndex.
            state.firstBetIndex = GameChannelProto.BalanceInfo.parseFrom(data).getValue();
            return state;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The push a selector names, or null for any other selector. */
    public static Object parseNotify(int selector, byte[] data) throws InvalidProtocolBufferException {
        // Selectors are matched by code; e.g. the kDolphinBrd code gives a DolphinAppearNotify
        // with the jackpot's code, duration and multiplier.
        if (selector == Selector.kSharkAppearBrd.code) {
            GameChannelProto.FishSwarmNotify swarm = GameChannelProto.FishSwarmNotify.parseFrom(data);
            SharkAppearNotify notify = new SharkAppearNotify();
            notify.fishType = swarm.getFishType();
            notify.count = swarm.getCount();
            return notify;
        } else if (selector == Selector.kDolphinBrd.code) {
            GameChannelProto.JackpotNotify jackpot = GameChannelProto.JackpotNotify.parseFrom(data);
            DolphinAppearNotify notify = new DolphinAppearNotify();
            notify.code = jackpot.getJackpotCode();
            notify.duration = jackpot.getDuration();
            notify.multiplier = jackpot.getMultiplier();
            return notify;
        } else if (selector == Selector.kEelBrad.code) {
            GameChannelProto.BonusPrizeNotify prize = GameChannelProto.BonusPrizeNotify.parseFrom(data);
            EelAppearNotify notify = new EelAppearNotify();
            notify.prizeAmount = prize.getPrizeAmount();
            notify.duration = prize.getDuration();
            return notify;
        }
        // Any other selector yields null, so convert leaves notification null for ordinary channel
        // replies.
        return null;
    }
}
