/*
 * Holds React Native instances that were preloaded for each module name and hands each one out at
 * most once. takePreloadedInstance checks that the instance's mode matches the caller's, that it
 * has no pending exception, and that its bundle file still exists. A preloaded instance that fails
 * these checks is destroyed rather than reused.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RnPreloadCache {
    /**
     * Keyed by module name; every lookup that finds an entry removes it, whether or not it is
     * returned.
     */
    private static ConcurrentHashMap<String, DynamicLoaderManager.LoadedInstance> preloadedInstances =new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, WeakReference<DynamicLoaderManager.LoadedInstance>> preloadedWeakRefs =new ConcurrentHashMap<>();
    private static List<String> preloadedModuleNames = Collections.synchronizedList(new ArrayList<String>());

    private static RnPreloadCache instance;
    public static RnPreloadCache getInstance(){
        if(null==instance){
            instance=new RnPreloadCache();
        }
        return instance;
    }

    /**
     * Returns the instance only when its manager is non-null, its developerMode equals isLandMode,
     * no exception is pending, and the source URL names an existing file. Every other hit destroys
     * the manager and returns null, so the caller must then build a fresh instance.
     */
    public DynamicLoaderManager.LoadedInstance takePreloadedInstance(String moduleName, boolean isLandMode) {
        DynamicLoaderManager.LoadedInstance loadedInstance=preloadedInstances.get(moduleName);
        if(null!=loadedInstance){
            if(null!=loadedInstance.manager&&loadedInstance.developerMode==isLandMode){
                preloadedInstances.remove(moduleName);
                // If the React context or the catalyst instance does not exist yet, or the source
                // URL is empty, this flag stays true and the instance is released.
                boolean needRelease=false;

                ReactInstanceManager reactInstanceManager = loadedInstance.manager;
                if (reactInstanceManager != null) {
                    //无法确认bundle文件存在时也需要释放
                    needRelease=true;
                    ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                    if (reactContext != null) {
                        CatalystInstance catalystInstance = reactContext.getCatalystInstance();
                        if (catalystInstance != null) {
                            String sourceURL = catalystInstance.getSourceURL();
                            if (!TextUtils.isEmpty(sourceURL)) {
                                File file = new File(sourceURL);
                                if (!file.exists()) { //文件不存在
                                    Log.e("BRNPreloadFullPack", "file path not exist");
                                } else {
                                    needRelease=false;
                                }
                            }
                        }
                    }
                }
                if(!loadedInstance.exceptionHandler.hasPendingException&&!needRelease){
                    return loadedInstance;
                }
                //检测到了rn错误或文件不可用，释放实例
                Log.e("BRNPreloadFullPack", "exception happened now");
                if (loadedInstance.manager != null) {
                    Log.e("BRNPreloadFullPack", "load error, release it");
                    loadedInstance.manager.destroy();
                }
                return null;
            }else{
                // Reached on a mode mismatch or a null manager. The manager is destroyed and
                // cleared before the entry is dropped, so the stale instance cannot be handed out
                // later.
                Log.e("BRNPreloadFullPack","means land mode errorland:"+isLandMode+" "+loadedInstance.developerMode);
                ReactInstanceManager reactInstanceManager = loadedInstance.manager;
                if (reactInstanceManager != null) {
                    Log.e("BRNPreloadFullPack", "means land mode error, release it");
                    reactInstanceManager.destroy();
                }
                loadedInstance.manager=null;
                preloadedInstances.remove(moduleName);
            }
        }
        return null;
    }
}
