package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;

/**
 * Answers of the local stand-in for the TapTap payment server (/checkout/v1/...), in its envelope
 * {"success":true,"data":{..}} or {"success":false,"data":{"error":..,"code":..,"msg":..}}.
 * Methods: "card" (stripe), "braintree_card" (braintree) and "bank" (generic). A created trade is
 * unpaid: the providers (Stripe, Braintree) are not rebuilt, so only a test's own call pays it
 * (markPaid), or approves a Braintree nonce (approveNonce) that /authorize then takes as paid.
 * Confirming an unpaid trade answers ORDER_NOT_APPROVED (business code 8).
 */
public final class TapPaymentRoutes {
    /** Transaction id -> reference order id, price object, paid. */
    static final Map<String, Object[]> TRADES = new ConcurrentHashMap<>();
    static final Set<String> APPROVED_NONCES = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger IDS = new AtomicInteger();
    // business codes of the payment protocol's ErrorCode
    private static final int PAYMENT_FAILED = 1;
    private static final int PAYMENT_PARAMS_ERROR = 3;
    private static final int ORDER_NOT_APPROVED = 8;

    private TapPaymentRoutes() {
    }

    /** A test's own call: the provider took the money for this transaction. */
    public static void markPaid(String transactionId) {
        Object[] trade = TRADES.get(transactionId);
        if (trade != null) {
            trade[2] = Boolean.TRUE;
        }
    }

    /** A test's own call: Braintree approved a card with this nonce. */
    public static void approveNonce(String nonce) {
        APPROVED_NONCES.add(nonce);
    }

    public static void register() {
        LocalGameServer.route("/checkout/v1/payments-config", req -> {
            List<Map<String, Object>> methods = new ArrayList<>();
            methods.add(method("stripe", "card", false));
            methods.add(method("braintree", "braintree_card", false));
            methods.add(method("bank_x", "bank", true));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("methods", methods);
            return ok(data);
        });
        // what the checkout page shows for an order: its goods, price and the payment methods
        LocalGameServer.route("/checkout/v1/checkout", req -> {
            JsonObject body = req.json;
            if (body == null || CDKeyRoutes.isEmpty(req.param("reference_order_id")) || !body.has("price")) {
                return fail(req, PAYMENT_PARAMS_ERROR, "reference_order_id and price are required");
            }
            JsonObject goods = body.has("goods_detail") ? body.getAsJsonObject("goods_detail") : new JsonObject();
            List<Map<String, Object>> methods = new ArrayList<>();
            for (Map<String, Object> m : List.of(method("stripe", "card", false), method("braintree", "braintree_card", false),
                    method("bank_x", "bank", true))) {
                m.put("text", m.get("method"));
                m.put("price", body.get("price"));
                methods.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goods_name", goods.has("name") ? goods.get("name").getAsString() : "");
            data.put("price", body.get("price"));
            data.put("goods_detail", goods);
            data.put("region", new LinkedHashMap<>());
            data.put("methods", methods);
            return ok(data);
        });
        LocalGameServer.route("/checkout/v1/params", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(provider("stripe", "publishable_key", "pk_local"));
            list.add(provider("braintree", "client_token", "bt_local"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return ok(data);
        });
        LocalGameServer.route("/checkout/v1/create", req -> {
            JsonObject body = req.json;
            if (body == null || CDKeyRoutes.isEmpty(req.param("reference_order_id")) || !body.has("price")) {
                return fail(req, PAYMENT_PARAMS_ERROR, "reference_order_id and price are required");
            }
            String id = "tx_" + IDS.incrementAndGet();
            TRADES.put(id, new Object[]{req.param("reference_order_id"), body.get("price"), Boolean.FALSE});
            Map<String, Object> providerParams = new LinkedHashMap<>();
            String method = req.param("method");
            if ("card".equals(method)) {
                providerParams.put("payment_intent", "pi_" + id + "_secret");
                providerParams.put("payment_method_id", "pm_saved");
            } else if ("braintree_card".equals(method)) {
                providerParams.put("client_token", "bt_" + id);
            } else {
                providerParams.put("normal_url", "https://pay.example/" + method + "?t=" + id);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("transaction", transaction(id));
            data.put("provider_params", providerParams);
            return ok(data);
        });
        LocalGameServer.route("/checkout/v1/pay", req -> {
            String id = idOf(req);
            if (id == null) {
                return fail(req, PAYMENT_PARAMS_ERROR, "no such transaction");
            }
            if (!Boolean.TRUE.equals(TRADES.get(id)[2])) {
                return fail(req, ORDER_NOT_APPROVED, "not paid");
            }
            return ok(transaction(id));
        });
        LocalGameServer.route("/checkout/v1/authorize", req -> {
            String id = req.param("transaction_id");
            if (id == null || !TRADES.containsKey(id)) {
                return fail(req, PAYMENT_PARAMS_ERROR, "no such transaction");
            }
            if (!APPROVED_NONCES.contains(req.param("params_nonce"))) {
                return fail(req, PAYMENT_FAILED, "card not approved");
            }
            markPaid(id);
            return ok(transaction(id));
        });
    }

    private static String idOf(LocalGameServer.Req req) {
        String id = req.param("transaction_id");
        if (id != null) {
            return TRADES.containsKey(id) ? id : null;
        }
        String reference = req.param("reference_order_id");
        for (Map.Entry<String, Object[]> e : TRADES.entrySet()) {
            if (e.getValue()[0].equals(reference)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static Map<String, Object> transaction(String id) {
        Object[] trade = TRADES.get(id);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("transaction_id", id);
        t.put("reference_order_id", trade[0]);
        t.put("price", trade[1]);
        return t;
    }

    private static Map<String, Object> method(String provider, String method, boolean generic) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("provider", provider);
        m.put("method", method);
        m.put("is_generic", generic);
        return m;
    }

    private static Map<String, Object> provider(String provider, String key, String value) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("provider", provider);
        p.put("params", params);
        return p;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> fail(LocalGameServer.Req req, int code, String msg) {
        req.status(400);
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error", "business_code_error");
        error.put("code", code);
        error.put("msg", msg);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("data", error);
        return answer;
    }
}
