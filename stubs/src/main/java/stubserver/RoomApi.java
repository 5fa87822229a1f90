// Stand-in for the voice-room routes of the app's HTTP API (ServerService /api/v1/voiceroom/*):
// topics, room lists, banners, prices, create/edit/enter/leave, seats with their fees, online users,
// gifts with their contribution ranks and records, room time and the room's game switch. Rooms live
// in memory; who is in a room is the IM server's room membership, and every change is pushed to the
// room's members as the IM live message (1030) the app reads.
package stubserver;

import com.cloud.im.proto.PbAudioRoomCommon;
import com.cloud.im.proto.PbLiveMessage;
import com.google.protobuf.MessageLite;

import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubserver.AppApi.fail;
import static stubserver.AppApi.ok;

public class RoomApi {

    /** The topics rooms are filed under, the room prices and the room gifts: the service's offer. */
    static final String[] TOPICS = {"Game", "Chat", "Music", "Friends"};
    /** id, title, gems, days */
    static final Object[][] PRICES = {{1, "1 day", 100, 1}, {2, "3 days", 250, 3}, {3, "7 days", 500, 7}};
    /** id, name, gems, global */
    static final Object[][] GIFTS = {{1, "Rose", 10, false}, {2, "Ring", 100, false}, {3, "Car", 1000, true}};
    static final int SEATS = 8;
    static final int SEAT_FREE = 0, SEAT_LOCKED = 1, SEAT_TAKEN = 2;
    /** what create, renew and seats answer when the user's gems do not cover the price */
    static final int NO_GEMS = 1003;

    public static class Seat {
        public long roomId;
        public int seatId;
        public int status;
        public long userId;
        public int supportMic = 1;
        public long startTime;
        public long endTime;
        public long leftTime;
        public Map<String, Object> userInfo;
    }

    static class Room {
        long roomId;
        long userId;
        String name;
        int topicType;
        int gameId;
        int gameSwitch;
        long expire;
        final Seat[] seats = new Seat[SEATS];
        /** "day:user" and "week:user" -> gems given */
        final Map<String, Long> given = new ConcurrentHashMap<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    private final State state;
    private final ImServer im;
    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    private final AtomicLong lastRoomId = new AtomicLong(5000);

    public RoomApi(AppApi app, State state, ImServer im) {
        this.state = state;
        this.im = im;
        state.config.put("audioRoomSeatMinutes", 10);
        app.on("/api/v1/voiceroom/topic/list", this::topics);
        app.on("/api/v1/voiceroom/feed", this::feed);
        // the banner leads to the app's own "create a room" link
        app.on("/api/v1/voiceroom/banner/list", r -> ok(Map.of("bannerList", List.of(Map.of("id", 1, "title", "Your own room",
                "image", "", "url", "link://x.example/createroom")))));
        app.on("/api/v1/voiceroom/prepare", this::prepare);
        app.on("/api/v1/voiceroom/price", r -> ok(Map.of("items", prices())));
        app.on("/api/v1/voiceroom/create", this::create);
        app.on("/api/v1/voiceroom/room/update", this::update);
        app.on("/api/v1/voiceroom/room/info", r -> withRoom(r, room -> ok(Map.of("roomInfo", roomInfo(room)))));
        app.on("/api/v1/voiceroom/room/renew", r -> withRoom(r, room -> renew(r, room)));
        app.on("/api/v1/voiceroom/seat/info", r -> withRoom(r, room -> ok(Map.of("seatList", seats(room)))));
        app.on("/api/v1/voiceroom/seat/operation", r -> withRoom(r, room -> seatOperation(r, room)));
        app.on("/api/v1/voiceroom/online/users", r -> withRoom(r, room -> online(r, room)));
        app.on("/api/v1/voiceroom/gift/list", r -> ok(Map.of("list", gifts())));
        app.on("/api/v1/voiceroom/gift/send", r -> withRoom(r, room -> sendGift(r, room)));
        app.on("/api/v1/voiceroom/rank/daily", r -> withRoom(r, room -> rank(r, room, "day")));
        app.on("/api/v1/voiceroom/rank/weekly", r -> withRoom(r, room -> rank(r, room, "week")));
        app.on("/api/v1/voiceroom/gift/record", r -> withRoom(r, room -> ok(Map.of("list", page(r, room.records)))));
        app.on("/api/v1/voiceroom/user/info", r -> withRoom(r, room -> member(r, room)));
        app.on("/api/v1/voiceroom/switch", r -> withRoom(r, room -> switchGame(r, room)));
        app.on("/api/v1/voiceroom/exitRoom", r -> withRoom(r, room -> exit(r, room)));
    }

    private Object withRoom(AppApi.Request request, java.util.function.Function<Room, Object> handler) {
        if (request.user == null) {
            return fail(401, "not signed in");
        }
        Room room = rooms.get(number(request.fields.get("roomId")));
        return room == null ? fail(404, "no such room") : handler.apply(room);
    }

    /** Type 2 lists the topics rooms are browsed by; type 1 the ones to pick, the user's own room's marked. */
    private Object topics(AppApi.Request request) {
        Room own = request.user == null ? null : ownRoom(request.user.userId);
        return ok(topicList("1".equals(request.fields.get("type")) && own != null ? own.topicType : 0));
    }

    private List<Map<String, Object>> topicList(int selected) {
        List<Map<String, Object>> topics = new ArrayList<>();
        for (int i = 0; i < TOPICS.length; i++) {
            topics.add(Map.of("id", i + 1, "name", TOPICS[i], "selected", selected == i + 1));
        }
        return topics;
    }

    /** Open rooms of one topic, the fullest first. */
    private Object feed(AppApi.Request request) {
        int topic = (int) number(request.fields.get("topicType"));
        List<Map<String, Object>> list = new ArrayList<>();
        rooms.values().stream().filter(room -> room.topicType == topic && room.expire > now())
                .sorted(Comparator.comparingInt((Room room) -> -im.roomMembers(room.roomId).size()).thenComparingLong(room -> room.roomId))
                .forEach(room -> {
                    State.User owner = state.users.get(room.userId);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", room.roomId);
                    item.put("userId", room.userId);
                    item.put("name", room.name);
                    item.put("headPic", owner.headPic);
                    item.put("total", im.roomMembers(room.roomId).size());
                    item.put("countryCode", owner.country);
                    item.put("expire", room.expire);
                    item.put("topicType", room.topicType);
                    item.put("topicName", TOPICS[room.topicType - 1]);
                    item.put("gameType", room.gameSwitch == 1 ? room.gameId : 0);
                    item.put("roomType", 2);
                    list.add(item);
                });
        return ok(Map.of("roomList", page(request, list)));
    }

    private Object prepare(AppApi.Request request) {
        if (request.user == null) {
            return fail(401, "not signed in");
        }
        Room own = ownRoom(request.user.userId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("roomId", own == null ? 0 : own.roomId);
        result.put("roomType", 2);
        result.put("topics", topicList(0));
        return ok(result);
    }

    /** One room a user; an anchor (type 5) opens it for a day without paying. */
    private Object create(AppApi.Request request) {
        State.User user = request.user;
        if (user == null) {
            return fail(401, "not signed in");
        }
        if (ownRoom(user.userId) != null) {
            return fail(1004, "you have a room");
        }
        int topic = (int) number(request.fields.get("topicType"));
        String name = request.fields.get("name");
        if (topic < 1 || topic > TOPICS.length || name == null || name.trim().isEmpty()) {
            return fail(400, "name and topic are needed");
        }
        Object[] price = price((int) number(request.fields.get("priceId")));
        if (price == null && user.type != 5) {
            return fail(400, "no such price");
        }
        if (price != null && !pay(user, (int) price[2])) {
            return fail(NO_GEMS, "not enough gems");
        }
        Room room = new Room();
        room.roomId = lastRoomId.incrementAndGet();
        room.userId = user.userId;
        room.name = name.trim();
        room.topicType = topic;
        room.gameId = (int) number(request.fields.get("gameType"));
        room.expire = now() + days(price == null ? 1 : (int) price[3]);
        for (int i = 0; i < SEATS; i++) {
            room.seats[i] = new Seat();
            room.seats[i].roomId = room.roomId;
            room.seats[i].seatId = i + 1;
        }
        rooms.put(room.roomId, room);
        return ok(Map.of("roomId", room.roomId, "roomType", 2));
    }

    /** The owner renames the room, moves it to another topic or game, and may buy more time. */
    private Object update(AppApi.Request request) {
        return withRoom(request, room -> {
            if (room.userId != request.user.userId) {
                return fail(403, "not your room");
            }
            Object[] price = price((int) number(request.fields.get("priceId")));
            if (price != null && !pay(request.user, (int) price[2])) {
                return fail(NO_GEMS, "not enough gems");
            }
            String name = request.fields.get("name");
            if (name != null && !name.trim().isEmpty()) {
                room.name = name.trim();
            }
            int topic = (int) number(request.fields.get("topicType"));
            if (topic >= 1 && topic <= TOPICS.length) {
                room.topicType = topic;
            }
            room.gameId = (int) number(request.fields.get("gameType"));
            if (price != null) {
                extend(room, request.user, (int) price[3]);
            }
            return ok(room.expire - now());
        });
    }

    private Object renew(AppApi.Request request, Room room) {
        Object[] price = price((int) number(request.fields.get("priceId")));
        if (price == null) {
            return fail(400, "no such price");
        }
        if (!pay(request.user, (int) price[2])) {
            return fail(NO_GEMS, "not enough gems");
        }
        extend(room, request.user, (int) price[3]);
        return ok(room.expire - now());
    }

    private void extend(Room room, State.User by, int days) {
        room.expire = Math.max(room.expire, now()) + days(days);
        push(room, by, 76, PbLiveMessage.AudioRoomRenewNty.newBuilder().setRoomSession(session(room, 0))
                .setUserInfo(imUser(by)).setExpireTime(room.expire).build());
    }

    private Map<String, Object> roomInfo(Room room) {
        State.User owner = state.users.get(room.userId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomId", room.roomId);
        info.put("roomType", 2);
        info.put("name", room.name);
        info.put("gameId", room.gameId);
        info.put("gameSwitch", room.gameSwitch);
        info.put("remainingTime", Math.max(room.expire - now(), 0));
        info.put("userId", room.userId);
        info.put("userName", owner.userName);
        info.put("headPic", owner.headPic);
        info.put("topicName", TOPICS[room.topicType - 1]);
        return info;
    }

    /** Seats whose time ran out are free again. */
    private List<Seat> seats(Room room) {
        List<Seat> seats = new ArrayList<>();
        for (Seat seat : room.seats) {
            if (seat.status == SEAT_TAKEN && seat.endTime <= now()) {
                free(seat);
            }
            seat.leftTime = seat.status == SEAT_TAKEN ? seat.endTime - now() : 0;
            seats.add(seat);
        }
        return seats;
    }

    /**
     * 1 lock, 2 unlock, 3 remove, 4 close mic, 5 open mic: the owner's (the mic also the seated
     * user's own); 6 sit, 7 stand up, 8 take an occupied seat, 9 more time: a member's, 6, 8 and 9
     * paid for in gems at the config's fees.
     */
    private Object seatOperation(AppApi.Request request, Room room) {
        int seatId = (int) number(request.fields.get("seatId"));
        int action = (int) number(request.fields.get("actionType"));
        if (seatId < 1 || seatId > SEATS) {
            return fail(400, "no such seat");
        }
        seats(room);
        Seat seat = room.seats[seatId - 1];
        State.User user = request.user;
        boolean owner = room.userId == user.userId;
        boolean mine = seat.status == SEAT_TAKEN && seat.userId == user.userId;
        int minutes = (int) state.config.get("audioRoomSeatMinutes");
        int fee = 0;
        if ((action <= 3 && !owner) || ((action == 4 || action == 5) && !owner && !mine)
                || (action == 7 && !mine) || (action == 9 && !mine)) {
            return fail(403, "not allowed");
        }
        if ((action == 1 && seat.status != SEAT_FREE) || (action == 2 && seat.status != SEAT_LOCKED)
                || ((action == 3 || action == 4 || action == 5) && seat.status != SEAT_TAKEN)) {
            return fail(409, "the seat is not in that state");
        }
        if (action == 6 || action == 8) {
            if (seat.status != (action == 6 ? SEAT_FREE : SEAT_TAKEN) || mine || owner || seatOf(room, user.userId) != null) {
                return fail(409, "the seat is not free for you");
            }
            fee = (int) state.config.get(action == 6 ? "audioRoomSitdownFee" : "audioRoomGrabSeatFee");
        } else if (action == 9) {
            fee = (int) state.config.get("audioRoomRenewFee");
        } else if (action < 1 || action > 9) {
            return fail(400, "no such action");
        }
        if (!pay(user, fee)) {
            return fail(NO_GEMS, "not enough gems");
        }
        switch (action) {
            case 1: seat.status = SEAT_LOCKED; break;
            case 2: seat.status = SEAT_FREE; break;
            case 4: seat.supportMic = 0; break;
            case 5: seat.supportMic = 1; break;
            case 6:
            case 8:
                seat.status = SEAT_TAKEN;
                seat.userId = user.userId;
                seat.userInfo = userInfo(user);
                seat.supportMic = 1;
                seat.startTime = now();
                seat.endTime = now() + minutes * 60_000L;
                break;
            case 9: seat.endTime += minutes * 60_000L; break;
            default: free(seat);
        }
        seat.leftTime = seat.status == SEAT_TAKEN ? seat.endTime - now() : 0;
        push(room, user, 74, PbLiveMessage.AudioRoomSeatAction.newBuilder().setRoomSession(session(room, 0))
                .setSeatActionType(action).setSeatInfo(imSeat(room, seat)).build());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("seatInfo", seat);
        result.put("actionType", action);
        return ok(result);
    }

    private static void free(Seat seat) {
        seat.status = SEAT_FREE;
        seat.userId = 0;
        seat.userInfo = null;
        seat.supportMic = 1;
        seat.startTime = 0;
        seat.endTime = 0;
    }

    private Seat seatOf(Room room, long userId) {
        for (Seat seat : room.seats) {
            if (seat.status == SEAT_TAKEN && seat.userId == userId) {
                return seat;
            }
        }
        return null;
    }

    /** The people in the room, the biggest givers of the day first. */
    private Object online(AppApi.Request request, Room room) {
        List<Map<String, Object>> users = new ArrayList<>();
        String day = day();
        im.roomMembers(room.roomId).stream().map(state.users::get).filter(user -> user != null)
                .sorted(Comparator.comparingLong((State.User user) -> -room.given.getOrDefault(day + user.userId, 0L))
                        .thenComparingLong(user -> user.userId))
                .forEach(user -> {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("userId", user.userId);
                    item.put("headPic", user.headPic);
                    item.put("userName", user.userName);
                    item.put("age", user.age);
                    item.put("isSeat", seatOf(room, user.userId) != null);
                    item.put("contribute", room.given.getOrDefault(day + user.userId, 0L));
                    users.add(item);
                });
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("onlineUsers", page(request, users));
        result.put("total", users.size());
        return ok(result);
    }

    /** The sender pays the gift's gems; the gift counts for the day's and the week's ranks. */
    private Object sendGift(AppApi.Request request, Room room) {
        Object[] gift = null;
        for (Object[] g : GIFTS) {
            if (String.valueOf(g[0]).equals(request.fields.get("giftId"))) {
                gift = g;
            }
        }
        State.User receiver = state.users.get(number(request.fields.get("receiver")));
        int count = (int) number(request.fields.get("num"));
        if (gift == null || receiver == null || count < 1) {
            return fail(400, "no such gift or receiver");
        }
        int gems = (int) gift[2] * count;
        if (!pay(request.user, gems)) {
            return fail(NO_GEMS, "not enough gems");
        }
        for (String period : new String[]{day(), week()}) {
            room.given.merge(period + request.user.userId, (long) gems, Long::sum);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("userId", request.user.userId);
        record.put("name", request.user.userName);
        record.put("desc", gift[1] + " -> " + receiver.userName);
        record.put("imageUrl", "");
        record.put("coverUrl", request.user.headPic);
        record.put("count", count);
        room.records.add(0, record);
        push(room, request.user, 72, PbLiveMessage.LiveSendGiftNty.newBuilder().setRoomSession(session(room, 0))
                .setGiftInfo(PbAudioRoomCommon.AudioGiftInfo.newBuilder().setGiftId((int) gift[0]).setName((String) gift[1])
                        .setPrice((int) gift[2]).setIsGlobal((boolean) gift[3]).setNum(count))
                .setUserInfo(imUser(receiver)).build());
        return ok("");
    }

    private Object rank(AppApi.Request request, Room room, String period) {
        String key = "day".equals(period) ? day() : week();
        List<Map<String, Object>> rank = new ArrayList<>();
        room.given.entrySet().stream().filter(e -> e.getKey().startsWith(key))
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .forEach(e -> {
                    State.User user = state.users.get(number(e.getKey().substring(key.length())));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("userId", user.userId);
                    item.put("rank", rank.size() + 1);
                    item.put("name", user.userName);
                    item.put("avatarUrl", user.headPic);
                    item.put("contribution", e.getValue());
                    rank.add(item);
                });
        return ok(page(request, rank));
    }

    /** The member card; role 2 is the owner looking at someone else, who may be removed. */
    private Object member(AppApi.Request request, Room room) {
        State.User user = state.users.get(number(request.fields.get("userId")));
        if (user == null) {
            return fail(404, "no such user");
        }
        Seat seat = seatOf(room, user.userId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.userId);
        info.put("nickname", user.userName);
        info.put("avatar", user.headPic);
        info.put("coverUrl", user.headPic);
        info.put("age", user.age);
        info.put("roleType", room.userId == request.user.userId && user.userId != room.userId ? 2 : 1);
        info.put("seatIndex", seat == null ? 0 : seat.seatId);
        info.put("charmValue", room.given.getOrDefault(week() + user.userId, 0L));
        info.put("vip", user.membership == 1);
        return ok(info);
    }

    private Object switchGame(AppApi.Request request, Room room) {
        if (room.userId != request.user.userId) {
            return fail(403, "not your room");
        }
        room.gameSwitch = "1".equals(request.fields.get("switch")) ? 1 : 0;
        room.gameId = (int) number(request.fields.get("gameType"));
        push(room, request.user, 77, PbLiveMessage.AudioRoomSwitchNty.newBuilder()
                .setRoomSession(session(room, room.gameId)).setStatus(room.gameSwitch).build());
        return ok("");
    }

    /** The user leaves the room and any seat in it. */
    private Object exit(AppApi.Request request, Room room) {
        im.leaveRoom(room.roomId, request.user.userId);
        Seat seat = seatOf(room, request.user.userId);
        if (seat != null) {
            free(seat);
            push(room, request.user, 74, PbLiveMessage.AudioRoomSeatAction.newBuilder().setRoomSession(session(room, 0))
                    .setSeatActionType(7).setSeatInfo(imSeat(room, seat)).build());
        }
        push(room, request.user, 73, PbLiveMessage.AudioRoomAction.newBuilder().setRoomId(room.roomId).setRoomType(2)
                .setRoomActionType(2).setTotalPeople(im.roomMembers(room.roomId).size()).build());
        return ok("");
    }

    private void push(Room room, State.User from, int contentType, MessageLite content) {
        im.roomPush(room.roomId, PbLiveMessage.LiveMsg.newBuilder().setMsgId(UUID.randomUUID().toString())
                .setContentType(contentType).setFromUin(from.userId).setFromUserType(from.type)
                .setFromNickname(from.userName).setAvatar(from.headPic).setTimestamp(now())
                .setRoomId(room.roomId).setContent(content.toByteString()).build());
    }

    private static PbAudioRoomCommon.RoomSession session(Room room, int type) {
        return PbAudioRoomCommon.RoomSession.newBuilder().setRoomId(room.roomId).setUid(room.userId).setType(type).build();
    }

    private PbAudioRoomCommon.AudioSeatInfo imSeat(Room room, Seat seat) {
        PbAudioRoomCommon.AudioSeatInfo.Builder info = PbAudioRoomCommon.AudioSeatInfo.newBuilder().setRoomId(room.roomId)
                .setRoomType(2).setHostId(room.userId).setSeatId(seat.seatId).setStatus(seat.status)
                .setSupportMic(seat.supportMic).setStartTime(seat.startTime).setEndTime(seat.endTime).setLeftTime(seat.leftTime);
        State.User user = state.users.get(seat.userId);
        if (user != null) {
            info.setUserInfo(imUser(user));
        }
        return info.build();
    }

    private static PbAudioRoomCommon.UserInfo imUser(State.User user) {
        return PbAudioRoomCommon.UserInfo.newBuilder().setUid(user.userId).setNickname(user.userName)
                .setAvatar(user.headPic).setGender(user.sex).setAge(String.valueOf(user.age)).setUserType(user.type).build();
    }

    private static Map<String, Object> userInfo(State.User user) {
        Map<String, Object> info = new HashMap<>();
        info.put("userId", user.userId);
        info.put("userName", user.userName);
        info.put("headPic", user.headPic);
        info.put("age", user.age);
        info.put("type", user.type);
        return info;
    }

    private static List<Map<String, Object>> prices() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] p : PRICES) {
            // number: the gems, duration: the days (unitType 2)
            items.add(Map.of("id", p[0], "title", p[1], "price", p[2], "duration", p[3], "number", p[2], "unitType", 2));
        }
        return items;
    }

    private static List<Map<String, Object>> gifts() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] g : GIFTS) {
            items.add(Map.of("id", g[0], "name", g[1], "price", g[2], "image", "", "effect", ""));
        }
        return items;
    }

    private static Object[] price(int id) {
        for (Object[] p : PRICES) {
            if ((int) p[0] == id) {
                return p;
            }
        }
        return null;
    }

    /** Takes the gems when the user has them. */
    private static boolean pay(State.User user, int gems) {
        synchronized (user) {
            if (user.diamond < gems) {
                return false;
            }
            user.diamond -= gems;
            return true;
        }
    }

    private Room ownRoom(long userId) {
        return rooms.values().stream().filter(room -> room.userId == userId).findFirst().orElse(null);
    }

    private static <T> List<T> page(AppApi.Request request, List<T> list) {
        int index = (int) Math.max(number(request.fields.get("pageIndex")), 1);
        int size = (int) number(request.fields.get("pageSize"));
        size = size > 0 ? size : 20;
        int from = Math.min((index - 1) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    private static String day() {
        return LocalDate.now() + ":";
    }

    private static String week() {
        LocalDate today = LocalDate.now();
        return today.getYear() + "W" + today.get(WeekFields.of(Locale.ENGLISH).weekOfYear()) + ":";
    }

    private static long days(int days) {
        return days * 86_400_000L;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
