/*
 * Measures how much of the screen a notch or cutout takes, for a Unity game running on Android.
 * Both public methods reach the current Activity through getActivity, which finds it by reflection
 * on Unity's player class and caches it. On Android P and above they read the DisplayCutout safe
 * insets from the decor view's root WindowInsets. Below P, GetScreenAdaptHeight picks a vendor
 * routine from Build.MANUFACTURER, and each routine probes that vendor's own API, system property
 * or resource. Each vendor routine catches its exceptions, logs them and returns 0, so 0 means
 * either no notch or no answer.
 */
package com.valrivio.screenadaption;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenAdaptionUtil {
  /**
   * Stays null until getActivity finds an Activity, and nothing in this class clears it
   * afterwards.
   */
  private Activity _unityActivity = null;

  public enum AndroidPhoneType
  {
    NONE,
    HUAWEI,
    XIAOMI,
    OPPO,
    VIVO,
    SUMSUNG,
    MEIZU,
    ONEPLUS,
    LENOVO,
    SMARTISAN  
  }

  // 获得unity Android的activity
  Activity getActivity() {
    // The lookup runs only while the cache is empty; once it is set, later calls return the same
    // object even if Unity's current activity changes.
    if(_unityActivity == null) {
      Class<?> UnityPlayer = null;
      try {
        // If the Unity player class cannot be loaded, the method returns null and tries again on
        // the next call.
        UnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
      } catch (ClassNotFoundException e) {
        return _unityActivity;
      }

      Field activity = null;
      try {
        activity = UnityPlayer.getDeclaredField("currentActivity");
      } catch (NoSuchFieldException e) {
        return _unityActivity;
      }

      try {
        // An IllegalAccessException leaves the cache null, so this call returns null and the next
        // call retries the lookup.
        _unityActivity = (Activity) activity.get(UnityPlayer);
      } catch (IllegalAccessException e) {
      }
    }

    return _unityActivity;
  }

  public int GetScreenTopHeight() {
    int topHeight = 0;
    {
      int SDKIntVersion = Build.VERSION.SDK_INT;
      String message = "GetScreenTopHeight  OSVERSION:\u3000" + SDKIntVersion;
      Log.e("J1 Screen Adaptation" , message);
      // Below P the method reports 0; unlike GetScreenAdaptHeight, it has no vendor fallback.
      if (SDKIntVersion >= Build.VERSION_CODES.P) {//AndroidP
        View decorView = getActivity().getWindow().getDecorView();
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        try {
            // getDisplayCutout and getSafeInsetTop are called by reflection; a missing method, a
            // null insets object or any invocation error lands in the catch and leaves topHeight
            // at 0.
            Class WindowInsetsClass = windowInsets.getClass();
            Method getDisplayCutout = WindowInsetsClass.getMethod("getDisplayCutout");
            Object DisplayCutout = getDisplayCutout.invoke(windowInsets);
            // A null cutout means the display reports none, so the result stays 0.
            if (DisplayCutout != null) {
                Class DisplayCutoutClass = DisplayCutout.getClass();
                Method getSafeInsetTop = DisplayCutoutClass.getMethod("getSafeInsetTop");
                int SafeInsetTop = (Integer) getSafeInsetTop.invoke(DisplayCutout);
                topHeight = SafeInsetTop;
            }
        } catch (Exception e) {
            message = "checkNotchInScreen Exception AndroidP   " + e.getMessage();
            Log.e("J1 Screen Adaptation", message);
        }
      }
    }

    return topHeight;
  }

  // 获得屏幕异形尺寸，android各厂商平台判断方式不同需要分别判断
  public int GetScreenAdaptHeight() {
    int alertHeight = 0;
    {
      AndroidPhoneType type = AndroidPhoneType.NONE;
      int result = 0;
      int SDKIntVersion = Build.VERSION.SDK_INT;
      String message = "StartScreenAdaptation  OSVERSION:\u3000" + SDKIntVersion;
      Log.e("J1 Screen Adaptation" , message);
      // From P on, the platform cutout API answers for every vendor, so GetPhoneType is consulted
      // only on older releases.
      if(SDKIntVersion >= Build.VERSION_CODES.P) {//AndroidP
        View decorView = getActivity().getWindow().getDecorView();
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        try {
          Class WindowInsetsClass = windowInsets.getClass();
          Method getDisplayCutout = WindowInsetsClass.getMethod("getDisplayCutout");
          Object DisplayCutout = getDisplayCutout.invoke(windowInsets);
          if (DisplayCutout != null) {
            Class DisplayCutoutClass = DisplayCutout.getClass();
            Method getSafeInsetLeft = DisplayCutoutClass.getMethod("getSafeInsetLeft");
            int SafeInsetLeft = (Integer) getSafeInsetLeft.invoke(DisplayCutout);
            Method getSafeInsetRight = DisplayCutoutClass.getMethod("getSafeInsetRight");
            int SafeInsetRight = (Integer) getSafeInsetRight.invoke(DisplayCutout);
            // Takes the larger side inset, e.g. left 0 and right 96 gives 96; only the left and
            // right insets are read here, not the top.
            result = SafeInsetLeft > SafeInsetRight ? SafeInsetLeft : SafeInsetRight;
          }
          // Runs even when the cutout is null, storing the 0 that result started with.
          alertHeight = result;
        } catch (Exception e) {
          message = "checkNotchInScreen Exception AndroidP   " + e.getMessage();
          Log.e("J1 Screen Adaptation", message);
        }
      } else {
        type = GetPhoneType();
        // NONE has no case, so an unrecognised manufacturer leaves alertHeight at 0.
        switch (type) {
          case HUAWEI:
            alertHeight = GetHUAWEIAlertHeight();
            break;
          case XIAOMI:
            alertHeight = GetXIAOMIAlertHeight();
            break;
          case OPPO:
            alertHeight = GetOPPOAlertHeight();
            break;
          case VIVO:
            alertHeight = GetVIVOAlertHeight();
            break;
          case SUMSUNG:
            alertHeight = GetSAMSUNGAlertHeight();
            break;
          case MEIZU:
            alertHeight = GetMEIZUAlertHeight();
            break;
          case ONEPLUS:
            alertHeight = GetONEPLUSAlertHeight();
            break;
          case LENOVO:
            alertHeight = GetLENOVOAlertHeight();
            break;
          case SMARTISAN:
            alertHeight = GetSMARTISANAlertHeight();
            break;
        }
      }
    }

    return  alertHeight;
  }

  /*********   获得平台类型             ***/
  private AndroidPhoneType GetPhoneType() {
    AndroidPhoneType type = AndroidPhoneType.NONE;

    // Upper-casing makes the substring tests case-insensitive, and the first matching test wins,
    // e.g. Xiaomi becomes XIAOMI and maps to XIAOMI; a manufacturer that matches none yields NONE.
    String manufacturer = Build.MANUFACTURER.toUpperCase();
    if (manufacturer.contains("HUAWEI")) {
      type = AndroidPhoneType.HUAWEI;
    } else if (manufacturer.contains("XIAOMI")) {
      type = AndroidPhoneType.XIAOMI;
    } else if (manufacturer.contains("OPPO")) {
      type = AndroidPhoneType.OPPO;
    } else if (manufacturer.contains("SAMSUNG")) {
      type = AndroidPhoneType.SUMSUNG;
    } else if (manufacturer.contains("MEIZU")) {
      type = AndroidPhoneType.MEIZU;
    } else if (manufacturer.contains("ONEPLUS")) {
      type = AndroidPhoneType.ONEPLUS;
    } else if (manufacturer.contains("LENOVO")) {
      type = AndroidPhoneType.LENOVO;
    } else if(manufacturer.contains("SMARTISAN")){
      type = AndroidPhoneType.SMARTISAN;
    }
    return type;
  }
  /********* OPPO            ***/
  private int GetOPPOAlertHeight()  {
    int alertHeight = 0;
    {
      try {
        boolean FEATURE_SCREEN_HETEROMORPHISM = false;
        // The device must declare this system feature before the property is read; without it the
        // result is 0.
        FEATURE_SCREEN_HETEROMORPHISM = getActivity().getBaseContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (FEATURE_SCREEN_HETEROMORPHISM) {
          ClassLoader cl = getActivity().getClassLoader();
          Class<?> SystemPropertiesClass = cl.loadClass("android.os.SystemProperties");
          Method get = SystemPropertiesClass.getMethod("get", String.class);
          Object invoker = SystemPropertiesClass.newInstance();
          String info = (String) get.invoke(invoker, "ro.oppo.screen.heteromorphism");
          // The property is split once at the first colon, and the part after it is split by
          // commas. A missing colon or fewer than two comma fields throws
          // ArrayIndexOutOfBoundsException, and a null property throws NullPointerException; each
          // ends in the catch with 0.
          String[] ss = info.split(":",2);
          String[] ss1 = ss[1].split(",");
          // 解析失败时抛出异常，返回0
          Integer.parseInt(ss1[1]);

          // The parsed number is not used, so a well-formed property always yields the fixed value
          // 80.
          alertHeight = 80;
        }
      }
      catch(Exception e) {
          String message = "checkNotchInScreen Exception OPPO   " + e.getMessage();
          Log.e("J1 Screen Adaptation", message);
      }
    }

    return alertHeight;
  }

  /*********HUAWEI****/
  private int GetHUAWEIAlertHeight() {
    int alertHeight = 0;

    {
      try {
        boolean ret = false;
        ClassLoader cl = getActivity().getClassLoader();
        @SuppressWarnings("rawtypes")
        Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
        Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
        // The reflective result is turned into text and back into a boolean, so any result whose
        // text is not true, in any letter case, counts as no notch.
        ret = Boolean.valueOf(get.invoke(HwNotchSizeUtil).toString());
        if(ret == true)
        {
          Method get_notch_width  = HwNotchSizeUtil.getMethod("getNotchSize");
          int[] ret_size = (int[])get_notch_width.invoke(HwNotchSizeUtil);
          // The second element of the returned array is taken as the height; a shorter array
          // throws and yields 0.
          alertHeight = ret_size[1];
        }
      }
      catch(Exception e) {
        String message = "checkNotchInScreen Exception HUAWEI   " + e.getMessage();
        Log.e("J1 Screen Adaptation", message);
      }
    }

    return  alertHeight;
  }

  /********* XIAOMI  ***/
  private int GetXIAOMIAlertHeight() {
    int alertHeight = 0;

    {
      try {
        boolean ret = false;
        Activity currentActivity = getActivity();
        ClassLoader cl = currentActivity.getClassLoader();
        @SuppressWarnings("rawtypes")
        Class SystemPropertiesClass = cl.loadClass("android.os.SystemProperties");
        Method getMethod = SystemPropertiesClass.getMethod("getInt", new Class<?>[]{String.class, int.class});
        // getInt is asked for ro.miui.notch with default 0, so an absent property reads as no
        // notch; only the value 1 counts as a notch.
        Object hasNotch = getMethod.invoke(SystemPropertiesClass, "ro.miui.notch", new Integer(0));
        ret = ((Integer) hasNotch).intValue() == 1;
        if(ret)
        {
          // getIdentifier returns 0 for a missing resource, so notch_height is preferred and
          // status_bar_height is used only when it is absent; if neither exists the height stays
          // 0.
          int resourceId = currentActivity.getResources().getIdentifier("notch_height", "dimen", "android");
          if (resourceId > 0) {
            alertHeight = currentActivity.getResources().getDimensionPixelSize(resourceId);
          } else {
            resourceId = currentActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
              alertHeight = currentActivity.getResources().getDimensionPixelSize(resourceId);
            }
          }
        }
      }
      catch(Exception e) {
        String message = "checkNotchInScreen Exception XIAOMI   " + e.getMessage();
        Log.e("J1 Screen Adaptation", message);
      }
    }

    return alertHeight;
  }

  /********* VIVO ***/
  private int GetVIVOAlertHeight() {
    int alertHeight = 0;
    {
      try {
        boolean ret = false;
        Activity currentActivity = getActivity();
        ClassLoader cl = currentActivity.getClassLoader();
        @SuppressWarnings("rawtypes")
        Class FtFeatureClass = cl.loadClass("android.util.FtFeature");
        Method getFeatureMethod = FtFeatureClass.getMethod("isFeatureSupport", int.class);
        Object hasNotch = getFeatureMethod.invoke(FtFeatureClass, 0x00000020); //VIVO_NOTCH：是否有刘海屏。
        // Unboxes the reflective result; a null or non-Boolean result throws and yields 0.
        ret = (boolean)hasNotch;

        if(ret)
          {
            // Converts 27 dp to pixels with rounding, e.g. density 3.0 gives 27 * 3.0 + 0.5 =
            // 81.5, truncated to 81.
            alertHeight = (int) (27 * getActivity().getResources().getDisplayMetrics().density + 0.5f);
          }
        
      } catch (Exception e) {
        String message = "checkNotchInScreen Exception VIVO   " + e.getMessage();
        Log.e("J1 Screen Adaptation", message);
      }
    }

    return alertHeight;
  }

  /********* SUMSUNG ***/
   private int GetSAMSUNGAlertHeight() {
   int alertHeight = 0;
    {
      try {
        Object ret = null;
        Class WindowInsetsClass = WindowInsets.class;
        // getDisplayCutout is looked up on WindowInsets itself; where that method does not exist,
        // NoSuchMethodException sends control to the catch and the result is 0.
        Method getDisplayCutoutMethod = WindowInsetsClass.getDeclaredMethod("getDisplayCutout");
        View decorView = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0及以上
          decorView = getActivity().getWindow().getDecorView();
        }
        // Below M, decorView stays null and invoke gets a null receiver, which throws for an
        // instance method and ends in the catch.
        ret = getDisplayCutoutMethod.invoke(decorView != null ? decorView.getRootWindowInsets() : null);
        if (ret != null) {
          Class DisplayCutoutClass = ret.getClass();
          // Despite the variable name, the left safe inset is what becomes the height; a null
          // cutout gives 0.
          Method getTopSafeInset = DisplayCutoutClass.getDeclaredMethod("getSafeInsetLeft");
          Object SafeInsetLeft = getTopSafeInset.invoke(ret);
          alertHeight = (Integer) SafeInsetLeft;
        } else {
          alertHeight = 0;
        }
      } catch (Exception e) {
        String message = "checkNotchInScreen Exception SUMSUNG   " + e.getMessage();
        Log.e("J1 Screen Adaptation", message);
      }
    }

    return alertHeight;
  }

   /********* MEIZU***/
  private int GetMEIZUAlertHeight() {
    int alertHeight = 0;
    {
      try {
        boolean ret = false;
        Activity currentActivity = getActivity();
        ClassLoader cl = currentActivity.getClassLoader();
        @SuppressWarnings("rawtypes")
        Class FlymeFeatureClass = cl.loadClass("flyme.config.FlymeFeature");
        // IS_FRINGE_DEVICE is read with a null receiver, so it must be a static field; otherwise
        // the read throws and the result is 0.
        Field isFringeDevice = FlymeFeatureClass.getDeclaredField("IS_FRINGE_DEVICE");

        //  is_fringe_device
        ret = (boolean)isFringeDevice.get(null);
        if(ret)
        {
          // Only the fringe_height dimension is tried, so without it the height stays 0 even on a
          // fringe device.
          int resourceId = currentActivity.getResources().getIdentifier("fringe_height", "dimen", "android");
          if (resourceId > 0) {
              alertHeight = currentActivity.getResources().getDimensionPixelSize(resourceId);
          }
        }
      }
      catch(Exception e) {
        String message = "checkNotchInScreen Exception MEIZU   " + e.getMessage();
        Log.e("J1 Screen Adaptation", message);
      }
    }

    return alertHeight;
  }

   /********* ONEPLUS***/
  private int GetONEPLUSAlertHeight(){
    int alertHeight = 0;
    {
      try {
        boolean FEATURE_SCREEN_HETEROMORPHISM = false;
        // The presence of this system feature alone decides the result: the fixed value 80,
        // otherwise 0.
        FEATURE_SCREEN_HETEROMORPHISM = getActivity().getBaseContext().getPackageManager().hasSystemFeature("com.oneplus.screen.cameranotch");
        if(FEATURE_SCREEN_HETEROMORPHISM)
        {
          alertHeight = 80;
        }


      } catch (Exception e) {
        String message = "checkNotchInScreen Exception ONEPLUS   " + e.getMessage();
        Log.e("J1 Screen Adaptation", message);
      }
    }

    return alertHeight;
  }

  /********* LENOVO***/
  private int GetLENOVOAlertHeight()
  {
    int alertHeight = 0;
    {
      try {
        int notch_height = 0;
        Activity act = getActivity();
        // getSystem() 为静态方法，读取系统资源
        int resourceid = act.getBaseContext().getResources().getSystem().getIdentifier("config_screen_has_notch","bool", "android");
        // If the bool resource is missing, its id is 0 and getBoolean throws
        // Resources.NotFoundException, which the catch turns into 0.
        if(act.getBaseContext().getResources().getSystem().getBoolean(resourceid))
        {
           int keyid = act.getBaseContext().getResources().getSystem().getIdentifier("notch_h","integer","android");
           // notch_h is used as a plain integer resource, without the density conversion that
           // getDimensionPixelSize applies in the other vendors' lookups.
           notch_height = act.getBaseContext().getResources().getSystem().getInteger(keyid);
           alertHeight = notch_height;
        }
      }
      catch(Exception e) {
        String message = "checkNotchInScreen Exception LENOVO   " + e.getMessage();
        Log.e("J1 Screen Adaptation", message);
      }
    }

    return alertHeight;
  }

  /********* smartisan***/
  private int GetSMARTISANAlertHeight()
  {
    int alertHeight = 0;
    {
      try {
        boolean ret = false;
        Activity currentActivity = getActivity();
        ClassLoader cl = currentActivity.getClassLoader();
        @SuppressWarnings("rawtypes")
        Class DisplayUtilsSmtClass = cl.loadClass("smartisanos.api.DisplayUtilsSmt");
        Method isFeatureSupport = DisplayUtilsSmtClass.getMethod("isFeatureSupport", int.class);

        // Feature flag 0x00000001 is queried; a true answer yields the fixed value 82, and
        // anything else, or an exception, yields 0.
        ret = (boolean)isFeatureSupport.invoke(isFeatureSupport, 0x00000001);
        if(ret)
        {
           alertHeight = 82;
        }
      }
      catch(Exception e) {
        String message = "checkNotchInScreen Exception SMARTISAN   " + e.getMessage();
        Log.e("J1 Screen Adaptation", message);
      }
    }

    return alertHeight;
  }

}
