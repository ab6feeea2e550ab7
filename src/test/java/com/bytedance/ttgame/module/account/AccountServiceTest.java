package com.bytedance.ttgame.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Visitor login and logout through IAccountService, verified by the local account server.
 */
public class AccountServiceTest extends EngineTestBase {

    /** The result of one account call: true for onSuccess, with what it carried. */
    private static final class Outcome {
        /**
         * Stays null until either callback runs; await reads null as no answer.
         */
        final AtomicReference<Boolean> success = new AtomicReference<>();
        final AtomicReference<UserInfoResult> result = new AtomicReference<>();

        IAccountCallback<UserInfoResult> callback() {
            return new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(UserInfoResult r) {
                    result.set(r);
                    success.set(true);
                }

                @Override
                public void onFailed(UserInfoResult r) {
                    result.set(r);
                    success.set(false);
                }
            };
        }

        /**
         * awaitSet waits for the value; if none came, this fails with a message instead of a
         * NullPointerException when the Boolean is unboxed.
         */
        boolean await() throws InterruptedException {
            awaitSet(success);
            if (success.get() == null) {
                throw new AssertionError("the account call never answered");
            }
            return success.get();
        }
    }

    /** The account service as a game gets it, initialised once with the app. */
    private static IAccountService account() {
        IAccountService account = ModuleManager.INSTANCE.getService(IAccountService.class);
        account.init(ModuleManager.INSTANCE.getAppContext());
        return account;
    }

    @Test
    public void visitorLoginThenLogout() throws Exception {
        IAccountService account = account();
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);

        Outcome first = new Outcome();
        account.createVisitor(null, first.callback());
        assertTrue(first.await());
        // 0 is the success code in the error the result carries.
        assertEquals(0, first.result.get().gsdkError.getCode());
        assertTrue(first.result.get().data.getExtraData().isGuest());
        assertTrue(account.isLogin());
        // The token and open id are read here to compare with the second login.
        String token = config.getAccessToken();
        String openId = config.getUniqueId();
        assertFalse(openId.isEmpty());

        // the same device logs in again as the same visitor, with a new token
        Outcome again = new Outcome();
        account.createVisitor(null, again.callback());
        assertTrue(again.await());
        assertEquals(openId, config.getUniqueId());
        // The same open id with a new token: the second call logs in the same visitor again.
        assertNotEquals(token, config.getAccessToken());

        // Read before logout, because logout changes it.
        String loginId = config.getLoginId();
        Outcome logout = new Outcome();
        account.logout(ModuleManager.INSTANCE.getAppContext(), logout.callback());
        assertTrue(logout.await());
        assertFalse(account.isLogin());
        // the login's id ends with it
        assertNotEquals(loginId, config.getLoginId());
    }

    @Test
    public void bindingWithoutLoginIsRefused() throws Exception {
        IAccountService account = account();
        // The refusal is only answered with no account logged in, so an account left by an earlier
        // test is logged out first.
        if (account.isLogin()) {
            Outcome logout = new Outcome();
            account.logout(ModuleManager.INSTANCE.getAppContext(), logout.callback());
            logout.await();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome bind = new Outcome();
        // bindUser returns the same code that it passes to onFailed.
        assertEquals(-109800, account.bindUser(activity, bind.callback()));
        assertFalse(bind.await());
        assertEquals(-109800, bind.result.get().gsdkError.getCode());
    }
}
