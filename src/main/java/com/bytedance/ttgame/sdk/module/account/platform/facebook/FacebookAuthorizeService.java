/*
 * Provides the Facebook login option for the account module. `init` first writes the platform id
 * and the icon, background and text-colour resources into the shared `Platform.Facebook` entry.
 * Only if that id is non-empty does it set up the Facebook SDK and the platform registry and keep
 * the login service. `sendAuth` then uses that service to start a read-permission login and
 * returns the handler the caller must feed activity results into. It returns null when `init`
 * never produced a service or the login call throws. Every public method reports entry and exit to
 * `moduleApiMonitor` on each return path so the pairs stay balanced.
 */
package com.bytedance.ttgame.sdk.module.account.platform.facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.PlatformLoginService;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.PlatformRegistry;
import com.bytedance.sdk.account.platform.facebook.FacebookInitializer;
import com.bytedance.sdk.account.platform.facebook.FacebookPlatformInitializer;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ServiceVariant(variant = "facebook")
public class FacebookAuthorizeService implements IThirdAuthorizeService {
    /**
     * Permission added to the login request only when the friend-permission config flag is on.
     */
    private static final String USER_FRIENDS = "user_friends";
    /**
     * Stays null until `init` runs with a non-empty platform id. `sendAuth` treats null as "not
     * configured" and returns null.
     */
    private PlatformLoginService facebookService;
    /**
     * Public so the proxy wrapper can send its own enter/exit hooks to this same monitor, putting
     * proxy-level and service-level events on one instance.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void init(Context context) {
        // Records entry with the module key, interface name, class name, method name, parameter
        // type names and return type. `onApiExit` at the end repeats the same strings so the
        // monitor can pair the two events.
        moduleApiMonitor.onApiEnter("account:impl:platform_facebook",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService", "init",
                new String[]{"android.content.Context"}, "void");
        // The platform id must be written before the `isParamsConfigured` check below, because
        // that check reads it back from `Platform.Facebook`. These writes happen on every `init`,
        // configured or not, so the UI resources are set even when login is unavailable.
        Platform.Facebook.setPlatformId(AccountConstants.AuthConfig.facebookPlatFormId);
        Platform.Facebook.setIconId(R.drawable.icon_facebook);
        Platform.Facebook.setIconIdWithDarkBackground(R.drawable.icon_facebook_with_dark_background);
        Platform.Facebook.setBackgroundIconId(R.drawable.shape_login_background_facebook);
        Platform.Facebook.setTextColorId(R.color.white);

        // Example: if `facebookPlatFormId` is null or "", `TextUtils.isEmpty` is true, so
        // `configured` is false. The SDK setup is then skipped and `facebookService` stays null.
        // The nested call also emits its own enter/exit pair inside this method's pair.
        if (isParamsConfigured()) {
            FacebookInitializer.initialize();
            // The registry is set up with exactly one initializer before the service lookup on the
            // next line, so the lookup runs against this freshly initialised registry.
            PlatformRegistry.init(context, new FacebookPlatformInitializer[]{new FacebookPlatformInitializer()});
            facebookService = PlatformRegistry.getService(PlatformLoginService.class);
        }
        moduleApiMonitor.onApiExit("account:impl:platform_facebook",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService", "init",
                new String[]{"android.content.Context"}, "void");
    }

    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map<String, Object> extPermissions, AuthorizeCallback authorizeCallback) {
        moduleApiMonitor.onApiEnter("account:impl:platform_facebook",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService", "sendAuth",
                new String[]{"android.app.Activity", "java.util.Map",
                "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // Guard for an unconfigured or uninitialised service. The exit hook is still sent before
        // returning null so the monitor's enter/exit pair is not left open.
        if (facebookService == null) {
            LoginLogger.e(
                "gsdk_account", "",
                new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("sendAuth")
                    .setCurrentLogic("facebookService = null")
                    .build()
            );
            moduleApiMonitor.onApiExit("account:impl:platform_facebook",
                    "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                    "com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService", "sendAuth",
                    new String[]{"android.app.Activity", "java.util.Map",
                    "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                    "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return null;
        }
        // The permission list is built from fixed values plus one config flag. Example: flag true
        // gives ["public_profile", "user_friends"]; flag false gives ["public_profile"].
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add("public_profile");
        if (AccountConstants.AuthConfig.facebook_friend_permission) {
            permissionsList.add(USER_FRIENDS);
        }

        ActivityResultHandler resultHandler;
        // Any `Exception` from the login call is logged with the exception itself and turned into
        // a null result. Callers see null both here and in the unconfigured case and cannot tell
        // the two apart from the return value.
        try {
            resultHandler = facebookService.loginWithReadPermissions(activity, permissionsList, authorizeCallback);
        } catch (Exception e) {
            LoginLogger.e(
                "gsdk_account", e,
                new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("sendAuth")
                    .setCurrentLogic("exception: " + e)
                    .build()
            );
            moduleApiMonitor.onApiExit("account:impl:platform_facebook",
                    "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                    "com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService", "sendAuth",
                    new String[]{"android.app.Activity", "java.util.Map",
                    "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                    "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
            return null;
        }
        // Success path: the handler from the login service is returned unchanged after the exit
        // hook.
        moduleApiMonitor.onApiExit("account:impl:platform_facebook",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService", "sendAuth",
                new String[]{"android.app.Activity", "java.util.Map",
                "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},
                "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return resultHandler;
    }

    @Override
    public boolean isParamsConfigured() {
        moduleApiMonitor.onApiEnter("account:impl:platform_facebook",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService",
                "isParamsConfigured", new String[0], "boolean");
        // True only for a non-empty platform id. Called before `init`, it reads whatever value
        // `Platform.Facebook` held already, since `init` is what assigns it.
        boolean configured = !TextUtils.isEmpty(Platform.Facebook.getPlatformId());
        moduleApiMonitor.onApiExit("account:impl:platform_facebook",
                "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
                "com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService",
                "isParamsConfigured", new String[0], "boolean");
        return configured;
    }
}
