package com.bytedance.ug.sdk.share.api.ui;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * The app's dialog of a token: it shows the content's token and tells the listener of a submit
 * (and whether to close after it) or a dismiss.
 */
public interface TokenDialog {
    void initTokenDialog(ShareContent shareContent, OnTokenDialogListener listener);

    void show();

    void dismiss();

    boolean isShowing();

    interface OnTokenDialogListener {
        /**
         * dismissAfter tells the listener whether the dialog closes after this submit.
         */
        void onClick(boolean dismissAfter);

        void onDismiss();
    }
}
