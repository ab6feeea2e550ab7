package app.hades.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.hades.downloader.impl.DownloaderImpl;
import com.bytedance.hades.downloader.impl.network.NetworkStatusUtils;

/**
 * Tells the downloader the new network type whenever connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts can come before the downloader is set up, so getInstance is reached only once
        // it reports initialized.
        if (!DownloaderImpl.isInitialized()) {
            return;
        }
        // Any failure is printed, not thrown, so a bad network lookup never escapes onReceive.
        try {
            DownloaderImpl.getInstance().notifyNetworkChange(NetworkStatusUtils.getNetworkType(context));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
