package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.view.View;

import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;

import java.util.List;

/**
 * The view of a share panel; SharePanelPresenter drives it.
 */
public interface SharePanel {

    void initSharePanel(SharePanelConfig panelConfig, List<List<PanelItem>> panelItems, ItemClickListener listener);

    void show();

    void dismiss();

    boolean isShowing();

    void showLoadingView();

    void dismissLoadingView();

    interface ItemClickListener {
        /**
         * dismissPanel asks the listener to close the panel. GeneralSharePanel always passes true.
         */
        void onClick(View clickView, boolean dismissPanel, PanelItem item);

        /**
         * GeneralSharePanel calls this on every dismiss, whatever closed it.
         */
        void onDismiss();
    }
}
