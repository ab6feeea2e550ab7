package com.bytedance.platform.godzilla.plugin;

/**
 * 修复器的状态
 *
 */
public enum PluginState {

    // 初始化
    INITIALIZED,

    // 已开始
    STARTED,

    // 已停止
    STOPPED,

    // 已销毁
    DESTROYED,
    /**
     * Lifecycle order follows the calls in BasePlugin: init, start, stop, destroy.
     */
    ;
}
