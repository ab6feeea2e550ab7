/*
 * A white, vertically centered LinearLayout that shows a fixed "load resource error" message with
 * an error icon above it. The constructors only set orientation, gravity and background, so the
 * view stays empty until buildView is called with the size the icon should scale to. requestLayout
 * is also overridden to post a forced measure and layout pass at the view's current bounds.
 */
package com.bytedance.react.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.reactnative.sdk.R;

public class ReactLoadFailView extends LinearLayout {

    public ReactLoadFailView(Context context) {
        super(context);
        initView();
    }

    public ReactLoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReactLoadFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Each call appends another TextView, so it is meant to be called once after construction;
     * width and height only size the icon.
     */
    public void buildView(int width, int height) {
        int iconSize;
        // The icon side is half the smaller dimension; for example, 1080 by 1920 gives 1080 >> 1 =
        // 540 pixels.
        if (width < height) {
            iconSize = width >> 1;
        } else {
            iconSize = height >> 1;
        }
        TextView textView = new TextView(getContext());
        textView.setText("load resource error, please try again");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(dip2px(getContext(), 20), 0, dip2px(getContext(), 20), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.sign_paper_error);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without these
        // bounds the icon would have an empty size.
        drawable.setBounds(0, 0, iconSize, iconSize);

        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(dip2px(getContext(), 20));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(textView, layoutParams);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The posted pass runs on a later main-loop turn and re-measures and re-lays out the
        // children at the current exact width, height and position, without waiting for the parent
        // to start a pass.
        post(new Runnable() {
            @Override
            public void run() {
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        });
    }

    /**
     * Rounds to the nearest pixel; for example, 20 dp at density 2.75 gives 55 + 0.5 = 55.5, which
     * becomes 55. A null context gives 0.
     */
    private int dip2px(Context context, float dpValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
        return 0;
    }
}
