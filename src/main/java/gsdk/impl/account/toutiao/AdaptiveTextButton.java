package gsdk.impl.account.toutiao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shrinks its text size in steps of 0.5 px until the text fits the width inside the
 * padding.
 */
public class AdaptiveTextButton extends AppCompatButton {
    public AdaptiveTextButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resizing happens after drawing, so a frame that overflows is drawn first and the smaller
        // size shows up on the next draw.
        adjustTextSize();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    private void adjustTextSize() {
        Paint textPaint = getPaint();
        textPaint.setTypeface(getTypeface());
        textPaint.setTextSize(getTextSize());

        // If the width is zero or less, for example before layout, any non-empty text overflows.
        // Such a width is skipped, since lowering the size could never make the text fit.
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (availableWidth <= 0) {
            return;
        }
        float textWidth = textPaint.measureText(getText().toString());

        if (textWidth > availableWidth) {
            float newTextSize = getTextSize() - 0.5f; // 缩小字体大小
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            adjustTextSize(); // 递归调用，继续调整文本大小
        }
    }
}
