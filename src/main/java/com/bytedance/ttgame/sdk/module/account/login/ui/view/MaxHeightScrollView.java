/*
 * A ScrollView that caps its own measured height at a pixel size read from the
 * gsdk_account_scrollview_max_height styleable, so content taller than the cap scrolls inside a
 * bounded box instead of making the view taller.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.bytedance.ttgame.module.account.impl.R;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Height cap in pixels; when the attribute is absent it is Integer.MAX_VALUE, which leaves the
     * parent's size unchanged.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }
    
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gsdk_account_scrollview_max_height);
        maxHeight = ta.getDimensionPixelSize(R.styleable.gsdk_account_scrollview_max_height_max_height, Integer.MAX_VALUE);
        ta.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's measure mode and shrinks only the size: a parent offering AT_MOST
        // 800px with a 500px cap measures the ScrollView as AT_MOST 500px, while a 300px offer
        // stays 300px.
        int maxHeightSpec = View.MeasureSpec.makeMeasureSpec(Math.min(
                View.MeasureSpec.getSize(heightMeasureSpec), maxHeight),
                View.MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, maxHeightSpec);
    }
}
