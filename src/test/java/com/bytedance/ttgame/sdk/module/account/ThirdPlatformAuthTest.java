package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.twitter.sdk.android.core.Twitter;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

/**
 * Line, Twitter and Google sign-in through their IThirdAuthorizeService variants, set up
 * by the SDK's start from the channel's account configuration. Line,
 * Twitter and Google are stand-ins: Line's login activity and Google's web sign-in page come back
 * cancelled, Twitter's kit fails the authorisation (Facebook's: LoginPanelTest).
 */
public class ThirdPlatformAuthTest extends EngineTestBase {

    /** What the platform handed to the authorize callback. */
    private static final class Answer implements AuthorizeCallback {
        /**
         * Both fields stay null until the platform answers, so a null shows that no answer has
         * arrived yet.
         */
        Bundle token;
        d error;

        @Override
        public void onSuccess(Bundle bundle) {
            token = bundle;
        }

        @Override
        public void onError(d e) {
            error = e;
        }
    }

    /**
     * Looks the variant up by name in the module manager. A null means the SDK's start did not
     * register that variant, and the assert message names which one.
     */
    private static IThirdAuthorizeService service(String variant) {
        IThirdAuthorizeService service = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, variant);
        assertNotNull(variant, service);
        return service;
    }

    @Test
    public void lineStartsItsLoginForTheChannelAndReportsTheCancel() {
        IThirdAuthorizeService line = service("line");
        assertTrue(line.isParamsConfigured());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer answer = new Answer();
        // The parameter map is empty, so the channel id must come from the account configuration
        // and not from the request.
        ActivityResultHandler handler = line.sendAuth(activity, new HashMap<>(), answer);
        assertNotNull(handler);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.linecorp.linesdk.auth.LOGIN", started.intent.getAction());
        assertEquals("1650000001", started.intent.getStringExtra("channel_id"));
        assertNull("nothing answers before the login activity returns", answer.error);

        // another request's result is not Line's
        handler.onActivityResult(started.requestCode + 1, Activity.RESULT_CANCELED, null);
        assertNull(answer.error);
        // Only the request code the login was started with reaches the callback. A cancelled
        // result becomes an error flagged as cancel, and no token is set.
        handler.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertNull(answer.token);
        assertTrue(answer.error.isCancel);
        assertEquals("CANCEL", answer.error.platformErrorCode);
    }

    @Test
    public void twitterKeepsTheAppKeysAndReportsTheKitsFailure() {
        IThirdAuthorizeService twitter = service("twitter");
        // The kit's config is checked before any sendAuth call, so it is set up by the SDK's start
        // and not by the request.
        assertNotNull("the kit is set up with the app keys", Twitter.getConfig());

        Answer answer = new Answer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The failure is already reported when sendAuth returns. isCancel is false because the kit
        // failed; the user did not cancel.
        assertNotNull(twitter.sendAuth(activity, new HashMap<>(), answer));
        assertNull(answer.token);
        assertEquals("Authorize failed.", answer.error.platformErrorMsg);
        assertFalse(answer.error.isCancel);
    }

    @Test
    public void googleOpensItsWebSignInAndReportsTheCancel() {
        IThirdAuthorizeService google = service("google");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer answer = new Answer();
        ActivityResultHandler handler = google.sendAuth(activity, new HashMap<>(), answer);
        assertNotNull(handler);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Google needs no installed app here: the sign-in goes to a web page, and the page's
        // client_id comes from the configuration.
        assertEquals("accounts.google.com", started.intent.getData().getHost());
        assertEquals("local-web.apps.googleusercontent.com", started.intent.getData().getQueryParameter("client_id"));

        handler.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertNull(answer.token);
        assertTrue(answer.error.isCancel);
    }

    @Test
    public void platformWithoutIdStartsNoLogin() {
        // The platform id is a static shared by every test and by the registered service. The
        // finally block restores it and runs init again, so later Line tests see a configured
        // service.
        String configured = AccountConstants.AuthConfig.linePlatFormId;
        AccountConstants.AuthConfig.linePlatFormId = null;
        IThirdAuthorizeService line = service("line");
        try {
            // init reads the configuration again; without this call the service would keep the id
            // it read at start.
            line.init(RuntimeEnvironment.getApplication());
            assertFalse(line.isParamsConfigured());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Answer answer = new Answer();
            // With no id, sendAuth returns no handler, starts no activity and never calls the
            // callback, so the caller hears nothing at all.
            assertNull(line.sendAuth(activity, new HashMap<>(), answer));
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertNull(answer.error);
        } finally {
            AccountConstants.AuthConfig.linePlatFormId = configured;
            line.init(RuntimeEnvironment.getApplication());
        }
    }
}
