/*
 * Gives the bridge synchronous access to gecko resources: paths, the access key, channel locks,
 * pulls and local bundle versions. Every method is sync and returns a string. An empty string is
 * returned both by calls that have no result and by lookups that fail. The path lookups depend on
 * the main activity held by ILifecycleService and on a version recorded for the channel. The two
 * channel path calls share one implementation.
 */
package com.bytedance.ttgame.module.rn.bridge.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.gumiho.bridge.BridgeModule;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * gecko  相关接口通信注册
 */
public class GumihoGeckoModule implements BridgeModule {


    private final String SYNC_GECKO = "GumihoGeckoPullAll";
    // 下载 gecko 资源
    private final String DOWNLOAD_GECKO_PACKAGES = "GumihoGeckoPullAny";

    /********* Gecko 相关接口，供Gumiho调用使用 *******/
    // 获取文件缓存位置
    private final String GET_GECKO_PATH = "GumihoGeckoGetPath";
    // 获取gecko accessKey
    private final String GET_ACCESS_KEY = "GumihoGeckoGetAccessKey";
    // 根据渠道找更新目录
    private final String GET_GECKO_PATH_LOCK = "GumihoGeckoLockChannel";
    // 释放加锁目录
    private final String RELEASE_ALL_GECKO_CHANNELS_LOCK = "GumihoGeckoUnlockChannel";
    // 根据渠道获取目录
    private final String GET_GECKO_PATH_CHANNEL = "GumihoGeckoGetFullPath";

    private final String GET_ALL_BUNDLE_VERSION = "GumihoGeckoGetAllLocalVersion";

    /**
     * 功能: 获取GeckoCopy路径
     *
     * @return String
     */
    @BridgeMethod(sync = true, name = GET_GECKO_PATH)
    public String getGeckoPath() {
        return GumihoBridge.getGumihoService().getGeckoCopyPath();
    }


    /**
     * 功能: 获取GeckoAccessKey
     *
     * @return String
     */
    @BridgeMethod(sync = true, name = GET_ACCESS_KEY)
    public String getAccessKey() {
        return GsdkGeckoConfig.getGeckoAdAccessKey();
    }


    /**
     * 功能: gecko 根据渠道拼接路径
     *
     * @param channel 渠道名称
     * @return String
     */
    @BridgeMethod(sync = true, name = GET_GECKO_PATH_LOCK)
    public String getGeckoPathLock(@BridgeParam(name = "channel") String channel) {
        // An empty channel, no live main activity, or no version for the channel each give an
        // empty string, which callers must treat as no path.
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        // The activity is held weakly and may already be gone, so both the reference and its
        // target are checked before use.
        WeakReference<Activity> activitySoftReference = ModuleManager.INSTANCE.getService(ILifecycleService.class)
                .getMainActivity();
        if (activitySoftReference == null || activitySoftReference.get() == null) {
            return "";
        }
        Activity activity = activitySoftReference.get();
        String version = GumihoBridge.getGumihoService().getGeckoResChannelVersion(activity, channel);
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        // The path joins res path, access key, channel, version and a final res folder with the
        // file separator. For example, with res path /g, key K, channel c and version 3 on
        // Android, the result is /g/K/c/3/res.
        return GumihoBridge.getGumihoService().getGeckoResPath() + File.separator
                + GsdkGeckoConfig.getGeckoAdAccessKey() + File.separator + channel
                + File.separator +
                version + File.separator + "res";
    }


    /**
     * 功能: 去除gecko 加锁的所有渠道目录
     *
     * @return String
     */
    @BridgeMethod(sync = true, name = RELEASE_ALL_GECKO_CHANNELS_LOCK)
    public String releaseAllGeckoChannelsLock() {
        GumihoBridge.getGumihoService().releaseGeckoResAllChannels();
        return "";

    }

    /**
     * 功能: 主动拉取gecko数据
     *
     * @return String
     */
    @BridgeMethod(sync = true, name = SYNC_GECKO)
    public String syncGecko() {
        // The empty string is returned after syncGecko returns, and no outcome of the pull is
        // passed back to the caller.
        GumihoBridge.getRNService().syncGecko();
        return "";
    }


    @BridgeMethod(sync = true, name = DOWNLOAD_GECKO_PACKAGES)
    public String downloadGeckoPackage(@BridgeParam(name = "channelList") List<String> channelList) {
        // The channel list goes to the engine service unchanged, and the empty string is the only
        // reply.
        GumihoBridge.getRNEngineService().downloadGeckoPackage(channelList);
        return "";
    }


    /**
     * 功能: gecko 根据渠道获取目录，与GET_GECKO_PATH_LOCK 相同
     *
     * @param channel 渠道名称
     * @return String
     */
    @BridgeMethod(sync = true, name = GET_GECKO_PATH_CHANNEL)
    public String getGeckoPathChannel(@BridgeParam(name = "channel") String channel) {
        // Same behaviour and same empty-string failures as getGeckoPathLock, reached under a
        // second bridge name.
        return getGeckoPathLock(channel);
    }

    /**
     * 功能: 获取本地所有版本
     *
     * @return String
     */
    @BridgeMethod(sync = true, name = GET_ALL_BUNDLE_VERSION)
    public String getAllBundleVersion() {

        // The version map text from the engine service is returned as is, with no parsing here.
        String versionMapBody = ModuleManager.INSTANCE.getService(IRNEngineService.class).getAllBundleVersions();
        return versionMapBody;
    }


    @Override
    public String getName() {
        return "GumihoGeckoModule";
    }
}
