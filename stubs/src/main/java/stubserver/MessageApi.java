// Stand-in for the app's messaging endpoints (ServerService): the chat gift list, unlocking a
// private photo, paid translation, the announcement inbox and the anchors' bonus tasks, answered
// from the in-memory State on an AppApi. The translation service itself cannot be had here: a
// translated text is the text marked with its target language.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageApi {

    /** Diamonds one translation unlock costs. */
    public static final int TRANSLATION_PRICE = 20;

    /** An announcement as the app reads it (SystemMessage). */
    public static class Announcement {
        public int id;
        public String title;
        public String content;
        public String jumpLink;
        public int userType;
        public long ctime;
    }

    public final List<Map<String, Object>> gifts = new ArrayList<>();
    public final List<Announcement> announcements = new CopyOnWriteArrayList<>();
    /** "viewer:fid" of each private photo unlocked */
    public final Set<String> unlockedPhotos = ConcurrentHashMap.newKeySet();
    /** users who bought translation */
    public final Set<Long> translators = ConcurrentHashMap.newKeySet();
    /** "anchor:vip" -> 1 started, 3 completed */
    public final Map<String, Integer> bonusTasks = new ConcurrentHashMap<>();
    private final State state;

    public MessageApi(AppApi api, State state) {
        this.state = state;
        for (Object[] gift : new Object[][]{{"1", "Rose", 10}, {"2", "Heart", 50}, {"3", "Crown", 500}}) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", gift[0]);
            bean.put("name", gift[1]);
            bean.put("image", "/files/gift" + gift[0] + ".png");
            bean.put("diamond", gift[2]);
            gifts.add(bean);
        }
        api.on("/api/v1/gift/chat/list", request -> AppApi.ok(Collections.singletonMap("giftList", gifts)));
        api.on("/api/v1/users/view/image", this::unlockPhoto);
        api.on("/api/v1/translation/translate", this::translate);
        api.on("/api/v1/translation/buy", this::buyTranslation);
        api.on("/api/v1/message/list", this::announcements);
        api.on("/api/v1/message/status", request -> AppApi.ok(Collections.singletonMap("messageVersion", announcements.size())));
        api.on("/api/v1/bonusTask/status", this::bonusStatus);
        api.on("/api/v1/bonusTask/start", request -> bonusStep(request, 1));
        api.on("/api/v1/bonusTask/complete", request -> bonusStep(request, 3));
        api.on("/api/v1/bonusTask/friends", this::bonusFriends);
    }

    /** The viewer pays the configured price once per photo; 1002 when the diamonds do not cover it. */
    private synchronized Object unlockPhoto(AppApi.Request request) {
        if (request.user == null) {
            return AppApi.fail(401, "not signed in");
        }
        String key = request.user.userId + ":" + request.fields.get("fid");
        if (!unlockedPhotos.contains(key)) {
            int price = ((Number) state.config.get("viewPrivacyImagePrice")).intValue();
            if (request.user.diamond < price) {
                return AppApi.fail(1002, "not enough diamonds");
            }
            request.user.diamond -= price;
            unlockedPhotos.add(key);
        }
        return AppApi.ok(request.fields.get("fid"));
    }

    /** Free for a user who bought translation (gems 0 and the text), else the price (gems > 0). */
    private Object translate(AppApi.Request request) {
        if (request.user == null) {
            return AppApi.fail(401, "not signed in");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        boolean free = translators.contains(request.user.userId);
        result.put("gems", free ? 0 : TRANSLATION_PRICE);
        result.put("text", free ? "[" + request.fields.get("target") + "] " + request.fields.get("text") : "");
        return AppApi.ok(result);
    }

    /** Members only; true once the diamonds are paid, false when they do not cover it. */
    private synchronized Object buyTranslation(AppApi.Request request) {
        if (request.user == null || request.user.membership != 1) {
            return AppApi.fail(1001, "members only");
        }
        if (request.user.diamond < TRANSLATION_PRICE) {
            return AppApi.ok(false);
        }
        request.user.diamond -= TRANSLATION_PRICE;
        translators.add(request.user.userId);
        return AppApi.ok(true);
    }

    /** The announcements for the user type, newest first, page by page (pages start at 1). */
    private Object announcements(AppApi.Request request) {
        int userType = number(request.fields.get("userType"));
        int page = Math.max(1, number(request.fields.get("pageIndex")));
        int size = Math.max(1, number(request.fields.get("pageSize")));
        List<Announcement> mine = new ArrayList<>();
        for (Announcement announcement : announcements) {
            if (announcement.userType == 0 || announcement.userType == userType) {
                mine.add(0, announcement);
            }
        }
        int from = Math.min(mine.size(), (page - 1) * size);
        return AppApi.ok(new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
    }

    /** An anchor (type 5) has a task with a member (membership 1) until it is completed. */
    private Object bonusStatus(AppApi.Request request) {
        State.User vip = state.users.get((long) number(request.fields.get("vipId")));
        if (request.user == null || vip == null) {
            return AppApi.fail(404, "no such user");
        }
        Integer step = bonusTasks.get(request.user.userId + ":" + vip.userId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("enableBonusTask", request.user.type == 5 && vip.membership == 1 && (step == null || step != 3) ? 1 : 0);
        result.put("weekly", Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        return AppApi.ok(result);
    }

    private Object bonusStep(AppApi.Request request, int step) {
        State.User vip = state.users.get((long) number(request.fields.get("vipId")));
        if (request.user == null || vip == null || request.user.type != 5) {
            return AppApi.fail(400, "anchors only");
        }
        bonusTasks.put(request.user.userId + ":" + vip.userId, step);
        return AppApi.ok("");
    }

    /** The members the signed-in anchor has bonus tasks with, page by page. */
    private Object bonusFriends(AppApi.Request request) {
        if (request.user == null) {
            return AppApi.fail(401, "not signed in");
        }
        List<State.User> friends = new ArrayList<>();
        for (String key : bonusTasks.keySet()) {
            if (key.startsWith(request.user.userId + ":")) {
                friends.add(state.users.get(Long.parseLong(key.substring(key.indexOf(':') + 1))));
            }
        }
        int page = Math.max(1, number(request.fields.get("pageIndex")));
        int size = Math.max(1, number(request.fields.get("pageSize")));
        int from = Math.min(friends.size(), (page - 1) * size);
        return AppApi.ok(Collections.singletonMap("friends", new ArrayList<>(friends.subList(from, Math.min(friends.size(), from + size)))));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
