package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.ImageTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.ShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.TokenDialog;
import com.bytedance.ug.sdk.share.api.ui.TokenGuideDialog;
import com.bytedance.ug.sdk.share.api.ui.UriTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.VideoShareCallback;
import com.bytedance.ug.sdk.share.api.entity.RecognizeToken;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;

/**
 * The app's own views of the share library. A null view or a 0/null icon leaves the library's own.
 */
public interface IShareUIConfig {
    /**
     * Each getter gets the Activity the view shows in; null keeps the library's own view.
     */
    ShareTokenDialog getShareTokenDialog(Activity activity);

    TokenGuideDialog getVideoGuideDialog(Activity activity);

    VideoShareCallback getVideoShareDialog(Activity activity);

    UriTokenDialog getSystemOptShareTokenDialog(Activity activity);

    ImageTokenDialog getImageTokenDialog(Activity activity);

    IDownloadProgressDialog getDownloadProgressDialog(Activity activity);

    IShareProgressView getShareProgressView(Activity activity);

    SharePanel getSharePanel(Activity activity);

    SharePanel getSharePanelWithPreview(Activity activity);

    /**
     * True when the app showed the toast itself.
     */
    boolean showToast(Context context, int toastType, int toastString);

    /**
     * Like showToast, with iconId as the icon; true again means the app showed it.
     */
    boolean showToastWithIcon(Context context, int toastType, int toastString, int iconId);

    int getShareIconResource(ShareChannelType channelType);

    /**
     * Pairs with getShareIconResource for the same channel: that one gives the icon, this one the
     * label.
     */
    String getShareIconText(ShareChannelType channelType);

    TokenDialog getRecognizeTokenDialog(Activity activity, RecognizeToken token);
}
