/*
 * Receives UG share events and reports them to a GSDK TTShareEventCallback, tagging each result
 * with where the share started. Permission and download events are translated with
 * ShareEventCallbackBridge's enum mappers and PanelContentWrapper's content conversion. A share
 * result becomes a TTShareResult through ShareInnerTools.convertCode. It is then delivered to the
 * callback, written to the module logs, and sent as a share_result analytics event whose fields
 * come from the converted GSDKError.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.ShareInnerTools;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import org.json.JSONObject;

/**
 * UG 分享事件回调的桥接类
 * <p>
 * 将 UG 的分享内容转换为 GSDK 的 TTShareModel，
 * 回调调用 GSDK 的 TTShareEventCallback，并上报分享结果。
 * onTokenDialogEvent 和 onWillLaunchThirdAppEvent 为空实现。
 */
public class ShareEventCallbackAdapter implements com.bytedance.ug.sdk.share.api.callback.ShareEventCallback {

    private TTShareEventCallback callback;
    /**
     * Copied as-is into the from field of each share_result event.
     */
    private String from;

    public ShareEventCallbackAdapter(TTShareEventCallback callback, String from) {
        this.callback = callback;
        this.from = from;
    }

    @Override
    public void onTokenDialogEvent(com.bytedance.ug.sdk.share.api.entity.TokenDialogType tokenDialogType,
            com.bytedance.ug.sdk.share.api.entity.DialogEventType tokenDialogResult,
            com.bytedance.ug.sdk.share.impl.model.ShareType tokenDialogModel,
            com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {

    }

    @Override
    public void onPermissionEvent(com.bytedance.ug.sdk.share.api.entity.PermissionType permissionType,
            com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent, String permission) {
        if (callback != null) {
            // Unlike PanelItemsCallbackAdapter, this adapter does not write the model back into
            // shareContent after the callback returns.
            TTShareModel shareModel = PanelContentWrapper.toShareModel(shareContent);
            // This is called for every UG permission type despite the GSDK method's name; the
            // actual type arrives as the first argument.
            callback.onPermissionGrantedEvent(
                    ShareEventCallbackBridge.toTtPermissionType(permissionType),
                    shareModel,
                    permission
            );
        }
    }

    @Override
    public void onDownloadEvent(com.bytedance.ug.sdk.share.api.entity.DownloadStatus downloadStatus, String url,
            com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        if (callback != null) {
            TTShareModel shareModel = PanelContentWrapper.toShareModel(shareContent);
            callback.onDownloadEvent(
                    ShareEventCallbackBridge.toTtDownloadStatus(downloadStatus),
                    url,
                    shareModel
            );
        }
    }

    @Override
    public void onShareResultEvent(com.bytedance.ug.sdk.share.api.entity.ShareResult shareResult) {
        ShareService.logService.d("gsdk_share_service", "ShareEventCallbackImpl.onShareResultEvent: " + shareResult.errorCode + shareResult.errorMsg + shareResult.channelType);
        if (callback != null) {
            if (null != shareResult) {
                // convertCode builds the GSDKError from the UG code and message plus the detail
                // code as text; its main code and extra code feed both the callback and the
                // analytics event below.
                GSDKError gsdkError = ShareInnerTools.convertCode(shareResult.errorCode, shareResult.errorMsg, shareResult.detailErrorCode + "");
                // channelType goes through ShareItemTypeMapper, so the result carries the GSDK
                // channel type rather than the UG one.
                TTShareResult ttShareResult = new TTShareResult(gsdkError, ShareItemTypeMapper.toShareItemType(shareResult.channelType));
                ttShareResult.detailErrorCode = shareResult.detailErrorCode;
                ttShareResult.extraBundle = shareResult.extraBundle;
                // The callback runs before logging, so an exception thrown from it skips the logs
                // and the share_result event.
                callback.onShareResultEvent(ttShareResult);
                ShareService.moduleLogger.i("onShareResultEvent", String.valueOf(ttShareResult));
                ShareService.logService.d("gsdk_share_service", "ShareEventCallbackImpl.onShareResultEvent:" + ttShareResult.toString());
                // Any exception while building or sending the event is caught and logged, so it
                // does not propagate to the caller.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("channel", TTShareItemType.getChannel(ShareItemTypeMapper.toShareItemType(shareResult.channelType)));
                    // contentType is static module state, so the logged value is whatever the
                    // module last set, not something carried by this result.
                    jsonObject.put("content_type", ShareService.contentType.toString());
                    jsonObject.put("first_error_code", String.valueOf(gsdkError.getCode()));
                    jsonObject.put("first_error_msg", gsdkError.getMessage());
                    jsonObject.put("error_code", String.valueOf(gsdkError.getExtraErrorCode()));
                    jsonObject.put("error_msg", gsdkError.getExtraErrorMessage());
                    jsonObject.put("from", from);
                    // status is "1" on success and "0" otherwise, and codes are sent as strings.
                    jsonObject.put("status", gsdkError.isSuccess() ? "1" : "0");
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("share_result", jsonObject);
                } catch (Exception e) {
                    ShareService.logService.e("gsdk_share_service", "onShareResultEvent" + e.getLocalizedMessage());
                }
            }
        }
    }

    @Override
    public void onWillLaunchThirdAppEvent(com.bytedance.ug.sdk.share.api.panel.ShareChannelType shareChannelType) {

    }

}
