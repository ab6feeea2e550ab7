/*
 * When a plugin is started; CompositePlugin.start(type) compares against these values.
 */
package com.bytedance.platform.godzilla.plugin;

/**
 * 修复器的执行时期
 *
 */
public enum PluginStartType {

    // 初始化后立即执行
    IMMEDIATE,

    // 注册异常回调后
    REGISTER_EXCEPTION,
    ;
}
