// Stand-in for the app's call endpoints (ServerService): a call's account (room, prices,
// eligibility), the per-minute billing of running calls (asked by ImServer on each permission
// tick), the call records that billing keeps, ratings after a call and the charge of each gift
// sent (asked by ImServer), answered from the in-memory State on an AppApi.
package stubserver;

import java.time.Clock;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallApi implements ImServer.CallBilling {

    /** Gems a minute of a video call and of a voice call cost. */
    public static final int VIDEO_PRICE = 60;
    public static final int VOICE_PRICE = 30;
    /** MediaType2 of a voice call. */
    private static final int VOICE = 1;

    /** A call as the server bills it. */
    public static class Record {
        public long caller;
        public int minutes;
        public int charged;
    }

    /** A rating left after a call (mediacallEvaluate/add). */
    public static class Rating {
        public long from;
        public long userId;
        public int star;
        public String label;
    }

    /** roomId -> the call billed in it */
    public final Map<String, Record> records = new LinkedHashMap<>();
    public final List<Rating> ratings = new CopyOnWriteArrayList<>();
    /** The server's clock, which a minute's charge is reckoned by. */
    public Clock clock = Clock.systemUTC();
    private final State state;

    public CallApi(AppApi api, State state, ImServer im) {
        this.state = state;
        api.on("/api/v1/users/account/info", this::account);
        api.on("/api/v1/mediacallEvaluate/add", this::rate);
        im.setCallBilling(this);
    }

    /**
     * The signed-in user's call to userId: a new room, the prices a minute and whether the user's
     * gems pay the first minute.
     */
    private Object account(AppApi.Request request) {
        State.User peer = state.users.get(parseLong(request.fields.get("userId")));
        if (request.user == null || peer == null) {
            return AppApi.fail(request.user == null ? 401 : 404, "no such user");
        }
        String room = "call-" + UUID.randomUUID();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roomId", room);
        info.put("callRoomId", room);
        info.put("playUrl", "");
        // the partner's user type: a call with an anchor (5) is rated afterwards
        info.put("callType", peer.type);
        info.put("billingType", peer.type);
        info.put("chargeMode", 1);
        info.put("gemsPerMinute", VIDEO_PRICE);
        info.put("gemsPrice", VOICE_PRICE);
        info.put("coinsPerMinute", VIDEO_PRICE);
        info.put("coinsPrice", VOICE_PRICE);
        info.put("available", request.user.diamond >= VIDEO_PRICE);
        info.put("balanceEnough", request.user.diamond >= VOICE_PRICE);
        return AppApi.ok(info);
    }

    private Object rate(AppApi.Request request) {
        int star = (int) parseLong(request.fields.get("star"));
        if (request.user == null || star < 1 || star > 5) {
            return AppApi.fail(400, "a star from 1 to 5 is needed");
        }
        Rating rating = new Rating();
        rating.from = request.user.userId;
        rating.userId = parseLong(request.fields.get("userId"));
        rating.star = star;
        rating.label = request.fields.get("label");
        ratings.add(rating);
        return AppApi.ok("");
    }

    /**
     * Each begun minute of a started call is paid by the caller in gems when the tick comes; a
     * minute the caller cannot pay refuses the call with 6 (insufficient balance).
     */
    @Override
    public synchronized int charge(long caller, long callee, String roomId, int mediaType, long started) {
        State.User payer = state.users.get(caller);
        if (payer == null) {
            return 0;
        }
        Record record = records.computeIfAbsent(roomId, k -> new Record());
        record.caller = caller;
        int price = mediaType == VOICE ? VOICE_PRICE : VIDEO_PRICE;
        int begun = (int) ((clock.millis() - started) / 60000) + 1;
        while (record.minutes < begun) {
            if (payer.diamond < price) {
                return 6;
            }
            payer.diamond -= price;
            record.minutes++;
            record.charged += price;
        }
        return 0;
    }

    /** A gift costs its sender its diamonds; one the sender cannot pay is refused with 6. */
    @Override
    public synchronized int gift(long from, long to, int diamond) {
        State.User sender = state.users.get(from);
        if (sender == null) {
            return 0;
        }
        if (sender.diamond < diamond) {
            return 6;
        }
        sender.diamond -= diamond;
        return 0;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
