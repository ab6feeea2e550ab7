/*
 * Controls the brightness of the Unity activity's window and watches the system brightness
 * setting. changeAppBrightness sets a window-level override clamped to [0, 1], and
 * endSystemBrightnessSet clears it by writing -1; both post their work to the UI thread.
 * getWindowBrightness returns the override when one is set, and otherwise the system value divided
 * by a maximum read by reflection. A ContentObserver on the system brightness setting acts once:
 * on the first change it clears the override and unregisters itself, and a boolean flag records
 * whether it is registered.
 */
package com.example.brightnesscontrolplugin;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public class BrightnessControl {
    // 亮度监听Flag
    private boolean brightStateReceiver = false;

    /*
     * attributes.screenBrightness的范围是0-1,
     * 如果attributes.screenBrightness=-1表示使用默认亮度。
     * */
    // 0.0 代表系统最低亮度；1 代表系统最高亮度，超出范围的值会被限制在 [0, 1] 内
    public boolean changeAppBrightness(final float brightness) {
        try {
            // The work is posted to the UI thread, so true means it was posted, not that it was
            // applied. Exceptions thrown inside the Runnable are not caught by this try.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Window window = UnityPlayer.currentActivity.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // For example, 1.5 becomes 1 and -0.2 becomes 0. This method therefore never
                    // writes -1, the value that hands brightness back to the system.
                    if (brightness < 0.0f) {
                        attributes.screenBrightness = 0;
                    } else if (brightness > 1.0f) {
                        attributes.screenBrightness = 1;
                    } else {
                        attributes.screenBrightness = brightness;
                    }
                    // The window only picks up the new value when the changed params are passed
                    // back through setAttributes.
                    window.setAttributes(attributes);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取屏幕当前亮度，如果应用程序亮度被重写，获取的是应用程序亮度值；否则获取的是系统亮度值与最大亮度之比
     * <p> 由于动态调整应用程序亮度和系统亮度是两套体系，故getWindowBrightness并不是返回当前屏幕的真实亮度
     * @return float类型，当前屏幕亮度值，若获取系统亮度异常或无权限，返回0
     */
    public float getWindowBrightness() {
        int brightnessValue = 0;
        WindowManager.LayoutParams attributes = UnityPlayer.currentActivity.getWindow().getAttributes();
        // screenBrightness在[0, 1]的范围内是应用程序亮度，为-1时使用系统亮度。而系统最大亮度可能不为255
        if (attributes.screenBrightness != -1) {
            return attributes.screenBrightness;
        } else {
            try {
                brightnessValue = Settings.System.getInt(UnityPlayer.currentActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                int maxBright = getMaxBrightness(255);
                // The float cast avoids integer division. For example, a system value of 128 with
                // a maximum of 255 gives about 0.502 rather than 0.
                return brightnessValue / (float)maxBright;
            } catch (Exception e) {
                // A missing setting or any other failure reading it gives 0.
                return 0;
            }
        }
    }

    // 反射获取 PowerManager 类中 BRIGHTNESS_ON 字段，获取失败时返回 defaultValue
    public int getMaxBrightness(int defaultValue) {
        PowerManager pm = (PowerManager) UnityPlayer.currentActivity.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Only the first field named BRIGHTNESS_ON is read. If there is no such field, or
            // reading it fails, defaultValue is returned unchanged.
            Field[] fields = pm.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals("BRIGHTNESS_ON")) {
                    field.setAccessible(true);
                    try {
                        defaultValue = (int) field.get(pm);
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }
        return defaultValue;
    }

    /**
     * 获取系统当前的亮度控制模式
     * @return 当前的亮度控制模式，获取失败返回-1
     */
    public int getSystemBrightnessMode() {
        try {
            return Settings.System.getInt(UnityPlayer.currentActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            // A missing setting or any other failure gives -1, which is neither the manual value
            // (0) nor the automatic value (1).
            return -1;
        }
    }

    /**
     * 设置当前的屏幕亮度模式
     * <br> SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1 为自动调节屏幕亮度
     * <br> SCREEN_BRIGHTNESS_MODE_MANUAL=0 为手动调节屏幕亮度
     * @param brightnessModeValue (0-手动，1-自动)
     */
    public void setSystemBrightnessMode(int brightnessModeValue) {
        // This method has no try/catch, so exceptions from putInt, such as when the app cannot
        // write system settings, reach the caller.
        Settings.System.putInt(UnityPlayer.currentActivity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessModeValue);
    }

    public boolean endSystemBrightnessSet() {
        try {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Window window = UnityPlayer.currentActivity.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    //重置 screenBrightness，让窗口重新使用系统设定的亮度
                    attributes.screenBrightness = -1;
                    window.setAttributes(attributes);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A Handler built with no argument uses the looper of the thread that creates this
     * BrightnessControl, so onChange is delivered on that thread.
     */
    private ContentObserver m_Brightness = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            //系统亮度变化后，将屏幕亮度交还给系统并停止监听
            endSystemBrightnessSet();
            // Because it unregisters itself, the observer reacts to only one change per
            // registration.
            unregisterBrightStatusReceiver();
        }
    };

    // 注册监听屏幕亮度状态
    public boolean registerBrightStatusReceiver() {
        try {
            // 如果原先的ContentObserver未被清除，应该先清除
            if (brightStateReceiver) {
                Log.e("@devb BrightStatus", "registerBrightStatusReceiver: already registered ");
                unregisterBrightStatusReceiver();
            }
            // 注册ContentObserver
            UnityPlayer.currentActivity.getContentResolver().
                    registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                            true,
                            m_Brightness);
            // The flag is set only after registration succeeds, so a failed registration leaves
            // unregister with nothing to undo.
            brightStateReceiver = true;
            return true;
        } catch (Exception e) {
            Log.e("@devb BrightStatus", "registerBrightStatusReceiver: ", e);
            return false;
        }
    }

    // 解注册监听屏幕亮度状态
    public boolean unregisterBrightStatusReceiver() {
        try {
            if (brightStateReceiver) {
                // The flag check keeps an observer that was never registered from being passed to
                // unregisterContentObserver. The flag is then cleared so the next register starts
                // fresh.
                UnityPlayer.currentActivity.getContentResolver().unregisterContentObserver(m_Brightness);
            }
            brightStateReceiver = false;
            return true;
        } catch (Exception e) {
            Log.e("@devb BrightStatus", "unregisterBrightStatusReceiver: ", e);
            return false;
        }

    }

}
