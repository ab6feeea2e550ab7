/*
 * Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), outside code: the TikTok app
 * is a host that is not rebuilt. Starts the share in the TikTok app with an intent and reads its answer.
 */
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.share.Share;

import java.util.ArrayList;

public class TikTokOpenApi {
    /** The TikTok apps, in the order they are tried. */
    static final String[] PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};
    public static final String EXTRA_TYPE = "_tiktokapi_command_type";
    public static final String EXTRA_CLIENT_KEY = "_tiktokapi_client_key";
    public static final String EXTRA_CALLER_ENTRY = "_tiktokapi_caller_local_entry";
    public static final String EXTRA_HASHTAGS = "_tiktokapi_hashtags";
    public static final String EXTRA_STATE = "_tiktokapi_state";
    public static final String EXTRA_EXTRA = "_tiktokapi_extra";
    public static final String EXTRA_ERROR_CODE = "_tiktokapi_error_code";
    public static final String EXTRA_ERROR_MSG = "_tiktokapi_error_msg";
    public static final String EXTRA_SUB_ERROR_CODE = "_tiktokapi_sub_error_code";

    private final Activity activity;
    private final String clientKey;

    public TikTokOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    private String installedPackage() {
        for (String pkg : PACKAGES) {
            try {
                activity.getPackageManager().getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next one
            }
        }
        return null;
    }

    public boolean isAppInstalled() {
        return installedPackage() != null;
    }

    public boolean isAppSupportShare() {
        return isAppInstalled();
    }

    /** The TikTok apps read content URIs of a file provider. */
    public boolean isShareSupportFileProvider() {
        return isAppInstalled();
    }

    /**
     * Sends the videos to the TikTok app; it answers to the request's callerLocalEntry page.
     */
    public boolean share(Share.Request request) {
        String pkg = installedPackage();
        if (pkg == null || request == null || request.mMediaContent == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(pkg);
        intent.setType("video/*");
        ArrayList<Uri> uris = new ArrayList<>();
        if (request.mMediaContent.mMediaObject instanceof com.bytedance.sdk.open.tiktok.base.VideoObject) {
            for (String path : ((com.bytedance.sdk.open.tiktok.base.VideoObject) request.mMediaContent.mMediaObject).mVideoPaths) {
                uris.add(Uri.parse(path));
            }
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(EXTRA_TYPE, request.getType());
        intent.putExtra(EXTRA_CLIENT_KEY, clientKey);
        intent.putExtra(EXTRA_CALLER_ENTRY, request.callerLocalEntry);
        intent.putExtra(EXTRA_STATE, request.mState);
        intent.putExtra(EXTRA_EXTRA, request.mExtra);
        if (request.mHashTagList != null) {
            intent.putStringArrayListExtra(EXTRA_HASHTAGS, request.mHashTagList);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the TikTok app's answer; false (and onErrorIntent) when the intent carries none.
     */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (handler == null) {
            return false;
        }
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra(EXTRA_TYPE, 0) == Share.TYPE_SHARE) {
            Share.Response response = new Share.Response();
            response.subErrorCode = intent.getIntExtra(EXTRA_SUB_ERROR_CODE, 0);
            resp = response;
        } else {
            resp = new BaseResp();
            resp.type = intent.getIntExtra(EXTRA_TYPE, 0);
        }
        resp.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        resp.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
        resp.extras = intent.getExtras();
        handler.onResp(resp);
        return true;
    }
}
