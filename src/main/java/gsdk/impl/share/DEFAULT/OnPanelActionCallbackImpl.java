/*
 * Bridges the share library's panel callback to the game-side OnTTPanelActionCallback. The library
 * calls onPanelClick, onPanelShow and onPanelDismiss, and each call is logged and forwarded to the
 * wrapped callback. Clicks and cancelled dismissals also send analytics events through
 * IMainInternalService.sendLog. The TTShareModel given at construction is the same object
 * PanelContentWrapper uses to build the panel's content, so a DOUYIN click can change its strategy
 * in place.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.ShareInnerTools;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;

import org.json.JSONObject;

public class OnPanelActionCallbackImpl implements com.bytedance.ug.sdk.share.api.callback.OnPanelActionCallback {

    /**
     * May be null. Show and dismiss then do nothing at all, while a click still logs and still
     * sends its analytics event.
     */
    private OnTTPanelActionCallback actionCallback;
    /**
     * The caller's reference is kept, so the strategy change on a DOUYIN click is visible to
     * anyone else holding this model.
     */
    private TTShareModel shareModel = null;

    public OnPanelActionCallbackImpl(OnTTPanelActionCallback onTTPanelActionCallback,TTShareModel model) {
        this.actionCallback = onTTPanelActionCallback;
        this.shareModel = model;
    }

    @Override
    public void onPanelClick(com.bytedance.ug.sdk.share.api.panel.PanelItem panelItem) {

        ShareService.logService.d("gsdk_share_service","OnPanelActionCallbackImpl.onPanelClick: " + com.bytedance.ug.sdk.share.api.panel.ShareChannelType.getShareChannelName((com.bytedance.ug.sdk.share.api.panel.ShareChannelType) panelItem.getItemType()));

        if (actionCallback != null) {
            actionCallback.onPanelClick(new PanelItemAdapter(panelItem));
        }

        // Only the DOUYIN channel forces the model's strategy to "sdk"; other channels keep
        // whatever strategy the model already carries.
        if(panelItem.getItemType() == com.bytedance.ug.sdk.share.api.panel.ShareChannelType.DOUYIN){
            if(shareModel!=null) {
                shareModel.setShareStrategy("sdk");
            }
        }

        // Any exception while building or sending the event, such as a null
        // ShareService.contentType, is caught and only printed, so it never interrupts the click.
        try {
             JSONObject clickPanelParam = new JSONObject();
             clickPanelParam.put("channel", com.bytedance.ug.sdk.share.api.panel.ShareChannelType.getShareChannelName((com.bytedance.ug.sdk.share.api.panel.ShareChannelType) panelItem.getItemType()));
             clickPanelParam.put("content_type",ShareService.contentType.toString());
             clickPanelParam.put("from","panel");
             //点击某个面板
             ModuleManager.INSTANCE.getService(IMainInternalService.class)
                     .sendLog("click_share", clickPanelParam);
         } catch (Exception e) {
             e.printStackTrace();
         }


    }

    @Override
    public void onPanelShow() {
        if (actionCallback != null) {

            ShareService.logService.d("gsdk_share_service","OnPanelActionCallbackImpl.onPanelShow");
            actionCallback.onPanelShow();
        }
    }

    @Override
    public void onPanelDismiss(boolean isClickShare) {
        // Because this guard wraps the whole body, a missing callback also suppresses the cancel
        // result and the cancel analytics event.
        if (actionCallback != null) {

            ShareService.logService.d("gsdk_share_service","OnPanelActionCallbackImpl.onPanelDismiss: " + isClickShare);
            actionCallback.onPanelDismiss(isClickShare);

            // When isClickShare is false the dismiss is also reported as a cancellation:
            // onPanelDismiss runs first, then onPanelDismissByShareCanel, then the log.
            if (!isClickShare) {
                // Code 10001 is converted by ShareInnerTools.convertCode with null for both extra
                // arguments, and the TTShareResult carries that error with a null second argument.
                GSDKError error = ShareInnerTools.convertCode(10001, null, null);
                TTShareResult ttShareResult = new TTShareResult(error, null);
                actionCallback.onPanelDismissByShareCanel(ttShareResult);
                //取消分享时，用于上报日志
                try {
                     JSONObject clickPanelCancelParam = new JSONObject();
                     clickPanelCancelParam.put("content_type",ShareService.contentType.toString());
                     clickPanelCancelParam.put("from","panel");
                     ModuleManager.INSTANCE.getService(IMainInternalService.class)
                             .sendLog("cancel_share_panel", clickPanelCancelParam);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
            }
        }
    }

    /**
     * Always returns false, without reading the item, the content or the continue callback.
     */
    @Override
    public boolean interceptPanelClick(com.bytedance.ug.sdk.share.api.panel.PanelItem panelItem, com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent, com.bytedance.ug.sdk.share.api.callback.ShareContinueCallback shareContinueCallback) {
        return false;
    }
}
