/*
 * Simulates a sic bo round locally and answers game requests with protobuf payloads. tick() moves
 * a phase counter forward and queues the packets from buildStartMessage, buildRandomBet,
 * buildWinnerNotice and buildSettlement. init() then resets the round. handleSimpleBet and
 * handleMultiBet are reached through onRawRequest and accept the user's bets only in the betting
 * phase. They share balance, highestBid, playerBets and totalBets with the settlement.
 * onChannelRequest can end the waiting phase early by settling on request, and onEnterGame packs
 * the option odds and a state snapshot into the enter response.
 */
package com.live.game.sicbo;

import android.util.LongSparseArray;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.protocol.message.BetEntry;
import com.live.game.data.model.PlayerInfo;
import com.live.game.protocol.message.sicbo.HistoryEntry;
import com.live.game.data.proto.BetProto.BetResult;
import com.live.game.data.proto.BetProto.Countdown;
import com.live.game.data.proto.BetProto.Dice;
import com.live.game.data.proto.BetProto.GameState;
import com.live.game.data.proto.BetProto.PlayerSummary;
import com.live.game.data.proto.BetProto.Prize;
import com.live.game.data.proto.BetProto.RoundConfig;
import com.live.game.data.proto.BetProto.RoundOption;
import com.live.game.data.proto.BetProto.Settlement;
import com.live.game.data.proto.BetProto.WinnerNotice;
import com.live.game.data.proto.GameProto.BetItem;
import com.live.game.data.proto.GameProto.MultiBet;
import com.live.game.data.proto.GameProto.MultiBetResp;
import com.live.game.data.proto.GameProto.Player;
import com.live.game.data.proto.GameProto.SimpleBet;
import com.live.game.data.proto.GameProto.SimpleBetResp;
import com.live.game.event.GameController;
import com.live.game.net.Channel2;
import com.live.game.network.ChannelErrorCode;
import com.live.game.network.ErrorCode;
import com.live.game.network.MessageType;
import com.live.game.proto.msg.BetProto.ChannelMessage;
import com.live.game.proto.msg.BetProto.EnterGameRsp;
import com.live.game.view.GameType;
import com.live.joystick.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Local sic bo round driven by tick(), once per second (see getTickIntervalMs). Phases run init (3
 * ticks), betting (10 ticks), waiting for result (5 ticks) and game over (10 ticks), then init()
 * starts the next round.
 */
public class SicBoGame extends BaseGameLogic {
    /**
     * Phase identifiers kept in phase; tick() switches on them, and the request handlers compare
     * against PhasePlaying and PhaseWaitingResult.
     */
    private static final int PhaseInit           = 0;
    private static final int PhasePlaying        = 1;
    private static final int PhaseWaitingResult  = 2;
    private static final int PhaseGameOver       = 3;

    private int phase;
    /**
     * The tick length of the current phase. buildGameState reports phaseDuration - phaseTicks as
     * the countdown, e.g. 10 - 4 = 6 after four betting ticks. tick() compares against literal
     * limits, so this value must be kept in step with them.
     */
    private int phaseDuration;
    private int phaseTicks;
    /**
     * The local user's coins. init() randomises them, accepted bets reduce them and settlement
     * adds the table's total win.
     */
    private long balance;
    /**
     * Sum of the user's accepted bets this round. At 10000 or more it makes the user the announced
     * winner and unlocks the early-settle command.
     */
    private long highestBid;
    private List<PlayerInfo> players = new ArrayList<>();
    /**
     * One entry per option, where the list index equals betId (0 to 2). Handlers index these lists
     * directly with the validated bet type.
     */
    private List<BetEntry> playerBets = new ArrayList<>();
    private List<BetEntry> totalBets = new ArrayList<>();
    private List<HistoryEntry> history = new ArrayList<>();
    /**
     * Per-uid stakes on the three options, filled only by buildRandomBet. Settlement reads the
     * lists for uid 0 and for each seat player's uid.
     */
    private LongSparseArray<List<BetEntry>> betsByUid = new LongSparseArray<>();

    /**
     * Creates five seat players with random uids, then binds seat 0 to the controller's user id.
     * It also creates three zeroed entries in each bet list.
     */
    public SicBoGame() {
        super();
        // 初始化TOP5，并绑定自己
        // top5_0 ~ top5_4
        for (int i = 0; i < 5; i++) {
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.userName = String.format(Locale.ENGLISH, "top5_%d", i);
            playerInfo.avatar = String.format(Locale.ENGLISH, "avatar_top_%d.png", i);
            playerInfo.uid = RandomUtil.randomLong(1L, 10000000L);
            if (i == 0) {
                playerInfo.userName = "myself";
                playerInfo.uid = GameController.getInstance().getUserId();
            }
            players.add(playerInfo);
        }
        // 下注选项从0~2
        for (int i = 0; i < 3; i++) {
            BetEntry betEntry = new BetEntry();
            betEntry.betId = i;
            betEntry.betPoint = 0;
            BetEntry totalBet = new BetEntry();
            totalBet.betId = i;
            totalBet.betPoint = 0;

            // The two lists hold separate BetEntry objects, so the user's stake and the table
            // total for the same option are updated independently.
            playerBets.add(betEntry);
            totalBets.add(totalBet);
        }
    }

    @Override
    public int getGameCode() {
        return GameType.SicBo1000.code;
    }

    @Override
    public long getBalance() {
        return balance;
    }

    @Override
    public void init() {
        // 初始化状态，并随机给予金额
        phase = PhaseInit;
        // Matches the three-tick limit that tick() checks for PhaseInit.
        phaseDuration = 3;
        phaseTicks = 0;
        balance = RandomUtil.randomLong(10000L, 114514L);
        betsByUid.clear();
        highestBid = 0;
        for (BetEntry betEntry : totalBets) {
            betEntry.betPoint = 0;
        }
        for (BetEntry betEntry : playerBets) {
            betEntry.betPoint = 0;
        }
    }

    @Override
    public List<ByteString> onEnterGame(EnterGameRsp.Builder builder) {
        // The snapshot travels inside the builder, so no extra packets are returned.
        builder.setGameConfig(buildRoundConfig().toByteString())
                .setGameExtra(buildGameState().toByteString());
        return null;
    }

    @Override
    public List<ByteString> onChannelRequest(Channel2 channel2, ChannelMessage request) {
        // Only command 259 is handled; any other command gets an empty list. The command is
        // rejected outside the waiting-result phase or while highestBid is below 10000. Otherwise
        // the round settles at once and skips the remaining waiting ticks.
        List<ByteString> messages = new ArrayList<>();
        int reqCode = MessageType.kGameChannel2SvrReq.code;
        if (request.getCmd() == 259L) {
            if (phase != PhaseWaitingResult) {
                channel2.sendError(reqCode, ErrorCode.Unknown.code, "not revealing phase");
            } else if (highestBid < 10000) {
                channel2.sendError(reqCode, ErrorCode.Unknown.code, "you are not highest bidder");
            } else {
                // Settlement and let's move into phaseGameOver
                messages.add(buildSettlement());
                // Resetting phaseTicks restarts the ten-tick game-over count from this request.
                phase = PhaseGameOver;
                phaseDuration = 10;
                phaseTicks = 0;
            }
        }
        return messages;
    }

    @Override
    public List<ByteString> onRawRequest(Channel2 channel2, int msgType, byte[] data) {
        // Dispatches raw bets by message type; any other type returns null rather than an empty
        // list.
        if (msgType == MessageType.kSimpleBetReq.code) {
            return handleSimpleBet(channel2, data);
        } else if (msgType == MessageType.kMultiBetReq.code) {
            return handleMultiBet(channel2, data);
        }
        return null;
    }

    // 游戏核心逻辑
    @Override
    public List<ByteString> tick() {
        // phaseTicks is incremented before the phase check, so a phase with limit N ends on its
        // Nth tick. For example, betting starts on the third tick, produces a random bet on each
        // of the next ten ticks, and moves to waiting on the tenth.
        List<ByteString> messages = new ArrayList<>();
        phaseTicks++;
        switch (phase) {
            case PhaseInit:
                if (phaseTicks >= 3) {
                    phase = PhasePlaying;
                    phaseTicks = 0;
                    phaseDuration = 10;
                    // 发送倒计时已经开始
                    messages.add(buildStartMessage());
                }
                break;
            case PhasePlaying:
                // 随机下注
                messages.add(buildRandomBet());
                // 准备进入结算
                if (phaseTicks >= 10) {
                    phase = PhaseWaitingResult;
                    phaseTicks = 0;
                    phaseDuration = 5;
                    // The winner notice goes out on the tick that closes betting, before any dice
                    // are rolled.
                    messages.add(buildWinnerNotice());
                }
                break;
            case PhaseWaitingResult:
                if (phaseTicks >= 5) {
                    phaseTicks = 0;
                    // 发送结算通知
                    messages.add(buildSettlement());
                    phase = PhaseGameOver;
                    phaseDuration = 10;
                    phaseTicks = 0;
                }
                break;
            case PhaseGameOver:
                if (phaseTicks >= 10) {
                    // init() sets phase back to PhaseInit and phaseTicks to 0, so this tick
                    // returns an empty list and the next round counts from the following tick.
                    init();
                }
                break;
        }
        return messages;
    }


    /**
     * Option odds sent only through onEnterGame; buildSettlement chooses its own multiplier.
     */
    private RoundConfig buildRoundConfig() {
        return RoundConfig.newBuilder()
                .addOptions(RoundOption.newBuilder().setIndex(0).setOdds(2))
                .addOptions(RoundOption.newBuilder().setIndex(1).setOdds(3))
                .addOptions(RoundOption.newBuilder().setIndex(2).setOdds(24))
                .build();
    }

    /**
     * Entry snapshot. The bet totals, seat players and countdown come from the current state. The
     * dice are fixed at 1, 2, 3, the seed and jackpot are random on each call, and the highest
     * bidder is always the user id.
     */
    private GameState buildGameState() {
        return GameState.newBuilder()
                .setStage(16)
                .addAllTotalBets(toBetItems(totalBets))
                .addAllPlayerBets(toBetItems(playerBets))
                .addAllPlayers(buildPlayers())
                .setDice(Dice.newBuilder().setDie1(1).setDie2(2).setDie3(3).build())
                .setState(1)
                .setCountdown(phaseDuration - phaseTicks)
                .setSeed(RandomUtil.randomInt(0, 1000))
                .setJackpot(RandomUtil.randomInt(100, 100000))
                .setHighestBidder(Player.newBuilder().setName("HighestBidder").setUid(GameController.getInstance().getUserId()).setAvatar("cool.jpg").build())
                .setOpen(true)
                .build();
    }

    /**
     * Converts the entries in list order, mapping betId to bet type and betPoint to amount.
     */
    private List<BetItem> toBetItems(List<BetEntry> betEntries) {
        List<BetItem> betItems = new ArrayList<>();
        for (int i = 0; i < betEntries.size(); i++) {
            BetEntry betEntry = betEntries.get(i);
            betItems.add(
                    BetItem.newBuilder().setBetType(betEntry.betId).setAmount(betEntry.betPoint).build()
            );
        }
        return betItems;
    }

    /**
     * Converts the seat players in seat order, with seat 0 being the user; settlement reuses it
     * for the avatar list.
     */
    private List<Player> buildPlayers() {
        List<Player> results = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            PlayerInfo playerInfo = players.get(i);
            results.add(Player.newBuilder()
                    .setAvatar(playerInfo.avatar)
                    .setUid(playerInfo.uid)
                    .setName(playerInfo.userName)
                    .build());
        }
        return results;
    }

    private ByteString buildStartMessage() {
        // Announces a 10-second countdown, which matches ten betting ticks at the one-second tick
        // interval.
        return buildPacket(256, Countdown.newBuilder().setSeconds(10).build());
    }

    /**
     * Simulates one bet worth ten times a factor from RandomUtil.randomLong(1, 100), e.g. a factor
     * of 37 gives 370, on a random option.
     */
    private ByteString buildRandomBet() {
        // 随机下注
        BetResult.Builder builder = BetResult.newBuilder();
        // When isBot is 0, the bettor is an outsider with a random uid from 100000000 upward and
        // an announced amount of 0. Otherwise a random seat player, possibly the user, is named
        // with the real amount.
        int isBot = RandomUtil.randomInt(0, 2);
        long bet = RandomUtil.randomLong(1L, 100L) * 10L;
        int choice = RandomUtil.randomInt(0, 3); // 随机选择0, 1, 2
        BetEntry player = playerBets.get(choice);
        // playerBets grows on every simulated bet whichever uid is chosen; totalBets is only read
        // for the packet.
        player.betPoint += bet;
        BetEntry total = totalBets.get(choice);
        builder.setBetIndex(choice)
                .setPlayerTotal(player.betPoint)
                .setTotalBet(total.betPoint);
        if (isBot == 0) {
            builder.setUid(RandomUtil.randomLong(100000000L, 1000000000L))
                    .setAmount(0);
        } else {
            builder.setUid(players.get(RandomUtil.randomInt(0, players.size())).uid)
                    .setAmount(bet);
        }
        // Creates a three-entry stake list the first time a uid bets this round. Settlement later
        // pays each seat player from it.
        List<BetEntry> uidBet = betsByUid.get(builder.getUid());
        if (uidBet == null) {
            uidBet = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                BetEntry betEntry = new BetEntry();
                betEntry.betId = i;
                uidBet.add(betEntry);
            }
            betsByUid.put(builder.getUid(), uidBet);
        }
        uidBet.get(choice).betPoint += bet;
        return buildPacket(260, builder.build());
    }

    private ByteString buildWinnerNotice() {
        // Names the user as winner with amount highestBid once that reaches 10000; otherwise seat
        // 1 wins a random amount. For example, highestBid 12000 yields amount 12000 and the user's
        // uid.
        WinnerNotice.Builder builder = WinnerNotice.newBuilder();
        builder.setType(5);
        Player.Builder playerBuilder = Player.newBuilder();
        if (highestBid >= 10000) {
            builder.setAmount(highestBid);
            playerBuilder.setUid(GameController.getInstance().getUserId())
                    .setName("玩家自己").setAvatar("random.png");
        } else {
            builder.setAmount(RandomUtil.randomLong(10000L, 10000000L));
            PlayerInfo choice = players.get(1);
            playerBuilder.setUid(choice.uid)
                    .setAvatar(choice.avatar).setName(choice.userName);
        }
        builder.setWinner(playerBuilder.build());
        return buildPacket(257, builder.build());
    }

    private ByteString buildSettlement() {
        // Rolls three dice and classifies the roll. A triple is option 2 with multiplier 30, a sum
        // of 4 to 10 is option 1 with multiplier 2, and anything else is option 0 with multiplier
        // 2. The triple check comes first, so 1,1,1 (sum 3) and 3,3,3 (sum 9) both land on option
        // 2, while 6,5,4 (sum 15) is option 0.
        Settlement.Builder builder = Settlement.newBuilder();
        int result = 1;
        int die1 = RandomUtil.randomInt(1, 7);
        int die2 = RandomUtil.randomInt(1, 7);
        int die3 = RandomUtil.randomInt(1, 7);
        int sum = die1 + die2 + die3;
        int odds = 2;
        if (die1 == die2 && die2 == die3) {
            result = 2;
            odds = 30;
        } else if (sum >= 4 && sum <= 10) {
            result = 1;
            odds = 2;
        } else {
            result = 0;
            odds = 2;
        }
        Dice dice = Dice.newBuilder().setDie1(die1).setDie2(die2).setDie3(die3).setResult(result).build();
        // Read before either caller switches to game over, so from the waiting phase this gives 5
        // - 3 = 2.
        builder.setDuration(phaseDuration - 3).setState(3)
                .setDice(dice);
        // The winning option's table total times the multiplier is credited to balance, e.g. 500
        // on option 1 adds 1000. With no stake on the winner, the total win and total prize fields
        // stay unset.
        BetEntry winPlayerBet = totalBets.get(result);
        if (winPlayerBet.betPoint > 0) {
            long totalWin = winPlayerBet.betPoint * odds;
            balance += totalWin;
            Prize totalPrize = Prize.newBuilder().setType(result).setAmount((int) totalWin).build();
            builder.setTotalWin(totalWin);
            builder.setTotalPrize(totalPrize);
        }
        builder.setBalance(balance);

        // uid为0的下注收益
        long selfWin = 0;
        // With no stake list stored for uid 0, selfWin stays 0 and a zero prize is still sent.
        List<BetEntry> currentPlayerHistory = betsByUid.get(0L);
        if (currentPlayerHistory != null && !currentPlayerHistory.isEmpty()) {
            selfWin = currentPlayerHistory.get(result).betPoint * odds;
        }
        Prize selfPrize = Prize.newBuilder().setType(result).setAmount((int) selfWin).build();
        builder.setPlayerPrize(selfPrize);
        builder.setPlayerWin(selfWin);

        // 设置在场玩家的金币与输赢
        for (int i = 0; i < 5; i++) {
            PlayerInfo playerInfo = players.get(i);
            long playerWin = 0;
            List<BetEntry> playerHistory = betsByUid.get(playerInfo.uid);
            if (playerHistory != null && !playerHistory.isEmpty()) {
                playerWin = playerHistory.get(result).betPoint * odds;
            }
            PlayerSummary playerSummary = PlayerSummary.newBuilder().setUid(playerInfo.uid)
                    .setWin(playerWin).setPrize(Prize.newBuilder().setAmount((int)playerWin).setType(result))
                    .build();
            builder.addPlayers(playerSummary);
        }
        
        // 展示部分头像
        for (int i = 0; i < 5; i++) {
            // buildPlayers is appended five times, so the avatar list holds the five seat avatars
            // repeated, 25 entries in all.
            builder.addAllAvatars(buildPlayers());
        }
        return buildPacket(258, builder.build());
    }

    /**
     * Parses a single bet and checks the amount before the type. A non-positive amount or one
     * above balance gets NotEnoughCoin, and a type outside 0 to 2 gets an error. Any phase but
     * betting gets a response with NotBettingPhase and the unchanged balance. Unparsable data
     * returns null, and rejections return an empty list.
     */
    private List<ByteString> handleSimpleBet(Channel2 channel2, byte[] data) {
        int requestCode = MessageType.kSimpleBetReq.code;
        SimpleBet bet;
        try {
            bet = SimpleBet.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            channel2.sendError(requestCode, ErrorCode.Unknown.code, "invalid pb");
            return null;
        }
        List<ByteString> messages = new ArrayList<>();
        long amount = bet.getAmount();
        if (amount <= 0 || amount > balance) {
            channel2.sendError(requestCode, ErrorCode.NotEnoughCoin.code, "insufficient balance");
            return messages;
        }
        if (bet.getBetType() < 0 || bet.getBetType() > 2) {
            channel2.sendError(requestCode, ChannelErrorCode.Unknown.code, "invalid bet type");
            return messages;
        } else if (phase != PhasePlaying) {
            channel2.sendResponse(requestCode, SimpleBetResp.newBuilder()
                    .setBalance(balance)
                    .setPayout(0)
                    .setGameCode(getGameCode())
                    .setRequestId(bet.getRequestId())
                    .setErrorCode(ChannelErrorCode.NotBettingPhase.code)
                    .build().toByteArray());
            return messages;
        } else {
            // The cast is safe because the type was range-checked to 0 to 2 above.
            int betContent = (int) bet.getBetType();
            BetEntry playerBet = playerBets.get(betContent);
            playerBet.betPoint += amount;
            BetEntry totalBet = totalBets.get(betContent);
            totalBet.betPoint += amount;

            // On success, balance falls and highestBid rises by the same amount. The response goes
            // straight to the channel, and one bet packet is returned for broadcast.
            balance -= amount;
            highestBid += amount;
            // 返回请求成功的请求，以及更新后的用户余额
            channel2.sendResponse(requestCode, SimpleBetResp.newBuilder()
                    .setBalance(balance)
                    .setPayout(0)
                    .setGameCode(getGameCode())
                    .setRequestId(bet.getRequestId())
                    .build().toByteArray());
            // 发送最新的下注情况
            ByteString message = buildPacket(260, BetResult.newBuilder()
                    .setPlayerTotal(playerBet.betPoint)
                    .setTotalBet(totalBet.betPoint)
                    .setBetIndex(betContent)
                    .setUid(GameController.getInstance().getUserId())
                    .setAmount(amount)
                    .build());
            messages.add(message);
        }

        return messages;
    }

    /**
     * Checks the phase first, then validates every item before changing any state, so a rejected
     * request leaves balance and both bet lists untouched.
     */
    private List<ByteString> handleMultiBet(Channel2 channel2, byte[] data) {
        int requestCode = MessageType.kMultiBetReq.code;
        MultiBet bet;
        try {
            bet = MultiBet.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            channel2.sendError(requestCode, ErrorCode.Unknown.code, "invalid pb");
            return null;
        }
        List<ByteString> messages = new ArrayList<>();
        if (phase != PhasePlaying) {
            channel2.sendResponse(requestCode, MultiBetResp.newBuilder()
                    .setBalance(balance)
                    .setPayout(0)
                    .setGameCode(getGameCode())
                    .setErrorCode(ChannelErrorCode.NotBettingPhase.code)
                    .build().toByteArray());
            return messages;
        }

        // This local sum shadows the field, which is why the table list is reached below as
        // this.totalBets.
        long totalBets = 0;
        boolean betTypeValid = true;
        boolean amountValid = true;
        for (int i = 0; i < bet.getBetsCount(); i++) {
            BetItem betItem = bet.getBets(i);
            long itemAmount = betItem.getAmount();
            // Each item must be non-negative and fit in what remains after earlier items. For
            // example, balance 1000 with items 600 then 500 fails because 500 > 400. After one
            // failure, later items are no longer summed.
            if (itemAmount < 0 || itemAmount > balance - totalBets) {
                amountValid = false;
            } else if (amountValid) {
                totalBets += itemAmount;
            }
            // 检查投注类型是否合法
            if (betItem.getBetType() < 0 || betItem.getBetType() > 2) {
                channel2.sendError(requestCode, ErrorCode.Unknown.code, "invalid bet type");
                betTypeValid = false;
                // An invalid type stops the loop, and its error takes precedence over any amount
                // error.
                break;
            }
        }

        if (!betTypeValid) {
            return messages;
        }

        // totalBets <= 0 also rejects a request with no items or only zero amounts.
        if (!amountValid || totalBets <= 0 || totalBets > balance) {
            channel2.sendError(requestCode, ErrorCode.NotEnoughCoin.code, "insufficient balance");
            return messages;
        } else {
            // Balance is debited once for the whole request before the per-item stakes are
            // applied. Each item, even a zero one, yields its own broadcast packet.
            balance -= totalBets;
            highestBid += totalBets;
            // 更新结果
            channel2.sendResponse(requestCode, MultiBetResp.newBuilder()
                    .setBalance(balance)
                    .build()
                    .toByteArray());
            // 广播下注事件
            for (int i = 0; i < bet.getBetsCount(); i++) {
                BetItem betItem = bet.getBets(i);
                int betType = (int) betItem.getBetType();
                BetEntry playerBet = playerBets.get(betType);
                playerBet.betPoint += betItem.getAmount();
                BetEntry totalBet = this.totalBets.get(betType);
                totalBet.betPoint += betItem.getAmount();
                ByteString message = buildPacket(260, BetResult.newBuilder()
                        .setPlayerTotal(playerBet.betPoint)
                        .setTotalBet(totalBet.betPoint)
                        .setBetIndex(betType)
                        .setUid(GameController.getInstance().getUserId())
                        .setAmount(betItem.getAmount())
                        .build());
                messages.add(message);
            }
        }
        return messages;
    }

    @Override
    public long getTickIntervalMs() {
        // The tick period; every phase limit in tick() is counted in these one-second steps.
        return 1000L;
    }
}
