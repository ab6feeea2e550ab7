/*
 * Builds a confirmation dialog for changing a bound sign-in method, reusing the unbind-tip layout
 * with a change-bind confirm label. The message is formatted from a resource template with the old
 * and new method names. Each button dismisses the dialog before calling the matching
 * ChangeBindCallback method.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;

public class ChangeBindTipDialog extends LifecycleDialog {

    public ChangeBindTipDialog(Activity activity) {
        super(activity);
    }

    public ChangeBindTipDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Returns null for a null activity. originBindMethodName and newBindMethodName are passed to
     * the template in that order, so their order must match the placeholders in
     * gsdk_account_bind_tip.
     */
    public static ChangeBindTipDialog create(Activity activity, ChangeBindCallback changeCallback,
                                             String originBindMethodName, String newBindMethodName) {
        if (activity != null) {
            ChangeBindTipDialog dialog = new ChangeBindTipDialog(activity, R.style.lifecycle_dialog);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_unbind_tip, null);

            Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
            Button btnUnbind = dialogView.findViewById(R.id.btn_unbind);
            // The shared layout's unbind button is relabeled here so it reads as a change
            // confirmation rather than an unbind.
            btnUnbind.setText(activity.getResources().getString(R.string.gsdk_account_change_bind_confirm));

            TextView messageTextView = dialogView.findViewById(R.id.tv_tip_message);
            messageTextView.setText(String.format(activity.getResources().getString(R.string.gsdk_account_bind_tip),
                    originBindMethodName, newBindMethodName));

            // A null callback leaves both buttons without click handling, so they do not dismiss
            // the dialog.
            if (changeCallback != null) {
                btnCancel.setOnClickListener(v -> onCancelClick(dialog, changeCallback, v));
                btnUnbind.setOnClickListener(v -> onConfirmClick(dialog, changeCallback, v));
            }

            dialog.setContentView(dialogView);
            return dialog;
        } else {
            return null;
        }
    }

    private static void onCancelClick(ChangeBindTipDialog dialog, ChangeBindCallback changeCallback,
                                      View view) {
        dialog.dismissLifecycleDialog();
        changeCallback.onCancel();
    }

    private static void onConfirmClick(ChangeBindTipDialog dialog, ChangeBindCallback changeCallback,
                                       View view) {
        dialog.dismissLifecycleDialog();
        changeCallback.onConfirm();
    }

    /**
     * Implemented by the caller. Each method fires once per click of its button, after dismissal
     * has been requested.
     */
    public interface ChangeBindCallback {
        void onCancel();
        void onConfirm();
    }

    @Override
    public int getRootResId() {
        return 0;
    }
}
