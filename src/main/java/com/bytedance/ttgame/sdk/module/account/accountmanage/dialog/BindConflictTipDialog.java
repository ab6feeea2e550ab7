/*
 * Builds a bind-conflict dialog that shows a caller-supplied message with unbind and cancel
 * buttons. create inflates the layout and sets the text, then asks ButtonLayoutHelper whether the
 * buttons fit side by side. That answer is passed to setupButtons, which picks the horizontal or
 * the vertical button pair and wires both to the callback. Each button dismisses the dialog before
 * notifying the callback.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;

import gsdk.impl.account.toutiao.ButtonLayoutHelper;
import gsdk.impl.account.toutiao.ConfirmCancelCallback;

public class BindConflictTipDialog extends LifecycleDialog {

    public BindConflictTipDialog(Activity activity) {
        super(activity);
    }

    public BindConflictTipDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Returns null when activity is null, so callers must check before showing the dialog.
     */
    public static BindConflictTipDialog create(Activity activity, ConfirmCancelCallback tipCallback, String tip) {
        if (activity == null) {
            return null;
        }

        BindConflictTipDialog dialog = new BindConflictTipDialog(activity, R.style.lifecycle_dialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_bind_conflict_tip, null);

        TextView messageTextView = dialogView.findViewById(R.id.tv_tip_message);
        messageTextView.setText(tip);

        TextView btnUnbind = dialogView.findViewById(R.id.btn_unbind);

        // 根据按钮文字的排版结果选择横向或竖向按钮布局
        ButtonLayoutHelper.checkHorizontal(btnUnbind, isLayout -> setupButtons(dialogView, tipCallback, dialog, isLayout));

        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * When isLayout is false, the vertical buttons become the active pair. The horizontal
     * container is hidden and the vertical one shown, each only if the layout defines it, and the
     * horizontal buttons get no listeners.
     */
    private static void setupButtons(View dialogView, ConfirmCancelCallback tipCallback, BindConflictTipDialog dialog, boolean isLayout) {
        Button btnUnbind;
        Button btnCancel;
        if (isLayout) {
            btnUnbind = dialogView.findViewById(R.id.btn_unbind);
            btnCancel = dialogView.findViewById(R.id.btn_cancel);
        } else {
            btnUnbind = dialogView.findViewById(R.id.btn_unbind_vertical);
            btnCancel = dialogView.findViewById(R.id.btn_cancel_vertical);

            LinearLayout llHorizontal = dialogView.findViewById(R.id.ll_btn_horizontal);
            if (llHorizontal != null) {
                llHorizontal.setVisibility(View.GONE);
            }

            LinearLayout llVertical = dialogView.findViewById(R.id.ll_btn_vertical);
            if (llVertical != null) {
                llVertical.setVisibility(View.VISIBLE);
            }
        }

        // With a null callback no listener is set, so neither button dismisses the dialog.
        if (tipCallback != null) {
            btnUnbind.setOnClickListener(v -> onUnbindClick(dialog, tipCallback, v));
            btnCancel.setOnClickListener(v -> onCancelClick(dialog, tipCallback, v));
        }
    }

    private static void onUnbindClick(BindConflictTipDialog dialog, ConfirmCancelCallback tipCallback, View view) {
        dialog.dismissLifecycleDialog();
        tipCallback.onConfirm();
    }

    private static void onCancelClick(BindConflictTipDialog dialog, ConfirmCancelCallback tipCallback, View view) {
        dialog.dismissLifecycleDialog();
        tipCallback.onCancel();
    }

    @Override
    public int getRootResId() {
        return 0;
    }
}
