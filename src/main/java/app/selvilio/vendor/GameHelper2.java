/*
 * Static helpers that connect the SDK to device booster services. Two of them build the JSON
 * messages that the vendor instance sends: a status message (MessageType 2) and a settings
 * snapshot (MessageType 1) read from SelviLio.getGameSettings(). Others reach a booster manager
 * class and the system-property getter only by reflection, calling static methods with a null
 * receiver, so the code runs even where those classes are absent. Any failure becomes null, false
 * or a log line instead of an exception. isCloudConfigEnabled builds on sendSyncBoosterCommand,
 * and getOplusApiInstance lazily creates one shared controller under a class lock.
 */
package app.selvilio.vendor;

import android.content.Context;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.GameSettings;
import com.bytedance.frameworks.gpm.gameturbo.SelviLio;
import com.oplus.ocs.base.common.api.OplusApi;
import com.oplus.ocs.base.utils.ServiceCheck;
import com.xiaomi.joyose.IMiGameBoosterCallback;

import app.belnebex.BelneBexController;
import app.belnebex.CosaBoostUnit;
import app.belnebex.DefaultBoostUnit;
import app.belnebex.BelneBexUnit;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHelper2 {
    static private final String TAG = "GameHelper";

    /**
     * 获取系统属性值
     */
    public static String getSystemProperty(String key, String defaultValue) {
        // Starts from the caller's default, so a missing class or method, or denied access, still
        // returns it.
        String value = defaultValue;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // get the get method defined in the android.os.SystemProperties class
            Method getString = systemProperties.getDeclaredMethod("get", String.class, String.class);
            // make the method accessible
            getString.setAccessible(true);
            // call the get method, passing the caller's default value
            value = (String) getString.invoke(null, key, defaultValue);

        } catch (Exception e) {
            // Exceptions are only printed, so this method never throws to its caller.
            e.printStackTrace();
        }
        return value;
    }

    public static String buildStatusJson(boolean status) {
        // Stays null if a put throws, and that null is what the caller receives.
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MessageType", 2);
            // The boolean is flattened to 1 or 0, e.g. status true gives
            // {"MessageType":2,"Status":1}.
            jsonObject.put("Status", status ? 1 : 0);
            json = jsonObject.toString();
        } catch (JSONException e) {
            // 序列化失败时返回 null
        }
        return json;
    }

    public static String buildSettingsJson() {
        JSONObject jsonObject = new JSONObject();
        GameSettings gameSettings = SelviLio.getGameSettings();
        // With no settings available no message is built, and callers check for null before
        // sending.
        if (null == gameSettings) return null;

        try {
            jsonObject.put("MessageType", 1);
            String resolutionMaxValue;
            // Maps the SDK level code to a resolution label: 1 and 3 have their own labels, and
            // every other value, such as 0 or 2, falls back to 1920x1080.
            switch (gameSettings.resolutionMaxValue) {
                case 1:
                    resolutionMaxValue = "1280x720";
                    break;
                case 3:
                    resolutionMaxValue = "2048×1080";
                    break;
                default:
                    resolutionMaxValue = "1920x1080";
                    break;
            }
            jsonObject.put("ResolutionMaxValue", resolutionMaxValue);
            String resolutionCurValue;
            switch (gameSettings.resolutionCurValue) {
                case 1:
                    resolutionCurValue = "1280x720";
                    break;
                case 3:
                    resolutionCurValue = "2048×1080";
                    break;
                default:
                    resolutionCurValue = "1920x1080";
                    break;
            }
            jsonObject.put("ResolutionCurValue", resolutionCurValue);

            int pictureQualityMaxLevel;
            // Quality levels are rescaled: 1 stays 1, 3 becomes 5 and anything else becomes 3, so
            // an SDK level of 2 is sent as 3.
            switch (gameSettings.qualityMaxLevel) {
                case 1:
                    pictureQualityMaxLevel = 1;
                    break;
                case 3:
                    pictureQualityMaxLevel = 5;
                    break;
                default:
                    pictureQualityMaxLevel = 3;
                    break;
            }
            jsonObject.put("PictureQualityMaxLevel", pictureQualityMaxLevel);
            int pictureQualityCurLevel;
            switch (gameSettings.qualityCurLevel) {
                case 1:
                    pictureQualityCurLevel = 1;
                    break;
                case 3:
                    pictureQualityCurLevel = 5;
                    break;
                default:
                    pictureQualityCurLevel = 3;
                    break;
            }
            jsonObject.put("PictureQualityCurLevel", pictureQualityCurLevel);
            // Frame rates and feature flags are copied through unchanged.
            jsonObject.put("FrameRateMaxValue", gameSettings.maxFps);
            jsonObject.put("FrameRateCurValue", gameSettings.targetFps);
            jsonObject.put("AntiAliasing", gameSettings.antiAliasing);
            jsonObject.put("Shadow", gameSettings.enableShadow);
            jsonObject.put("MultiThread", gameSettings.enableMultiThread);
            jsonObject.put("Particle", gameSettings.enableParticle);
            jsonObject.put("HDMode", gameSettings.enableHDMode);
            // Extra keys are merged last, so an extra key named "Shadow" replaces the value put
            // above.
            if (null != gameSettings.extra && gameSettings.extra.length() > 0) {
                Iterator<String> keys = gameSettings.extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, gameSettings.extra.opt(key));
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            // 序列化失败时返回 null
        }
        // Reached only when a put throws.
        return null;
    }

    /**
     * Uses a static method found by reflection, so the null receiver is intended. The json
     * argument is forwarded as the string parameter. Returns null on any
     * reflective failure.
     */
    public static String sendSyncBoosterCommand(int what, String json) {
        String retJson = null;
        try {
            Class<?> clazz = Class.forName("com.xiaomi.joyose.MiPlatformAppBoosterManager");
            final Class<?>[] paramsType = new Class<?>[]{int.class, String.class};
            final Object Ins = null;
            final Object[] params = new Object[]{what, json};

            Method dynInvoke = clazz.getDeclaredMethod("MiPlatformBoosterForSync", paramsType);
            dynInvoke.setAccessible(true);

            // The remote result is cast to String; a result of another type throws
            // ClassCastException, which is caught below and leaves null.
            retJson = (String) dynInvoke.invoke(Ins, params);
        } catch (Exception e) {
            // Only the command code is logged, not the payload.
            Log.e(TAG, "call remote sync function failed[" + what + "]!");
        }
        return retJson;
    }

    /**
     * Same reflective static call as the sync variant but to the one-way method, so the caller
     * gets neither a result nor any sign of failure.
     */
    public static void sendOnewayBoosterCommand(int what, String json) {
        try {
            Class<?> xiaomi_clazz = Class.forName("com.xiaomi.joyose.MiPlatformAppBoosterManager");
            final Class<?>[] params_type = new Class<?>[]{int.class, String.class};
            final Object xiaomi_ins = null;
            final Object[] xiaomi_params = new Object[]{what, json};

            Method dynInvoke = xiaomi_clazz.getDeclaredMethod("MiPlatformBoosterForOneway", params_type);
            dynInvoke.setAccessible(true);

            dynInvoke.invoke(xiaomi_ins, xiaomi_params);
        } catch (Exception e) {
            Log.e(TAG, "call remote oneway function failed[" + what + "]!");
        }
    }

    public static boolean registerBoosterListener(int event, IMiGameBoosterCallback callback) {
        // Starts true and becomes false only when the lookup or the remote call throws.
        boolean ret = true;
        try {
            //register to server
            Class<?> xiaomi_clazz = null;
            xiaomi_clazz = Class.forName("com.xiaomi.joyose.MiPlatformAppBoosterManager");
            // These parameter types must match the remote signature exactly, otherwise
            // getDeclaredMethod throws NoSuchMethodException and the method returns false.
            final Class<?>[] params_type = new Class<?>[]{int.class, IMiGameBoosterCallback.class};
            final Object xiaomi_ins = null;
            final Object[] xiaomi_params = new Object[]{event, callback};

            Method dynInvoke = xiaomi_clazz.getDeclaredMethod("registerMiPlatformBoosterListener", params_type);
            dynInvoke.setAccessible(true);
            dynInvoke.invoke(xiaomi_ins, xiaomi_params);

        } catch (Exception e) {
            Log.e(TAG, "call remote register function failed[" + event + "]!");
            ret = false;
        }
        return ret;
    }

    public static boolean unregisterBoosterListener(IMiGameBoosterCallback callback) {
        boolean ret = true;
        try {
            //unregister from server
            Class<?> xiaomi_clazz = null;
            xiaomi_clazz = Class.forName("com.xiaomi.joyose.MiPlatformAppBoosterManager");
            // Takes only the callback, so the listener is removed by callback object rather than
            // by event code.
            final Class<?>[] params_type = new Class<?>[]{IMiGameBoosterCallback.class};
            final Object xiaomi_ins = null;
            final Object[] xiaomi_params = new Object[]{callback};

            Method dynInvoke = xiaomi_clazz.getDeclaredMethod("unRegisterMiPlatformBoosterListener", params_type);
            dynInvoke.setAccessible(true);
            dynInvoke.invoke(xiaomi_ins, xiaomi_params);

        } catch (Exception e) {
            Log.e(TAG, "call remote unregister function failed!");
            ret = false;
        }
        return ret;
    }

    // 获取/生成 OplusApi 对象实例
    public static BelneBexController getOplusApiInstance(Context context) {
        BelneBexController instance;
        // Locking on the controller class makes the check-then-create step atomic, so concurrent
        // callers share the single instance stored in BelneBexController.oplusApi.
        synchronized (BelneBexController.class) {
            OplusApi cached = BelneBexController.oplusApi;
            if (null != cached) {
                // An existing instance is reused after addThis2Cache is called on it.
                cached.addThis2Cache();
                instance = BelneBexController.oplusApi;
            } else {
                // The unit is chosen once, at creation: CosaBoostUnit when ServiceCheck.check
                // passes for the named package, otherwise DefaultBoostUnit, and later calls keep
                // that choice.
                boolean check = ServiceCheck.check(context, "com.oplus.cosa");
                BelneBexUnit hyperUnit;
                if (check) {
                    hyperUnit = new CosaBoostUnit();
                } else {
                    hyperUnit = new DefaultBoostUnit();
                }
                instance = BelneBexController.oplusApi = new BelneBexController(context, hyperUnit);
            }
        }
        return instance;
    }

    public static boolean isCloudConfigEnabled() {
        // Sends command 1001 with no payload and reads the "result" field from the reply.
        String response = sendSyncBoosterCommand(1001, null);
        try {
            if (null != response) {
                JSONObject jsonObject = new JSONObject(response);
                final String key = "result";
                // A reply without a "result" field gives false.
                return jsonObject.optBoolean(key, false);
            }
        } catch (JSONException ignored) {
        }
        // Reached when the reply is null or is not valid JSON.
        Log.e(TAG, "the cloud config is null");
        return false;
    }
}
