package com.bytedance.ttgame.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.ttgame.module.upgrade.impl.R;
import com.unity3d.player.UnityPlayer;

import g.messi.UpgradeProxy;
import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ComplianceRoutes;

/**
 * The upgrade check over tunnel_unity (UpgradeModule, after registerUpgrade), answered by the
 * local upgrade server: a game below its newest version is offered the update.
 */
public class UpgradeModuleTest extends EngineTestBase {
    private Activity activity;

    @Before
    public void openGame() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        assertEquals(0, callSync("registerUpgrade", json()).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
        ComplianceRoutes.LATEST_VERSION = "9.9.0";
    }

    /** The check, without the SDK's dialog, offers the newest version (not forced). */
    private static void assertNewestOffered(String callName) throws Exception {
        JSONObject result = call(callName, json("withUI", false)).getJSONObject("data");
        assertTrue(result.getBoolean("needUpgrade"));
        assertEquals("9.9.0", result.getString("targetVersion"));
        assertEquals("Version 9.9.0 is out", result.getString("text"));
        assertFalse(result.getBoolean("isForceUpgrade"));
    }

    @Test
    public void olderGameGetsTheUpdateDetails() throws Exception {
        assertNewestOffered("checkUpgrade");
    }

    @Test
    public void upgradeV2OffersTheNewestVersion() throws Exception {
        assertNewestOffered("checkUpgradeV2");
    }

    @Test
    public void defaultDialogShowsTheTipAndConfirmOpensTheStore() throws Exception {
        call("checkUpgrade", json("withUI", true));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        assertEquals("Version 9.9.0 is out", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());

        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("tapglobal", store.getData().getScheme());
        assertFalse(dialog.isShowing());
    }

    /** The engine's own call to the store page opens it from the game's activity. */
    @Test
    public void engineOpensTheStorePage() {
        UpgradeProxy.foo();
        assertEquals("tapglobal", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void newestGameNeedsNoUpgrade() throws Exception {
        ComplianceRoutes.LATEST_VERSION = "";
        JSONObject result = call("checkUpgrade", json("withUI", false)).getJSONObject("data");
        assertFalse(result.getBoolean("needUpgrade"));
        assertEquals(-380002, result.getInt("code"));
    }
}
