/*
 * Shows the user agreement or privacy policy dialog inside a full-screen activity that has no
 * layout of its own. onCreate hides the status and navigation bars, re-hides them whenever the
 * system UI visibility changes, and then passes the launching intent's extras to
 * ProtocolDialog.show with this activity as host. Screen orientation and the locale-adjusted
 * context both come from the main internal service looked up through ModuleManager.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.ui.I18nBaseActivity;

import gsdk.impl.compliance.protocol.ProtocolDialog;
import gsdk.impl.compliance.protocol.ProtocolLog;

public class LicenseActivity extends I18nBaseActivity {
    /**
     * 显示用户协议或隐私政策
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, and that null is passed
        // unchanged to both the log and the dialog.
        final Bundle bundle = getIntent().getExtras();
        hideSystemUi();
        // In sticky immersive mode a swipe brings the bars back for a moment; this listener
        // reapplies the hiding flags on every visibility change.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
        ProtocolLog.debug("licenseActivity", "onCreate: " + bundle);
        // The dialog is shown only after the window flags are set, so it opens over an already
        // full-screen window.
        new ProtocolDialog().show(this, bundle);
    }

    @Override
    public int getRootResId() {
        return 0;
    }

    @Override
    protected String provideScreenOrientation() {
        // When no SDK config is available, an empty string is returned instead of the configured
        // orientation.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation;
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolLog.info("PrivacyActivity", "PrivacyActivity onDestroy,setOpenPrivacyPanel false");
    }

    @Override
    protected Context changeContextLocale(Context context) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).changeContextLocale(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void hideSystemUi() {
        // FLAG_FULLSCREEN hides the status bar at window level. The decor flags lay content out
        // behind both bars and hide them, and IMMERSIVE_STICKY lets a swipe show them only for a
        // short time.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
};
