/*
 * Owns one React Native engine and routes native API calls into JavaScript. init waits for a
 * remote settings update. When the settings enable the engine, it loads the common bundle (or a
 * full package), queuing module names to load once the engine's manager is ready, then starts the
 * context in the background. callApi runs init when no engine exists, loads the target module
 * bundle if needed, invokes the method with a new call id and stores the callback under it.
 * handleCallResult delivers the result on the main thread. Failures report numeric codes to
 * EventReporter and onFailed.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.module.dynamic.modules.RNBaseAPIModule;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ReactNative的管理类
 */
public class ReactNativeManager {
    /**
     * Created on the first getInstance call; the fields below are the state that every caller of
     * the manager shares.
     */
    private static ReactNativeManager instance;
    /**
     * The engine: null until a common bundle or full package loads, and set back to null when
     * ReactExceptionHandler tears it down. callApi treats null as the signal to run init first.
     */
    private ReactInstanceManager reactInstanceManager;
    /**
     * Pending JS calls keyed by the call id as a string; callApi adds entries and handleCallResult
     * looks them up, leaving each entry in place after delivery.
     */
    private HashMap<String,RNAPICallback> callbacks=new HashMap<>();
    private Handler mainHandler;
    /**
     * Incremented before each JS invocation, so the first id sent is 2, the next 3, and so on.
     */
    int callId=1;
    /**
     * -1 until remote settings arrive, 1 once they enable the engine, 0 when they do not; init
     * branches on these three values.
     */
    private int initState =-1;
    /**
     * Static list of module names that onManagerReady loads once the common bundle's engine is
     * ready; callApi skips its own bundle load for any name already in it.
     */
    private static List<String> pendingModules=Collections.synchronizedList(new ArrayList<>());
    /**
     * Raised only while ReactExceptionHandler destroys the engine; callApi fails with code 1002
     * when it finds it set.
     */
    private boolean destroying =false;
    private static String SETTINGS_NAME="dynamic_api_settings";
    /**
     * Default full-package module name, replaced by the remote "fullPackage" value, which becomes
     * an empty string when that key is absent.
     */
    private String fullPackage="dynamic_gsdk_gameinfo";
    /**
     * Taken from the remote "dataCleanflag"; when true, init queues the init-data module and
     * onManagerReady calls its cleanData API.
     */
    private boolean cleanDataFlag=false;
    private String initDataModule ="dynamic_gsdk_initdata";


    /**
     * Set true by the settings listener before initState is computed. callApi uses it to choose
     * between loading per-module bundles and accepting only the full-package name.
     */
    private static boolean initialized =false;

    public static ReactNativeManager getInstance() {
        if (instance == null) {
            instance=new ReactNativeManager();
        }
        return instance;
    }

    private ReactNativeManager() {

    }



    /**
     * Returns 1 when a bundle file exists, 2 when only an asset bundle exists, and 0 when neither
     * does. When bundle data is present, its "fromWhere" value is returned as is, without checking
     * any files.
     */
    private int resolveSourceType(HashMap<String, Object> dynamicInfo, String dynamicModule, Context context, String canonicalFileName) {
        if (dynamicInfo != null) {
          return (int) dynamicInfo.get("fromWhere");
        }
        if (RNManager.hasBundleFile(dynamicModule, dynamicModule, canonicalFileName)) {
          return 1;
        } else if (RNManager.hasAssetBundle(context, dynamicModule, dynamicModule, canonicalFileName)) {
          return 2;
        }
        return 0;
      }




    /**
     * Returns the module name unless modules[dynamicModule].fileName in the bundle data is
     * non-empty. For example, module "common" with fileName "common_v2" yields "common_v2", while
     * an empty fileName keeps "common".
     */
    private String resolveFileName(HashMap<String, Object> dynamicInfo, String dynamicModule) {
        String canonicalFileName = dynamicModule;
        HashMap modules = null;

        if (dynamicInfo != null) {
          modules = (HashMap) dynamicInfo.get("modules");
        }
        if (modules != null) {
          HashMap<String, String> info = null;
          info = (HashMap<String, String>) modules.get(dynamicModule);
    
          if (info != null && info.containsKey("fileName")) {
            String realFileName = info.get("fileName");
            if (!TextUtils.isEmpty(realFileName)) {
              canonicalFileName = realFileName;
            }
          }
        }
        return canonicalFileName;
      }

      /**
       * Loads one module's bundle into an engine that is already running and announces it to JS
       * with the sm-bundle-changed event. Returns false when the catalyst instance is missing, no
       * source is found, or the channel directory is empty.
       */
      public boolean loadModuleBundle(ReactContext context,String bundleName){
          CatalystInstance instance= context.getCatalystInstance();
          if(instance==null) return false;
          RNManager managerHelper = RNManager.getInstance();
          String dynamicModule=bundleName;
          HashMap<String, Object> dynamicInfo = managerHelper.loadBundleData(context, dynamicModule);
          String canonicalFileName=resolveFileName(dynamicInfo,dynamicModule);
          int sourceType=resolveSourceType(dynamicInfo, dynamicModule, context, canonicalFileName);
          String newPath="";
          if (sourceType==0) {
            return false;
          }
          boolean useApkAsset = sourceType == 2;
          if (useApkAsset) {// 是asset, 加载assets目录下面
            // Asset bundles are read from react/<module>/<fileName>.bundle inside the APK; for
            // example, module "share" with file "share" gives react/share/share.bundle.
            newPath = "react" + File.separator + dynamicModule + File.separator + canonicalFileName + ".bundle";
            loadBundleInstance(context,instance,newPath,false);
            sendBundleChanged(context,newPath);

          } else {//非asset资源，加载gecko下面
            String dynamicPath = GeckoPathManager.getChannelDir(dynamicModule);
            if (TextUtils.isEmpty(dynamicPath)) {
              return  false;
            }else{
              newPath = dynamicPath + File.separator + canonicalFileName + ".bundle";
              // 业务Bundle使用dynamicPath, 使用指定的目录下文件
              loadBundleFromPath(newPath,instance,newPath,false);
              // Unlike the asset branch, this event carries the channel directory rather than the
              // bundle file path.
              sendBundleChanged(context,dynamicPath);
            }
          }
          return  true;
      }

    private static void loadBundleInstance(Context context,CatalystInstance catalystInstance, String newPath,boolean inDev) {
        BundleScriptLoader.loadScriptFromAssets(context,catalystInstance,newPath,inDev);
      }

      public static void sendBundleChanged(ReactContext context,String path){
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sm-bundle-changed",path);
      }

      private static void loadBundleFromPath(String bundlePath, CatalystInstance catalystInstance, String bundleUrl, boolean autoSetupInspector) {
        BundleScriptLoader.loadScriptFromFile(bundlePath,catalystInstance,bundleUrl,autoSetupInspector);

      }



      /**
       * Builds a new engine from the full package as an activity bundle and starts creating its
       * React context in the background. reactInstanceManager is replaced only when the loader
       * returns an instance.
       */
      public boolean loadFullPackage(Context context){

        RNManager managerHelper = RNManager.getInstance();
        String dynamicModule=fullPackage;
        HashMap<String, Object> dynamicInfo = managerHelper.loadBundleData(context, dynamicModule);
        String canonicalFileName=resolveFileName(dynamicInfo,dynamicModule);
        int sourceType=resolveSourceType(dynamicInfo, dynamicModule, context, canonicalFileName);

        if (sourceType==0) {
            return false;
        }
        boolean useApkAsset = sourceType == 2;
        DynamicLoaderManager.LoadedInstance loadedInstance = null;
        HashMap<String, String> moduleInfo=new HashMap<>();
        moduleInfo.put("moduleName", fullPackage);
        moduleInfo.put("appName", canonicalFileName);
        moduleInfo.put("moduleVersion", "0.0");
        loadedInstance = DynamicLoaderManager.loadActivityBundleWithHandler(null,
                RNManager.getInstance().getApplication(),
                useApkAsset, dynamicModule, dynamicModule, canonicalFileName,
                null,true,new ReactExceptionHandler(moduleInfo));
        if (null != loadedInstance) {
            reactInstanceManager=loadedInstance.manager;
            reactInstanceManager.createReactContextInBackground();
            return  true;
        }
        return  false;

      }

      /**
       * Loads the shared "common" bundle into a new engine. Once the manager is ready, the
       * listener loads every queued module and, when cleanDataFlag is set, calls the init-data
       * module's cleanData API, ignoring its result.
       */
      public boolean loadCommonBundle(Context context){
          String dynamicModule="common";
          HashMap<String, Object> dynamicInfo  = RNManager.loadBundleData(context, dynamicModule);
          String canonicalFileName=resolveFileName(dynamicInfo,dynamicModule);
          int sourceType=resolveSourceType(dynamicInfo, dynamicModule, context, canonicalFileName);
          if (sourceType==0) {
              return false;
          }
          boolean useApkAsset = sourceType == 2;
          DynamicLoaderManager.LoadedInstance loadedInstance = null;
          HashMap<String, String> moduleInfo=new HashMap<>();
          moduleInfo.put("moduleName", "common");
          moduleInfo.put("appName", canonicalFileName);
          moduleInfo.put("moduleVersion", "0.0");

          loadedInstance = DynamicLoaderManager.loadBundleWithHandler(
            RNManager.getInstance().getApplication(),
            useApkAsset ? 0 : 1, new ReactInstanceListener() {
              @Override
              public void onManagerReady(ReactInstanceManager reactInstanceManager) {
                // Each queued name is loaded into the context that is current when the manager
                // reports ready; empty names are skipped.
                for(String module:pendingModules){
                  if(!TextUtils.isEmpty(module)){
                    loadModuleBundle(reactInstanceManager.getCurrentReactContext(),module);
                  }
                }

                if(cleanDataFlag){
                  // Routed through callApi; because init queued the init-data module whenever
                  // cleanDataFlag was set, callApi skips its own bundle load for this name.
                  callApi(context,initDataModule, "cleanData", new HashMap<>(),new RNAPICallback(){

                    @Override
                    public void onSuccess(Map<String, Object> result) {

                    }

                    @Override
                    public void onFailed(int code) {

                    }
                  });
                }


              }
      
              @Override
              public void onFinished() {
      
              }
            },
            true, new ReactExceptionHandler(moduleInfo));

            // Fails unless both the loaded instance and its manager exist; the manager then
            // becomes the shared engine before its context starts building.
            if (null == loadedInstance || null == loadedInstance.manager) {
              return false;
            }
            reactInstanceManager=loadedInstance.manager;
            reactInstanceManager.createReactContextInBackground();
            return true;
      }



    /**
     * After the base handler processes a script exception, this destroys and clears the shared
     * engine while destroying is raised. The next callApi then sees no engine and runs init again.
     */
    class ReactExceptionHandler extends DynamicExceptionHandler {

        public ReactExceptionHandler(HashMap<String, String> moduleInfo) {
            super(moduleInfo);
        }
    
        @Override
        public void handleException(Exception exception) {
          super.handleException(exception);
          destroying=true;
          if(reactInstanceManager!=null){
            reactInstanceManager.destroy();
          }
          reactInstanceManager=null;
          destroying=false;
        }
      }

    /**
     * With initState at -1, loading waits for a remote settings update. At 1 it loads straight
     * away, and in any other state it reports false.
     */
    public void init(Context context,EngineInitCallback initCallback){
        if(initState ==-1){
            ICacheService iCacheService=ModuleManager.INSTANCE.getService(ICacheService.class);

            if(iCacheService!=null){
                // While initState stays -1, each call to init registers another listener, and each
                // listener invokes its own callback, loading the bundles only while no engine exists.
                iCacheService.addRemoteUpdateListener(SETTINGS_NAME, new IRemoteConfigListener() {
                    @Override
                    public void onUpdate() {
                      try{
                        JSONObject result=iCacheService.optJsonObject(SETTINGS_NAME);
                        // The engine is enabled only when "init_rn_engine" is true and the API
                        // level is above 23. For example, true on API 23 still yields initState 0,
                        // and this listener then never invokes the callback.
                        boolean flag=result.optBoolean("init_rn_engine",false);
                        cleanDataFlag=result.optBoolean("dataCleanflag",false);
                        fullPackage=result.optString("fullPackage","");
                        initialized =true;
                        initState =(((Build.VERSION.SDK_INT>23)&&flag)?1:0);
                        if(initState ==1){
                          boolean loaded =false;
                            // An engine that an earlier listener or call created is reused and
                            // reported as loaded.
                            if(reactInstanceManager!=null){
                              loaded=true;
                            }else if(initialized){
                              // Queued before the load so onManagerReady picks it up. This path
                              // queues the game-info module only, while the direct initState 1
                              // path below also queues the share module.
                              pendingModules.add("dynamic_gsdk_gameinfo");
                              if(cleanDataFlag){
                                pendingModules.add(initDataModule);
                              }
                                loaded=loadCommonBundle(context);
                            }else{
                                loaded=loadFullPackage(context);
                            }
                            if(initCallback!=null){
                                initCallback.onInitResult(loaded);
                            }
                        }
                      }catch(Throwable tr){
                        Log.e("apimanager",""+tr.toString());
                      }

                    }
                },false);

            }else{
                initCallback.onInitResult(false);
            }
        }else if(initState ==1){
            boolean loaded =false;
            if(initialized){
                pendingModules.add("dynamic_gsdk_gameinfo");
                pendingModules.add("dynamic_gsdk_share");
                if(cleanDataFlag){
                  pendingModules.add(initDataModule);
                }
                loaded=loadCommonBundle(context);
            }else{
                loaded=loadFullPackage(context);
            }
            if(initCallback!=null){
                initCallback.onInitResult(loaded);
            }
        }else{
            initCallback.onInitResult(false);
        }

    }

    /**
     * Sends one API call to JS. Codes: 1004 means no callback; 1001 means moduleName differs from
     * fullPackage outside per-module mode; 1002 means the engine is being destroyed; 1003 covers a
     * failed load, a context that never started, or a missing current context.
     */
    public void callApi(Context context,String moduleName,String method,Map param, RNAPICallback rnapiCallback){
        if(rnapiCallback==null){
            EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1004,"");
            return;
        }
        // No engine yet: run init and continue in its callback, which repeats the checks of the
        // direct path in the else branch.
        if(reactInstanceManager==null){
            init(context,new EngineInitCallback(){
                @Override
                public void onInitResult(boolean loaded) {
                    if(!loaded){
                        rnapiCallback.onFailed(1003);
                        EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1003,"");

                        return;
                    }else{
                        if(initialized){
                            // A name still queued is left to onManagerReady, so only other names
                            // are loaded into the current context here.
                            if(!pendingModules.contains(moduleName)){
                                ReactContext readyContext=reactInstanceManager.getCurrentReactContext();
                                if(readyContext==null||!loadModuleBundle(readyContext,moduleName)){
                                    EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1003,"");

                                    rnapiCallback.onFailed(1003);
                                    return;
                                }
                            }
                        }else{
                            if(!fullPackage.equals(moduleName)){
                                EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1001,"");

                                rnapiCallback.onFailed(1001);
                                return;
                            }

                        }

                        if(reactInstanceManager!=null){
                            // The host is resumed only when the engine is not already resumed and
                            // the caller passed an Activity; other contexts leave the lifecycle
                            // state unchanged.
                            if(reactInstanceManager.getLifecycleState()!= LifecycleState.RESUMED&&context instanceof Activity){
                                Activity activity=(Activity)context;
                                reactInstanceManager.onHostResume(activity);
                            }
                           // Creation of the initial context never started, so no JS can run and
                           // the call fails with 1003.
                           if(!reactInstanceManager.hasStartedCreatingInitialContext()){
                               EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1003,"");
                               rnapiCallback.onFailed(1003);
                           }else{
                               if(destroying){
                                 EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1002,"");

                                 rnapiCallback.onFailed(1002);
                               }else{
                                ReactContext currentContext = reactInstanceManager.getCurrentReactContext();

			  	                if(currentContext!=null){
                                  // The id is bumped before invoke and the callback stored under
                                  // it afterwards; handleCallResult matches the JS result by this
                                  // id.
                                  callId++;
                                  WritableNativeMap writableNativeMap = Arguments.makeNativeMap(param);
                                  currentContext.getJSModule(RNBaseAPIModule.CallAPI.class).invoke(method,writableNativeMap,callId);
                                  callbacks.put(String.valueOf(callId),rnapiCallback);
                                  EventReporter.reportOpenUrlSuccess(moduleName,moduleName,"0.0",0);
                                }else{
                                  EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1003,"");

                                  rnapiCallback.onFailed(1003);
                                }
                               }
                           }
                        }else{
                          EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1003,"");

                            rnapiCallback.onFailed(1003);
                        }
                    }

                }
            });
        }else{
            // Same resume rule as in the init path: only an Activity context can bring a
            // non-resumed engine to the resumed state.
            if(reactInstanceManager.getLifecycleState()!=LifecycleState.RESUMED&&context instanceof Activity){
                Activity activity=(Activity)context;
                reactInstanceManager.onHostResume(activity);
            }
            if(reactInstanceManager.hasStartedCreatingInitialContext()){
                if(destroying){
                  EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1002,"");

                  rnapiCallback.onFailed(1002);
                  return;
                }
                if(initialized){
                  // A queued name counts as loaded by onManagerReady; any other name is loaded
                  // now, and a failed load ends with 1003.
                  if(!pendingModules.contains(moduleName)&&!loadModuleBundle(reactInstanceManager.getCurrentReactContext(),moduleName)){
                        EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1003,"");

                        rnapiCallback.onFailed(1003);
                        return;
                  }
                }else{
                  // Without per-module mode only the full package can be called. For example, with
                  // fullPackage "dynamic_gsdk_gameinfo" only that name passes and any other yields
                  // 1001.
                  if(!fullPackage.equals(moduleName)){
                    EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1001,"");

                    rnapiCallback.onFailed(1001);
                        return;
                    }
                }
                // The context can still be null here while it is being built in the background;
                // that case fails with 1003.
                ReactContext currentContext = reactInstanceManager.getCurrentReactContext();
                if(currentContext!=null){
                    callId++;
                    WritableNativeMap writableNativeMap = Arguments.makeNativeMap(param);
                    currentContext.getJSModule(RNBaseAPIModule.CallAPI.class).invoke(method,writableNativeMap,callId);
                    callbacks.put(String.valueOf(callId),rnapiCallback);
                    EventReporter.reportOpenUrlSuccess(moduleName,moduleName,"0.0","");

                }else{
                  EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1003,"");

                  rnapiCallback.onFailed(1003);               
              }  
            }else{
              EventReporter.reportOpenUrlFailed(moduleName,moduleName,"0.0","",1003,"");

                rnapiCallback.onFailed(1003);
            }

        }

    }

    /**
     * Returns true and posts the stored callback's onSuccess to the main thread when callId
     * matches a stored call, and false otherwise. The main-thread handler is created on first use.
     */
    public boolean handleCallResult(int callId,HashMap result){
        String id=String.valueOf(callId);
        if(callbacks.containsKey(id)){
            RNAPICallback callback=callbacks.get(id);
            if(mainHandler ==null){
                mainHandler =new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
            return true;
        }else{
            return false;
        }
    }


}
