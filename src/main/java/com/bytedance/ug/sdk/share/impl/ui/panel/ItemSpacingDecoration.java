/*
 * Sets horizontal spacing between RecyclerView items: position 0 gets edgeGap on its left, each
 * item except the last gets gap on its right, and the last gets edgeGap on its right. Views whose
 * tag is not a PanelItemViewHolder get no offsets, and a single item gets edgeGap on both sides.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int gap;
    private int edgeGap;

    public ItemSpacingDecoration(int gap, int edgeGap) {
        this.gap = gap;
        this.edgeGap = edgeGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object tag = view.getTag();
        if (!(tag instanceof PanelItemViewHolder)) {
            return;
        }
        int position = ((PanelItemViewHolder) tag).getPosition();

        if (position == 0) {
            outRect.left = edgeGap;
        }

        if (position != state.getItemCount() - 1) {
            outRect.right = gap;
        } else {
            outRect.right = edgeGap;
        }
    }
}
