/*
 * Wraps a single ProgressDialog as the share flow's progress view. show creates the dialog lazily,
 * then styles it with the share layout and loading drawable. dismiss and isShowing act only on
 * that dialog. It can be cancelled with back but not by touching outside.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.impl.R;

/**
 * 分享时显示的加载进度弹框
 */
public class ShareProgressDialog implements com.bytedance.ug.sdk.share.api.ui.IShareProgressView {

    /**
     * A null activity turns show into a call that also drops any earlier dialog reference.
     */
    private Activity activity;

    private ProgressDialog dialog;

    public ShareProgressDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        ShareService.logService.d("gsdk_share_service", "ShareProgressDialogImpl.show");
        if (activity == null) {
            dialog = null;
            return;
        }
        // Repeated show calls while the dialog is visible return early, so the dialog is styled
        // once per visible period.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        try {
            // The content is replaced after show, since ProgressDialog builds its own layout when
            // it is first created during show.
            dialog.show();
            dialog.setContentView(R.layout.share_sdk_ss_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_sdk_transparent));

            Resources res = activity.getResources();
            View container = dialog.findViewById(R.id.container);
            ProgressBar progress = dialog.findViewById(R.id.progress);
            com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils.setViewBackgroundWithPadding(container, res.getDrawable(R.drawable.share_sdk_bg_ss_progress_dialog));
            progress.setIndeterminateDrawable(new com.bytedance.ug.sdk.share.impl.ui.view.LoadingDrawable(res.getDrawable(R.drawable.share_sdk_icon_loading)));
        } catch (Exception e) {
            com.bytedance.ug.sdk.share.impl.utils.ShareLog.e(e.toString());
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
