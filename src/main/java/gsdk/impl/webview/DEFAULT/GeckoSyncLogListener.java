/*
 * Receives the sync lifecycle callbacks of the gecko offline package manager and turns each one
 * into a debug log under the tag GeckoListener. The check, download, activate and update failure
 * callbacks also print the stack trace of the throwable they are given. None of the callbacks
 * changes any state or returns data, so the listener only reports progress. The one callback that
 * does real work is onUpdateSuccess, which resolves the package's on-disk channel paths so that
 * the log shows where the update landed.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;
import com.bytedance.ttgame.gecko.GsdkGeckoSyncListener;
import com.bytedance.ttgame.gecko.GsdkGeckoUpdatePackage;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GeckoSyncLogListener extends GsdkGeckoSyncListener {
    private final static String TAG = "GeckoListener";


    @Override
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> localPackages, Map<String, List<GsdkGeckoUpdatePackage>> serverPackages) {
        Log.d(TAG, "onCheckServerVersionSuccess");
    }

    @Override
    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> localPackages, Throwable throwable) {
        Log.d(TAG, "onCheckServerVersionFail");
        throwable.printStackTrace();
    }

    @Override
    public void onDownloadSuccess(GsdkGeckoUpdatePackage geckoUpdatePackage) {
        Log.d(TAG, "onDownloadSuccess" + geckoUpdatePackage.getChannel());
    }

    @Override
    public void onDownloadFail(GsdkGeckoUpdatePackage geckoUpdatePackage, Throwable throwable) {
        Log.d(TAG, "onDownloadFail");
        throwable.printStackTrace();
    }

    @Override
    public void onActivateSuccess(GsdkGeckoUpdatePackage geckoUpdatePackage) {
        Log.d(TAG, "onActivateSuccess");
    }

    @Override
    public void onActivateFail(GsdkGeckoUpdatePackage geckoUpdatePackage, Throwable throwable) {
        Log.d(TAG, "onActivateFail");
        throwable.printStackTrace();
    }

    @Override
    public void onUpdateStart(GsdkGeckoUpdatePackage geckoUpdatePackage) {
        Log.d(TAG, "onUpdateStart");
    }

    /**
     * Looks up the channel directory under the offline root twice, once with the version and once
     * without. Both paths go into a single log line separated by a newline. When SdkInfoProvider
     * has no app context yet, nothing is logged at all, because the offline root cannot be
     * resolved without one.
     */
    @Override
    public void onUpdateSuccess(String channel, long version) {
        Context context = SdkInfoProvider.INSTANCE.getAppContext();
        if(context!=null){
            Log.d(TAG, "onUpdateSuccess: " + GsdkGeckoManager.getInstance(context).getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(context)), channel, version) + "\n" +
                    GsdkGeckoManager.getInstance(context).getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(context)), channel));
        }
    }

    @Override
    public void onUpdateFailed(GsdkGeckoUpdatePackage geckoUpdatePackage, Throwable throwable) {
        Log.d(TAG, "onUpdateFailed");
        throwable.printStackTrace();
    }
}
