package gsdk.impl.account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.LoginPanelScreensTest;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import gsdk.test.EngineTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The SDK's own login panel, opened through ITTAccountService as the channel adapter opens it:
 * the player logs in as the device's visitor from the panel's main page, and the next panel logs
 * the same account in again by itself. The local account server answers.
 */
public class LoginPanelTest extends EngineTestBase {

    /** What the panel answered its caller. */
    private static final class Answer implements ICallback<TTUserInfoResult> {
        /**
         * Both fields are null until the panel answers. success is what the waits poll.
         */
        final AtomicReference<Boolean> success = new AtomicReference<>();
        final AtomicReference<TTUserInfoResult> value = new AtomicReference<>();

        @Override
        public void onSuccess(TTUserInfoResult r) {
            value.set(r);
            // value is set before success, so a waiter that sees success non-null also finds value
            // set.
            success.set(true);
        }

        @Override
        public void onFailed(TTUserInfoResult r) {
            value.set(r);
            success.set(false);
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Waits at most 15 s. A condition that never comes true surfaces in the assertion that
        // follows.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the given string (not
     * an exact match). Returns null if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the panel over a game page and starts the page it asked for. */
    private static LoginActivity openPanel(ITTAccountService service, Answer answer) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        service.openLoginPanel(game, answer);
        // The started intent is taken from the game page's record, and the panel is built by hand
        // from it.
        Intent panel = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), panel.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, panel).setup().get();
    }

    /** The panel opens on its main page only on a device without saved accounts. */
    @Before
    public void noSavedAccounts() throws Exception {
        // Saved accounts are deleted before every test, so each one opens on the main page.
        LoginPanelScreensTest.deleteSavedAccounts();
    }

    @Test
    public void guestLoginThenAutoLogin() throws Exception {
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // With no saved account, there is no auto login yet.
        assertFalse(service.isAutoLogin());

        // a panel needs a page to open over
        Answer refused = new Answer();
        // With a null activity, the panel must answer onFailed with the code asserted below.
        service.openLoginPanel(null, refused);
        assertFalse(refused.success.get());
        assertEquals(-105999, refused.value.get().gsdkError.getCode());

        Answer first = new Answer();
        LoginActivity panel = openPanel(service, first);
        View root = panel.getWindow().getDecorView();
        idleUntil(() -> findText(root, "Play as guest") != null);
        // The agreement is ticked before the guest row is tapped.
        root.findViewById(R.id.cb_agree_protocol).performClick();
        ((View) findText(root, "Play as guest").getParent()).performClick();
        idleUntil(() -> first.success.get() != null);

        assertTrue(first.success.get());
        TTUserInfo visitor = first.value.get().data;
        // The asserted user type for a guest login is 1.
        assertEquals(1, visitor.getUserType());
        assertFalse(visitor.getToken().isEmpty());
        assertTrue(panel.isFinishing());
        assertEquals(visitor.getUserId(), service.getUserInfo().getUserId());
        assertEquals(visitor.getUserId(), ModuleManager.INSTANCE.getService(ITTAccountInternalApi.class).getTTUserInfo().getUserId());
        assertTrue(service.isAutoLogin());

        // the next panel logs the same account in again, with a new token, without a tap
        Answer again = new Answer();
        openPanel(service, again);
        idleUntil(() -> again.success.get() != null);
        assertTrue(again.success.get());
        assertEquals(visitor.getUserId(), again.value.get().data.getUserId());
        // The same user id with a different token shows the account logged in again rather than
        // reusing the stored answer.
        assertNotEquals(visitor.getToken(), again.value.get().data.getToken());

        // the account is taken off this device
        service.clearLocalAccount();
        assertFalse(service.isAutoLogin());
        assertEquals(null, service.getUserInfo());
        UserInfoDao accounts = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        // Removing history accounts finishes later, so this waits until the list is empty.
        idleUntil(() -> accounts.getHistoryAccountByThread().isEmpty());
        assertTrue(accounts.getHistoryAccountByThread().isEmpty());
    }

    /** Opens the panel on its main page with the agreement ticked. */
    private static LoginActivity openAgreed(ITTAccountService service, Answer answer) throws InterruptedException {
        LoginActivity panel = openPanel(service, answer);
        View root = panel.getWindow().getDecorView();
        idleUntil(() -> findText(root, "Play as guest") != null);
        root.findViewById(R.id.cb_agree_protocol).performClick();
        return panel;
    }

    @Test
    public void theLocalConfigurationOffersEachSignInWay() throws Exception {
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        LoginActivity panel = openAgreed(service, new Answer());
        View root = panel.getWindow().getDecorView();
        // guest and Google as rows, Facebook, Line, Twitter and email as small buttons
        assertTrue(findText(root, "Google") != null);
        RecyclerView small = root.findViewById(R.id.horizontal_recycler_view);
        // Four small buttons, in the order named above: position 1 is Line and position 3 is
        // email.
        assertEquals(4, small.getAdapter().getItemCount());

        // Line's button starts Line's login; its cancel leaves the panel open
        small.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        ShadowActivity.IntentForResult line = shadowOf(panel).getNextStartedActivityForResult();
        assertEquals("com.linecorp.linesdk.auth.LOGIN", line.intent.getAction());
        // A cancel result carries no data intent.
        shadowOf(panel).receiveResult(line.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(panel.isFinishing());
    }

    /** Taps the panel's button of a sign-in way and returns the page it starts. */
    private static ShadowActivity.IntentForResult tap(LoginActivity panel, String way) throws InterruptedException {
        ((View) findText(panel.getWindow().getDecorView(), way).getParent()).performClick();
        idle();
        return shadowOf(panel).getNextStartedActivityForResult();
    }

    @Test
    public void googleSignInOnThePanelLogsInTheAccountServersUser() throws Exception {
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        Answer answer = new Answer();
        LoginActivity panel = openAgreed(service, answer);
        ShadowActivity.IntentForResult page = tap(panel, "Google");
        assertEquals("accounts.google.com", page.intent.getData().getHost());

        // the player signs in on Google's page, which hands its token back
        shadowOf(panel).receiveResult(page.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("gsdk://auth?access_token=ya29.player&expires_in=3599")));
        idleUntil(() -> answer.success.get() != null);
        try {
            assertTrue(answer.success.get());
            TTUserInfo user = answer.value.get().data;
            // The asserted user type for this Google login is 5.
            assertEquals(5, user.getUserType());
            assertTrue(user.getUserId() > 0);
            assertFalse(user.getToken().isEmpty());
            assertEquals(user.getUserId(), service.getUserInfo().getUserId());
        } finally {
            ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "google").setAuthExtraParams(null);
            service.clearLocalAccount();
            UserInfoDao accounts = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
            idleUntil(() -> accounts.getHistoryAccountByThread().isEmpty());
        }
    }

    @Test
    public void facebookOnThePanelStartsTheFacebookLoginAndTakesItsCancel() throws Exception {
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        Answer answer = new Answer();
        LoginActivity panel = openAgreed(service, answer);
        ShadowActivity.IntentForResult page = tap(panel, "Facebook");
        assertEquals("com.facebook.FacebookActivity", page.intent.getComponent().getClassName());

        // the player backs out of Facebook's login: the panel takes the cancel and stays open for
        // another way (the game hears the panel's close)
        shadowOf(panel).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        idle();
        // The cancel shows up as code -2 on the login response, while the caller's Answer stays
        // unset.
        assertEquals(-2, panel.getLoginViewModel().getLoginResponse().getValue().code);
        assertFalse(panel.isFinishing());
        assertEquals(null, answer.success.get());
        assertEquals(null, service.getUserInfo());
        // The panel is finished here, since it never finishes by itself on this path.
        panel.finish();
    }

    @Test
    public void theEmailPageRefusesAnEmptyAddress() throws Exception {
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        Answer answer = new Answer();
        LoginActivity panel = openAgreed(service, answer);
        View root = panel.getWindow().getDecorView();
        RecyclerView small = root.findViewById(R.id.horizontal_recycler_view);
        small.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        EditText email = root.findViewById(R.id.et_pass);
        assertEquals("", email.getText().toString());

        // the player taps Next with the field empty: the button stays off and nothing is sent
        View next = root.findViewById(R.id.btn_next);
        // Real touch events are sent instead of performClick(). A disabled view ignores touches,
        // but performClick() would still run its click listener.
        long now = SystemClock.uptimeMillis();
        next.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        next.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertFalse(next.isEnabled());
        assertTrue(email.isShown());
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals(null, answer.success.get());
        assertEquals(null, service.getUserInfo());
        panel.finish();
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of about 20 ms, roughly 400 ms, for steps that have no condition to wait
        // on.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
