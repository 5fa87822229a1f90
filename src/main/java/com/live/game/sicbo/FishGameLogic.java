/*
 * Simulates a fish game against one in-memory balance, serving both direct SimpleBet messages and
 * channel commands wrapped in ChannelMessage envelopes. Each request handler validates the amount,
 * moves coins using random draws and the fish odds, and replies straight through the client. tick
 * runs a two-phase cycle: the normal phase periodically emits fish-swarm or bonus notifications,
 * and every 180 ticks it opens a 40-tick jackpot window whose code and multiplier the SimpleBet
 * handler consults. Ticks and handlers share all fields, and LocalGameServer calls both from its
 * single loop thread.
 */
package com.live.game.sicbo;

import android.util.SparseIntArray;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.net.Channel2;
import com.live.game.network.ChannelErrorCode;
import com.live.game.network.ErrorCode;
import com.live.game.network.MessageType;
import com.live.game.proto.msg.BetProto;
import com.live.game.proto.msg.GameChannelProto;
import com.live.game.view.GameType;
import com.live.joystick.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class FishGameLogic extends BaseGameLogic {
    /**
     * Player coins: set randomly in init, changed by every handler and reported in the replies.
     */
    private long balance;

    /**
     * 0 is the normal phase; 1 is the jackpot window opened by buildJackpotEvent.
     */
    private int phase;
    /**
     * Ticks spent in the current phase; reset to 0 on each phase change and by a jackpot win.
     */
    private int phaseTicks;
    /**
     * Ticks since the last fish swarm; a swarm may fire only once this exceeds 70.
     */
    private int fishCountdown;
    /**
     * Ticks since the last bonus notification, with the same 70-tick threshold as fishCountdown.
     */
    private int bonusCountdown;
    /**
     * Code of the open jackpot, compared against SimpleBet choices; 0 while no jackpot is open.
     */
    private int jackpotCode;
    private int jackpotMultiplier;
    private int bonusAmount;

    /**
     * Payout multiplier per fish type, matching the odds sent in buildFishStatus.
     * SparseIntArray.get returns 0 for any type not listed here.
     */
    private SparseIntArray oddsTable = new SparseIntArray();

    public FishGameLogic() {
        oddsTable.put(1, 2);
        oddsTable.put(2, 3);
        oddsTable.put(3, 5);
        oddsTable.put(4, 6);
        oddsTable.put(5, 10);
        oddsTable.put(6, 20);
        oddsTable.put(7, 25);
        oddsTable.put(8, 15);
    }

    @Override
    public int getGameCode() {
        return GameType.Fish1004.code;
    }

    @Override
    public long getBalance() {
        return balance;
    }

    @Override
    public void init() {
        // A fresh random balance on every init, so switching games in LocalGameServer resets the
        // coins.
        balance = RandomUtil.randomLong(10000L, 114514L);

        phase = 0;
        // Starting at 120 brings the first jackpot forward: the counter reaches 180 after 60
        // ticks, about a minute at the 1000 ms interval.
        phaseTicks = 120;
        // With these starting values the bonus can fire from the fourth tick, when its countdown
        // reaches 71, while a fish swarm needs 31 ticks.
        fishCountdown = 40;
        bonusCountdown = 67;
    }

    /**
     * Completes the EnterGameRsp prefilled by LocalGameServer: the fish table becomes the game
     * config and a BalanceInfo with value 1 becomes the game extra. Returns null, so entering
     * pushes no notifications.
     */
    @Override
    public List<ByteString> onEnterGame(BetProto.EnterGameRsp.Builder enterRsp) {
        GameChannelProto.FishConfig fishStatus = buildFishStatus();
        GameChannelProto.BalanceInfo balanceInfo = buildBalanceInfo();

        enterRsp.setGameConfig(fishStatus.toByteString());
        enterRsp.setGameExtra(balanceInfo.toByteString());
        return null;
    }

    /**
     * Routes a channel envelope by its cmd: 17 is a bet, 21 a cash out, 23 a batch pay, and other
     * commands are ignored. The handlers reply through client.send and add nothing to packets, so
     * the returned list is empty.
     */
    @Override
    public List<ByteString> onChannelRequest(Channel2 client, BetProto.ChannelMessage request) {
        final int msgType = MessageType.kGameChannel2SvrReq.code;
        List<ByteString> packets = new ArrayList<>();
        try {
            long subCmd = request.getCmd();
            if (subCmd == 17L) {
                GameChannelProto.FishBetReq betReq = GameChannelProto.FishBetReq.parseFrom(request.getBody());
                handleBetChannel(betReq, client, packets);
            } else if (subCmd == 21L) {
                GameChannelProto.CashOutReq cashOutReq = GameChannelProto.CashOutReq.parseFrom(request.getBody());
                handleCashOutChannel(cashOutReq, client, packets);
            } else if (subCmd == 23L) {
                GameChannelProto.BatchPayReq batchPayReq = GameChannelProto.BatchPayReq.parseFrom(request.getBody());
                handleBatchPayChannel(batchPayReq, client, packets);
            }
        } catch (InvalidProtocolBufferException e) {
            // A malformed body for a known command gets an error reply under the channel message
            // type, and the empty list is still returned.
            e.printStackTrace();
            client.sendError(msgType, ErrorCode.Unknown.code, "invalid channel body");
        }
        return packets;
    }

    /**
     * Handles only kSimpleBetReq; other raw types get no reply, and the result is always null.
     */
    @Override
    public List<ByteString> onRawRequest(Channel2 client, int msgType, byte[] body) {
        try {
            if (msgType == MessageType.kSimpleBetReq.code) {
                handleSimpleBet(client, BetProto.SimpleBetReq.parseFrom(body));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            client.sendError(msgType, ErrorCode.Unknown.code, "invalid pb");
        }
        return null;
    }

    /**
     * Phase 0 counts up to 180 ticks and then opens the jackpot window. Phase 1 lasts 40 ticks,
     * matching the duration sent in JackpotNotify, and then clears the jackpot. The fish and bonus
     * countdowns advance only in phase 0.
     */
    @Override
    public List<ByteString> tick() {
        phaseTicks++;
        List<ByteString> packets = null;

        if (phase == 0) {
            if (phaseTicks >= 180) {
                phaseTicks = 0;
                phase = 1;
                packets = buildJackpotEvent();
            }

            fishCountdown++;
            bonusCountdown++;

            // A later event in the same tick replaces the jackpot packets
            int rand = RandomUtil.randomInt(0, 100);
            // Each tick checks a single branch: a draw below 20 checks the fish swarm, and any
            // other draw checks the bonus. The countdown of the branch not chosen keeps growing,
            // so an overdue event fires on the next draw that selects it.
            if (rand < 20) {
                if (fishCountdown > 70) {
                    packets = buildFishEvent();
                    fishCountdown = 0;
                }
            } else {
                if (bonusCountdown > 70) {
                    packets = buildBonusEvent();
                    bonusCountdown = 0;
                }
            }
        } else if (phaseTicks >= 40) {
            // The jackpot window is over; clearing the code means SimpleBet choices stop entering
            // the jackpot draw.
            phase = 0;
            phaseTicks = 0;
            jackpotCode = 0;
            jackpotMultiplier = 0;
        }

        return packets;
    }

    @Override
    public long getTickIntervalMs() {
        return 1000;
    }

    /**
     * Fish table sent on entering the game, giving each type's odds, weight and speed. Its odds
     * equal oddsTable, which the bet handlers use for payouts.
     */
    private GameChannelProto.FishConfig buildFishStatus() {
        return GameChannelProto.FishConfig.newBuilder()
            .addFish(GameChannelProto.FishInfo.newBuilder().setFishType(1).setOdds(2).setWeight(120).setSpeed(100).build())
            .addFish(GameChannelProto.FishInfo.newBuilder().setFishType(2).setOdds(3).setWeight(100).setSpeed(80).build())
            .addFish(GameChannelProto.FishInfo.newBuilder().setFishType(3).setOdds(5).setWeight(80).setSpeed(80).build())
            .addFish(GameChannelProto.FishInfo.newBuilder().setFishType(4).setOdds(6).setWeight(50).setSpeed(60).build())
            .addFish(GameChannelProto.FishInfo.newBuilder().setFishType(5).setOdds(10).setWeight(20).setSpeed(60).build())
            .addFish(GameChannelProto.FishInfo.newBuilder().setFishType(6).setOdds(20).setWeight(10).setSpeed(50).build())
            .addFish(GameChannelProto.FishInfo.newBuilder().setFishType(7).setOdds(25).setWeight(5).setSpeed(40).build())
            .addFish(GameChannelProto.FishInfo.newBuilder().setFishType(8).setOdds(15).setWeight(15).setSpeed(60).build())
        .build();
    }

    private GameChannelProto.BalanceInfo buildBalanceInfo() {
        return GameChannelProto.BalanceInfo.newBuilder().setValue(1L).build();
    }

    /**
     * Opens a jackpot. The code is the hash of the current nanoTime string, an arbitrary int; a
     * SimpleBet whose choice equals it takes the jackpot draw. The multiplier comes from
     * randomInt(10, 151), and the notification goes out as command 19.
     */
    private List<ByteString> buildJackpotEvent() {
        jackpotCode = Long.toString(System.nanoTime()).hashCode();
        jackpotMultiplier = RandomUtil.randomInt(10, 151);
        GameChannelProto.JackpotNotify data = GameChannelProto.JackpotNotify.newBuilder()
                .setJackpotCode(jackpotCode).setDuration(40).setMultiplier(jackpotMultiplier).build();

        List<ByteString> packets = new ArrayList<>();

        packets.add(buildPacket(19, data));
        return packets;
    }

    /**
     * Fish swarm notification, command 16, with fixed type 101 and count 50.
     */
    private List<ByteString> buildFishEvent() {
        GameChannelProto.FishSwarmNotify data = GameChannelProto.FishSwarmNotify.newBuilder()
                .setFishType(101).setCount(50).build();

        List<ByteString> packets = new ArrayList<>();

        packets.add(buildPacket(16, data));
        return packets;
    }

    /**
     * Bonus notification, command 20: a prize from randomInt(1000, 10000), choices 1 to 5,
     * duration 10 and max count 50.
     */
    private List<ByteString> buildBonusEvent() {
        bonusAmount = RandomUtil.randomInt(1000, 10000);

        List<Integer> choices = new ArrayList<>();
        choices.add(1);
        choices.add(2);
        choices.add(3);
        choices.add(4);
        choices.add(5);
        GameChannelProto.BonusPrizeNotify data = GameChannelProto.BonusPrizeNotify.newBuilder()
                .setPrizeAmount(bonusAmount).setDuration(10).addAllChoices(choices).setMaxCount(50).build();

        List<ByteString> packets = new ArrayList<>();

        packets.add(buildPacket(20, data));
        return packets;
    }

    /**
     * Debits the stake first, then a random draw decides a payout that is credited back in full;
     * the reply always reports success. Example: choice 3 and amount 100 with a draw above 30 pays
     * 100 × 5 = 500, so the balance ends 400 higher, while a losing draw leaves it 100 lower.
     */
    private void handleSimpleBet(Channel2 client, BetProto.SimpleBetReq req) {
        if (client == null || req == null) {
            return;
        }
        final int msgType = MessageType.kSimpleBetReq.code;

        long seqNo = req.getSeqNo();
        long choice = req.getChoice();
        long amount = req.getAmount();

        if (amount <= 0) {
            client.sendError(msgType, ErrorCode.Unknown.code, "invalid parameter");
            return;
        }
        if (balance < amount) {
            client.sendError(msgType, ErrorCode.NotEnoughCoin.code, "not enough game coins");
            return;
        }

        balance -= amount;

        long won = 0;
        boolean winStatus = false;

        // A choice missing from oddsTable reads as 0 and falls back to the choice itself as the
        // multiplier, so choice 9 pays 9×.
        int odd = oddsTable.get((int) choice);
        if (odd == 0) {
            odd = (int) choice;
        }
        // A choice equal to the jackpot code takes the jackpot draw instead. A draw above 90 pays
        // amount × jackpotMultiplier (100 × 50 = 5000) and closes the window at once.
        if (choice == jackpotCode) {
            int rand = RandomUtil.randomInt(0, 100);
            if (rand > 90) {
                won = amount * jackpotMultiplier;
                winStatus = true;

                jackpotCode = 0;
                jackpotMultiplier = 0;
                phase = 0;
                phaseTicks = 0;

                balance += won;
            }
        } else {
            int rand = RandomUtil.randomInt(0, 100);
            if (rand > 30) {
                won = amount * odd;
                winStatus = true;

                balance += won;
            }
        }

        BetProto.SimpleBetRsp rsp = BetProto.SimpleBetRsp.newBuilder()
                .setGameId(getGameCode()).setSeqNo(seqNo).setBalance(balance)
                .setWinAmount(won).setWin(winStatus).setSuccess(true).build();
        client.send(msgType, rsp.toByteArray());
    }

    /**
     * Runs the same checks as SimpleBet, but the multiplier ignores fish type. A draw below 10
     * wins amount × randomInt(10, 151): amount 20 at odds 30 rewards 600, a net gain of 580. The
     * reply is envelope command 18.
     */
    private void handleBetChannel(
            GameChannelProto.FishBetReq betReq, Channel2 client, List<ByteString> packets) {
        final int msgType = MessageType.kGameChannel2SvrReq.code;

        if (betReq.getAmount() <= 0) {
            client.sendError(msgType, ChannelErrorCode.Unknown.code, "invalid parameter");
            return;
        }

        if (balance < betReq.getAmount()) {
            client.sendError(msgType, ChannelErrorCode.InsufficientBalance.code, "insufficient balance");
            return;
        }

        GameChannelProto.FishBetRsp.Builder rsp = GameChannelProto.FishBetRsp.newBuilder();
        int rand = RandomUtil.randomInt(0, 100);
        if (rand < 10) {
            int odds = RandomUtil.randomInt(10, 151);
            long reward = betReq.getAmount() * odds;
            balance -= betReq.getAmount();
            balance += reward;
            rsp.setWin(true).setOdds(odds).setReward(reward);
        } else {
            balance -= betReq.getAmount();
        }

        rsp.setBalance(balance);

        GameChannelProto.FishBetRsp data = rsp.build();
        client.send(msgType, buildPacket(18, data).toByteArray());
    }

    /**
     * The amount is always debited once it passes the checks. A draw below 20 only sets the win
     * flag and leaves the balance alone. The reply is envelope command 22.
     */
    private void handleCashOutChannel(
            GameChannelProto.CashOutReq cashOutReq, Channel2 client, List<ByteString> packets) {
        final int msgType = MessageType.kGameChannel2SvrReq.code;

        if (cashOutReq.getAmount() <= 0) {
            client.sendError(msgType, ChannelErrorCode.Unknown.code, "invalid parameter");
            return;
        }

        if (balance < cashOutReq.getAmount()) {
            client.sendError(msgType, ChannelErrorCode.InsufficientBalance.code, "insufficient balance");
            return;
        }

        GameChannelProto.CashOutRsp.Builder rsp = GameChannelProto.CashOutRsp.newBuilder();
        balance -= cashOutReq.getAmount();
        int rand = RandomUtil.randomInt(0, 100);
        if (rand < 20) {
            rsp.setWin(true);
        }

        rsp.setBalance(balance);

        GameChannelProto.CashOutRsp data = rsp.build();
        client.send(msgType, buildPacket(22, data).toByteArray());
    }

    /**
     * Each item pays the request amount times its fish type's odds, and the sum is credited.
     * Amount 10 with types 1 and 6 adds 10 × 2 + 10 × 20 = 220; an unlisted type adds 0. The reply
     * is envelope command 24.
     */
    private void handleBatchPayChannel(
            GameChannelProto.BatchPayReq batchPayReq, Channel2 client, List<ByteString> packets) {
        final int msgType = MessageType.kGameChannel2SvrReq.code;

        if (batchPayReq.getAmount() <= 0) {
            client.sendError(msgType, ChannelErrorCode.Unknown.code, "invalid parameter");
            return;
        }

        // An empty item list is rejected the same way as a bad amount.
        if (batchPayReq.getItemsCount() == 0) {
            client.sendError(msgType, ChannelErrorCode.Unknown.code, "invalid parameter");
            return;
        }

        long totalWon = 0;
        for (int i = 0; i < batchPayReq.getItemsCount(); i++) {
            GameChannelProto.BatchPayItem batchPayItem = batchPayReq.getItems(i);
            long odds = oddsTable.get(batchPayItem.getFishType());
            totalWon += (batchPayReq.getAmount() * odds);
        }

        balance += totalWon;

        client.send(msgType, buildPacket(
                24, GameChannelProto.BatchPayRsp.newBuilder()
                .setBalance(balance).build()).toByteArray());
    }
}
