package com.bytedance.ttgame.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.bytedance.unbridge.UNBridge;
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams;
import com.taptap.payment.braintree.BraintreeActivity;
import com.taptap.payment.checkout.page.PaymentActivity;
import com.taptap.payment.core.payments.GenericActivity;
import com.taptap.payment.stripe.StripeActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.LocalGameServer;
import stubserver.PayRoutes;
import stubserver.TapIAPRoutes;
import stubserver.TapPaymentRoutes;

/**
 * The engine's pay calls that the TapTap channel (ChannelAdapterPay) answers for a logged-in
 * player, against the local TapTap store and checkout: orders are unpaid unless the test puts a
 * paid purchase there.
 */
public class TapTapChannelPayTest extends EngineTestBase {
    private static final String CLIENT_ID = "local_tap_client"; // assets/config.json
    private static final String EXTRA_PAY_RESULT = "requestExtraBuyProductResult";
    private static final String PAY_RESULT = "requestBuyProductResult";
    private Activity game;
    private String player;

    /** A game whose player logged in, its activity in front. */
    @Before
    public void openGame() throws Exception {
        player = visitorLogin(true);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
    }

    @After
    public void closeGame() throws Exception {
        UnityPlayer.currentActivity = null;
        TapPaymentLoginUtils.INSTANCE.setOpenId(null);
        visitorLogin(false);
        TapIAPRoutes.reset();
        PayRoutes.register();
        TapPaymentRoutes.register();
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

    private void pay(String productId) throws Exception {
        Thread.sleep(1100); // past the one-second guard of any earlier pay
        UNBridge.handleMsgFromUnity(message("requestPay", json("data", json(
                "sdkOpenId", player, "productId", productId, "roleId", "role_1", "serverId", "101",
                "currency", "USD", "goodsType", 1)), null).toString());
    }

    /** The next page the app opened, running the main looper until one is. */
    private static Intent awaitPage() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no page was opened");
    }

    /** The checkout of this pay, shown with its product and three payment methods. */
    private ActivityController<PaymentActivity> checkout(Intent intent) throws Exception {
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PaymentActivity> page = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 5000;
        RecyclerView rows = null;
        while (System.currentTimeMillis() < end && (rows == null || rows.getAdapter().getItemCount() < 4)) {
            shadowOf(Looper.getMainLooper()).idle();
            rows = page.get().findViewById(com.taptap.payment.checkout.R.id.payment_details);
            Thread.sleep(20);
        }
        assertEquals(4, rows.getAdapter().getItemCount()); // the product and three methods
        return page;
    }

    /** The player picks the method's row (scrolling the list to it) and buys. */
    private static void choose(ActivityController<PaymentActivity> page, String method) {
        RecyclerView rows = page.get().findViewById(com.taptap.payment.checkout.R.id.payment_details);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && shows(row.itemView, method)) {
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                page.get().findViewById(com.taptap.payment.checkout.R.id.pay).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row of " + method);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void noEntitlementWithoutAPurchaseNorFromTheStoresUnfinishedPurchase() throws Exception {
        JSONObject gold = entitlement("gold_60");
        assertNotEquals(0, gold.getInt("code"));
        assertEquals("gold_60", gold.getString("productId"));
        assertFalse(gold.getBoolean("hasEntitlement"));

        // a paid purchase in the store is delivered as an order, never taken as an entitlement
        TapIAPRoutes.addPaidPurchase("tap_" + player, CLIENT_ID, "vip_month");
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
    public void closingTheCheckoutCancelsAndAnEarlierPaidPurchaseIsDelivered() throws Exception {
        // the TapTap player (signed in by the stand-in as the logged-in player) paid before
        String earlier = TapIAPRoutes.addPaidPurchase("tap_" + player, CLIENT_ID, "vip_month");
        JSONObject products = call("requestProduct", json("data", json("sdkOpenId", player, "gameServerId", "101",
                "roleId", "role_1", "doCurrencyAdapt", true))).getJSONObject("data");
        assertEquals(0, products.getInt("code"));
        assertEquals(3, products.getJSONObject("product").getJSONArray("products").length());

        int extraBefore = events(EXTRA_PAY_RESULT).size();
        int payBefore = events(PAY_RESULT).size();
        pay("gold_300");
        Intent intent = awaitPage();
        TapTapCheckOutParams params = intent.getParcelableExtra("checkout_params");
        assertNotNull(params);
        assertEquals(Integer.valueOf(2), TapIAPRoutes.status(params.getReferenceOrderId())); // unpaid

        // the earlier purchase: noticed to the game server, finished at the store, delivered
        assertEquals(0, nextEvent(EXTRA_PAY_RESULT, extraBefore).getInt("code"));
        assertEquals(Integer.valueOf(4), TapIAPRoutes.status(earlier));

        ActivityController<PaymentActivity> page = checkout(intent);
        page.get().finish();
        page.pause().stop().destroy();
        JSONObject result = nextEvent(PAY_RESULT, payBefore);
        assertNotEquals(0, result.getInt("code"));
        assertEquals(206, result.getInt("extraErrorCode")); // canceled
        long end = System.currentTimeMillis() + 5000; // the store hears of the cancel in the background
        while (!Integer.valueOf(5).equals(TapIAPRoutes.status(params.getReferenceOrderId())) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(Integer.valueOf(5), TapIAPRoutes.status(params.getReferenceOrderId())); // closed
    }

    @Test
    public void aDiscountedOrdersCheckoutShowsItsOffer() throws Exception {
        // the payment server gives this order 20% off
        LocalGameServer.route("/checkout/v1/checkout", req -> {
            JSONObject price = new JSONObject(req.json.get("price").toString()).put("discount_rate", 20);
            JSONObject card = new JSONObject().put("provider", "stripe").put("method", "card").put("text", "card").put("price", price);
            return new JSONObject().put("success", true).put("data", new JSONObject()
                    .put("goods_name", "gold_300").put("price", price).put("methods", new JSONArray().put(card))).toString();
        });
        call("requestQueryProducts", json("productIds", new JSONArray().put("gold_300")));
        pay("gold_300");
        ActivityController<PaymentActivity> page = Robolectric.buildActivity(PaymentActivity.class, awaitPage()).setup();
        RecyclerView rows = page.get().findViewById(com.taptap.payment.checkout.R.id.payment_details);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && rows.getAdapter().getItemCount() < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(rows, "20% off"));
        page.pause().stop().destroy();
    }

    /** Pays gold_300 with the method the player chooses; onPage plays each page the payment opens. */
    private JSONObject payWith(String method, PageStep onPage) throws Exception {
        call("requestQueryProducts", json("productIds", new JSONArray().put("gold_300")));
        int before = events(PAY_RESULT).size();
        pay("gold_300");
        ActivityController<PaymentActivity> page = checkout(awaitPage());
        choose(page, method);
        onPage.play(awaitPage());
        // the checkout's waits (its retries to confirm the payment) run on the main looper's clock
        long end = System.currentTimeMillis() + 15000;
        while (events(PAY_RESULT).size() <= before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        JSONObject result = nextEvent(PAY_RESULT, before);
        page.pause().stop().destroy();
        return result;
    }

    private interface PageStep {
        void play(Intent page) throws Exception;
    }

    private static void assertNotPaid(JSONObject result) throws JSONException {
        assertEquals(result.toString(), -398000, result.getInt("code"));
        assertEquals(6, result.getInt("extraErrorCode"));
        assertEquals("gold_300", result.getString("productId"));
        assertFalse(result.getString("orderId").isEmpty());
    }

    @Test
    public void bankPaymentLeftAtTheBankIsNotPaid() throws Exception {
        JSONObject result = payWith("bank", intent -> {
            assertEquals(GenericActivity.class.getName(), intent.getComponent().getClassName());
            // the page sends the player to the bank's site, who comes back without paying
            ActivityController<GenericActivity> bank = Robolectric.buildActivity(GenericActivity.class, intent).setup();
            assertEquals(Intent.ACTION_VIEW, awaitPage().getAction());
            bank.pause().stop();
            bank.restart().start();
        });
        assertNotPaid(result);
    }

    @Test
    public void cardPaymentStripeDoesNotTakeIsNotPaid() throws Exception {
        JSONObject result = payWith("card", intent -> {
            assertEquals(StripeActivity.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildActivity(StripeActivity.class, intent).setup();
        });
        assertNotPaid(result);
    }

    @Test
    public void braintreePaymentLeftOnItsPageIsNotPaid() throws Exception {
        JSONObject result = payWith("braintree_card", intent -> {
            assertEquals(BraintreeActivity.class.getName(), intent.getComponent().getClassName());
            BraintreeActivity braintree = Robolectric.buildActivity(BraintreeActivity.class, intent).setup().get();
            shadowOf(braintree).receiveResult(shadowOf(braintree).getNextStartedActivityForResult().intent,
                    Activity.RESULT_CANCELED, null);
        });
        assertNotPaid(result);
    }

    @Test
    public void aPurchaseTheGameServerRefusesStaysUnfinished() throws Exception {
        LocalGameServer.Route refuse = req -> new JSONObject().put("code", 1).put("message", "not paid").toString();
        LocalGameServer.route("/gsdk/v2/payment/notice/taptapio", refuse);
        LocalGameServer.route("/gsdk/v3/payment/notice/taptapio", refuse);
        String earlier = TapIAPRoutes.addPaidPurchase("tap_" + player, CLIENT_ID, "gold_60");
        call("requestQueryProducts", json("productIds", new JSONArray().put("gold_60")));

        int before = events(EXTRA_PAY_RESULT).size();
        pay("gold_60");
        JSONObject event = nextEvent(EXTRA_PAY_RESULT, before);
        assertEquals(967, event.getInt("extraErrorCode"));
        assertEquals(Integer.valueOf(3), TapIAPRoutes.status(earlier)); // still paid, not finished
    }
}
