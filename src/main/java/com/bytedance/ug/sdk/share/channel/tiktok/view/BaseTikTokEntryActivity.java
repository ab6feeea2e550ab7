/*
 * Receives TikTok's share response and turns it into a ShareResult for the registered
 * ShareEventCallback. onCreate creates an SDK client and hands it the launching intent with this
 * activity as handler, then finishes. When this activity is the root of its task, onCreate also
 * starts the host app's launch intent. onResp handles only share responses, maps the SDK error
 * code to a result code, and clears the callback after delivering it.
 */
package com.bytedance.ug.sdk.share.channel.tiktok.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;

/**
 * 分享到TikTok 回调 base activity
 */
public class BaseTikTokEntryActivity extends Activity implements IApiEventHandler {

    /**
     * SDK client, created again in every onCreate.
     */
    public TikTokOpenApi mTTOpenApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTTOpenApi = TikTokOpenApiFactory.create(this);

        mTTOpenApi.handleIntent(getIntent(), this);

        Intent launchIntent;
        // When other activities lie below this one in its task, finishing reveals them; only a
        // root activity gets a launch intent.
        if (isTaskRoot()) {
            launchIntent = getLaunchIntentForPackage(this, getPackageName());
        } else {
            launchIntent = null;
        }
        // finish is called before startActivity, and any failure to start the app is swallowed.
        finish();
        if (null != launchIntent) {
            try {
                startActivity(launchIntent);
            } catch (Throwable ignored) {
            }
        }
    }

    private Intent getLaunchIntentForPackage(Context context, String packageName) {
        // The package manager returns null when the package has no launch activity; that null is
        // passed through, so nothing is started.
        Intent intentToResolve = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intentToResolve == null) {
            return intentToResolve;
        }

        if (!intentToResolve.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        // The intent gets the launcher category, no explicit package and
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED before it is returned.
        intentToResolve.setPackage(null);
        intentToResolve.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intentToResolve;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses of type 4 are cast to Share.Response; any other type is ignored.
        if (baseResp.getType() == 4) {
            Share.Response response = (Share.Response) baseResp;

            ShareEventCallback eventCallback = ShareManager.getInstance().getShareEventCallback();
            // With no callback registered, the response is dropped and the activity just finishes.
            if (eventCallback == null) {
                finish();
                return;
            }

            ShareChannelType channelType = ShareManager.getInstance().getCurrentShareChannelType();

            // 10014 is only a starting value that the branch below always replaces: SDK code 0
            // gives 10000, -2 gives 10001, and any other value, for example -1, gives 10002. The
            // raw value is kept in detailErrorCode.
            ShareResult shareResultResponse = new ShareResult(10014, channelType);
            int eCode = response.errorCode;
            if (eCode == 0) {
                shareResultResponse.errorCode = 10000;
            } else if (eCode == -2) {
                shareResultResponse.errorCode = 10001;
            } else {
                shareResultResponse.errorCode = 10002;
            }

            shareResultResponse.detailErrorCode = eCode;
            shareResultResponse.extraBundle = response.extras;
            shareResultResponse.errorMsg = response.errorMsg;

            eventCallback.onShareResultEvent(shareResultResponse);
            // The callback is reset after each delivered result, so a later response does not
            // reach the same listener.
            ShareManager.getInstance().resetShareEventCallback();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {

    }
}
