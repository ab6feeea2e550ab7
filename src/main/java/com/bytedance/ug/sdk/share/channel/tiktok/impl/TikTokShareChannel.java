/*
 * Shares content to TikTok through the TikTok open SDK. The constructor builds the SDK client from
 * the current top activity and the configured TikTok key. canShare refuses when no client exists
 * or the installed app cannot take shares. Image, multi-image, emoji and music shares are
 * rejected, each with its own code in mErrorCode. A video share passes the URL to
 * VideoShareHelper; on success, shareVideoFile wraps the local path into a Share.Request, copies
 * optional TikTokExtra settings onto it and sends it, and the answer comes back to
 * BaseTikTokEntryActivity.
 */
package com.bytedance.ug.sdk.share.channel.tiktok.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.bytedance.share_channel_tiktok.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareExtraParams;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.channel.tiktok.model.TikTokExtra;
import com.bytedance.ug.sdk.share.channel.tiktok.view.BaseTikTokEntryActivity;
import com.bytedance.ug.sdk.share.impl.callback.ShareMediaCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.helper.VideoShareHelper;
import com.bytedance.ug.sdk.share.impl.share.BaseShareChannel;
import com.bytedance.ttgame.module.share.api.utils.PackageTool;
import com.bytedance.ug.sdk.share.impl.utils.ShareTokenUtils;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 分享到TikTok渠道
 */
public class TikTokShareChannel extends BaseShareChannel {

    /**
     * SDK client; it stays null when no top activity existed at construction time, and canShare
     * checks for that.
     */
    private TikTokOpenApi api;

    public TikTokShareChannel(Context context) {
        super(context);
        Activity activity = ShareConfig.getInstance().getTopActivity();

        // Without an activity no client is created, so api stays null and canShare later fails
        // with status 10016.
        if (activity == null) {
            return;
        }
        TikTokOpenConfig config = new TikTokOpenConfig(ShareConfig.getInstance().getTikTokKey());
        // The factory is initialised with the configured key before the client is created for that
        // activity.
        TikTokOpenApiFactory.init(config);
        api = TikTokOpenApiFactory.create(activity);
    }

    @Override
    public String getPackageName() {
        // Same preference as TikTokChannelProvider.getPackageName: PACKAGE_NAME_M if installed,
        // otherwise PACKAGE_NAME_T.
        if (PackageTool.isInstalledApp(TikTokChannelProvider.PACKAGE_NAME_M)) {
            return TikTokChannelProvider.PACKAGE_NAME_M;
        }
        return TikTokChannelProvider.PACKAGE_NAME_T;
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        if (api == null) {
            ShareStatusReporter.sendShareStatus(10016, shareContent);
            return false;
        }
        // Covers a client that exists while the app reports it cannot accept share requests;
        // besides the status report, the user is shown a toast.
        if (!api.isAppSupportShare()) {
            ShareStatusReporter.sendShareStatus(10011, shareContent);
            ToastUtils.showToast(this.mContext, 207, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_tiktok_not_install);
            return false;
        }
        return true;
    }

    @Override
    protected boolean shareImage(ShareContent shareContent) {
        // Each unsupported content type returns false and leaves a distinct code in mErrorCode.
        this.mErrorCode = 10020;
        return false;
    }

    @Override
    protected boolean shareMultiImage(ShareContent shareContent) {
        this.mErrorCode = 10030;
        return false;
    }

    @Override
    protected boolean shareEmoji(ShareContent shareContent) {
        this.mErrorCode = 10040;
        return false;
    }

    @Override
    protected boolean shareMusic(ShareContent shareContent) {
        this.mErrorCode = 10050;
        return false;
    }

    @Override
    protected boolean shareVideo(final ShareContent shareContent) {
        // An empty video URL fails at once with code 10061, before any helper work starts.
        if (TextUtils.isEmpty(shareContent.getVideoUrl())) {
            mErrorCode = 10061;
            return false;
        }
        // VideoShareHelper answers through a callback, so true here only means the work was handed
        // over: a local path leads to shareVideoFile, and a failure reports status 10066.
        new VideoShareHelper().shareVideo(shareContent, new ShareMediaCallback() {
            @Override
            public void onShareSuccess(String pathParam) {
                TikTokShareChannel.this.shareVideoFile(shareContent, pathParam);
            }

            @Override
            public void onShareFailed() {
                ShareStatusReporter.sendShareStatus(10066, shareContent);
            }
        });
        return true;
    }

    /**
     * 分享视频文件到TikTok
     *
     * @param shareContent 分享内容
     * @param path         视频文件路径
     * @return 是否分享成功
     */
    private boolean shareVideoFile(ShareContent shareContent, String path) {
        // An empty path from the helper ends the share without sending a request.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        ArrayList<String> paths = new ArrayList<>();
        // On Android N and above, when the SDK supports it, the file is passed as a FileProvider
        // URI built for the target package (same M-before-T preference); otherwise the raw file
        // path is passed.
        if (api.isShareSupportFileProvider() && ShareTokenUtils.checkAndroidNotBelowN()) {
            if (PackageTool.isInstalledApp(TikTokChannelProvider.PACKAGE_NAME_M)) {
                paths.add(ShareTokenUtils.getFileProviderUri(this.mContext, TikTokChannelProvider.PACKAGE_NAME_M, path));
            } else {
                paths.add(ShareTokenUtils.getFileProviderUri(this.mContext, TikTokChannelProvider.PACKAGE_NAME_T, path));
            }
        } else {
            paths.add(path);
        }
        VideoObject videoObject = new VideoObject();
        videoObject.mVideoPaths = paths;

        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = videoObject;
        Share.Request request = new Share.Request();
        request.mMediaContent = mediaContent;
        // Names the activity that the TikTok app returns its response to, which is how the result
        // reaches BaseTikTokEntryActivity.onResp.
        request.callerLocalEntry = BaseTikTokEntryActivity.class.getName();

        applyTikTokExtras(shareContent, request);

        // True means only that the request was dispatched, after which onShareRequestSent runs;
        // the user's outcome arrives later through the entry activity.
        boolean result = api.share(request);
        if (result) {
            onShareRequestSent();
            return true;
        }

        return false;
    }

    private void applyTikTokExtras(ShareContent shareContent, Share.Request request) {
        ShareExtraParams extraParams = shareContent.getExtraParams();
        // With no extras, or a tiktokExtra that is not a TikTokExtra, the request keeps its
        // defaults.
        if (extraParams == null) {
            return;
        }

        if (extraParams.getTiktokExtra() instanceof TikTokExtra) {
            TikTokExtra extra = (TikTokExtra) extraParams.getTiktokExtra();

            // Each field is copied only when set: strings must be non-empty, objects non-null and
            // the hashtag list non-empty, so unset values never overwrite request defaults.
            if (!TextUtils.isEmpty(extra.getState())) {
                request.mState = extra.getState();
            }
            if (extra.getMicroAppInfo() != null) {
                request.mMicroAppInfo = extra.getMicroAppInfo();
            }
            if (extra.getAnchorObject() != null) {
                request.mAnchorInfo = extra.getAnchorObject();
            }
            if (!TextUtils.isEmpty(extra.getAnchorSourceType())) {
                request.mAnchorSourceType = extra.getAnchorSourceType();
            }
            if (!TextUtils.isEmpty(extra.getExtra())) {
                request.mExtra = extra.getExtra();
            }
            if (extra.getHashTagList() != null && extra.getHashTagList().size() > 0) {
                request.mHashTagList = extra.getHashTagList();
            }
        }

    }
}
