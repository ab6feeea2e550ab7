package com.bytedance.ttgame.main.internal.emulator;

import android.os.Build;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.main.internal.EmulatorResult;

import java.util.Locale;

/**
 * Tells whether the device is an emulator, from the build properties that the known emulators
 * (the SDK's own images, Genymotion, the common game emulators) leave.
 */
public class EmulatorManager {
    /**
     * Created eagerly. The class keeps no per-call state, so one instance serves every caller.
     */
    private static final EmulatorManager INSTANCE = new EmulatorManager();

    private static final String[] HARDWARE = {"goldfish", "ranchu", "vbox86", "ttvm", "nox"};
    private static final String[] PRODUCTS = {"sdk", "google_sdk", "sdk_x86", "sdk_gphone", "vbox86p",
            "emulator", "simulator", "nox", "ldplayer", "mumu"};
    private static final String[] MODELS = {"google_sdk", "emulator", "android sdk built for"};

    private EmulatorManager() {
    }

    public static EmulatorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Answers on the calling thread; a check that throws answers onFailed with the error.
     */
    public void isEmulator(ICallback<EmulatorResult> callback) {
        // Without a callback there is no one to answer, so the check does not run.
        if (callback == null) {
            return;
        }
        EmulatorResult result = new EmulatorResult();
        // Only a RuntimeException is caught and reported as code -1 with its text. An Error still
        // propagates to the caller.
        try {
            result.isEmulator = checkBuild();
            result.gsdkError = new GSDKError(0, "success");
        } catch (RuntimeException e) {
            result.gsdkError = new GSDKError(-1, "emulator check failed", -1, String.valueOf(e));
            callback.onFailed(result);
            return;
        }
        callback.onSuccess(result);
    }

    /**
     * Each test can only answer yes. The first match decides, so the order changes only how much
     * work is done.
     */
    private static boolean checkBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")) {
            return true;
        }
        if (lower(Build.MANUFACTURER).contains("genymotion")) {
            return true;
        }
        // Brand and device must both start with generic. Either one alone does not count.
        if (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic")) {
            return true;
        }
        String hardware = lower(Build.HARDWARE);
        // Hardware entries match anywhere in the value, unlike the product entries below.
        for (String h : HARDWARE) {
            if (hardware.contains(h)) {
                return true;
            }
        }
        String product = lower(Build.PRODUCT);
        for (String p : PRODUCTS) {
            // A product counts when it equals an entry or starts with the entry plus "_". For
            // example, sdk_gphone_x86 matches, but sdkfoo matches nothing.
            if (product.equals(p) || product.startsWith(p + "_")) {
                return true;
            }
        }
        String model = lower(Build.MODEL);
        for (String m : MODELS) {
            if (model.contains(m)) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String value) {
        // A missing property reads as empty, which matches no entry. Locale.ROOT keeps lowering
        // independent of the device language.
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
