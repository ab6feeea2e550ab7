/*
 * Builds child plugins with createPlugins in init and forwards each lifecycle call to all of them
 * after updating its own state. init must run before start, stop, destroy or start(type), since
 * they loop over the list it builds. start(type) starts only children whose startType equals type
 * and keeps a matching XHookPlugin, which getXHookPlugin returns and setXHookPlugin can replace.
 */
package com.bytedance.platform.godzilla.plugin;

import android.app.Application;

import java.util.List;

/**
 * 组合类型的插件
 *
 */
public abstract class CompositePlugin extends BasePlugin {

    private XHookPlugin xHookPlugin;

    private List<BasePlugin> plugins;

    protected abstract List<BasePlugin> createPlugins();

    @Override
    public abstract String getName();

    @Override
    public final void init(final Application application) {
        super.init(application);

        // createPlugins must not return null, or the loop below throws NullPointerException.
        plugins = createPlugins();
        for (BasePlugin plugin : plugins) {
            plugin.init(application);
        }
    }

    /**
     * Start the plugin matching the #PluginStartType
     *
     * @param type for example #PluginStartType.IMMEDIATE
     */
    public final void start(PluginStartType type) {
        // Unlike start(), this does not change the composite's own state.
        for (BasePlugin plugin : plugins) {
            PluginStartType startType = plugin.startType();
            if (startType == type) {
                plugin.start();
                // If several XHookPlugins start here, the last one in list order is kept.
                if (plugin instanceof XHookPlugin) {
                    xHookPlugin = (XHookPlugin) plugin;
                }
            }
        }
    }

    @Override
    public final void start() {
        super.start();

        for (BasePlugin plugin : plugins) {
            plugin.start();
        }
    }

    @Override
    public final void stop() {
        super.stop();

        for (BasePlugin plugin : plugins) {
            plugin.stop();
        }
    }

    @Override
    public final void destroy() {
        super.destroy();

        for (BasePlugin plugin : plugins) {
            plugin.destroy();
        }
    }

    public XHookPlugin getXHookPlugin() {
        return xHookPlugin;
    }

    public void setXHookPlugin(XHookPlugin xHookPlugin) {
        this.xHookPlugin = xHookPlugin;
    }
}
