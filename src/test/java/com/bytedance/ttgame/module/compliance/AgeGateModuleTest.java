package com.bytedance.ttgame.module.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.impl.agegate.R;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gsdk.impl.compliance.agegate.DateSelectDialog;
import gsdk.impl.compliance.agegate.NotSatisfyDialog;
import gsdk.test.EngineTestBase;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LocalGameServer;

/**
 * The age gate over tunnel_unity (AgeGateModule, after registerAgeGate), with the game's page in
 * front: the local server's cloud settings ask for a date (window type 1) and an age of 18.
 */
public class AgeGateModuleTest extends EngineTestBase {

    /**
     * Brings the game's page to the front, registers the module, then waits up to 10 s for the
     * cloud settings that carry the gate's window type and age.
     */
    @Before
    public void openGame() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        assertEquals(0, callSync("registerAgeGate", json()).getInt("code"));
        // the gate's window type and age come with the cloud settings loaded at start
        ICloudService cloud = ModuleManager.INSTANCE.getService(ICloudService.class);
        long end = System.currentTimeMillis() + 10000;
        while (!cloud.isRequestSuccess() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void closeGame() throws Exception {
        UnityPlayer.currentActivity = null;
        // After each test, with the activity cleared, a visitor logs in again (with false).
        visitorLogin(false);
    }

    /**
     * Only the latest dialog counts, and it must be of the type and showing. Polls up to 10 s,
     * then fails naming what was shown last.
     */
    private static <T extends Dialog> T awaitDialog(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (type.isInstance(latest) && latest.isShowing()) {
                return type.cast(latest);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown, latest: " + ShadowDialog.getLatestDialog());
    }

    /** Picks the birthday that lies so many years back in the date window, and continues. */
    private static void enterBirthday(int yearsAgo) throws Exception {
        DateSelectDialog window = awaitDialog(DateSelectDialog.class);
        // The date field opens the platform date picker.
        window.findViewById(R.id.tv_date_selector).performClick();
        DatePickerDialog picker = awaitDialog(DatePickerDialog.class);
        Calendar birthday = Calendar.getInstance();
        // Same day and month, yearsAgo years back: 17 gives someone who turned 17 today, 18
        // someone exactly 18 today.
        birthday.add(Calendar.YEAR, -yearsAgo);
        picker.updateDate(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
        // Confirms the picker and idles so the window holds the date before continue is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        window.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theGateOpensBeforeTheFirstLoginWhoseRequestCarriesALoginId() throws Exception {
        UnityPlayerSend.ageGate();
        // This window is only closed. The test checks the login that follows.
        awaitDialog(DateSelectDialog.class).dismiss();

        // the game logs a visitor in; the account server sees the request
        Field field = LocalGameServer.class.getDeclaredField("ROUTES");
        field.setAccessible(true);
        Map<String, LocalGameServer.Route> routes = (Map<String, LocalGameServer.Route>) field.get(null);
        LocalGameServer.Route login = routes.get("/gsdk/account/login");
        AtomicReference<String> loginId = new AtomicReference<>();
        LocalGameServer.route("/gsdk/account/login", req -> {
            // compareAndSet keeps the login id of the first login request only.
            loginId.compareAndSet(null, String.valueOf(req.param("login_id")));
            return login.answer(req);
        });
        try {
            visitorLogin(true);
        } finally {
            // The original route is restored even when the login fails, so later tests see the
            // plain server.
            LocalGameServer.route("/gsdk/account/login", login);
        }
        // a login id (a UUID) was there before the login succeeded
        assertEquals(36, loginId.get().length());
    }

    // one flow: the age gate keeps its state for the whole process
    @Test
    public void seventeenIsRefusedOnceThenEighteenPasses() throws Exception {
        // the window is opened for the login of this session: the game logs a visitor in
        visitorLogin(true);
        JSONObject judged = call("complianceJudgeAgeGateInterface", json()).getJSONObject("data");
        assertEquals(1, judged.getInt("windowType"));
        assertEquals(18, judged.getInt("limitAge"));
        // Not passed yet, since no birthday has been entered.
        assertFalse(callSync("queryAgeGateStatusInterface", json()).getBoolean("data"));

        UnityPlayerSend.ageGate();
        enterBirthday(17);
        NotSatisfyDialog refused = awaitDialog(NotSatisfyDialog.class);
        // A refusal sends no ageGateResult event.
        assertTrue(events("ageGateResult").isEmpty());

        // the first refusal leaves one more try: the date window comes back
        refused.findViewById(R.id.btn_exit).performClick();
        // Exactly 18 today meets the limit of 18.
        enterBirthday(18);
        JSONObject result = awaitEngine(m -> "ageGateResult".equals(m.optString("eventName")));
        assertTrue(result.getJSONObject("data").getBoolean("result"));
        assertTrue(callSync("queryAgeGateStatusInterface", json()).getBoolean("data"));
    }

    /** ageGateInterface answers with an event only. */
    private static final class UnityPlayerSend {
        static void ageGate() {
            com.bytedance.unbridge.UNBridge.handleMsgFromUnity(message("ageGateInterface", json(), "a").toString());
        }
    }
}
