/*
 * Implements the service that the RN layer calls for Gecko resource files, HTTP requests, device,
 * account and SDK parameters, URL opening and bridge calls. Most methods look up another service
 * through ModuleManager and delegate to it. Resource reads go through a per-channel cache of
 * ResourceLoader objects, and the load, version, existence and release calls all share that cache.
 * fetchGumihoResource registers a bundle manager once per process and then asks the RN engine to
 * check for updates. Network, listing and version-scan work runs on core executors and answers
 * through listener callbacks, so results arrive on other threads. Each overridden method brackets
 * its work with moduleApiMonitor enter and exit calls, and each early return makes the exit call
 * first.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.UrlQueryUtils;
import com.bytedance.falconx.loader.ResourceLoader;
import com.bytedance.gumiho.BundleVersionsCallback;
import com.bytedance.gumiho.GumihoClient;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeModuleRegistry;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.boot_manager.BootTaskType;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.api.IGumihoBridgeCallback;
import com.bytedance.ttgame.module.rn.api.IGumihoEngineService;
import com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener;
import com.bytedance.ttgame.module.rn.api.IGumihoRequestListener;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.api.INotifyListListener;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRURequestListener;
import com.bytedance.ttgame.module.rn.api.IRuleListListener;
import com.bytedance.ttgame.module.rn.api.ISaveImageListener;
import com.bytedance.ttgame.module.rn.api.bridge.IGumihoMethodCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridgeCallback;
import com.bytedance.ttgame.module.rn.bridge.modules.GumihoBusinessModule;
import com.bytedance.ttgame.module.rn.bridge.modules.GumihoGeckoModule;
import com.bytedance.ttgame.module.rn.bridge.modules.GumihoLogModule;
import com.bytedance.ttgame.module.rn.bridge.modules.GumihoNetWorkModule;
import com.bytedance.ttgame.module.rn.bridge.modules.GumihoOpenModule;
import com.bytedance.ttgame.module.rn.bridge.modules.GumihoParamsModule;
import com.bytedance.ttgame.module.rn.wschannel.GumihoWsChannelManager;
import com.bytedance.ttgame.rn.RNBundleLoader;
import com.bytedance.ttgame.rn.RNBundleCallback;
import com.bytedance.ttgame.rn.market.ICommonResponseListener;
import com.bytedance.ttgame.rn.market.GuestHostIds;

import gsdk.impl.rn.DEFAULT.KvConfigParser;
import gsdk.impl.rn.DEFAULT.RnRequestHelper;
import gsdk.impl.rn.DEFAULT.RnUserInfoHelper;
import gsdk.impl.rn.DEFAULT.RnAlbumSaver;
import gsdk.impl.webview.DEFAULT.SafeDomainChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The state is the per-instance loader cache plus three static fields, firstFetch,
 * addGeckoBundleManager and isEmulator, which every instance in the process shares. All other
 * values are read fresh from ModuleManager services or SharedPreferences on each call, so nothing
 * here goes stale between calls. When adding an overridden method, follow the same enter/exit
 * pattern and copy the exact parameter type names and return type into both monitor calls.
 */
@BootTaskType(Task.class)
public class GumihoService implements IGumihoService {

    private static final String LOG_TAG="GumihoService";
    /**
     * This stays true until the first fetchGumihoResource call has passed it to checkupdate.
     * Because it is static, it is the only process-wide marker of a first fetch, and no later
     * instance or call can pass true again.
     */
    private static volatile boolean firstFetch = true;
    /**
     * This receives a matching enter and exit call for each interface method. Each call is keyed
     * by module tag, interface, class, method name, parameter type names and return type. Each
     * normal return path, early ones included, calls onApiExit so the pairs stay balanced; a path
     * that throws out of the method makes no exit call.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * This marks that the "gumiho" bundle manager is already registered with the RN engine, so
     * fetchGumihoResource registers it at most once per process. It is public and static, so code
     * outside this class can read or reset it.
     */
    public static volatile boolean addGeckoBundleManager = false;

    /**
     * This caches one ResourceLoader per channel name. getGeckoResLoader fills it, and
     * releaseGeckoResChannel and releaseGeckoResAllChannels empty it. A loader stays cached until
     * it is released here.
     */
    private ConcurrentHashMap<String, ResourceLoader> mGeckoResLoaders = new ConcurrentHashMap<>();

    /**
     * 获取Gecko RN资源的解压目录
     */
    @Override
    public String getGeckoResPath() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGeckoResPath",new String[]{},"java.lang.String");
        // The root comes from the application context held by the main internal service, never
        // from a caller's context. Every caller therefore gets the same directory, and the value
        // is recomputed on every call instead of being stored.
        String gumihoResDir = GsdkGeckoConfig.offlineRootDir(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGeckoResPath",new String[]{},"java.lang.String");
        return gumihoResDir;
    }

    /**
     * 获取Gecko RN资源的拷贝目录
     * 即解压目录加上 "-load" 后缀
     */
    @Override
    public String getGeckoCopyPath() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGeckoCopyPath",new String[]{},"java.lang.String");
        // The root is built the same way as in getGeckoResPath, and the suffix is appended to the
        // directory name itself rather than as a child folder. For example, a root named X gives a
        // copy directory named X-load next to it.
        String gumihoResCopyDir = GsdkGeckoConfig.offlineRootDir(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()) + "-load";
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGeckoCopyPath",new String[]{},"java.lang.String");
        return gumihoResCopyDir;
    }

    /**
     * 触发更新Gecko RN 资源
     */
    @Override
    public void fetchGumihoResource() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","fetchGumihoResource",new String[]{},"void");

        // The anonymous manager below captures this loader. Because registration happens only on
        // the first call, all three bundle callbacks keep using the loader created in that first
        // call.
        RNBundleLoader bundleLoader = new RNBundleLoader();
        // The flag is checked and then set in two separate steps. The guard only keeps sequential
        // calls from registering the manager a second time.
        if (!addGeckoBundleManager){
            // The manager is registered under the same "gumiho" key that checkupdate uses below.
            // All three of its methods follow one pattern: hop onto executor 0, ask the captured
            // RNBundleLoader for one kind of bundle, and pass the file list or error text to the
            // result object.
            ModuleManager.INSTANCE.getService(IRNEngineService.class).addGeckoBundleManager("gumiho", new GeckoBundleManager() {
                @Override
                public void getCommonBundle(GeckoPackageResult result) {
                    // Executor 0 moves bundle loading off the engine's calling thread. The result
                    // callbacks fire on whatever thread RNBundleLoader reports from, not on the
                    // thread that called getCommonBundle.
                    ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(0).execute(new Runnable() {
                        @Override
                        public void run() {
                            bundleLoader.getCommonBundle(new RNBundleCallback() {
                                @Override
                                public void onsucess(List<String> file) {
                                    // The engine may pass a null result. In that case the outcome
                                    // is dropped quietly instead of throwing a
                                    // NullPointerException inside the executor task.
                                    if (result != null){
                                        result.onsucess(file);
                                    }

                                }

                                @Override
                                public void onfail(String errorInfo) {
                                    if (result != null){
                                        result.onfail(errorInfo);
                                    }
                                }
                            });

                        }
                    });

                }

                @Override
                public void getActivityBundle(GeckoPackageResult result) {
                    // This has the same thread hop and null-guarded forwarding as getCommonBundle,
                    // but it asks the loader for the activity bundle.
                    ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(0).execute(new Runnable() {
                        @Override
                        public void run() {
                            bundleLoader.getActivityBundle(new RNBundleCallback() {
                                @Override
                                public void onsucess(List<String> file) {
                                    if (result != null){
                                        result.onsucess(file);
                                    }
                                }

                                @Override
                                public void onfail(String errorInfo) {
                                    if (result != null){
                                        result.onfail(errorInfo);
                                    }
                                }
                            });
                        }
                    });

                }

                @Override
                public void getActivityBundleV2(GeckoPackageResult result) {
                    // This follows the same pattern as the two methods above and uses the loader's
                    // V2 activity-bundle lookup.
                    ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(0).execute(new Runnable() {
                        @Override
                        public void run() {
                            bundleLoader.getActivityBundleV2(new RNBundleCallback() {
                                @Override
                                public void onsucess(List<String> file) {
                                    if (result != null){
                                        result.onsucess(file);
                                    }

                                }

                                @Override
                                public void onfail(String errorInfo) {
                                    if (result != null){
                                        result.onfail(errorInfo);
                                    }
                                }
                            });

                        }
                    });
                }
            });
            // The flag is set only after addGeckoBundleManager has returned. If registration
            // throws, the flag stays false and the next fetchGumihoResource call tries again.
            addGeckoBundleManager = true;
        }
        // This runs on every call, whether or not registration just happened. Only the third
        // argument changes: the first call in the process passes true, and every later call passes
        // false, because the lines below clear the flag.
        ModuleManager.INSTANCE.getService(IRNEngineService.class).checkupdate("gumiho",true,firstFetch);

        // The flag is cleared only after checkupdate returns. If checkupdate throws, the next call
        // still reports itself as the first fetch.
        if (firstFetch){
            firstFetch = false;
        }

        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","fetchGumihoResource",new String[]{},"void");
    }

    @Override
    public void loadGeckoResChannel(Context context, String channel, String path, IGumihoGeckoResListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","loadGeckoResChannel",new String[]{"android.content.Context","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"},"void");
        // The caller gives a path relative to the channel, and the channel is prefixed here. For
        // example, channel c1 and path x/config.json read c1/x/config.json through the loader.
        path = channel + File.separator + path;
        // This reuses the cached loader for the channel, or creates and caches one, so repeated
        // reads of the same channel share a loader until it is released.
        ResourceLoader loader = getGeckoResLoader(context, channel);
        try {
            InputStream inputStream = loader.openInputStream(path);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The stream is copied in 1024-byte chunks until read returns -1. The whole file is
            // held in memory before the listener sees it, so very large files are fully buffered.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
            inputStream.close();

            // Code 0 carries the file text. ByteArrayOutputStream.toString() with no argument
            // decodes the bytes with the platform default charset.
            listener.onResult(0,channel, byteArrayOutputStream.toString());
        } catch (Exception e) {
            // Code -1 carries the text of an Exception from opening or reading. Code -2 is used
            // for any other Throwable, such as an Error, so neither kind escapes to the caller.
            listener.onResult(-1, channel, e.toString());
        } catch (Throwable e) {
            listener.onResult(-2, channel, e.toString());
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","loadGeckoResChannel",new String[]{"android.content.Context","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"},"void");
    }

    /**
     * This returns the cached loader for a channel, or creates one and caches it on first use.
     * Every loader is built with the same Gecko access key and the same "bundles" directory under
     * the app's files dir. The channel serves only as the cache key here; callers select the
     * channel's files by prefixing the channel name to each path.
     */
    private ResourceLoader getGeckoResLoader(Context context, String channel) {
        ResourceLoader loader;
        if (mGeckoResLoaders.containsKey(channel)) {
            loader = mGeckoResLoaders.get(channel);
        } else {
            loader = new ResourceLoader(context, GsdkGeckoConfig.getGeckoAdAccessKey(), new File(context.getFilesDir(), "bundles"));
            mGeckoResLoaders.put(channel, loader);
        }
        return loader;
    }

    @Override
    public String getGeckoResChannelVersion(Context context, String channel) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGeckoResChannelVersion",new String[]{"android.content.Context","java.lang.String"},"java.lang.String");
        ResourceLoader loader = getGeckoResLoader(context, channel);
        String bundlePath = channel + File.separator + "bundle.json";
        // The version stays "" when the loader has no entry for the channel or any step throws.
        // Callers therefore get an empty string, never a thrown error, for an unknown channel.
        String channelVersion = "";
        try {
            loader.exists(bundlePath);
            // getChannelVersions maps channel names to numeric versions. For example, an entry
            // c1=42 makes this method return "42" for channel c1.
            Map<String, Long> versions = loader.getChannelVersions();
            if (versions.containsKey(channel)) {
                channelVersion = versions.get(channel).toString();
            } else {
                Log.d(LOG_TAG,"loader doesn't contain channel " + channel);
            }
        } catch (Exception e) {
            // Exceptions and other Throwables are only logged at debug level, and the method still
            // makes its exit call and returns the default value.
            Log.d(LOG_TAG,e.toString());
        } catch (Throwable e) {
            Log.d(LOG_TAG,e.toString());
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGeckoResChannelVersion",new String[]{"android.content.Context","java.lang.String"},"java.lang.String");
        return channelVersion;
    }

    @Override
    public boolean geckoResFileExist(Context context, String channel, String path) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","geckoResFileExist",new String[]{"android.content.Context","java.lang.String","java.lang.String"},"boolean");
        // This uses the same channel-prefix rule as loadGeckoResChannel, so the path must be
        // relative to the channel directory.
        path = channel + File.separator + path;
        ResourceLoader loader = getGeckoResLoader(context, channel);
        // The result stays false when exists throws. A failing lookup therefore looks the same to
        // the caller as a missing file.
        boolean fileExist = false;
        try {
            fileExist = loader.exists(path);
        } catch (Exception e) {
            Log.d(LOG_TAG,e.toString());
        } catch (Throwable e) {
            Log.d(LOG_TAG,e.toString());
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","geckoResFileExist",new String[]{"android.content.Context","java.lang.String","java.lang.String"},"boolean");
        return fileExist;
    }

    @Override
    public void releaseGeckoResChannel(Context context, String channel, IGumihoGeckoResListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","releaseGeckoResChannel",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"},"void");
        if (mGeckoResLoaders != null && mGeckoResLoaders.containsKey(channel)) {
            try {
                ResourceLoader loader = mGeckoResLoaders.get(channel);
                loader.release();
                // The entry is removed only after release returns. If release throws, the loader
                // stays cached, and later calls for this channel get the same loader again.
                mGeckoResLoaders.remove(channel);
            } catch (Exception e) {
                listener.onResult(-1, channel, e.toString());
                // The error paths return early, so each repeats the exit call to keep the
                // monitor's enter and exit pairs matched.
                moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","releaseGeckoResChannel",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"},"void");
                return;
            } catch (Throwable e) {
                listener.onResult(-2, channel, e.toString());
                moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","releaseGeckoResChannel",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"},"void");
                return;
            }
            listener.onResult(0, channel, "release success");
        } else {
            // Code -3 is also the answer when the channel was never loaded or was already
            // released. A second release call is reported this way rather than as an error.
            listener.onResult(-3, channel, "mGeckoResLoaders is null or channel no need to release");
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","releaseGeckoResChannel",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"},"void");
    }

    @Override
    public void releaseGeckoResAllChannels() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","releaseGeckoResAllChannels",new String[]{},"void");
        // Removing entries from a ConcurrentHashMap while iterating its entry set is allowed,
        // because its iterators are weakly consistent and never throw
        // ConcurrentModificationException. Each entry can therefore be released and dropped in a
        // single pass.
        Set<Map.Entry<String, ResourceLoader>> entrySet = mGeckoResLoaders.entrySet();
        for (Map.Entry<String, ResourceLoader> loader : entrySet) {
            try {
                String key = loader.getKey();
                ResourceLoader value = loader.getValue();
                // A loader whose release throws is logged and left in the map, and the loop moves
                // on to the next entry. No result is reported to any caller.
                value.release();
                mGeckoResLoaders.remove(key);
            } catch (Exception e) {
                Log.d(LOG_TAG,e.toString());
            } catch (Throwable e) {
                Log.d(LOG_TAG,e.toString());
            }
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","releaseGeckoResAllChannels",new String[]{},"void");
    }

    /**
     * This overload builds the body from the headers. A non-null headers map is serialized as a
     * JSON object and sent as the body, while the map is still passed as headers. For example,
     * headers {a=1} give the body {"a":"1"}. A null map is replaced by an empty HashMap, and the
     * body stays "".
     */
    @Override
    public void request(String url, String method, Map<String, String> headers, Map<String, String> params, int timeOut, IRURequestListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","request",new String[]{"java.lang.String","java.lang.String","java.util.Map","java.util.Map","int","com.bytedance.ttgame.module.rn.api.IRURequestListener"},"void");

        String body = "";
        if(headers!=null) {
            try {
                // If serialization fails, the error is swallowed and the body stays "". The
                // request is still sent with the original headers.
                body = new JSONObject(headers).toString();
            } catch (Exception ignored) {
            }
        }else{
            headers = new HashMap<>();
        }

        request(url,method,headers,params,body,timeOut,listener);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","request",new String[]{"java.lang.String","java.lang.String","java.util.Map","java.util.Map","int","com.bytedance.ttgame.module.rn.api.IRURequestListener"},"void");

    }

    /**
     * An empty or null url is rejected through listener.onError before any network work. Otherwise
     * RnRequestHelper sends the request, and its callbacks are turned into IRURequestListener
     * calls: onSuccess with body text and headers as JSON, or onFail with a message.
     */
    @Override
    public void request(String url, String method, Map<String, String> headers, Map<String, String> params, String body, int timeOut, IRURequestListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","request",new String[]{"java.lang.String","java.lang.String","java.util.Map","java.util.Map","java.lang.String","int","com.bytedance.ttgame.module.rn.api.IRURequestListener"},"void");

        if (TextUtils.isEmpty(url)){
            listener.onError("request is empty");
            // This early return makes its own exit call, so the monitor pair stays matched even
            // though no request is sent.
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","request",new String[]{"java.lang.String","java.lang.String","java.util.Map","java.util.Map","java.lang.String","int","com.bytedance.ttgame.module.rn.api.IRURequestListener"},"void");

            return;
        }

        RnRequestHelper.sendRequest(url, method, headers, params, body, timeOut, new IGumihoRequestListener() {
            @Override
            public void onSuccess(Object result) {
                // The result is expected to be an SsResponse. The cast happens here, before
                // handleResponse's try block, so a result of another type throws out of onSuccess
                // instead of reaching onFail.
                handleResponse((SsResponse) result);
            }

            @Override
            public void onFail(String message) {
                listener.onFail(message);
            }
            @Override
            public void onError(Exception e) {
                // Only the exception message reaches the caller, and it may be null. Both failure
                // routes end in the same onFail method.
                listener.onFail(e.getMessage());
            }
            // The response body is cast to String. A null response or a null body gives empty body
            // text, and a null header list gives "{}" as the header JSON.
            public void handleResponse(SsResponse response) {
                try {
                    String json = "";
                    JSONObject jsonObject = new JSONObject();
                    if (response != null) {
                        if (response.body() != null) {
                            json = (String) response.body();
                        }
                        if (response.headers() != null) {
                            List<Header> headers = response.headers();
                            for (int i=0; i<headers.size(); i++) {
                                Header header = headers.get(i);
                                // JSONObject.put replaces an earlier value under the same name.
                                // For example, with two Set-Cookie headers only the second value
                                // appears in the header JSON.
                                jsonObject.put(header.getName(), header.getValue());
                            }
                        }
                    }
                    // The headers go to the caller as a serialized JSON string, not a map, so the
                    // caller must parse them.
                    listener.onSuccess(json, jsonObject.toString());
                } catch (Exception e) {
                    // Any failure while building the result goes to onFail with the exception's
                    // message. This includes a body that is not a String and an invalid header
                    // name.
                    listener.onFail(e.getMessage());
                }
            }
        });
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","request",new String[]{"java.lang.String","java.lang.String","java.util.Map","java.util.Map","java.lang.String","int","com.bytedance.ttgame.module.rn.api.IRURequestListener"},"void");

    }

    @Override
    public String getGumihoHostUrl() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGumihoHostUrl",new String[]{},"java.lang.String");
        // The host is read through GumihoClient.newInstance() on every call. Nothing is cached
        // here, so each call reflects the client's current value.
        String gumihoHost = GumihoClient.newInstance().getGumihoHost();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGumihoHostUrl",new String[]{},"java.lang.String");
        return gumihoHost;
    }

    @Override
    public void saveImageToAlbum(Activity activity, String imgBase64Str, ISaveImageListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","saveImageToAlbum",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.ISaveImageListener"},"void");
        // Decoding the Base64 string, saving the image and reporting to the listener are all done
        // by RnAlbumSaver. This method passes its inputs through unchanged.
        RnAlbumSaver.saveImage(activity,imgBase64Str,listener);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","saveImageToAlbum",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.ISaveImageListener"},"void");

    }

    @Override
    public JSONObject getKvConfig() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getKvConfig",new String[]{},"org.json.JSONObject");
        // The result starts as an empty JSONObject. If any step below throws, the method returns
        // this empty object and the exception is dropped.
        JSONObject jsonObject = new JSONObject();
        try {
            Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
            // The config text is stored under the key "KVString" in the private preferences file
            // "ReactKVConfig". A missing key reads as "", and that value is still passed to
            // KvConfigParser.
            SharedPreferences kvStorage = context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
            String kvString = kvStorage.getString("KVString", "");
            jsonObject = KvConfigParser.parse(kvString);
        } catch (Exception e) {
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getKvConfig",new String[]{},"org.json.JSONObject");
        return jsonObject;

    }

    /**
     * The value stored under "store-country-code" wins when its source entry
     * "store-country-code-src" equals "did". That value is also copied to "store_region_device" so
     * the fallback path returns it later. Otherwise the method returns whatever
     * "store_region_device" last held. For example, code SG with source did returns SG and stores
     * it, while any other source returns the earlier stored value.
     */
    @Override
    public String getStoreRegionDevice(Context context) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getStoreRegionDevice",new String[]{"android.content.Context"},"java.lang.String");
        String storeRegionDevice = "";
        String storeRegionDeviceSp = "store-country-code";
        String storeRegionDeviceKey = "store_region_device";
        if(SpUtil.getSharedPreferences(storeRegionDeviceSp,context) != null){
            // Calling equals on the constant also handles a null source entry without throwing,
            // and a null source falls through to the stored value.
            if("did".equals(SpUtil.getSharedPreferences("store-country-code-src",context))){
                storeRegionDevice = SpUtil.getSharedPreferences(storeRegionDeviceSp,context);
                SpUtil.setSharedPreferences(storeRegionDeviceKey,storeRegionDevice,context);
                moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getStoreRegionDevice",new String[]{"android.content.Context"},"java.lang.String");
                return storeRegionDevice;
            }
        }
        // This is the fallback for a missing country code or a source other than "did". It can
        // return null or a stale value if nothing was stored before.
        storeRegionDevice = SpUtil.getSharedPreferences(storeRegionDeviceKey,context);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getStoreRegionDevice",new String[]{"android.content.Context"},"java.lang.String");
        return storeRegionDevice;
    }

    @Override
    public String getStoreRegionUser() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getStoreRegionUser",new String[]{},"java.lang.String");
        // The region comes straight from the game SDK config service. Unlike the device region, it
        // is neither cached nor written back.
        String storeRegion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStoreRegion();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getStoreRegionUser",new String[]{},"java.lang.String");
        return storeRegion;
    }

    /**
     * The method returns -1 for a null url, or when building the URL or starting the activity
     * throws. It returns 0 once startActivity has returned, which means the system found an
     * activity to handle the intent.
     */
    @Override
    public int openGumihoUrlScheme(Activity activity, String url) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","openGumihoUrlScheme",new String[]{"android.app.Activity","java.lang.String"},"int");

        //检查url
        if (url == null) {
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","openGumihoUrlScheme",new String[]{"android.app.Activity","java.lang.String"},"int");
            return -1;
        }
        //修正url
        if (url.startsWith("'") || url.startsWith("\"")) {
            url = url.substring(1);
        }
        if (url.endsWith("'") || url.endsWith("\"")) {
            url = url.substring(0, url.length() - 1);
        }
        //http, https
        if (url.startsWith("http") || url.startsWith("https")) {
            Log.d(LOG_TAG,"openGumihoUrlScheme 跳转外部浏览器打开H5");
            try {
                // urlCopy keeps the url exactly as given. It is replaced only for domains that
                // pass the check below, so any other domain opens without the added account and
                // device parameters.
                Uri urlCopy = Uri.parse(url);
                StringBuilder sb = new StringBuilder(url);
                if (sb.toString().indexOf('?') < 0) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                // The pairs collected here are formatted into the query once all are gathered.
                // Before that, each key is also handed to appendParam together with the parsed
                // original Uri and the current builder.
                List<Pair<String, String>> params = new ArrayList<>();
                String appId = getAppId();
                params.add(new Pair<String, String>("app_id", appId));
                sb = RnRequestHelper.appendParam(urlCopy, sb, "app_id");
                String gameId = getGameId();
                params.add(new Pair<String, String>("game_id", gameId));
                sb = RnRequestHelper.appendParam(urlCopy, sb, "game_id");
                String serverId = getServerId();
                params.add(new Pair<String, String>("server_id", serverId));
                sb = RnRequestHelper.appendParam(urlCopy, sb, "server_id");
                String roleId = getRoleId();
                params.add(new Pair<String, String>("role_id", roleId));
                sb = RnRequestHelper.appendParam(urlCopy, sb, "role_id");
                String deviceId = getDeviceId();
                params.add(new Pair<String, String>("device_id", deviceId));
                sb = RnRequestHelper.appendParam(urlCopy, sb, "device_id");
                String uniqueId = getUniqueId();
                params.add(new Pair<String, String>("open_id", uniqueId));
                sb = RnRequestHelper.appendParam(urlCopy, sb,"open_id");
                String channelOp = getChannelOp();
                params.add(new Pair<String, String>("channel_op", channelOp));
                sb = RnRequestHelper.appendParam(urlCopy, sb,"channel_op");
                // Language and country from the default locale are joined by an underscore. For
                // example, en and US give en_US.
                String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
                params.add(new Pair<String, String>("language", language));
                sb = RnRequestHelper.appendParam(urlCopy, sb, "language");
                // The os value is always the fixed string Android, whatever the device reports.
                params.add(new Pair<String, String>("os", "Android"));
                sb = RnRequestHelper.appendParam(urlCopy, sb, "os");
                String accessToken = getAccessToken();
                params.add(new Pair<String, String>("access_token", accessToken));
                sb = RnRequestHelper.appendParam(urlCopy, sb, "access_token");
                // The pairs are formatted with UTF-8 and appended after whatever the builder
                // already holds, including the separator chosen above.
                String paramsLast = UrlQueryUtils.format(params, "UTF-8");
                sb.append(paramsLast);
                // the user's token and ids go only to the whitelisted domains, as in the web view
                if (SafeDomainChecker.isSafeDomain(url)) {
                    urlCopy = Uri.parse(sb.toString());
                }
                // 跳转浏览器
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, urlCopy);
                activity.startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
                moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","openGumihoUrlScheme",new String[]{"android.app.Activity","java.lang.String"},"int");
                return -1;
            }
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","openGumihoUrlScheme",new String[]{"android.app.Activity","java.lang.String"},"int");
            return 0;
        }
        //自定义协议
        Log.d(LOG_TAG,"openGumihoUrlScheme 处理自定义scheme-->$url");
        try {
            // Any url not starting with http is handed to the system as a view intent, for example
            // an app-specific scheme. The quotes were already stripped above.
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK launches the target in a task of its own.
            // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of that task instead
            // of stacking another one.
            appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(appStoreIntent);
        } catch (Exception e) {
            e.printStackTrace();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","openGumihoUrlScheme",new String[]{"android.app.Activity","java.lang.String"},"int");
            return -1;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","openGumihoUrlScheme",new String[]{"android.app.Activity","java.lang.String"},"int");
        return 0;

    }

    /**
     * This returns "" when the config service lookup returns null. Otherwise it returns the
     * service's token as is, and that value could itself be null.
     */
    @Override
    public String getAccessToken() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAccessToken",new String[]{},"java.lang.String");
        IGameSdkConfigService accountRnModule = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (accountRnModule != null) {
            String accessToken = accountRnModule.getAccessToken();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAccessToken",new String[]{},"java.lang.String");
            return accessToken;
        } else {
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAccessToken",new String[]{},"java.lang.String");
            return "";
        }
    }

    /**
     * This uses the same lookup and "" fallback as getAccessToken. openGumihoUrlScheme sends this
     * value as open_id.
     */
    @Override
    public String getUniqueId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getUniqueId",new String[]{},"java.lang.String");
        IGameSdkConfigService accountRnModule = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (accountRnModule != null) {
            String uniqueId = accountRnModule.getUniqueId();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getUniqueId",new String[]{},"java.lang.String");
            return uniqueId;
        } else {
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getUniqueId",new String[]{},"java.lang.String");
            return "";
        }
    }

    /**
     * The map starts from the app-log common parameters when that service exists. It then gets
     * game_id, server_id, role_id, store_region_user and store_region_device. put overwrites
     * existing entries, so these five keys take priority over any same-named app-log entries.
     */
    @Override
    public HashMap<String, String> getCommonParams() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getCommonParams",new String[]{},"java.util.HashMap");
        HashMap<String, String> commonParams = new HashMap<>();
        IAppLogService appLogModule = ModuleManager.INSTANCE.getService(IAppLogService.class);
        if (appLogModule != null) {
            appLogModule.putCommonParams(commonParams, false);
        }
        ICoreInternalService coreModule = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        commonParams.put("game_id", coreModule.getGameId());
        IGameSdkConfigService accountModule = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        commonParams.put("server_id", accountModule.getServerId());
        commonParams.put("role_id", accountModule.getRoleId());
        Context context = ModuleManager.INSTANCE.getAppContext();
        // The store regions are read through whatever IGumihoService ModuleManager has registered,
        // not through this instance directly. A different registered implementation would
        // therefore supply them.
        IGumihoService mIGumihoService = ModuleManager.INSTANCE.getService(IGumihoService.class);
        String storeRegionDevice = mIGumihoService.getStoreRegionDevice(context);
        String storeRegionUser = mIGumihoService.getStoreRegionUser();
        commonParams.put("store_region_user", storeRegionUser);
        commonParams.put("store_region_device", storeRegionDevice);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getCommonParams",new String[]{},"java.util.HashMap");
        return commonParams;
    }

    @Override
    public String getDeviceId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getDeviceId",new String[]{},"java.lang.String");
        ICoreInternalService coreModule = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        // The device id comes straight from the core internal service, with no null check on the
        // service lookup.
        String deviceId = coreModule.getDeviceId();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getDeviceId",new String[]{},"java.lang.String");
        return deviceId;
    }

    @Override
    public String getAppId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppId",new String[]{},"java.lang.String");
        ICoreInternalService coreModule = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        // The app id is read from the core service's SDK config object on each call, so a config
        // change is visible at once.
        String appId = coreModule.getSdkConfig().appId;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppId",new String[]{},"java.lang.String");
        return appId;
    }

    @Override
    public String getInstallId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getInstallId",new String[]{},"java.lang.String");
        ICoreInternalService coreModule = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        String installId = coreModule.getInstallId();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getInstallId",new String[]{},"java.lang.String");
        return installId;
    }

    @Override
    public String getSdkVersion() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getSdkVersion",new String[]{},"java.lang.String");
        IGameSdkConfigService accountRnModule = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (accountRnModule != null) {
            // The CN flavor reports getSdkVersion, and any other flavor reports
            // getGlobalSdkVersion. The choice is made on every call.
            String sdkVersion = FlavorUtilKt.isCnFlavor() ? accountRnModule.getSdkVersion() : accountRnModule.getGlobalSdkVersion();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getSdkVersion",new String[]{},"java.lang.String");
            return sdkVersion;
        } else {
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getSdkVersion",new String[]{},"java.lang.String");
            return "";
        }
    }

    @Override
    public String getAppVersionName(Context context) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppVersionName",new String[]{"android.content.Context"},"java.lang.String");
        String versionName;
        try {
            // The version name is read from the package manager for this app's own package. A
            // NameNotFoundException gives "", and the exit call is made first.
            versionName = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppVersionName",new String[]{"android.content.Context"},"java.lang.String");
            return "";
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppVersionName",new String[]{"android.content.Context"},"java.lang.String");
        return versionName;
    }

    @Override
    public int getAppVersionCode(Context context) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppVersionCode",new String[]{"android.content.Context"},"int");

        int versionCode;
        try {
            // The int versionCode field is read for the app's own package. 0 is returned when the
            // package is not found.
            versionCode = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppVersionCode",new String[]{"android.content.Context"},"int");
            return 0;
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppVersionCode",new String[]{"android.content.Context"},"int");
        return versionCode;
    }

    @Override
    public String getAppName() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppName",new String[]{},"java.lang.String");
        ICoreInternalService coreModule = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        // The app name is read from the core service's SDK config, just like getAppId.
        String appName = coreModule.getSdkConfig().appName;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getAppName",new String[]{},"java.lang.String");
        return appName;
    }

    @Override
    public String getGumihoVersion() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGumihoVersion",new String[]{},"java.lang.String");
        String version = GumihoClient.newInstance().getGumihoVersion();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGumihoVersion",new String[]{},"java.lang.String");
        return version;
    }

    @Override
    public String getServerId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getServerId",new String[]{},"java.lang.String");
        // This returns the fixed GuestHostIds guest server id, not an id read from the account
        // config service. getRoleId and getRoleName below follow the same rule.
        String serverId = GuestHostIds.GUEST_SERVER_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getServerId",new String[]{},"java.lang.String");
        return serverId;
    }

    @Override
    public String getRoleId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getRoleId",new String[]{},"java.lang.String");
        String roleId = GuestHostIds.GUEST_ROLE_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getRoleId",new String[]{},"java.lang.String");
        return roleId;
    }

    @Override
    public String getRoleName() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getRoleName",new String[]{},"java.lang.String");
        String roleName = GuestHostIds.GUEST_ROLE_NAME;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getRoleName",new String[]{},"java.lang.String");
        return roleName;
    }

    @Override
    public String getHostRoleId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getHostRoleId",new String[]{},"java.lang.String");
        // The host role id and the host open id come from GuestHostIds constants in the same way,
        // so they never change at run time.
        String hostRoleId = GuestHostIds.HOST_ROLE_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getHostRoleId",new String[]{},"java.lang.String");
        return hostRoleId;
    }

    @Override
    public String getHostGsdkOpenId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getHostGsdkOpenId",new String[]{},"java.lang.String");
        String hostGsdkOpenId = GuestHostIds.HOST_GSDK_OPEN_ID;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getHostGsdkOpenId",new String[]{},"java.lang.String");
        return hostGsdkOpenId;
    }

    @Override
    public int getServerRegion() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getServerRegion",new String[]{},"int");
        IMainInternalService mainModule = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // The server region is an int field of the main service's SDK config, read on each call.
        int serverRegion = mainModule.getSdkConfig().serverRegion;
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getServerRegion",new String[]{},"int");
        return serverRegion;
    }

    @Override
    public String getGameId() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGameId",new String[]{},"java.lang.String");
        ICoreInternalService coreInternalModule = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (coreInternalModule != null) {
            String gameId = coreInternalModule.getGameId();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGameId",new String[]{},"java.lang.String");
            return gameId;
        } else {
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getGameId",new String[]{},"java.lang.String");
            return "";
        }
    }

    @Override
    public String getSecretUid() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getSecretUid",new String[]{},"java.lang.String");
        String secretUid = RnUserInfoHelper.getSecretUid();
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getSecretUid",new String[]{},"java.lang.String");
        return secretUid;
    }

    @Override
    public String getChannelOp() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getChannelOp",new String[]{},"java.lang.String");
        IMainInternalService mainModule = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainModule != null) {
            String channelOp = "";
            // Both the main service and its SDK config can be null. Either case gives "" instead
            // of throwing.
            if (mainModule.getSdkConfig() != null) {
                channelOp = mainModule.getSdkConfig().getChannelOp();
            }
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getChannelOp",new String[]{},"java.lang.String");
            return channelOp;
        } else {
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getChannelOp",new String[]{},"java.lang.String");
            return "";
        }
    }

    @Override
    public String getChannel() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getChannel",new String[]{},"java.lang.String");
        IMainInternalService mainModule = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainModule != null) {
            String channel = "";
            // This applies the same two null checks as getChannelOp, but reads the config's
            // channel field.
            if (mainModule.getSdkConfig() != null) {
                channel = mainModule.getSdkConfig().channel;
            }
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getChannel",new String[]{},"java.lang.String");
            return channel;
        } else {
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getChannel",new String[]{},"java.lang.String");
            return "";
        }
    }

    @Override
    public String getHostEnv() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getHostEnv",new String[]{},"java.lang.String");

        ICoreInternalService coreInternalModule = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (coreInternalModule != null) {
            String env = coreInternalModule.getEnv().toLowerCase();
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getHostEnv",new String[]{},"java.lang.String");
            return env;
        } else {
            moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","getHostEnv",new String[]{},"java.lang.String");
            return "";
        }
    }

    @Override
    public void monitorEvent(String eventName, JSONObject categoryJsonObj, JSONObject metricJsonObj, JSONObject extraJsonObj) {
        // The event goes to the main service first and then to the SDK monitor log service. Both
        // calls share one try block, so if the first throws, the second is skipped, and every
        // Exception is swallowed.
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","monitorEvent",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},"void");
        try {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(eventName, categoryJsonObj, metricJsonObj, extraJsonObj);
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(eventName, categoryJsonObj, metricJsonObj, extraJsonObj);
        } catch (Exception e) {

        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","monitorEvent",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},"void");

    }

    /**
     * This is a process-wide cache of the emulator check. It is static and volatile so that a
     * value written by the callback's thread is seen by later calls on any thread. Once it holds 0
     * or 1, no further check is started.
     */
    private static volatile int isEmulator = -1;

    //-1：未知 0：不是模拟器 1：是模拟器
    @Override
    public int isEmulator(Context context) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","isEmulator",new String[]{"android.content.Context"},"int");

        // A check is started only while the value is unknown. A failed check leaves it at -1, so
        // the next call starts another one.
        if (isEmulator == -1) {
            ISecureService secureModule = ModuleManager.INSTANCE.getService(ISecureService.class);
            if (secureModule != null) {
                // The callback may run after this method has read the value below. In that case
                // the call returns -1, and a later call returns the cached answer.
                secureModule.isEmulatorBackUp(new ISecureEmulatorCallback() {
                    @Override
                    public void OnSuccess(boolean isEmulatorBol, String s) {
                        // The cache is written only when the answer differs from it and a non-null
                        // context was passed. With a null context the answer is discarded.
                        if ((isEmulatorBol ? 1 : 0) != isEmulator) {
                            if (context != null) {
                                isEmulator = isEmulatorBol ? 1 : 0;
                            }

                        }

                    }

                    @Override
                    public void OnFailed(GSDKError gsdkError) {

                    }

                });
            }
        }
        // The volatile field is read once into a local so the value returned matches the one read,
        // even if the callback writes in between.
        int temp = isEmulator;

        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","isEmulator",new String[]{"android.content.Context"},"int");
        return temp;
    }

    @Override
    public String callSyncMethod(int callType, String methodName, String params) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","callSyncMethod",new String[]{"int","java.lang.String","java.lang.String"},"java.lang.String");

        // The call is forwarded to the bridge by numeric call type, and the bridge's string result
        // is returned unchanged.
        String syncResult = GumihoBridge.GumihoAndroid_BridgeSyncFunction(callType, methodName, params);

        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","callSyncMethod",new String[]{"int","java.lang.String","java.lang.String"},"java.lang.String");
        return syncResult;
    }

    @Override
    public void callAsyncMethod(int callType, String methodName, String params, IGumihoBridgeCallback callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","callAsyncMethod",new String[]{"int","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.IGumihoBridgeCallback"},"void");

        GumihoBridge.GumihoAndroid_BridgeAsyncFunction(callType, methodName, params, new GumihoBridgeCallback() {
            @Override
            public void onResult(String methodName, int errorCode, String value) {
                // The caller receives its own callType, the method name the bridge reports, the
                // bridge's errorCode in both numeric positions, and the value.
                callback.onResult(callType, methodName, errorCode, errorCode, value);
            }
        });

        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","callAsyncMethod",new String[]{"int","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.IGumihoBridgeCallback"},"void");
    }

    @Override
    public String callSyncMethod(String namespace, String methodName, String params) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","callSyncMethod",new String[]{"java.lang.String","java.lang.String","java.lang.String"},"java.lang.String");

        // This is the namespace-keyed form of the synchronous bridge call, and it returns the
        // bridge's string directly.
        String syncResult = GumihoBridge.GumihoAndroid_BridgeSyncFunction(namespace, methodName, params);

        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","callSyncMethod",new String[]{"java.lang.String","java.lang.String","java.lang.String"},"java.lang.String");
        return syncResult;
    }

    @Override
    public void callAsyncMethod(String namespace, String methodName, String params, IGumihoMethodCallback callback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","callAsyncMethod",new String[]{"java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.bridge.IGumihoMethodCallback"},"void");

        GumihoBridge.GumihoAndroid_BridgeAsyncFunction(namespace, methodName, params, new GumihoBridgeCallback() {
            @Override
            public void onResult(String methodName, int errorCode, String value) {
                // Only errorCode and value reach the caller; the method name the bridge reports is
                // dropped here.
                callback.onResult(errorCode, value);
            }
        });
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","callAsyncMethod",new String[]{"java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.bridge.IGumihoMethodCallback"},"void");
    }

    /**
     * The emulator cache is warmed first, and its answer may arrive later. The websocket channel
     * manager is then initialized. Finally, the six bridge modules are registered with the shared
     * registry so that bridge calls by namespace can reach them.
     */
    @Override
    public void initGumiho() {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","initGumiho",new String[]{},"void");

        //初始化
        isEmulator(ModuleManager.INSTANCE.getAppContext());
        GumihoWsChannelManager.getInstance().init();

        BridgeModuleRegistry.getInstance().register(new GumihoBusinessModule());
        BridgeModuleRegistry.getInstance().register(new GumihoGeckoModule());
        BridgeModuleRegistry.getInstance().register(new GumihoLogModule());
        BridgeModuleRegistry.getInstance().register(new GumihoNetWorkModule());
        BridgeModuleRegistry.getInstance().register(new GumihoOpenModule());
        BridgeModuleRegistry.getInstance().register(new GumihoParamsModule());
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","initGumiho",new String[]{},"void");
    }

    @Override
    public void sendGumihoWsChannelMsg(int type, String gameId, String serverId, String roleId, String pluginSdkId, ComponentName componentName) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","sendGumihoWsChannelMsg",new String[]{"int","java.lang.String","java.lang.String","java.lang.String","java.lang.String","android.content.ComponentName"},"void");
        // A message is sent only while the channel reports a connection. Otherwise it is dropped
        // with no retry and no error to the caller.
        if (GumihoWsChannelManager.getInstance().isConnected()) {
            GumihoWsChannelManager.getInstance().sendUserSetMsg(type, gameId, serverId, roleId, pluginSdkId, componentName);
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","sendGumihoWsChannelMsg",new String[]{"int","java.lang.String","java.lang.String","java.lang.String","java.lang.String","android.content.ComponentName"},"void");
    }

    @Override
    public void sendGumihoRoleLogOutMsg(Context context) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","sendGumihoRoleLogOutMsg",new String[]{"android.content.Context"},"void");
        // The logout message goes to the websocket manager without the connection check used by
        // sendGumihoWsChannelMsg.
        GumihoWsChannelManager.getInstance().sendGumihoRoleLogOutMsg(context);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","sendGumihoRoleLogOutMsg",new String[]{"android.content.Context"},"void");
    }

    /**
     * The request runs on executor 1, and results arrive on the thread the entry API calls back
     * on. The catch below covers only failures up to scheduling the task. Failures inside the task
     * reach the listener only through onFailed.
     */
    @Override
    public void fetchEntryInfo(Context context, String channel, long lastTime, IRuleListListener listener) {

        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","fetchEntryInfo",new String[]{"android.content.Context","java.lang.String","long","com.bytedance.ttgame.module.rn.api.IRuleListListener"},"void");

        try {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(1).execute(new Runnable() {
                @Override
                public void run() {
                    // Bundle versions are gathered inside the task, on the executor thread, and
                    // sent with the channel and lastTime in the request.
                    String versionInfos = ModuleManager.INSTANCE.getService(IRNEngineService.class).getAllBundleVersions();
                    com.bytedance.ttgame.rn.api.RnEntryApi.fetchEntryList(channel, versionInfos, lastTime, new ICommonResponseListener() {
                        @Override
                        public void onSuccess(int what, Object data) {
                            // Passing String.class as the response type is what the cast to String
                            // here relies on.
                            deliverSuccess(what, (String) data);
                        }

                        public void deliverSuccess(int what, String data) {
                            listener.onSuccess(data);
                        }

                        @Override
                        public void onFailed(int what, Throwable errorData) {
                            // errorData.getMessage() may be null, and the listener gets it
                            // unchanged along with the API's code.
                            listener.onFailed(what, errorData.getMessage());
                        }
                    },String.class);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // A scheduling failure is reported with code -1 and the exception text, on the
            // caller's thread.
            listener.onFailed(-1,e.toString());
        }

        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","fetchEntryInfo",new String[]{"android.content.Context","java.lang.String","long","com.bytedance.ttgame.module.rn.api.IRuleListListener"},"void");
    }

    /**
     * This follows the same flow and threading as fetchEntryInfo, but calls fetchNotifyList and
     * reports to an INotifyListListener.
     */
    @Override
    public void fetchNotify(Context context, String channel, long lastTime, INotifyListListener listener) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","fetchNotify",new String[]{"android.content.Context","java.lang.String","long","com.bytedance.ttgame.module.rn.api.INotifyListListener"},"void");

        try {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(1).execute(new Runnable() {
                @Override
                public void run() {
                    String versionInfos = ModuleManager.INSTANCE.getService(IRNEngineService.class).getAllBundleVersions();
                    com.bytedance.ttgame.rn.api.RnEntryApi.fetchNotifyList(channel, versionInfos, lastTime, new ICommonResponseListener() {
                        @Override
                        public void onSuccess(int what, Object data) {
                            deliverSuccess(what, (String) data);
                        }

                        public void deliverSuccess(int what, String data) {
                            listener.onSuccess(data);
                        }

                        @Override
                        public void onFailed(int what, Throwable errorData) {
                            listener.onFailed(what, errorData.getMessage());
                        }
                    },String.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(-1,e.toString());
        }
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","fetchNotify",new String[]{"android.content.Context","java.lang.String","long","com.bytedance.ttgame.module.rn.api.INotifyListListener"},"void");
    }

    /**
     * Each module's bundle.json "version" field is read on executor 1, and the callback gets a
     * list of single-entry maps on that thread. A module whose file is missing or unparsable is
     * left out, so the list can be shorter than modules. A file with no "version" gives "0.0". For
     * example, modules a and b, with a holding {"version":"1.2"} and b having no file, give
     * [{a=1.2}].
     */
    public static void getBundleVersions(Context context, String[] modules, BundleVersionsCallback callback){
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(1).execute(new Runnable() {
            @Override
            public void run() {
                List<HashMap<String, String>> moduleVersions = new ArrayList<>();
                for (int i = 0; i < modules.length; i++) {
                    String moduleName = modules[i];
                    HashMap<String, String> moduleVersion = new HashMap<>();
                    // Each module gets a fresh loader instead of the instance cache, because this
                    // method is static. The loader is released after the module is read.
                    ResourceLoader geckoResLoader = new ResourceLoader(context, GsdkGeckoConfig.getGeckoAdAccessKey(), new File(context.getFilesDir(), "bundles"));
                    String bundlePath = moduleName + File.separator + "bundle.json";

                    try {
                        InputStream inputStream = geckoResLoader.openInputStream(bundlePath);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, len);
                        }
                        byteArrayOutputStream.close();
                        inputStream.close();
                        String bundleStr = byteArrayOutputStream.toString();
                        JSONObject bundleJsonObj = new JSONObject(bundleStr);
                        // optString gives "0.0" when the key is absent. The map is added to the
                        // list only after parsing succeeds.
                        String version = bundleJsonObj.optString("version", "0.0");
                        moduleVersion.put(moduleName, version);
                        moduleVersions.add(moduleVersion);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }

                    // Release runs whether or not the read succeeded, and a failure to release is
                    // only printed.
                    try {
                        geckoResLoader.release();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }

                // The callback runs exactly once with whatever was gathered, even when the list is
                // empty.
                callback.onResult(moduleVersions);
            }
        });
    }

    @Override
    public Fragment createGumihoFragment(Activity activity, String module, String componentName,
                                         Bundle params, IGumihoFragmentCallback callback,IFragmentLifecycleCallback lifecycleCallback) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","createGumihoFragment",new String[]{"android.app.Activity","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback","com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback"},"androidx.fragment.app.Fragment");
        // Creating the fragment, and handling the module, component name, params and both
        // callbacks, is left entirely to the engine service.
        Fragment gumihoFragment =  ModuleManager.INSTANCE.getService(IGumihoEngineService.class).createGumihoFragment(activity, module, componentName, params, callback,lifecycleCallback);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","createGumihoFragment",new String[]{"android.app.Activity","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback","com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback"},"androidx.fragment.app.Fragment");
        return gumihoFragment;
    }

    @Override
    public boolean tryHandleGumihoBackPressed(Fragment fragment) {
        moduleApiMonitor.onApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","tryHandleGumihoBackPressed",new String[]{"androidx.fragment.app.Fragment"},"boolean");
        // The result is the engine service's answer on whether it consumed the back press for this
        // fragment.
        boolean temp = ModuleManager.INSTANCE.getService(IGumihoEngineService.class).tryHandleGumihoBackPressed(fragment);
        moduleApiMonitor.onApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IGumihoService","com.bytedance.ttgame.module.rn.GumihoService","tryHandleGumihoBackPressed",new String[]{"androidx.fragment.app.Fragment"},"boolean");
        return temp;
    }
}
