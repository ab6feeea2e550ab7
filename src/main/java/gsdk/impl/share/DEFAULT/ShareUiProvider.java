/*
 * Supplies the share library's UI pieces: a share panel tagged with the panel source, a download
 * progress dialog and a share progress view. Each is built fresh per call for the given activity.
 * Token, guide, video and preview dialogs are returned as null. IMAGE_SHARE is the only channel
 * given its own icon and label.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.impl.R;

public class ShareUiProvider implements com.bytedance.ug.sdk.share.api.depend.IShareUIConfig {
    /**
     * Fixed at construction and handed to every DimSharePanel this provider creates.
     */
    private String panelSource;

    public ShareUiProvider(String panelSource) {
        this.panelSource = panelSource;
    }

    @Override
    public com.bytedance.ug.sdk.share.api.ui.ShareTokenDialog getShareTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public com.bytedance.ug.sdk.share.api.ui.TokenGuideDialog getVideoGuideDialog(Activity activity) {
        return null;
    }

    @Override
    public com.bytedance.ug.sdk.share.api.ui.VideoShareCallback getVideoShareDialog(Activity activity) {
        return null;
    }

    @Override
    public com.bytedance.ug.sdk.share.api.ui.UriTokenDialog getSystemOptShareTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public com.bytedance.ug.sdk.share.api.ui.ImageTokenDialog getImageTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog getDownloadProgressDialog(Activity activity) {
        // A new dialog per call; nothing is cached, so each caller gets its own instance.
        return new DownloadProgressDialog(activity);
    }

    @Override
    public com.bytedance.ug.sdk.share.api.ui.IShareProgressView getShareProgressView(Activity activity) {
        return new ShareProgressDialog(activity);
    }

    @Override
    public com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel getSharePanel(Activity activity) {
        return new DimSharePanel(activity, panelSource);
    }

    @Override
    public com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel getSharePanelWithPreview(Activity activity) {
        return null;
    }

    /**
     * Returns true without displaying anything; the toast arguments are not read.
     */
    @Override
    public boolean showToast(Context context, int toastType, int toastString) {
        return true;
    }

    @Override
    public boolean showToastWithIcon(Context context, int toastType, int toastString, int iconId) {
        return true;
    }

    @Override
    public int getShareIconResource(com.bytedance.ug.sdk.share.api.panel.ShareChannelType channelType) {
        // A null channel, or any channel other than IMAGE_SHARE, yields 0.
        if (channelType == null) {
            return 0;
        }
        int resource = 0;
        switch (channelType) {
            case IMAGE_SHARE:
                resource = R.drawable.share_icon_save_image;
                break;
            default:
                break;
        }
        return resource;
    }

    @Override
    public String getShareIconText(com.bytedance.ug.sdk.share.api.panel.ShareChannelType channelType) {
        // A null channel, or any channel other than IMAGE_SHARE, yields null. The label is read
        // through the module manager's application context, which must be available when this
        // runs.
        if (channelType == null) {
            return null;
        }
        String text = null;
        switch (channelType) {
            case IMAGE_SHARE:
                text = ModuleManager.INSTANCE.getAppContext().getResources().getString(R.string.gsdk_save_image);
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public com.bytedance.ug.sdk.share.api.ui.TokenDialog getRecognizeTokenDialog(Activity activity,
            com.bytedance.ug.sdk.share.api.entity.RecognizeToken token) {
        return null;
    }
}
