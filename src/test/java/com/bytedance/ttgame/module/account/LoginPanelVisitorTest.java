package com.bytedance.ttgame.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import gsdk.impl.account.toutiao.LoginRepositoryImpl;
import gsdk.test.EngineTestBase;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The login panel's visitor login request (the panel's repository), answered by the local account
 * server: the same device gets the same visitor, each login a new token.
 */
public class LoginPanelVisitorTest extends EngineTestBase {

    /**
     * Runs one visitor login through the panel's repository and waits for a final answer. Anything
     * but a success fails the test.
     */
    private static UserInfoResponse visitorLogin() throws InterruptedException {
        LiveData<Resource<UserInfoResponse>> live = new LoginRepositoryImpl().visitorLogin(false);
        AtomicReference<Resource<UserInfoResponse>> done = new AtomicReference<>();
        live.observeForever(r -> {
            // Loading updates are skipped, so the wait ends only on a final status.
            if (r != null && r.status != Resource.Status.LOADING) {
                done.set(r);
            }
        });
        awaitSet(done);
        assertNotNull("the visitor login never answered", done.get());
        // The failure message carries the server's message and the requested URL, so a failed
        // login shows what was asked and why.
        assertEquals(done.get().message + " " + done.get().requestUrl, Resource.Status.SUCCESS, done.get().status);
        return done.get().data;
    }

    @Test
    public void sameDeviceGetsSameVisitorWithNewToken() throws Exception {
        UserInfoResponse first = visitorLogin();
        assertEquals(0, first.code);
        assertEquals(1, first.data.userType);
        assertFalse(first.data.token.isEmpty());

        UserInfoResponse again = visitorLogin();
        assertEquals(first.data.userId, again.data.userId);
        // The device keeps its visitor while every login issues a fresh token.
        assertNotEquals(first.data.token, again.data.token);
    }
}
