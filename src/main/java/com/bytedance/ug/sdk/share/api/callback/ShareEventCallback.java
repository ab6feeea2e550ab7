package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.DialogEventType;
import com.bytedance.ug.sdk.share.api.entity.DownloadStatus;
import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogType;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.model.ShareType;

/**
 * Events of one share: token dialogs, permission, download, the result, and the jump to the other app.
 */
public interface ShareEventCallback {
    void onTokenDialogEvent(TokenDialogType dialogType, DialogEventType eventType, ShareType shareType, ShareContent shareContent);

    void onPermissionEvent(PermissionType permissionType, ShareContent shareContent, String permission);

    /**
     * url is the file being downloaded for this content.
     */
    void onDownloadEvent(DownloadStatus status, String url, ShareContent shareContent);

    /**
     * ShareStatusReporter sends a result holding only the code and channel; errorMsg, transaction
     * and extraBundle stay null.
     */
    void onShareResultEvent(ShareResult shareResult);

    void onWillLaunchThirdAppEvent(ShareChannelType channelType);
}
