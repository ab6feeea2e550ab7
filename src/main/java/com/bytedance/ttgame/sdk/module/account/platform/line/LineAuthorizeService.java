package com.bytedance.ttgame.sdk.module.account.platform.line;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Collections;
import java.util.Map;

/**
 * Registered as the "line" variant of IThirdAuthorizeService. Starts the LINE login activity for
 * the app's channel; its result, handed back through the returned handler, becomes the token bundle
 * or the error (a cancel sets isCancel).
 */
@ServiceVariant(variant = "line")
public class LineAuthorizeService implements IThirdAuthorizeService {
    /**
     * The returned handler matches on this request code. It ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CODE_LINE_LOGIN = 0xB1;

    /**
     * Public so the proxy can report its enter and exit events through the same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void init(Context context) {
        Platform.Line.setPlatformId(AccountConstants.AuthConfig.linePlatFormId);
        Platform.Line.setIconId(R.drawable.icon_line);
        Platform.Line.setTextColorId(R.color.white);
        Platform.Line.setBackgroundIconId(R.drawable.shape_login_background_line);
    }

    @Override
    public boolean isParamsConfigured() {
        // Configured means a non-empty platform id. init sets it from AuthConfig, so before init
        // this is false.
        return !TextUtils.isEmpty(Platform.Line.getPlatformId());
    }

    /**
     * Returns null without a platform id, or when no activity takes the login intent (the callback
     * then gets the error).
     */
    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map<String, Object> params, AuthorizeCallback authorizeCallback) {
        // Checked before any intent is built. Without an id no activity starts, the callback is
        // never called, and the caller gets only null.
        if (!isParamsConfigured()) {
            LoginLogger.e("gsdk_account", "line sendAuth: platform id not configured");
            return null;
        }
        // Only the PROFILE scope is requested. The result's profile supplies user_id.
        Intent loginIntent = LineLoginApi.getLoginIntent(activity, AccountConstants.AuthConfig.sLineChannelId,
                new LineAuthenticationParams.Builder().scopes(Collections.singletonList(Scope.PROFILE)).build());
        try {
            activity.startActivityForResult(loginIntent, REQUEST_CODE_LINE_LOGIN);
        } catch (ActivityNotFoundException e) {
            LoginLogger.e("gsdk_account", e);
            d error = new d();
            error.platformErrorMsg = e.getMessage();
            authorizeCallback.onError(error);
            return null;
        }
        // The caller must route its activity result through this handler, or the callback never
        // fires.
        return (requestCode, resultCode, data) -> {
            if (requestCode == REQUEST_CODE_LINE_LOGIN) {
                onLoginResult(LineLoginApi.getLoginResultFromIntent(data), authorizeCallback);
            }
        };
    }

    private void onLoginResult(LineLoginResult result, AuthorizeCallback authorizeCallback) {
        // Only SUCCESS yields a bundle. Every other code, CANCEL included, goes to onError.
        if (result.getResponseCode() == LineApiResponseCode.SUCCESS) {
            Bundle bundle = new Bundle();
            bundle.putString("access_token", result.getLineCredential().getAccessToken().getTokenString());
            // Milliseconds, not seconds: a one-hour token gives 3600000.
            bundle.putLong("expires_in", result.getLineCredential().getAccessToken().getExpiresInMillis());
            bundle.putString("user_id", result.getLineProfile().getUserId());
            authorizeCallback.onSuccess(bundle);
            return;
        }
        d error = new d();
        error.isCancel = result.getResponseCode() == LineApiResponseCode.CANCEL;
        // The enum constant's name, for example "CANCEL".
        error.platformErrorCode = result.getResponseCode().name();
        // The error data may be absent, and then the message is null.
        error.platformErrorMsg = result.getErrorData() != null ? result.getErrorData().getMessage() : null;
        authorizeCallback.onError(error);
    }
}
