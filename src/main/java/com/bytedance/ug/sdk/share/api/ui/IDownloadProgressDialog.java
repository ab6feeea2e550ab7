package com.bytedance.ug.sdk.share.api.ui;

import android.content.DialogInterface;

/**
 * The dialog shown while a share downloads its file.
 */
public interface IDownloadProgressDialog {
    /**
     * Shown before the download starts, so a cancel can reach the download in time.
     */
    void show();

    /**
     * Takes the download config's progress as given; nothing here clamps or scales it.
     */
    void setProgress(int progress);

    void dismiss();

    boolean isShowing();

    /**
     * Called when the user cancels the dialog (and with it the download).
     */
    void setOnCancelListener(DialogInterface.OnCancelListener listener);
}
