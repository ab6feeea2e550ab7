package com.bytedance.ttgame.module.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.AccountStartTest;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.impl.protocol.R;
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseActivity;
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseUpdateActivity;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.LoginPanelScreensTest;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CloudRoutes;
import stubserver.ComplianceRoutes;

/**
 * Protocol consent over tunnel_unity (ProtocolModule, after registerProtocol), with the game's page
 * in front: the pages come from the cloud settings of the local server, consent answers go to its
 * consent routes; the SDK's login panel shows and records the same terms.
 */
public class ProtocolModuleTest extends EngineTestBase {
    /**
     * The game's activity. It is also set as UnityPlayer.currentActivity, so SDK pages are started
     * from it.
     */
    private Activity game;

    @Before
    public void openGame() throws Exception {
        game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        UnityPlayer.currentActivity = game;
        // registerProtocol must succeed before any protocol call sent through tunnel_unity is
        // handled.
        assertEquals(0, callSync("registerProtocol", json()).getInt("code"));
        ICloudService cloud = ModuleManager.INSTANCE.getService(ICloudService.class);
        // Waits up to 10 s for the cloud settings, because the panels take their document URLs
        // from them. idle() runs whatever the request posted to the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (!cloud.isRequestSuccess() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void closeGame() {
        // Cleared so a later test never starts pages from this finished activity.
        UnityPlayer.currentActivity = null;
    }

    /**
     * Does not wait for an answer. What follows is observed through engine events or started
     * pages.
     */
    private static void send(String callName, JSONObject data) {
        UNBridge.handleMsgFromUnity(message(callName, data, null).toString());
    }

    /** The event of this name that follows the first {@code seen} ones. */
    private static JSONObject awaitEvent(String name, int seen) throws Exception {
        // seen is a count, so awaitEvent(name, 0) returns the first such event and
        // awaitEvent(name, 1) the second.
        long end = System.currentTimeMillis() + 10000;
        while (events(name).size() <= seen && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<JSONObject> all = events(name);
        assertTrue("no " + name + " reached the engine", all.size() > seen);
        return all.get(seen);
    }

    /** The page that this one started next. */
    private static Intent awaitStarted(Activity from) throws Exception {
        // Robolectric does not launch started activities. The test takes the Intent here and
        // builds the page itself.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no page started");
    }

    /**
     * The agree box is in the account module's resources, not in the protocol R imported above.
     */
    private static final int AGREE_BOX = com.bytedance.ttgame.module.account.impl.R.id.cb_agree_protocol;

    /**
     * The WebView is the first child of webview_parent. Its shadow reports the last URL loaded
     * into it.
     */
    private static String loadedUrl(Dialog dialog) {
        ViewGroup parent = dialog.findViewById(R.id.webview_parent);
        return shadowOf((WebView) parent.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void gameLicensePanelShowsBothDocumentsAndEachClosingTellsTheGameOnce() throws Exception {
        send("requestShowLicense", json());
        Intent intent = awaitStarted(game);
        assertEquals(LicenseActivity.class.getName(), intent.getComponent().getClassName());
        LicenseActivity page = Robolectric.buildActivity(LicenseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RadioButton terms = dialog.findViewById(R.id.rb_one);
        RadioButton privacy = dialog.findViewById(R.id.rb_two);
        assertEquals("User Agreement", terms.getText().toString());
        assertEquals("Privacy Policy", privacy.getText().toString());
        assertTrue(loadedUrl(dialog).endsWith("/agreement.html"));
        // the game's panel is read and closed: no agree/disagree
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_countersign).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_close).getVisibility());

        privacy.performClick();
        assertTrue(loadedUrl(dialog).endsWith("/privacy.html"));

        // the player backs out of this panel, then closes the next one with its button
        String closed = "requestManagementPanelClosedResult";
        // A Dialog handles Back on key up after tracking the key down, so both events are sent.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Backing out must report the close once. The button close is then event index 1, and the
        // total must stay 2.
        awaitEvent(closed, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(page.isFinishing());

        send("requestShowLicense", json());
        Robolectric.buildActivity(LicenseActivity.class, awaitStarted(game)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        awaitEvent(closed, 1);
        assertEquals(2, events(closed).size());
    }

    @Test
    public void theLoginPanelsUserAgreementLinkShowsTheAgreement() throws Exception {
        // A cleared account list and the guard call come first, so login(game, null) opens the
        // panel that startedPanel waits for.
        LoginPanelScreensTest.deleteSavedAccounts();
        AccountStartTest.pastDoubleTapGuard();
        Rocket.getInstance().getComponent(IAccountService.class).login(game, null);
        LoginActivity panel = AccountStartTest.startedPanel(game);
        TextView text = panel.findViewById(com.bytedance.ttgame.module.account.impl.R.id.tv_content_protocol);
        shadowOf(Looper.getMainLooper()).idle();
        Spanned links = (Spanned) text.getText();
        // The span covering the first character of "User Agreement" is that link. Clicking it does
        // what a tap on the text does.
        int at = links.toString().indexOf("User Agreement");
        links.getSpans(at, at, ClickableSpan.class)[0].onClick(text);

        // Here the license page is started by the login panel, not by the game.
        Robolectric.buildActivity(LicenseActivity.class, awaitStarted(panel)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("User Agreement", ((RadioButton) dialog.findViewById(R.id.rb_one)).getText().toString());
        assertTrue(loadedUrl(dialog).endsWith("/agreement.html"));
        panel.finish();
    }

    @Test
    public void privacyPolicyOpensOnTheSecondDocument() throws Exception {
        send("requestShowPrivacyPolicy", json());
        Intent intent = awaitStarted(game);
        // This extra is what makes the page start on the second document.
        assertTrue(intent.getBooleanExtra("open_privacy_page", false));
        Robolectric.buildActivity(LicenseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_two)).isChecked());
        assertTrue(loadedUrl(dialog).endsWith("/privacy.html"));
        // closed, so its close listener ends before the next test's panels
        dialog.findViewById(R.id.img_close).performClick();
    }

    private static final String GUIDE_RESULT = "showLicenseUpdateGuideResult";

    /**
     * The configuration gets this agreement version; the game asks for the update guide with no
     * page of its own up, so the guide can't show: whether the game hears "agreed".
     */
    private boolean configureAndAskWithoutPage(String protocolVersion) throws Exception {
        // Static state of the local server. Every caller that sets "2.2.0" sets "2.1.0" again in a
        // finally block, or later tests would see the newer version.
        CloudRoutes.PROTOCOL_VERSION = protocolVersion;
        // With no current activity the guide cannot show, so the only outcome is the result event.
        UnityPlayer.currentActivity = null;
        // Counted before sending, so an earlier result event is not taken for this one.
        int seen = events(GUIDE_RESULT).size();
        send("showLicenseUpdateGuide", json());
        boolean agreed = awaitEvent(GUIDE_RESULT, seen).getJSONObject("data").getBoolean("hasAgree");
        UnityPlayer.currentActivity = game;
        return agreed;
    }

    @Test
    public void aPlayerWhoAgreedOnTheLoginPanelIsOfferedANewerAgreement() throws Exception {
        AccountStartTest.pastDoubleTapGuard();
        AccountStartTest.loginAsGuestOnThePanel(Rocket.getInstance().getComponent(IAccountService.class), game);
        try {
            // 2.2.0 is newer than the terms the guest agreed to on the panel: not agreed, and
            // update type 2.
            assertFalse(configureAndAskWithoutPage("2.2.0"));
            assertEquals(2, callSync("checkProtocolUpdateType", json()).getInt("data"));
        } finally {
            // Restores the version and logs the guest out for the following tests.
            configureAndAskWithoutPage("2.1.0");
            visitorLogin(false);
        }
    }

    /** The game asks for the update guide: its page, once started. */
    private LicenseUpdateActivity openUpdateGuide() throws Exception {
        // Unlike configureAndAskWithoutPage, the game activity is current here, so the guide page
        // starts.
        send("showLicenseUpdateGuide", json());
        Intent intent = awaitStarted(game);
        assertEquals(LicenseUpdateActivity.class.getName(), intent.getComponent().getClassName());
        LicenseUpdateActivity guide = Robolectric.buildActivity(LicenseUpdateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    @Test
    public void newerUserAgreementInTheConfigurationNeedsTheUpdateGuide() throws Exception {
        // the player agreed to the terms as configured, then the configuration gets a newer one
        send("setUserHasAgreedProtocolsUpdate", json());
        try {
            assertFalse(configureAndAskWithoutPage("2.2.0"));
            assertEquals(2, callSync("checkProtocolUpdateType", json()).getInt("data"));
            assertTrue(callSync("checkProtocolVersion", json()).getBoolean("data"));

            LicenseUpdateActivity guide = openUpdateGuide();
            TextView title = guide.findViewById(R.id.tv_title);
            assertEquals("User Agreement updated", title.getText().toString());

            // Counted before the click, so only the result of this agreement is awaited.
            int seen = events(GUIDE_RESULT).size();
            guide.findViewById(R.id.btn_agree).performClick();
            assertTrue(awaitEvent(GUIDE_RESULT, seen).getJSONObject("data").getBoolean("hasAgree"));
            // Once agreed, the update type drops from 2 to 0.
            assertEquals(0, callSync("checkProtocolUpdateType", json()).getInt("data"));
        } finally {
            // the SDK reads the configuration as it was again
            configureAndAskWithoutPage("2.1.0");
        }
    }

    /** The login panel's agreement box as stored in the "Login" preferences, null before any. */
    private Object storedAgreement() {
        // Read through getAll() so that three cases stay apart: no entry (null), Boolean false
        // written by the guide, and the String "true" written by Accept.
        return game.getSharedPreferences("Login", Context.MODE_PRIVATE).getAll().get("key_cb_agree_protocol");
    }

    @Test
    public void afterAgreeingInTheUpdateGuideTheLoginPanelShowsTheStoredBox() throws Exception {
        send("setUserHasAgreedProtocolsUpdate", json());
        try {
            assertFalse(configureAndAskWithoutPage("2.2.0"));
            int seen = events(GUIDE_RESULT).size();
            openUpdateGuide().findViewById(R.id.btn_agree).performClick();
            assertTrue(awaitEvent(GUIDE_RESULT, seen).getJSONObject("data").getBoolean("hasAgree"));

            // the guide's agreement leaves the box to be ticked again
            LoginPanelScreensTest.deleteSavedAccounts();
            AccountStartTest.pastDoubleTapGuard();
            Rocket.getInstance().getComponent(IAccountService.class).login(game, null);
            LoginActivity panel = AccountStartTest.startedPanel(game);
            shadowOf(Looper.getMainLooper()).idle();
            // The guide's agreement writes false, not nothing, and the panel's box starts unticked
            // from it.
            assertEquals(false, storedAgreement());
            assertFalse(((CompoundButton) panel.findViewById(AGREE_BOX)).isChecked());
            panel.finish();
        } finally {
            configureAndAskWithoutPage("2.1.0");
        }
    }

    /** "Play as guest" with the box unticked opens the consent form: the form, once shown. */
    private Dialog consentForm(LoginActivity panel, View guest) throws Exception {
        AccountStartTest.pastDoubleTapGuard();
        guest.performClick();
        // The consent form is a LicenseActivity started from the login panel.
        Robolectric.buildActivity(LicenseActivity.class, awaitStarted(panel)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theLoginPanelsConsentFormGoesOnWithTheGuestLoginOnlyOnAccept() throws Exception {
        LoginPanelScreensTest.deleteSavedAccounts();
        AccountStartTest.pastDoubleTapGuard();
        IAccountService account = Rocket.getInstance().getComponent(IAccountService.class);
        // login.await() below is expected to be true only after Accept.
        AccountStartTest.Answer<UserInfoResult> login = new AccountStartTest.Answer<>();
        account.login(game, login);
        LoginActivity panel = AccountStartTest.startedPanel(game);
        // The guest entry is the parent of the text view that shows "Play as guest".
        View guest = (View) AccountStartTest.awaitView(panel.getWindow().getDecorView(), "Play as guest").getParent();
        assertFalse(((CompoundButton) panel.findViewById(AGREE_BOX)).isChecked());
        try {
            // Disagree: nobody logs in, nothing is agreed; the game's panel closed next tells the
            // game once and nothing more
            consentForm(panel, guest).findViewById(R.id.btn_disagree).performClick();
            // Disagree itself sends no close event. After closing the game's panel, exactly one
            // arrives.
            send("requestShowLicense", json());
            Robolectric.buildActivity(LicenseActivity.class, awaitStarted(game)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
            awaitEvent("requestManagementPanelClosedResult", 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, events("requestManagementPanelClosedResult").size());
            // null, not false: Disagree stores nothing.
            assertEquals(null, storedAgreement());
            assertFalse(account.isLogin());

            // Accept: the guest logs in and the agreement is stored
            consentForm(panel, guest).findViewById(R.id.btn_accept).performClick();
            assertTrue(login.await());
            assertTrue(account.isLogin());
            assertEquals("true", storedAgreement());
        } finally {
            // Finishes the panel and logs out, so later tests start with no user.
            panel.finish();
            if (account.isLogin()) {
                visitorLogin(false);
            }
        }
    }

    @Test
    public void addressesComeFromCloudAndConsentReachesTheServer() throws Exception {
        JSONObject address = call("requestProtocolAddress", json()).getJSONObject("data");
        assertEquals(0, address.getInt("code"));
        assertTrue(address.getString("userAgreementUrl").endsWith("/agreement.html"));
        assertTrue(address.getString("privacyPolicy").endsWith("/privacy.html"));

        // The server records consents under the app id and the type "privacy_policy".
        String appId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        send("setAgreeConsent", json("isAgree", true));
        // The second answer replaces the first under the same key. Awaiting REJECT after APPROVE
        // shows that the later call arrived.
        assertEquals("APPROVE", awaitConsent(appId, "APPROVE"));
        send("setAgreeConsent", json("isAgree", false));
        assertEquals("REJECT", awaitConsent(appId, "REJECT"));
    }

    /**
     * Polls until the recorded status equals expected. On timeout it fails here if nothing
     * arrived; otherwise it returns the last status so the caller's assertEquals shows what did
     * arrive.
     */
    private static String awaitConsent(String appId, String expected) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        String status = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, String> answers = ComplianceRoutes.CONSENTS.get(appId);
            status = answers == null ? null : answers.get("privacy_policy");
            if (expected.equals(status)) {
                return status;
            }
            Thread.sleep(20);
        }
        assertNotNull("no consent reached the server", status);
        return status;
    }
}
