// Stand-in for the app's HTTP API, payments part (ServerService): pay channels, gem, VIP and
// limited-offer products, orders with their web pay pages, Play purchase reports, exchanges between
// gems and diamonds, VIP for gems and the anchor's coin wallet, answered from the in-memory State on
// AppApi's signed routes. Paid translation and private photos are MessageApi's.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

/**
 * The user's gems are State.User.diamond and diamonds its silverCoin; an anchor's earnings are its
 * coin, each with a line of its wallet (earn). No payment service is reached: a web order stays pending on its pay page, and a Play
 * receipt is refused, since no Play key is known here to verify it.
 */
public class PayApi {

    /** Pay channels: 1 Google Play, 2 PayPal (web page), 10 gems (VIP only). */
    public static final int CHANNEL_GOOGLE = 1;
    public static final int CHANNEL_PAYPAL = 2;
    public static final int CHANNEL_GEMS = 10;
    /** Order states as the app reads them. */
    public static final int PENDING = 1;
    public static final int PAID = 2;
    public static final int FAILED = 4;
    /** What an anchor's coins came from (bizType): voice and video calls, gifts, rewards, fines, check-ins. */
    private static final String[] KINDS = {"", "Voice calls", "Video calls", "Gifts", "Rewards", "Fines", "Check-ins"};

    /** An order as the app reads it (OrderResponse). */
    public static class Order {
        public int id;
        public long userId;
        public double amount;
        public String currency = "USD";
        public int orderStatus;
        public int payMethod;
        public String payMethodMsg;
        /** 1 gems, 2 VIP */
        public int payType;
        public long utime;
        transient String productId;
    }

    /** A line of an anchor's coin wallet as the app reads it (BillItem). */
    public static class AnchorBill {
        public int id;
        public int bizType;
        public int intoutType;
        public int diamond;
        public long fromUid;
        public long ctime;
        public String headPic;
        public String userName;
        public long userId;
        public int age;
    }

    private final State state;
    private final List<Map<String, Object>> gems = new ArrayList<>();
    private final List<Map<String, Object>> plans = new ArrayList<>();
    private final List<Map<String, Object>> gemPlans = new ArrayList<>();
    private final List<Map<String, Object>> limited = new ArrayList<>();
    private final List<Map<String, Object>> gem2silver = new ArrayList<>();
    private final List<Map<String, Object>> silver2gem = new ArrayList<>();
    public final Map<Integer, Order> orders = new ConcurrentHashMap<>();
    /** Play receipts reported by the app: signtureData and signture. */
    public final List<Map<String, String>> purchaseReports = new CopyOnWriteArrayList<>();
    /** user id -> the lines of the anchor's coin wallet, newest last */
    public final Map<Long, List<AnchorBill>> anchorBills = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();

    public PayApi(ApiServer server, AppApi api, State state) {
        this.state = state;
        state.config.put("gemsSwitch", 1);
        gems.add(product(1, "gems_100", "$0.99", 0, "0", "diamond", 100));
        gems.add(product(2, "gems_550", "$4.99", 1, "10%", "diamond", 550));
        gems.add(product(3, "gems_1200", "$9.99", 0, "20%", "diamond", 1200));
        plans.add(plan(11, "vip_1_month", "$9.99", 1, 0, "$9.99"));
        plans.add(plan(12, "vip_3_months", "$24.99", 3, 1, "$8.33"));
        plans.add(plan(13, "vip_12_months", "$59.99", 12, 0, "$5.00"));
        gemPlans.add(plan(21, "vip_1_month_gems", "300", 1, 0, "300"));
        gemPlans.add(plan(22, "vip_3_months_gems", "800", 3, 1, "267"));
        Map<String, Object> offer = product(31, "gems_limited_600", "$2.99", 1, "50%", "diamond", 600);
        offer.put("label", 1);
        offer.put("sold", 120);
        limited.add(offer);
        offer = product(32, "gems_limited_1500", "$5.99", 0, "60%", "diamond", 1500);
        offer.put("label", 3);
        offer.put("sold", 45);
        limited.add(offer);
        gem2silver.add(exchange(41, 1, 100, 120, 0));
        gem2silver.add(exchange(42, 1, 500, 650, 1));
        silver2gem.add(exchange(51, 2, 100, 150, 0));
        silver2gem.add(exchange(52, 2, 500, 700, 1));

        api.on("/api/v1/payment/config", request -> AppApi.ok(Collections.singletonMap("items",
                channels(number(request.fields.get("payType")) == 1 ? new int[]{CHANNEL_GOOGLE, CHANNEL_PAYPAL}
                        : new int[]{CHANNEL_GOOGLE, CHANNEL_PAYPAL, CHANNEL_GEMS}, 0))));
        api.on("/api/v1/product/inBuy/list", request -> AppApi.ok(gems));
        api.on("/api/v1/product/subscription/list", request ->
                AppApi.ok(number(request.fields.get("type")) == CHANNEL_GEMS ? gemPlans : plans));
        api.on("/api/v1/product/timeLimit/inBuy/list", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("payConfigList", channels(new int[]{CHANNEL_GOOGLE, CHANNEL_PAYPAL}, number(request.fields.get("type"))));
            result.put("productList", limited);
            return AppApi.ok(result);
        });
        api.on("/api/v1/reedem/product/list", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("gem2silver", gem2silver);
            result.put("silver2gem", silver2gem);
            return AppApi.ok(result);
        });
        on(api, "/api/v1/payment/paypal/createOrder", this::webOrder);
        on(api, "/api/v1/payment/android/createOrder", this::purchaseReport);
        on(api, "/api/v1/order/list", this::orderList);
        on(api, "/api/v1/payment/repay", this::repay);
        on(api, "/api/v1/reedem/exchange", this::exchange);
        on(api, "/api/v1/account/exchange/vip", this::vipForGems);
        on(api, "/api/v1/users//anchor/wallet/info", this::walletInfo);
        on(api, "/api/v1/users/anchor/wallet/bill", (request, user) ->
                AppApi.ok(page(anchorBills.getOrDefault(user.userId, Collections.emptyList()), request)));
        server.route("/pay", exchange -> payPage(exchange.getRequestURI().getRawQuery()));
    }

    /** The routes answer only a signed-in user. */
    private static void on(AppApi api, String path, BiFunction<AppApi.Request, State.User, Object> handler) {
        api.on(path, request -> request.user == null ? AppApi.fail(401, "not signed in") : handler.apply(request, request.user));
    }

    private static Map<String, Object> product(int id, String sku, String price, int isHot, String save, String amountName, int amount) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", id);
        product.put("platformProductId", sku);
        product.put("price", price);
        product.put("isHot", isHot);
        product.put("save", save);
        product.put(amountName, amount);
        product.put("svgImg", sku + ".svga");
        return product;
    }

    private static Map<String, Object> plan(int id, String sku, String price, int cycle, int isHot, String avgPrice) {
        Map<String, Object> plan = product(id, sku, price, isHot, isHot == 1 ? "15%" : "0", "cycle", cycle);
        plan.put("supportFreetry", cycle == 1 ? 1 : 0);
        plan.put("freetryDay", cycle == 1 ? 3 : 0);
        plan.put("originalPrice", price);
        plan.put("avgPrice", avgPrice);
        return plan;
    }

    private static Map<String, Object> exchange(int id, int type, int diamond, int silverCoin, int isHot) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("reedemType", type);
        item.put("diamond", diamond);
        item.put("silverCoin", silverCoin);
        item.put("isHot", isHot);
        item.put("status", 1);
        return item;
    }

    /** The pay channels (PayConfigItem), the one of the given id marked selected. */
    private static List<Map<String, Object>> channels(int[] ids, int selected) {
        List<Map<String, Object>> channels = new ArrayList<>();
        for (int id : ids) {
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("id", id);
            channel.put("name", channelName(id));
            channel.put("title", channelName(id));
            channel.put("channelType", id);
            channel.put("restrictType", 0);
            channel.put("iconKey", id);
            channel.put("selectColor", "#FFB300");
            channel.put("selected", id == selected);
            channels.add(channel);
        }
        return channels;
    }

    private static String channelName(int id) {
        return id == CHANNEL_GOOGLE ? "Google Play" : id == CHANNEL_PAYPAL ? "PayPal" : "Gems";
    }

    /** A gem, VIP or limited-offer product by its store id, with its kind (1 gems, 2 VIP), or null. */
    private Object[] find(String sku) {
        for (List<Map<String, Object>> list : List.of(gems, limited, plans)) {
            for (Map<String, Object> product : list) {
                if (product.get("platformProductId").equals(sku)) {
                    return new Object[]{product, list == plans ? 2 : 1};
                }
            }
        }
        return null;
    }

    private Order order(State.User user, String sku, int payType, int channel, int status) {
        Order order = new Order();
        order.id = lastId.incrementAndGet();
        order.userId = user.userId;
        order.productId = sku;
        order.payType = payType;
        order.payMethod = channel;
        order.payMethodMsg = channelName(channel);
        order.orderStatus = status;
        order.utime = System.currentTimeMillis();
        orders.put(order.id, order);
        return order;
    }

    /** A web order: pending until its page is paid, which no payment service here does. */
    private Object webOrder(AppApi.Request request, State.User user) {
        int channel = number(request.fields.get("id"));
        Object[] found = find(request.fields.get("productId"));
        if (found == null || channel == CHANNEL_GOOGLE || channel == CHANNEL_GEMS) {
            return AppApi.fail(400, "no such product on this channel");
        }
        Order order = order(user, request.fields.get("productId"), (Integer) found[1], channel, PENDING);
        order.amount = Double.parseDouble(((String) ((Map<?, ?>) found[0]).get("price")).substring(1));
        return AppApi.ok(Collections.singletonMap("payLink", payLink(request, order)));
    }

    private static String payLink(AppApi.Request request, Order order) {
        return "http://" + request.host + "/pay?order=" + order.id;
    }

    /** The web pay page of an order. */
    private byte[] payPage(String query) {
        Order order = query == null ? null : orders.get(number(URLDecoder.decode(query, StandardCharsets.UTF_8).replace("order=", "")));
        String text = order == null ? "<html><body>No such order</body></html>"
                : "<html><body><h1>" + order.payMethodMsg + "</h1><p>Order " + order.id + ": " + order.productId
                + ", " + order.currency + " " + order.amount + (order.orderStatus == PAID ? ", paid" : ", waiting for payment")
                + "</p></body></html>";
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A Play receipt. Play's key is not known here, so no receipt verifies: the order is kept as
     * failed and nothing is granted.
     */
    private Object purchaseReport(AppApi.Request request, State.User user) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("signtureData", request.fields.get("signtureData"));
        report.put("signture", request.fields.get("signture"));
        purchaseReports.add(report);
        String sku;
        try {
            JsonObject receipt = JsonParser.parseString(String.valueOf(request.fields.get("signtureData"))).getAsJsonObject();
            sku = receipt.get("productId").getAsString();
        } catch (RuntimeException e) {
            return AppApi.fail(400, "bad receipt");
        }
        Object[] found = find(sku);
        if (found != null) {
            order(user, sku, (Integer) found[1], CHANNEL_GOOGLE, FAILED);
        }
        return AppApi.fail(400, "receipt not verified");
    }

    /** The user's orders, newest first. */
    private Object orderList(AppApi.Request request, State.User user) {
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId == user.userId) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> Integer.compare(b.id, a.id));
        return AppApi.ok(page(mine, request));
    }

    private static <T> List<T> page(List<T> list, AppApi.Request request) {
        int size = Math.max(1, number(request.fields.get("pageSize")));
        int from = Math.max(0, number(request.fields.get("pageIndex")) - 1) * size;
        synchronized (list) {
            return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
        }
    }

    /** An unpaid web order of the user gets its pay page again (PaymentRepay). */
    private Object repay(AppApi.Request request, State.User user) {
        Order order = orders.get(number(request.fields.get("orderId")));
        if (order == null || order.userId != user.userId || order.orderStatus == PAID || order.payMethod == CHANNEL_GOOGLE) {
            return AppApi.fail(400, "this order cannot be paid again");
        }
        order.orderStatus = PENDING;
        order.utime = System.currentTimeMillis();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("title", order.payMethodMsg);
        result.put("url", payLink(request, order));
        return AppApi.ok(result);
    }

    /** Type 1 turns gems into diamonds, type 2 diamonds into gems; 1002 when the balance is short. */
    private Object exchange(AppApi.Request request, State.User user) {
        int id = number(request.fields.get("productId"));
        for (Map<String, Object> item : concat(gem2silver, silver2gem)) {
            if ((Integer) item.get("id") == id) {
                int diamond = (Integer) item.get("diamond");
                int silverCoin = (Integer) item.get("silverCoin");
                synchronized (user) {
                    if ((Integer) item.get("reedemType") == 1) {
                        if (user.diamond < diamond) {
                            return AppApi.fail(1002, "not enough gems");
                        }
                        user.diamond -= diamond;
                        user.silverCoin += silverCoin;
                    } else {
                        if (user.silverCoin < silverCoin) {
                            return AppApi.fail(1002, "not enough diamonds");
                        }
                        user.silverCoin -= silverCoin;
                        user.diamond += diamond;
                    }
                }
                return AppApi.ok("");
            }
        }
        return AppApi.fail(400, "no such exchange");
    }

    private static List<Map<String, Object>> concat(List<Map<String, Object>> a, List<Map<String, Object>> b) {
        List<Map<String, Object>> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** A VIP plan of the gems channel, paid from the user's gems. */
    private Object vipForGems(AppApi.Request request, State.User user) {
        int id = number(request.fields.get("productId"));
        for (Map<String, Object> plan : gemPlans) {
            if ((Integer) plan.get("id") == id) {
                int cost = Integer.parseInt((String) plan.get("price"));
                synchronized (user) {
                    if (user.diamond < cost) {
                        return AppApi.fail(1002, "not enough gems");
                    }
                    user.diamond -= cost;
                    user.membership = 1;
                }
                order(user, (String) plan.get("platformProductId"), 2, CHANNEL_GEMS, PAID).amount = cost;
                return AppApi.ok("");
            }
        }
        return AppApi.fail(400, "no such plan");
    }

    /** Coins an anchor earns from another user, as a line of its wallet. */
    public void earn(State.User anchor, State.User from, int bizType, int coin) {
        synchronized (anchor) {
            anchor.coin += coin;
        }
        AnchorBill bill = new AnchorBill();
        bill.bizType = bizType;
        bill.intoutType = 1;
        bill.diamond = coin;
        bill.fromUid = from.userId;
        bill.userId = from.userId;
        bill.userName = from.userName;
        bill.headPic = from.headPic;
        bill.age = from.age;
        bill.ctime = System.currentTimeMillis();
        List<AnchorBill> bills = anchorBills.computeIfAbsent(anchor.userId, id -> Collections.synchronizedList(new ArrayList<>()));
        bill.id = bills.size() + 1;
        bills.add(bill);
    }

    /** The anchor's coins and its earnings by kind (CoinStatistics). */
    private Object walletInfo(AppApi.Request request, State.User user) {
        Map<Integer, Integer> byKind = new TreeMap<>();
        List<AnchorBill> bills = anchorBills.getOrDefault(user.userId, Collections.emptyList());
        synchronized (bills) {
            for (AnchorBill bill : bills) {
                if (bill.intoutType == 1) {
                    byKind.merge(bill.bizType, bill.diamond, Integer::sum);
                }
            }
        }
        List<Map<String, Object>> pie = new ArrayList<>();
        for (Map.Entry<Integer, Integer> kind : byKind.entrySet()) {
            Map<String, Object> piece = new LinkedHashMap<>();
            piece.put("bizType", kind.getKey());
            piece.put("coin", kind.getValue());
            piece.put("description", kind.getKey() < KINDS.length ? KINDS[kind.getKey()] : "Other");
            pie.add(piece);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalCoin", user.coin);
        result.put("pieData", pie);
        return AppApi.ok(result);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
