package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.share_ui.R;

/**
 * One item view of the panel; the view carries it as its tag.
 */
public class PanelItemViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView text;

    PanelItemViewHolder(View itemView) {
        super(itemView);
        // The views are looked up once here, so binding does no view search.
        icon = itemView.findViewById(R.id.share_panel_item_icon);
        text = itemView.findViewById(R.id.share_panel_item_text);
        itemView.setTag(this);
    }
}
