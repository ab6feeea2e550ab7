/*
 * Works in the opposite direction to ShareEventCallbackAdapter: it implements the GSDK
 * TTShareEventCallback and forwards each event to a UG ShareEventCallback. On the way it turns a
 * TTShareResult into a ShareResult and a TTShareModel into ShareContent. Its four static mappers
 * convert permission types and download statuses between the two enum families, and the adapter
 * uses the to-GSDK pair, so both directions keep their mappings in this one class. Each mapper
 * returns null for a value it does not list, and forwarding is skipped when no UG callback is set.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

public class ShareEventCallbackBridge implements TTShareEventCallback {

    private com.bytedance.ug.sdk.share.api.callback.ShareEventCallback callback;

    public ShareEventCallbackBridge(com.bytedance.ug.sdk.share.api.callback.ShareEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onShareResultEvent(TTShareResult ttShareResult) {
        if (callback != null) {
            // The channel is matched by key: TTShareItemType.getChannel gives the channel key, and
            // ShareChannelType.getShareItemType looks up the UG type from it; only the main error
            // code goes into the constructor.
            com.bytedance.ug.sdk.share.api.entity.ShareResult result = new com.bytedance.ug.sdk.share.api.entity.ShareResult(ttShareResult.error.getCode(), com.bytedance.ug.sdk.share.api.panel.ShareChannelType.getShareItemType(TTShareItemType.getChannel(ttShareResult.shareType)));
            result.errorMsg = ttShareResult.error.getMessage();
            // The transaction, detail code and extra bundle are carried over field by field onto
            // the UG result.
            result.transaction = ttShareResult.transaction;
            result.detailErrorCode = ttShareResult.detailErrorCode;
            result.extraBundle = ttShareResult.extraBundle;
            callback.onShareResultEvent(result);
        }
    }

    @Override
    public void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel shareModel, String permission) {
        if (callback != null) {
            // Content is rebuilt from the model for each event through PanelContentWrapper, the
            // same helper the adapter uses in the other direction.
            com.bytedance.ug.sdk.share.api.entity.ShareContent content = PanelContentWrapper.toShareContent(shareModel, "");
            callback.onPermissionEvent(toUgPermissionType(permissionType), content, permission);
        }
    }

    @Override
    public void onDownloadEvent(TTShareDownloadStatus downloadStatus, String url, TTShareModel shareModel) {
        if (callback != null) {
            com.bytedance.ug.sdk.share.api.entity.ShareContent content = PanelContentWrapper.toShareContent(shareModel, "");
            callback.onDownloadEvent(toUgDownloadStatus(downloadStatus), url, content);
        }
    }

    /**
     * Maps SHOW, DENIED and GRANTED to the UG constants of the same name; a null argument makes
     * the switch throw NullPointerException, so callers must pass a value.
     */
    public static com.bytedance.ug.sdk.share.api.entity.PermissionType toUgPermissionType(TTSharePermissionType permissionType) {
        com.bytedance.ug.sdk.share.api.entity.PermissionType type = null;
        switch (permissionType) {
            case SHOW:
                type = com.bytedance.ug.sdk.share.api.entity.PermissionType.SHOW;
                break;
            case DENIED:
                type = com.bytedance.ug.sdk.share.api.entity.PermissionType.DENIED;
                break;
            case GRANTED:
                type = com.bytedance.ug.sdk.share.api.entity.PermissionType.GRANTED;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Inverse of toUgPermissionType, used by ShareEventCallbackAdapter for UG permission events;
     * unlisted values give null, and a null argument throws.
     */
    public static TTSharePermissionType toTtPermissionType(com.bytedance.ug.sdk.share.api.entity.PermissionType permissionType) {
        TTSharePermissionType type = null;
        switch (permissionType) {
            case SHOW:
                type = TTSharePermissionType.SHOW;
                break;
            case DENIED:
                type = TTSharePermissionType.DENIED;
                break;
            case GRANTED:
                type = TTSharePermissionType.GRANTED;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * START, FAILED, SUCCESS and CANCELED map across by name, so UG CANCELED becomes
     * TTShareDownloadStatus.CANCELED; any other value returns null.
     */
    public static TTShareDownloadStatus toTtDownloadStatus(com.bytedance.ug.sdk.share.api.entity.DownloadStatus downloadStatus) {
        TTShareDownloadStatus status = null;
        switch (downloadStatus) {
            case START:
                status = TTShareDownloadStatus.START;
                break;
            case FAILED:
                status = TTShareDownloadStatus.FAILED;
                break;
            case SUCCESS:
                status = TTShareDownloadStatus.SUCCESS;
                break;
            case CANCELED:
                status = TTShareDownloadStatus.CANCELED;
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * Inverse of toTtDownloadStatus, used when GSDK download events are relayed to UG; it has the
     * same null rules.
     */
    public static com.bytedance.ug.sdk.share.api.entity.DownloadStatus toUgDownloadStatus(TTShareDownloadStatus downloadStatus) {
        com.bytedance.ug.sdk.share.api.entity.DownloadStatus status = null;
        switch (downloadStatus) {
            case START:
                status = com.bytedance.ug.sdk.share.api.entity.DownloadStatus.START;
                break;
            case FAILED:
                status = com.bytedance.ug.sdk.share.api.entity.DownloadStatus.FAILED;
                break;
            case SUCCESS:
                status = com.bytedance.ug.sdk.share.api.entity.DownloadStatus.SUCCESS;
                break;
            case CANCELED:
                status = com.bytedance.ug.sdk.share.api.entity.DownloadStatus.CANCELED;
                break;
            default:
                break;
        }
        return status;
    }
}
