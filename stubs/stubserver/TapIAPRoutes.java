package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers of the local stand-in for the TapTap in-app purchase store (/iap/v1/products,
 * /order/v1/...), in the TapTap envelope (see TapPaymentRoutes). Its products are the game's
 * (PayRoutes.PRODUCTS; price amounts in micros). An order is made unpaid (status 2): the store's
 * payment is not rebuilt, so only a test's own call pays it (markPaid), or puts a paid purchase
 * of a player in the store (addPaidPurchase). Finishing an unpaid order answers
 * ORDER_NOT_APPROVED (business code 8); the unfinished list holds a player's paid orders.
 */
public final class TapIAPRoutes {
    // order statuses of the store
    private static final int PAYMENT_PENDING = 2;
    private static final int PAID = 3;
    private static final int COMPLETED = 4;
    private static final int CLOSED = 5;
    // business codes of the payment protocol's ErrorCode
    private static final int PAYMENT_PARAMS_ERROR = 3;
    private static final int ORDER_NOT_APPROVED = 8;

    /** Order id -> the order (goods_open_id, order_token, purchase_token, status, open_id, ...). */
    static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    private TapIAPRoutes() {
    }

    /** A test's own call: the player paid this order. */
    public static void markPaid(String orderId) {
        Map<String, Object> order = ORDERS.get(orderId);
        if (order != null) {
            order.put("status", PAID);
        }
    }

    /** A test's own call: a paid, unfinished purchase of product by player openId; its order id. */
    public static String addPaidPurchase(String openId, String clientId, String productId) {
        Map<String, Object> order = newOrder(productId, openId, clientId, null);
        order.put("status", PAID);
        return (String) order.get("order_id");
    }

    /** Whether the store has this order paid (finished or not). */
    public static boolean isPaid(String orderId) {
        Map<String, Object> order = ORDERS.get(orderId);
        return order != null && ((Integer) order.get("status") == PAID || (Integer) order.get("status") == COMPLETED);
    }

    /** The store's status of an order, or null for an unknown one. */
    public static Integer status(String orderId) {
        Map<String, Object> order = ORDERS.get(orderId);
        return order == null ? null : (Integer) order.get("status");
    }

    public static void reset() {
        ORDERS.clear();
    }

    public static void register() {
        LocalGameServer.route("/iap/v1/products", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> unavailable = new ArrayList<>();
            String ids = req.param("product_ids");
            for (String id : (ids == null ? "" : ids).split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                Object[] product = PayRoutes.PRODUCTS.get(id);
                if (product == null) {
                    unavailable.add(id);
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", "inapp");
                item.put("id", id);
                item.put("name", product[2]);
                item.put("description", product[2]);
                item.put("price", price(id));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("unavailable_product_ids", unavailable);
            return TapPaymentRoutes.ok(data);
        });
        LocalGameServer.route("/order/v1/create", req -> {
            String item = req.param("goods_open_id");
            if (CDKeyRoutes.isEmpty(item) || !PayRoutes.PRODUCTS.containsKey(item)) {
                return TapPaymentRoutes.fail(req, PAYMENT_PARAMS_ERROR, "no such product");
            }
            return TapPaymentRoutes.ok(newOrder(item, "", "", req.param("extra")));
        });
        LocalGameServer.route("/order/v1/get", req -> {
            Map<String, Object> order = ORDERS.get(String.valueOf(req.param("order_id")));
            return order == null ? TapPaymentRoutes.fail(req, PAYMENT_PARAMS_ERROR, "no such order") : TapPaymentRoutes.ok(order);
        });
        LocalGameServer.route("/order/v1/unfinished-list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : ORDERS.values()) {
                if ((Integer) order.get("status") == PAID && order.get("open_id").equals(req.param("open_id"))
                        && order.get("client_id").equals(req.param("client_id"))) {
                    list.add(order);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return TapPaymentRoutes.ok(data);
        });
        LocalGameServer.route("/order/v1/finish", req -> {
            Map<String, Object> order = ORDERS.get(String.valueOf(req.param("order_id")));
            if (order == null || !order.get("order_token").equals(req.param("order_token"))
                    || !order.get("purchase_token").equals(req.param("purchase_token"))) {
                return TapPaymentRoutes.fail(req, PAYMENT_PARAMS_ERROR, "no such order");
            }
            if ((Integer) order.get("status") != PAID && (Integer) order.get("status") != COMPLETED) {
                return TapPaymentRoutes.fail(req, ORDER_NOT_APPROVED, "not paid");
            }
            order.put("status", COMPLETED);
            return TapPaymentRoutes.ok(order);
        });
        LocalGameServer.route("/order/v1/close", req -> {
            Map<String, Object> order = ORDERS.get(String.valueOf(req.param("order_id")));
            if (order == null) {
                return TapPaymentRoutes.fail(req, PAYMENT_PARAMS_ERROR, "no such order");
            }
            if ((Integer) order.get("status") == PAYMENT_PENDING) {
                order.put("status", CLOSED);
            }
            return TapPaymentRoutes.ok(new LinkedHashMap<>());
        });
    }

    private static Map<String, Object> newOrder(String productId, String openId, String clientId, String extra) {
        String id = "tap_order_" + IDS.incrementAndGet();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("goods_open_id", productId);
        order.put("quantity", 1);
        order.put("obfuscatedAccountId", extra);
        order.put("price", price(productId));
        order.put("order_id", id);
        order.put("order_token", "ot_" + id);
        order.put("purchase_token", "pt_" + id);
        order.put("status", PAYMENT_PENDING);
        order.put("client_id", clientId);
        order.put("open_id", openId);
        order.put("region", new LinkedHashMap<>());
        ORDERS.put(id, order);
        return order;
    }

    // the price of a game product: PayRoutes keeps cents, the store micros
    private static Map<String, Object> price(String productId) {
        Object[] product = PayRoutes.PRODUCTS.get(productId);
        long cents = (Long) product[0];
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("amount", cents * 10000);
        price.put("currency", product[1]);
        price.put("format_price", product[1] + " " + cents / 100.0);
        return price;
    }
}
