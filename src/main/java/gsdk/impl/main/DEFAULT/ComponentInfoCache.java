/*
 * Caches a version for each component name, loaded on the first lookup from one of two sources. If
 * the asset gsdk.json can be opened, the components listed under dsl.components are loaded and
 * keyed by native name. Otherwise the components of ModuleManager's suite are loaded and keyed by
 * name. Loading runs once per instance under double-checked locking, and later lookups only read
 * the concurrent map.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.res.AssetManager;

import com.bytedance.ttgame.library.module_manager.Component;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.common.ComponentInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class ComponentInfoCache {
    private String platform = "";
    /**
     * Written only inside ensureInitialized; being a ConcurrentHashMap, it can be read after
     * initialization without taking the lock.
     */
    private final ConcurrentHashMap<String, ComponentInfo> componentInfos = new ConcurrentHashMap<>(32);

    /**
     * Volatile, so a thread that reads true also sees the map that was filled before it; it is set
     * last inside the locked block.
     */
    private volatile boolean initialized = false;
    private Context appContext;

    public ComponentInfoCache(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns "" and logs a warning when the name is not cached, for example a component missing
     * from the list in gsdk.json.
     */
    public String getComponentVersion(String componentName) {
        ensureInitialized();
        final ComponentInfo info = componentInfos.get(componentName);
        if (info != null) {
            return info.getVersion();
        }

        Timber.tag("ComponentInfo").w("get component(%s) " +
                "version, but doesn't cache.", componentName);
        return "";
    }

    private void ensureInitialized() {
        if (initialized) {
            return;
        }
        // The second check inside the lock stops a thread that waited here from loading a second
        // time after another thread has finished.
        synchronized (this) {
            if (initialized) {
                return;
            }

            AssetManager am = appContext.getAssets();
            InputStream is;
            try {
                is = am.open("gsdk.json");
            } catch (IOException e) {
                // 有可能文件不存在
                is = null;
                e.printStackTrace();
            }
            // This stream only tests whether the file exists. It is closed at once, and the
            // reference, which stays non-null, records below that the open succeeded.
            closeQuietly(is);

            // gsdk.json 存在即视为 unity 平台
            if (null != is) {
                platform = "unity";
                loadUnityComponents();
            } else {
                loadAndroidComponents();
                platform = "android";
            }
            initialized = true;
        }
    }

    private void loadUnityComponents() {
        AssetManager am = appContext.getAssets();

        Gson gson = new Gson();
        //BufferedReader作为输入流传给Gson，读取json文件
        InputStream is = null;
        JsonObject gsdkJson = null;
        try {
            is = am.open("gsdk.json");
            gsdkJson = gson.fromJson(new BufferedReader(new InputStreamReader(is)), JsonObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }

        if (null == gsdkJson || !gsdkJson.has("dsl")) {
            Timber.tag("ComponentInfo").w("init component info for " +
                    "platform unity, but json = null or dsl = null.");
            return;
        }

        JsonObject dsl = gsdkJson.getAsJsonObject("dsl");
        if (!dsl.has("components")) {
            Timber.tag("ComponentInfo").w("init component info for " +
                    "platform unity, but dsl.components = null.");
            return;
        }

        Type listType = new TypeToken<List<ComponentInfo>>() {
        }.getType();
        List<ComponentInfo> list = gson.fromJson(dsl.getAsJsonArray("components"), listType);

        // Entries are keyed by native name, so a later entry with the same native name replaces an
        // earlier one.
        for (ComponentInfo info : list) {
            componentInfos.put(info.getNativeName(), info);
        }
    }

    private void loadAndroidComponents() {
        for (Component component : ModuleManager.INSTANCE.getGSDKSuite().getComponents().values()) {
            String componentName = component.getName();
            String componentVersion = component.getVersion();

            // Android components get an empty native name and are keyed by their component name
            // instead.
            ComponentInfo info = new ComponentInfo("", componentName, componentVersion);
            componentInfos.put(componentName, info);
        }
    }

    /**
     * Closes the stream if it is non-null and only prints an IOException rather than throwing it,
     * so cleanup cannot abort loading.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
