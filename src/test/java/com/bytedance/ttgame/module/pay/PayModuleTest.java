package com.bytedance.ttgame.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The engine's pay calls (PayModule on tunnel_unity), answered by the local order server. No pay
 * channel is in the build, so only the order server's part of a payment runs.
 */
public class PayModuleTest extends EngineTestBase {

    @Before
    public void openGame() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
    }

    private static JSONObject products(String roleId) throws Exception {
        return call("requestProduct", json("data", json("sdkOpenId", "open_1", "gameServerId", "101",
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

        JSONObject noRole = products("");
        assertEquals(-397000, noRole.getInt("code"));
        assertEquals(3, noRole.getInt("extraErrorCode"));
    }

    @Test
    public void queryProductsWithoutIdsIsRefused() throws Exception {
        JSONObject answer = call("requestQueryProducts", json("productIds", new JSONArray())).getJSONObject("data");
        assertEquals(-390000, answer.getInt("code"));
    }

    @Test
    public void payForAnUnknownProductFailsAtTheOrderServer() throws Exception {
        UNBridgeCall.pay("no_such_product");
        JSONObject event = awaitEngine(m -> "requestBuyProductResult".equals(m.optString("eventName")))
                .getJSONObject("data");
        assertEquals(-397000, event.getInt("code"));
        assertEquals(1, event.getInt("extraErrorCode"));
        assertEquals("no_such_product", event.getString("productId"));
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
        assertTrue(callSync("requestCompensate", json("sdkOpenId", "open_1", "gameServerId", "101",
                "roleId", "role_1")).has("code"));
    }

    /** requestPay answers by event only, so it is sent without a callback id. */
    private static final class UNBridgeCall {
        static void pay(String productId) throws Exception {
            com.bytedance.unbridge.UNBridge.handleMsgFromUnity(message("requestPay", json("data", json(
                    "sdkOpenId", "open_1", "productId", productId, "roleId", "role_1", "serverId", "101",
                    "currency", "USD", "goodsType", 1)), null).toString());
        }
    }
}
