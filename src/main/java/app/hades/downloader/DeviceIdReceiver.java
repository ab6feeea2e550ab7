package app.hades.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.hades.downloader.impl.DownloaderImpl;

/**
 * Waits for the device id broadcast and passes the id to the downloader once it is stored.
 */
public class DeviceIdReceiver extends BroadcastReceiver {
    private final DownloaderImpl downloader;

    public DeviceIdReceiver(DownloaderImpl downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All the work is left to the downloader, which gets this receiver so it can unregister
        // it.
        downloader.unregisterDeviceInfoReceiver(context, this);
    }
}
