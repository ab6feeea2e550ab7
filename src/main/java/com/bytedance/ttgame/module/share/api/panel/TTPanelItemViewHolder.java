package com.bytedance.ttgame.module.share.api.panel;

import android.view.View;

/**
 * The view of one panel item, handed to the item when it is shown or clicked.
 */
public class TTPanelItemViewHolder {
    public View itemView;

    /**
     * Keeps the view as given; null is not checked.
     */
    public TTPanelItemViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
