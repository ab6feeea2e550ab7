package com.bytedance.ttgame.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.RegisterInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.compliance.api.realname.RealVerifyInfo;
import com.bytedance.ttgame.module.dynamic.DynamicPageOpenTest;
import com.bytedance.ttgame.module.rn.BridgeRegister;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.unity3d.player.UnityPlayer;

import gsdk.impl.account.toutiao.ToutiaoAccountManager;
import gsdk.test.EngineTestBase;
import stubserver.AccountRoutes;
import stubserver.LocalGameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * The account module as the SDK's start leaves it: a game takes IAccountService from Rocket and
 * calls it without initialising it itself (the account boot task did). Auto login, switching to
 * an account of the history, and the user center, against the local account server.
 */
public class AccountStartTest extends EngineTestBase {

    /** What one account call answered: true for onSuccess, with what it carried. */
    public static final class Answer<T> implements IAccountCallback<T>, ISwitchCallback<T>, ICallback<T> {
        final AtomicReference<Boolean> success = new AtomicReference<>();
        final AtomicReference<T> value = new AtomicReference<>();

        @Override
        public void onSuccess(T t) {
            value.set(t);
            success.set(true);
        }

        @Override
        public void onFailed(T t) {
            value.set(t);
            success.set(false);
        }

        public boolean await() throws InterruptedException {
            awaitSet(success);
            if (success.get() == null) {
                throw new AssertionError("the account call never answered");
            }
            return success.get();
        }
    }

    private static IAccountService account() throws InterruptedException {
        IAccountService account = Rocket.getInstance().getComponent(IAccountService.class);
        if (account.isLogin()) {
            Answer<UserInfoResult> out = new Answer<>();
            account.logout(ModuleManager.INSTANCE.getAppContext(), out);
            assertTrue(out.await());
        }
        return account;
    }

    /**
     * A tap within half a second of the last one is dropped (login returns at once, the user
     * center answers 0). The last tap may be an earlier test's, on a clock that starts again each
     * test, so the clock goes on until a tap would pass.
     */
    public static void pastDoubleTapGuard() {
        while (AntiShakeUtil.isFastDoubleClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String openId() {
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId();
    }

    @Test
    public void autoLoginAfterVisitorLogin() throws Exception {
        IAccountService account = account();
        assertFalse(account.isCanAutoLoginNoUI());

        Answer<UserInfoResult> visitor = new Answer<>();
        account.createVisitor(null, visitor);
        assertTrue(visitor.await());
        String openId = openId();
        String token = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken();
        assertTrue(account.isCanAutoLoginNoUI());

        Answer<UserInfoResult> auto = new Answer<>();
        account.autoLoginNoUI(auto);
        assertTrue(auto.await());
        assertEquals(0, auto.value.get().gsdkError.getCode());
        assertEquals(openId, openId());
        assertNotEquals(token, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());

        // the auto login for a poor connection answers the same account as the peer network's user
        Answer<PeerNetworkUserInfoResult> poor = new Answer<>();
        account.autoLoginWithPoorNetwork(null, poor);
        assertTrue(poor.await());
        assertEquals(openId, poor.value.get().sdkOpenId);
        assertEquals(Long.parseLong(openId), poor.value.get().data.getExtraData().getUserId());

        Answer<UserInfoResult> logout = new Answer<>();
        account.logout(ModuleManager.INSTANCE.getAppContext(), logout);
        assertTrue(logout.await());
        assertFalse(account.isCanAutoLoginNoUI());
    }

    /** After a Google sign-in on the panel, auto login logs that account in again (the history's latest). */
    @Test
    public void autoLoginAfterAGoogleSignInLogsItInAgain() throws Exception {
        IAccountService account = account();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pastDoubleTapGuard();
        try {
            long userId = loginOnThePanel(account, activity, "Google", "gsdk://auth?access_token=ya29.auto&expires_in=3599")
                    .value.get().data.getExtraData().getUserId();
            Answer<UserInfoResult> logout = new Answer<>();
            account.logout(ModuleManager.INSTANCE.getAppContext(), logout);
            assertTrue(logout.await());

            Answer<UserInfoResult> auto = new Answer<>();
            account.autoLoginNoUI(auto);
            assertTrue(auto.await());
            assertEquals(userId, auto.value.get().data.getExtraData().getUserId());
            assertEquals(String.valueOf(userId), openId());
            logoutAndForget(account, userId);
        } finally {
            ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "google").setAuthExtraParams(null);
        }
    }

    /**
     * A released guest: the account server forgets the device's visitor, so the next visitor login
     * is a new account; that account gets one account code from the server and changes it.
     */
    @Test
    public void releasedGuestComesBackAsANewAccountWithItsAccountCode() throws Exception {
        IAccountService account = account();
        Answer<UserInfoResult> first = new Answer<>();
        account.createVisitor(null, first);
        assertTrue(first.await());
        long released = Long.parseLong(openId());
        Answer<ReleaseResult> release = new Answer<>();
        account.releaseGuest(release);
        assertTrue(release.await());
        logoutAndForget(account, released);

        Answer<UserInfoResult> fresh = new Answer<>();
        account.createVisitor(null, fresh);
        assertTrue(fresh.await());
        long userId = Long.parseLong(openId());
        assertNotEquals(released, userId);

        Answer<AccountCodeResult> code = new Answer<>();
        account.createAccountCode("player", "secret", code);
        assertTrue(code.await());
        assertFalse(code.value.get().accountCode.isEmpty());
        Answer<AccountCodeResult> second = new Answer<>();
        account.createAccountCode("player", "secret", second);
        assertFalse(second.await());
        assertEquals(-30001, second.value.get().gsdkError.getCode());
        Answer<GSDKError> changed = new Answer<>();
        account.modifyAccountCode("player2", "secret2", changed);
        assertTrue(changed.await());

        logoutAndForget(account, userId);
    }

    /** An account of a user type is not registered until it signs up, and signs up once. */
    @Test
    public void accountSignsUpOnceWithTheAccountServer() throws Exception {
        IAccountService account = account();
        String mobile = "090" + System.nanoTime() % 100000000L;
        assertFalse(registered(account, mobile));
        Answer<GSDKError> signUp = new Answer<>();
        account.registerAccountWithUserType(null, 2, mobile, "1234", "secret", signUp);
        assertTrue(signUp.await());
        assertTrue(registered(account, mobile));
        Answer<GSDKError> again = new Answer<>();
        account.registerAccountWithUserType(null, 2, mobile, "1234", "secret", again);
        assertFalse(again.await());
        assertEquals(2, again.value.get().getCode());
    }

    private static boolean registered(IAccountService account, String mobile) throws InterruptedException {
        Answer<RegisterInfo> info = new Answer<>();
        account.isAccountRegistered(2, mobile, info);
        assertTrue(info.await());
        return info.value.get().isRegistered;
    }

    /**
     * A phone login goes through the SDK's verification code login to the passport's mobile login,
     * an account login through its password login: sign-in services that this build does not hold.
     */
    @Test
    public void accountLoginsReachTheSignIn() throws Exception {
        IAccountService account = account();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<UserInfoResult> phone = new Answer<>();
        account.phoneLogin(activity, "09012345678", "1234", phone);
        assertFalse(phone.await());
        assertTrue(phone.value.get().gsdkError.getMessage().contains("09012345678"));
        Answer<UserInfoResult> password = new Answer<>();
        account.accountLoginWithUserType(activity, 100, "player", "secret", password);
        assertFalse(password.await());
        assertTrue(password.value.get().gsdkError.getMessage().contains("password login"));
        assertFalse(account.isLogin());
    }

    @Test
    public void switchBackToHistoryAccount() throws Exception {
        IAccountService account = account();
        Answer<UserInfoResult> visitor = new Answer<>();
        account.createVisitor(null, visitor);
        assertTrue(visitor.await());
        long userId = Long.parseLong(openId());

        Answer<List<ExtraData>> history = new Answer<>();
        account.getHistoryAccount(history);
        assertTrue(history.await());
        assertTrue(history.value.get().stream().anyMatch(d -> d.getUserId() == userId && d.getUserType() == 1));

        Answer<UserInfoResult> logout = new Answer<>();
        account.logout(ModuleManager.INSTANCE.getAppContext(), logout);
        assertTrue(logout.await());
        assertFalse(account.isLogin());

        // an account this device never logged in is not in the history
        Answer<UserInfoResult> unknown = new Answer<>();
        account.switchAccountNoUI(userId + 1000, unknown);
        assertFalse(unknown.await());
        assertEquals(-105030, unknown.value.get().gsdkError.getCode());
        assertFalse(account.isLogin());

        Answer<UserInfoResult> back = new Answer<>();
        account.switchAccountNoUI(userId, back);
        assertTrue(back.await());
        assertTrue(account.isLogin());
        assertEquals(String.valueOf(userId), openId());

        // a deleted account can no longer be switched to
        Answer<Boolean> deleted = new Answer<>();
        account.deleteHistoryAccount(userId, deleted);
        assertTrue(deleted.await());
        Answer<UserInfoResult> gone = new Answer<>();
        account.switchAccountNoUI(userId, gone);
        assertFalse(gone.await());
        assertEquals(-105030, gone.value.get().gsdkError.getCode());
    }

    private interface GameCalls {
        void run(IAccountService account, Activity game) throws Exception;
    }

    /** The game's calls with its activity in front, as the engine's player keeps it. */
    private static void withGameInFront(GameCalls calls) throws Exception {
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        UnityPlayer.currentActivity = game.get();
        try {
            calls.run(account(), game.get());
        } finally {
            game.pause().stop().destroy();
            UnityPlayer.currentActivity = null;
        }
    }

    /** The engine's real-name check answers for the logged-in user's SDK token. */
    private static void assertVerifiedAnswers() throws Exception {
        assertEquals(0, call("requestIsVerified", new JSONObject()).getJSONObject("data").getInt("code"));
    }

    /**
     * Auto login, a switch to an account of the history and a visitor login without a page leave
     * the SDK's own user and token, as the panel's login does: the engine's real-name check answers.
     */
    @Test
    public void loginsWithoutAPageLeaveTheSdksUser() throws Exception {
        withGameInFront((account, game) -> {
            Answer<UserInfoResult> visitor = new Answer<>();
            account.createVisitor(null, visitor);
            assertTrue(visitor.await());
            long userId = Long.parseLong(openId());
            Answer<UserInfoResult> auto = new Answer<>();
            account.autoLoginNoUI(auto);
            assertTrue(auto.await());
            assertVerifiedAnswers();

            Answer<UserInfoResult> logout = new Answer<>();
            account.logout(ModuleManager.INSTANCE.getAppContext(), logout);
            assertTrue(logout.await());
            Answer<UserInfoResult> back = new Answer<>();
            account.switchAccountNoUI(userId, back);
            assertTrue(back.await());
            assertEquals(userId, back.value.get().data.getExtraData().getUserId());
            assertVerifiedAnswers();

            Answer<UserInfoResult> out = new Answer<>();
            account.logout(ModuleManager.INSTANCE.getAppContext(), out);
            assertTrue(out.await());
            Answer<UserInfoResult> noPage = new Answer<>();
            account.loginNoUI(null, 1, noPage);
            assertTrue(noPage.await());
            assertVerifiedAnswers();
            logoutAndForget(account, userId);
        });
    }

    /**
     * Each waiting callback takes its own call's answer only: the bind page's (its page not open)
     * nothing of a token login, a Google bind whose page has not come back nothing of a phone bind.
     */
    @Test
    public void eachWaitingCallbackTakesItsOwnAnswer() throws Exception {
        withGameInFront((account, game) -> {
            Answer<UserInfoResult> visitor = new Answer<>();
            account.loginNoUI(null, 1, visitor);
            assertTrue(visitor.await());
            long userId = Long.parseLong(openId());

            Answer<UserInfoResult> bindPage = new Answer<>();
            account.bindUser(game, bindPage);
            Answer<UserInfoResult> byToken = new Answer<>();
            account.loginWithToken(game, 1, visitor.value.get().data.getToken(), byToken);
            assertTrue(byToken.await());
            assertNull(bindPage.success.get());

            Answer<UserInfoResult> google = new Answer<>();
            account.authBindNoUI(game, 5, google);
            // Google's sign-in page opens over the game and does not come back
            ShadowActivity.IntentForResult page = null;
            long end = System.currentTimeMillis() + 15000;
            while ((page == null || page.requestCode < 0) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                page = shadowOf(game).getNextStartedActivityForResult();
            }
            assertEquals("accounts.google.com", page.intent.getData().getHost());
            Answer<UserInfoResult> phone = new Answer<>();
            account.phoneBind(game, "09012345678", "1234", phone);
            assertFalse(phone.await());
            assertNull(google.success.get());
            logoutAndForget(account, userId);
        });
    }

    @Test
    public void loginAndSwitchLoginFromThePage() throws Exception {
        IAccountService account = account();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pastDoubleTapGuard();

        Answer<UserInfoResult> login = loginAsGuestOnThePanel(account, activity);
        assertTrue(login.value.get().data.getExtraData().isGuest());
        assertFalse(openId().isEmpty());

        Answer<UserInfoResult> logout = new Answer<>();
        account.logout(ModuleManager.INSTANCE.getAppContext(), logout);
        assertTrue(logout.await());
        // switching needs an account logged in
        Answer<UserInfoResult> refused = new Answer<>();
        account.switchLogin(activity, refused);
        assertFalse(refused.await());
        assertEquals(-109800, refused.value.get().gsdkError.getCode());

        Answer<Boolean> forgotten = new Answer<>();
        account.deleteHistoryAccount(login.value.get().data.getExtraData().getUserId(), forgotten);
        forgotten.await();
    }

    /**
     * A visitor login without the panel: the game hears the account the server answered (its user
     * id, open id and login time, as the history keeps it) and the SDK's token serves other
     * services; after logout the open id is empty.
     */
    @Test
    public void visitorLoginWithoutThePanelCarriesTheServersUser() throws Exception {
        IAccountService account = account();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Answer<UserInfoResult> login = new Answer<>();
        account.loginNoUI(activity, 1, login);
        startedPanel(activity);
        assertTrue(login.await());
        ExtraData extra = login.value.get().data.getExtraData();
        assertNotEquals(0L, extra.getUserId());
        assertEquals(openId(), String.valueOf(extra.getSdkOpenId()));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - extra.getLoginTime()) < 600);

        Answer<RealVerifyInfo> verified = new Answer<>();
        Rocket.getInstance().getComponent(IRealNameService.class).hasVerified(activity, new IRealNameCallback<RealVerifyInfo>() {
            @Override
            public void onSuccess(RealVerifyInfo result) {
                verified.onSuccess(result);
            }

            @Override
            public void onFailed(RealVerifyInfo result) {
                verified.onFailed(result);
            }
        });
        assertTrue(verified.await());

        Answer<UserInfoResult> logout = new Answer<>();
        account.logout(ModuleManager.INSTANCE.getAppContext(), logout);
        assertTrue(logout.await());
        assertEquals("", account.getSdkOpenId(ModuleManager.INSTANCE.getAppContext()));
        Answer<UserInfoResult> back = new Answer<>();
        account.switchAccountNoUI(extra.getUserId(), back);
        assertTrue(back.await());
        assertEquals(extra.getUserId(), back.value.get().data.getExtraData().getUserId());

        // the account's token signs it in again
        Answer<UserInfoResult> out = new Answer<>();
        account.logout(ModuleManager.INSTANCE.getAppContext(), out);
        assertTrue(out.await());
        Answer<UserInfoResult> byToken = new Answer<>();
        account.loginWithToken(activity, 1, back.value.get().data.getToken(), byToken);
        assertTrue(byToken.await());
        assertEquals(extra.getUserId(), byToken.value.get().data.getExtraData().getUserId());

        logoutAndForget(account, extra.getUserId());
    }

    /** A token login that the account server answers with a server error fails in the game's callback. */
    @Test
    public void aTokenLoginTheServerFailsEndsInTheGamesCallback() throws Exception {
        withGameInFront((account, game) -> {
            LocalGameServer.route("/sdk/account/login", req -> {
                throw new IllegalStateException("the account server is down");
            });
            try {
                Answer<UserInfoResult> byToken = new Answer<>();
                account.loginWithToken(game, 1, "a token", byToken);
                assertFalse(byToken.await());
            } finally {
                AccountRoutes.register();
            }
        });
    }

    /**
     * Switching while logged in opens the panel on the accounts of the history, each with the date
     * of its last login; a tap on one logs that account in.
     */
    @Test
    public void switchLoginOpensTheHistoryOfThePanel() throws Exception {
        IAccountService account = account();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pastDoubleTapGuard();
        long userId = loginAsGuestOnThePanel(account, activity).value.get().data.getExtraData().getUserId();

        Answer<UserInfoResult> switched = new Answer<>();
        account.switchLogin(activity, switched);
        LoginActivity panel = startedPanel(activity);
        View row = awaitView(panel.getWindow().getDecorView(), "Last login: " + java.time.Year.now());
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(switched.await());
        assertEquals(userId, switched.value.get().data.getExtraData().getUserId());

        logoutAndForget(account, userId);
    }

    /**
     * Binding and unbinding an email for the logged-in visitor: an empty email field is answered by
     * the SDK's binding code (-105063); a filled one reaches the passport's sign-in service.
     */
    @Test
    public void emailBindingGoesThroughTheBindingCode() throws Exception {
        IAccountService account = account();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pastDoubleTapGuard();
        long userId = loginAsGuestOnThePanel(account, activity).value.get().data.getExtraData().getUserId();

        Answer<UserInfoResult> empty = new Answer<>();
        account.bindEmail(activity, "", "123456", "secret", empty);
        assertFalse(empty.await());
        assertEquals(-105063, empty.value.get().gsdkError.getCode());
        Answer<UserInfoResult> unbind = new Answer<>();
        account.unbindEmail(activity, "", "123456", unbind);
        assertFalse(unbind.await());
        assertEquals(-105063, unbind.value.get().gsdkError.getCode());

        Answer<UserInfoResult> filled = new Answer<>();
        account.bindEmail(activity, "player@example.com", "123456", "secret", filled);
        assertFalse(filled.await());
        assertNotEquals(-105999, filled.value.get().gsdkError.getCode());

        logoutAndForget(account, userId);
    }

    /**
     * A guest binds a Google account from the game's activity: the account server binds it (a later
     * Google sign-in with it is that guest), refuses it to another guest until a forced rebind moves
     * it over, and unbinds it once.
     */
    @Test
    public void theAccountServerBindsRefusesRebindsAndUnbindsGoogle() throws Exception {
        try {
            withGameInFront((account, game) -> {
                forgetHistory(account);
                long first = Long.parseLong(visitorLogin(true));
                Answer<UserInfoResult> bound = new Answer<>();
                account.authBindNoUI(game, 5, bound);
                signInOnGooglesPage(game, "ya29.bound");
                assertTrue(bound.await());
                assertEquals(0, bound.value.get().gsdkError.getCode());
                visitorLogin(false);
                Answer<UserInfoResult> google = new Answer<>();
                account.loginNoUI(game, 5, google);
                signInOnGooglesPage(startedPanel(game), "ya29.bound");
                assertTrue(google.await());
                assertEquals(first, google.value.get().data.getExtraData().getUserId());
                logoutAndForget(account, first);

                // the device's next guest is another user
                Answer<ReleaseResult> release = new Answer<>();
                account.releaseGuest(release);
                assertTrue(release.await());
                long second = Long.parseLong(visitorLogin(true));
                Answer<UserInfoResult> refused = new Answer<>();
                account.authBindNoUI(game, 5, refused);
                signInOnGooglesPage(game, "ya29.bound");
                assertFalse(refused.await());
                assertEquals(-101006, refused.value.get().gsdkError.getCode());
                Answer<UserInfoResult> forced = new Answer<>();
                account.forceRebindNoUI(game, 5, 1, forced);
                assertTrue(forced.await());
                assertEquals(0, forced.value.get().gsdkError.getCode());

                Answer<UserInfoResult> unbound = new Answer<>();
                account.unBindNoUI(game, 5, unbound);
                assertTrue(unbound.await());
                Answer<UserInfoResult> again = new Answer<>();
                account.unBindNoUI(game, 5, again);
                assertFalse(again.await());
                assertEquals(-101010, again.value.get().gsdkError.getCode());
                logoutAndForget(account, second);
            });
        } finally {
            ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "google").setAuthExtraParams(null);
        }
    }

    /**
     * Of a device's three guests in the history, the one whose Google account is bound and unbound
     * again is the only guest the history keeps.
     */
    @Test
    public void aGuestUnboundAgainIsTheOnlyGuestOfTheHistory() throws Exception {
        try {
            withGameInFront((account, game) -> {
                forgetHistory(account);
                visitorLogin(true);
                for (int guest = 0; guest < 2; guest++) {
                    Answer<ReleaseResult> release = new Answer<>();
                    account.releaseGuest(release);
                    assertTrue(release.await());
                    visitorLogin(true);
                }
                Answer<List<ExtraData>> history = new Answer<>();
                account.getHistoryAccount(history);
                history.await();
                assertEquals(3, history.value.get().size());
                // the bind is for the history's latest account
                long kept = history.value.get().get(0).getUserId();
                Answer<UserInfoResult> bound = new Answer<>();
                account.authBindNoUI(game, 5, bound);
                signInOnGooglesPage(game, "ya29.guest");
                assertTrue(bound.await());
                Answer<UserInfoResult> unbound = new Answer<>();
                account.unBindNoUI(game, 5, unbound);
                assertTrue(unbound.await());
                for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                    history = new Answer<>();
                    account.getHistoryAccount(history);
                    history.await();
                    if (history.value.get().size() == 1) {
                        break;
                    }
                }
                assertEquals(1, history.value.get().size());
                assertEquals(kept, history.value.get().get(0).getUserId());
                logoutAndForget(account, kept);
            });
        } finally {
            ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "google").setAuthExtraParams(null);
        }
    }

    /** The game's activity hands Google's page result to the SDK: a player who backs out of it ends the bind. */
    @Test
    public void aBindWhoseGooglePageIsLeftEndsInTheGamesCallback() throws Exception {
        withGameInFront((account, game) -> {
            forgetHistory(account);
            long guest = Long.parseLong(visitorLogin(true));
            Answer<UserInfoResult> bind = new Answer<>();
            account.authBindNoUI(game, 5, bind);
            shadowOf(game).receiveResult(googlesPage(game).intent, Activity.RESULT_CANCELED, null);
            assertFalse(bind.await());
            assertEquals(-2, bind.value.get().gsdkError.getCode());
            logoutAndForget(account, guest);
        });
    }

    /** The Google sign-in page that the given page started. */
    private static ShadowActivity.IntentForResult googlesPage(Activity from) throws InterruptedException {
        ShadowActivity.IntentForResult page = awaitStarted(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            // a page started for no result (the SDK's login page) is not Google's
            while (next != null && next.requestCode < 0) {
                next = shadowOf(from).getNextStartedActivityForResult();
            }
            return next;
        });
        assertEquals("accounts.google.com", page.intent.getData().getHost());
        return page;
    }

    /** The player signs in on Google's page, which hands the account's token back to the page that started it. */
    private static void signInOnGooglesPage(Activity from, String accessToken) throws InterruptedException {
        shadowOf(from).receiveResult(googlesPage(from).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("gsdk://auth?access_token=" + accessToken + "&expires_in=3599")));
    }

    /** Takes every account off this device's history. */
    private static void forgetHistory(IAccountService account) throws InterruptedException {
        Answer<List<ExtraData>> history = new Answer<>();
        account.getHistoryAccount(history);
        history.await();
        for (ExtraData known : history.value.get()) {
            Answer<Boolean> deleted = new Answer<>();
            account.deleteHistoryAccount(known.getUserId(), deleted);
            assertTrue(deleted.await());
        }
    }

    /** Logs out and takes the account off this device's history. */
    private static void logoutAndForget(IAccountService account, long userId) throws InterruptedException {
        Answer<UserInfoResult> logout = new Answer<>();
        account.logout(ModuleManager.INSTANCE.getAppContext(), logout);
        assertTrue(logout.await());
        Answer<Boolean> forgotten = new Answer<>();
        account.deleteHistoryAccount(userId, forgotten);
        forgotten.await();
    }

    /** A device without accounts yet: login opens the panel's main page, the player plays as guest. */
    public static Answer<UserInfoResult> loginAsGuestOnThePanel(IAccountService account, Activity activity) throws Exception {
        return loginOnThePanel(account, activity, "Play as guest", null);
    }

    /** The same with the way of the given text; a sign-in page it opens hands back the redirect. */
    private static Answer<UserInfoResult> loginOnThePanel(IAccountService account, Activity activity, String way,
                                                          String redirect) throws Exception {
        forgetHistory(account);
        Answer<UserInfoResult> login = new Answer<>();
        account.login(activity, login);
        LoginActivity panel = startedPanel(activity);
        View root = panel.getWindow().getDecorView();
        awaitView(root, "Play as guest");
        CompoundButton agree = root.findViewById(com.bytedance.ttgame.module.account.impl.R.id.cb_agree_protocol);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        ((View) awaitView(root, way).getParent()).performClick();
        if (redirect != null) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult page = shadowOf(panel).getNextStartedActivityForResult();
            shadowOf(panel).receiveResult(page.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(redirect)));
        }
        assertTrue(login.await());
        return login;
    }

    /** The login panel the page started, once the SDK asked for it. */
    public static LoginActivity startedPanel(Activity activity) throws InterruptedException {
        Intent intent = awaitStarted(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The next page started, once the SDK started one (within 15 s). */
    private static <T> T awaitStarted(Supplier<T> next) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        T started = next.get();
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            started = next.get();
        }
        return started;
    }

    public static View awaitView(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        View found = findText(root, text);
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            found = findText(root, text);
        }
        assertTrue("no " + text, found != null);
        return found;
    }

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

    @Test
    public void userCenterNeedsLogin() throws Exception {
        IAccountService account = account();
        IUserCenterService userCenter = Rocket.getInstance().getComponent(IUserCenterService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pastDoubleTapGuard();

        Answer<UserInfoResult> notLoggedIn = new Answer<>();
        assertEquals(-109800, userCenter.showUserCenter(activity, notLoggedIn));
        assertNull(notLoggedIn.success.get());

        Answer<UserInfoResult> visitor = new Answer<>();
        account.createVisitor(null, visitor);
        assertTrue(visitor.await());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Answer<UserInfoResult> shown = new Answer<>();
        int code = userCenter.showUserCenter(activity, shown);
        // a visitor made without the SDK's panel has no panel user to show: the page is not opened
        assertEquals(0, code);
        assertFalse(shown.await());
    }

    @Test
    public void userCenterOpensForThePanelUserWhosePageLogsOut() throws Exception {
        IAccountService account = account();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pastDoubleTapGuard();
        loginAsGuestOnThePanel(account, activity);
        long userId = ToutiaoAccountManager.getInstance().getCurrentUser().getUserId();

        pastDoubleTapGuard();
        IUserCenterService userCenter = Rocket.getInstance().getComponent(IUserCenterService.class);
        List<ICommonBridgeListener> bridges = BridgeRegister.getBridgeRegister().getAllClassBridge();
        int registered = bridges.size();
        Answer<UserInfoResult> degraded = new Answer<>();
        assertEquals(0, userCenter.showUserCenter(activity, degraded));
        // no bundle of the page is on disk: the game hears the page did not open, and nothing more
        // of it, while the page's bridge is registered for its calls
        assertFalse(degraded.await());
        assertEquals(registered + 1, bridges.size());

        // with its bundle on disk the page opens (none runs on the JVM: its calls go to its bridge)
        DynamicPageOpenTest.bundle("dynamic_gsdk_account_usercenter");
        try {
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(activity);
            pastDoubleTapGuard();
            Answer<UserInfoResult> shown = new Answer<>();
            assertEquals(0, userCenter.showUserCenter(activity, shown));
            ICommonBridgeInterface bridge = bridges.get(bridges.size() - 1).getCommonBridge();
            assertEquals("dynamic_gsdk_account_usercenter", bridge.getName());
            bridge.setActivityInterface(() -> activity);
            // the page's pass settings open for the game's app (config.json's app id)
            bridge.onBridgeCalled("openPassSetting", new HashMap<>(), null);
            Uri settings = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
            assertEquals("10001", settings.getQueryParameter("sdk_app_id"));
            // the page's logout, as the page calls its bridge: the game hears it once the SDK has
            // logged out too
            bridge.onBridgeCalled("accountLogout", new HashMap<>(), null);
            assertTrue(shown.await());
            assertEquals(0, shown.value.get().gsdkError.getCode());
            assertFalse(degraded.success.get());
            assertFalse(account.isLogin());
            assertNull(ToutiaoAccountManager.getInstance().getCurrentUser());
            Answer<List<ExtraData>> history = new Answer<>();
            account.getHistoryAccount(history);
            history.await();
            assertTrue(history.value.get().stream().noneMatch(known -> known.getUserId() == userId));

            // the page's pass binding opens account management on its email page (bind_type 27)
            bridge.onBridgeCalled("openPassBind", new HashMap<>(), null);
            assertEquals(27, shadowOf(activity).getNextStartedActivity().getIntExtra("bind_type", -1));
            bridge.onBridgeCalled("userCenterClosePanel", new HashMap<>(), null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            DynamicPageOpenTest.removeBundle("dynamic_gsdk_account_usercenter");
        }
    }

    @Test
    public void qrCodeLoginNeedsLoginAndScanner() throws Exception {
        IAccountService account = account();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<GSDKError> failed = new AtomicReference<>();
        IQRCodeLoginCallback callback = new IQRCodeLoginCallback() {
            @Override
            public void authorizeSuccess(int status) {
                throw new AssertionError("no login was authorised");
            }

            @Override
            public void authorizeFailed(GSDKError error) {
                failed.set(error);
            }
        };

        account.authLoginUsingQRCode(activity, callback);
        awaitFailure(failed);
        assertEquals(-109800, failed.get().getCode());

        Answer<UserInfoResult> visitor = new Answer<>();
        account.createVisitor(null, visitor);
        assertTrue(visitor.await());
        failed.set(null);
        account.authLoginUsingQRCode(activity, callback);
        awaitFailure(failed);
        // the camera scanner is an optional module that this build does not hold
        assertEquals(-105022, failed.get().getCode());
    }

    private static void awaitFailure(AtomicReference<GSDKError> failed) throws InterruptedException {
        awaitSet(failed);
        if (failed.get() == null) {
            throw new AssertionError("the QR code login never answered");
        }
    }
}
