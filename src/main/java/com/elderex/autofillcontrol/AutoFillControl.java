/*
 * Lets Unity code switch Android autofill on or off for the current Unity activity's window and
 * read back its state. The constructor captures that window once, so an instance must be created
 * after UnityPlayer.currentActivity is set, and it keeps the old window if the activity changes.
 * Both methods need API 26 (O) and return false on older versions.
 */
package com.elderex.autofillcontrol;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.autofill.AutofillManager;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class AutoFillControl {

    Window window = null;

    public AutoFillControl() {
        window = UnityPlayer.currentActivity.getWindow();
    }

    /**
     * 通过设置 ImportantForAutofill 来设置是否启用自动填充
     *
     * @param state true 开启  false 关闭
     * @return 是否设置成功
     */
    public boolean SetAutoFillState(boolean state) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("@dev", "SetAutoFillState state:" + state);
            try {
                if (state == false) {
                    // NO_EXCLUDE_DESCENDANTS marks the decor view and its whole subtree as ignored
                    // by autofill, which turns it off for the entire window.
                    window.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                } else {
                    window.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
                }
            } catch (Exception ex) {
                return false;
            }
        } else {
            Log.w("dev", "android version must >= 26");
            return false;
        }
        // Reached only when the importance flag was set without an exception.
        return true;
    }


    /**
     * View 有一个隐藏接口，通过反射调用 canNotifyAutofillEnterExitEvent 方法并打印结果
     *
     * @return 根布局 isImportantForAutofill 的结果，失败时为 false
     */
    public boolean GetAutoFillState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            boolean isImportantForAutofill;
            try {
                // canNotifyAutofillEnterExitEvent is not public API, so it is called by
                // reflection; its result is only logged, and any failure is logged and ignored.
                Class<?> clazz = Class.forName("android.view.View");
                Method method = clazz.getMethod("canNotifyAutofillEnterExitEvent");
                Boolean returnObj = (Boolean) method.invoke(window.getDecorView());
                Log.d("@dev", "getAutofillType() state:" + returnObj.booleanValue());

            } catch (Exception ex) {
                Log.w("dev", "reflect canNotifyAutofillEnterExitEvent failed");
            }

            try {
                // A null AutofillManager would throw here and make the method return false.
                Log.d("@dev", "isClassEnable state:" + UnityPlayer.currentActivity.getSystemService(AutofillManager.class).isEnabled());
                isImportantForAutofill = window.getDecorView().isImportantForAutofill();
                Log.d("@dev", "GetAutoFillState state:" + isImportantForAutofill);
            } catch (Exception ex) {
                return false;
            }
            return isImportantForAutofill;
        } else {
            Log.w("dev", "android version must >= 26");
            return false;
        }
    }
}
