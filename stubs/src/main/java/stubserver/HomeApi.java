// Stand-in for the endpoints the home tabs call when they open (hot feed, nearby, square,
// goddess wall, anchor plaza, voice-room topics, countries, the me tab's intro video),
// answered from the users in the in-memory State on an AppApi.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class HomeApi {

    private final State state;

    public HomeApi(AppApi api, State state) {
        this.state = state;
        api.on("/api/v1/feed/hotList", this::hotList);
        api.on("/api/v1/feed/nearList", request -> AppApi.ok(page(request, others(request), this::card)));
        api.on("/api/v1/square/list", request -> AppApi.ok(page(request, others(request), this::anchor)));
        api.on("/api/v1/users/anchor/goddessWall", request -> AppApi.ok(page(request, anchors(request), this::anchor)));
        api.on("/api/v1/square/anchorList", request -> AppApi.ok(page(request, anchors(request), this::anchor)));
        api.on("/api/v1/square/bonusList", request -> AppApi.ok(page(request, anchors(request), this::anchor)));
        api.on("/api/v1/users/anchor/onLine/list", request -> AppApi.ok(map(anchors(request), this::anchor)));
        // State holds no voice-room topics and no intro videos yet
        api.on("/api/v1/voiceroom/topic/list", request -> AppApi.ok(Collections.emptyList()));
        api.on("/api/v1/users/video/info", request -> AppApi.ok(Collections.emptyMap()));
        api.on("/api/v1/country/list", request -> AppApi.ok(countries()));
    }

    /** HotData: a page of users of the country asked for (countryId 0: any) and that country. */
    private Object hotList(AppApi.Request request) {
        List<Map<String, Object>> countries = countries();
        int countryId = number(request.fields.get("countryId"));
        Map<String, Object> country = null;
        List<State.User> users = new ArrayList<>();
        for (State.User user : others(request)) {
            Map<String, Object> own = country(countries, user.country);
            if (countryId == 0 || own != null && own.get("countryId").equals(countryId)) {
                users.add(user);
                country = country == null ? own : country;
            }
        }
        Map<String, Object> hot = new LinkedHashMap<>();
        hot.put("feedUserInfoVos", page(request, users, this::card));
        hot.put("country", country);
        return AppApi.ok(hot);
    }

    /** Everyone but the caller, newest first. */
    private List<State.User> others(AppApi.Request request) {
        List<State.User> users = new ArrayList<>();
        for (State.User user : state.users.values()) {
            if (request.user == null || user.userId != request.user.userId) {
                users.add(user);
            }
        }
        users.sort((a, b) -> Long.compare(b.userId, a.userId));
        return users;
    }

    /** Anchors are users of type 5. */
    private List<State.User> anchors(AppApi.Request request) {
        List<State.User> users = others(request);
        users.removeIf(user -> user.type != 5);
        return users;
    }

    /** pageIndex counts from 1. */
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

    /** FeedUserInfo and NearbyUser */
    private Map<String, Object> card(State.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", user.userId);
        bean.put("userName", user.userName);
        bean.put("country", user.country);
        bean.put("countryCode", user.country);
        bean.put("realPic", user.headPic);
        bean.put("age", user.age);
        bean.put("sex", user.sex);
        bean.put("album", user.album);
        bean.put("type", user.type);
        return bean;
    }

    /** SquareResponse, AnchorInfo and IMAnchorResponse */
    private Map<String, Object> anchor(State.User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", user.userId);
        bean.put("userName", user.userName);
        bean.put("headPic", user.headPic);
        bean.put("age", user.age);
        bean.put("country", user.country);
        bean.put("type", user.type);
        bean.put("diamond", user.diamond);
        bean.put("coin", user.coin);
        bean.put("membership", user.membership);
        return bean;
    }

    /** CountryResponse of each country the users come from, numbered in order of first user. */
    private List<Map<String, Object>> countries() {
        List<State.User> users = new ArrayList<>(state.users.values());
        users.sort((a, b) -> Long.compare(a.userId, b.userId));
        List<Map<String, Object>> countries = new ArrayList<>();
        for (State.User user : users) {
            if (user.country != null && country(countries, user.country) == null) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("countryId", countries.size() + 1);
                bean.put("countryCode", user.country);
                bean.put("countryName", user.country);
                bean.put("englishName", user.country);
                bean.put("open", true);
                countries.add(bean);
            }
        }
        return countries;
    }

    private static Map<String, Object> country(List<Map<String, Object>> countries, String code) {
        for (Map<String, Object> country : countries) {
            if (country.get("countryCode").equals(code)) {
                return country;
            }
        }
        return null;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
