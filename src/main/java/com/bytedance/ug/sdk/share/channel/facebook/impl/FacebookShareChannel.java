/*
 * Builds share content and shows it in the SDK's ShareDialog on the top activity. Link content
 * needs only a target URL. Image and video shares first require the package to be installed and
 * its provider to report a version through FacebookShareHelper. The image is then loaded, or the
 * video is resolved to a local Uri, through the shared helpers. Each dialog is registered with
 * this instance's CallbackManager, which the constructor publishes through CallbackManagerHolder
 * so FacebookChannelHandler can pass activity results back. The registered callback turns the
 * outcome into a ShareStatusReporter for ShareManager's event callback. Text and file shares are
 * refused with an error code.
 */
package com.bytedance.ug.sdk.share.channel.facebook.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.share_channel_facebook.R;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.channel.facebook.helper.FacebookShareHelper;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.helper.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.helper.VideoShareHelper;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.share.ShareChannelBase;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareTokenUtils;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;
import com.bytedance.ug.sdk.share.impl.utils.UrlUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShareChannel extends ShareChannelBase {
    /**
     * Each dialog outcome ends in notifyShareResult: success passes the result, cancel passes two
     * nulls, and error passes only the exception.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            notifyShareResult(result, null);
        }

        @Override
        public void onCancel() {
            notifyShareResult((Sharer.Result)null, (FacebookException)null);
        }

        @Override
        public void onError(FacebookException error) {
            notifyShareResult(null, error);
        }
    };

    private CallbackManager callbackManager;

    public FacebookShareChannel(Context context) {
        super(context);
        // Creating a channel replaces any CallbackManager held before, so only the newest
        // channel's dialog receives forwarded activity results.
        callbackManager = CallbackManager.Factory.create();
        CallbackManagerHolder.getInstance().setCallbackManager(callbackManager);
    }

    private void notifyShareResult(Sharer.Result result, FacebookException error) {
        // Without a registered event callback, nothing is reported and neither holder is reset.
        ShareEventCallback callback = ShareManager.getInstance().getShareEventCallback();
        if (callback == null) {
            return;
        }

        // The code depends on which argument is set: a result gives 10000, an error alone gives
        // 10002, and neither (cancel) gives 10001.
        int errorCode;
        if (result != null) {
            errorCode = 10000;
        } else if (error != null){
            errorCode = 10002;
        } else {
            errorCode = 10001;
        }

        ShareStatusReporter reporter = new ShareStatusReporter(errorCode, ShareChannelType.FACEBOOK);

        // The message is the post id on success or the exception text on error; if both were set,
        // the exception text would be appended to the post id.
        String errorMsg = null;
        if (result != null){
            errorMsg = result.getPostId();
        }

        if (error != null) {
            errorMsg = errorMsg == null ? error.toString() : errorMsg + error.toString();
        }
        reporter.errorMsg = errorMsg;

        callback.onShareResultEvent(reporter);
        // Clearing both holders after reporting limits each share to one result, so later activity
        // results find no CallbackManager in FacebookChannelHandler.
        ShareManager.getInstance().resetShareEventCallback();
        CallbackManagerHolder.getInstance().resetCallbackManager();
    }

    @Override
    protected boolean shareLinkContent(ShareContent shareContent) {
        // A null or empty target URL fails with 10022 before any content is built.
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            errorCode = 10022;
            return false;
        }
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareContent.getTargetUrl()));

        // A non-empty title becomes the quote shown with the link.
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            builder.setQuote(shareContent.getTitle());
        }

        // Returns true even when no dialog appears, which happens with no top activity or when
        // canShow rejects the content.
        showShareDialog(builder.build());
        return true;
    }

    @Override
    protected boolean shareTextContent(ShareContent shareContent) {
        // Text content always fails here with 10030.
        errorCode = 10030;
        return false;
    }

    @Override
    protected boolean shareFileContent(ShareContent shareContent) {
        // File content always fails here with 10040.
        errorCode = 10040;
        return false;
    }

    @Override
    protected boolean shareImageContent(ShareContent shareContent) {
        // The checks run in order: installation, then an image source, then provider versions; the
        // first failure returns false.
        if (!isInstalled()) {
            errorCode = 10011;
            ToastUtils.showToast(context,
                    200,
                    R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_facebook_not_install);
            return false;
        }

        // Either an image URL or an in-memory image is enough to continue.
        if (TextUtils.isEmpty(shareContent.getImageUrl()) && shareContent.getImage() == null) {
            errorCode = 10051;
            return false;
        }

        // Even when the package is installed, the provider must report at least one version;
        // otherwise a toast is shown and false is returned without errorCode being set.
        final boolean isFacebookInstalled = (FacebookShareHelper.fetchAllAvailableProtocolVersionsForAppInfo().size() > 0);
        if (!isFacebookInstalled) {
            ToastUtils.showToast(context,
                    201,
                    R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_facebook_not_open);
            return false;
        }

        ImageShareHelper helper = new ImageShareHelper();
        // Loading runs through a callback, so true only means the attempt started. Later failures
        // are sent as statuses: 10052 for a null or recycled bitmap, and 10055 when loading fails.
        helper.shareImage(shareContent, new ImageShareCallback() {

            @Override
            public void onShareSuccess(Bitmap shareBitmap) {
                if (shareBitmap == null) {
                    ShareStatusReporter.sendShareStatus(10052, shareContent);
                    return;
                }

                if (shareBitmap.isRecycled()) {
                    ShareStatusReporter.sendShareStatus(10052, shareContent);
                    return;
                }

                FacebookShareChannel.this.shareImage(shareBitmap);
            }

            @Override
            public void onShareFailed() {
                ShareStatusReporter.sendShareStatus(10055, shareContent);
            }

        });
        return true;
    }

    @Override
    protected boolean shareVideoContent(ShareContent shareContent) {
        if (!isInstalled()) {
            errorCode = 10011;
            ToastUtils.showToast(context,
                    200,
                    R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_facebook_not_install);
            return false;
        }

        if (TextUtils.isEmpty(shareContent.getVideoUrl())) {
            errorCode = 10061;
            return false;
        }

        final boolean isFacebookInstalled = (FacebookShareHelper.fetchAllAvailableProtocolVersionsForAppInfo().size() > 0);
        if (!isFacebookInstalled) {
            ToastUtils.showToast(context,
                    201,
                    R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_facebook_not_open);
            return false;
        }

        // A value that is not a URL is treated as a local path and converted directly. A URL is
        // first handed to VideoShareHelper, whose local file is then exposed through a
        // file-provider Uri.
        if (!UrlUtils.isUrl(shareContent.getVideoUrl())) {
            Uri uri = FileUtils.getUriFromPath(context, shareContent.getVideoUrl(), true);
            shareVideoUri(uri);
        } else {
            VideoShareHelper helper = new VideoShareHelper();
            helper.shareVideo(shareContent, new VideoShareCallback() {
                @Override
                public void onShareSuccess(String localUrl) {
                    // An empty local path ends the share with no dialog and no status.
                    if (!TextUtils.isEmpty(localUrl)) {
                        FacebookShareChannel.this.shareVideoUri(ShareTokenUtils.getFileProviderUri(localUrl));
                    }
                }

                @Override
                public void onShareFailed() {
                    ShareStatusReporter.sendShareStatus(10066, shareContent);
                }
            });
        }

        return true;
    }

    /**
     * Wraps the bitmap as the only photo in the content passed to the dialog.
     */
    public void shareImage(Bitmap bitmap) {
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();

        showShareDialog(content);
    }

    private void shareVideoUri(Uri uri) {
        // A null Uri, such as an unresolvable path, ends the share silently.
        if (uri == null) {
            return;
        }

        ShareVideo shareVideo = new ShareVideo.Builder()
                .setLocalUrl(uri)
                .build();

        ShareVideoContent content = new ShareVideoContent.Builder()
                .setVideo(shareVideo)
                .build();

        showShareDialog(content);
    }

    private void showShareDialog(com.facebook.share.model.ShareContent content) {
        // Without a top activity there is nothing to attach the dialog to, so the share ends with
        // no result reported.
        Activity topActivity = ShareConfig.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }

        ShareDialog dialog = new ShareDialog(topActivity);
        // Registration links this dialog's outcome to callback once FacebookChannelHandler
        // forwards the activity result to callbackManager.
        dialog.registerCallback(callbackManager, callback);
        // onShareDialogShown is reported only when the dialog accepts the content and actually
        // shows.
        if (dialog.canShow(content)) {
            dialog.show(content);
            onShareDialogShown();
        }
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        // Always true, so the checks inside each share method are the only gate.
        return true;
    }

    @Override
    public String getPackageName() {
        return FacebookChannelProvider.PACKAGE_NAME;
    }
}
