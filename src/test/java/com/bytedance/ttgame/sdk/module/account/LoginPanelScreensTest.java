package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import gsdk.test.EngineTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The login panel as a game opens it: the activity picks its first screen (home without saved
 * accounts, switch account with them), the screens open with their views, and closing the panel
 * ends the login as cancelled.
 */
public class LoginPanelScreensTest extends EngineTestBase {

    private final List<LoginStatusEvent> loginEvents = new ArrayList<>();
    /** What the channel's account configuration set at the SDK's start. */
    private final boolean configuredClosable = AccountConstants.AuthConfig.loginPanelCanBeClosed;

    @Subscribe
    public void onLoginStatus(LoginStatusEvent event) {
        loginEvents.add(event);
    }

    /** The database outlives a test: each starts and ends without saved accounts. */
    @Before
    public void forgetSavedAccounts() throws Exception {
        deleteSavedAccounts();
    }

    public static void deleteSavedAccounts() throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> {
            UserInfoDao dao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
            for (UserInfoData account : dao.getHistoryAccountByThread()) {
                dao.deleteAccount(account);
            }
        }).get(10, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() throws Exception {
        forgetSavedAccounts();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AccountConstants.AuthConfig.loginPanelCanBeClosed = configuredClosable;
        AccountConstants.AuthConfig.sort = null;
    }

    /** Lets the history lookup (a database read on another thread) and the delayed routing run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static NavController nav(LoginActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        assertNotNull(host);
        return host.getNavController();
    }

    private static LoginActivity open(Intent intent) throws InterruptedException {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    private static void saveAccounts(UserInfoData... accounts) throws Exception {
        // the database refuses the main thread
        Executors.newSingleThreadExecutor().submit(() -> {
            for (UserInfoData account : accounts) {
                ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().insertUserInfo(account);
            }
        }).get(10, TimeUnit.SECONDS);
    }

    private static UserInfoData account(long userId, long loginTime) {
        UserInfoData data = new UserInfoData();
        data.userId = userId;
        data.userType = 1;
        data.token = "token-" + userId;
        data.nickname = "player " + userId;
        data.encryptedNickname = "pl***" + userId;
        data.loginTime = loginTime;
        return data;
    }

    @Test
    public void withoutSavedAccountsThePanelOpensHomeAndCloseCancelsTheLogin() throws Exception {
        AccountConstants.AuthConfig.loginPanelCanBeClosed = true;
        EventBus.getDefault().register(this);
        LoginActivity activity = open(new Intent());

        assertEquals(R.id.main, nav(activity).getCurrentDestination().getId());
        View close = activity.findViewById(R.id.img_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotNull(activity.findViewById(R.id.cb_agree_protocol));

        close.performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(1, loginEvents.size());
        assertEquals(-102801, loginEvents.get(0).getUserInfo().gsdkError.getCode());
    }

    @Test
    public void backOnHomeStaysWhileThePanelMayNotBeClosed() throws Exception {
        AccountConstants.AuthConfig.loginPanelCanBeClosed = false;
        EventBus.getDefault().register(this);
        LoginActivity activity = open(new Intent());
        assertEquals(R.id.main, nav(activity).getCurrentDestination().getId());

        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertFalse(activity.isFinishing());
        assertTrue(loginEvents.isEmpty());
    }

    @Test
    public void switchAccountListsTheSavedAccountsAndLeadsToTheOtherWays() throws Exception {
        saveAccounts(account(7001, 1000), account(7002, 2000));
        LoginActivity activity = open(new Intent().putExtra("is_switch", true));

        assertEquals(R.id.switch_account, nav(activity).getCurrentDestination().getId());
        RecyclerView accounts = activity.findViewById(R.id.rv_history_account);
        assertEquals(2, accounts.getAdapter().getItemCount());
        // the names are stored encrypted and shown as the player's
        TextView latest = accounts.getChildAt(0).findViewById(R.id.tv_nickname);
        assertEquals("pl***7002", latest.getText().toString());

        activity.findViewById(R.id.btn_other_login).performClick();
        settle();
        assertEquals(R.id.main, nav(activity).getCurrentDestination().getId());
        // the home page opened above switch account shows its back button
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_back).getVisibility());
    }

    @Test
    public void moreWaysAndTheEmailScreensOpenFromHome() throws Exception {
        LoginActivity activity = open(new Intent());
        NavController nav = nav(activity);

        AccountConstants.AuthConfig.sort = Arrays.asList(Platform.Line.getPlatformName(),
                Platform.Twitter.getPlatformName(), Platform.Visitor.getPlatformName());
        nav.navigate(R.id.action_login_main_to_more);
        settle();
        assertEquals(R.id.login_more, nav.getCurrentDestination().getId());
        RecyclerView ways = activity.findViewById(R.id.rv_login_methods);
        assertEquals(3, ways.getAdapter().getItemCount());

        nav.navigate(R.id.login_pass_address);
        settle();
        EditText email = activity.findViewById(R.id.et_pass);
        View next = activity.findViewById(R.id.btn_next);
        email.setText("player.example.com");
        assertFalse("an address without @ is not sent", next.isEnabled());
        email.setText("player@example.com");
        assertTrue(next.isEnabled());
        // no pass (email) sign-in plugin here: the code is not sent and the page stays
        next.performClick();
        settle();
        assertEquals(R.id.login_pass_address, nav.getCurrentDestination().getId());

        Bundle args = new Bundle();
        args.putString("email_address", "player@example.com");
        nav.navigate(R.id.login_pass_code, args);
        settle();
        TextView tip = activity.findViewById(R.id.tv_code_tip);
        assertTrue(tip.getText().toString().contains("player@example.com"));
        assertFalse("resend waits for the countdown", activity.findViewById(R.id.tv_code_countdown).isEnabled());
    }

    @Test
    public void verifyButtonSendsTheTypedCode() throws Exception {
        LoginActivity activity = open(new Intent());
        Bundle args = new Bundle();
        args.putString("email_address", "player@example.com");
        nav(activity).navigate(R.id.login_pass_code, args);
        settle();

        VerificationCodeInput code = activity.findViewById(R.id.et_code_view);
        code.getET().setText("123456");
        activity.findViewById(R.id.btn_verify).performClick();
        settle();
        IThirdAuthorizeService pass = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "pass");
        assertEquals("123456", pass.getThirdExtraInfo().get("code"));
    }

    @Test
    public void bindGuestShowsTheWayTheVisitorBindsTo() throws Exception {
        LoginActivity activity = open(new Intent());
        Bundle args = new Bundle();
        args.putLong("tt_user_id", 9001);
        args.putInt("bind_way", 8);
        nav(activity).navigate(R.id.bind_guest, args);
        settle();

        assertEquals(R.id.bind_guest, nav(activity).getCurrentDestination().getId());
        ImageView way = activity.findViewById(R.id.img_login_type);
        assertNotNull("the Line icon", way.getDrawable());
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void lineLoginWithoutUiEndsWithTheCancelledSignIn() throws Exception {
        EventBus.getDefault().register(this);
        LoginActivity activity = open(new Intent().putExtra("is_without_ui", true).putExtra("without_ui_type", 8));

        ShadowActivity.IntentForResult lineLogin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.linecorp.linesdk.auth.LOGIN", lineLogin.intent.getAction());
        shadowOf(activity).receiveResult(lineLogin.intent, Activity.RESULT_CANCELED, null);
        settle();

        assertTrue(activity.isFinishing());
        assertEquals(1, loginEvents.size());
        assertNotEquals(0, loginEvents.get(0).getUserInfo().gsdkError.getCode());
    }
}
