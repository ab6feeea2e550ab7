/*
 * Holds the per-monitor settings that crash reports read: process name, a time window with path
 * and offset, version names, app id and extra parameters. Reporting and event calls go to an
 * ExceptionReporter and an EventBuffer, each created on first use and handed this monitor. User
 * data and custom parameter calls pass straight to the UserDataCenter given at construction, or
 * made by the five-value constructor. Subclasses override the getters to add fallbacks, so callers
 * should read values through the getters rather than the fields.
 */
package com.bytedance.crash.monitor;

import android.text.TextUtils;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.UserDataCenter;
import com.bytedance.crash.event.EventBuffer;
import com.bytedance.crash.event.ExceptionReporter;
import com.bytedance.crash.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：BaseMonitor,为监控提供基础API设置模块
 */
public class BaseMonitor {

    /**
     * Shared with callers through getUserDataCenter and, being final, never replaced after
     * construction.
     */
    protected final UserDataCenter userDataCenter;

    /**
     * Volatile so a value written on one thread is seen by readers on another; the constructor
     * taking only a UserDataCenter leaves these at null and 0.
     */
    protected volatile String processName;
    protected volatile long startTime;
    protected volatile String path;
    protected volatile long endTime;
    protected volatile long offset;

    protected volatile String versionName;
    protected volatile String customVersionName;
    protected volatile long appId;
    /**
     * Created lazily by the getters below; each holds a reference back to this monitor.
     */
    protected EventBuffer eventHandler;
    protected ExceptionReporter eventReporter;

    /**
     * Null until setExtraParams gets a non-null map, and set back to null by a null map.
     */
    protected JSONObject extraParams;

    BaseMonitor(String processName, final String path, final long startTime, final long endTime, final long offset) {
        this(new UserDataCenter(), processName, path, startTime, endTime, offset);
    }

    BaseMonitor(UserDataCenter userDataCenter, final String processName, final String path, final long startTime, final long endTime, final long offset) {
        this.processName = processName;
        this.path = path;
        this.startTime = startTime;
        this.offset = offset;
        this.endTime = endTime;
        this.userDataCenter = userDataCenter;
    }

    BaseMonitor(UserDataCenter userDataCenter) {
        this.userDataCenter = userDataCenter;
    }

    public void reportException(String title, Throwable throwable) {
        getEventReporter().reportException(throwable, title);
    }

    /**
     * The second null check inside the synchronized block keeps two threads that both saw null
     * outside it from each building a reporter.
     */
    public ExceptionReporter getEventReporter() {
        if (eventReporter == null) {
            synchronized (this) {
                if (eventReporter == null) {
                    eventReporter = new ExceptionReporter(this);
                }
            }
        }
        return eventReporter;
    }

    public void sendEvent(String scene, int eventType, JSONObject headerInfo, JSONObject detailInfo) {
        getEventHandler().addEvent(scene, eventType, headerInfo, detailInfo);
    }

    /**
     * Created the same way as the reporter; sendEvent goes through here, so the first event
     * creates the buffer.
     */
    public EventBuffer getEventHandler() {
        if (eventHandler == null) {
            synchronized (this) {
                if (eventHandler == null) {
                    eventHandler = new EventBuffer(this);
                }
            }
        }
        return eventHandler;
    }

    public UserDataCenter getUserDataCenter() {
        return userDataCenter;
    }

    public String getProcessName() {
        return processName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The base ignores versionName here: a null or empty customVersionName returns defaultVersion,
     * so customVersionName "" with default "1.0" gives "1.0".
     */
    public String getVersionNameOrDefault(String defaultVersion) {
        if (TextUtils.isEmpty(customVersionName)) {
            return defaultVersion;
        }
        return customVersionName;
    }

    public long getAppId() {
        return appId;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    /**
     * Builds a new object on every call and always passes 0 as the offset, whatever the offset
     * field holds; getOffset reads the field itself.
     */
    public TimeRange getTimeRange() {
        return new TimeRange(startTime, endTime, 0, path);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 用于修改当前monitor的版本号
     */
    public void setCustomVersionName(String customVersionName) {
        this.customVersionName = customVersionName;
    }

    /**
     * 用于修改当前monitor的appid
     */
    public void setAppId(long appId) {
        this.appId = appId;
    }

    /**
     * 设置额外信息
     *
     * @param extraParams 为null时清空
     */
    public void setExtraParams(Map<String, Object> extraParams) {
        // A non-null map is handed to jsonPutAll together with the existing object, which this
        // method does not reset, so earlier contents are kept here.
        if (extraParams == null) {
            this.extraParams = null;
        } else {
            if (this.extraParams == null) {
                this.extraParams = new JSONObject();
            }
            JsonUtils.jsonPutAll(this.extraParams, extraParams);
        }
    }

    public void addUserData(AttachUserData userData, CrashType crashType) {
        userDataCenter.addUserData(userData, crashType);
    }

    /**
     * Same call as addUserData; addUserDataAsType likewise matches addUserDataByType, which passes
     * the type first to addUserDataForType.
     */
    public void addUserDataTyped(AttachUserData userData, CrashType crashType) {
        userDataCenter.addUserData(userData, crashType);
    }

    public void addUserDataByType(AttachUserData userData, CrashType crashType) {
        userDataCenter.addUserDataForType(crashType, userData);
    }

    public void addUserDataAsType(AttachUserData userData, CrashType crashType) {
        userDataCenter.addUserDataForType(crashType, userData);
    }

    public void addCustomParams(Map<? extends String, ? extends String> params) {
        userDataCenter.addCustomParams(params);
    }

    public void addCustomParam(String key, String value) {
        userDataCenter.addCustomParam(key, value);
    }


    public void removeCustomParam(String key) {
        userDataCenter.removeCustomParam(key);
    }

    private com.bytedance.crash.service.CrashService service;

    public void setService(com.bytedance.crash.service.CrashService service) {
        this.service = service;
    }

    public com.bytedance.crash.service.CrashService getService() {
        return service;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getOffset() {
        return offset;
    }

    public String getPath() {
        return path;
    }

    /**
     * The base supplies no extra map, so callers get null.
     */
    public Map<String, Object> getExtraMap() {
        return null;
    }



    /**
     * The device id reports of this monitor carry; the base monitor knows none.
     */
    public String getDeviceId(String defaultId) {
        return defaultId;
    }

    public String getLogTag() {
        return "";
    }






}
