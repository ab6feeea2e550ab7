/*
 * Connects the Google sign-in option of the account module to an account platform library. init
 * fills the shared Platform.Google entry with its id, auth flag, icon and text color. Only when
 * that id is non-empty does it set up the library through two e.init calls and keep an
 * AccountPlatformService in googleService. sendAuth depends on that stored service: it returns
 * null if init never stored one or if the params ask for logout, and otherwise starts
 * authorization and turns two caught exceptions into error callbacks. Each public method reports
 * entry to moduleApiMonitor and reports exit on every return path.
 */
package com.bytedance.ttgame.sdk.module.account.platform.google;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.AccountPlatformService;
import com.bytedance.sdk.account.platform.app.auth.b;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.sdk.account.platform.base.e;
import com.bytedance.sdk.account.platform.google.GoogleServiceProvider;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.Map;

/**
 * Registered as the "google" variant of IThirdAuthorizeService; Proxy__GoogleAuthorizeService in
 * this package wraps one instance and forwards its calls here.
 */
@ServiceVariant(variant = "google")
public class GoogleAuthorizeService implements IThirdAuthorizeService {
    /**
     * Stays null until init runs with a non-empty platform id; sendAuth tests it to decide whether
     * authorization may start at all.
     */
    private AccountPlatformService googleService;
    /**
     * Public so the proxy class can report its own enter and exit events on this same monitor
     * instance.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Fixed text put in the error object when authorization throws NullPointerException.
     */
    private static final String GSDK_CLIENT_OTHER_MESSAGE = "Google sdk occured an unknown error.";

    @Override
    public boolean isParamsConfigured() {
        moduleApiMonitor.onApiEnter("account:impl:platform_google",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isParamsConfigured",
                new String[]{}, "boolean");
        // TextUtils.isEmpty treats null and "" alike, so either one makes this false; only a real
        // id counts as configured.
        boolean isConfigured = !TextUtils.isEmpty(Platform.Google.getPlatformId());
        moduleApiMonitor.onApiExit("account:impl:platform_google",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isParamsConfigured",
                new String[]{}, "boolean");
        return isConfigured;
    }

    @Override
    public void init(Context context) {
        moduleApiMonitor.onApiEnter("account:impl:platform_google",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "init",
                new String[]{"android.content.Context"}, "void");
        // These setters must run before the isParamsConfigured check below, because that check
        // reads the id set here from AccountConstants.AuthConfig.
        Platform.Google.setPlatformId(AccountConstants.AuthConfig.googlePlatFormId);
        Platform.Google.setAuth(1);
        Platform.Google.setIconId(R.drawable.icon_google);
        Platform.Google.setTextColorId(R.color.gsdk_account_text_color_google);
        // With an empty id the library setup is skipped and googleService stays null, so every
        // later sendAuth logs and returns null.
        if (isParamsConfigured()) {
            // The first call passes a GoogleServiceProvider built from the Google app id; the
            // second passes a b built from two OAuth 2.0 endpoint URLs and the web app id.
            e.init(context, new GoogleServiceProvider[]{
                    new GoogleServiceProvider(AccountConstants.AuthConfig.sGoogleAppId),
            });
            e.init(context, new b[]{
                    new b("https://accounts.google.com/o/oauth2/v2/auth",
                            "https://www.googleapis.com/oauth2/v4/token", AccountConstants.AuthConfig.sGoogleWebAppId)
            });
            // Fetched only after both e.init calls; a null result here leads sendAuth down its
            // early-return path.
            googleService = e.getService(AccountPlatformService.class);
        }
        moduleApiMonitor.onApiExit("account:impl:platform_google",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "init",
                new String[]{"android.content.Context"}, "void");
    }

    @Override
    public ActivityResultHandler sendAuth(final Activity activity, Map<String, Object> params,
                                          final AuthorizeCallback authCallback) {
        ActivityResultHandler authController;
        moduleApiMonitor.onApiEnter("account:impl:platform_google",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendAuth",
                new String[]{"android.app.Activity", "java.util.Map",
                        "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // No error reaches authCallback on this path; the failure is only logged, and the caller
        // receives null.
        if (googleService == null) {
            LoginLogger.e("gsdk_account", "", new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("sendAuth")
                    .setCurrentLogic("googleService = null")
                    .build());
            moduleApiMonitor.onApiExit("account:impl:platform_google",
                    "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                    "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendAuth",
                    new String[]{"android.app.Activity", "java.util.Map",
                            "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                    "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return null;
        }
        // When the sdk config is null the whole condition is false and b is not called; only the
        // exact channel op "bsdkintl" makes googleService.b run with the activity.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
                .getChannelOp()
                .equals("bsdkintl")) {
            googleService.b(activity);
        }
        // a logout operation does not start an authorization
        if (params != null && params.size() != 0) {
            // The value is typed Object and compared with "logout".equals, so only that exact
            // String stops here; a missing key, other values, or a null or empty map fall through
            // to authorization.
            Object oper = params.get("operation_type");
            if ("logout".equals(oper)) {
                moduleApiMonitor.onApiExit("account:impl:platform_google",
                        "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                        "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendAuth",
                        new String[]{"android.app.Activity", "java.util.Map",
                                "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                        "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
                return null;
            }
        }
        try {
            // The service is looked up from e again here instead of reusing googleService; the
            // handler returned by authorize is handed back to the caller unchanged.
            authController = e.getService(AccountPlatformService.class)
                    .authorize(activity, 1, authCallback);
        } catch (NullPointerException e) {
            d authError = new d();
            authError.platformErrorCode = String.valueOf(LoginErrorCode.GSDK_CLIENT_OTHER);
            authError.platformErrorMsg = GSDK_CLIENT_OTHER_MESSAGE;
            authCallback.onError(authError);
            LoginLogger.e("gsdk_account", e, new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("sendAuth")
                    .setCurrentLogic("exception: " + e)
                    .build());
            moduleApiMonitor.onApiExit("account:impl:platform_google",
                    "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                    "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendAuth",
                    new String[]{"android.app.Activity", "java.util.Map",
                            "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                    "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return null;
        } catch (ActivityNotFoundException e) {
            d authError = new d();
            authError.platformErrorCode = String.valueOf(LoginErrorCode.GSDK_OAUTH_FAIL);
            // The message is the localized string resource
            // gsdk_account_gms_and_browser_not_available, read through the application context.
            authError.platformErrorMsg = ModuleManager
                    .INSTANCE
                    .getAppContext()
                    .getResources()
                    .getString(R.string.gsdk_account_gms_and_browser_not_available);
            authCallback.onError(authError);
            LoginLogger.e("gsdk_account", e, new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("sendAuth")
                    .setCurrentLogic("exception: " + e)
                    .build());
            moduleApiMonitor.onApiExit("account:impl:platform_google",
                    "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                    "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendAuth",
                    new String[]{"android.app.Activity", "java.util.Map",
                            "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                    "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return null;
        }
        // Reached only when authorize returned without throwing.
        moduleApiMonitor.onApiExit("account:impl:platform_google",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendAuth",
                new String[]{"android.app.Activity", "java.util.Map",
                        "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return authController;
    }

}
