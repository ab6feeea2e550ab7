package com.bytedance.gameprotect;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Entry of the game protection engine. The native engine is not part of this build: the checks
 * here answer from what Android tells (build properties for the emulator check, the displays for
 * screen capture), the user and device info is kept for the pay environment, and request
 * signatures are a plain hash.
 */
public class GameProtect {
    private static final String TAG = "GameProtect";
    /** Timeout of a frame capture check when the caller gives none. */
    private static final long DEFAULT_CHECK_TIMEOUT_MS = 3000;

    private static volatile UserConfig sConfig;
    private static volatile boolean sStarted;
    private static volatile int sPriority = Thread.NORM_PRIORITY;
    private static volatile String sDeviceId = "";
    private static volatile String sInstallId = "";
    private static volatile String sUserInfo = "";
    private static final Map<String, Object> sExtraInfo = new ConcurrentHashMap<>();

    /** Checks run here, one after another, at the priority set by setPriority. */
    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "gp-check");
        thread.setDaemon(true);
        // Read when the single worker thread is created; setPriority changes it later by running a
        // task on that thread.
        thread.setPriority(sPriority);
        return thread;
    });
    /** Waits for the checks' timeouts. */
    private static final ExecutorService sWaiter = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "gp-wait");
        thread.setDaemon(true);
        return thread;
    });

    public static void init(UserConfig config) {
        // A later call replaces the config; sign and isFrameCapture read whatever config is set
        // when they run.
        sConfig = config;
        // config must not be null, because its fields are read here.
        Log.i(TAG, "init app " + config.appId + " region " + config.region + " flavor " + config.productFlavor
                + " sandbox " + config.sandbox + " packet channel " + config.usePacketChannel);
    }

    public static void startAntiCheat() {
        // Stays false when init has not run, and a later init does not set it without another
        // call.
        sStarted = sConfig != null;
    }

    public static void addExtraInfo(Map<String, Object> extraInfo) {
        for (Map.Entry<String, Object> entry : extraInfo.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                // Null keys and values are dropped, since ConcurrentHashMap rejects them; an
                // existing key is overwritten.
                sExtraInfo.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void setDeviceInfo(String deviceId, String installId) {
        sDeviceId = deviceId == null ? "" : deviceId;
        sInstallId = installId == null ? "" : installId;
    }

    public static void setUserInfo(int userType, String userId, long serverId, String roleId) {
        // For example, type 1, user "u", server 20 and role "r" give "1:u:20:r"; a null id shows
        // as "null".
        sUserInfo = userType + ":" + userId + ":" + serverId + ":" + roleId;
    }

    /**
     * Scene is one of login, pay, share.
     */
    public static void reportRiskInfo(String scene) {
        Log.i(TAG, "risk info of " + scene + ": " + getPayEnv());
    }

    /**
     * The environment the engine sees, as JSON.
     */
    public static String getPayEnv() {
        JSONObject env = new JSONObject();
        try {
            env.put("started", sStarted);
            env.put("device_id", sDeviceId);
            env.put("install_id", sInstallId);
            env.put("user", sUserInfo);
            // 1 when any emulator sign is found, else 0.
            env.put("emulator", emulatorType() != null ? 1 : 0);
            // Extras are put last, so an extra key such as "user" overrides the value above.
            for (Map.Entry<String, Object> entry : sExtraInfo.entrySet()) {
                env.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        return env.toString();
    }

    /**
     * Thread priority of the checks, clamped to 1..10.
     */
    public static void setPriority(int priority) {
        sPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
        // This task queues behind any running check and then applies the new priority to the
        // worker thread itself.
        sWorker.execute(() -> Thread.currentThread().setPriority(sPriority));
    }

    /**
     * Signs a POST: puts the "x-gp-sign" header, the SHA-256 of the app id, the URL and the body.
     * False before init.
     */
    public static boolean signHttpPostRequest(String url, Map<String, String> headers, byte[] body) {
        return sign(url, headers, body);
    }

    public static boolean signHttpGetRequest(String url, Map<String, String> headers) {
        // This gives the same hash as a POST with an empty body.
        return sign(url, headers, new byte[0]);
    }

    private static boolean sign(String url, Map<String, String> headers, byte[] body) {
        UserConfig config = sConfig;
        if (config == null) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The newlines keep app id and URL apart, so shifting text between the two changes the
            // hash.
            digest.update((config.appId + "\n" + url + "\n").getBytes(StandardCharsets.UTF_8));
            digest.update(body);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte give 64 characters for the 32-byte digest.
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            headers.put("x-gp-sign", hex.toString());
            return true;
        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, e);
            return false;
        }
    }

    /**
     * Unlike isFrameCapture, timeoutMs is used as given: zero or less times out unless the check
     * has already finished.
     */
    public static void isEmulator(IEmulatorCallback callback, long timeoutMs) {
        runCheck(GameProtect::emulatorType, timeoutMs, new Answer<String>() {
            @Override
            public void onResult(String type) {
                // A null type means a device, which is reported as false with "".
                callback.OnSuccess(type != null, type != null ? type : "");
            }

            @Override
            public void onError(String message) {
                callback.OnFailure(message);
            }
        });
    }

    public static void isFrameCapture(IFrameCaptureCallBack callback) {
        isFrameCapture(callback, DEFAULT_CHECK_TIMEOUT_MS);
    }

    public static void isFrameCapture(IFrameCaptureCallBack callback, long timeoutMs) {
        UserConfig config = sConfig;
        // This is reported as a failure, not as "no capture".
        if (config == null) {
            callback.onFailure("GameProtect not initialized");
            return;
        }
        // A timeout of zero or less falls back to the default of 3000 ms.
        runCheck(() -> captureDisplays(config.context), timeoutMs > 0 ? timeoutMs : DEFAULT_CHECK_TIMEOUT_MS, new Answer<String>() {
            @Override
            public void onResult(String displays) {
                callback.onSuccess(!displays.isEmpty(), displays);
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
            }
        });
    }

    /**
     * The build property that shows an emulator, or null on a device.
     */
    private static String emulatorType() {
        // Properties are compared in lower case, and a null property counts as "", which matches
        // no rule.
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        // The first matching rule wins, so the returned type names only one property.
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || fingerprint.contains("emulator")) {
            return "fingerprint:" + Build.FINGERPRINT;
        }
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")) {
            return "model:" + Build.MODEL;
        }
        if (lower(Build.MANUFACTURER).contains("genymotion")) {
            return "manufacturer:" + Build.MANUFACTURER;
        }
        if (hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")) {
            return "hardware:" + Build.HARDWARE;
        }
        if (product.equals("sdk") || product.startsWith("sdk_") || product.contains("emulator")
                || product.contains("simulator") || product.contains("vbox")) {
            return "product:" + Build.PRODUCT;
        }
        // Brand and device must both start with "generic"; either one alone is not enough.
        if (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic")) {
            return "device:" + Build.DEVICE;
        }
        return null;
    }

    /**
     * Names of the displays other than the device's own screen (screen recording and casting
     * show the screen on such a display), "" when there is none.
     */
    private static String captureDisplays(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        StringBuilder names = new StringBuilder();
        if (displayManager != null) {
            for (Display display : displayManager.getDisplays()) {
                // Every display other than the default counts, whatever created it.
                if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                    if (names.length() > 0) {
                        names.append(',');
                    }
                    // For example, two extra displays named A and B give "A,B".
                    names.append(display.getName());
                }
            }
        }
        return names.toString();
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    private interface Answer<T> {
        void onResult(T result);

        void onError(String message);
    }

    /**
     * Runs the check on the worker and answers from another thread, with an error when it takes
     * longer than timeoutMs.
     */
    private static <T> void runCheck(Callable<T> check, long timeoutMs, Answer<T> answer) {
        // Checks queue one behind another, so time spent waiting for an earlier check counts
        // against this timeout.
        Future<T> future = sWorker.submit(check);
        sWaiter.execute(() -> {
            T result;
            try {
                result = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // Interrupts the check if it is still running, so the worker can move on to the
                // next one.
                future.cancel(true);
                answer.onError("timeout after " + timeoutMs + " ms");
                return;
            } catch (Exception e) {
                // An ExecutionException wraps what the check threw, so its cause is reported
                // instead.
                answer.onError(String.valueOf(e.getCause() != null ? e.getCause() : e));
                return;
            }
            // Answers always run on a waiter thread, never on the caller's thread.
            answer.onResult(result);
        });
    }
}
