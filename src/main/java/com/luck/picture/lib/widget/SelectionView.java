/*
 * Draws a row of equal square indicator dots, one per item, painting the selected dot in one theme
 * colour and the rest in another. initConfig records the count and uses post to defer building the
 * dots until the view's measured height is known. Each dot is then sized from that height, and
 * setSelectedPosition repaints every dot as a fully rounded shape.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.R;

public class SelectionView extends LinearLayout {
    private int total = 0;
    /**
     * Both colours come from the SelectionView styleable attributes and default to 0, a fully
     * transparent ARGB colour, when unset.
     */
    private final int selectedBackground;
    private final int unSelectedBackground;

    public SelectionView(Context context) {
        this(context, null);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectionView, defStyle, 0);
        selectedBackground = typedArray.getColor(R.styleable.SelectionView_selectedBackground, 0);
        unSelectedBackground = typedArray.getColor(R.styleable.SelectionView_unselectedBackground, 0);
        typedArray.recycle();
    }

    /**
     * @param selectedIndex 当前选中的下标
     * @param totalCount    一共多少个
     */
    public void initConfig(int selectedIndex, int totalCount) {
        // total changes at once, but the children appear only when the posted runnable runs; a
        // setSelectedPosition call in between passes the range check but finds no children to
        // paint.
        total = totalCount;
        removeAllViews();
        this.post(() -> {
            for (int i = 0; i < totalCount; i++) {
                if (i == 0) {
                    // The first dot gets no left margin and each later dot a margin equal to the
                    // height, so the gap matches the dot size; with height 20 the dots start at x
                    // 0, 40 and 80.
                    addView(newInstanceChildView(0));
                } else {
                    addView(newInstanceChildView(getHeight()));
                }
            }
            setSelectedPosition(selectedIndex);
        });
    }

    public void setSelectedPosition(int position) {
        // Positions outside 0..total-1 are ignored and the current colours stay.
        if (position >= 0 && position < total) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (i == position) {
                    // A radius of half the height turns each square dot into a circle; height 20
                    // gives radius 10.
                    view.setBackground(getChildViewBackground(selectedBackground, getHeight() / 2));
                } else {
                    view.setBackground(getChildViewBackground(unSelectedBackground, getHeight() / 2));
                }
            }
        }
    }

    public View newInstanceChildView(int leftMargin) {
        View view = new ImageView(getContext());
        // The side length is this view's current height, which is 0 if this is called before
        // layout.
        LayoutParams layoutParams = new LayoutParams(getHeight(), getHeight());
        layoutParams.setMargins(leftMargin, 0, 0, 0);
        view.setLayoutParams(layoutParams);
        return view;
    }

    public Drawable getChildViewBackground(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }
}
