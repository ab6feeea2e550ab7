package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import gsdk.impl.account.toutiao.ToutiaoAccountManager;
import gsdk.test.EngineTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

/**
 * Account management for the logged-in user: one row a configured login way (the visitor way is
 * never a row), and the pass (email) binding it opens on with bind_type 27.
 */
public class AccountManagementScreensTest extends EngineTestBase {

    @After
    public void tearDown() {
        ToutiaoAccountManager.getInstance().setCurrentUser((TTUserInfo) null);
        AccountConstants.AuthConfig.sort = null;
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static void loginVisitor() {
        TTUserInfo user = new TTUserInfo();
        user.setUserId(8001);
        user.setUserType(1);
        user.setToken("token-8001");
        ToutiaoAccountManager.getInstance().setCurrentUser(user);
    }

    private static AccountManagementActivity open(Intent intent) {
        AccountManagementActivity activity = Robolectric.buildActivity(AccountManagementActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static int destination(AccountManagementActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.account_nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void listsEachConfiguredLoginWayButTheVisitor() {
        loginVisitor();
        AccountConstants.AuthConfig.sort = Arrays.asList(Platform.Line.getPlatformName(),
                Platform.Twitter.getPlatformName(), Platform.Visitor.getPlatformName());
        AccountManagementActivity activity = open(new Intent());

        assertEquals(R.id.account_management, destination(activity));
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(8001, activity.userInfo.userId);
    }

    @Test
    public void passBindingOpensOnTheEmailPage() {
        loginVisitor();
        AccountManagementActivity activity = open(new Intent().putExtra("bind_type", 27));

        assertEquals(R.id.bind_pass_address, destination(activity));
        EditText email = activity.findViewById(R.id.et_pass);
        View next = activity.findViewById(R.id.btn_next);
        email.setText("player.example.com");
        assertFalse(next.isEnabled());
        email.setText("player@example.com");
        assertTrue(next.isEnabled());
    }

    @Test
    public void passBindingVerifySendsTheTypedCode() {
        loginVisitor();
        AccountManagementActivity activity = open(new Intent().putExtra("bind_type", 27));
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.account_nav_host_fragment);
        Bundle args = new Bundle();
        args.putString("email_address", "player@example.com");
        host.getNavController().navigate(R.id.bind_pass_code, args);
        settle();

        VerificationCodeInput code = activity.findViewById(R.id.et_code_view);
        code.getET().setText("654321");
        activity.findViewById(R.id.btn_verify).performClick();
        settle();
        IThirdAuthorizeService pass = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "pass");
        assertEquals("654321", pass.getThirdExtraInfo().get("code"));
    }

    @Test
    public void withoutALoggedInUserItCloses() {
        AccountManagementActivity activity = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
