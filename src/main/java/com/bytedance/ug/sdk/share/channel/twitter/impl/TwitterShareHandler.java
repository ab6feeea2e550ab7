/*
 * Shares content to Twitter by opening the Twitter SDK's TweetComposer with text, a link or an
 * image. The constructor initializes the SDK with the key and secret from ShareConfig the first
 * time any handler is built. The BaseShareChannel hooks shareLink, shareImageWithText, shareImage
 * and shareText each check the content, then either set mErrorCode and return false, or report
 * status 10000 and open the composer. checkInstalledThenShare checks installation before the base
 * flow runs, and both image paths check it again; they can also download a remote image and report
 * the outcome later through a callback.
 */
package com.bytedance.ug.sdk.share.channel.twitter.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.share_channel_twitter.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.impl.helper.ShareImageHelper;
import com.bytedance.ug.sdk.share.impl.share.BaseShareChannel;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareTokenUtils;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;
import com.bytedance.ug.sdk.share.impl.callback.ShareImageCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class TwitterShareHandler extends BaseShareChannel {
    // The Twitter SDK is initialized only once per process
    private static volatile boolean sInitialized;

    public TwitterShareHandler(Context context) {
        super(context);
        if (!sInitialized) {
            // Built from the application context rather than the caller's context. The flag is set
            // only after initialize returns, so if initialize throws, the flag stays false and the
            // next constructor tries again.
            Twitter.initialize(new TwitterConfig.Builder(mContext.getApplicationContext()).twitterAuthConfig(new TwitterAuthConfig(ShareConfig.getInstance().getTwitterKey(), ShareConfig.getInstance().getTwitterSecret())).build());
            sInitialized = true;
        }
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        // Accepts all content; the install check happens in checkInstalledThenShare and in the
        // image paths, and each share method checks the content.
        return true;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.BaseShareChannel
    protected boolean shareLink(ShareContent shareContent) {
        // The URL is checked before the title, so content with both empty fails with 10022, not
        // 10021.
        if (TextUtils.isEmpty(shareContent.getTargetUrl())) {
            mErrorCode = 10022;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getTitle())) {
            mErrorCode = 10021;
            return false;
        } else {
            try {
                // new URL throws on a string it cannot parse, such as one without a scheme, which
                // sends control to the catch and returns false; success is reported only after
                // show returns.
                new TweetComposer.Builder(this.mContext).text(shareContent.getTitle()).url(new URL(shareContent.getTargetUrl())).show();
                ShareStatusReporter.sendShareStatus(10000, shareContent);
                return true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.BaseShareChannel
    protected boolean shareImageWithText(ShareContent shareContent) {
        // Repeats the install check done in checkInstalledThenShare, failing with 10011 and the
        // Twitter not-installed toast.
        if (!isInstalled()) {
            mErrorCode = 10011;
            ToastUtils.showToast(this.mContext, 208, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_twitter_not_install);
            return false;
        } else if (TextUtils.isEmpty(shareContent.getTitle())) {
            mErrorCode = 10031;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getImageUrl()) && shareContent.getImage() == null) {
            mErrorCode = 10033;
            return false;
        } else {
            ShareImageHelper shareImageHelper = new ShareImageHelper();
            if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
                // A local path is turned into a Uri directly, success is reported, and the
                // composer opens at once.
                if (shareImageHelper.isLocalUrl(shareContent.getImageUrl())) {
                    ShareStatusReporter.sendShareStatus(10000, shareContent);
                    composeTweetWithImage(shareContent.getTitle(), FileUtils.getUriFromPath(this.mContext, shareContent.getImageUrl(), false));
                } else {
                    // Remote images go through ShareImageHelper and the method returns true at
                    // once. Success (status 10000, then the composer) or failure (status 10034) is
                    // reported later from the callback, so true here does not mean the image
                    // loaded.
                    shareImageHelper.shareImage(shareContent, new ShareImageCallback() {
                        @Override // com.bytedance.ug.sdk.share.impl.callback.ShareImageCallback
                        public void onShareSuccess(String path) {
                            ShareStatusReporter.sendShareStatus(10000, shareContent);
                            TwitterShareHandler.this.composeTweetWithImage(shareContent.getTitle(), ShareTokenUtils.getFileProviderUri(path));
                        }

                        @Override // com.bytedance.ug.sdk.share.impl.callback.ShareImageCallback
                        public void onShareFailed() {
                            ShareStatusReporter.sendShareStatus(10034, shareContent);
                        }
                    }, false);
                }
                return true;
            } else if (shareContent.getImage() == null) {
                return false;
            } else {
                // With only a bitmap, the bitmap is saved to a file first; an empty path ends the
                // share with false and leaves mErrorCode unchanged, otherwise the file is passed
                // on as a file provider Uri.
                String saveImagePath = shareImageHelper.getSaveImagePath(shareContent.getImage());
                if (TextUtils.isEmpty(saveImagePath)) {
                    return false;
                }
                ShareStatusReporter.sendShareStatus(10000, shareContent);
                composeTweetWithImage(shareContent.getTitle(), ShareTokenUtils.getFileProviderUri(saveImagePath));
                return true;
            }
        }
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.BaseShareChannel
    protected boolean shareImage(ShareContent shareContent) {
        // Same flow as shareImageWithText, except that no title is needed, the composer gets only
        // the image, and a failed remote download reports 10055 instead of 10034.
        if (!isInstalled()) {
            mErrorCode = 10011;
            ToastUtils.showToast(this.mContext, 208, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_twitter_not_install);
            return false;
        } else if (TextUtils.isEmpty(shareContent.getImageUrl()) && shareContent.getImage() == null) {
            mErrorCode = 10033;
            return false;
        } else {
            ShareImageHelper shareImageHelper = new ShareImageHelper();
            if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
                if (shareImageHelper.isLocalUrl(shareContent.getImageUrl())) {
                    ShareStatusReporter.sendShareStatus(10000, shareContent);
                    composeTweetImage(FileUtils.getUriFromPath(this.mContext, shareContent.getImageUrl(), false));
                } else {
                    shareImageHelper.shareImage(shareContent, new ShareImageCallback() {
                        @Override // com.bytedance.ug.sdk.share.impl.callback.ShareImageCallback
                        public void onShareSuccess(String path) {
                            ShareStatusReporter.sendShareStatus(10000, shareContent);
                            TwitterShareHandler.this.composeTweetImage(ShareTokenUtils.getFileProviderUri(path));
                        }

                        @Override // com.bytedance.ug.sdk.share.impl.callback.ShareImageCallback
                        public void onShareFailed() {
                            ShareStatusReporter.sendShareStatus(10055, shareContent);
                        }
                    }, false);
                }
                return true;
            } else if (shareContent.getImage() == null) {
                return false;
            } else {
                String saveImagePath = shareImageHelper.getSaveImagePath(shareContent.getImage());
                if (TextUtils.isEmpty(saveImagePath)) {
                    return false;
                }
                ShareStatusReporter.sendShareStatus(10000, shareContent);
                composeTweetImage(ShareTokenUtils.getFileProviderUri(saveImagePath));
                return true;
            }
        }
    }

    /**
     * Opens the composer with both caption and image; called from shareImageWithText.
     */
    private void composeTweetWithImage(String text, Uri uri) {
        new TweetComposer.Builder(this.mContext).text(text).image(uri).show();
    }

    /**
     * Opens the composer with the image and no text; called from shareImage.
     */
    private void composeTweetImage(Uri uri) {
        new TweetComposer.Builder(this.mContext).image(uri).show();
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.BaseShareChannel
    protected boolean shareText(ShareContent shareContent) {
        // Only the title is tweeted, and an empty title fails with 10041. This method does no
        // install check of its own; checkInstalledThenShare is the gate for it.
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            mErrorCode = 10041;
            return false;
        }
        ShareStatusReporter.sendShareStatus(10000, shareContent);
        new TweetComposer.Builder(this.mContext).text(shareContent.getTitle()).show();
        return true;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.BaseShareChannel
    protected boolean checkInstalledThenShare(ShareContent shareContent) {
        // Runs the base share flow only when Twitter is installed; otherwise it sets 10011, shows
        // the not-installed toast and returns false without calling the base implementation.
        if (isInstalled()) {
            return super.checkInstalledThenShare(shareContent);
        }
        mErrorCode = 10011;
        ToastUtils.showToast(this.mContext, 208, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_twitter_not_install);
        return false;
    }

    @Override
    public String getPackageName() {
        // Returns the provider's constant, so the handler and the provider's filter name the same
        // package.
        return TwitterChannelProvider.PACKAGE_NAME;
    }
}
