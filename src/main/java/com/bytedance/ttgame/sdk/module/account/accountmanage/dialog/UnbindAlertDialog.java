/*
 * Builds a single-button alert shown for unbinding, with a fixed message and an OK label, both
 * taken from string resources. Pressing OK dismisses the dialog and then calls
 * ConfirmCallback.onConfirm.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;

public class UnbindAlertDialog extends LifecycleDialog {

    public UnbindAlertDialog(Activity activity) {
        super(activity);
    }

    public UnbindAlertDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Returns null when activity is null. The message takes no caller input, and only the OK
     * button is wired.
     */
    public static UnbindAlertDialog create(Activity activity, ConfirmCallback confirmCallback) {
        if (activity != null) {
            UnbindAlertDialog dialog = new UnbindAlertDialog(activity, R.style.lifecycle_dialog);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_unbind_alert, null);

            Button btnOk = dialogView.findViewById(R.id.btn_ok);
            btnOk.setText(activity.getResources().getString(R.string.gsdk_account_ok));

            TextView messageTextView = dialogView.findViewById(R.id.tv_tip_message);
            messageTextView.setText(activity.getResources().getString(R.string.gsdk_account_unbind_alert));

            // Without a callback the OK button gets no listener, and pressing it does not dismiss
            // the dialog.
            if (confirmCallback != null) {
                btnOk.setOnClickListener(v -> onOkClick(dialog, confirmCallback, v));
            }

            dialog.setContentView(dialogView);
            return dialog;
        } else {
            return null;
        }
    }

    private static void onOkClick(UnbindAlertDialog dialog, ConfirmCallback confirmCallback, View view) {
        dialog.dismissLifecycleDialog();
        confirmCallback.onConfirm();
    }

    /**
     * This is the only hook the dialog offers, and it is invoked after dismissal.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    @Override
    public int getRootResId() {
        return 0;
    }
}
