/*
 * Starts downloads requested from JS through a lazily created DownloadManagerHelper and listens
 * for the system download-complete broadcast to drop finished download ids from that helper. The
 * first download call creates the helper and registers the receiver together. Teardown destroys
 * the helper and unregisters the receiver, so the helper field tracks whether the receiver is
 * registered.
 */
package com.bytedance.react.framework.modules;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import javax.annotation.Nonnull;

@ReactModule(name = DownloadManagerModule.name)
public class DownloadManagerModule extends ReactContextBaseJavaModule {

    public final static String name = "DownloadManagerModule";
    private DownloadManagerHelper downloadManagerHelper;
    private ReactApplicationContext reactApplicationContext;
    /**
     * Runs for each ACTION_DOWNLOAD_COMPLETE broadcast; an id of -1 means the intent carried no
     * EXTRA_DOWNLOAD_ID, and such an intent is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (downloadId != -1) {
                        downloadManagerHelper.removeId(downloadId);
                    }
                }
            }
        }
    };

    public DownloadManagerModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactApplicationContext = reactContext;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // A non-null helper means the receiver was registered with it, so unregistering only here
        // avoids the exception Android throws for a receiver that was never registered.
        if (downloadManagerHelper != null) {

            downloadManagerHelper.destroy();
            downloadManagerHelper = null;

            reactApplicationContext.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 开始下载
     */
    @ReactMethod
    public void download(String params, Callback callback) {
        // Begin and end are reported around the call whether or not a download starts, and params
        // reaches the helper as the raw string.
        BridgeLogUtil.reportBegin(getName() + "-download", params);
        if (reactApplicationContext != null) {
            if (downloadManagerHelper == null) {
                DownloadManager downloadManager = (DownloadManager) reactApplicationContext.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManagerHelper = new DownloadManagerHelper(downloadManager);

                reactApplicationContext.registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            downloadManagerHelper.startDownload(params);
        }
        BridgeLogUtil.reportEnd(getName() + "-download", params);
    }


    @Nonnull
    @Override
    public String getName() {
        return name;
    }

}
