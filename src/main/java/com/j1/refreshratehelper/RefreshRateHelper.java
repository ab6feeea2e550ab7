/*
 * Reads the display modes a device offers, reports and changes the refresh rate, and logs display
 * changes. getSupportedModes builds LogicMode entries either by parsing the hidden mDisplayInfo
 * text of a Display through reflection or from the public Display.getSupportedModes list,
 * whichever yields more entries; getSupportedRefreshRates and SetCurrentRefreshRate both walk
 * every display through it. SetCurrentRefreshRate picks a mode matching the default display's
 * current resolution and the rounded target rate. On the UI thread it then sets that mode as the
 * window's preferred mode and, where possible, asks a surface found by reflection for that frame
 * rate. InitHelper registers listeners and stores the runnable that Dispose later runs to
 * unregister them.
 */
package com.j1.refreshratehelper;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class RefreshRateHelper {
    private static final String TAG = "J1RefreshRateHelper";
    /**
     * Set by InitHelper and run by Dispose; it stays null below API 23 or when no DisplayManager
     * is returned, so Dispose then does nothing.
     */
    private static Runnable removeListenerRunnable;
    // 解析 mDisplayInfo 字符串中的各个显示模式
    private static final Pattern MODE_PATTERN = Pattern.compile("\\{id=(\\d+), width=(\\d+), height=(\\d+), fps=([\\d.]+), alternativeRefreshRates=\\[([^]]*)\\]\\}");

    /**
     * Registers an internal logging listener and the caller's listener, and keeps a runnable that
     * unregisters exactly those two instances. The API 23 check matches Display.getMode, which the
     * internal listener calls. Passing a null handler makes callbacks arrive on the calling
     * thread's looper.
     */
    public static void InitHelper(Context context, DisplayManager.DisplayListener cShaprListener){
        Log.d(TAG, "YYF Performance InitHelper:");
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {

            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

            // 定义 DisplayListener 并注册
            if (null != displayManager) {
                DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
                    @Override
                    public void onDisplayChanged(int displayId) {
                        // The service is fetched again inside the callback, and the display may
                        // already be gone by the time the id arrives, hence both null checks.
                        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                        if (null != displayManager) {
                            android.view.Display display = displayManager.getDisplay(displayId);
                            if (null != display) {
                                Display.Mode mode = display.getMode();
                                Log.d(TAG, "onDisplayChanged displayId:" + displayId + " modeId:" + mode.getModeId() + " frameRate:" + mode.getRefreshRate() );
                            }
                        }
                    }

                    @Override
                    public void onDisplayAdded(int displayId) {

                    }

                    @Override
                    public void onDisplayRemoved(int displayId) {

                    }
                };
                displayManager.registerDisplayListener(displayListener, null);
                displayManager.registerDisplayListener(cShaprListener, null);

                // Captures the manager and both listener references, so a later InitHelper call
                // replaces this runnable with one for its own listeners.
                removeListenerRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 在这里移除监听器的代码
                        displayManager.unregisterDisplayListener(displayListener);
                        displayManager.unregisterDisplayListener(cShaprListener);
                        Log.d(TAG, "DisplayListeners removed.");
                    }
                };
            }
        }
    }

    public static void Dispose(){
        if (removeListenerRunnable != null)
        {
            removeListenerRunnable.run();
        }
    }

    /**
     * Tries the reflected mDisplayInfo text first, because it also carries alternative refresh
     * rates. If the field cannot be read, the failure is logged and the public mode list is used
     * instead.
     */
    public static List<LogicMode> getSupportedModes(Display display) {
        List<LogicMode> modes = new ArrayList<>();
        Display.Mode[] supportModes = display.getSupportedModes();

        try {
            Field displayInfoField = Display.class.getDeclaredField("mDisplayInfo");
            displayInfoField.setAccessible(true);
            Object displayInfo = displayInfoField.get(display);
            // The regex runs over the whole toString output, so every mode block that matches the
            // pattern becomes one LogicMode, in text order.
            String info = displayInfo.toString();
            Matcher matcher = MODE_PATTERN.matcher(info);
            while (matcher.find()) {
                int id = Integer.parseInt(matcher.group(1));
                int width = Integer.parseInt(matcher.group(2));
                int height = Integer.parseInt(matcher.group(3));
                float fps = Float.parseFloat(matcher.group(4));
                String alternativeRefreshRatesStr = matcher.group(5);

                float[] alternativeRefreshRates = null;
                // An empty bracket such as "[]" gives an empty group, which leaves the array null
                // rather than zero-length.
                if (alternativeRefreshRatesStr != null && !alternativeRefreshRatesStr.isEmpty()) {
                    // For "60.0, 90.0" the split gives "60.0" and " 90.0"; Float.parseFloat
                    // ignores the leading space, so the result is {60.0, 90.0}.
                    String[] rates = alternativeRefreshRatesStr.split(",");
                    alternativeRefreshRates = new float[rates.length];
                    for (int i = 0; i < rates.length; i++) {
                        alternativeRefreshRates[i] = Float.parseFloat(rates[i]);
                    }
                }

                LogicMode mode = new LogicMode(id, width, height, fps, alternativeRefreshRates);
                modes.add(mode);

            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "Get mDisplayInfo Fail ", e);
        }

        // The parsed list is kept only when it has strictly more entries than the public array.
        // With equal or fewer entries, for example 3 parsed and 3 public, it is rebuilt from the
        // public modes, whose alternative rates are then null.
        if (modes.size()>supportModes.length) {
            Log.w(TAG, "getSupportedModes:" + supportModes.length + "Less than mDisplayInfo :" +modes.size() );
        } else {
            modes.clear();
            for (Display.Mode mode : supportModes) {
                LogicMode logicMode = new LogicMode(mode.getModeId(), mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate(), null);
                modes.add(logicMode);
            }
        }
        return modes;
    }

    /**
     * Returns the distinct mode rates across all displays, in the order first seen; the
     * default-display loop below only logs.
     */
    public static List<Float> getSupportedRefreshRates(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display defaultDisplay;
        // Context.getDisplay exists from API 30; older versions fall back to
        // WindowManager.getDefaultDisplay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = context.getDisplay();
        } else {
            defaultDisplay = windowManager.getDefaultDisplay();
        }
        Display.Mode[] supportedModes = defaultDisplay.getSupportedModes();

        for (Display.Mode mode : supportedModes) {
            Log.w(TAG, "Current @@ Resolution: " + mode.getPhysicalWidth() + "x" + mode.getPhysicalHeight() +
                    ", Refresh Rate: " + mode.getRefreshRate() + "    id:" + mode.getModeId());
        }

        Display[] displays = displayManager.getDisplays();
        List<Float> rList = new ArrayList<>();

        for (Display display : displays) {
            if (display != null) {

                List<LogicMode> modes = getSupportedModes(display);
                for (LogicMode mode : modes) {
                    Log.w(TAG, "Resolution: " + mode.width + "x" + mode.height +
                            ", Refresh Rate: " + mode.fps + "    id:" + mode.id
                            );

                    float rate = mode.fps;
                    // Duplicates are dropped by exact Float equality, so 60.0 seen on two displays
                    // is kept once, but 59.94 and 60.0 both remain.
                    if (!rList.contains(rate)) {
                        rList.add(rate);
                    }
                }
            }
        }

        return rList;
    }

    /**
     * Returns the default display's current rate, or 30.0 when no display is available.
     */
    public static float getCurrentRefreshRate(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display defaultDisplay;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = context.getDisplay();
        } else {
            defaultDisplay = windowManager.getDefaultDisplay();
        }
        if (defaultDisplay != null) {
            return defaultDisplay.getRefreshRate();
        } else {
            return 30.0f;
        }
    }


    /**
     * Requests the mode whose resolution equals the default display's current mode and whose rate
     * rounds to the same integer as the target. Searching covers every display's modes, not only
     * the default one's.
     */
    public static void SetCurrentRefreshRate(float targetRefreshRate,Activity activity) {
        Log.w(TAG, "Version: " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

            if (null != displayManager && null != windowManager) {
                Display defaultDisplay;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    defaultDisplay = activity.getDisplay();
                } else {
                    defaultDisplay = windowManager.getDefaultDisplay();
                }
                Display[] displays = displayManager.getDisplays();
                for (Display display : displays) {
                    if (display != null) {
                        List<LogicMode> modes = getSupportedModes(display);
                        for (LogicMode mode : modes) {
                            // Rates are compared after rounding. For example, a target of 59.94
                            // rounds to 60 and matches a 60.0 mode, while a 90.0 mode rounds to 90
                            // and does not.
                            if (mode.height == defaultDisplay.getMode().getPhysicalHeight() &&
                                    mode.width == defaultDisplay.getMode().getPhysicalWidth() &&
                                    Math.round(mode.fps) == Math.round(  targetRefreshRate ) ){
                                // Each matching mode posts its own runnable, so when several
                                // match, the last one applied decides the preferred mode.
                                Log.w(TAG, "SetCurrentRefreshRate  Find : " + mode.width + "x" + mode.height +
                                        ", Refresh Rate: " + mode.fps + "    id:" + mode.id);

                                // 确保在 UI 线程中设置显示模式
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Window attributes must be changed on the UI thread.
                                        // preferredDisplayModeId is a request that the system may
                                        // or may not honor.
                                        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                                        layoutParams.preferredDisplayModeId = mode.id;
                                        activity.getWindow().setAttributes(layoutParams);
                                        Log.w(TAG, "SetCurrentRefreshRate modeId: " + mode.id);

                                        // 获取 surface 对象
                                        Surface surface = null;
                                        try {
                                            // 遍历类的继承层级来查找字段
                                            Field field = null;
                                            // getDeclaredField only sees fields declared by that
                                            // exact class, so the search climbs superclasses until
                                            // the named player field is found.
                                            Class<?> currentClass = activity.getClass();
                                            while (currentClass != null) {
                                                try {
                                                    field = currentClass.getDeclaredField("mUnityPlayer");
                                                    break;
                                                } catch (NoSuchFieldException e) {
                                                    currentClass = currentClass.getSuperclass();
                                                }
                                            }
                                            field.setAccessible(true);
                                            Object unityPlayer = field.get(activity);

                                            // The view field is looked up only on the found
                                            // object's own class, not its superclasses.
                                            Field glViewField = unityPlayer.getClass().getDeclaredField("mGlView");
                                            glViewField.setAccessible(true);
                                            SurfaceView surfaceView = (SurfaceView) glViewField.get(unityPlayer);
                                            if (surfaceView != null) {
                                                surface = surfaceView.getHolder().getSurface();
                                            }

                                        } catch (NoSuchFieldException | IllegalAccessException e) {
                                            e.printStackTrace();
                                            Log.e(TAG, "get surface error");
                                        }

                                        // 设置刷新率
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && surface != null && surface.isValid()) {
                                            surface.setFrameRate(mode.fps, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below API 23 no mode is selected; both branches only log.
            Log.w(TAG, "SetCurrentRefreshRate  Fail");
        } else {
            // 设备版本低于 Lollipop，无法直接设置刷新率
            Log.w(TAG, "SetCurrentRefreshRate  Fail");
        }
    }

}
