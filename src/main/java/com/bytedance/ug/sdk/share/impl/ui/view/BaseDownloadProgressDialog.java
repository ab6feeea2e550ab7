package com.bytedance.ug.sdk.share.impl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

/**
 * The dialog shown while a share downloads its file: a title, a bar and the percent.
 */
public class BaseDownloadProgressDialog extends Dialog implements IDownloadProgressDialog {
    private ProgressBar progressBar;
    private TextView percentView;
    /**
     * Last value set, kept so that a call made before onCreate still shows once the views exist.
     */
    private int progress;

    public BaseDownloadProgressDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_download_progress_dialog);
        setCancelable(ShareConfig.getInstance().isEnableDownloadDialogCancel());
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.share_download_progress);
        percentView = findViewById(R.id.share_download_percent);
        // Applies a value that was set before the views were found.
        setProgress(progress);
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        // The views are null until onCreate; the value is still stored and applied there.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The text shows the value as given, so 42 reads "42%"; it is not clamped to 0 to 100.
            percentView.setText(progress + "%");
        }
    }
}
