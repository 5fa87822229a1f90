// Stand-in for the app's HTTP API (ServerService): client config, login, registration, the
// user's profile and file uploads, answered from the in-memory State on an ApiServer. Every
// request's Authentication header is checked the way the app's interceptors sign it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replies are the app's IBaseResponse: {"status": n, "code": "n", "message": "...", "result": ...}.
 */
public class AppApi {

    /** What HeaderInterceptor and ParamHeaderInterceptor sign with. */
    static final String AUTH_SECRET = "YOUR_AUTH_SECRET";
    /** ApiClient's EncryptConfig key, for a "data" field. */
    static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** A request as a handler sees it. */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        /** multipart file parts: part name -> file */
        public final Map<String, Upload> files = new HashMap<>();
        /** the user whose token came with the request, or null */
        public State.User user;
        public String host;
        public String country;
        /** the position headers ParamHeaderInterceptor sends */
        public String latitude;
        public String longitude;
        boolean signed;
    }

    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private final ApiServer server;
    private final State state;

    public AppApi(ApiServer server, State state) {
        this.server = server;
        this.state = state;
        on("/api/v1/config/info", request -> ok(state.config));
        on("/api/v1/users/socialmedia/login", this::login);
        on("/api/v1/users/socialmedia/new/register", this::register);
        on("/api/v1/users/me/userInfo", request ->
                request.user == null ? fail(401, "not signed in") : ok(request.user));
        for (String path : new String[]{"/api/v1/file/uploadImg", "/api/v1/file/image",
                "/api/v1/file/uploadAudio", "/api/v1/file/uploadLog"}) {
            on(path, this::upload);
        }
    }

    /** Adds an endpoint; it runs only for a request whose signature holds. */
    public void on(String path, Function<Request, Object> handler) {
        server.route(path, exchange -> {
            Request request = read(exchange);
            return request.signed ? handler.apply(request) : fail(401, "bad signature");
        });
    }

    public static Map<String, Object> ok(Object result) {
        Map<String, Object> reply = fail(200, "");
        reply.put("result", result);
        return reply;
    }

    public static Map<String, Object> fail(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("code", String.valueOf(status));
        reply.put("message", message);
        return reply;
    }

    /** Not registered: 2000, which the app answers by opening registration. */
    private Object login(Request request) {
        Long userId = state.accounts.get(request.fields.get("source") + ":" + request.fields.get("openId"));
        if (userId == null) {
            return fail(2000, "not registered");
        }
        return ok(session(state.users.get(userId), false));
    }

    /** An account registers once (2001 after that); imgList is the photo URLs, joined by ",". */
    private Object register(Request request) {
        String openId = request.fields.get("openId");
        String name = request.fields.get("userName");
        if (isEmpty(openId) || isEmpty(name)) {
            return fail(400, "openId and userName are needed");
        }
        String account = request.fields.get("source") + ":" + openId;
        if (state.accounts.containsKey(account)) {
            return fail(2001, "already registered");
        }
        State.User user = state.newUser();
        user.userName = name;
        user.age = number(request.fields.get("age"));
        user.sex = number(request.fields.get("sex"));
        user.country = request.country;
        String photos = request.fields.get("imgList");
        if (!isEmpty(photos)) {
            user.album = new ArrayList<>(Arrays.asList(photos.split(",")));
            user.headPic = user.album.get(0);
        }
        state.accounts.put(account, user.userId);
        return ok(session(user, true));
    }

    /** RegisterBean */
    private Map<String, Object> session(State.User user, boolean isNewUser) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", state.signIn(user.userId));
        result.put("user", user);
        result.put("isNewUser", isNewUser);
        result.put("balance", user.coin);
        return result;
    }

    /** Keeps the "file" part; its URL, served by this server, is the result. */
    private Object upload(Request request) {
        Upload file = request.files.get("file");
        if (file == null) {
            return fail(400, "no file part");
        }
        int dot = file.filename.lastIndexOf('.');
        String name = UUID.randomUUID() + (dot >= 0 ? file.filename.substring(dot) : "");
        state.files.put(name, file.bytes);
        server.route("/files/" + name, exchange -> state.files.get(name));
        return ok("http://" + request.host + "/files/" + name);
    }

    private Request read(HttpExchange exchange) {
        Request request = new Request();
        request.host = exchange.getRequestHeaders().getFirst("Host");
        request.country = exchange.getRequestHeaders().getFirst("country");
        request.latitude = exchange.getRequestHeaders().getFirst("latitude");
        request.longitude = exchange.getRequestHeaders().getFirst("longitude");
        String token = exchange.getRequestHeaders().getFirst("token");
        Long userId = token == null ? null : state.sessions.get(token);
        request.user = userId == null ? null : state.users.get(userId);
        String method = exchange.getRequestMethod();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body;
        try {
            body = exchange.getRequestBody().readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // the parameters the client signed, as ParamHeaderInterceptor collects them
        Map<String, String> signedParams = new HashMap<>();
        if (method.equals("GET")) {
            String query = exchange.getRequestURI().getRawQuery();
            parseForm(query, request.fields);
            if (query != null) {
                // HttpUrl.query() decodes once, the interceptor once more
                collect(URLDecoder.decode(query, StandardCharsets.UTF_8), false, signedParams);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            String form = new String(body, StandardCharsets.UTF_8);
            parseForm(form, request.fields);
            collect(form, true, signedParams);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        }
        String authentication = exchange.getRequestHeaders().getFirst("Authentication");
        request.signed = sign(method, signedParams).equals(authentication);
        return request;
    }

    /**
     * ParamHeaderInterceptor's reading of a query: decoded as a whole, then split on "&" and "=";
     * a pair that splits in two is kept ("data" encrypted), a bare name is kept empty in a body.
     */
    private static void collect(String query, boolean body, Map<String, String> params) {
        query = URLDecoder.decode(query, StandardCharsets.UTF_8);
        if (query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=");
            if (parts.length == 2) {
                params.put(parts[0], "data".equals(parts[0]) ? encrypt(parts[1]) : parts[1]);
            } else if (parts.length == 1 && body) {
                params.put(parts[0], "");
            }
        }
    }

    /** SignUtils.sign: HMAC-SHA256 of method + "&name=value" in name order, lower-case hex. */
    static String sign(String method, Map<String, String> params) {
        StringBuilder text = new StringBuilder(method);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(AUTH_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CryptoUtils.encrypt: AES/ECB/PKCS5 with the key's SHA-256 cut to 16 bytes, Base64. */
    static String encrypt(String text) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(ENCRYPT_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts go to fields, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] dashBoundary = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextPart = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, dashBoundary, 0);
        while (at >= 0) {
            // past the boundary and its line break
            int partStart = at + dashBoundary.length + 2;
            int end = indexOf(body, nextPart, partStart);
            if (end < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    request.files.put(name.group(1), new Upload(filename.group(1), content));
                } else {
                    request.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = end + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
