// Stand-in for the app's discovery and social endpoints (ServerService): the hot feed with its
// country filter, nearby users, the square, the anchor plaza and goddess wall, the leaderboards,
// profiles, likes, visits, reports, blocks, fast match, boost and the gift list, answered from the
// registered users in the in-memory State and the likes, visits, reports, blocks and positions
// kept here. Online state is the IM stand-in's.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

public class SocialApi {

    private static final List<String> ARABIC = Arrays.asList("DZ", "BH", "TD", "KM", "DJ", "EG", "ER", "IQ", "PK", "MY",
            "JO", "KW", "LB", "LY", "MR", "MA", "OM", "PS", "QA", "SA", "SO", "SD", "SY", "TZ", "TN", "AE", "YE", "TR");

    /** A report as the app files it (addReport). */
    public static class Report {
        public long userId;
        public int reportType;
        public String description;
    }

    /** liker -> (liked user -> when) */
    public final Map<Long, Map<Long, Long>> likes = new ConcurrentHashMap<>();
    /** viewed user -> (viewer -> when, the last view) */
    public final Map<Long, Map<Long, Long>> visits = new ConcurrentHashMap<>();
    /** user -> the users they blocked */
    public final Map<Long, Set<Long>> blocks = new ConcurrentHashMap<>();
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    /** user -> {latitude, longitude}, as their requests last gave it */
    public final Map<Long, double[]> positions = new ConcurrentHashMap<>();
    /** country codes whose feed only members may pick (CountryResponse.open false) */
    public final Set<String> lockedCountries = ConcurrentHashMap.newKeySet();
    public final List<Map<String, Object>> gifts = new ArrayList<>();
    /** user -> when they last opened their liked-me list, and their viewed-me list */
    private final Map<Long, Long> likesSeen = new ConcurrentHashMap<>();
    private final Map<Long, Long> visitsSeen = new ConcurrentHashMap<>();
    private final State state;
    private final ImServer im;

    public SocialApi(AppApi api, State state, ImServer im) {
        this.state = state;
        this.im = im;
        for (Object[] gift : new Object[][]{{"1", "Rose", 10}, {"2", "Heart", 50}, {"3", "Crown", 500}}) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", gift[0]);
            bean.put("name", gift[1]);
            bean.put("image", "/files/gift" + gift[0] + ".png");
            bean.put("diamond", gift[2]);
            gifts.add(bean);
        }
        on(api, "/api/v1/feed/hotList", this::hotList);
        on(api, "/api/v1/feed/nearList", this::nearList);
        on(api, "/api/v1/country/list", request -> AppApi.ok(countries()));
        on(api, "/api/v1/square/list", this::square);
        on(api, "/api/v1/square/anchorList", this::anchorList);
        on(api, "/api/v1/square/bonusList", request -> AppApi.ok(page(request,
                others(request, user -> user.type == 5 && inCountry(user, request.fields.get("countryCode"))), this::anchor)));
        on(api, "/api/v1/users/anchor/goddessWall", request -> AppApi.ok(page(request, byLikes(others(request, user -> user.type == 5)), this::anchor)));
        on(api, "/api/v1/users/anchor/onLine/list", request -> AppApi.ok(map(others(request, user -> user.type == 5 && online(user)), this::anchor)));
        on(api, "/api/v1/rank/anchor/daily", request -> rank(request, true, 1));
        on(api, "/api/v1/rank/anchor/weekly", request -> rank(request, true, 7));
        on(api, "/api/v1/rank/minor/daily", request -> rank(request, false, 1));
        on(api, "/api/v1/rank/minor/weekly", request -> rank(request, false, 7));
        on(api, "/api/v1/users/userInfo", this::details);
        on(api, "/api/v1/concern/createConcerns", request -> like(request, true));
        on(api, "/api/v1/concern/removeConcerns", request -> like(request, false));
        on(api, "/api/v1/concern/likedMeList", this::likedMe);
        on(api, "/api/v1/concern/likedList", this::liked);
        on(api, "/api/v1/concern/seeYouList", this::seeYou);
        on(api, "/api/v1/users/pullBlack", this::pullBlack);
        on(api, "/api/v1/users/pullBlackList", request -> AppApi.ok(new ArrayList<>(blocked(request.user.userId))));
        on(api, "/api/v1/report/add", this::report);
        on(api, "/api/v1/feed/fastmatch", this::fastMatch);
        on(api, "/api/v1/users/fastmatch", this::fastMatch);
        on(api, "/api/v1/users/me/updateBoost", this::boost);
        on(api, "/api/v1/gift/all/list", request -> AppApi.ok(Collections.singletonMap("giftList", gifts)));
    }

    /** Signed-in users only; each request's position headers are kept as the user's position. */
    private void on(AppApi api, String path, Function<AppApi.Request, Object> handler) {
        api.on(path, request -> {
            if (request.user == null) {
                return AppApi.fail(401, "not signed in");
            }
            if (request.latitude != null && request.longitude != null) {
                try {
                    positions.put(request.user.userId, new double[]{Double.parseDouble(request.latitude), Double.parseDouble(request.longitude)});
                } catch (NumberFormatException ignored) {
                    // no position in this request
                }
            }
            return handler.apply(request);
        });
    }

    /** HotData: a page of the users of the country asked for (countryId 0: any), boosted ones first. */
    private Object hotList(AppApi.Request request) {
        List<Map<String, Object>> countries = countries();
        Map<String, Object> country = null;
        for (Map<String, Object> each : countries) {
            if (each.get("countryId").equals(number(request.fields.get("countryId")))) {
                country = each;
            }
        }
        String code = country == null ? null : (String) country.get("countryCode");
        List<State.User> users = others(request, user -> code == null || code.equals(user.country));
        users.sort(Comparator.comparingInt((State.User user) -> -user.supportBoost));
        Map<String, Object> hot = new LinkedHashMap<>();
        hot.put("feedUserInfoVos", page(request, users, user -> card(request, user)));
        hot.put("country", country);
        return AppApi.ok(hot);
    }

    /** NearbyUser rows, nearest first (km); users whose position is not known come last. */
    private Object nearList(AppApi.Request request) {
        double[] here = positions.get(request.user.userId);
        List<State.User> users = others(request, user -> true);
        users.sort(Comparator.comparingDouble(user -> distance(here, positions.get(user.userId))));
        return AppApi.ok(page(request, users, user -> {
            Map<String, Object> bean = card(request, user);
            double km = distance(here, positions.get(user.userId));
            if (km < Double.MAX_VALUE) {
                bean.put("distance", km);
            }
            return bean;
        }));
    }

    /** Square pages by type: 3 hosts (anchors), 0 online users, 1 members, 2 everyone. */
    private Object square(AppApi.Request request) {
        int type = number(request.fields.get("type"));
        Predicate<State.User> which = type == 3 ? user -> user.type == 5
                : type == 0 ? this::online
                : type == 1 ? user -> user.membership == 1
                : user -> true;
        return AppApi.ok(page(request, others(request, which), this::anchor));
    }

    /** The plaza's anchors of a country (no code: all): type 3 the online ones, 4 the most liked. */
    private Object anchorList(AppApi.Request request) {
        String code = request.fields.get("countryCode");
        List<State.User> anchors = others(request, user -> user.type == 5 && inCountry(user, code));
        if (number(request.fields.get("type")) == 3) {
            anchors.removeIf(user -> !online(user));
        } else {
            anchors = byLikes(anchors);
        }
        return AppApi.ok(page(request, anchors, this::anchor));
    }

    /**
     * RankResponse: charmers are anchors by likes received, heroes the other users by likes given,
     * counted over the last day or week; the asking user's own rank, how far it is behind the one
     * above, and that said in words (desc).
     */
    private Object rank(AppApi.Request request, boolean charmers, int days) {
        Calendar since = Calendar.getInstance();
        since.add(Calendar.DAY_OF_YEAR, -days);
        Map<Long, Long> scores = new ConcurrentHashMap<>();
        for (Map.Entry<Long, Map<Long, Long>> liker : likes.entrySet()) {
            for (Map.Entry<Long, Long> liked : liker.getValue().entrySet()) {
                if (liked.getValue() >= since.getTimeInMillis()) {
                    scores.merge(charmers ? liked.getKey() : liker.getKey(), 1L, Long::sum);
                }
            }
        }
        List<State.User> ranked = new ArrayList<>();
        for (State.User user : state.users.values()) {
            if ((user.type == 5) == charmers && scores.containsKey(user.userId)) {
                ranked.add(user);
            }
        }
        ranked.sort(Comparator.comparingLong(user -> -scores.get(user.userId)));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("userId", request.user.userId);
        mine.put("userName", request.user.userName);
        mine.put("headPic", request.user.headPic);
        mine.put("age", request.user.age);
        mine.put("desc", "Not ranked yet");
        for (int i = 0; i < ranked.size(); i++) {
            State.User user = ranked.get(i);
            Map<String, Object> row = anchor(user);
            row.put("rank", i + 1);
            row.put("score", scores.get(user.userId));
            rows.add(row);
            if (user.userId == request.user.userId) {
                mine.put("rank", i + 1);
                mine.put("score", scores.get(user.userId));
                mine.put("gap", i == 0 ? 0 : scores.get(ranked.get(i - 1).userId) - scores.get(user.userId));
                mine.put("desc", i == 0 ? "First on the list" : mine.get("gap") + " behind No. " + i);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userRank", mine);
        result.put("rank_list", page(request, rows, row -> row));
        return AppApi.ok(result);
    }

    /** DetailsResponse of a user, counted as a visit; 2000 for a user who is gone or blocked the caller. */
    private Object details(AppApi.Request request) {
        State.User user = state.users.get((long) number(request.fields.get("userId")));
        if (user == null || blocked(user.userId).contains(request.user.userId)) {
            return AppApi.fail(2000, "user not available");
        }
        if (user.userId != request.user.userId) {
            visits.computeIfAbsent(user.userId, id -> new ConcurrentHashMap<>()).put(request.user.userId, System.currentTimeMillis());
        }
        Map<String, Object> bean = card(request, user);
        bean.put("userType", user.type);
        bean.put("description", user.description);
        bean.put("voiceUrl", user.voiceUrl);
        bean.put("likeMeCount", likers(user.userId).size());
        bean.put("pullBlack", blocked(request.user.userId).contains(user.userId));
        return AppApi.ok(bean);
    }

    private Object like(AppApi.Request request, boolean like) {
        long other = number(request.fields.get("concernUserId"));
        if (!state.users.containsKey(other) || other == request.user.userId) {
            return AppApi.fail(400, "no such user");
        }
        Map<Long, Long> mine = likes.computeIfAbsent(request.user.userId, id -> new ConcurrentHashMap<>());
        if (like) {
            mine.putIfAbsent(other, System.currentTimeMillis());
        } else {
            mine.remove(other);
        }
        return AppApi.ok("");
    }

    /** FollowMeResponse: who liked the caller, newest first; new ones are those since the last look. */
    private Object likedMe(AppApi.Request request) {
        long me = request.user.userId;
        Map<Long, Long> likers = likers(me);
        long seen = likesSeen.getOrDefault(me, 0L);
        likesSeen.put(me, System.currentTimeMillis());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("concernUserInfos", page(request, newestFirst(likers), user -> {
            Map<String, Object> bean = row(user);
            bean.put("isNewLiked", likers.get(user.userId) > seen);
            return bean;
        }));
        result.put("likedMeCount", likers.size());
        result.put("newLikedMeCount", likers.values().stream().filter(time -> time > seen).count());
        return AppApi.ok(result);
    }

    /** FollowResponse rows: who the caller likes, newest first. */
    private Object liked(AppApi.Request request) {
        return AppApi.ok(page(request, newestFirst(likes.getOrDefault(request.user.userId, Collections.emptyMap())), this::row));
    }

    /** SeeMeResponse: who viewed the caller, last view first. */
    private Object seeYou(AppApi.Request request) {
        long me = request.user.userId;
        Map<Long, Long> viewers = visits.getOrDefault(me, Collections.emptyMap());
        long seen = visitsSeen.getOrDefault(me, 0L);
        visitsSeen.put(me, System.currentTimeMillis());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("viewMeList", page(request, newestFirst(viewers), this::row));
        result.put("newCount", viewers.values().stream().filter(time -> time > seen).count());
        result.put("totalCount", viewers.size());
        return AppApi.ok(result);
    }

    /** As BlockDialog sends it: type 0 blocks the user, 1 unblocks. */
    private Object pullBlack(AppApi.Request request) {
        long other = number(request.fields.get("userId"));
        if (!state.users.containsKey(other)) {
            return AppApi.fail(400, "no such user");
        }
        Set<Long> mine = blocks.computeIfAbsent(request.user.userId, id -> ConcurrentHashMap.newKeySet());
        if (number(request.fields.get("type")) == 0) {
            mine.add(other);
        } else {
            mine.remove(other);
        }
        return AppApi.ok("");
    }

    private Object report(AppApi.Request request) {
        Report report = new Report();
        report.userId = number(request.fields.get("userId"));
        report.reportType = number(request.fields.get("reportType"));
        report.description = request.fields.get("description");
        if (!state.users.containsKey(report.userId)) {
            return AppApi.fail(400, "no such user");
        }
        reports.add(report);
        return AppApi.ok("");
    }

    /** A user (UserProfile) online now, taken at random; none online: no result, and the app asks again. */
    private Object fastMatch(AppApi.Request request) {
        List<State.User> online = others(request, this::online);
        return AppApi.ok(online.isEmpty() ? null : online.get((int) (Math.random() * online.size())));
    }

    /** supportBoost 1 boosts the caller (members only), 0 ends it. */
    private Object boost(AppApi.Request request) {
        int boost = number(request.fields.get("supportBoost"));
        if (boost == 1 && request.user.membership != 1) {
            return AppApi.fail(1001, "members only");
        }
        request.user.supportBoost = boost;
        return AppApi.ok("");
    }

    /** Everyone but the caller and the users either of them blocked, matching the test, newest first. */
    private List<State.User> others(AppApi.Request request, Predicate<State.User> test) {
        long me = request.user.userId;
        List<State.User> users = new ArrayList<>();
        for (State.User user : state.users.values()) {
            if (user.userId != me && !blocked(me).contains(user.userId) && !blocked(user.userId).contains(me) && test.test(user)) {
                users.add(user);
            }
        }
        users.sort((a, b) -> Long.compare(b.userId, a.userId));
        return users;
    }

    private List<State.User> byLikes(List<State.User> users) {
        users.sort(Comparator.comparingInt(user -> -likers(user.userId).size()));
        return users;
    }

    private List<State.User> newestFirst(Map<Long, Long> times) {
        List<State.User> users = new ArrayList<>();
        for (Long id : times.keySet()) {
            users.add(state.users.get(id));
        }
        users.sort(Comparator.comparingLong(user -> -times.get(user.userId)));
        return users;
    }

    /** liker -> when, of the users who like this one */
    private Map<Long, Long> likers(long userId) {
        Map<Long, Long> likers = new LinkedHashMap<>();
        for (Map.Entry<Long, Map<Long, Long>> liker : likes.entrySet()) {
            Long time = liker.getValue().get(userId);
            if (time != null) {
                likers.put(liker.getKey(), time);
            }
        }
        return likers;
    }

    private Set<Long> blocked(long userId) {
        return blocks.getOrDefault(userId, Collections.emptySet());
    }

    private boolean online(State.User user) {
        return im.isOnline(user.userId);
    }

    /** A plaza nation: GLOBAL is everyone, ARABIC the countries the app counts as Arabic, else a country code. */
    private static boolean inCountry(State.User user, String code) {
        if (code == null || code.isEmpty() || code.equals("GLOBAL")) {
            return true;
        }
        return code.equals("ARABIC") ? ARABIC.contains(user.country) : code.equalsIgnoreCase(user.country);
    }

    /** Great-circle km between two positions; MAX_VALUE when either is not known. */
    private static double distance(double[] a, double[] b) {
        if (a == null || b == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** FeedUserInfo, NearbyUser and DetailsResponse fields, as the caller sees the user. */
    private Map<String, Object> card(AppApi.Request request, State.User user) {
        Map<String, Object> bean = row(user);
        bean.put("countryCode", user.country);
        bean.put("realPic", user.headPic);
        bean.put("sex", user.sex);
        bean.put("album", user.album);
        bean.put("supportBoost", user.supportBoost);
        bean.put("isLiked", likes.getOrDefault(request.user.userId, Collections.emptyMap()).containsKey(user.userId));
        return bean;
    }

    /** SquareResponse, AnchorInfo and IMAnchorResponse */
    private Map<String, Object> anchor(State.User user) {
        Map<String, Object> bean = row(user);
        bean.put("diamond", user.diamond);
        bean.put("coin", user.coin);
        bean.put("membership", user.membership);
        return bean;
    }

    /** The fields every user row shares (FollowResponse, FollowMe, SeeMe). */
    private Map<String, Object> row(State.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", user.userId);
        bean.put("userName", user.userName);
        bean.put("headPic", user.headPic);
        bean.put("age", user.age);
        bean.put("country", user.country);
        bean.put("nationalFlag", user.nationalFlag);
        bean.put("type", user.type);
        bean.put("isOnLine", online(user));
        return bean;
    }

    /** CountryResponse of each country the users come from, numbered in order of first user. */
    private List<Map<String, Object>> countries() {
        List<State.User> users = new ArrayList<>(state.users.values());
        users.sort(Comparator.comparingLong(user -> user.userId));
        List<Map<String, Object>> countries = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (State.User user : users) {
            if (user.country != null && !codes.contains(user.country)) {
                codes.add(user.country);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("countryId", codes.size());
                bean.put("countryCode", user.country);
                bean.put("countryName", user.country);
                bean.put("englishName", user.country);
                bean.put("open", !lockedCountries.contains(user.country));
                countries.add(bean);
            }
        }
        return countries;
    }

    /** pageIndex counts from 1; 20 a page when no size is given. */
    private static <T> List<Map<String, Object>> page(AppApi.Request request, List<T> all, Function<T, Map<String, Object>> bean) {
        int index = Math.max(1, number(request.fields.get("pageIndex")));
        int size = number(request.fields.get("pageSize"));
        size = size > 0 ? size : 20;
        int from = Math.min(all.size(), (index - 1) * size);
        return map(all.subList(from, Math.min(all.size(), from + size)), bean);
    }

    private static <T> List<Map<String, Object>> map(List<T> all, Function<T, Map<String, Object>> bean) {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (T item : all) {
            beans.add(bean.apply(item));
        }
        return beans;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
