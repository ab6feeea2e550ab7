/*
 * Shows a full-width dialog at the bottom of the screen with a confirm button, whose label is the
 * given text, and a cancel button. The constructor inflates the layout, makes this dialog the
 * click listener for both buttons and then sizes the window. A confirm tap runs the optional
 * callback before dismissing, while cancel only dismisses.
 */
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.luck.picture.lib.R;

/**
 * 通用底部对话框
 */
public class PictureCommonBottomDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null; a confirm tap then just dismisses without a callback.
     */
    private OnClickListener onClickListener;

    public PictureCommonBottomDialog(Context context, String content, OnClickListener onClickListener) {
        super(context, R.style.Picture_Theme_Dialog);
        this.onClickListener = onClickListener;

        // The layout must be set before findViewById, otherwise both lookups return null and the
        // listener calls below fail.
        setContentView(R.layout.ps_common_bottom_dialog);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Only the confirm label is replaced; the cancel label keeps its text from the layout.
        tvConfirm.setText(content);
        setDialogSize();
    }

    /**
     * set dialog size
     */
    private void setDialogSize() {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // MATCH_PARENT width with BOTTOM gravity stretches the dialog across the foot of the
        // screen; WRAP_CONTENT keeps its height to its content.
        windowParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.PictureThemeDialogBottomWindowStyle);
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (onClickListener != null) {
                // The callback runs before dismiss, so it still sees the dialog showing.
                onClickListener.onClickConfirm();
            }
            dismiss();
        }

        if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    public interface OnClickListener {
        void onClickConfirm();
    }
}
