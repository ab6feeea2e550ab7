/*
 * Builds a delete-account confirmation dialog with cancel and delete buttons. The back key and
 * touches outside the dialog cannot dismiss it. Each button dismisses the dialog and then calls
 * onCancel or onDelete on the DeleteAccountCallback.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;

public class DeleteAccountDialog extends LifecycleDialog {

    public DeleteAccountDialog(Activity activity) {
        super(activity);
    }

    public DeleteAccountDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * No null check guards activity, so the caller must supply one. If inflation returns null, the
     * dialog is returned without content, and it stays cancelable because the early return skips
     * the flags below.
     */
    public static DeleteAccountDialog create(Activity activity, DeleteAccountCallback callback) {
        DeleteAccountDialog dialog = new DeleteAccountDialog(activity, R.style.lifecycle_dialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_account, null);
        if (dialogView == null) {
            return dialog;
        }

        // set callback
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnDelete = dialogView.findViewById(R.id.btn_delete);
        if (callback != null) {
            btnCancel.setOnClickListener((View v) -> {
                onCancelClick(dialog, callback, v);
            });
            btnDelete.setOnClickListener((View v) -> {
                onDeleteClick(dialog, callback, v);
            });
        }

        dialog.setContentView(dialogView);
        // With both flags off, users close the dialog only through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static void onCancelClick(DeleteAccountDialog dialog, DeleteAccountCallback deleteAccountCallback, View v) {
        dialog.dismissLifecycleDialog();
        deleteAccountCallback.onCancel();
    }

    private static void onDeleteClick(DeleteAccountDialog dialog, DeleteAccountCallback deleteAccountCallback, View v) {
        dialog.dismissLifecycleDialog();
        deleteAccountCallback.onDelete();
    }

    public interface DeleteAccountCallback {
        void onCancel();
        void onDelete();
    }

    @Override
    public int getRootResId() {
        return 0;
    }
}
