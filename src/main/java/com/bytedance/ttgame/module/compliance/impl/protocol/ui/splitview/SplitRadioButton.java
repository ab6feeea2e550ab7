/*
 * A radio button that, after its first layout, rewraps its own text by inserting explicit line
 * breaks wherever the next character would overflow the available width. Each constructor
 * registers the button as a global-layout listener. The first callback removes that listener,
 * computes the split text, sets it, and changes the gravity when the result spans more than one
 * line.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.ui.splitview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatRadioButton;

public class SplitRadioButton extends AppCompatRadioButton implements ViewTreeObserver.OnGlobalLayoutListener {

    private boolean enabled = true;

    public SplitRadioButton(Context context) {
        super(context);
        registerLayoutListener();
    }

    public SplitRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public SplitRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    /**
     * 设置是否可用
     *
     * @param enabled 是否可用
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // 去掉默认的禁用效果
    }

    /**
     * 注册布局监听器
     */
    private void registerLayoutListener() {
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    /**
     * 拆分文本
     *
     * @param textView 控件View
     * @return 返回拆分后的文本
     */
    private String splitText(AppCompatRadioButton textView) {
        // The available width is the view width minus the horizontal padding. When this is zero or
        // less, for example before layout, null is returned and onGlobalLayout leaves the text
        // unchanged.
        float maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (maxWidth <= 0)
            return null;

        String text = textView.getText().toString();
        StringBuilder builder = new StringBuilder();
        Paint textPaint = textView.getPaint();
        // startIndex is the first character of the current output line. The width check measures
        // the text from there to index inclusive.
        int startIndex = 0;
        for (int index = 0; index < text.length(); ++index) {
            char chr = text.charAt(index);
            if (startIndex == index && chr == ' ') {
                startIndex++;
                continue;//去掉换行的首空格
            }
            float textWidth = textPaint.measureText(String.valueOf(text.substring(startIndex, index + 1)));
            // 行首字符即使超宽也直接放入，避免反复换行
            if (textWidth <= maxWidth || startIndex == index) {
                builder.append(chr);
            } else {
                builder.append("\n");
                // Example with maxWidth 100: "ab" fits, but "abc" measures 110, so a newline is
                // appended. startIndex takes the old index 2 and index drops to 1. The loop's
                // increment then revisits 'c' as the first character of the new line, where the
                // startIndex == index branch appends it.
                startIndex = index--;
            }
        }
        return builder.toString();
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that later layouts, including one caused by setText,
        // don't split the text again.
        SplitRadioButton.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String newText = splitText(SplitRadioButton.this);
        // A null or empty result leaves the original text and gravity untouched.
        if (!TextUtils.isEmpty(newText)) {
            SplitRadioButton.this.setText(newText);
            // 如果字符被拆分了，则要修改字符的对齐方式，否则看起来布局还是很乱，没有整齐的向左对齐
            if (SplitRadioButton.this.getLineCount() > 1) {
                // 对其方式选择左对齐
                SplitRadioButton.this.setGravity(2);
            }
        }
    }

}
