/*
 * Extends the base monitor with a CacheManager that keeps process name, version names, app id and
 * the time range alongside the in-memory fields. Setters write both; getters return the field when
 * it is set and otherwise ask the cache, so a monitor built with only a UserDataCenter gets its
 * values from the cache. The path-taking constructors save the start time and path to the cache at
 * once when RuntimeScheduler is ready, or queue that write until it is. Every instance joins a
 * static list that findByProcessName searches, and callback registration is passed on to the
 * UserDataCenter.
 */
package com.bytedance.crash.monitor;

import android.text.TextUtils;

import com.bytedance.crash.CrashInfoCallback;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.Global;
import com.bytedance.crash.IANRCallback;
import com.bytedance.crash.IAnrUploadCallback;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.ICrashFilter;
import com.bytedance.crash.IOOMCallback;
import com.bytedance.crash.IPreANRCallback;
import com.bytedance.crash.UserDataCenter;
import com.bytedance.crash.runtime.RuntimeScheduler;

import java.util.ArrayList;

public class CrashMonitor2 extends BaseMonitor {

    /**
     * Constructors add to this list and nothing shown removes from it, so it holds every monitor
     * in creation order.
     */
    private static final ArrayList<CrashMonitor2> instances = new ArrayList<>();
    protected final CacheManager cacheManager;

    /**
     * Memo for getTimeRange; once set it is returned as is, so later field or cache changes are
     * not reflected.
     */
    private TimeRange cachedTimeRange;

    /**
     * Builds the cache without a process name; the base fields stay null or 0, so the overridden
     * getters and getTimeRange fall back to the cache.
     */
    CrashMonitor2(UserDataCenter userDataCenter) {
        super(userDataCenter);
        instances.add(this);
        cacheManager = new CacheManager(Global.getContext());
    }

    CrashMonitor2(UserDataCenter userDataCenter, final String processName, final String path, final long startTime) {
        super(userDataCenter, processName, path, startTime, 0, 0);
        instances.add(this);

        // The cache is named by process at once, but the time range write may have to wait for the
        // scheduler.
        cacheManager = new CacheManager(Global.getContext(), processName);

        // The saved end time and offset are 0; if the scheduler is not ready the same two calls
        // run later through runWhenReady, and the cache gets this range only then.
        if (RuntimeScheduler.isReady()) {
            cacheManager.setProcessName(processName);
            cacheManager.saveTimeRange(startTime, 0, 0, path);
        } else {
            RuntimeScheduler.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    cacheManager.setProcessName(processName);
                    cacheManager.saveTimeRange(startTime, 0, 0, path);
                }
            });
        }
    }

    /**
     * Same as the previous constructor except the base makes its own UserDataCenter.
     */
    CrashMonitor2(String processName, final String path, final long startTime) {
        super(processName, path, startTime, 0, 0);
        instances.add(this);
        cacheManager = new CacheManager(Global.getContext(), processName);
        if (RuntimeScheduler.isReady()) {
            cacheManager.setProcessName(processName);
            cacheManager.saveTimeRange(startTime, 0, 0, path);
        } else {
            RuntimeScheduler.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    cacheManager.setProcessName(processName);
                    cacheManager.saveTimeRange(startTime, 0, 0, path);
                }
            });
        }
    }

    static ArrayList<CrashMonitor2> getInstances() {
        return instances;
    }

    /**
     * Compares against getProcessName, which may come from the cache, and returns the first match
     * or null; a null argument throws NullPointerException.
     */
    static CrashMonitor2 findByProcessName(String processName) {
        for (CrashMonitor2 m : instances) {
            if (processName.equals(m.getProcessName())) {
                return m;
            }
        }
        return null;
    }

    @Override
    public String getProcessName() {
        return processName != null ? processName : cacheManager.getProcessName();
    }

    @Override
    public String getVersionName() {
        return versionName != null ? versionName : cacheManager.getVersionName();
    }

    /**
     * Unlike the base, the cache's custom version sits between the field and the default: field
     * null and cache "2.1" gives "2.1"; both empty gives defaultVersion.
     */
    @Override
    public String getVersionNameOrDefault(String defaultVersion) {
        if (!TextUtils.isEmpty(customVersionName)) {
            return customVersionName;
        }

        String versionName = cacheManager.getCustomVersionName();
        if (TextUtils.isEmpty(versionName)) {
            return defaultVersion;
        }

        return versionName;
    }

    @Override
    public long getAppId() {
        // An appId of 0 counts as unset.
        return appId != 0 ? appId : cacheManager.getAppId();
    }

    @Override
    public TimeRange getTimeRange() {
        if (cachedTimeRange != null) {
            return cachedTimeRange;
        }

        // The fields serve only when both path and startTime are set; the UserDataCenter-only
        // constructor leaves both unset, so its range comes from the cache.
        if (path == null || startTime == 0) {
            cachedTimeRange = cacheManager.getTimeRange();
        } else {
            cachedTimeRange = new TimeRange(startTime, endTime, offset, path);
        }

        return cachedTimeRange;
    }

    /**
     * These four read the memoized range, so they can differ from the raw fields if those change
     * after the first getTimeRange call.
     */
    @Override
    public long getStartTime() {
        return getTimeRange().getStartTime();
    }

    @Override
    public long getEndTime() {
        return getTimeRange().getEndTime();
    }

    @Override
    public long getOffset() {
        return getTimeRange().getOffset();
    }

    @Override
    public String getPath() {
        return getTimeRange().getPath();
    }

    public String getCachedValue(long key) {
        return cacheManager.getValue(key);
    }

    public String getCachedDetail(long key) {
        return cacheManager.getDetail(key);
    }

    /**
     * A null or empty raw value becomes the string "0"; a raw "12" is returned unchanged.
     */
    public String getCachedValueOrZero(long key) {
        String msg = cacheManager.getRawValue(key);
        if (TextUtils.isEmpty(msg)) {
            return "0";
        } else {
            return msg;
        }
    }

    public long getCachedCount(long key) {
        return cacheManager.getCount(key);
    }

    public TimeRange getCachedTimeRange(long key) {
        return cacheManager.getTimeRange(key);
    }

    /**
     * Writes the field and the cache together so the getter's field value and its cache fallback
     * agree.
     */
    @Override
    public void setVersionName(String versionName) {
        this.versionName = versionName;
        cacheManager.setVersionName(versionName);
    }

    /**
     * 用于修改当前monitor的版本号
     */
    @Override
    public void setCustomVersionName(String customVersionName) {
        this.customVersionName = customVersionName;
        cacheManager.setCustomVersionName(customVersionName);
    }

    /**
     * 用于修改当前monitor的appid
     */
    @Override
    public void setAppId(long appId) {
        this.appId = appId;
        cacheManager.setAppId(appId);
    }

    public void putCustomParam(final String key, final String value) {
        userDataCenter.putCustomParam(key, value);
    }

    public void putIntParam(final int key, final String value) {
        userDataCenter.putParam(key, value);
    }


    /**
     * The callbacks the app gave this monitor.
     */
    public UserDataCenter getCallbackManager() {
        return userDataCenter;
    }

    public void setCrashCallback(ICrashCallback iCrashCallback, CrashType crashType) {
        userDataCenter.addCrashCallback(iCrashCallback, crashType);
    }


    public void setCrashInfoCallback(CrashInfoCallback crashInfoCallback, CrashType crashType) {
        userDataCenter.addCrashInfoCallback(crashInfoCallback, crashType);
    }

    public void setOOMCallback(IOOMCallback oomCallback) {
        userDataCenter.addOOMCallback(oomCallback);
    }

    public void setANRCallback(IANRCallback anrCallback) {
        userDataCenter.addANRCallback(anrCallback);
    }

    public void removeOOMCallback(IOOMCallback oomCallback) {
        userDataCenter.removeOOMCallback(oomCallback);
    }

    public void clearOOMCallback(IOOMCallback oomCallback) {
        userDataCenter.clearOOMCallback(oomCallback);
    }

    public void removeCrashCallback(ICrashCallback iCrashCallback, CrashType type) {
        userDataCenter.removeCrashCallback(iCrashCallback, type);
    }

    /**
     * The type argument is not passed on to userDataCenter.
     */
    public void setOOMCallbackForType(IOOMCallback oomCallback, CrashType type) {
        userDataCenter.setOOMCallback(oomCallback);
    }

    public void setCrashFilter(ICrashFilter filter) {
        userDataCenter.setCrashFilter(filter);
    }

    public void setPreANRCallback(IPreANRCallback preANRCallback) {
        userDataCenter.addPreANRCallback(preANRCallback);
    }

    public void removePreANRCallback(IPreANRCallback preANRCallback) {
        userDataCenter.removePreANRCallback(preANRCallback);
    }

    public void setAnrUploadCallback(IAnrUploadCallback anrUploadCallback) {
        userDataCenter.setAnrUploadCallback(anrUploadCallback);
    }

}
