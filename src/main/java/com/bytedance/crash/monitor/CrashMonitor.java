package com.bytedance.crash.monitor;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.UserDataCenter;
import com.bytedance.crash.service.CrashService;

import java.util.Map;

/**
 * The app's monitor in this process: its reports carry the app's common params (ICommonParams).
 */
public class CrashMonitor extends CrashMonitor2 {

    private final ICommonParams commonParams;

    public CrashMonitor(Context context, UserDataCenter userDataCenter, ICommonParams commonParams, String processName,
                        long startTime) {
        super(userDataCenter, processName, context.getFilesDir().getAbsolutePath(), startTime);
        this.commonParams = commonParams;
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            setVersionName(info.versionName);
        } catch (Exception ignored) {
            // no version: the header leaves it out
        }
    }

    public ICommonParams getCommonParams() {
        return commonParams;
    }

    /**
     * A custom param of every report of this monitor.
     */
    public void put(String key, String value) {
        putCustomParam(key, value);
    }

    public CrashService getCrashService() {
        return getService();
    }

    /**
     * The common params of the app, read anew for each report; empty when they can't be read.
     */
    @Override
    public Map<String, Object> getExtraMap() {
        // Null when there are no params or reading them throws; Header.create skips a null map.
        try {
            return commonParams == null ? null : commonParams.getCommonParams();
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public String getDeviceId(String defaultId) {
        try {
            String id = commonParams == null ? null : commonParams.getDeviceId();
            // An empty id counts as none, so the caller's default is used ("0" from Header).
            return id == null || id.isEmpty() ? defaultId : id;
        } catch (Throwable t) {
            return defaultId;
        }
    }
}
