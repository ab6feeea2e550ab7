package com.bytedance.ttgame.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.LocalGameServer;
import stubserver.PayRoutes;

/**
 * The engine's pay calls (PayModule on tunnel_unity), answered by the local order server; the
 * TapTap channel (ChannelAdapterPay) pays, against the local TapTap store stand-in.
 */
public class PayModuleTest extends EngineTestBase {

    private static String player;

    /** A game whose player logged in, its activity in front. */
    @Before
    public void openGame() throws Exception {
        player = visitorLogin(true);
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeGame() throws Exception {
        UnityPlayer.currentActivity = null;
        visitorLogin(false);
    }

    private static JSONObject products(String roleId) throws Exception {
        return call("requestProduct", json("data", json("sdkOpenId", player, "gameServerId", "101",
                "roleId", roleId, "doCurrencyAdapt", false))).getJSONObject("data");
    }

    @Test
    public void goodsListOfTheOrderServer() throws Exception {
        JSONObject answer = products("role_1");
        assertEquals(0, answer.getInt("code"));
        JSONArray goods = answer.getJSONObject("product").getJSONArray("products");
        assertEquals(3, goods.length());
        assertEquals("gold_60", goods.getJSONObject(0).getString("productId"));
        assertEquals(600, goods.getJSONObject(0).getLong("price"));
        assertEquals(3, goods.getJSONObject(2).getInt("goodsType"));

        // the server's refusal carries no goods: the query fails as "no data from the server"
        JSONObject noRole = products("");
        assertEquals(-390001, noRole.getInt("code"));
        assertEquals(-2, noRole.getInt("extraErrorCode"));
    }

    @Test
    public void queryProductsWithoutIdsIsRefused() throws Exception {
        JSONObject answer = call("requestQueryProducts", json("productIds", new JSONArray())).getJSONObject("data");
        assertEquals(-390000, answer.getInt("code"));
    }

    @Test
    public void payForAnUnknownProductFailsAtTheOrderServer() throws Exception {
        Thread.sleep(1100); // past the one-second guard of any earlier pay
        UNBridgeCall.pay("no_such_product");
        JSONObject event = awaitEngine(m -> "requestBuyProductResult".equals(m.optString("eventName"))
                && "no_such_product".equals(m.optJSONObject("data").optString("productId"))).getJSONObject("data");
        assertEquals(-397000, event.getInt("code"));
        assertEquals(1, event.getInt("extraErrorCode"));
        assertEquals("no_such_product", event.getString("productId"));
    }

    @Test
    public void payAnswersTheGameWhenTheOrderServerFailsWithoutABody() throws Exception {
        LocalGameServer.route("/v3/m_pay/order", req -> {
            req.status(502);
            return "";
        });
        try {
            Thread.sleep(1100); // past the one-second guard of any earlier pay
            UNBridgeCall.pay("gold_300");
            JSONObject event = awaitEngine(m -> "requestBuyProductResult".equals(m.optString("eventName"))
                    && "gold_300".equals(m.optJSONObject("data").optString("productId"))).getJSONObject("data");
            assertEquals(-393001, event.getInt("code"));
        } finally {
            PayRoutes.register();
        }
    }

    @Test
    public void payMakesOneOrderAtTheOrderServerAndDropsARepeatWithinASecond() throws Exception {
        List<String> orders = new CopyOnWriteArrayList<>();
        LocalGameServer.route("/v3/m_pay/order", req -> {
            orders.add(req.param("product_id") + "/" + req.param("role_id") + "/" + req.param("server_id"));
            return new JSONObject().put("code", 0).put("message", "success")
                    .put("encrypt_ret_msg", new JSONObject().put("order_id", "o1").put("product_id", req.param("product_id")).toString())
                    .toString();
        });
        try {
            Thread.sleep(1100); // past the one-second guard of any earlier pay
            UNBridgeCall.pay("gold_300");
            UNBridgeCall.pay("gold_60");
            // the order's answer comes back on the main looper: run it until a while after the order
            long end = System.currentTimeMillis() + 5000;
            long settle = Long.MAX_VALUE;
            while (System.currentTimeMillis() < Math.min(end, settle)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!orders.isEmpty() && settle == Long.MAX_VALUE) {
                    settle = System.currentTimeMillis() + 500;
                }
                Thread.sleep(20);
            }
            assertEquals(Collections.singletonList("gold_300/role_1/101"), orders);
        } finally {
            PayRoutes.register();
        }
    }

    @Test
    public void minorsLimitIsSetAndFetched() throws Exception {
        JSONObject set = call("requestSetPayLimitV2", json("country", "US",
                "content", json("monthly_limit", 20000, "single_limit", 5000))).getJSONObject("data");
        assertEquals(0, set.getInt("code"));

        JSONObject fetched = call("requestFetchPayLimitV2", json("country", "US")).getJSONObject("data");
        assertEquals(0, fetched.getInt("code"));
        JSONObject limit = new JSONObject(fetched.getString("result"));
        assertEquals(20000, limit.getInt("monthly_limit"));
        assertEquals(5000, limit.getInt("single_limit"));

        JSONObject noCountry = call("requestFetchPayLimitV2", json("country", "")).getJSONObject("data");
        assertEquals(-390000, noCountry.getInt("code"));
    }

    @Test
    public void payIsNotTheBaseSdkPay() throws Exception {
        JSONObject answer = callSync("requestIsBsdkPay", json());
        assertEquals(0, answer.getInt("code"));
        assertFalse(answer.getBoolean("data"));
        assertTrue(callSync("requestCompensate", json("sdkOpenId", player, "gameServerId", "101",
                "roleId", "role_1")).has("code"));
    }

    /** requestPay answers by event only, so it is sent without a callback id. */
    private static final class UNBridgeCall {
        static void pay(String productId) throws Exception {
            com.bytedance.unbridge.UNBridge.handleMsgFromUnity(message("requestPay", json("data", json(
                    "sdkOpenId", player, "productId", productId, "roleId", "role_1", "serverId", "101",
                    "currency", "USD", "goodsType", 1)), null).toString());
        }
    }
}
