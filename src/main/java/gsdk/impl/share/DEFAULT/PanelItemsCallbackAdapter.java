/*
 * Lets a GSDK TTPanelItemsCallback edit, in place, the content UG is about to share. Both reset
 * hooks take the same steps in a fixed order, and UG sees the edits only because they are copied
 * back into the same ShareContent object it passed in. With no callback, the content is left
 * untouched.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

import java.util.List;

/**
 * UG 面板回调的桥接类。
 * <p>
 * 将 UG 的分享内容转换为 GSDK 的 TTShareModel，
 * 回调调用 GSDK 的 TTPanelItemsCallback，
 * 然后将 TTShareModel 填充回 UG 的分享内容中
 */
public class PanelItemsCallbackAdapter implements com.bytedance.ug.sdk.share.api.callback.PanelItemsCallback {

    private TTPanelItemsCallback callback;

    public PanelItemsCallbackAdapter(TTPanelItemsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void resetPanelItem(com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel sharePanel,
            List<List<com.bytedance.ug.sdk.share.api.panel.PanelItem>> list) {
    }

    @Override
    public void resetPanelItemOriginalData(com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        if (callback != null) {
            TTShareModel shareModel = PanelContentWrapper.toShareModel(shareContent);
            callback.resetPanelItemOriginalData(shareModel);
            // This must run after the callback; copying back any earlier would leave out the
            // callback's changes to the model.
            PanelContentWrapper.fillShareContent(shareModel, shareContent);
        }
    }

    @Override
    public void resetPanelItemServerData(com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent) {
        if (callback != null) {
            TTShareModel shareModel = PanelContentWrapper.toShareModel(shareContent);
            callback.resetPanelItemServerData(shareModel);
            // Same round trip as the original-data hook, applied to the server-data stage.
            PanelContentWrapper.fillShareContent(shareModel, shareContent);
        }
    }
}
