/*
 * Shows a bind-account prompt with bind and enter-game buttons, keeping one shared instance in the
 * inherited static sDialog. show reuses that instance unless it is null, destroyed or of another
 * dialog type. It inflates a fresh layout into the instance on every call and wires the buttons to
 * the callback. Clicks dismiss whatever sDialog holds at that moment before calling onBind or
 * onEnter.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;

/**
 * 提示绑定账号的弹窗，展示「绑定」、「进入游戏」两个入口。
 */
public class TipsBindAccountDialog extends LifecycleDialog {

    public TipsBindAccountDialog(Activity activity) {
        super(activity);
    }

    public TipsBindAccountDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    public static TipsBindAccountDialog show(Activity activity, TipsBindCallback callback) {
        // The check is repeated inside the class lock so that two threads seeing an unusable
        // instance create only one replacement.
        if(sDialog == null || sDialog.isDestroyed() || !(sDialog instanceof  TipsBindAccountDialog)) {
            synchronized (TipsBindAccountDialog.class) {
                if (sDialog == null || sDialog.isDestroyed() || !(sDialog instanceof  TipsBindAccountDialog)) {
                    sDialog = new TipsBindAccountDialog(activity, R.style.lifecycle_dialog);
                }
            }
        }
        Button btnBind = null;
        Button btnEnter = null;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_bind_tip, null);
        if (dialogView != null) {
            btnBind = dialogView.findViewById(R.id.btn_bind);
            btnEnter = dialogView.findViewById(R.id.btn_enter);
        }

        // Listeners are attached only when the callback and both buttons exist. Otherwise the
        // content is still set, but the buttons do not respond.
        if (callback != null && btnBind != null && btnEnter != null) {
            btnBind.setOnClickListener((View v) -> {
                onBindClick(callback, v);
            });
            btnEnter.setOnClickListener((View v) -> {
                onEnterClick(callback, v);
            });
        }

        if (dialogView != null) {
            sDialog.setContentView(dialogView);
        }

        // The instanceof checks above make this cast hold for the instance chosen there.
        return (TipsBindAccountDialog) sDialog;
    }

    private static void onEnterClick(TipsBindCallback callback, View v) {
        sDialog.dismissLifecycleDialog();
        callback.onEnter();
    }

    private static void onBindClick(TipsBindCallback callback, View v) {
        sDialog.dismissLifecycleDialog();
        callback.onBind();
    }

    public interface TipsBindCallback {
        void onBind();
        void onEnter();
    }

    @Override
    public int getRootResId() {
        return 0;
    }
}
