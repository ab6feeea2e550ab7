/*
 * Chooses and caches one vendor Turbo implementation for the process, and exposes the game data of
 * the active SelviLioConfig through static accessors. getInstance first ensures a config exists,
 * defaulting to one with every vendor switch on, then returns the cached instance or maps the
 * normalized device brand to a vendor class. A vendor whose switch is off, and any unlisted brand,
 * gets DefaultGameTurboInstance. A config set after the first getInstance changes what the
 * accessors return but not the cached implementation.
 */
package com.bytedance.frameworks.gpm.gameturbo;

import android.os.Build;

import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.selvilio.honor.HonorSelviLio;
import app.selvilio.vendor.HuaweiSelviLioInstance;
import app.selvilio.oppo.OppoSelviLioAdapter;
import selvilio.samsung.SamsungSelviLio;
import vendor.transsion.TranssionTurbo;
import app.selvilio.vivo.VivoSelviLio;
import vendor.xiaomi.XiaomiTurbo;

/**
 * Picks one ISelviLio implementation per process from the device brand and the vendor switches in
 * SelviLioConfig.
 */
public abstract class SelviLio implements ISelviLio {

    public static String SelviLioVersion = "1.2.1.7";

    /**
     * Both are volatile so the unsynchronized static accessors see values written inside the
     * synchronized methods.
     */
    private static volatile ISelviLio selviLioInstance;
    private static volatile SelviLioConfig selviLioConfig;

    public SelviLio() {
        super();
    }

    /**
     * These accessors return null until a config exists, which happens through setSelviLioConfig
     * or the first getInstance; getGameSceneExtra also returns null for an unregistered scene ID.
     */
    public static GameProperties getGameProperties() {
        if (selviLioConfig != null) {
            return selviLioConfig.getGameProperties();
        }
        return null;
    }

    public static GameSceneExtra getGameSceneExtra(int sceneID) {
        if (selviLioConfig != null) {
            return selviLioConfig.getGameSceneExtra(sceneID);
        }
        return null;
    }

    public static GameSettings getGameSettings() {
        if (selviLioConfig != null) {
            return selviLioConfig.getGameSettings();
        }
        return null;
    }

    public synchronized static ISelviLio getInstance() {
        if (selviLioConfig == null) {
            // Only reached when no config was supplied, or it was set back to null, so every
            // vendor SDK is allowed by default.
            selviLioConfig = new SelviLioConfig().setAllSwitchesOn(); // 默认打开所有开关
        }
        if (selviLioInstance != null) {
            return selviLioInstance;
        }
        // Spaces are removed and case is lowered before matching, so a brand reported as "Red Mi"
        // or "REDMI" matches "redmi".
        String manufacturer = Build.MANUFACTURER.replace(" ", "").toLowerCase();
        String brand = Build.BRAND.replace(" ", "").toLowerCase();
        switch (brand) {
            case "samsung":
                selviLioInstance = selviLioConfig.getSamsungSwitch()
                        ? new SamsungSelviLio()
                        : new DefaultGameTurboInstance();
                break;
            case "vivo":
                selviLioInstance = selviLioConfig.getVivoSwitch()
                        ? new VivoSelviLio()
                        : new DefaultGameTurboInstance();
                break;
            case "oppo":
            case "oneplus":
            case "realme":
                selviLioInstance = selviLioConfig.getOppoSwitch()
                        ? new OppoSelviLioAdapter()
                        : new DefaultGameTurboInstance();
                break;
            case "xiaomi":
            case "redmi":
            case "poco":
                selviLioInstance = selviLioConfig.getXiaomiSwitch()
                        ? new XiaomiTurbo()
                        : new DefaultGameTurboInstance();
                break;
            case "honor":
                // An honor-branded device whose manufacturer is huawei uses the Huawei
                // implementation and the Huawei switch; any other honor device uses the Honor one.
                if (manufacturer.equals("huawei")) {
                    selviLioInstance = selviLioConfig.getHuaweiSwitch()
                            ? new HuaweiSelviLioInstance()
                            : new DefaultGameTurboInstance();
                } else {
                    selviLioInstance = selviLioConfig.getHonorSwitch()
                            ? new HonorSelviLio()
                            : new DefaultGameTurboInstance();
                }
                break;
            case "huawei":
                selviLioInstance = selviLioConfig.getHuaweiSwitch()
                        ? new HuaweiSelviLioInstance()
                        : new DefaultGameTurboInstance();
                break;
            case "infinix":
            case "tecno":
            case "itel":
                selviLioInstance = selviLioConfig.getTranssionSwitch()
                        ? new TranssionTurbo()
                        : new DefaultGameTurboInstance();
                break;
            // Unknown brands ignore every switch and always get the fallback.
            default:
                selviLioInstance = new DefaultGameTurboInstance();
                break;
        }
        return selviLioInstance;
    }

    public synchronized static void setSelviLioConfig(SelviLioConfig selviLioConfig) {
        SelviLio.selviLioConfig = selviLioConfig;
    }
}
