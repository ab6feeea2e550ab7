package com.bytedance.react.framework.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The floating debug button of an RN window: a small "RN" label that tells its listener of clicks.
 */
public class FloatingMagnetView extends FrameLayout {
    /**
     * Null until set, and clicks are dropped while it is null.
     */
    private MagnetViewListener mListener;

    public FloatingMagnetView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("RN");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        // The label fills the button, so its text stays centred at any size the parent gives.
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The label is not clickable, so touches on it fall through to this listener.
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(this);
            }
        });
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        mListener = listener;
    }
}
