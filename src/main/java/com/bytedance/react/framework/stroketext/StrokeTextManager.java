/*
 * Draws React Native text with an outline by keeping every styling prop in fields of this manager,
 * which are shared by all views it creates, rather than on each view. Before each view's update,
 * updateProperties loads that view's saved snapshot back into the fields. The base update then
 * runs the prop setters for the changed props, and after them onAfterUpdateTransaction. That
 * method fills in defaults for unset values and pushes the whole set to the view. Afterwards the
 * fields are snapshotted again for that view. Text, line height, decoration and font padding skip
 * the fields and go straight to the view.
 */
package com.bytedance.react.framework.stroketext;

import android.graphics.Color;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Props are kept in fields of this manager rather than on each view, and are only pushed to the
 * view in onAfterUpdateTransaction. The values of each view are saved after its update and put back
 * into the fields before its next update.
 */
public class StrokeTextManager extends SimpleViewManager<StrokeTextView> {

    public static final String REACT_CLASS = "RCTStrokeTextView";
    private static final String TAG = "StrokeTextManager";
    private String mFontFamily;
    private String mTextStyle;
    private float mOffsetX;
    private float mOffsetY;
    private int mShadowColor;
    private float mShadowRadius;
    private String mTextAlign;
    private String mTextAlignVertical;
    private int mStrokeColor;
    private int mStrokeWidth;
    private int mTextColor;
    private int mTextSize;
    private int mLeftPadding = 0;
    private int mRightPadding = 0;
    private int mTopPadding = 0;
    private int mBottomPadding = 0;
    /**
     * Holds a snapshot of each view's sixteen fields, in the order saveProps writes them. The weak
     * keys let an entry go once its view is no longer referenced elsewhere.
     */
    private final Map<StrokeTextView, Object[]> mViewProps = new WeakHashMap<>();

    public StrokeTextManager() {
        mTextStyle = "normal";
        mOffsetX = 0;
        mOffsetY = 0;
        mShadowColor = 0;
        mShadowRadius = 0;
        mTextAlign = "center";
        mTextAlignVertical = "center";
    }

    @Override
    protected StrokeTextView createViewInstance(@androidx.annotation.NonNull ThemedReactContext reactContext) {
        // Every field is reset here because the fields still hold whichever view was updated last.
        // Without this a new view would start with that view's props.
        mFontFamily = "";
        mTextStyle = "normal";
        mOffsetX = 0;
        mOffsetY = 0;
        mShadowColor = 0;
        mShadowRadius = 0;
        mTextAlign = "center";
        mTextAlignVertical = "center";
        mLeftPadding = 0;
        mTopPadding = 0;
        mRightPadding = 0;
        mBottomPadding = 0;

        // These values act as markers for unset: -1 for stroke width and text size, and 0 for text
        // color. onAfterUpdateTransaction replaces them with defaults.
        mShadowColor = -1;
        mStrokeWidth = -1;
        mTextSize = -1;
        mTextColor = 0;
        mStrokeColor = 0;
        StrokeTextView view = new StrokeTextView(reactContext);
        // Stores the fresh defaults so that the first updateProperties restores them instead of
        // another view's values.
        mViewProps.put(view, saveProps());
        return view;
    }

    @Override
    public void updateProperties(@androidx.annotation.NonNull StrokeTextView viewToUpdate, ReactStylesDiffMap props) {
        // Restoring first is what makes the shared fields per view, because the setters only
        // change props that are in the diff. For example, if view A has fontSize 30 and view B is
        // updated after it, A's next update with only a color change still applies 30.
        Object[] saved = mViewProps.get(viewToUpdate);
        if (saved != null) {
            restoreProps(saved);
        }
        super.updateProperties(viewToUpdate, props);
        // This is saved after the base update, which in React Native's ViewManager runs the
        // setters and then onAfterUpdateTransaction. So the snapshot also holds defaults filled in
        // there, such as text size 20 in place of -1.
        mViewProps.put(viewToUpdate, saveProps());
    }

    /**
     * Boxes the fields in a fixed order. The slot positions must match restoreProps exactly, since
     * its casts rely on each slot's type.
     */
    private Object[] saveProps() {
        return new Object[]{mFontFamily, mTextStyle, mOffsetX, mOffsetY, mShadowColor, mShadowRadius,
                mTextAlign, mTextAlignVertical, mStrokeColor, mStrokeWidth, mTextColor, mTextSize,
                mLeftPadding, mRightPadding, mTopPadding, mBottomPadding};
    }

    /**
     * Each cast unboxes the slot that saveProps filled from the same field, so reordering either
     * method alone throws ClassCastException or swaps values.
     */
    private void restoreProps(Object[] p) {
        mFontFamily = (String) p[0];
        mTextStyle = (String) p[1];
        mOffsetX = (Float) p[2];
        mOffsetY = (Float) p[3];
        mShadowColor = (Integer) p[4];
        mShadowRadius = (Float) p[5];
        mTextAlign = (String) p[6];
        mTextAlignVertical = (String) p[7];
        mStrokeColor = (Integer) p[8];
        mStrokeWidth = (Integer) p[9];
        mTextColor = (Integer) p[10];
        mTextSize = (Integer) p[11];
        mLeftPadding = (Integer) p[12];
        mRightPadding = (Integer) p[13];
        mTopPadding = (Integer) p[14];
        mBottomPadding = (Integer) p[15];
    }


    /**
     * Text, lineHeight, textDecorationLine and includeFontPadding go straight to the view instead
     * of through the saved fields.
     */
    @ReactProp(name = "text")
    public void setText(StrokeTextView strokeTextView, String text) {
        strokeTextView.setTextContent(text);
    }


    /**
     * Only keys that are present and non-null change an offset, and the doubles are narrowed to
     * float. A null map or a missing key keeps the value restored for this view.
     */
    @ReactProp(name = "textShadowOffset")
    public void setTextShadowOffset(StrokeTextView strokeTextView, ReadableMap offset) {
        if (offset != null) {
            if (offset.hasKey("width") && !offset.isNull("width")) {
                mOffsetX = (float) offset.getDouble("width");
            }
            if (offset.hasKey("height") && !offset.isNull("height")) {
                mOffsetY =  (float) offset.getDouble("height");
            }
        }
    }

    /**
     * If parsing throws, for example on an unrecognized color string, the error is logged and the
     * previous color stays.
     */
    @ReactProp(name = "color")
    public void setTextColor(StrokeTextView strokeTextView, String textColor) {
        try {
            mTextColor = Color.parseColor(textColor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Held until onAfterUpdateTransaction, where -1 still counts as unset and becomes 20.
     */
    @ReactProp(name = "fontSize")
    public void setFontSize(StrokeTextView strokeTextView, int fontSize) {
        mTextSize = fontSize;
    }

    @ReactProp(name = "fontWeight")
    public void setFontWeight(StrokeTextView strokeTextView, String fontWeight) {

    }

    /**
     * StrokeTextView.setTextStyle maps only normal, italic and bold; any other string falls back
     * to normal there.
     */
    @ReactProp(name = "fontStyle")
    public void setFontStyle(StrokeTextView strokeTextView, String style) {
        mTextStyle = style;
    }

    @ReactProp(name = "lineHeight")
    public void setLineHeight(StrokeTextView strokeTextView, int lineHeight) {
        strokeTextView.setLineHeight(lineHeight);
    }

    @ReactProp(name = "textAlign")
    public void setTextAlign(StrokeTextView strokeTextView, String textAlign) {
        mTextAlign = textAlign;
    }

    @ReactProp(name = "textDecorationLine")
    public void setTextDecorationLine(StrokeTextView strokeTextView, String line) {
        strokeTextView.setTextDecorationLine(line);
    }

    @ReactProp(name = "textShadowColor")
    public void setTextShadowColor(StrokeTextView strokeTextView, String shadowColor) {
        try {
            mShadowColor = Color.parseColor(shadowColor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @ReactProp(name = "fontFamily")
    public void setFontFamily(StrokeTextView strokeTextView, String family) {
        mFontFamily = family;
    }

    @ReactProp(name = "textShadowRadius")
    public void setTextShadowRadius(StrokeTextView strokeTextView, float textShadowRadius) {
        mShadowRadius = textShadowRadius;
    }

    @ReactProp(name = "includeFontPadding")
    public void setIncludeFontPadding(StrokeTextView strokeTextView, boolean includeFontPadding) {
        strokeTextView.setIncludeFontPadding(includeFontPadding);
    }

    @ReactProp(name = "textAlignVertical")
    public void textAlignVertical(StrokeTextView strokeTextView, String textAlignVertical) {
        mTextAlignVertical = textAlignVertical;
    }

    @ReactProp(name = "strokeColor")
    public void setStrokeColor(StrokeTextView strokeTextView, String strokeColor) {
        try {
            mStrokeColor = Color.parseColor(strokeColor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @ReactProp(name = "strokeWidth")
    public void setStrokeWidth(StrokeTextView strokeTextView, int strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    /**
     * Each side is read as a whole number from getInt and stays unchanged when its key is absent
     * or null. The values reach the view's setPadding at the end of the update.
     */
    @ReactProp(name = "strokePadding")
    public void setPadding(StrokeTextView strokeTextView, ReadableMap padding) {
        if (padding != null) {
            if (padding.hasKey("left") && !padding.isNull("left")) {
                mLeftPadding = padding.getInt("left");
            }
            if (padding.hasKey("top") && !padding.isNull("top")) {
                mTopPadding = padding.getInt("top");
            }
            if (padding.hasKey("right") && !padding.isNull("right")) {
                mRightPadding = padding.getInt("right");
            }
            if (padding.hasKey("bottom") && !padding.isNull("bottom")) {
                mBottomPadding = padding.getInt("bottom");
            }
            Log.d( TAG, "setPadding left = "+mLeftPadding+", mTopPadding = "+mTopPadding+", mRightPadding = "+mRightPadding+", mBottomPadding = "+mBottomPadding);
        }
    }

    /**
     * Runs once per update, after all setters. A text color of exactly 0 is replaced by white, and
     * fully transparent black also parses to 0.
     */
    @Override
    protected void onAfterUpdateTransaction(@androidx.annotation.NonNull StrokeTextView strokeTextView) {
        if (mTextColor == 0) {
            mTextColor = Color.parseColor("#FFFFFF");
        }
        strokeTextView.setTextContentColor(mTextColor);

        if (mStrokeWidth == -1) {
            mStrokeWidth = 0;
        }
        // Stroke width has to be pushed before text size, because StrokeTextView.setTextSize adds
        // a term derived from the current stroke width.
        strokeTextView.setStrokeWidth(mStrokeWidth);

        if (mTextSize == -1) {
            mTextSize = 20;
        }
        strokeTextView.setTextSize(mTextSize);

        strokeTextView.setStrokeColor(mStrokeColor);

        // Alignment, typeface, shadow and padding are applied from the fields on every update,
        // whether or not their props changed.
        strokeTextView.setGravity(mTextAlign, mTextAlignVertical);
        strokeTextView.setTextStyle(mFontFamily, mTextStyle);
        strokeTextView.setShadow(mShadowRadius, mOffsetX, mOffsetY, mShadowColor);
        strokeTextView.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);
    }

    @Override
    public void setBackgroundColor(@androidx.annotation.NonNull StrokeTextView view, int backgroundColor) {
        super.setBackgroundColor(view, backgroundColor);
    }


    /**
     * JavaScript looks up this native view by this name.
     */
    @androidx.annotation.NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }




}
