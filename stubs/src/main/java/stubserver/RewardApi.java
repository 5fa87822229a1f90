// Stand-in for the app's HTTP API, rewards part (ServerService): daily check-in with its card
// draw and reminder, the nine-cell lucky panel, gems for rewarded videos and the gem account bill,
// answered from the in-memory State on AppApi's signed routes.
package stubserver;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/**
 * Balances are the user's coin (gems, currency 2) and diamond (currency 3); each credit is a line of
 * State.bills. A check-in cycle is 30 days; a day missed starts it again. Every seventh day is a
 * gift: one face-down card to pick, worth 0 to 200 diamonds.
 */
public class RewardApi {

    /** Bill bizType of each way gems come in; 100 is the offer wall's credit. */
    public static final int BIZ_OFFER_WALL = 100;
    public static final int BIZ_VIDEO = 101;
    public static final int BIZ_CHECK_IN = 102;
    public static final int BIZ_LUCKY_PANEL = 103;
    public static final int BIZ_CHECK_IN_CARD = 104;

    static final int CHECK_IN_DAYS = 30;
    private static final int[] CARD_REWARDS = {0, 50, 100, 200};
    /** The lucky panel's eight cells: {type (1 diamonds, 2 gems, 0 nothing), reward, weight}. */
    private static final int[][] PANEL = {{2, 10, 25}, {1, 5, 20}, {0, 0, 15}, {2, 50, 8},
            {1, 20, 10}, {0, 0, 15}, {2, 100, 2}, {1, 50, 5}};
    static final int PANEL_PLAYS_A_DAY = 5;
    static final int VIDEOS_A_DAY = 10;
    static final int VIDEO_AWARD = 10;
    /** Seconds between two rewarded videos. */
    static final int VIDEO_WATCH_LIMIT = 60;

    /** A user's reward counters. */
    public static class Rewards {
        /** days of the check-in cycle checked in, the last one on lastCheckIn */
        public int nday;
        public LocalDate lastCheckIn;
        public int remind;
        /** cards won by gift days and not picked yet */
        public int cards;
        LocalDate day;
        public int panelPlays;
        public int videoPlays;
        public long lastVideo;
    }

    private final State state;
    private final Map<Long, Rewards> rewards = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public RewardApi(AppApi api, State state) {
        this.state = state;
        on(api, "/api/v1/checkin/config", this::checkInConfig);
        on(api, "/api/v1/checkin/status", this::checkInStatus);
        on(api, "/api/v1/checkin/finish", this::checkIn);
        on(api, "/api/v1/checkin/reward", this::pickCard);
        on(api, "/api/v1/checkin/remind", (request, user) -> {
            rewardsOf(user).remind = "1".equals(request.fields.get("status")) ? 1 : 0;
            return AppApi.ok(null);
        });
        on(api, "/api/v1/lottery/info", (request, user) -> AppApi.ok(panelInfo(user)));
        on(api, "/api/v1/lottery/draw", this::draw);
        on(api, "/api/v1/ad/video/status", (request, user) -> AppApi.ok(videoStatus(user)));
        on(api, "/api/v1/ad/video/reward", this::videoReward);
        on(api, "/api/v1/account/bill", this::bills);
    }

    /** The routes answer only a signed-in user. */
    private static void on(AppApi api, String path, BiFunction<AppApi.Request, State.User, Object> handler) {
        api.on(path, request -> request.user == null ? AppApi.fail(401, "not signed in") : handler.apply(request, request.user));
    }

    /** Adds an amount to a balance (currency 2 gems, 3 diamonds) and writes its bill. */
    public void credit(State.User user, int currencyType, int amount, int bizType) {
        synchronized (user) {
            if (currencyType == 3) {
                user.diamond += amount;
            } else {
                user.coin += amount;
            }
        }
        State.Bill bill = new State.Bill();
        bill.userId = user.userId;
        bill.bizType = bizType;
        bill.currencyType = currencyType;
        bill.diamond = amount;
        bill.ctime = System.currentTimeMillis();
        state.bills.computeIfAbsent(user.userId, id -> Collections.synchronizedList(new ArrayList<>())).add(bill);
    }

    /** The user's counters, the daily ones cleared on a new day and a broken streak started again. */
    public Rewards rewardsOf(State.User user) {
        Rewards r = rewards.computeIfAbsent(user.userId, id -> new Rewards());
        LocalDate today = LocalDate.now();
        if (!today.equals(r.day)) {
            r.day = today;
            r.panelPlays = 0;
            r.videoPlays = 0;
        }
        if (r.lastCheckIn != null && r.lastCheckIn.isBefore(today.minusDays(1))
                || r.nday == CHECK_IN_DAYS && !today.equals(r.lastCheckIn)) {
            r.nday = 0;
        }
        return r;
    }

    /** Day 1-30 of the cycle: a gift every seventh day, else gems growing week by week. */
    private static Map<String, Object> checkInDay(int id) {
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("id", id);
        day.put("currencyType", id % 7 == 0 ? 0 : 2);
        day.put("award", id % 7 == 0 ? 0 : 10 * ((id - 1) / 7 + 1));
        return day;
    }

    private Object checkInConfig(AppApi.Request request, State.User user) {
        Rewards r = rewardsOf(user);
        List<Object> days = new ArrayList<>();
        for (int id = 1; id <= CHECK_IN_DAYS; id++) {
            days.add(checkInDay(id));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("remind", r.remind);
        result.put("isSign", LocalDate.now().equals(r.lastCheckIn));
        result.put("checkinConfig", days);
        result.put("nday", r.nday);
        return AppApi.ok(result);
    }

    private Object checkInStatus(AppApi.Request request, State.User user) {
        Rewards r = rewardsOf(user);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("userId", user.userId);
        status.put("nday", r.nday);
        status.put("isSign", LocalDate.now().equals(r.lastCheckIn));
        return AppApi.ok(Collections.singletonMap("checkinStatus", status));
    }

    /** Once a day: the next day of the cycle is earned, gems credited or, on a gift day, a card. */
    private Object checkIn(AppApi.Request request, State.User user) {
        Rewards r = rewardsOf(user);
        synchronized (r) {
            if (LocalDate.now().equals(r.lastCheckIn)) {
                return AppApi.fail(1001, "already checked in today");
            }
            r.lastCheckIn = LocalDate.now();
            r.nday++;
            Map<String, Object> day = checkInDay(r.nday);
            boolean gift = (int) day.get("currencyType") == 0;
            if (gift) {
                r.cards++;
            } else {
                credit(user, 2, (int) day.get("award"), BIZ_CHECK_IN);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("enableCheckinReward", r.cards);
            result.put("nday", r.nday);
            result.put("enableDrawReward", gift ? 1 : 0);
            return AppApi.ok(result);
        }
    }

    /** A card won by a gift day: its diamonds, 0 included. */
    private Object pickCard(AppApi.Request request, State.User user) {
        Rewards r = rewardsOf(user);
        synchronized (r) {
            if (r.cards == 0) {
                return AppApi.fail(1002, "no card to pick");
            }
            r.cards--;
        }
        int reward = CARD_REWARDS[random.nextInt(CARD_REWARDS.length)];
        if (reward > 0) {
            credit(user, 3, reward, BIZ_CHECK_IN_CARD);
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", r.nday);
        card.put("currencyType", 3);
        card.put("reward", reward);
        return AppApi.ok(Collections.singletonMap("checkinReward", card));
    }

    private Map<String, Object> panelInfo(State.User user) {
        Rewards r = rewardsOf(user);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < PANEL.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", i + 1);
            item.put("type", PANEL[i][0]);
            item.put("reward", PANEL[i][1]);
            items.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("playCount", r.panelPlays);
        info.put("maxPlayCount", PANEL_PLAYS_A_DAY);
        info.put("isEnableDraw", r.panelPlays < PANEL_PLAYS_A_DAY);
        info.put("item", items);
        return info;
    }

    /** Picks a cell by its weight and credits its prize. */
    private Object draw(AppApi.Request request, State.User user) {
        Rewards r = rewardsOf(user);
        synchronized (r) {
            if (r.panelPlays >= PANEL_PLAYS_A_DAY) {
                return AppApi.fail(1003, "no plays left today");
            }
            r.panelPlays++;
        }
        int total = 0;
        for (int[] cell : PANEL) {
            total += cell[2];
        }
        int pick = random.nextInt(total);
        int index = 0;
        while (pick >= PANEL[index][2]) {
            pick -= PANEL[index++][2];
        }
        if (PANEL[index][0] != 0) {
            credit(user, PANEL[index][0] == 1 ? 3 : 2, PANEL[index][1], BIZ_LUCKY_PANEL);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", index + 1);
        result.put("playCount", r.panelPlays);
        result.put("maxPlayCount", PANEL_PLAYS_A_DAY);
        result.put("isEnableDraw", r.panelPlays < PANEL_PLAYS_A_DAY);
        return AppApi.ok(result);
    }

    /** AdPlayInfo: updateTime is the milliseconds until the next video may be watched. */
    private Map<String, Object> videoStatus(State.User user) {
        Rewards r = rewardsOf(user);
        long wait;
        if (r.videoPlays >= VIDEOS_A_DAY) {
            wait = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).toMillis();
        } else {
            wait = Math.max(0, r.lastVideo + VIDEO_WATCH_LIMIT * 1000L - System.currentTimeMillis());
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("enableAd", wait == 0 ? 1 : 0);
        status.put("maxCount", VIDEOS_A_DAY);
        status.put("playCount", String.valueOf(r.videoPlays));
        status.put("updateTime", wait);
        status.put("watchLimit", VIDEO_WATCH_LIMIT);
        return status;
    }

    /** A video watched to its end: its gems, when one may be watched now. */
    private Object videoReward(AppApi.Request request, State.User user) {
        Rewards r = rewardsOf(user);
        synchronized (r) {
            if ((int) videoStatus(user).get("enableAd") != 1) {
                return AppApi.fail(1004, "no video reward now");
            }
            r.videoPlays++;
            r.lastVideo = System.currentTimeMillis();
        }
        credit(user, 2, VIDEO_AWARD, BIZ_VIDEO);
        Map<String, Object> result = new LinkedHashMap<>(videoStatus(user));
        result.put("award", VIDEO_AWARD);
        return AppApi.ok(result);
    }

    /** The user's bills, newest first, a page at a time (pageIndex from 1). */
    private Object bills(AppApi.Request request, State.User user) {
        List<State.Bill> all = new ArrayList<>(state.bills.getOrDefault(user.userId, Collections.emptyList()));
        Collections.reverse(all);
        int size = Math.max(1, number(request.fields.get("pageSize"), 20));
        int from = Math.max(0, (number(request.fields.get("pageIndex"), 1) - 1) * size);
        return AppApi.ok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
