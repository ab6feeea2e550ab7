/*
 * Static entry point that loads the native renderer library, binds to the host game Activity and
 * engine class, and forwards capability, super-resolution and device-command calls to a
 * RenderAMClient instance. load records the Activity and engine class name, obtains the
 * RenderAMClient and MVDView instances and then initialises the native side, and unload undoes
 * these steps in reverse. Each method that delegates to the client returns a fixed fallback
 * (false, 0, -1, 1 or an empty string) while no client exists. getActivity can find the Activity
 * by reflecting over static fields of the engine class, and setPanelFps builds JSON requests that
 * go out through setDeviceCommand.
 */
package com.prinovik.iris.mvdlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONObject;

public class PxlwSDKLib {
    private static final String TAG = "PwSdkLib";
    /**
     * True only after a load has finished without an exception; load and unload both check it, so
     * repeated loads are ignored until unload clears it.
     */
    private static boolean mLoaded = false;
    private static RenderAMClient   mRAMClient      = null;
    private static MVDView          mMVDView        = null;
    public final static String mUnityPlayerClassName  = "com.unity3d.player.UnityPlayer";
    public final static String mEpicPlayerClassName   = "com.epicgames.ue4.GameActivity";
    /**
     * Shared Activity that supplies the package name, display and screen size; set by load or
     * getActivity and cleared by unload.
     */
    public static Activity mActivity                  = null;

    /**
     * Engine class to reflect on, also passed to the client and view factories; load keeps the
     * previous value when given null.
     */
    public static String mEngineClassName             = null; 

    static {
        // Runs once when the class is first used; if the library cannot be loaded the error
        // propagates and the class fails to initialise.
        System.loadLibrary("native-mvd-render");
    }

    public static synchronized void load(Activity mainActivity, String engineClassName, String surfaceClassName) {
        // Below API 30 (Android R) nothing is loaded, mLoaded stays false and every delegating
        // query returns its fallback.
        if (mLoaded || Build.VERSION.SDK_INT<Build.VERSION_CODES.R)
            return;

        Log.d(TAG, "PxlwSDKLib.load(activity,"+engineClassName+","+surfaceClassName+")");
        try{
            mActivity=mainActivity;
            
            if (engineClassName != null) {
                mEngineClassName=engineClassName;
                // The engine class name is also written into MVDView.mUnityPlayerClassName,
                // whatever engine it names.
                MVDView.mUnityPlayerClassName=engineClassName;
            }

            // Client and view are obtained before initNativeLib; if any step throws, mLoaded stays
            // false and a later load repeats all three.
            mRAMClient = RenderAMClient.getInstance(mEngineClassName);
            mMVDView   = MVDView.getInstance(mEngineClassName);

            if (surfaceClassName != null)
                MVDView.mGameViewName= surfaceClassName;

            initNativeLib();                     // Init native link
        } catch(NoSuchMethodError e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
            mLoaded = false;
            return;
        } catch(Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
            mLoaded = false;
            return;
        }
        // Set only when no exception was caught, so a failed load can be retried.
        mLoaded = true;
    }

    public static void load(Activity mainActivity, String engineClassName) {
        load(mainActivity, engineClassName, "SurfaceView");
    }

    public static synchronized void load(String engineClassName, String surfaceClassName) {
        // The name is stored before getActivity, which reflects on it when no Activity is cached;
        // load then runs with whatever was found, possibly null.
        mEngineClassName=engineClassName;
        PxlwSDKLib.getActivity();

        load(mActivity, engineClassName, surfaceClassName);
    }

    public static void load(String engineClassName) {
        load(engineClassName, "SurfaceView");
    }

    public static synchronized void unload() {
        if (!mLoaded)
            return;

        Log.d(TAG, "PxlwSDKLib.unload");

        // release native part
        uninitNativeLib();

        // The Java objects are reset and dropped only after the native side has been released.
        mRAMClient.reset();
        mRAMClient = null;

        mMVDView.reset();
        mMVDView= null;

        // release java part
        mLoaded = false;
        // Clearing the Activity makes the next load(String, ...) call look it up again through
        // getActivity.
        mActivity=null;

    }

    /**
     * Returns the cached Activity, or, when none is cached and an engine name is known, looks one
     * up by reflection in two stages. The first stage reads a known field, currentActivity for the
     * Unity name or _activity for the Unreal one, and skips straight to the second stage for any
     * other name. The second stage takes the first static Activity-typed field of the engine
     * class. Failures are only logged, so the result may be null.
     */
    @SuppressWarnings("unchecked")
    public static Activity getActivity()
    {
        if (PxlwSDKLib.mActivity==null && PxlwSDKLib.mEngineClassName != null) {
        try {
            Class ownerClass= Class.forName(mEngineClassName);
            Activity activity=null;

            if (PxlwSDKLib.mEngineClassName.equals(PxlwSDKLib.mUnityPlayerClassName)) {
                Field mcurrentActivity = ownerClass.getDeclaredField("currentActivity");

                // For a static field the argument to get is ignored; without setAccessible a
                // non-public field throws IllegalAccessException, which leaves mActivity null so
                // the scan below runs.
                activity= (Activity)mcurrentActivity.get(ownerClass);
            } else if (PxlwSDKLib.mEngineClassName.equals(PxlwSDKLib.mEpicPlayerClassName)) {
                Field mcurrentActivity = ownerClass.getDeclaredField("_activity");

                mcurrentActivity.setAccessible(true);
                activity= (Activity)mcurrentActivity.get(ownerClass);
            }

            // Also assigned when no engine name matched, leaving null so the scan below runs.
            PxlwSDKLib.mActivity=activity;
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "ClassNotFoundException:"+e);
        } catch (IllegalAccessException e) {
            Log.d(TAG, "IllegalAccessException:"+e);
        } catch (NoSuchFieldException e) {
            Log.d(TAG, "NoSuchFieldException:"+e);
        }
        }

        if (PxlwSDKLib.mActivity==null && PxlwSDKLib.mEngineClassName != null) {
        try {
            Class ownerClass= Class.forName(mEngineClassName);
            
            // getDeclaredFields covers only this class, not its superclasses; the loop stops at
            // the first static Activity-typed field, even if that field holds null.
            for (Field tmpField : ownerClass.getDeclaredFields())
                {
                    // field is a static member and is an Activity
                    try {
                        if (Modifier.isStatic(tmpField.getModifiers()) && Activity.class.isAssignableFrom(tmpField.getType()))
                        {
                            tmpField.setAccessible(true);

                            PxlwSDKLib.mActivity=(Activity)tmpField.get(ownerClass);
                            Log.d(TAG, mEngineClassName+":"+tmpField.getName()+" is an Activity");
                            break;
                        }
                    } catch (IllegalAccessException e) {
                        Log.d(TAG, "IllegalAccessException:"+e);
                    } catch (IllegalArgumentException e) {
                        Log.d(TAG, "IllegalArgumentException:"+e);
                    } catch (NoSuchMethodError e) {
                        Log.d(TAG, "NoSuchMethodError:"+e);
                    }
                }
            
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "ClassNotFoundException:"+e);
        }
        }
        // Once this is non-null, later calls return it without any reflection.
        return PxlwSDKLib.mActivity;
    }
    
    public static boolean checkDeviceCapability() {
        boolean rc;

        // Below API 30 this reports false even if a client exists.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.R) {
                rc=false;
        } else
            rc=(mRAMClient != null) ? mRAMClient.checkDeviceCapability() : false;

        return rc;
    }

    public static boolean isSupportGameFrc() {
        return (mRAMClient != null) ? mRAMClient.isSupportGameFrc() : false;
    }

    public static boolean isSupportGameFrcMode(int gameFpsMode) {
        return (mRAMClient != null) ?  mRAMClient.isSupportGameFrcMode(gameFpsMode) : false;
    }

    /**
     * The client's hardware state, or 0 when no client exists.
     */
    public static int getDeviceWorkMode() {
        return (mRAMClient != null) ? mRAMClient.getIrisHwSt() : 0;
    }

    public static boolean isSupportSuperResolution() {
        return (mRAMClient != null) ? mRAMClient.isSupportSuperResolution() : false;
    }
    
    /**
     * -1 means no client exists; otherwise the client's result is returned.
     */
    public static int turnOnSuperResolution() {
        return (mRAMClient != null) ? mRAMClient.turnOnSuperResolution() : -1;
    }
    public static int turnOffSuperResolution() {
        return (mRAMClient != null) ? mRAMClient.turnOffSuperResolution() : -1;
    }

    public static void setDeviceCommand(String cmd) {
        if (mRAMClient != null)
            mRAMClient.setDeviceCommand(cmd);
    }

    public static int queryChipCapability() {
        return (mRAMClient != null) ? mRAMClient.queryChipCapability() : 0;
    }
    /**
     * Falls back to 1 rather than 0 when no client exists.
     */
    public static int getRaApiVersion() {
        return (mRAMClient != null) ? mRAMClient.getRaApiVersion() : 1;
    }


    public static String getDeviceCommand(String cmd) {
         String value;
        value = (mRAMClient != null) ? mRAMClient.getDeviceCommand(cmd) : null;
        // Never returns null: a missing client or a null reply becomes an empty string.
        value = value == null ? "" : value;
        return value;
    }

    // Get Panel Refresh Rate
    public static float getScreenRefreshRate() {
        float getRefreshRate=0;

        // Stays 0 with no Activity; Activity.getDisplay is used on API 30 and up, the default
        // display below that.
        if (mActivity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                getRefreshRate=mActivity.getDisplay().getRefreshRate();
            }  else {
                Display display=((WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                getRefreshRate = display.getRefreshRate();
            }
        }
        return getRefreshRate;
    }
    
    // Get actual panel resolution
    public static Point getPhysicalScreenSize(Context context) {
        Point size = new Point();
        // The Point stays (0, 0) for a null context or below API 17; otherwise getRealSize fills
        // in the full display size without subtracting window decorations.
        if (null != context) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display  = wm.getDefaultDisplay();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
                display.getRealSize(size);
            }
        }
        return size;
    }

    public static String getSystemProperty(String key) {
        String value = null;
        try {
            // SystemProperties is reached by reflection; any failure, including a null result
            // reaching toString, is swallowed and null is returned.
            value = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class).invoke(null, key).toString();
        } catch (Exception e) { }
        return value;
    }

    // supported Panel Refresh Rate list
    public static boolean isPanelFpsSupported(int fps) {
         // The reply should be a JSON object with a panel_fps integer array; with panel_fps [60,
         // 120], fps 120 returns true and 90 returns false.
         String panelSupportList = getDeviceCommand("panel-fps-support-list") ;
        boolean rc = false;

        // getDeviceCommand never returns null, so only the empty check matters; an empty reply
        // returns false without parsing.
        if (panelSupportList != null && !panelSupportList.isEmpty()) {
            try{
                JSONObject jsonObject = new JSONObject(panelSupportList);

                JSONArray jsonArray = jsonObject.getJSONArray("panel_fps");
                for (int i=0;i < jsonArray.length(); i++) {
                    if (jsonArray.getInt(i)==fps) {
                        rc=true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "isSupportPanelFPS error:" + e.getMessage());
            }
        }

        return rc;
    }

    // Set Panel Refresh rate
    public static void setPanelFps(int gameFrameRate, int panelFrameRate) {
        // Nothing is sent without an Activity, because its package name is the request owner.
        if (mActivity!=null) {
                String prepareCommand="{\"context_prepare_request\":{"
                    + "\"version\":1,"
                    + "\"owner\":\"" + mActivity.getPackageName() + "\","
                    + "\"game_fps\":" + gameFrameRate + ","
                    + "\"panel_fps\":" + panelFrameRate + ","
                    + "\"sw_vsync_suppress\":\"false\","
                    + "\"hw_vsync_suppress\":\"false\","
                    + "\"reason\":\"eMEMC\","
                    + "\"reserved1\":\"none\","
                    + "\"reserved2\":\"none\"}"
                    + "}";
                String releaseCommand="{\"context_release_request\":{"
                    + "\"version\":1,"
                    + "\"owner\":\"" + mActivity.getPackageName()  + "\","
                    + "\"reason\":\"free\","
                    + "\"reserved1\":\"none\","
                    + "\"reserved2\":\"none\"}"
                    + "}";
                // A positive panel rate sends the prepare request and anything else sends the
                // release; setPanelFps(60, 120) sends game_fps 60 and panel_fps 120, while
                // setPanelFps(60, 0) releases the context.
                String setPanelCmd=(panelFrameRate>0)? prepareCommand : releaseCommand;
            
                // setDeviceCommand drops the command when no client exists.
                setDeviceCommand(setPanelCmd);
        }
    }

    public static int getScreenWidth(){
        // Gives 0 when mActivity is null, because getPhysicalScreenSize then returns an empty
        // Point.
        return getPhysicalScreenSize(mActivity).x;
    }
    
    public static int getScreenHeight(){
        return getPhysicalScreenSize(mActivity).y;
    }

    //*********************************************************************************************
    //native functions
    private static native int  initNativeLib();
    /**
     * Called first in unload, before the client and view are reset.
     */
    private static native void uninitNativeLib();

}
