package com.bytedance.ttgame.module.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.ttgame.module.rating.impl.R;
import com.bytedance.ttgame.core.cache.CacheService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LocalGameServer;
import stubserver.SettingsRoutes;

/**
 * The rating dialog over tunnel_unity (RatingModule, after registerRating): it shows unless the
 * remote settings list channels without this one ("gsdk" in config.json), on the built-in window
 * or the game's own UI.
 */
public class RatingModuleTest extends EngineTestBase {

    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, callSync("registerRating", json()).getInt("code"));
    }

    @After
    public void closeGame() throws Exception {
        UnityPlayer.currentActivity = null;
        SettingsRoutes.register();
        assertTrue(CacheService.fetchRemoteSettings());
        // each showRatingView listens to the settings for good: drop the finished test's listeners
        Field listeners = CacheService.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        synchronized (listeners.get(null)) {
            ((Map<?, ?>) listeners.get(null)).remove("gsdk_rating_channel");
        }
    }

    private static void showRatingView(JSONObject configInfo) {
        UNBridge.handleMsgFromUnity(message("requestShowRatingView", json("configInfo", configInfo), "r").toString());
    }

    /** The remote settings list these channels. */
    private static void settingsNameChannels(String... channels) throws Exception {
        JSONArray list = new JSONArray();
        for (String channel : channels) {
            list.put(new JSONObject().put("channel", channel).put("market", "m"));
        }
        LocalGameServer.route("/service/settings/v3/", req -> new JSONObject()
                .put("code", 0).put("message", "success")
                .put("data", new JSONObject().put("settings", new JSONObject()
                        .put("gsdk_rating_channel", list.toString())))
                .toString());
        assertTrue(CacheService.fetchRemoteSettings());
    }

    private static Dialog awaitDialog() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void serverJudgedDialogShowsGameTextsAndPraiseOpensStore() throws Exception {
        showRatingView(json("useDefaultUI", true, "serverJudge", true,
                "title", "Like the game?", "secondTitle", "Tell us", "positiveBtnText", "Yes", "negativeBtnText", "No"));

        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertEquals("Like the game?", ((TextView) dialog.findViewById(R.id.market_feedback_dialog_title)).getText().toString());
        assertEquals("Yes", ((TextView) dialog.findViewById(R.id.tv_market_feedback_dialog_praise)).getText().toString());

        dialog.findViewById(R.id.tv_market_feedback_dialog_praise).performClick();
        Intent store = shadowOf(UnityPlayer.currentActivity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + UnityPlayer.currentActivity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void customUiIsAskedForAndFeedbackReachesTheEngine() throws Exception {
        showRatingView(json("useDefaultUI", false, "serverJudge", false));
        awaitEngine(m -> "requestCPAPPRateUIShowEvent".equals(m.optString("eventName")));
        assertNull(ShadowDialog.getLatestDialog());

        callSync("customViewFeedback", json());
        JSONObject feedback = awaitEngine(m -> "requestFeedbackBtnClickResult".equals(m.optString("eventName")));
        assertEquals(0, feedback.getJSONObject("data").getInt("code"));
    }

    @Test
    public void theRatingViewDismissedBeforeItsTitleCameStaysClosed() throws Exception {
        IRatingService rating = ModuleManager.INSTANCE.getService(IRatingService.class);
        rating.showRatingView(UnityPlayer.currentActivity, new IRatingViewCallback() {
            public void onCancelBtnClick() { }
            public void onSubmitBtnClick() { }
        });
        rating.dismissRatingView();
        awaitAnswers();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLaterSettingsUpdateShowsNoSecondDialog() throws Exception {
        showRatingView(json("useDefaultUI", true, "serverJudge", false, "title", "t"));
        Dialog first = awaitDialog();
        assertNotNull(first);
        settingsNameChannels("gsdk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherChannelShowsNothing() throws Exception {
        settingsNameChannels("not-this-game");
        showRatingView(json("useDefaultUI", true, "serverJudge", false, "title", "t"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
