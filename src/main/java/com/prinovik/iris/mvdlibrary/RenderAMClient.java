/*
 * Wraps a render-accelerating system service in a lazily built singleton that queries hardware
 * support and switches frame-rate conversion (FRC) and super resolution (SR) on and off.
 * getInstance runs init, which starts an event thread, registers a state listener on a
 * single-thread executor, caches the chip capability and parses a system property. Service state
 * reports and other events go through forwardIrisEvent to the event thread's Handler, which
 * filters layer events before passing the rest to the native eventHandler. setSRData must fill the
 * static SR templates before turnOnSR or turnOffSR can act. It also probes whether the service
 * accepts setDeviceBuffer, and that result picks between the buffer path (turnOnLPHESR) and the
 * device-command path (turnOnLPSR).
 */
package com.prinovik.iris.mvdlibrary;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SharedMemory;
import android.os.renderacc.RenderAcceleratingManager;
import android.os.renderacc.RenderAcceleratingStateListener;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static and instance entry points share the static templates and state objects; the static
 * methods reach the device through instance and return -1 or do nothing while it is null.
 */
public class RenderAMClient {
    static final private String TAG="RenderAMClient";

    /**
     * Every getInstance call overwrites this with its argument, even when the instance already
     * exists.
     */
    public static String mUnityPlayerClassName = "com.unity3d.player.UnityPlayer";

    /**
     * Passed to getSystemService; when no service is registered under this name the manager stays
     * null, and most device methods then report ERROR_NO_INIT instead of calling it.
     */
    private static final String RENDER_ACCELERATING_SERVICE = "render_accelerating";

    // This class is a singleton.
    private static volatile RenderAMClient instance = null;
    /**
     * Null once reset has run, which makes forwardIrisEvent call the native handler directly on
     * the caller's thread.
     */
    private IrisEventThread eventThread = null;
    private RaStateListener mListener = null;

    private RenderAcceleratingManager mRaManager;
    /**
     * Filled by setSRData; each is copied through toString before edits, so the stored template
     * keeps its values across calls.
     */
    private static JSONObject mPtSrConfig;
    private static JSONObject mFrcSrConfig;
    private ExecutorService mExecutorService;
    private String mPackageName;
    /**
     * turnOnFrc still sends this mode to the service but skips recording it, so the tracked FRC
     * state stays off.
     */
    private final int FRC_MODE_255 = 0xff;

    /**
     * Read once in init and not refreshed; queryChipCapability asks the service again instead.
     */
    private static int mChipCapability;
    /**
     * Set only by the probe at the end of setSRData; true selects the setDeviceBuffer path in
     * turnOnSR, turnOffSR and the static FRC toggles.
     */
    private static boolean mIsSupport_setDeviceBuffer;

    /**
     * Written by turnOnFrc and turnOffFrc, read by turnOffLPSR.
     */
    private int mUserFrcState = 0;
    /**
     * Stays 0 when the property is missing or not a decimal integer.
     */
    private int mChipFeature = 0;
    /**
     * Assigned by the event thread inside run, not here; reset quits it, so it must be set by
     * then.
     */
    private Looper mLooper = null;

    /**
     * Snapshot of the last FRC request; turnOnLPHESR and turnOffLPHESR clone it because the
     * turnOn/turnOff calls they make overwrite it.
     */
    private static FRCState mFRCState;

    private static SRState mSRState;
    private RenderAMClient() {
    }

    /**
     * Uses double-checked locking on the class with the volatile field. The first call builds the
     * instance, runs init, then loads the native side. NoSuchMethodError is an Error, not an
     * Exception, so it needs its own catch; both are only logged, and the instance is returned
     * even if native init failed.
     */
    public static RenderAMClient getInstance(String frameworkClass) {
        mUnityPlayerClassName = frameworkClass;
        if (instance == null) {
            synchronized (RenderAMClient.class) {
                if (instance == null) {
                    instance = new RenderAMClient();
                    getActivity();
                    instance.init();
                    try {
                        initJNILib();
                    } catch(java.lang.NoSuchMethodError ex) {
                        Log.i(TAG, ex.getMessage());
                    } catch (Exception ex) {
                        Log.i(TAG, ex.getMessage());
                    }
                }
            }
        }
        return instance;
    }

    protected static Activity getActivity() {
        return PxlwSDKLib.getActivity();
    }

    /**
     * True when bit 0x08 or bit 0x20 of the cached capability is set; e.g. 0x20 & 0x28 = 0x20
     * gives true, while 0x10 & 0x28 = 0 gives false.
     */
    public boolean checkDeviceCapability() {
        return (mChipCapability & 0x28) > 0;
    }

    /**
     * The event thread starts before the listener is registered, so that forwarded reports have a
     * target. The listener runs on its own single-thread executor, so reports arrive one at a time
     * off the main thread.
     */
    private void init() {
        Activity mainActivity = getActivity();
        eventThread = new IrisEventThread();
        eventThread.start();

        mRaManager = (RenderAcceleratingManager) mainActivity.getSystemService(RENDER_ACCELERATING_SERVICE);
        mExecutorService = Executors.newSingleThreadExecutor();
        if (mRaManager != null) {
            mListener = new RaStateListener();
            mRaManager.addStateListener(mExecutorService, mListener);
            mChipCapability = mRaManager.getDeviceCapability();
        }
        mPackageName = mainActivity.getPackageName();

        // An unparsable value such as "abc" leaves mChipFeature at 0 and is logged.
        String chipFeatureSupport = PxlwSDKLib.getSystemProperty("sys.pxlw.iris.support");
        if(chipFeatureSupport != null) {
            try {
                mChipFeature = Integer.parseInt(chipFeatureSupport);
            } catch (NumberFormatException e) {
                mChipFeature = 0;
                Log.d(TAG, "The device has not an IRIS chip!");
            }
        }
        // These are static, so they are replaced whenever an instance is initialised.
        mSRState = new SRState();
        mFRCState = new FRCState();
    }

    /**
     * The native side is released first. The listener is removed and the executor shut down, and
     * the manager is cleared only when a listener was registered. The model shared memory and
     * mSRState are dropped, the event looper is quit, and instance is cleared so the next
     * getInstance builds afresh. mPtSrConfig, mFrcSrConfig and mFRCState are left as they are.
     */
    public void reset() {
        uninitJNILib();
        if (mRaManager != null) {
            if (mListener != null) {
                mRaManager.removeStateListener(mListener);
                mListener = null;
                mRaManager = null;
                mExecutorService.shutdown();
                mExecutorService = null;
            }
        }
        if (mSRState != null) {
            if (mSRState.mModelSharedMemory != null) {
                // SharedMemory and its close method exist from API 27 (O_MR1), the same gate used
                // where the memory is created.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O_MR1){
                    mSRState.mModelSharedMemory.close();
                }
                mSRState.mModelSharedMemory = null;
            }
            mSRState = null;
        }
        Looper looper = mLooper;
        looper.quit();
        eventThread = null;
        instance = null;
    }

    /**
     * Final sink for every event, whether it arrives from the event thread, from
     * forwardIrisEvent's fallback or from error paths such as ERROR_NO_INIT.
     */
    private static native void eventHandler(int event);
    private native static void initJNILib();
    private native static void uninitJNILib();
    private native static boolean checkProp();

    /**
     * Called on the executor thread given to addStateListener; it only translates the report and
     * queues it, so the work runs on the event thread.
     */
    private class RaStateListener implements RenderAcceleratingStateListener {
        @Override
        public void onStateReport(int stateReport) {
            Log.d(TAG, "onStateReport:" + stateReport);
            // User state reports are collapsed into FRC on/off events
            if (stateReport < EventValue.IRIS_SYS_CTRL_BASE) {
                // Any user report below the system-control base other than IRIS_USER_STATE_FRC
                // becomes FRC_OFF; reports at or above the base pass through unchanged to the
                // event thread's filter.
                if (stateReport == EventValue.IRIS_USER_STATE_FRC) {
                    forwardIrisEvent(EventValue.IRIS_USER_STATE_FRC_ON);
                } else {
                    forwardIrisEvent(EventValue.IRIS_USER_STATE_FRC_OFF);
                }
            } else {
                forwardIrisEvent(stateReport);
            }
        }
    }

    /**
     * Only the low four bits of the service reply are compared; e.g. 0x0029000b masks to 0x0b and
     * gives true, while 0x0a gives false.
     */
    public boolean isSupportGameFrc() {
        boolean ret = false;
        if (mRaManager != null) {
            ret = ((mRaManager.isSupportGameFrc() & 0x0f) == 0x0b);
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
        return ret;
    }

    /**
     * Bits 16-23 of the support reply pick a set of modes, and FRC_X7_SINGLE_CH_IMV is always in
     * it. The mode argument may OR several flags and passes only when every flag is in the set.
     * For example, a reply of 0x002a000b gives 0x2a, so SINGLE_CH_EMV fails; a mode of 0 always
     * passes.
     */
    public boolean isSupportGameFrcMode(int mode) {
        boolean ret = false;
        if (mRaManager != null) {
            int supportFlag = FRCMode.FRC_X7_SINGLE_CH_IMV;
            int frcTypeLV = (mRaManager.isSupportGameFrc() >> 16) & 0xff;
            Log.d(TAG, "IrisManger call isSupportGameFrcMode -> " + frcTypeLV + ", mode:" + mode);
            switch (frcTypeLV) {
                case 0x28:
                    supportFlag |= FRCMode.FRC_X7_SINGLE_CH_EMV;
                    supportFlag |= FRCMode.FRC_X7_SINGLE_CH_IMV;
                    break;
                case 0x29:
                    supportFlag |= FRCMode.FRC_X7_SINGLE_CH_EMV;
                    supportFlag |= FRCMode.FRC_X7_DUAL_CH_IMV;
                    supportFlag |= FRCMode.FRC_X7_SINGLE_CH_IMV;
                    break;
                case 0x2a:
                    supportFlag |= FRCMode.FRC_X7_DUAL_CH_IMV;
                    supportFlag |= FRCMode.FRC_X7_SINGLE_CH_IMV;
                    break;
                case 0x2b:
                    supportFlag |= FRCMode.FRC_X7_SINGLE_CH_EMV;
                    supportFlag |= FRCMode.FRC_X7_DUAL_CH_IMV;
                    supportFlag |= FRCMode.FRC_X7_DUAL_CH_EMV3;
                    supportFlag |= FRCMode.FRC_X7_SINGLE_CH_IMV;
                    break;
                default:
                    break;
            }
            ret = ((supportFlag & mode) == mode);
            Log.d(TAG, "IrisManger call isSupportGameFrcMode, supportFlag: " + supportFlag + "& mode:" + mode + " -> " + ret);
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
        return ret;
    }

    public int queryChipCapability() {
        int ret = 0;
        if (mRaManager != null) {
            ret = mRaManager.getDeviceCapability();
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
        return ret;
    }

    /**
     * The service is asked only when bit 24 of the support reply is set, e.g. 0x0100000b. The
     * result is never null: a missing service, a cleared bit, a missing method or a null reply all
     * give "".
     */
    public String getDeviceCommand(String query) {
        String cmd = null;
        if (mRaManager != null) {
            if (((mRaManager.isSupportGameFrc() >> 24) & 0x01) > 0) { //0: off, else: on
                try {
                    cmd = mRaManager.getDeviceCommand(query);
                } catch (java.lang.NoSuchMethodError ex) {
                    Log.i(TAG, "IrisManger::getDeviceCommand NOT found");
                }
            }
        }
        if (cmd == null) {
            cmd = "";
        }
        Log.d(TAG, "getDeviceCommand(" + query + ") -> " + cmd);
        return cmd;
    }

    /**
     * Because getDeviceCommand returns "" when it cannot ask, parseInt then throws
     * NumberFormatException, which is logged, and the version stays 0.
     */
    public int getRaApiVersion() {
        int version = 0;
        if (mRaManager != null) {
            try {
                String api_version = getDeviceCommand("tas-api-version");
                if (api_version != null) {
                    version = Integer.parseInt(api_version);
                }
            } catch (NumberFormatException ex) {
                Log.w(TAG, ex.getMessage());
            } catch (java.lang.NoSuchMethodError ex) {
                Log.w(TAG, ex.getMessage());
            }
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
        return version;
    }

    /**
     * Returns -1 when the service is missing, otherwise the service's work mode unchanged.
     */
    public int getIrisHwSt() {
        int workMode = -1;
        if (mRaManager == null) {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
        else {
            workMode = mRaManager.getDeviceWorkMode();
            Log.d(TAG, "call IrisManger to getDeviceType returned: " + workMode);
        }
        return workMode;
    }

    /**
     * The FRC state is recorded whatever the service returns, except for mode 0xff. That mode lets
     * callers switch the device path on without marking user FRC on.
     */
    public void turnOnFrc(int frcMode, int gameFps) {
        Log.d(TAG, "IrisManger turnOnFrc: (" + frcMode + ", " + gameFps + ")");
        if (mRaManager != null) {
            int ret = mRaManager.turnOnGameFrc(frcMode, gameFps);
            Log.d(TAG, "IrisManger call turnOnGameFrc -> " + ret);
            if (frcMode != FRC_MODE_255) {
                mUserFrcState = EventValue.IRIS_USER_STATE_FRC_ON;
                mFRCState.mFRCOn = true;
                mFRCState.frcMode = frcMode;
                mFRCState.gameFps = gameFps;
            }
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
    }

    /**
     * Clears the tracked FRC state whatever the service returns, so later restores see FRC as off.
     */
    public void turnOffFrc() {
        Log.d(TAG, "IrisManger turnOffFrc");
        if (mRaManager != null) {
            int ret = mRaManager.turnOffGameFrc();
            Log.d(TAG, "IrisManger call turnOffGameFrc -> " + ret);
            mUserFrcState = EventValue.IRIS_USER_STATE_FRC_OFF;
            mFRCState.mFRCOn = false;
            mFRCState.gameFps = 0;
            mFRCState.frcMode = 0;
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
    }
    /**
     * Builds one SR entry from the FRC or pass-through template and hands it to setDeviceBuffer
     * with the model memory. For example, isFrc true with mode HESR gives name "frc-hesr-on" and
     * the FRC command code. A template left null because setSRData never ran throws
     * NullPointerException, which the Exception catch turns into a return of -1.
     */
    public int turnOnHESR(boolean isFrc) {
        if(mRaManager != null) {
            try {
                JSONObject sr_config;
                String name = (mSRState.mSRMode == SRState.Mode.HESR) ? "hesr" : "sr";
                if(isFrc) {
                    sr_config = new JSONObject(mFrcSrConfig.toString());
                    sr_config.put("name", "frc-" + name + "-on");
                    sr_config.put("cmd", RA_CMD_OPTOMA_SR_FRC_API);
                } else {
                    sr_config = new JSONObject(mPtSrConfig.toString());
                    sr_config.put("name", "pt-" + name + "-on");
                    sr_config.put("cmd", RA_CMD_OPTOMA_SR_API);
                }
                // isNull is also true for an explicit JSON null. A pass-through LPSR request
                // without a type gets TYPE_PT_LPSR (1), and an FRC HESR request gets TYPE_FRC_HESR
                // (18).
                if(sr_config.isNull("type")) {
                    int type = isFrc ? (mSRState.mSRMode == SRState.Mode.HESR ? TYPE_FRC_HESR: TYPE_FRC_LPSR) : (mSRState.mSRMode == SRState.Mode.HESR? TYPE_PT_HESR: TYPE_PT_LPSR);
                    sr_config.put("type", type);
                }
                JSONObject sr_config_data = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(sr_config);
                sr_config_data.put("sr_config", jsonArray);
                Log.d(TAG,"setDeviceBuffer("+sr_config_data.toString()+","+mSRState.mModelSharedMemory+")");
                mSRState.mSROn = true;
                mRaManager.setDeviceBuffer(sr_config_data.toString(), mSRState.mModelSharedMemory);
                // Returns the service's SR result. Only a missing manager or a caught exception
                // gives -1.
                return mRaManager.turnOnSuperResolution();
            } catch (java.lang.NoSuchMethodError ex) {
                Log.e(TAG, "turnOnFrcSR error:" + ex.getMessage());
            } catch (Exception ex) {
                Log.e(TAG, "turnOnFrcSR error:" + ex.getMessage());
            }
        }
        return -1;
    }
    /**
     * Both branches start from the FRC template and zero its size and value fields. The FRC branch
     * keeps TYPE_FRC_LPSR and the pass-through branch uses TYPE_NONE. A null buffer is sent
     * because switching off needs no model.
     */
    public void turnOffHESR(boolean isFrc) {
        if(mRaManager != null) {
            try {
                JSONObject sr_config = new JSONObject(mFrcSrConfig.toString());
                if(isFrc) {
                    sr_config.put("name", "frc-sr-off");
                    sr_config.put("type", TYPE_FRC_LPSR);
                    sr_config.put("cmd", RA_CMD_OPTOMA_SR_FRC_API);
                } else {
                    sr_config.put("name", "pt-sr-off");
                    sr_config.put("type", TYPE_NONE);
                    sr_config.put("cmd", RA_CMD_OPTOMA_SR_API);
                }
                sr_config.put("hsize", 0);
                sr_config.put("vsize", 0);
                sr_config.put("value1", 0);
                sr_config.put("value2", 0);
                sr_config.put("value3", 0);
                sr_config.put("value4", 0);
                JSONObject sr_config_data = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(sr_config);
                sr_config_data.put("sr_config", jsonArray);
                Log.d(TAG,"setDeviceBuffer("+sr_config_data.toString()+",null)");
                mSRState.mSROn = false;
                mRaManager.setDeviceBuffer(sr_config_data.toString(), null);
                mRaManager.turnOffSuperResolution();
            } catch (java.lang.NoSuchMethodError ex) {
                Log.e(TAG, "turnOffHESR error:" + ex.getMessage());
            } catch (Exception ex) {
                Log.e(TAG, "turnOffHESR error:" + ex.getMessage());
            }
        }
    }
    /**
     * Only a reply of exactly 1 counts as support; the missing-service default of -1 gives false.
     */
    public boolean isSupportSuperResolution() {
        int mode = -1;
        Log.d(TAG, "IrisManger isSupportSuperResolution");
        if (mRaManager != null) {
            mode = mRaManager.isSupportSuperResolution();
            Log.d(TAG, "IrisManger call isSupportSuperResolution -> " + mode);
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
        return (mode == 1);
    }

    public int turnOnSuperResolution() {
        int mode = -1;
        Log.d(TAG, "IrisManger turnOnSuperResolution");
        if (mRaManager != null) {
            mode = mRaManager.turnOnSuperResolution();
            Log.d(TAG, "IrisManger call turnOnSuperResolution -> " + mode);
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
        return mode;
    }

    public int turnOffSuperResolution() {
        int mode = -1;
        Log.d(TAG, "IrisManger turnOffSuperResolution");
        if (mRaManager != null) {
            mode = mRaManager.turnOffSuperResolution();
            Log.d(TAG, "IrisManger call turnOffSuperResolution -> " + mode);
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
        return mode;
    }

    /**
     * command must be non-null; an empty string reports ERROR_PARAM and sends nothing.
     */
    public void setDeviceCommand(String command) {
        if (command.length() == 0) {
            eventHandler(EventValue.ERROR_PARAM);
            return;
        }
        if (mRaManager != null) {
            try {
                mRaManager.setDeviceCommand(command);
                Log.d(TAG, "IrisManger call setDeviceCommand(" + command + ")");
            } catch (java.lang.NoSuchMethodError ex) {
                Log.i(TAG, "IrisManger::setDeviceCommand NOT found");
                eventHandler(EventValue.ERROR_NO_INIT);
            }
        } else {
            Log.i(TAG, "IrisManger service NOT found");
            eventHandler(EventValue.ERROR_NO_INIT);
        }
    }

    /**
     * Queues the event as what=1 with the value in arg1. If the thread has not yet created its
     * handler, the message is not sent.
     */
    public void forwardIrisEvent(int event) {
        if (eventThread != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = event;
            msg.arg2 = 2;
            if (eventThread.mIrisEventHandler != null) {
                eventThread.mIrisEventHandler.sendMessage(msg);
            }
        } else {
            eventHandler(event);
        }
    }

    /**
     * Device-command path used when setDeviceBuffer is unavailable. It sends the FRC entry, then
     * the pass-through entry, and asks for SR after each. The return value is the second
     * turnOnSuperResolution result, or -1 on JSONException.
     */
    private int turnOnLPSR() {
        int mode = -1;
        try {
            final int oldUserFrcState = mUserFrcState;

            JSONObject sr_config = new JSONObject(mFrcSrConfig.toString());
            sr_config.put("name", "frc-sr-on");
            sr_config.put("type", TYPE_FRC_LPSR);
            sr_config.put("cmd", RA_CMD_OPTOMA_SR_FRC_API);

            JSONObject sr_config_data = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(sr_config);
            sr_config_data.put("sr_config", jsonArray);
            setDeviceCommand(sr_config_data.toString());

            mode = turnOnSuperResolution();

            sr_config = new JSONObject(mPtSrConfig.toString());
            sr_config.put("name", "pt-sr-on");
            sr_config.put("type", TYPE_PT_LPSR);
            sr_config.put("cmd", RA_CMD_OPTOMA_SR_API);
            sr_config_data = new JSONObject();
            jsonArray = new JSONArray();
            jsonArray.put(sr_config);
            sr_config_data.put("sr_config", jsonArray);
            setDeviceCommand(sr_config_data.toString());
            mode = turnOnSuperResolution();
            mSRState.mSROn = true;
        } catch (JSONException ex) {
            Log.e(TAG, "turnOnLPSR error:" + ex.getMessage());
        }
        return mode;
    }

    /**
     * The same JSON object is reused for the pass-through entry after name, type and cmd are
     * overwritten, so both entries carry zeroed sizes and values.
     */
    private  int turnOffLPSR() {
        int mode = -1;
        try {
            JSONObject sr_config = new JSONObject(mFrcSrConfig.toString());
            RenderAMClient RenderAMClient = instance;
            final int curUserFrcState = RenderAMClient.mUserFrcState;
            boolean curFrcState = (curUserFrcState == EventValue.IRIS_USER_STATE_FRC_ON);
            sr_config.put("hsize", 0);
            sr_config.put("vsize", 0);
            sr_config.put("value1", 0);
            sr_config.put("value2", 0);
            sr_config.put("value3", 0);
            sr_config.put("value4", 0);
            sr_config.put("name", "frc-sr-off");
            sr_config.put("type", TYPE_FRC_LPSR);
            sr_config.put("cmd", RA_CMD_OPTOMA_SR_FRC_API);
            JSONObject sr_config_data = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(sr_config);
            sr_config_data.put("sr_config", jsonArray);
            setDeviceCommand(sr_config_data.toString());
            mode = turnOffSuperResolution();
            sr_config.put("name", "pt-sr-off");
            sr_config.put("type", TYPE_NONE);
            sr_config.put("cmd", RA_CMD_OPTOMA_SR_API);
            sr_config_data = new JSONObject();
            jsonArray = new JSONArray();
            jsonArray.put(sr_config);
            sr_config_data.put("sr_config", jsonArray);
            setDeviceCommand(sr_config_data.toString());
            mode = turnOffSuperResolution();
            mSRState.mSROn = false;
        } catch (JSONException ex) {
            Log.e(TAG, "turnOffLPSR error:" + ex.getMessage());
        }
        return mode;
    }

    /**
     * Order matters: if FRC was on, SR and FRC are switched off first, HESR is applied with the
     * matching template, and FRC is then restored from the clone. When FRC was off, mode 255
     * re-enables the device path without recording user FRC. Returns turnOnHESR's result.
     */
    private int turnOnLPHESR() {
        int mode = -1;
        try {
            FRCState  frcState = mFRCState;
            FRCState curFRCState = (FRCState) frcState.clone();
            if(curFRCState.mFRCOn) {
                turnOffHESR(curFRCState.mFRCOn);
                turnOffFrc();
            }
            mode = turnOnHESR(curFRCState.mFRCOn);
            if(curFRCState.mFRCOn) {
                turnOnFrc(curFRCState.frcMode, curFRCState.gameFps);
            } else {
                turnOnFrc(255, 0);
            }
        } catch (Exception ex) {
            Log.e(TAG, "turnOnLPHESR error:" + ex.getMessage());
        }
        return mode;
    }

    /**
     * Always switches HESR and FRC off, then restores FRC from the clone only when it had been on.
     */
    private void turnOffLPHESR() {
        try {
            FRCState frcState = mFRCState;
            FRCState curFRCState = (FRCState) frcState.clone();
            turnOffHESR(curFRCState.mFRCOn);
            turnOffFrc();
            if(curFRCState.mFRCOn) {
                turnOnFrc(curFRCState.frcMode, curFRCState.gameFps);
            }
        } catch (Exception ex) {
            Log.e(TAG, "turnOffLPHESR error:" + ex.getMessage());
        }
    }
    /**
     * Input longer than 4096 characters is taken as Base64 model data, and the region name becomes
     * the literal string "null". Shorter input is read as a file path, which also names the
     * region. Any earlier region is closed before the new one is created. flip resets position to
     * 0 with the limit at the data length. Below API 27 the bytes are read but nothing is kept.
     * Errors are logged and rethrown.
     */
    public static void createSharedMemoryFromFilePath(String modelfile) throws Exception {
        try {
            byte[] fileData;
            String name = "null";
            // Long input is treated as Base64 model data rather than a path
            if(modelfile.length() > 4096) {
                fileData = Base64.decode(modelfile, Base64.DEFAULT);
                Log.d(TAG, "fileData length:" + fileData.length);
            } else {
                File file = new File(modelfile);
                FileInputStream fileInputStream = new FileInputStream(file);
                fileData = new byte[(int) file.length()];
                fileInputStream.read(fileData);
                fileInputStream.close();
                name = modelfile;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                if (mSRState.mModelSharedMemory != null) {
                    mSRState.mModelSharedMemory.close();
                    mSRState.mModelSharedMemory = null;
                }
                mSRState.mModelSharedMemory = SharedMemory.create(name, fileData.length);
                ByteBuffer mapped = mSRState.mModelSharedMemory.mapReadWrite();
                mapped.put(fileData);
                mapped.flip();
            }
        } catch (Exception e) {
            Log.e(TAG, "createSharedMemoryFromFilePath error:" + e.getMessage());
            throw e;
        }
    }

    private static boolean isFileReadable(final String filename) {
        File file = new File(filename);
        return file.exists() && file.canRead();
    }

    /**
     * Parses {"sr_config":[...]} and skips entries whose name contains "-off". Each remaining
     * entry needs owner, hsize, vsize and value1-4, or a JSONException ends parsing. Later entries
     * overwrite the owner and mode set by earlier ones. In HESR mode a model is then loaded.
     * Returns false on any failure, yet the setDeviceBuffer probe still runs when a template
     * exists.
     */
    public static boolean setSRData(String data) {
        boolean ret = true;
        try {
            JSONObject mData = new JSONObject(data);
            JSONArray sr_config = mData.getJSONArray("sr_config");
            String name;
            String owner;
            int hsize;
            int vsize;
            int value1;
            int value2;
            int value3;
            int value4;

            for (int i = 0; i < sr_config.length(); i++) {
                JSONObject obj = sr_config.getJSONObject(i);
                name = obj.getString("name");
                if(name.contains("-off")) {
                    continue;
                }
                owner = obj.getString("owner");
                hsize = obj.getInt("hsize");
                vsize = obj.getInt("vsize");
                value1 = obj.getInt("value1");
                value2 = obj.getInt("value2");
                value3 = obj.getInt("value3");
                value4 = obj.getInt("value4");
                Activity activity = getActivity();
                Point size = PxlwSDKLib.getPhysicalScreenSize(activity);
                // Only areas are compared; e.g. a 1080x2400 screen with an entry of 2400x1080
                // matches, and hsize becomes 2396. The shrink lands in the stored template, while
                // the log below still shows the original values.
                if((size.x*size.y) == (hsize*vsize)) {
                    if(hsize >= vsize) {
                        obj.put("hsize", hsize - 4);
                    } else {
                        obj.put("vsize", vsize - 4);
                    }
                }
                Log.d(TAG, "setSRData: name=" + name + " owner=" + owner + " hsize=" + hsize + " vsize=" + vsize + " value1=" + value1
                + " value2=" + value2 + " value3=" + value3 + " value4=" + value4);
                mSRState.mPackageName = owner;
                // "hesr" is tested first because every name containing "hesr" also contains "sr";
                // a name with neither leaves the mode unchanged.
                if(name.contains("hesr")) {
                    mSRState.mSRMode = SRState.Mode.HESR;
                } else if(name.contains("sr")) {
                    mSRState.mSRMode = SRState.Mode.LPSR;
                }
                Log.d(TAG, "setSRData: mSRMode=" + mSRState.mSRMode);
                // "pt" wins over "frc" when a name has both. The first template stored also fills
                // the other slot, so a single entry serves both paths.
                if(name.contains("pt")) {
                    mPtSrConfig = obj;
                    if(mFrcSrConfig == null) {
                        mFrcSrConfig = obj;
                    }
                } else if(name.contains("frc")) {
                    mFrcSrConfig = obj;
                    if(mPtSrConfig == null) {
                        mPtSrConfig = obj;
                    }
                }
            }
            // HESR needs a model: a readable model_file path is preferred, then inline model_data.
            // Having neither throws, which sends control to the catch below.
            if(mSRState.mSRMode == SRState.Mode.HESR) {
                if (!mData.isNull("model_file")) {
                    String modelfile = mData.getString("model_file");
                    Log.d(TAG, "setSRData: model_file="+modelfile);
                    if(!isFileReadable(modelfile)) {
                        Log.e(TAG, "setSRData error: the file was not found. " + modelfile);
                        throw new Exception("the file was not found");
                    }
                    createSharedMemoryFromFilePath(modelfile);
                } else if (!mData.isNull("model_data")) {
                    String modelData = mData.getString("model_data");
                    createSharedMemoryFromFilePath(modelData);
                } else {
                    throw new Exception("model_file/model_data not found");
                }
            }
        } catch (final Exception e) {
            // On failure the model memory and the whole SR state are discarded, so the mode
            // returns to SRState's default. Templates stored before the failure are kept.
            if (mSRState.mModelSharedMemory != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    mSRState.mModelSharedMemory.close();
                }
                mSRState.mModelSharedMemory = null;
            }
            mSRState = new SRState();
            Log.e(TAG, "setSRData error:" + e.getMessage());
            ret = false;
        }
        // Probe whether the service supports setDeviceBuffer
        if (instance != null && instance.mRaManager != null && mFrcSrConfig != null) {
            try {
                JSONObject obj = new JSONObject(mFrcSrConfig.toString());
                obj.put("name", "pt-sr-off");
                obj.put("type", TYPE_NONE);
                obj.put("cmd", RA_CMD_OPTOMA_SR_API);
                obj.put("hsize", 0);
                obj.put("vsize", 0);
                obj.put("value1", 0);
                obj.put("value2", 0);
                obj.put("value3", 0);
                obj.put("value4", 0);
                JSONObject sr_config_data = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(obj);
                sr_config_data.put("sr_config", jsonArray);
                Log.d(TAG, "turnOffSuperResolution(" + sr_config_data.toString() + ",null)");
                instance.mRaManager.setDeviceBuffer(sr_config_data.toString(), null);
                mIsSupport_setDeviceBuffer = true;
            } catch (java.lang.NoSuchMethodError ex) {
                mIsSupport_setDeviceBuffer = false;
                Log.e(TAG, "setDeviceBuffer error: NoSuchMethodError");
            } catch (JSONException e) {
            }
        }
        return ret;
    }

    /**
     * Returns -1 before setSRData has stored a template or while there is no instance. The buffer
     * path handles either mode; the command path runs only for LPSR, so HESR without buffer
     * support returns -1.
     */
    public static int turnOnSR() {
        int ret = -1;
        if (mFrcSrConfig == null || instance == null || mSRState == null) {
            return ret;
        }
        Log.d(TAG, "turnOnSR: mSRMode=" + mSRState.mSRMode);
        if(mIsSupport_setDeviceBuffer) {
            ret = instance.turnOnLPHESR();
        } else if (mSRState.mSRMode == SRState.Mode.LPSR) {
            ret = instance.turnOnLPSR();
        }
        return ret;
    }

    /**
     * The buffer path reports 0; the command path switches SR off but leaves ret at -1.
     */
    public static int turnOffSR() {
        int ret = -1;
        if (mFrcSrConfig == null || instance == null || mSRState == null) {
            return ret;
        }
        Log.d(TAG, "turnOnSR: mSRMode=" + mSRState.mSRMode);
        if(mIsSupport_setDeviceBuffer) {
            instance.turnOffLPHESR();
            ret = 0;
        } else if (mSRState.mSRMode == SRState.Mode.LPSR) {
            instance.turnOffLPSR();
        }
        return ret;
    }

    /**
     * While SR is on through setDeviceBuffer, the SR entry is rebuilt for FRC: off for the current
     * FRC state, FRC off, then HESR with the FRC template, before the requested FRC mode is
     * applied.
     */
    public static void turnOnFrcStatic(int flag, int gameFps) {
        if(instance != null) {
            Log.d(TAG, "mSRState.mSROn="+mSRState.mSROn);
            if(mSRState.mSROn && mIsSupport_setDeviceBuffer) {
                instance.turnOffHESR(mFRCState.mFRCOn);
                instance.turnOffFrc();
                instance.turnOnHESR(true);
            }
            instance.turnOnFrc(flag, gameFps);
        }
    }

    /**
     * While SR is on through setDeviceBuffer, turning FRC off goes through turnOnLPHESR. That sees
     * FRC off, so it applies the pass-through template and re-enables the device path with mode
     * 255.
     */
    public static void turnOffFrcStatic() {
        if(instance != null) {
            Log.d(TAG, "mSRState.mSROn=" + mSRState.mSROn);
            if (mSRState.mSROn && mIsSupport_setDeviceBuffer) {
                instance.turnOffHESR(mFRCState.mFRCOn);
                instance.turnOffFrc();
                instance.turnOnLPHESR();
            } else {
                instance.turnOffFrc();
            }
        }
    }

    /**
     * Returns -1 when there is no instance, the same value getIrisHwSt gives when the service is
     * missing.
     */
    public static int getIrisHwStStatic() {
        if(instance != null) {
            return instance.getIrisHwSt();
        }
        return -1;
    }

    /**
     * Inner (non-static) thread class, so run can store its looper in the outer mLooper that reset
     * quits.
     */
    public class IrisEventThread extends Thread {

        // Tag for debug output.
        public static final String TAG = "RenderAMClient";

        /**
         * Null until run creates it on this thread; forwardIrisEvent sends nothing while it is
         * null.
         */
        public Handler mIrisEventHandler = null;

        private EventState eventState = null;

        /**
         * Holds the last system-control event with its time, the last layer event with its time,
         * and a one-shot latch that lets IRIS_FRC_EXITED fire once per control-off period.
         */
        class EventState {
            public int irisCtrlEvent = 0;
            public long irisCtrlTimestamp = 0;
            public int sdLayersEvent = 0;
            public long sdLayersTimestamp = 0;
            public int mutilWindowEvent = 0;
        };

        /**
         * Returns true when the event has been handled here and must not also reach the native
         * handler raw. Bit 0x10000 takes precedence over bit 0x20000.
         */
        private boolean handleSdLayerEvent(Message msg) {
            int event = msg.arg1;
            if ((event & 0x10000) == 0x10000) { // sd layer dump callbacks
                long ts = System.currentTimeMillis();

                // For example, after IRIS_SYS_CTRL_OFF, an event 0x10188 fires IRIS_FRC_EXITED and
                // sets the latch. Later matching events are ignored until IRIS_SYS_CTRL_ON clears
                // the latch.
                if (eventState.irisCtrlEvent == EventValue.IRIS_SYS_CTRL_OFF &&
                    (event&0x10188) == 0x10188 && eventState.mutilWindowEvent == 0) {
                    eventHandler(EventValue.IRIS_FRC_EXITED);
                    eventState.mutilWindowEvent = 1;
                }

                eventState.sdLayersTimestamp = ts;
                eventState.sdLayersEvent = event;
                return true;
            } else if ((event & 0x20000) == 0x20000) { // sdlayer error

                // The two flags are forwarded separately; e.g. 0x2000C matches both tests and
                // calls the handler with 0x20004 and then 0x20008.
                if ((event&0x20004) == 0x20004) {
                    eventHandler(0x20004);
                }

                if ((event&0x20008) == 0x20008) {
                    eventHandler(0x20008);
                }
                return true;
            } else if ((event == EventValue.IRIS_SYS_CTRL_OFF)
                    || (event == EventValue.IRIS_SYS_CTRL_ON)) {

                eventState.irisCtrlEvent = event;
                eventState.irisCtrlTimestamp = System.currentTimeMillis();

                if (event == EventValue.IRIS_SYS_CTRL_ON) {
                    eventState.mutilWindowEvent = 0;
                }
                // Control on/off only updates the state here; returning false lets the caller also
                // forward the raw event.
                return false;
            }

            return false;
        }

        @Override
        public void run() {
            // EventState must exist before the loop starts, because every message handled reads
            // it.
            eventState = new EventState();

            // Allow this thread to receive messages.
            Looper.prepare();
            // Must follow Looper.prepare, which binds a looper to this thread; the handler below
            // is tied to it.
            mLooper = Looper.myLooper();

            // Create a message handler for incoming messages.
            mIrisEventHandler = new Handler(mLooper) {
                @Override
                public void handleMessage(Message msg) {
                    Log.d(TAG, "get callback event:0x" + Integer.toHexString(msg.arg1) + "("+ msg.arg1 + ")");
                    // Events not consumed by the filter reach the native handler on this thread.
                    if (!handleSdLayerEvent(msg)) {
                        eventHandler(msg.arg1);
                    }
                }
            };

            // Run the message queue in this thread.
            Looper.loop();
        }
    }

    /**
     * Command code placed in each entry's "cmd": the first for pass-through entries, the second
     * for FRC entries.
     */
    static final private int RA_CMD_OPTOMA_SR_API = 0xC0;
    static final private int RA_CMD_OPTOMA_SR_FRC_API = 0xC4;

    /**
     * Type codes placed in "type": turnOnHESR chooses them by path and mode, and TYPE_NONE marks
     * the pass-through "off" entry.
     */
    static final private int TYPE_NONE = 0;
    static final private int TYPE_PT_LPSR = 1;
    static final private int TYPE_FRC_LPSR = 2;
    static final private int TYPE_PT_HESR = 17;
    static final private int TYPE_FRC_HESR = 18;
}
