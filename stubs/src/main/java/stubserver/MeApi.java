// Stand-in for the app's own-profile and support endpoints (ServerService, EventService): profile
// updates, "about me", interest tags and the version info that lists them, the video intro,
// feedback, gift-effect resources, behaviour reports, the open-app and upload settings, answered
// from the in-memory State on an AppApi; resource files are served by the ApiServer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class MeApi {

    /** A feedback as the app sends it (feedbackRequst); voucher is the screenshot URLs joined by ",". */
    public static class Feedback {
        public String type;
        public String description;
        public String voucher;
        public String email;
        public String orderId;
    }

    /** An intro video as the app reads it (VideoInfo): status 1 verifying, 2 approved, 3 failed. */
    public static class Video {
        public long userId;
        public String videoUrl;
        public long ctime;
        public int status;
    }

    /** The interest tags (TagInfo) by section, tagType 0 to 6. */
    public final List<Map<String, Object>> tags = new ArrayList<>();
    /** The newest app release (AppVersion); its versionCode is what versionInfo hands out. */
    public final Map<String, Object> appVersion = new LinkedHashMap<>();
    public final Map<Long, Video> videos = new ConcurrentHashMap<>();
    public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();
    /** each reported behaviour event (EventModel's events) with its common part's uid */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** user -> the versionCode its last versionInfo call gave */
    public final Map<Long, String> clientVersions = new ConcurrentHashMap<>();
    /** user -> when it first asked for its open-app info */
    private final Map<Long, Long> firstOpen = new ConcurrentHashMap<>();
    /** gift-effect file URLs (GiftResponse.giftRes) and their version */
    private final List<Map<String, Object>> giftEffects = new CopyOnWriteArrayList<>();
    private volatile String giftResVersion = "0";
    private final ApiServer server;
    private final State state;

    public MeApi(ApiServer server, AppApi api, State state) {
        this.server = server;
        this.state = state;
        String[][] sections = {{"Friends", "Dating"}, {"Single", "Married", "Divorced"}, {"Student", "Engineer", "Doctor", "Artist"},
                {"High school", "College", "Master"}, {"Slim", "Average", "Athletic"}, {"Funny", "Calm"}, {"Music", "Travel", "Sports"}};
        for (int type = 0; type < sections.length; type++) {
            for (String name : sections[type]) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", tags.size() + 1);
                tag.put("tagName", name);
                tag.put("tagType", type);
                tags.add(tag);
            }
        }
        appVersion.put("versionCode", "1");
        appVersion.put("platform", 1);
        appVersion.put("force", 0);
        on(api, "/api/v1/users/me/updateInfo", this::updateInfo);
        on(api, "/api/v1/users/me/profile", request -> {
            request.user.description = request.fields.get("description");
            return AppApi.ok("");
        });
        on(api, "/api/v1/tag/add", this::addTags);
        on(api, "/api/v1/system/version/info", this::versionInfo);
        on(api, "/api/v1/users/video/recording", this::recordVideo);
        on(api, "/api/v1/users/video/info", request -> {
            Video video = videos.get(number(request.fields.get("userId")));
            return AppApi.ok(video == null ? new LinkedHashMap<>() : Collections.singletonMap("video", video));
        });
        on(api, "/api/v1/orderFeedback/add", this::feedback);
        on(api, "/api/v1/config/resource/sync", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("giftRes", giftEffects);
            result.put("giftResVersion", giftResVersion);
            return AppApi.ok(result);
        });
        on(api, "/api/v1/system/config/openApp", this::openApp);
        on(api, "/api/v1/file/info", request -> {
            // this server takes uploads itself (uploadImg), not through an object store
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("uploadType", "server");
            result.put("domain", "http://" + request.host + "/files/");
            return AppApi.ok(result);
        });
        // EventService posts JSON: signed with no form fields, as ParamHeaderInterceptor signs it
        server.route("/api/v1/report", exchange -> {
            if (!AppApi.sign("POST", Collections.emptyMap()).equals(exchange.getRequestHeaders().getFirst("Authentication"))) {
                return AppApi.fail(401, "bad signature");
            }
            try {
                return report(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Signed-in users only. */
    private static void on(AppApi api, String path, Function<AppApi.Request, Object> handler) {
        api.on(path, request -> request.user == null ? AppApi.fail(401, "not signed in") : handler.apply(request));
    }

    /** A new gift-effect file, served here; the resource version goes up by one. */
    public synchronized String addGiftEffect(String host, String name, byte[] bytes) {
        state.files.put(name, bytes);
        server.route("/files/" + name, exchange -> state.files.get(name));
        String url = "http://" + host + "/files/" + name;
        giftEffects.add(Collections.singletonMap("effect", url));
        giftResVersion = String.valueOf(Integer.parseInt(giftResVersion) + 1);
        return url;
    }

    /** Fields left out keep their value; imgList is the album's URLs joined by ",", its first the avatar. */
    private Object updateInfo(AppApi.Request request) {
        State.User user = request.user;
        if (request.fields.containsKey("userName")) {
            user.userName = request.fields.get("userName");
        }
        if (request.fields.containsKey("age")) {
            user.age = (int) number(request.fields.get("age"));
        }
        if (request.fields.containsKey("voiceUrl")) {
            user.voiceUrl = request.fields.get("voiceUrl");
        }
        String photos = request.fields.get("imgList");
        if (photos != null) {
            user.album = photos.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(photos.split(",")));
            user.headPic = user.album.isEmpty() ? "" : user.album.get(0);
        }
        return AppApi.ok("");
    }

    /** tagIds: known tag ids joined by ","; they replace the user's tags. */
    private Object addTags(AppApi.Request request) {
        List<String> ids = new ArrayList<>();
        for (String id : request.fields.getOrDefault("tagIds", "").split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            if (number(id) < 1 || number(id) > tags.size()) {
                return AppApi.fail(400, "no such tag: " + id);
            }
            ids.add(id);
        }
        request.user.tagIds = ids;
        return AppApi.ok("");
    }

    /** me.AppConfig: the newest release and the tags; the caller's version is kept. */
    private Object versionInfo(AppApi.Request request) {
        String version = request.fields.get("versionCode");
        clientVersions.put(request.user.userId, String.valueOf(version));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("appVersion", appVersion);
        result.put("tagList", tags);
        return AppApi.ok(result);
    }

    /** A new video replaces the old one and waits for review. */
    private Object recordVideo(AppApi.Request request) {
        String url = request.fields.get("videoUrl");
        if (url == null || url.isEmpty()) {
            return AppApi.fail(400, "no video");
        }
        Video video = new Video();
        video.userId = request.user.userId;
        video.videoUrl = url;
        video.ctime = System.currentTimeMillis();
        video.status = 1;
        videos.put(video.userId, video);
        return AppApi.ok("");
    }

    private Object feedback(AppApi.Request request) {
        Feedback feedback = new Feedback();
        feedback.type = request.fields.get("type");
        feedback.description = request.fields.get("description");
        feedback.voucher = request.fields.get("voucher");
        feedback.email = request.fields.get("email");
        feedback.orderId = request.fields.get("orderId");
        if (feedback.description == null || feedback.description.isEmpty()) {
            return AppApi.fail(400, "no description");
        }
        feedbacks.add(feedback);
        return AppApi.ok("");
    }

    /** UnlockInfo: when the user first opened the app and how many whole days ago that was. */
    private Object openApp(AppApi.Request request) {
        long first = firstOpen.computeIfAbsent(request.user.userId, id -> System.currentTimeMillis());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("days", (System.currentTimeMillis() - first) / 86400000L);
        result.put("UnlockTime", first);
        return AppApi.ok(result);
    }

    /** EventModel: each event is kept with the uid of its common part. */
    private Object report(String body) {
        JsonObject model = new Gson().fromJson(body, JsonObject.class);
        if (model == null || !model.has("events")) {
            return AppApi.fail(400, "no events");
        }
        for (int i = 0; i < model.getAsJsonArray("events").size(); i++) {
            JsonObject event = model.getAsJsonArray("events").get(i).getAsJsonObject();
            event.add("uid", model.getAsJsonObject("common").get("uid"));
            events.add(event);
        }
        return AppApi.ok("");
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
