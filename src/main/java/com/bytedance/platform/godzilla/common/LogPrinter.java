package com.bytedance.platform.godzilla.common;

/**
 * 日志输出接口
 */
public interface LogPrinter {
    /**
     * 日志打印输出接口...
     * @param tag   标签
     * @param msg   输出内容
     * @param level 输出级别
     */
    void println(String tag, String msg, Logger2.Level level);
}
