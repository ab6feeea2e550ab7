package com.bytedance.ttgame.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.core.cache.CacheService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.unbridge.UNBridge;
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams;
import com.taptap.payment.checkout.page.PaymentActivity;
import com.taptap.payment.protocol.utils.TapPaymentLoginUtils;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.LocalGameServer;
import stubserver.PayRoutes;
import stubserver.SettingsRoutes;
import stubserver.TapIAPRoutes;

/**
 * The engine's pay calls that the TapTap channel (ChannelAdapterPay) answers, against the local
 * TapTap store: its orders are unpaid unless the test puts a paid purchase there.
 */
public class TapTapChannelPayTest extends EngineTestBase {
    private static final String CLIENT_ID = "local_tap_client"; // assets/config.json
    private static final String EXTRA_PAY_RESULT = "requestExtraBuyProductResult";
    private static final String PAY_RESULT = "requestBuyProductResult";
    private Activity game;

    /** Plain order traffic (design type 1), a logged-in game player and a TapTap player. */
    @Before
    public void openGame() {
        LocalGameServer.route("/service/settings/v3/", req -> new JSONObject()
                .put("code", 0).put("message", "success")
                .put("data", new JSONObject().put("settings", new JSONObject()
                        .put("gsdk_pay", new JSONObject().put("design_type", 1))))
                .toString());
        CacheService.fetchRemoteSettings();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("open_1");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        TapPaymentLoginUtils.INSTANCE.setOpenId("tap_player_1");
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
        TapPaymentLoginUtils.INSTANCE.setOpenId(null);
        TapIAPRoutes.reset();
        PayRoutes.register();
        SettingsRoutes.register();
        CacheService.fetchRemoteSettings();
    }

    /** The data of the event of this name after the first `before` ones the engine received. */
    private static JSONObject nextEvent(String name, int before) throws JSONException {
        awaitEngine(m -> {
            try {
                return events(name).size() > before;
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        });
        return events(name).get(before).getJSONObject("data");
    }

    private static JSONObject entitlement(String productId) throws Exception {
        return call("getCurrentEntitlement", json("data", json("productId", productId, "queryReason", 1)))
                .getJSONObject("data");
    }

    private static void pay(String productId) throws Exception {
        Thread.sleep(1100); // past the one-second guard of any earlier pay
        UNBridge.handleMsgFromUnity(message("requestPay", json("data", json(
                "sdkOpenId", "open_1", "productId", productId, "roleId", "role_1", "serverId", "101",
                "currency", "USD", "goodsType", 1)), null).toString());
    }

    private Intent awaitCheckout() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the checkout was not opened");
    }

    @Test
    public void noEntitlementWithoutAPurchaseNorFromTheStoresUnfinishedPurchase() throws Exception {
        JSONObject gold = entitlement("gold_60");
        assertNotEquals(0, gold.getInt("code"));
        assertEquals("gold_60", gold.getString("productId"));
        assertFalse(gold.getBoolean("hasEntitlement"));

        // a paid purchase in the store is delivered as an order, never taken as an entitlement
        TapIAPRoutes.addPaidPurchase("tap_player_1", CLIENT_ID, "vip_month");
        JSONObject vip = entitlement("vip_month");
        assertEquals("vip_month", vip.getString("productId"));
        assertFalse(vip.getBoolean("hasEntitlement"));
    }

    @Test
    public void registerRewardsAnswersNoRewardsOfTheChannel() throws Exception {
        int before = events("requestReceiveRewardsResult").size();
        UNBridge.handleMsgFromUnity(message("payRegisterRewards", json(), "rewards_1").toString());
        JSONObject event = nextEvent("requestReceiveRewardsResult", before);
        assertEquals(-390011, event.getInt("code"));
        assertEquals(0, event.getJSONArray("rewards").length());
    }

    @Test
    public void payOpensTheCheckoutOfAnUnpaidStoreOrderAndDeliversAnEarlierPaidPurchase() throws Exception {
        String earlier = TapIAPRoutes.addPaidPurchase("tap_player_1", CLIENT_ID, "vip_month");
        JSONObject products = call("requestQueryProducts", json("productIds", new JSONArray().put("gold_60").put("gold_300")))
                .getJSONObject("data");
        assertEquals(0, products.getInt("code"));
        assertEquals(2, new JSONArray(products.getString("productInfos")).length());

        int extraBefore = events(EXTRA_PAY_RESULT).size();
        int payBefore = events(PAY_RESULT).size();
        pay("gold_300");
        Intent checkout = awaitCheckout();
        assertEquals(PaymentActivity.class.getName(), checkout.getComponent().getClassName());
        TapTapCheckOutParams params = checkout.getParcelableExtra("checkout_params");
        assertNotNull(params);
        assertEquals(Integer.valueOf(2), TapIAPRoutes.status(params.getReferenceOrderId())); // unpaid

        // the earlier purchase: noticed to the game server, finished at the store, delivered
        assertEquals(0, nextEvent(EXTRA_PAY_RESULT, extraBefore).getInt("code"));
        assertEquals(Integer.valueOf(4), TapIAPRoutes.status(earlier));

        // the checkout shows the product and the payment methods; the player closes it
        ActivityController<PaymentActivity> page = Robolectric.buildActivity(PaymentActivity.class, checkout).setup();
        long end = System.currentTimeMillis() + 5000;
        RecyclerView rows = null;
        while (System.currentTimeMillis() < end && (rows == null || rows.getAdapter().getItemCount() < 4)) {
            shadowOf(Looper.getMainLooper()).idle();
            rows = page.get().findViewById(com.taptap.payment.checkout.R.id.payment_details);
            Thread.sleep(20);
        }
        assertEquals(4, rows.getAdapter().getItemCount()); // the product and three methods
        page.get().finish();
        page.pause().stop().destroy();
        JSONObject result = nextEvent(PAY_RESULT, payBefore);
        assertNotEquals(0, result.getInt("code"));
        assertEquals(206, result.getInt("extraErrorCode")); // canceled
        assertEquals(Integer.valueOf(5), TapIAPRoutes.status(params.getReferenceOrderId())); // closed
    }

    @Test
    public void aPurchaseTheGameServerRefusesStaysUnfinished() throws Exception {
        LocalGameServer.Route refuse = req -> new JSONObject().put("code", 1).put("message", "not paid").toString();
        LocalGameServer.route("/gsdk/v2/payment/notice/taptapio", refuse);
        LocalGameServer.route("/gsdk/v3/payment/notice/taptapio", refuse);
        String earlier = TapIAPRoutes.addPaidPurchase("tap_player_1", CLIENT_ID, "gold_60");
        call("requestQueryProducts", json("productIds", new JSONArray().put("gold_60")));

        int before = events(EXTRA_PAY_RESULT).size();
        pay("gold_60");
        JSONObject event = nextEvent(EXTRA_PAY_RESULT, before);
        assertEquals(967, event.getInt("extraErrorCode"));
        assertEquals(Integer.valueOf(3), TapIAPRoutes.status(earlier)); // still paid, not finished
    }
}
