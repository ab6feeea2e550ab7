/*
 * A radio button that rewraps its label once, after its first global layout, by inserting line
 * breaks wherever the measured text would overflow the available width. Every constructor
 * registers the layout listener. The listener removes itself and then asks wrapText for the new
 * label. Wrapping works character by character with the button's own Paint, so breaks can fall
 * inside words, and spaces at the start of a line are dropped.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 多选框选项 文案自适应换行
 */
public class WrappingRadioButton extends AppCompatRadioButton implements ViewTreeObserver.OnGlobalLayoutListener {
    private boolean enabled = true;

    public WrappingRadioButton(Context context) {
        super(context);
        registerLayoutListener();
    }

    public WrappingRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public WrappingRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    @Override
    public void setEnabled(boolean enabled) {
        //只记录状态，不调用父类
        this.enabled = enabled;
    }

    //注册布局更改监听
    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 文案换行
     */
    private String wrapText(AppCompatRadioButton button) {
        //如果可用宽度不大于0
        float fullWidth = button.getWidth() - button.getPaddingLeft() - button.getPaddingRight();
        // Before the view is measured its width is 0, so this returns null and onGlobalLayout
        // keeps the original text.
        if (fullWidth <= 0) {
            return null;
        }

        String originText = button.getText().toString();
        StringBuilder builder = new StringBuilder();

        Paint paint = button.getPaint();

        // startPosition marks where the current output line begins in the original text, and
        // position walks through it one character at a time.
        for (int startPosition = 0, position = 0; position < originText.length(); position++) {
            char nextChar = originText.charAt(position);

            // A space at the start of a line is skipped without being appended, so no line begins
            // with a space.
            if (startPosition == position && nextChar == ' ') {
                startPosition++;
                continue;
            }

            String instantTxt = originText.substring(startPosition, position + 1);

            float instantTxtWidth = paint.measureText(String.valueOf(instantTxt));

            //行首单个字符已超宽时仍追加该字符
            if (instantTxtWidth <= fullWidth || startPosition == position) {
                builder.append(nextChar);
            } else {
                // On overflow a newline is written, the new line starts at this character, and
                // position steps back so the loop retries it. With room for 'ab' but not 'ab ',
                // 'ab cd' becomes 'ab\ncd', because the retried space then opens a line and is
                // skipped.
                builder.append("\n");

                startPosition = position;
                position -= 1;
            }
        }

        return builder.toString();
    }

    //布局更改监听 重设多选框文案
    @Override
    public void onGlobalLayout() {
        // Removed first, so the relayout that setText causes does not wrap the already wrapped
        // text again.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String wrappedText = wrapText(this);//文案换行
        // Both null (no width yet) and empty text leave the label unchanged.
        if (!TextUtils.isEmpty(wrappedText)) {
            setText(wrappedText);//设置换行后的文案
            //多行时设置对齐方式
            if (getLineCount() > 1) {
                setGravity(2);
            }
        }
    }
}
