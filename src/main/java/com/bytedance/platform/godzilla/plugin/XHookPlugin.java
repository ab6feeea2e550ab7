/*
 * Base for plugins that expose invokeXHookRefresh.
 */
package com.bytedance.platform.godzilla.plugin;

/**
 * 会使用到xHook的修复器继承这个类
 *
 */
public abstract class XHookPlugin extends BasePlugin {

    public abstract void invokeXHookRefresh();
}
