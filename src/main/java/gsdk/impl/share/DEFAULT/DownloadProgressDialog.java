/*
 * Download progress dialog identical to its base except that one text view is hidden after
 * creation.
 */
package gsdk.impl.share.DEFAULT;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.ttgame.module.share.impl.R;

public class DownloadProgressDialog extends com.bytedance.ug.sdk.share.impl.ui.view.BaseDownloadProgressDialog {
    public DownloadProgressDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the lookup sees the base dialog's layout; if the id is
        // absent, findViewById returns null and this line throws.
        findViewById(R.id.share_download_tv).setVisibility(View.GONE);
    }
}
