/*
 * Turns protobuf bytes from the bet server into the SicBo message objects the view uses. Each
 * public method parses one protobuf type and copies its fields across. Settlement and state share
 * the helpers award, seats, history and bets, so both build seat lists and dice results the same
 * way. parseConfig and parseState swallow a parse failure and return null. parseChannel,
 * parseBetReply and parseRepeatBetReply let InvalidProtocolBufferException reach the caller. No
 * state is kept between calls.
 */
package com.live.game.protocol.parser;

import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.data.proto.BetProto;
import com.live.game.data.proto.GameProto;
import com.live.game.protocol.message.BetEntry;
import com.live.game.protocol.message.sicbo.AwardResult;
import com.live.game.protocol.message.sicbo.BetConfigEntry;
import com.live.game.protocol.message.sicbo.BetTimeNotify;
import com.live.game.protocol.message.sicbo.HistoryEntry;
import com.live.game.protocol.message.sicbo.TableConfig;
import com.live.game.protocol.message.sicbo.TableState;
import com.live.game.protocol.message.sicbo.TopFiveEntry;
import com.live.game.protocol.message.sicbo.UserBetInfo;
import com.live.game.protocol.message.sicbo.WaitingAwardNotify;
import com.live.game.protocol.model.MultiBetReply;
import com.live.game.protocol.model.SimpleBetReply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads SicBo's messages; parseConfig and parseState return null for bytes they cannot read.
 */
public class MessageParser {
    /**
     * Cap on the seats copied by seats(); extra players in a message are dropped without an error.
     */
    private static final int TOP_FIVE = 5;

    public static TableConfig parseConfig(byte[] data) {
        try {
            TableConfig config = new TableConfig();
            config.config = new ArrayList<>();
            // Options keep their message order, and an empty options list still gives a config
            // whose list is empty rather than null.
            for (BetProto.RoundOption option : BetProto.RoundConfig.parseFrom(data).getOptionsList()) {
                BetConfigEntry entry = new BetConfigEntry();
                entry.betId = option.getIndex();
                entry.odds = option.getOdds();
                config.config.add(entry);
            }
            return config;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public static TableState parseState(byte[] data) {
        try {
            // A failure here reaches the catch before any TableState exists, so callers get either
            // a filled state or null.
            BetProto.GameState game = BetProto.GameState.parseFrom(data);
            TableState state = new TableState();
            state.tableStatus = game.getState();
            state.leftTime = game.getCountdown();
            state.currentUsrNum = game.getPlayersCount();
            state.recommendIndex = game.getSeed();
            state.showPersonInfoOpen = game.getOpen();
            state.topFive = seats(game.getPlayersList());
            // The state carries only the latest dice, so history is always one entry;
            // Collections.singletonList makes that list immutable, and adding to it throws
            // UnsupportedOperationException.
            state.history = Collections.singletonList(history(game.getDice()));
            // allUsrBet comes from the playerBets list and ownBet from the totalBets list, each as
            // one BetEntry per item in order.
            state.allUsrBet = bets(game.getPlayerBetsList());
            state.ownBet = bets(game.getTotalBetsList());
            return state;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The push or reply a round command carries, or null for any other command. */
    public static Object parseChannel(int cmd, byte[] data) throws InvalidProtocolBufferException {
        // Dispatch is on the raw command value: 256 carries a Countdown, 257 a WinnerNotice, 258 a
        // Settlement and 260 a BetResult. Any other value, 259 included, returns null without
        // reading data.
        if (cmd == 256) {
            BetTimeNotify notify = new BetTimeNotify();
            notify.betTime = BetProto.Countdown.parseFrom(data).getSeconds();
            return notify;
        } else if (cmd == 257) {
            BetProto.WinnerNotice winner = BetProto.WinnerNotice.parseFrom(data);
            WaitingAwardNotify notify = new WaitingAwardNotify();
            // When no winner is set, protobuf's getWinner() returns the default instance, so uid
            // and name come back as field defaults instead of throwing.
            notify.winnerUid = winner.getWinner().getUid();
            notify.winnerName = winner.getWinner().getName();
            notify.amount = winner.getAmount();
            return notify;
        } else if (cmd == 258) {
            return award(BetProto.Settlement.parseFrom(data));
        } else if (cmd == 260) {
            BetProto.BetResult bet = BetProto.BetResult.parseFrom(data);
            UserBetInfo info = new UserBetInfo();
            info.uid = bet.getUid();
            info.betId = bet.getBetIndex();
            info.usrBet = bet.getAmount();
            info.betAreaSum = bet.getPlayerTotal();
            return info;
        }
        return null;
    }

    /**
     * Unlike parseConfig, a bad payload is not caught here; the exception goes to the caller.
     */
    public static SimpleBetReply parseBetReply(byte[] data) throws InvalidProtocolBufferException {
        GameProto.SimpleBetResp rsp = GameProto.SimpleBetResp.parseFrom(data);
        SimpleBetReply reply = new SimpleBetReply();
        reply.error = rsp.getErrorCode();
        reply.balance = rsp.getBalance();
        reply.bonusPoint = rsp.getPayout();
        reply.localSeq = rsp.getRequestId();
        return reply;
    }

    public static MultiBetReply parseRepeatBetReply(byte[] data) throws InvalidProtocolBufferException {
        GameProto.MultiBetResp rsp = GameProto.MultiBetResp.parseFrom(data);
        MultiBetReply reply = new MultiBetReply();
        reply.error = rsp.getErrorCode();
        reply.balance = rsp.getBalance();
        reply.bonusPoint = rsp.getPayout();
        return reply;
    }

    /**
     * lastTopFive takes every settlement player with only uid and win set, leaving name and avatar
     * unset and applying no five-entry cap. topFive comes from the avatar list and is capped by
     * seats().
     */
    private static AwardResult award(BetProto.Settlement settlement) {
        AwardResult award = new AwardResult();
        award.result = history(settlement.getDice());
        award.latestBalance = settlement.getBalance();
        award.myBonus = settlement.getTotalWin();
        award.otherBonus = settlement.getPlayerWin();
        award.lastTopFive = new ArrayList<>();
        for (BetProto.PlayerSummary summary : settlement.getPlayersList()) {
            TopFiveEntry entry = new TopFiveEntry();
            entry.uid = summary.getUid();
            entry.totalBonus = summary.getWin();
            award.lastTopFive.add(entry);
        }
        award.topFive = seats(settlement.getAvatarsList());
        // awardTime and readyTime both take the settlement's single duration value.
        award.awardTime = settlement.getDuration();
        award.readyTime = settlement.getDuration();
        return award;
    }

    private static List<TopFiveEntry> seats(List<GameProto.Player> players) {
        List<TopFiveEntry> seats = new ArrayList<>();
        // Both bounds are needed, players.size() for short lists and TOP_FIVE for long ones. With
        // 7 players, i runs 0 to 4 and five entries come back; with 3 players, three come back.
        for (int i = 0; i < players.size() && i < TOP_FIVE; i++) {
            TopFiveEntry entry = new TopFiveEntry();
            entry.uid = players.get(i).getUid();
            entry.name = players.get(i).getName();
            entry.avatar = players.get(i).getAvatar();
            seats.add(entry);
        }
        return seats;
    }

    private static HistoryEntry history(BetProto.Dice dice) {
        HistoryEntry entry = new HistoryEntry();
        entry.die1 = dice.getDie1();
        entry.die2 = dice.getDie2();
        entry.die3 = dice.getDie3();
        // bonusArea holds just the one result value, in an immutable single-element list.
        entry.bonusArea = Collections.singletonList(dice.getResult());
        return entry;
    }

    /**
     * Keeps item order; an empty input gives an empty, mutable ArrayList.
     */
    private static List<BetEntry> bets(List<GameProto.BetItem> items) {
        List<BetEntry> bets = new ArrayList<>();
        for (GameProto.BetItem item : items) {
            BetEntry entry = new BetEntry();
            entry.betId = item.getBetType();
            entry.betPoint = item.getAmount();
            bets.add(entry);
        }
        return bets;
    }
}
