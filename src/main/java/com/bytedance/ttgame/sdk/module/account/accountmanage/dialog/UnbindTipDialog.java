/*
 * Builds a confirm-or-cancel dialog that warns about unbinding. It uses the same dialog_unbind_tip
 * layout as the change-bind dialog, but with a generic confirm label and a fixed unbind message.
 * Both buttons dismiss the dialog first and then call the matching ConfirmCancelCallback method.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;

import gsdk.impl.account.toutiao.ConfirmCancelCallback;

public class UnbindTipDialog extends LifecycleDialog {

    public UnbindTipDialog(Activity activity) {
        super(activity);
    }

    public UnbindTipDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Returns null when activity is null, so callers must null-check the result before use.
     */
    public static UnbindTipDialog create(Activity activity, ConfirmCancelCallback tipCallback) {
        if (activity != null) {
            UnbindTipDialog dialog = new UnbindTipDialog(activity, R.style.lifecycle_dialog);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_unbind_tip, null);

            Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
            Button btnUnbind = dialogView.findViewById(R.id.btn_unbind);
            // The unbind button is relabeled with the plain confirm string, which sets this dialog
            // apart from the change-bind dialog that shares the layout.
            btnUnbind.setText(activity.getResources().getString(R.string.gsdk_account_confirm));

            TextView messageTextView = dialogView.findViewById(R.id.tv_tip_message);
            messageTextView.setText(activity.getResources().getString(R.string.gsdk_account_unbind_tip));

            // A null callback skips all wiring, so neither button responds to clicks.
            if (tipCallback != null) {
                btnCancel.setOnClickListener(v -> onCancelClick(dialog, tipCallback, v));
                btnUnbind.setOnClickListener(v -> onConfirmClick(dialog, tipCallback, v));
            }

            dialog.setContentView(dialogView);
            return dialog;
        } else {
            return null;
        }
    }

    private static void onCancelClick(UnbindTipDialog dialog, ConfirmCancelCallback tipCallback, View view) {
        dialog.dismissLifecycleDialog();
        tipCallback.onCancel();
    }


    /**
     * Confirm maps to onConfirm and cancel maps to onCancel; the view argument is not used.
     */
    private static void onConfirmClick(UnbindTipDialog dialog, ConfirmCancelCallback tipCallback, View view) {
        dialog.dismissLifecycleDialog();
        tipCallback.onConfirm();
    }

    @Override
    public int getRootResId() {
        return 0;
    }
}
