/*
 * Acts as a helper for the React Native dynamic module. A lazily created singleton caches the app
 * context and the IRNEngineService, and stores the answers to engine queries in state ints. Static
 * helpers check whether a window's bundle exists in the downloaded channel directory or in
 * assets/react/<window>. loadBundleData combines those checks with BundleLoader to return
 * bundle.json as a map tagged with its source. Further helpers convert JSON to maps and Bundles,
 * build the React package list, report exceptions and ask the engine to check for updates.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.dynamic.modules.DynamicPackages;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.facebook.react.ReactPackage;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNManager {

    /**
     * -1 means the engine has not been asked yet; after an answer is stored, 1 means true.
     */
    private int rnDebugState = -1;
    private int rnSupportedState = -1;
    private int emulatorState = -1;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RNManager instance = null;
    private Context context;
    private Application application;
    private IRNEngineService rnEngineService;

    private RNManager() {

    }

    public static RNManager getInstance() {
        if (instance == null) {
            instance = new RNManager();
        }
        return instance;
    }

    public Context getContext() {
        if(context == null){
            // Fetched from the main internal service on first use and then kept; a null result is
            // fetched again on the next call.
            context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        }
        return context;
    }

    public Application getApplication(){
        if(application == null){
            Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
            if(appContext != null)
            {
                // The cast assumes the app context is the Application; any other context type
                // throws ClassCastException here.
                application = (Application)appContext;
            }
        }
        return application;
    }

    public boolean isRNDebug() {
        if (rnDebugState == -1) {
            if (rnEngineService == null) {
                rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
            }
            if (rnEngineService != null) {
                // Assigns and tests in one expression, so the answer is cached. When the service
                // is missing, false is returned without caching and the lookup is retried next
                // time.
                return (rnDebugState = rnEngineService.getRNDebug() ? 1 : 0) == 1;
            } else {
                return false;
            }
        }
        return rnDebugState == 1;
    }

    public static boolean hasAssetBundle(Context context, String window, String packageName, String moduleName) {
        if (TextUtils.isEmpty(window) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // A non-empty moduleName replaces packageName as the file name, e.g. window "shop",
        // package "pkg", module "cart" looks for react/shop/cart.bundle.
        if (!TextUtils.isEmpty(moduleName)) {
            packageName = moduleName;
        }
        try {
            String[] list = context.getResources().getAssets().list("react"
                    + File.separator
                    + window);
            if (list.length <= 0) {
                return false;
            }
            for (String bundle : list) {
                if ((packageName + ".bundle").equals(bundle)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }

    }

    /**
     * Checks the channel directory instead of assets. The chosen <name>.bundle must exist, be a
     * regular file and be non-empty.
     */
    public static boolean hasBundleFile(String window, String packageName, String moduleName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(window)) {
            return false;
        }

        if (!TextUtils.isEmpty(moduleName)) {
            packageName = moduleName;
        }

        String dir = GeckoPathManager.getChannelDir(window);
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir + File.separator + packageName + ".bundle");
        return file.exists()
                && file.isFile()
                && file.length() > 0;
    }

    /**
     * Returns {bundleExist, jsonExist} for the channel directory. Any entry ending in .bundle or
     * named "code" sets the first flag, and an entry named bundle.json sets the second. For the
     * entries a.bundle and bundle.json the result is {true, true}.
     */
    public static boolean[] getBundleFlags(String window) {
        if (TextUtils.isEmpty(window)) {
            return new boolean[]{false, false};
        }

        String dir = GeckoPathManager.getChannelDir(window);
        if (TextUtils.isEmpty(dir)) {
            return new boolean[]{false, false};
        }

        File file = new File(dir);
        boolean bundleExist = false;
        boolean jsonExist = false;
        String[] array = file.list();

        // list() gives null when the path is not a readable directory; the length check must also
        // pass before any entry is scanned.
        if (array == null || file.length() < 1) {
            return new boolean[]{false, false};
        }

        for (int i = 0; i < array.length; i++) {
            if (array[i] != null
                    && (array[i].endsWith(".bundle") || "code".equals(array[i]))) {
                bundleExist = true;
            }

            if ("bundle.json".equals(array[i])) {
                jsonExist = true;
            }
        }
        return new boolean[]{bundleExist, jsonExist};
    }

    /**
     * Asset counterpart of getBundleFlags. It looks in react/<appKey> and counts only names ending
     * in .bundle as a bundle, not "code". A listing error counts as nothing found.
     */
    public static boolean[] getAssetBundleFlags(Context context, String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return new boolean[]{false, false};
        }
        try {
            String[] list = context.getResources().getAssets()
                    .list("react"
                            + File.separator
                            + appKey);
            if (list.length <= 0) {
                return new boolean[]{false, false};
            }
            boolean bundleExist = false;
            boolean jsonExist = false;
            for (String bundle : list) {
                if ("bundle.json".equals(bundle)) {
                    jsonExist = true;
                }
                if (bundle != null && bundle.endsWith(".bundle")) {
                    bundleExist = true;
                }
            }
            return new boolean[]{bundleExist, jsonExist};
        } catch (IOException e) {
            return new boolean[]{false, false};
        }
    }

    /**
     * Prefers the downloaded copy: fromWhere becomes 1 if the channel directory has a bundle, else
     * 2 if the assets do, else 0. The returned map always holds fromWhere, even when bundle.json
     * is missing or unreadable. For example, a bundle present only in assets with no bundle.json
     * yields {fromWhere=2}. Null is returned only for an empty name.
     */
    public static HashMap<String, Object> loadBundleData(Context context, String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        int fromWhere = 0;
        boolean[] bundleFlags = getBundleFlags(bundleName);
        if (bundleFlags[0]) {
            fromWhere = 1;
        } else {
            bundleFlags = getAssetBundleFlags(context, bundleName);
            if (bundleFlags[0]) {
                fromWhere = 2;
            }
        }
        HashMap<String, Object> bundleInfo = null;
        if (fromWhere != 0) {
            bundleInfo = BundleLoader.loadBundleMap(context, bundleName, fromWhere);
        }
        if (bundleInfo == null) {
            bundleInfo = new HashMap<String, Object>();
        }
        // Put last, so it overwrites any fromWhere key parsed from bundle.json.
        bundleInfo.put("fromWhere", fromWhere);
        return bundleInfo;
    }

    /**
     * Instance form of hasBundleFile with the same rules: a non-empty moduleName wins, and the
     * file must be a non-empty regular file.
     */
    public boolean isBundleReady(String window, String packageName, String moduleName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(window)) {
            return false;
        }
        if (!TextUtils.isEmpty(moduleName)) {
            packageName = moduleName;
        }
        String dir = GeckoPathManager.getChannelDir(window);
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir + File.separator + packageName + ".bundle");
        return (file.exists()
                && file.isFile()
                && file.length() > 0);
    }

    /**
     * True only if assets/react/<packageName>/ lists bundle.json; a missing directory lists
     * nothing and so gives false.
     */
    public boolean hasBundleJson(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            String[] list = context.getResources().getAssets()
                    .list("react"
                            + File.separator
                            + packageName);
            if (list.length <= 0) {
                return false;
            }
            for (String item : list) {
                if ("bundle.json".equals(item)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Converts recursively. Nested objects become maps, and arrays become lists that keep only
     * their object elements, converted to maps; strings, numbers and nested arrays inside arrays
     * are dropped. Scalar values are copied as they are. JSONObject.NULL matches no branch, so
     * null values are left out. For {"a":[{"b":1},2]} the result is {a=[{b=1}]}.
     */
    public static HashMap<String, Object> jsonToMap(JSONObject json) {
        HashMap<String, Object> retMap = new HashMap<String, Object>();
        Iterator<String> keysItr = json.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            try {
                Object value = json.get(key);
                if (value instanceof JSONArray) {
                    List<Object> list = new ArrayList<Object>();
                    for (int i = 0; i < ((JSONArray) value).length(); i++) {
                        Object o = ((JSONArray) value).get(i);
                        if (o instanceof JSONObject) {
                            Map<String, Object> jsonToMap = jsonToMap((JSONObject) o);
                            list.add(jsonToMap);
                        }
                    }
                    retMap.put(key, list);
                } else if (value instanceof JSONObject) {
                    retMap.put(key.toString(), jsonToMap((JSONObject) value));
                } else if (value instanceof Boolean
                        || value instanceof Byte
                        || value instanceof Character
                        || value instanceof Double
                        || value instanceof Float
                        || value instanceof Integer
                        || value instanceof Long
                        || value instanceof Short
                        || value instanceof String) {
                    retMap.put(key, value);
                }
            } catch (JSONException e) {
                Log.d("KV_Config", "parse to hashmap failed" + e.toString());
                e.printStackTrace();
            }
        }
        return retMap;
    }

    public boolean isRNSupported() {
        if (rnSupportedState == -1) {
            if (rnEngineService == null) {
                rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
            }
            if (rnEngineService != null) {
                // Uses the same caching rule as isRNDebug: the answer is stored only when the
                // service is found.
                return (rnSupportedState = rnEngineService.isRNSupported() ? 1 : 0) == 1;
            } else {
                return false;
            }
        }
        return rnSupportedState == 1;
    }

    /**
     * Flattens a JSON object string into a Bundle of strings. Every non-null value is stored
     * through toString, so 5 becomes "5" and a nested object becomes its JSON text. Any parse
     * error yields an empty Bundle.
     */
    public static Bundle jsonToBundle(String data) {
        try {
            JSONObject jObject = new JSONObject(data);
            Iterator<String> keys = jObject.keys();

            Bundle bundle = new Bundle();
            while (keys.hasNext()) {
                String key = keys.next();
                if (jObject.isNull(key)) {
                    continue;
                }

                String value = jObject.get(key).toString();
                bundle.putString(key, value);
            }
            return bundle;
        } catch (Exception e) {
        }

        return new Bundle();
    }

    /**
     * Order matters here. String, JSONObject and JSONArray are tested before Serializable, so they
     * are stored as text rather than serialized. Other Serializable values, such as Byte or
     * Character, go through putSerializable, and anything else is written as Gson JSON. Entries
     * with a null key or a null value are skipped.
     */
    public static void putAllToBundle(Bundle bundle, Map<String, ? extends Object> map) {
        Gson g = new Gson();
        for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                if (entry.getValue() instanceof Integer) {
                    bundle.putInt(entry.getKey(), (Integer) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    bundle.putLong(entry.getKey(), (Long) entry.getValue());
                } else if (entry.getValue() instanceof Float) {
                    bundle.putFloat(entry.getKey(), (Float) entry.getValue());
                } else if (entry.getValue() instanceof Double) {
                    bundle.putDouble(entry.getKey(), (Double) entry.getValue());
                } else if (entry.getValue() instanceof String) {
                    bundle.putString(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Short) {
                    bundle.putShort(entry.getKey(), (Short) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
                } else if (entry.getValue() instanceof JSONObject) {
                    bundle.putString(entry.getKey(), ((JSONObject) entry.getValue()).toString());
                } else if (entry.getValue() instanceof JSONArray) {
                    bundle.putString(entry.getKey(), ((JSONArray) entry.getValue()).toString());
                } else if (entry.getValue() instanceof Serializable) {
                    bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
                } else {
                    bundle.putString(entry.getKey(), g.toJson(entry.getValue()));
                }
            }
        }
    }

    /**
     * Nothing is sent while isRNDebug is true. A map passed in is changed in place, gaining the
     * AID and environment keys before it goes to DynamicCrashReporter.
     */
    public void reportException(Exception e, HashMap data) {
        if (isRNDebug()) {
            return;
        }

        String aid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        HashMap extraData = data != null ? data : new HashMap<String, Object>();
        extraData.put("AID", aid);
        extraData.put("environment", ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
        DynamicCrashReporter.reportException(e, extraData);
    }

    public boolean isEmulator() {
        if (emulatorState == -1) {
            if (rnEngineService == null) {
                rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
            }
            if (rnEngineService == null) {
                return false;
            }
            // The engine's int is stored as returned. Only 1 counts as an emulator, and a returned
            // -1 makes the next call ask the engine again.
            emulatorState = rnEngineService.isEmulator();
        }
        return emulatorState == 1;
    }

    /**
     * Engine packages come first, with null items skipped and each item cast to ReactPackage.
     * DynamicPackages is always appended last, so the list is never empty.
     */
    public ArrayList<ReactPackage> getReactPackages() {
        ArrayList<ReactPackage> reactPackages = new ArrayList<>();
        if (rnEngineService == null) {
            rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        }
        if (rnEngineService != null) {
            ArrayList<Object> packages = rnEngineService.getReactPackages();
            if (packages != null) {
                for (Object item : packages) {
                    if (item != null) {
                        reactPackages.add((ReactPackage) item);
                    }
                }
            }
        }
        DynamicPackages modulePackages = new DynamicPackages();
        reactPackages.add(modulePackages);
        return reactPackages;
    }

    public void checkUpdate() {
        if (rnEngineService == null) {
            rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        }
        if (rnEngineService != null) {
            // Runs only when the engine service can be found; otherwise the call does nothing.
            rnEngineService.checkupdate("dynamic", true,false);
        }
    }

}
