package com.bytedance.ug.sdk.share.impl.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.module.share.api.utils.PackageTool;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;
import com.bytedance.ug.sdk.share.impl.utils.ShareLog;
import com.bytedance.ug.sdk.share.impl.utils.ShareTokenUtils;

import java.io.File;

/**
 * A channel reached through its app: the content goes to the app's package in a send intent.
 * A video, then an image, then a link, then text: the first the content has is shared, unless
 * its content type names one. Launching the app is reported as success (10000); a content the
 * channel can't take reports mErrorCode. A channel whose app answers later (onShareRequestSent)
 * reports when the answer comes.
 */
public abstract class BaseShareChannel implements ShareChannel {
    protected Context mContext;
    protected int mErrorCode = 10002;

    public BaseShareChannel(Context context) {
        this.mContext = context;
    }

    public abstract String getPackageName();

    public boolean canShare(ShareContent shareContent) {
        return true;
    }

    protected boolean isInstalled() {
        return PackageTool.isInstalledApp(getPackageName());
    }

    @Override
    public boolean share(ShareContent shareContent) {
        if (shareContent == null || !canShare(shareContent)) {
            return false;
        }
        boolean shared = checkInstalledThenShare(shareContent);
        if (!shared) {
            ShareStatusReporter.sendShareStatus(mErrorCode, shareContent);
        }
        return shared;
    }

    /**
     * Shares by the content's type; a channel may check its app first.
     */
    protected boolean checkInstalledThenShare(ShareContent shareContent) {
        boolean shared;
        ShareContentType type = shareContent.getShareContentType();
        if (type == ShareContentType.TEXT_IMAGE) {
            shared = shareImageWithText(shareContent);
        } else if (type == ShareContentType.VIDEO || (type == ShareContentType.ALL && !TextUtils.isEmpty(shareContent.getVideoUrl()))) {
            shared = shareVideo(shareContent);
        } else if (type == ShareContentType.IMAGE || (type == ShareContentType.ALL && !TextUtils.isEmpty(shareContent.getImageUrl())
                && new File(shareContent.getImageUrl()).exists())) {
            shared = shareImage(shareContent);
        } else if (type == ShareContentType.H5 || (type == ShareContentType.ALL && !TextUtils.isEmpty(shareContent.getTargetUrl()))) {
            shared = shareLink(shareContent);
        } else if (type == ShareContentType.TEXT || type == ShareContentType.ALL) {
            shared = shareText(shareContent);
        } else {
            shared = setUnsupportedStatus(shareContent);
        }
        return shared;
    }

    protected boolean shareText(ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getText()) && TextUtils.isEmpty(shareContent.getTitle())) {
            mErrorCode = 10021;
            return false;
        }
        Intent intent = sendIntent("text/plain", shareContent);
        intent.putExtra(Intent.EXTRA_TEXT, joinText(shareContent.getText(), null, shareContent.getTitle()));
        return startShare(intent, shareContent);
    }

    protected boolean shareLink(ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            mErrorCode = 10022;
            return false;
        }
        Intent intent = sendIntent("text/plain", shareContent);
        intent.putExtra(Intent.EXTRA_TEXT, joinText(shareContent.getText(), shareContent.getTargetUrl(), shareContent.getTitle()));
        return startShare(intent, shareContent);
    }

    protected boolean shareImage(ShareContent shareContent) {
        return shareFile(shareContent.getImageUrl(), "image/*", 10023, shareContent);
    }

    /** An image with its text: not shared unless a channel takes it. */
    protected boolean shareImageWithText(ShareContent shareContent) {
        return setUnsupportedStatus(shareContent);
    }

    protected boolean shareVideo(ShareContent shareContent) {
        return shareFile(shareContent.getVideoUrl(), "video/*", 10055, shareContent);
    }

    /**
     * A content type the channel does not take; a channel may name its own code.
     */
    protected boolean setUnsupportedStatus(ShareContent shareContent) {
        mErrorCode = 10020;
        return false;
    }

    /** Several images, an emoji, music: not shared unless a channel takes them. */
    protected boolean shareMultiImage(ShareContent shareContent) {
        mErrorCode = 10020;
        return false;
    }

    protected boolean shareEmoji(ShareContent shareContent) {
        mErrorCode = 10020;
        return false;
    }

    protected boolean shareMusic(ShareContent shareContent) {
        mErrorCode = 10020;
        return false;
    }

    /**
     * The request went to the channel's app, which answers later (to its entry page).
     */
    protected void onShareRequestSent() {
        ShareLog.i("BaseShareChannel", "share request sent to " + getPackageName());
    }

    /**
     * A local file goes by the app's file provider; one that is not there fails with missingCode.
     */
    private boolean shareFile(String path, String mimeType, int missingCode, ShareContent shareContent) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            mErrorCode = missingCode;
            return false;
        }
        Uri uri = Uri.parse(ShareTokenUtils.getFileProviderUri(mContext, getPackageName(), path));
        Intent intent = sendIntent(mimeType, shareContent);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!TextUtils.isEmpty(shareContent.getText())) {
            intent.putExtra(Intent.EXTRA_TEXT, shareContent.getText());
        }
        return startShare(intent, shareContent);
    }

    private Intent sendIntent(String mimeType, ShareContent shareContent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.setPackage(getPackageName());
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
        }
        return intent;
    }

    private static String joinText(String text, String url, String fallback) {
        String body = TextUtils.isEmpty(text) ? fallback : text;
        if (TextUtils.isEmpty(url)) {
            return body;
        }
        return TextUtils.isEmpty(body) ? url : body + "\n" + url;
    }

    /**
     * Starts from the channel's page, else the top page, else as a new task.
     */
    private boolean startShare(Intent intent, ShareContent shareContent) {
        Activity activity = mContext instanceof Activity ? (Activity) mContext : ShareConfig.getInstance().getTopActivity();
        try {
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            ShareStatusReporter.sendShareStatus(10000, shareContent);
            return true;
        } catch (Exception e) {
            mErrorCode = 10002;
            return false;
        }
    }
}
