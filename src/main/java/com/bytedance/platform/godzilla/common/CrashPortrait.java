/*
 * Plain mutable record describing one crash: process, class, method and thread names, app version
 * data, the exception message and class name, and the OS version. Its fields are public and
 * assigned directly, and toString lists every one of them.
 */
package com.bytedance.platform.godzilla.common;

public class CrashPortrait {

    /**
     * Unset fields keep Java defaults: null for strings, 0 for ints.
     */
    public String processName;
    //类名
    public String clazzName;
    //方法名
    public String methodName;
    //线程名
    public String threadName;
    //版本名
    public String appVersion;
    //更新版本号
    public int updateVersion;
    //异常消息
    public String detailMessage;
    //异常名
    public String throwableClassName;

    public int osVersion;

    @Override
    public String toString() {
        return "CrashPortrait{" +
                "processName='" + processName + '\'' +
                ", clazzName='" + clazzName + '\'' +
                ", methodName='" + methodName + '\'' +
                ", threadName='" + threadName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", updateVersion=" + updateVersion +
                ", detailMessage='" + detailMessage + '\'' +
                ", throwableClassName='" + throwableClassName + '\'' +
                ", osVersion=" + osVersion +
                '}';
    }
}
