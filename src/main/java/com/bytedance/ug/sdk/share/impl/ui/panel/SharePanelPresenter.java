/*
 * Drives a share panel. The constructor stamps panel and resource ids and a share token onto the
 * configured content, builds the item list for the panel id, lets the config's items callback
 * rewrite it, and hands it with a click listener to the SharePanel. show() displays the panel and,
 * when enabled, starts a share-info request whose results are collected in shareInfos. A click
 * clones the content, merges matching share info into the clone, offers it to the action callback
 * for interception and otherwise dispatches it to the item. Clicks made while the request is in
 * flight are parked and replayed when it succeeds or fails.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.ug.sdk.share.api.callback.ShareContinueCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.PanelItemType;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventMonitor;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.utils.ShareTokenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SharePanelPresenter {

    protected WeakReference<Activity> activityRef;
    protected ShareContent shareContent;
    protected SharePanelConfig panelConfig;

    /**
     * Set on item click and passed to onPanelDismiss, so the callback can tell a dismiss after a
     * click from a plain close.
     */
    private boolean panelClicked;
    private View clickedView;
    private SharePanel.ItemClickListener itemClickListener;
    private SharePanel sharePanel;

    /**
     * True from the share-info request until one of its callbacks runs; clicks arriving meanwhile
     * are parked rather than handled.
     */
    private volatile boolean loading = false;
    /**
     * With pendingItem and clickedView this holds one parked click; a second click during loading
     * overwrites the first.
     */
    private volatile boolean pendingItemClick = false;
    private PanelItem pendingItem;
    /**
     * Filled from successful share-info responses with null entries skipped; applyShareInfo and
     * applyTokenInfo each take the first matching entry.
     */
    private List<ShareInfo> shareInfos;

    /**
     * With a null config or null content the constructor stops early, so the panel is not
     * initialised and activityRef, shareInfos and the listener stay unset.
     */
    public SharePanelPresenter(SharePanelConfig panelConfig, SharePanel sharePanel) {
        this.sharePanel = sharePanel;
        this.panelConfig = panelConfig;
        if (this.panelConfig == null) {
            return;
        }

        shareContent = panelConfig.getShareContent();
        if (shareContent == null) {
            return;
        }

        shareContent.setPanelId(panelConfig.getPanelId());
        shareContent.setResourceId(panelConfig.getResourceId());

        // Applied once to the shared content; each click later works on a clone of it.
        ShareTokenUtils.appendShareToken(shareContent);

        activityRef = new WeakReference<>(panelConfig.getActivity());
        shareInfos = new ArrayList<>();
        itemClickListener = new SharePanel.ItemClickListener() {
            @Override
            public void onClick(View clickView, boolean dismissPanel, final PanelItem item) {
                ShareEventMonitor.mPanelClickTime = System.currentTimeMillis();
                if (SharePanelPresenter.this.panelConfig.getOnPanelActionCallback() != null) {
                    SharePanelPresenter.this.panelConfig.getOnPanelActionCallback().onPanelClick(item);
                }
                panelClicked = true;
                clickedView = clickView;
                // While loading, the dismissPanel flag of this click is not kept; the replay
                // passes true instead.
                if (loading) {
                    // 分享信息仍在请求中，先显示加载并记下本次点击
                    if (sharePanel != null) {
                        sharePanel.showLoadingView();
                    }
                    pendingItem = item;
                    pendingItemClick = true;
                } else {
                    handleItemClick(clickView, dismissPanel, item);
                }
            }

            @Override
            public void onDismiss() {
                if (SharePanelPresenter.this.panelConfig.getOnPanelActionCallback() != null) {
                    SharePanelPresenter.this.panelConfig.getOnPanelActionCallback().onPanelDismiss(panelClicked);
                }
            }
        };

        // The panel takes a list of groups; the manager's items for this panel id form the single
        // initial group, and resetPanelItem is passed that mutable list before initSharePanel
        // reads it.
        List<PanelItem> panelItems = ShareManager.getInstance().getPanelItems(panelConfig.getPanelId());
        List<List<PanelItem>> panelItemGroup = new ArrayList<>();
        panelItemGroup.add(panelItems);

        if (panelConfig.getPanelItemsCallback() != null) {
            panelConfig.getPanelItemsCallback().resetPanelItem(this.sharePanel, panelItemGroup);
        }

        this.sharePanel.initSharePanel(panelConfig, panelItemGroup, itemClickListener);
    }

    /**
     * Dismisses only while the activity is alive and the panel is showing; anything thrown by the
     * panel's dismiss is swallowed.
     */
    public void dismiss() {
        final Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (sharePanel != null && sharePanel.isShowing()) {
                try {
                    sharePanel.dismiss();
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Changes below go to the object returned by shareContent.clone(), not to the field itself; a
     * null item is ignored.
     */
    private void handleItemClick(final View clickView, final boolean dismissPanel, final PanelItem item) {
        if (item == null) {
            return;
        }

        ShareContent tempShareModel = shareContent.clone();
        PanelItemType itemType = item.getItemType();
        // Share channels get server share info for their own channel; any other item type is
        // treated as a custom button and only gets token info.
        if (itemType instanceof ShareChannelType) {
            // Measures from the time stored at click; for a click replayed after loading this
            // includes the wait for share info.
            ShareEventMonitor.monitorPanelClick(0, System.currentTimeMillis() - ShareEventMonitor.mPanelClickTime);

            // 分享渠道点击
            ShareChannelType madeShareType = (ShareChannelType) itemType;
            tempShareModel.setShareChannelType(madeShareType);

            if (panelConfig.getPanelItemsCallback() != null) {
                panelConfig.getPanelItemsCallback().resetPanelItemOriginalData(tempShareModel);
            }

            // The two items-callback hooks see the content before and after this merge.
            final ShareContent readyShareModel = applyShareInfo(tempShareModel);

            if (panelConfig.getPanelItemsCallback() != null) {
                panelConfig.getPanelItemsCallback().resetPanelItemServerData(readyShareModel);
            }

            // continueExecute posts the dispatch to the main looper whatever thread calls it.
            ShareContinueCallback continueCallback = new ShareContinueCallback() {
                @Override
                public void continueExecute(final ShareContent shareModel) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchItemClick(item, clickView, shareModel);
                        }
                    });
                }
            };

            if (readyShareModel.getShareChanelType() != ShareChannelType.COPY_LINK) {
                // 非复制链接时追加分享token
                ShareTokenUtils.appendShareToken(readyShareModel, readyShareModel.getShareToken());
            }

            // Dispatches directly unless an action callback exists and returns true from
            // interceptPanelClick; then dispatch in this branch happens only through
            // continueCallback.
            if (panelConfig.getOnPanelActionCallback() == null
                    || !panelConfig.getOnPanelActionCallback().interceptPanelClick(item,
                    readyShareModel, continueCallback)) {
                dispatchItemClick(item, clickView, readyShareModel);
            }
            // Reported whether or not the click was intercepted.
            ShareEventReporter.sendShareChannelClick(readyShareModel, true);
        } else {
            if (panelConfig.getPanelItemsCallback() != null) {
                panelConfig.getPanelItemsCallback().resetPanelItemOriginalData(tempShareModel);
            }

            // Unlike the channel branch, the token is appended before share info is applied.
            if (tempShareModel.getShareChanelType() != ShareChannelType.COPY_LINK) {
                // 非复制链接时追加分享token
                ShareTokenUtils.appendShareToken(tempShareModel, tempShareModel.getShareToken());
            }

            // 自定义按钮点击
            final ShareContent readyShareModel = applyTokenInfo(tempShareModel);

            ShareContinueCallback continueCallback = new ShareContinueCallback() {
                @Override
                public void continueExecute(final ShareContent shareModel) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchItemClick(item, clickView, shareModel);
                        }
                    });
                }
            };

            if (panelConfig.getOnPanelActionCallback() == null
                    || !panelConfig.getOnPanelActionCallback().interceptPanelClick(item,
                    readyShareModel, continueCallback)) {
                dispatchItemClick(item, clickView, readyShareModel);
            }
            // Custom items also reset the manager's share event callback, and their click event
            // carries the item's text.
            ShareManager.getInstance().resetShareEventCallback();
            ShareEventReporter.sendShareChannelClick(readyShareModel, false, item.getTextStr());
        }

        if (dismissPanel) {
            dismiss();
        }
    }

    /**
     * Does nothing once the activity has been garbage collected.
     */
    protected void dispatchItemClick(PanelItem item, View clickView, ShareContent shareContent) {
        Context context = activityRef.get();
        if (context != null) {
            item.onItemClick(context, clickView, shareContent);
        }
    }

    /**
     * Returns false without showing when the activity is gone or finishing; otherwise shows the
     * panel, notifies the callback, may request share info, reports the show and returns true.
     */
    public boolean show() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (sharePanel != null) {
            sharePanel.show();
        }

        if (panelConfig.getOnPanelActionCallback() != null) {
            panelConfig.getOnPanelActionCallback().onPanelShow();
        }

        // The request needs both the global switch and the panel not opting out.
        if (ShareConfig.getInstance().isEnableGetShareInfo() && !panelConfig.isDisableGetShareInfo()) {
            // 开启请求分享信息
            requestShareInfo();
        }

        ShareEventReporter.sendShowPanelEvent(shareContent);

        return true;
    }

    /**
     * Success and failure both clear loading and replay a parked click, so after a failed request
     * the click still proceeds, only without server share info.
     */
    private void requestShareInfo() {
        ShareInfoCallback shareInfoCallback = new ShareInfoCallback() {
            @Override
            public void onSuccess(List<ShareInfo> result) {
                loading = false;
                if (result != null) {
                    for (ShareInfo info : result) {
                        if (info != null) {
                            shareInfos.add(info);
                        }
                    }
                }
                if (pendingItemClick) {
                    if (sharePanel != null) {
                        sharePanel.dismissLoadingView();
                    }
                    // Replay always dismisses the panel, since the parked click's own dismissPanel
                    // flag was not kept.
                    handleItemClick(clickedView, true, pendingItem);
                    pendingItemClick = false;
                }
            }

            @Override
            public void onFailed() {
                loading = false;
                if (pendingItemClick) {
                    if (sharePanel != null) {
                        sharePanel.dismissLoadingView();
                    }
                    handleItemClick(clickedView, true, pendingItem);
                    pendingItemClick = false;
                }
            }
        };
        ShareManager.getInstance().getShareInfo(panelConfig.getPanelId(), panelConfig.getResourceId(),
                shareContent.getShareToken(), shareContent, panelConfig.getRequestData(), shareInfoCallback);
        // Clicks after this point are parked until a callback clears the flag.
        loading = true;
    }

    /**
     * Returns null when the input or its channel type is null, the input itself when no entry
     * matches, else what applyToShareModel builds; e.g. with entries for WX and QQ and a QQ click,
     * the QQ entry is applied.
     */
    protected ShareContent applyShareInfo(ShareContent shareContent) {
        if (shareContent == null) {
            return null;
        }

        ShareChannelType currentShareType = shareContent.getShareChanelType();
        if (currentShareType == null) {
            return null;
        }

        ShareContent readyShareContent = shareContent;
        for (ShareInfo shareInfo : shareInfos) {
            // Entries whose channel string does not map to a type give null and are skipped.
            ShareChannelType type = ShareChannelType.getShareItemType(shareInfo.getChannel());
            if (type != null && type == currentShareType) {
                // 找到分享信息
                readyShareContent = ShareInfo.applyToShareModel(shareInfo, shareContent);
                break;
            }
        }

        return readyShareContent;
    }

    /**
     * Ignores the item's channel: the first entry mapping to WX, WX_TIMELINE, QQ or QZONE supplies
     * token info via applyTokenToShareModel; with no such entry the input comes back unchanged.
     */
    private ShareContent applyTokenInfo(ShareContent shareContent) {
        if (shareContent == null) {
            return null;
        }

        ShareContent readyShareContent = shareContent;
        for (ShareInfo shareInfo : shareInfos) {
            ShareChannelType type = ShareChannelType.getShareItemType(shareInfo.getChannel());
            if (type == ShareChannelType.WX || type == ShareChannelType.WX_TIMELINE || type == ShareChannelType.QQ || type == ShareChannelType.QZONE) {
                readyShareContent = ShareInfo.applyTokenToShareModel(shareInfo, shareContent);
                break;
            }
        }

        return readyShareContent;
    }
}
