/*
 * Opens a store URL with an ACTION_VIEW intent from the given activity. It starts the activity
 * only after PackageManager reports at least one matching handler, and returns whether the launch
 * happened.
 */
package gsdk.impl.upgrade.DEFAULT;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import timber.log.Timber;

public class StoreLinkOpener {

    /**
     * 打开商店下载地址
     */
    public static boolean openStoreLink(Activity activity, String storeLink) {
        // A null activity, or a null or empty link, fails fast and returns false.
        if (activity == null || TextUtils.isEmpty(storeLink)) {
            Timber.e("UpgradeService, JumpToStore failed, param is invalid");
            return false;
        }
        Uri uri = Uri.parse(storeLink);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);

        PackageManager pm = activity.getPackageManager();
        if (pm == null){
            return false;
        }

        // Only default-category activities count. An empty result returns false rather than
        // letting startActivity throw ActivityNotFoundException.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list == null || list.size() == 0) {
            Timber.e("UpgradeService, JumpToStore failed, url: " + storeLink);
            return false;
        }
        activity.startActivity(intent);
        Timber.i("UpgradeService, JumpToStore success");
        return true;
    }
}
