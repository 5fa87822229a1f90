/*
 * Runs one sic bo table screen. It builds the dice cover, three bet areas and the status panels,
 * then handles room, bet-ack and push events to move the table through the ready, betting, dice
 * reveal and award phases. Each bet goes out through BetSender with a System.nanoTime sequence id
 * and waits in pendingBets or repeatBets until a BET_RESULT event with that id arrives; only then
 * are the area totals and the GameController score report updated. BetState is the shared
 * singleton that holds whether betting is open, the repeat list and the history. The event
 * handlers use panels that setupLayout creates, so setupLayout has to run before setupContent and
 * before any event.
 */
package com.live.sicbo.game;

import android.content.SharedPreferences;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.live.game.UserRole;
import com.live.game.event.EventDispatcher;
import com.live.game.event.GameController;
import com.live.game.network.ChannelErrorCode;
import com.live.game.network.ErrorCode;
import com.live.game.network.NetworkMessage;
import com.live.game.protocol.message.BetAck;
import com.live.game.protocol.message.BetEntry;
import com.live.game.protocol.message.EnterRoomInfo;
import com.live.game.protocol.message.RepeatBetAck;
import com.live.game.protocol.message.sicbo.AwardResult;
import com.live.game.protocol.message.sicbo.BetConfigEntry;
import com.live.game.protocol.message.sicbo.BetTimeNotify;
import com.live.game.protocol.message.sicbo.BetType;
import com.live.game.protocol.message.sicbo.HistoryEntry;
import com.live.game.protocol.message.sicbo.TableConfig;
import com.live.game.protocol.message.sicbo.TableState;
import com.live.game.protocol.message.sicbo.TableStatus;
import com.live.game.protocol.message.sicbo.TopFiveEntry;
import com.live.game.protocol.message.sicbo.UserBetInfo;
import com.live.game.protocol.message.sicbo.UserCountInfo;
import com.live.game.protocol.message.sicbo.WaitingAwardNotify;
import com.live.game.protocol.parser.MessageParser;
import com.live.game.ResourceIds;
import com.live.game.view.GameType;
import com.live.game.view.ScaledGameView;
import com.live.game.view.sicbo.effect.BackgroundLayer;
import com.live.game.view.sicbo.effect.EffectManager;
import com.live.game.view.sicbo.panel.BetArea;
import com.live.game.view.sicbo.panel.BettorListPanel;
import com.live.game.view.sicbo.panel.BonusPanel;
import com.live.game.view.sicbo.panel.BonusRecordPanel;
import com.live.game.view.sicbo.panel.CountdownPanel;
import com.live.game.view.sicbo.panel.DiceCover;
import com.live.game.view.sicbo.panel.HistoryPanel;
import com.live.game.view.sicbo.panel.ImageButton;
import com.live.game.view.sicbo.panel.MusicButton;
import com.live.game.view.sicbo.panel.ReadyPanel;
import com.live.game.view.sicbo.panel.RecommendPanel;
import com.live.game.view.sicbo.panel.ResultPanel;
import com.live.game.view.sicbo.panel.SeatPanel;
import com.live.game.view.sicbo.panel.TopFivePanel;
import com.live.game.view.sicbo.panel.UserCountPanel;
import com.live.game.view.sicbo.state.BetSender;
import com.live.game.view.sicbo.state.BetState;
import com.live.joystick.action.CallbackAction;
import com.live.joystick.core.Node;
import com.live.joystick.log.Logger;
import com.live.joystick.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each panel that takes a listener is given this layer, so the callback methods below are called
 * from the panels created in setupLayout.
 */
public class SicBoGameLayer extends ScaledGameView implements RecommendPanel.RecommendListener, BetArea.BetAreaListener, CountdownPanel.CountdownListener, ResultPanel.ResultListener, SeatPanel.SeatListener {
    private DiceCover diceCover;
    private HistoryPanel historyPanel;
    private TopFivePanel topFivePanel;
    private BettorListPanel bettorPanel;
    private CountdownPanel countdownPanel;
    private ReadyPanel readyPanel;
    private ResultPanel resultPanel;
    private RecommendPanel recommendPanel;
    private BonusPanel bonusPanel;
    private BonusRecordPanel bonusRecordPanel;
    /**
     * Keyed by BetType code. It holds the big, small and panther areas, or none at all if any of
     * the three failed to be created.
     */
    private SparseArray<BetArea> betAreas;
    private UserCountPanel userCounter;
    /**
     * Copied from the table state on room entry; onSeatUpdated does nothing while it is false.
     */
    private boolean personInfoOpen;
    private MusicButton musicButton;
    /**
     * A bare node used only to carry the delayed award action, so stopAllActions on it cancels
     * just that timer.
     */
    private Node awardTimer;
    /**
     * Time of the last accepted bet click in milliseconds, used by the 200 ms throttle in
     * placeBet.
     */
    private long lastBetClickTime = 0L;

    // Bets sent to the server, keyed by their local sequence id until acknowledged
    private LongSparseArray<BetEntry> pendingBets = new LongSparseArray<>();
    /**
     * Repeat bets in flight, keyed by sequence id. Each value is a copy of the entries whose total
     * was already taken from the score, so a failure can refund it.
     */
    private LongSparseArray<List<BetEntry>> repeatBets = new LongSparseArray<>();
    /**
     * Starts at -1 so the first blocked click always shows the waiting tip.
     */
    private long lastTipTime = -1;

    /**
     * Flipped on each music button click. The value before the flip goes to the sound switch and
     * the value after it goes to auto betting.
     */
    private boolean musicOn = false;
    
    /**
     * Disables the recommend panel and opens the dice cover. The cover is null-checked because
     * setupLayout only adds it when DiceCover.create returns one.
     */
    @Override
    public void initScreenSize() {
        Logger.info("SicBoGameLayer", "骰钟开盖动画, 来自下注倒计时结束");
        recommendPanel.setEnabled(false);
        if (diceCover != null) {
            diceCover.open();
        }
    }
    
    /**
     * Tells the server the result display has finished, passing a fresh System.nanoTime value as
     * the sequence value.
     */
    @Override
    public void onResultEnd(ResultPanel panel) {
        BetSender.sendResultReady(System.nanoTime());
    }
    
    /**
     * Resends the previous round's bets as one repeat request. The whole cost is taken from the
     * local score before sending; the BET_RESULT handler then either credits the areas on ack or
     * refunds the sum on failure.
     */
    @Override
    public void repeatLastBet() {
        if (!BetState.getInstance().isRepeatEnabled()) {
            Logger.warn("SicBoGameLayer", "repeat disabled");
            return;
        }
        
        List<BetEntry> list = BetState.getInstance().getRepeatList();
        if (list == null || list.isEmpty()) {
            Logger.warn("SicBoGameLayer", "invalid repeat record");
            return;
        }
        
        // Example: entries of 100 and 250 give 350. With a score of 300, the check below rejects
        // it and reports NotEnoughCoin.
        long amount = 0L;
        for (BetEntry entry : list) {
            amount += entry.betPoint;
        }
        
        // A zero or negative total is rejected as well, so a record with no value is never sent.
        if (amount <= 0L || amount > GameController.getInstance().getScore()) {
            Logger.debug("SicBoGameLayer", "续投余额不足");
            GameController.getInstance().placeBetScore((int)amount, ErrorCode.NotEnoughCoin.code);
            return;
        }
        
        long balance = GameController.getInstance().getScore();
        GameController.getInstance().setScore(balance - amount);
        
        // The nanoTime value is the id the ack echoes back as localSeq, and it is also the key the
        // refund path looks up.
        long seqId = System.nanoTime();
        // The list is copied so the stored entries stay as sent even if BetState's repeat list
        // changes before the ack.
        List<BetEntry> records = new ArrayList<>(list);
        repeatBets.put(seqId, records);
        
        BetSender.sendRepeatBet(seqId, list);
    }
    
    /**
     * Sends one bet of the currently selected amount on the tapped area. The checks run in order:
     * betting open, enough score, then the click throttle. The score is not reduced here, and the
     * area is only credited when the matching BetAck arrives.
     */
    @Override
    public void placeBet(BetArea betArea) {
        if (!BetState.getInstance().canBet()) {
            long currentTime = System.currentTimeMillis();
            // The waiting tip shows at most once every 3 seconds. For example, clicks at 0 s, 1 s
            // and 3.5 s show it at 0 s and at 3.5 s.
            if (currentTime - lastTipTime > 3000L) {
                lastTipTime = currentTime;
                GameController.getInstance().showToastRes(ResourceIds.StringIds.string_fruit_waiting_result);
            }
            return;
        }
        
        long betValue = BetState.getInstance().getBetAmount();
        if (GameController.getInstance().getScore() < betValue) {
            Logger.debug("SicBoGameLayer", "下注余额不足");
            GameController.getInstance().placeBetScore((int)betValue, ErrorCode.NotEnoughCoin.code);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // A click less than 200 ms after the last accepted one is dropped. A dropped click does
        // not move lastBetClickTime, so taps every 150 ms get through on every other tap.
        if (currentTime - lastBetClickTime < 200L) {
            Logger.debug("SicBoGameLayer", "下注区域点击频率限制");
            return;
        }
        lastBetClickTime = currentTime;
        
        BetEntry record = new BetEntry();
        record.betPoint = betValue;
        record.betId = betArea.getId();
        
        long seqId = System.nanoTime();
        // Kept until a BET_RESULT with this id arrives or an award clears all pending bets.
        pendingBets.put(seqId, record);
        
        BetSender.sendBet(seqId, betArea.getId(), betValue);
    }

    @Override
    protected void applyPreferences(SharedPreferences preferences) {
    }

    /**
     * Creates and places every panel. Most creators are null-checked and a missing panel is simply
     * left out; the background, the buttons and the award timer are added without a check.
     */
    @Override
    protected void setupLayout() {
        EffectManager.getInstance().setSoundEnabled(true);
        
        BackgroundLayer background = BackgroundLayer.create();
        addChild(background);

        diceCover = DiceCover.create();
        if (diceCover != null) {
            diceCover.setPosition(397f, 88f);
            addChild(diceCover);
        }
        
        userCounter = UserCountPanel.create();
        if (userCounter != null) {
            userCounter.setPosition(677.5f, 444.5f);
            addChild(userCounter);
        }
        
        // The close button, which calls settle, is only added when the bet level equals the anchor
        // role code.
        if (GameController.getInstance().getBetLevel() == UserRole.Anchor.code) {
            ImageButton close = ImageButton.create("images/icon_guanbi.png");
            close.setPosition(155f, 61f);
            close.setClickListener(new ImageButton.ClickListener() {
                @Override
                public void onClick() {
                    GameController.getInstance().settle();
                }
            });
            addChild(close);
        }
        
        musicButton = MusicButton.create("images/icon_yinyue.png");
        musicButton.setClickListener(new MusicButton.ClickListener() {
            @Override
            public void onClick() {
                // musicOn starts false, so the first click turns sound off, sets the button off
                // and then turns auto betting on; the next click reverses all three.
                EffectManager.getInstance().setSoundEnabled(musicOn);
                musicButton.setOn(musicOn);
                musicOn = !musicOn;
                GameController.getInstance().setAutoBetting(musicOn);
            }
        });
        musicButton.setPosition(155f, 439.5f);
        addChild(musicButton);
        
        ImageButton ruleButton = ImageButton.create("images/icon_guize.png");
        ruleButton.setClickListener(new ImageButton.ClickListener() {
            @Override
            public void onClick() {
                GameController.getInstance().setBetLevel(GameType.SicBo1000.code);
            }
        });
        ruleButton.setPosition(225f, 439.5f);
        addChild(ruleButton);
        
        historyPanel = HistoryPanel.create();
        if (historyPanel != null) {
            addChild(historyPanel);
        }
        
        betAreas = new SparseArray<BetArea>();
        BetArea bigBtn = BetArea.create(BetType.kBetBig.code);
        BetArea smallBtn = BetArea.create(BetType.kBetSmall.code);
        BetArea pantherBtn = BetArea.create(BetType.kBetPanther.code);
        
        // Areas are registered only as a full set. If any creator returns null, betAreas stays
        // empty and every later lookup finds nothing.
        if (bigBtn != null && smallBtn != null && pantherBtn != null) {
            betAreas.put(BetType.kBetBig.code, bigBtn);
            betAreas.put(BetType.kBetSmall.code, smallBtn);
            betAreas.put(BetType.kBetPanther.code, pantherBtn);
            
            addChild(bigBtn);
            addChild(smallBtn);
            addChild(pantherBtn);
            
            bigBtn.setListener(this);
            smallBtn.setListener(this);
            pantherBtn.setListener(this);
        }
        
        topFivePanel = TopFivePanel.create();
        if (topFivePanel != null) {
            addChild(topFivePanel);
            topFivePanel.setListener(this);
        }
        
        bettorPanel = BettorListPanel.create();
        if (bettorPanel != null) {
            addChild(bettorPanel);
        }
        
        recommendPanel = RecommendPanel.create();
        if (recommendPanel != null) {
            recommendPanel.setListener(this);
            recommendPanel.setEnabled(BetState.getInstance().isRepeatEnabled());
            addChild(recommendPanel);
        }
        
        countdownPanel = CountdownPanel.create();
        if (countdownPanel != null) {
            countdownPanel.setListener(this);
            addChild(countdownPanel);
        }
        
        readyPanel = ReadyPanel.create();
        if (readyPanel != null) {
            addChild(readyPanel);
        }
        
        resultPanel = ResultPanel.create();
        if (resultPanel != null) {
            resultPanel.setListener(this);
            addChild(resultPanel);
        }
        
        bonusPanel = BonusPanel.create();
        if (bonusPanel != null) {
            addChild(bonusPanel);
        }
        
        bonusRecordPanel = BonusRecordPanel.create();
        if (bonusRecordPanel != null) {
            addChild(bonusRecordPanel);
        }
        
        awardTimer = new Node();
        addChild(awardTimer);
    }
    
    /**
     * Subscribes this layer under five event names; onEvent below branches on ENTER_ROOM,
     * BET_RESULT and NETWORK_NOTIFY.
     */
    @Override
    protected void setupContent() {
        EventDispatcher.register("BET_RESULT", this);
        EventDispatcher.register("ENTER_ROOM", this);
        EventDispatcher.register("RECONNECT", this);
        EventDispatcher.register("GAME_CHANNEL", this);
        EventDispatcher.register("NETWORK_NOTIFY", this);
    }
    
    /**
     * Walks the SparseArray by index and resets each area, because the keys are BetType codes, not
     * positions.
     */
    private void clearBetAreas() {
        for (int index = 0; index < betAreas.size(); index++) {
            int key = betAreas.keyAt(index);
            BetArea area = betAreas.get(key);
            area.reset();
        }
    }
    
    /**
     * Returns every panel to its empty state before a room snapshot is applied. Betting is
     * disabled first.
     */
    private void resetTable() {
        BetState.getInstance().setEnabled(false);

        if (diceCover != null) {
            diceCover.reset();
        }
        
        if (userCounter != null) {
            userCounter.reset();
        }
        
        if (historyPanel != null) {
            historyPanel.reset();
        }
        
        if (bettorPanel != null) {
            bettorPanel.reset();
        }
        
        clearBetAreas();
        
        if (topFivePanel != null) {
            topFivePanel.reset();
        }
        
        if (countdownPanel != null) {
            countdownPanel.stop();
        }
        
        if (readyPanel != null) {
            readyPanel.stop();
        }
        
        if (resultPanel != null) {
            resultPanel.reset();
        }
        
        if (bonusPanel != null) {
            bonusPanel.reset();
        }
        
        if (bonusRecordPanel != null) {
            bonusRecordPanel.reset();
        }
    }
    
    /**
     * Applies the server's per-area configuration. Entries whose betId matches none of the three
     * areas are ignored, and a null or empty list leaves the areas untouched.
     */
    private void applyBetConfig(TableConfig config) {
        if ((config == null) || (config.config == null) || (config.config.isEmpty())) {
            return;
        }
        
        for (int index = 0; index < config.config.size(); index++) {
            BetConfigEntry entry = config.config.get(index);
            BetArea area = betAreas.get(entry.betId);
            if (area != null) {
                area.applyConfig(entry);
            }
        }
    }

    /**
     * Rebuilds the table from a room-entry snapshot. It first sets the counters, the recommend
     * index, the top five and the history, then the area totals and own bets, and finally starts
     * the timer or animation that tableStatus selects.
     */
    private void applyTableState(TableState state) {
        if (state == null) {
            return;
        }
        personInfoOpen = state.showPersonInfoOpen;
        userCounter.update(state.currentUsrNum);
        recommendPanel.setRecommendIndex(state.recommendIndex);
        topFivePanel.update(state.topFive);
        BetState.getInstance().setHistory(state.history);
        historyPanel.update(state.history);
        bonusPanel.reset();
        clearBetAreas();
        
        // In the unready phase the snapshot's bets are ignored and the areas stay cleared.
        // Otherwise every user's total is set and the user's own bets are added on top.
        if (state.tableStatus != TableStatus.kSicUnready.code) {
            for (BetEntry record : state.allUsrBet) {
                BetArea area = betAreas.get((int) record.betId);
                if (area != null) {
                    area.setTotal(record.betPoint);
                }
            }
            
            for (BetEntry record : state.ownBet) {
                BetArea area = betAreas.get((int) record.betId);
                if (area != null) {
                    area.addOwnBet(record.betPoint);
                }
            }
        }
        
        // The bettor list is filled even when unready, but the unready branch below resets it
        // again.
        bettorPanel.setBettors(state.allUsrBet);
        // Betting is enabled here only for the betting status. The branches below only start the
        // timers and animations for that phase.
        BetState.getInstance().setEnabled(state.tableStatus == TableStatus.kSicBet.code);
        
        if (state.tableStatus == TableStatus.kSicUnready.code) {
            readyPanel.start(state.leftTime);
            bettorPanel.reset();
        } else if (state.tableStatus == TableStatus.kSicBet.code) {
            BetState.getInstance().setEnabled(true);
            countdownPanel.start(state.leftTime);
            GameController.getInstance().clearBets();
        } else if (state.tableStatus == TableStatus.kSicAnimation.code) {
            Logger.info("SicBoGameLayer", "骰钟开盖动画, 来自进房间结果, 桌子状态是 SicAnimation");
            diceCover.open();
        } else if (state.tableStatus == TableStatus.kSicWaitAward.code) {
            Logger.info("SicBoGameLayer", "骰钟开盖动画, 来自进房间结果, 桌子状态是 SicWaitAward");
            diceCover.open();
            resultPanel.show(state);
        } else if (state.tableStatus == TableStatus.kSicAward.code) {
            EffectManager.getInstance().playEffect(0);
            readyPanel.start(state.leftTime);
            bettorPanel.reset();
        }
    }
    
    private void applyUserCount(UserCountInfo count) {
        if (count == null) {
            return;
        }
        if (userCounter != null) {
            userCounter.update(count.usrNum);
        }
    }
    
    /**
     * Shows a bet push from the user or another player. It adds a chip to that player's slot on
     * the bettor panel, sets the area's total from betAreaSum and plays effect 8.
     */
    private void applyUserBet(UserBetInfo bet) {
        if (bet == null) {
            return;
        }
        long betAmount = bet.usrBet;
        // No amount given: show a random multiple of 10
        if (betAmount == 0L) {
            // For example, a random value of 4 gives 40.
            betAmount = (RandomUtil.randomInt(1, 10) * 10);
        }
        
        // Slot 0 is the local user, 1..n the top-five seats, 6 everyone else
        if (bet.uid == GameController.getInstance().getUserId()) {
            bettorPanel.addBettor(0, bet.betId, betAmount);
        } else {
            SeatPanel seat = topFivePanel.findSeat(bet.uid);
            if (seat != null) {
                // For example, seat index 2 lands in slot 3.
                bettorPanel.addBettor(1 + seat.getSeatIndex(), bet.betId, betAmount);
            } else {
                bettorPanel.addBettor(6, bet.betId, betAmount);
            }
        }
        
        BetArea area = betAreas.get(bet.betId);
        if (area != null) {
            // The area gets the pushed sum through setTotal rather than having usrBet added to it.
            area.setTotal(bet.betAreaSum);
        }
        
        EffectManager.getInstance().playEffect(8);
    }
    
    /**
     * Plays out a round result on two separate tracks. When the bonus panel finishes, the
     * bettor-panel award animation starts, and its end updates the score and the bonus counters.
     * Separately, awardTimer waits award.awardTime, then closes the cover, updates the top five
     * and history, and either restarts the ready timer or dispatches RECONNECT. A result with no
     * bonus area returns before any of this.
     */
    private void applyAwardResult(AwardResult award) {
        if ((award == null) || 
            (award.result == null) || 
            (award.result.bonusArea == null) || 
            (award.result.bonusArea.isEmpty())) {
            return;
        }
        
        EffectManager.getInstance().stopAll();
        EffectManager.getInstance().playEffect(4);

        // A non-positive balance is only logged; the score is still set to it later.
        if (award.latestBalance <= 0L) {
            Logger.info("SicBoGameLayer", "handleAwardPrizeBrd, latestBalance:", award.latestBalance);
        }
        
        if (diceCover != null) {
            diceCover.setResult(award.result);
        }
        
        // Only the first bonus area is highlighted.
        final int winArea = award.result.bonusArea.get(0);
        BetArea area = betAreas.get(winArea);
        if (area != null) {
            area.setHighlight(true);
        }
        
        if (bonusPanel != null) {
            bonusPanel.applyResult(award.result);
            // A new listener is set for each award, capturing that award's data.
            bonusPanel.setListener(new BonusPanel.BonusListener() {
                @Override
                public void onFinished() {
                    if (bettorPanel == null) {
                        return;
                    }
                    
                    bettorPanel.showAward(award, topFivePanel, new CallbackAction() {
                        @Override
                        public void onFinish(Node node) {
                            // The score is set to the server's balance only once the award
                            // animation ends.
                            GameController.getInstance().setScore(award.latestBalance);
                            
                            if ((award.myBonus > 0L) && (bonusRecordPanel != null)) {
                                bonusRecordPanel.addBonus(award.myBonus);
                                EffectManager.getInstance().playEffect(3);
                                EffectManager.getInstance().playEffect(5);
                            }
                            
                            if ((award.otherBonus > 0L) && (userCounter != null)) {
                                userCounter.addBonus((int)award.otherBonus);
                            }
                            
                            if (award.lastTopFive != null) {
                                for (int index = 0; index < award.lastTopFive.size(); index++) {
                                    TopFiveEntry user = award.lastTopFive.get(index);
                                    // The local user and players with no winnings are skipped; the
                                    // user's own bonus is shown through bonusRecordPanel above.
                                    if ((user.totalBonus <= 0L) || 
                                        (user.uid == GameController.getInstance().getUserId())) {
                                        continue;
                                    }
                                    
                                    SeatPanel seat = topFivePanel.findSeat(user.uid);
                                    if (seat != null) {
                                        seat.addBonus((int)user.totalBonus);
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
        
        if (awardTimer != null) {
            // Any timer left from an earlier award is cancelled, so the delayed close runs once
            // per round.
            awardTimer.stopAllActions();
            awardTimer.runAction(new CallbackAction(award.awardTime) {
                @Override
                public void onFinish(Node node) {
                    EffectManager.getInstance().playEffect(0);
                    
                    if (diceCover != null) {
                        diceCover.close();
                    }
                    
                    if (topFivePanel != null) {
                        topFivePanel.update(award.topFive);
                    }
                    
                    // historyPanel.update is given a list with only this one result in it.
                    List<HistoryEntry> history = new ArrayList<>();
                    history.add(award.result);
                    if (historyPanel != null) {
                        historyPanel.update(history);
                    }
                    
                    // A non-zero serverStatus asks for a reconnect instead of starting the next
                    // ready countdown.
                    if (award.serverStatus != 0) {
                        EventDispatcher.dispatch("RECONNECT");
                        return;
                    }
                    
                    if (readyPanel != null) {
                        readyPanel.start(award.readyTime);
                    }
                }
            });
        }
    }

    /**
     * Sends the seat's uid through GameController, but only when the table state allowed personal
     * info to be shown.
     */
    @Override
    public void onSeatUpdated(SeatPanel seat) {
        if (!personInfoOpen) {
            return;
        }
        GameController.getInstance().sendMessage(seat.getUid());
    }
    
    /**
     * The single entry point for dispatched events. ENTER_ROOM resets and rebuilds the table,
     * BET_RESULT settles one pending or repeat bet by its sequence id, and NETWORK_NOTIFY handles
     * server pushes by payload type. Any other name, or arguments of the wrong type, are ignored.
     */
    @Override
    public void onEvent(String event, Object... args) {
        if ("ENTER_ROOM".equals(event)) {
            if ((args != null) && (args.length > 0) && (args[0] instanceof EnterRoomInfo)) {
                EnterRoomInfo enter = (EnterRoomInfo) args[0];
                TableState state = MessageParser.parseState(enter.state);
                TableConfig config = MessageParser.parseConfig(enter.config);
                
                // The table is reset, then the configuration is applied, and only then the state.
                resetTable();
                applyBetConfig(config);
                applyTableState(state);
            }
        } else if ("BET_RESULT".equals(event)) {
            if ((args != null) && (args.length > 0)) {
                long seqId = 0L;
                
                if (args[0] instanceof BetAck) {
                    BetAck ack = (BetAck) args[0];
                    seqId = ack.localSeq;
                    // A missing record means the bet was already settled or cleared by an award,
                    // so a late ack changes nothing.
                    BetEntry record = pendingBets.get(seqId);
                    if (record != null) {
                        BetState.getInstance().addBet(record);
                        recommendPanel.setEnabled(false);
                        
                        BetArea area = betAreas.get((int) record.betId);
                        if (area != null) {
                            area.addOwnBet(record.betPoint);
                        }
                        
                        // Single bets were not deducted locally, so the current score is reported
                        // as it is.
                        GameController.getInstance().placeBetRaw(record.betPoint, 
                            GameController.getInstance().getScore(), ErrorCode.Ok.code);
                    }
                } else if (args[0] instanceof RepeatBetAck) {
                    RepeatBetAck ack = (RepeatBetAck) args[0];
                    seqId = ack.localSeq;
                    List<BetEntry> list = repeatBets.get(ack.localSeq);
                    if ((list != null) && (!list.isEmpty())) {
                        // Example: a repeat of 100 on big and 250 on small adds to each area and
                        // reports 350. The score itself was already reduced when the request was
                        // sent.
                        BetState.getInstance().confirmRepeat();
                        
                        long totalBet = 0L;
                        for (BetEntry entry : list) {
                            totalBet += entry.betPoint;
                            
                            BetArea area = betAreas.get((int) entry.betId);
                            if (area != null) {
                                area.addOwnBet(entry.betPoint);
                            }
                        }
                        GameController.getInstance().placeBetRaw(totalBet, 
                            GameController.getInstance().getScore(),
                            ErrorCode.Ok.code);
                    }
                } else if (args[0] instanceof NetworkMessage) {
                    NetworkMessage notify = (NetworkMessage) args[0];
                    // The failed request's sequence id arrives in extra. Without a Long there,
                    // seqId stays 0 and nothing is removed.
                    if (notify.extra instanceof Long) {
                        seqId = (Long) notify.extra;
                    }
                    // A failed repeat bet gives back the cost deducted when it was sent.
                    List<BetEntry> failed = repeatBets.get(seqId);
                    if (failed != null) {
                        long refund = 0L;
                        for (BetEntry entry : failed) {
                            refund += entry.betPoint;
                        }
                        // Example: a failed 350 repeat on a score of 650 brings it back to 1000.
                        GameController.getInstance().setScore(GameController.getInstance().getScore() + refund);
                    }
                    // The failure is reported with the notify code, followed by an empty item
                    // report.
                    GameController.getInstance().placeBetRaw(0L, 
                        GameController.getInstance().getScore(), notify.code);
                    GameController.getInstance().placeBetItem(0L, 
                        GameController.getInstance().getScore(), null);
                }
                
                // The id is removed from both maps, since either one may hold it.
                if (seqId != 0L) {
                    pendingBets.remove(seqId);
                    repeatBets.remove(seqId);
                }
            }
        } else if ("NETWORK_NOTIFY".equals(event)) {
            if ((args == null) || (args.length <= 0) || (!(args[0] instanceof NetworkMessage))) {
                return;
            }
            NetworkMessage notify = (NetworkMessage) args[0];
            
            // Only successful pushes with an Ok channel code and a payload are handled.
            if (!notify.success || notify.code != ChannelErrorCode.Ok.code || notify.payload == null) {
                return;
            }
            
            if (notify.payload instanceof UserCountInfo) {
                applyUserCount((UserCountInfo) notify.payload);
            } else if (notify.payload instanceof BetTimeNotify) {
                BetTimeNotify betTime = (BetTimeNotify) notify.payload;
                Logger.debug("SicBoGameLayer", "收到开始下注通知:", betTime);
                
                // A bet-time push starts a new round: the last round's areas and bettors are
                // cleared, the ready timer stops and the countdown starts.
                clearBetAreas();
                bettorPanel.reset();
                readyPanel.stop();

                countdownPanel.start(betTime.betTime);
                BetState.getInstance().setEnabled(true);
                // Repeat availability is read again from BetState for each round.
                recommendPanel.setEnabled(BetState.getInstance().isRepeatEnabled());
                GameController.getInstance().clearBets();
                EffectManager.getInstance().playEffect(7);
            } else if (notify.payload instanceof WaitingAwardNotify) {
                WaitingAwardNotify waiting = (WaitingAwardNotify) notify.payload;
                Logger.debug("SicBoGameLayer", "收到等待开奖推送:", waiting);
                
                // Betting closes and both timers stop before the cover opens and the waiting
                // result is shown.
                BetState.getInstance().setEnabled(false);
                readyPanel.stop();
                countdownPanel.stop();
                Logger.info("SicBoGameLayer", "骰钟开盖动画, 来自等待最大下注者开奖推送");

                diceCover.open();
                resultPanel.show(waiting);
                recommendPanel.setEnabled(false);
            } else if (notify.payload instanceof UserBetInfo) {
                UserBetInfo bet = (UserBetInfo) notify.payload;
                Logger.debug("SicBoGameLayer", "收到用户下注推送:", bet);
                applyUserBet(bet);
            } else if (notify.payload instanceof AwardResult) {
                countdownPanel.stop();

                AwardResult award = (AwardResult) notify.payload;
                Logger.debug("SicBoGameLayer", "收到结算推送:", award);
                
                BetState.getInstance().setEnabled(false);
                resultPanel.reset();
                recommendPanel.setEnabled(false);
                
                applyAwardResult(award);

                // These are cleared after applyAwardResult, so an ack that arrives later finds no
                // record.
                pendingBets.clear();
                repeatBets.clear();
                BetState.getInstance().clearRecords();
                // BetState keeps the result after its bet records are cleared.
                BetState.getInstance().setResult(award.result);

                GameController.getInstance().placeBetItem(award.myBonus, award.latestBalance, null);
            }
        }
    }
}
