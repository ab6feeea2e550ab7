package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Answers of the local game server (stand-in for a game's order and product server) for the pay
 * service. Goods list: the products of PRODUCTS, for a request with sdk_open_id and role_id
 * (else code 3). Create order: an order of a product of PRODUCTS with a new order id (another
 * product answers 1, a request without sdk_open_id or role_id 3); the order is never paid here,
 * payment is the channel's (its pay info is Base64 of the order's JSON, as the TapTap channel reads it). Minors limits: the limit set for an open id and country is given
 * back; restoring a subscription answers 0 for a request with an order id. These requests and
 * answers are encrypted like the SDK's tps client stand-in
 * (stubs/native/ttgame_tps_client.c) does it: RC4 with the first 128 bytes of the client's cache
 * as the key, Base64 text.
 */
public final class PayRoutes {
    /** Product id -> price (smallest unit), currency, name, goods type. */
    static final Map<String, Object[]> PRODUCTS = new LinkedHashMap<>();
    /** The cache the pay client's crypto is set up with (CryptUtils.initTpsClient). */
    static final String TPS_CACHE = "sRPDexql9c6Kf8bDfPigRyfJxJXbcxgJaOVmeEk4kOoleBXz1V136VmfDu605sHkKcj4I/Kh/QD/TiDwOMSuizVhNBY62SYpGRa/FcNklobFRz3NOEHIBLf5Zfnb+lelstezXfeoXAZK6Qf7CpiUSgxriKutG6RQ20n6grsqrzVAwHziIqD8W6d3evc7A+h00AdzYxG7FHXF7jBpFNBxNVcnXduszv6mb1/BunWoxO/2D1ZLIa0t8zvy2PsaFOEAMzvZm41IRPwnsyiDxyzG9tUSUNLGVfB0XWJ0/jevuj6v7DHHKekwckIC6/Q7XJcmV5txO9dEu9U1umoCtjbBAw==";
    /** sdk_open_id + "/" + country -> the limit content set. */
    static final Map<String, String> MINOR_LIMITS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    static {
        PRODUCTS.put("gold_60", new Object[]{600L, "USD", "60 Gold", 1});
        PRODUCTS.put("gold_300", new Object[]{2900L, "USD", "300 Gold", 1});
        PRODUCTS.put("vip_month", new Object[]{990L, "USD", "VIP Month", 3});
    }

    private PayRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/v3/m_pay/goods", req -> {
            if (CDKeyRoutes.isEmpty(req.param("sdk_open_id")) || CDKeyRoutes.isEmpty(req.param("role_id"))) {
                return CDKeyRoutes.answer(3, "sdk_open_id and role_id are required");
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map.Entry<String, Object[]> e : PRODUCTS.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("product_id", e.getKey());
                item.put("product_name", e.getValue()[2]);
                item.put("price", e.getValue()[0]);
                item.put("price_desc", e.getValue()[1] + " " + ((Long) e.getValue()[0]) / 100.0);
                item.put("currency_type", e.getValue()[1]);
                item.put("goods_type", e.getValue()[3]);
                item.put("status", 1);
                goods.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goods", goods);
            data.put("accumulations", new ArrayList<>());
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
        LocalGameServer.route("/v3/m_pay/order", req -> createOrder(req.param("sdk_open_id"),
                req.param("role_id"), req.param("product_id")));
        LocalGameServer.route("/v3/m_pay/restore_subscription", req -> {
            JsonObject params = JsonParser.parseString(decrypt(req.param("encrypt_msg"))).getAsJsonObject();
            return params.has("order_id") ? CDKeyRoutes.answer(0, "success") : CDKeyRoutes.answer(3, "order_id is required");
        });
        LocalGameServer.route("/v3/m_pay/minors", req -> {
            JsonObject params = JsonParser.parseString(decrypt(req.param("encrypt_msg"))).getAsJsonObject();
            String key = params.get("sdk_open_id").getAsString() + "/" + params.get("country").getAsString();
            if ("POST".equals(req.method)) {
                MINOR_LIMITS.put(key, params.has("content") ? params.get("content").getAsString() : "{}");
            }
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", "");
            answer.put("encrypt_ret_msg", encrypt(MINOR_LIMITS.getOrDefault(key, "{}")));
            return answer;
        });
        // a TapTap purchase's notice: the game server takes it when the TapTap store has it paid
        LocalGameServer.Route notice = req -> {
            String orderId = req.param("order_id");
            String token = req.param("purchase_token");
            if (req.param("encrypt_msg") != null) {
                JsonObject params = JsonParser.parseString(decrypt(req.param("encrypt_msg"))).getAsJsonObject();
                orderId = params.has("order_id") ? params.get("order_id").getAsString() : null;
                token = params.has("purchase_token") ? params.get("purchase_token").getAsString() : null;
            }
            if (CDKeyRoutes.isEmpty(orderId) || !TapIAPRoutes.isPaid(orderId) || !("pt_" + orderId).equals(token)) {
                return CDKeyRoutes.answer(1, "the purchase is not paid");
            }
            return CDKeyRoutes.answer(0, "success");
        };
        LocalGameServer.route("/gsdk/v2/payment/notice/taptapio", notice);
        LocalGameServer.route("/gsdk/v3/payment/notice/taptapio", notice);
    }

    private static Map<String, Object> createOrder(String sdkOpenId, String roleId, String productId) {
        if (CDKeyRoutes.isEmpty(sdkOpenId) || CDKeyRoutes.isEmpty(roleId)) {
            return CDKeyRoutes.answer(3, "sdk_open_id and role_id are required");
        }
        Object[] product = PRODUCTS.get(productId);
        if (product == null) {
            return CDKeyRoutes.answer(1, "product not found: " + productId);
        }
        Map<String, Object> payInfo = new LinkedHashMap<>();
        payInfo.put("order_id", "order_" + UUID.randomUUID().toString().replace("-", ""));
        payInfo.put("product_id", productId);
        payInfo.put("product_name", product[2]);
        payInfo.put("product_type", String.valueOf(product[3]));
        payInfo.put("price_amount_micros", ((Long) product[0]) * 10000);
        payInfo.put("price_currency_code", product[1]);
        payInfo.put("gameUserId", sdkOpenId);
        Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
        // the pay info as the TapTap channel reads it: Base64 of the order's JSON
        answer.put("encrypt_ret_msg", Base64.getEncoder().encodeToString(GSON.toJson(payInfo).getBytes(StandardCharsets.UTF_8)));
        return answer;
    }

    static String encrypt(String plain) throws Exception {
        return Base64.getMimeEncoder().encodeToString(rc4(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text) throws Exception {
        return new String(rc4(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static byte[] rc4(byte[] data) throws Exception {
        byte[] cache = TPS_CACHE.getBytes(StandardCharsets.UTF_8);
        byte[] key = new byte[Math.min(cache.length, 128)];
        System.arraycopy(cache, 0, key, 0, key.length);
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        return cipher.doFinal(data);
    }
}
