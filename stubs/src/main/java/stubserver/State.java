// Stand-in server state: the in-memory data of the stand-in HTTP API (AppApi and the endpoint
// groups added beside it), shared with ImServer through the tokens map.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class State {

    /** A user as the app reads it (UserProfile); Gson writes these fields as they are named. */
    public static class User {
        public long userId;
        public String userName;
        public int sex;
        public int age;
        public String headPic = "";
        public List<String> album = new ArrayList<>();
        public String description;
        public String voiceUrl;
        public List<String> tagIds = new ArrayList<>();
        /** 1 shows the customer-service entries */
        public int onlineServiceSwitch;
        public String country;
        public String nationalFlag = "";
        public int type = 1;
        public int coin;
        public int diamond;
        public int silverCoin;
        public int membership;
        /** 1 while the user boosts their profile */
        public int supportBoost;
    }

    /** A line of a user's account as the app reads it (Bill): bizType says what for, diamond how much. */
    public static class Bill {
        public long userId;
        public int bizType;
        public int currencyType;
        public int diamond;
        public long ctime;
    }

    public final Map<Long, User> users = new ConcurrentHashMap<>();
    /** "source:openId" of each login account -> user id */
    public final Map<String, Long> accounts = new ConcurrentHashMap<>();
    /** token -> user id */
    public final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** user id -> current token; give it to ImServer so IM handshakes take the same token */
    public final Map<Long, String> tokens = new ConcurrentHashMap<>();
    /** uploaded file name -> bytes */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** user id -> the lines of the user's account, oldest first */
    public final Map<Long, List<Bill>> bills = new ConcurrentHashMap<>();
    /** the client config (AppConfig) */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** shared by every State, so no two tests of one process give a user the same id (the app keeps its IM session user) */
    private static final AtomicLong lastUserId = new AtomicLong(100000);

    public State() {
        config.put("viewPrivacyImageExpire", 15000);
        config.put("viewPrivacyImagePrice", 100);
        config.put("viewPrivacyImageCoinPrice", 50);
        config.put("price", 0);
        config.put("isOpenCatGame", 0);
        config.put("shieldStatus", 1);
        config.put("isOpenAudioRoom", 1);
        config.put("audioRoomValid", 5);
        config.put("audioRoomSitdownFee", 100);
        config.put("audioRoomRenewFee", 80);
        config.put("audioRoomGrabSeatFee", 200);
        config.put("isOpenDiscount", 0);
        config.put("isOpenCdn", 0);
        config.put("gemsLimit", 100);
    }

    public User newUser() {
        User user = new User();
        user.userId = lastUserId.incrementAndGet();
        users.put(user.userId, user);
        return user;
    }

    /** A new token for the user; the one it had before stops working. */
    public String signIn(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String old = tokens.put(userId, token);
        if (old != null) {
            sessions.remove(old);
        }
        sessions.put(token, userId);
        return token;
    }
}
