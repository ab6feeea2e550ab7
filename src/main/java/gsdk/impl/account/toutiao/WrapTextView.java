package gsdk.impl.account.toutiao;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Replaces its own text with a hard-wrapped copy once, after the first layout, when its width is
 * known.
 */
public class WrapTextView extends AppCompatTextView implements ViewTreeObserver.OnGlobalLayoutListener{

    private boolean enabled = true;

    public WrapTextView(Context context) {
        super(context);
        registerLayoutListener();
    }

    public WrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only records the flag and does not call super, so the view's real enabled state never
        // changes, and wrapping ignores this flag.
        this.enabled = enabled;
    }

    private void registerLayoutListener()
    {
        // The listener removes itself on the first layout, so the text is wrapped only once and
        // later setText calls are not rewrapped.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    // Inserts line breaks wherever the text would exceed the available width; leading spaces of a line are dropped
    private String wrapText(AppCompatTextView textView) {
        // Usable width is the view width minus horizontal padding. Before layout or with padding
        // wider than the view, this is zero or less and no wrapping is done.
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            return null;
        }

        String text = textView.getText().toString();
        StringBuilder builder = new StringBuilder();
        Paint paint = textView.getPaint();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            // A space at the start of a line is skipped by moving start past it, so wrapped lines
            // never begin with a space.
            if (start == i && ch == ' ')
            {
                start++;
                continue;
            }

            // Measures the whole current line up to and including this character, not just the
            // character, so kerning and widths accumulate.
            float measure = paint.measureText("" + text.substring(start, i + 1));
            if (measure <= width || start == i) {
                builder.append(ch);
            }
            else {
                builder.append("\n");
                // The overflowing character begins the next line. Decrementing i makes the loop
                // measure it again against the new start. A character wider than the whole width
                // is kept on its own line.
                start = i;
                i--;
            }
        }

        return builder.toString();
    }

    @Override
    public void onGlobalLayout() {
        // Removed before setText, because setText triggers another layout pass that would
        // otherwise wrap again.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String wrap = wrapText(this);
        // Null when the width is not positive, and empty for empty text. In both cases the
        // original text is left as it is.
        if (!TextUtils.isEmpty(wrap)) {
            setText(wrap);
        }
    }
}
