/*
 * The touch tile image view library's pager (com.alvabex.touchtileimageview, not
 * served by a registry): androidx's ViewPager; f is its page change listener.
 */
package com.alvabex.touchtileimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds no behavior to ViewPager. Both constructors pass straight through, so it works from code
 * and from layout XML.
 */
public class FixScrollJumpViewPager extends ViewPager {

    public FixScrollJumpViewPager(Context context) {
        super(context);
    }

    public FixScrollJumpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hears page scrolls and selections.
     */
    public interface f extends ViewPager.OnPageChangeListener {
    }
}
