/*
 * Draws text with an outline. The base TextView lays the text out as usual but draws it
 * transparent. onDraw then paints each laid-out line twice with the view's own paint: first as a
 * stroke with an optional shadow, then as a fill in the text color. The setters only store values
 * in fields or change that shared paint, and take effect on the next draw. StrokeTextManager calls
 * them after each props update.
 */
package com.bytedance.react.framework.stroketext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.react.framework.utils.notchutil.utils.ScreenUtil;
import com.facebook.react.views.text.ReactFontManager;

/**
 * 带描边的TextView控件
 * 继承自AppCompatTextView
 */
public class StrokeTextView extends AppCompatTextView {

    private int mStrokeWidth;
    private Paint mPaint;
    private int mTextColor;
    private int mStrokeColor;
    private float mShadowRadius;
    private float mShadowOffsetX;
    private float mShadowOffsetY;
    private int mShadowColor;

    public StrokeTextView(Context context) {
        super(context);
        mStrokeWidth = 0;
        mShadowRadius = 0;
        mShadowOffsetX = 0;
        mShadowOffsetY = 0;
        mShadowColor = 0;
        init(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mPaint is the TextView's own paint, so a typeface set on it also affects how the base class
     * measures and draws.
     */
    private void init(Context context) {
        mPaint = getPaint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public void setShadow(float radius, float shadowOffsetX, float shadowOffsetY, int shadowColor) {
        mShadowRadius = radius;
        mShadowOffsetX = shadowOffsetX;
        mShadowOffsetY = shadowOffsetY;
        mShadowColor = shadowColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Zero alpha makes the base class draw invisible text. Its layout, background and padding
        // still apply, but only the two passes below show.
        setTextColor(0);
        super.onDraw(canvas);
        Layout layout = getLayout();
        String currentText = getText().toString();
        // Each line comes from the layout's own line breaks, so wrapping matches what the base
        // class measured.
        for (int i = 0; i < layout.getLineCount(); i++) {
            String lineText = currentText.substring(layout.getLineStart(i), layout.getLineEnd(i));
            float lineLeft = layout.getLineLeft(i);
            int lineBaseline = layout.getLineBaseline(i);

            // 画出描边文字，描边的厚度为mStrokeWidth
            mPaint.setColor(mStrokeColor);
            // Round joins keep the outline smooth at the sharp corners of glyphs.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setShadowLayer(mShadowRadius, mShadowOffsetX, mShadowOffsetY, mShadowColor);
            // The x position is shifted right by the stroke width. For example, lineLeft 0, total
            // left padding 10 and stroke width 4 put the line at x 14.
            canvas.drawText(lineText, lineLeft + getTotalPaddingLeft()+ mStrokeWidth,
                    lineBaseline+getTotalPaddingTop(), mPaint);

            // The fill is drawn over the stroke so it covers the inner half of the outline. The
            // shadow is cleared first so that only the stroke pass casts one.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            mPaint.clearShadowLayer();
            canvas.drawText(lineText, lineLeft + getTotalPaddingLeft() + mStrokeWidth, lineBaseline+getTotalPaddingTop(), mPaint);
        }
    }


    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
    }

    public void setTextContent(String text) {
        setText(text);
    }

    public void setTextContentColor(int color) {
        mTextColor = color;
    }

    /**
     * The size is in sp and includes ScreenUtil.px2dip of the current stroke width. So the stroke
     * width has to be set before this is called.
     */
    public void setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size + ScreenUtil.px2dip(getContext(), mStrokeWidth));
    }

    /**
     * An unknown or empty horizontal value keeps center. Any vertical value other than top or
     * bottom, including empty, centers vertically. For example, right and top give Gravity.RIGHT |
     * Gravity.TOP.
     */
    public void setGravity(String align, String alignVertical) {
        int result = Gravity.CENTER_HORIZONTAL;
        if (!TextUtils.isEmpty(align)) {
            switch (align) {
                case "left":
                    result = Gravity.LEFT;
                    break;
                case "center":
                    result = Gravity.CENTER_HORIZONTAL;
                    break;
                case "right":
                    result = Gravity.RIGHT;
                    break;
            }
        }
        if (!TextUtils.isEmpty(alignVertical)) {
            switch (alignVertical) {
                case "top":
                    result = result|Gravity.TOP;
                    break;
                case "bottom":
                    result = result|Gravity.BOTTOM;
                    break;
                case "center":
                default:
                    result = result|Gravity.CENTER_VERTICAL;
                    break;
            }
        } else {
            result = result|Gravity.CENTER_VERTICAL;
        }

        setGravity(result);
    }

    /**
     * Style strings other than normal, italic and bold give Typeface.NORMAL. The typeface from
     * ReactFontManager is set on the paint directly.
     */
    public void setTextStyle(String family, String style) {

        int textStyle = Typeface.NORMAL;
        switch (style) {
            case "normal":
                textStyle = Typeface.NORMAL;
                break;
            case "italic":
                textStyle = Typeface.ITALIC;
                break;
            case "bold":
                textStyle = Typeface.BOLD;
                break;
        }

        Typeface typeface = ReactFontManager.getInstance().getTypeface(family, textStyle, getContext().getAssets());
        mPaint.setTypeface(typeface);
    }

    /**
     * Strings other than the three listed leave the paint flags as they are.
     */
    public void setTextDecorationLine(String line) {
        switch (line) {
            case "underline":
                mPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case "line-through":
                mPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case "underline line-through":
                mPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }
    }

}
