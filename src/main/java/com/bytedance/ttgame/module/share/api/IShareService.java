package com.bytedance.ttgame.module.share.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.utils.MediaCallback;

/**
 * The share module: the share panel, sharing to a channel, and the page results a share needs.
 */
public interface IShareService extends IModuleApi {
    /**
     * Gives the module the Application it works with.
     */
    void sdkInit(Application application);

    /**
     * Shows the share panel with its channels.
     */
    void showPanel(Activity activity, TTPanelContent panelContent);

    /**
     * Shares the model to the channel it names.
     */
    void share(Activity activity, TTShareModel shareModel);

    /**
     * Shares the data; through the panel when usePanel is true, else to its channel.
     */
    void shareContent(TTShareData shareData, boolean usePanel);

    /**
     * Shares the data without any dialog.
     */
    void shareContentSilent(TTShareData shareData, boolean usePanel);

    /**
     * The showPanel flag chooses whether the panel is shown for this share.
     */
    void shareContentBehind(Activity activity, TTShareModel shareModel, boolean showPanel);

    boolean shareBehindEnable();

    /**
     * Feeds a page's activity result to the share module, so call it from onActivityResult.
     */
    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Feeds a permission answer to the share module, so call it from the page's
     * onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Downloads (or copies) a video to the share cache; the callback gets its local path.
     */
    void saveVideo(Context context, String videoUrl, MediaCallback<String> callback);

    /**
     * Reports a web-bridge share result with its code and extras.
     */
    void setWebShareBridgeResult(int code, Bundle extra);

    /**
     * The page shares start from.
     */
    Activity getShareActivity();

    String getDouyinKey();

    boolean isToutiaoChannel();

    /**
     * The downloader used for files a share needs before sending.
     */
    ITTShareDownloadConfig getDownloadConfig();
}
