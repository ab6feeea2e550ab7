/*
 * Holds the fields that every performance metric record shares: app version, event time, scene
 * kind, operation kind, process id and process name. Subclasses add their own data and must supply
 * getDiagInfo. All fields are set through plain setters and read through getters, and no value is
 * checked. The class is Serializable, so its field layout is part of the serialized form that
 * subclasses inherit.
 */
package com.hihonor.mcs.system.diagnosis.core.performance;

import java.io.Serializable;

public abstract class BasePerformanceMetric implements Serializable {
    /**
     * Fixed serialization id. Changing it makes standard Java deserialization reject data written
     * with the old id, failing with InvalidClassException.
     */
    private static final long serialVersionUID = 2956703571917806534L;
    private String appVersion;
    /**
     * Raw event time. No unit or clock is fixed here, so the value is stored and returned exactly
     * as the caller set it.
     */
    private long happenTime;
    /**
     * Either enum field may be null until its setter is called, and toString must cope with that.
     */
    private OptSceneType optSceneType;
    private OperationType operationType;
    private int pid;
    private String processName;

    public String getAppVersion() {
        return appVersion;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public OptSceneType getOptSceneType() {
        return optSceneType;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public int getPid() {
        return pid;
    }

    public String getProcessName() {
        return processName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public void setOptSceneType(OptSceneType optSceneType) {
        this.optSceneType = optSceneType;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * Each subclass builds its own diagnostic text from its own fields. The base class gives no
     * default.
     */
    public abstract String getDiagInfo();

    @Override
    public String toString() {
        // Null enum fields print as empty text, but null strings print as 'null'. For example, a
        // new instance shows "appVersion='null', happenTime=0, optSceneType=, operationType=,
        // pid=0".
        return "BasePerformanceMetric{"
                + "appVersion='"
                + appVersion
                + '\''
                + ", happenTime="
                + happenTime
                + ", optSceneType="
                + (optSceneType != null ? optSceneType.toString() : "")
                + ", operationType="
                + (operationType != null ? operationType.toString() : "")
                + ", pid="
                + pid
                + ", processName='"
                + processName
                + '\''
                + '}';
    }

    /**
     * 操作场景类型枚举
     */
    public enum OptSceneType {
        /**
         * 在启动器内启动App
         */
        APP_LAUNCHING_IN_LAUNCHER,

        /**
         * 在启动器内App启动成功
         */
        APP_LAUNCHED_IN_LAUNCHER,

        /**
         * App内的Activity正在变化
         */
        ACTIVITY_CHANGING_IN_APP,

        /**
         * App内的Activity变化完毕
         */
        ACTIVITY_CHANGED_IN_APP,

        /**
         * 在App内启动App
         */
        APP_LAUNCHING_IN_APP,

        /**
         * 在App内App启动成功
         */
        APP_LAUNCHED_IN_APP,

        /**
         * 未知场景
         */
        OPT_SCENE_TYPE_UNKNOWN
    }

    /**
     * 具体的操作类型枚举
     */
    public enum OperationType {
        /**
         * 点按操作
         */
        JANK_OPT_TYPE_CLICK,

        /**
         * 长按操作
         */
        JANK_OPT_TYPE_LONG_PRESS,

        /**
         * 上划操作
         */
        JANK_OPT_TYPE_SLIDE_UP,

        /**
         * 下划操作
         */
        JANK_OPT_TYPE_SLIDE_DOWN,

        /**
         * 左划操作
         */
        JANK_OPT_TYPE_SLIDE_LEFT,

        /**
         * 右划操作
         */
        JANK_OPT_TYPE_SLIDE_RIGHT,

        /**
         * 手势滑过程中
         */
        JANK_OPT_TYPE_DOWNING,

        /**
         * 未知操作
         */
        JANK_OPT_TYPE_UNKNOWN
    }
}
