package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's share panel: a dialog at the bottom of the page with one row of items per group
 * and a cancel button.
 */
public class GeneralSharePanel extends Dialog implements SharePanel {
    protected SharePanelConfig mPanelContent;
    protected Window mWindow;
    protected View mRootView;
    /**
     * The list stays empty until initSharePanel, so a panel shown without it has no rows.
     */
    private List<List<PanelItem>> panelItems = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private ViewGroup rowsView;
    private View loadingView;

    public GeneralSharePanel(Activity activity) {
        super(activity);
    }

    @Override
    public void initSharePanel(SharePanelConfig panelConfig, List<List<PanelItem>> panelItems, ItemClickListener listener) {
        this.mPanelContent = panelConfig;
        this.panelItems = panelItems;
        this.itemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_share_panel);
        mWindow = getWindow();
        if (mWindow != null) {
            mWindow.setGravity(Gravity.BOTTOM);
            // The panel spans the full width at the bottom, only as high as its rows.
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The views come first, because initData adds its rows to the rowsView found here.
        initViews();
        initData();
    }

    protected void initViews() {
        mRootView = findViewById(R.id.share_panel_root);
        rowsView = findViewById(R.id.share_panel_rows);
        loadingView = findViewById(R.id.share_panel_loading);
        TextView cancel = findViewById(R.id.share_panel_cancel);
        // Without a config text, the cancel button keeps the layout's own text.
        if (mPanelContent != null && !TextUtils.isEmpty(mPanelContent.getCancelBtnText())) {
            cancel.setText(mPanelContent.getCancelBtnText());
        }
        cancel.setOnClickListener(v -> dismiss());
        // Any way the dialog closes, whether cancel, back or dismiss(), reaches the listener.
        setOnDismissListener(dialog -> {
            if (itemClickListener != null) {
                itemClickListener.onDismiss();
            }
        });
    }

    protected void initData() {
        int gap = getContext().getResources().getDimensionPixelSize(R.dimen.share_sdk_panel_item_gap);
        for (List<PanelItem> row : panelItems) {
            // A null or empty group gets no row, so no empty strip shows.
            if (row == null || row.isEmpty()) {
                continue;
            }
            // There is one horizontal list per group, added in group order.
            RecyclerView rowView = new RecyclerView(getContext());
            rowView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rowView.addItemDecoration(new ItemSpacingDecoration(gap, gap));
            rowView.setAdapter(new RowAdapter(row));
            rowsView.addView(rowView);
        }
    }

    @Override
    public void showLoadingView() {
        // A call before onCreate finds no view and does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<PanelItemViewHolder> {
        private final List<PanelItem> items;

        RowAdapter(List<PanelItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public PanelItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PanelItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_sdk_panel_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PanelItemViewHolder holder, int position) {
            final PanelItem item = items.get(position);
            // An icon id of 0 leaves the icon the view already has.
            if (item.getIconId() != 0) {
                holder.icon.setImageResource(item.getIconId());
            }
            // A non-zero text id wins over the string.
            holder.text.setText(item.getTextId() != 0 ? getContext().getString(item.getTextId()) : item.getTextStr());
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The panel passes true and leaves it to the listener to close the panel.
                    itemClickListener.onClick(v, true, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
