// Stand-in HTTP API server for local runs and tests: answers the app's and the IM SDK's HTTP calls.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Each path has a handler whose result goes back as JSON (a byte array as it is); a path with no
 * handler answers 404.
 */
public class ApiServer {

    /** IMApiService.requestServerList: result {"server":["host:port"]}. */
    public static final String IM_SERVER_LIST = "/im/server/list";

    private final Gson gson = new Gson();
    private final Map<String, Function<HttpExchange, Object>> routes = new ConcurrentHashMap<>();
    public final List<Map<String, String>> questionReports = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * The IM SDK's calls (IMApiService) answer {"code":0,"message":"","result":{...}}.
     *
     * @param im     the ImServer, asked who is online
     * @param imPort its bound port, handed out as the only IM address
     */
    public ApiServer(ImServer im, int imPort) {
        route(IM_SERVER_LIST, exchange ->
                imResult(Collections.singletonMap("server", Collections.singletonList("127.0.0.1:" + imPort))));
        route("/im/user/online", exchange ->
                imResult(Collections.singletonMap("isOnline", im.isOnline(Long.parseLong(form(exchange).get("uid"))))));
        route("/im/question/report", exchange -> {
            questionReports.add(form(exchange));
            return imResult(null);
        });
        // The free translation the chat tries first (Translator, at ImConfig.translateUrl), a plain
        // stand-in: no translation service can be had here, so, as in MessageApi's translation, a
        // translated text is the text marked with its target language, in the arrays Translator reads.
        route("/translate_a/single", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] field = pair.split("=", 2);
                query.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
            return List.of(List.of(List.of("[" + query.get("tl") + "] " + query.get("q"), query.get("q"))));
        });
    }

    private static Map<String, Object> imResult(Object result) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", 0);
        reply.put("message", "");
        reply.put("result", result);
        return reply;
    }

    /** The fields of a form-encoded request body. */
    private static Map<String, String> form(HttpExchange exchange) {
        Map<String, String> fields = new HashMap<>();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return fields;
    }

    public void route(String path, Function<HttpExchange, Object> handler) {
        routes.put(path, handler);
    }

    /** Listens on this machine; port 0 takes a free port. Returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Function<HttpExchange, Object> handler = routes.get(exchange.getRequestURI().getPath());
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            Object result = handler.apply(exchange);
            // a byte array is a file, sent as it is
            byte[] body = result instanceof byte[] ? (byte[]) result : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    result instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
