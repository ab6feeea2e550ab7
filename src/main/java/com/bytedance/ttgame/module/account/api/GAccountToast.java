/*
 * Shows a short text message to the user, choosing between a custom inflated toast view and a
 * plain text toast. When the cached gsdk_Gtoast switch is on (true when absent) and the context is
 * an Activity, the text is placed in the layout_g_toast view and shown through GToast; otherwise
 * CustomToast is used on the CN flavor and ToastUtils elsewhere.
 */
package com.bytedance.ttgame.module.account.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.GToast;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

public class GAccountToast {
    private static String TAG = "gsdk_account_toast";
    private static String GSDK_GTOAST = "gsdk_Gtoast";

    public static void newBuilder(final Context context,String content) {
        // A null context, null content or empty content all end the call after a log line, so
        // nothing is shown for them.
        if (context == null || TextUtils.isEmpty(content)) {
            LoginLogger.e(TAG,"Not invoke from main Thread");
            return;
        }
        Boolean gSDKToastIsOpen = ModuleManager.INSTANCE.getService(ICacheService.class).optBoolean(GSDK_GTOAST,true);
        // A non-Activity context, such as an application context, always takes the plain text path
        // even when the switch is on; both flavor branches inside show the same GToast.
        if (gSDKToastIsOpen && context instanceof Activity){
           View view = init(context,content);
            if (FlavorUtilKt.isCnFlavor()) {
                GToast.newBuilder(context,view).showToast();
            }else {
                GToast.newBuilder(context,view).showToast();
            }
        } else {
            if (FlavorUtilKt.isCnFlavor()) {
                CustomToast.showToast(context,content);
            }else {
                ToastUtils.showToast(context, content);
            }
        }
    }

    private static View init(Context context, String content) {
        View view = LayoutInflater.from(context).inflate(com.bytedance.ttgame.gsdk_base_utils.R.layout.layout_g_toast,null);
        TextView tv_content = (TextView) view.findViewById(com.bytedance.ttgame.gsdk_base_utils.R.id.tv_content);
        tv_content.setText(content);
        return view;
    }
}
