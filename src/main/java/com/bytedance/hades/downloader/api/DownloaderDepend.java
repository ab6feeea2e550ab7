package com.bytedance.hades.downloader.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * What the host gives the downloader: its context, ids, region and settings.
 */
public abstract class DownloaderDepend {

    public abstract Context getContext();

    public abstract String getAppId();

    public abstract String getAppChannel();

    public abstract String getDeviceId();

    /**
     * One of ServerRegion's values.
     */
    public abstract int getServerRegion();

    /**
     * The downloader's settings as a JSON object string; empty for the defaults.
     */
    public abstract String getDownloadSetting();

    /**
     * False when the host loads the native library itself.
     */
    public abstract boolean canLoadSo();

    public abstract String getHadesSoPath();

    /**
     * Events of the downloader; a host with an event log overrides this to send them there.
     */
    public void reportEvent(String type, JSONObject event) {
        // The default only logs at INFO under the tag "Hades-J". A null event prints as "null".
        Log.i("Hades-J", "event " + type + ": " + event);
    }
}
