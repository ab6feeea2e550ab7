/*
 * Hosts the flow for updated user agreement or privacy policy pages in a navigation host, which
 * replaces the single dialog used at first display. onCreate sets the layout, hides the system
 * bars, routes back presses to onExitRequested, and starts the navigation graph at the update
 * destination with the intent extras as its arguments. After the window is attached, a
 * sensorLandscape orientation resizes the window to fixed landscape dimensions. onDestroy clears
 * the protocol service's open-privacy-panel flag.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.impl.protocol.R;
import com.bytedance.ttgame.sdk.module.ui.I18nBaseActivity;

import gsdk.impl.compliance.protocol.ProtocolLog;

import java.util.Objects;

public class LicenseUpdateActivity extends I18nBaseActivity {

    /**
     * Registered with this activity as lifecycle owner, so the dispatcher uses it only while the
     * activity is started and drops it once the activity is destroyed.
     */
    private OnBackPressedCallback backPressedCallback;

    /**
     * navController and graph are assigned only when the nav host fragment is found, and stay null
     * otherwise.
     */
    NavController navController;
    NavGraph graph;

    /**
     * 显示用户协议或隐私政策
     * 用于用户协议或者隐私政策更新
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_update);
        hideSystemUi();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
        // Because the callback is created enabled, it takes the back press in place of the default
        // handling that would finish the activity.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ProtocolLog.debug("PrivacyActivity", "onBackPressed");
                onExitRequested();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // The fragment comes from the layout set just above, so this lookup must come after
        // setContentView or it returns null.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.activity_license_update);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
            // The graph is an xml resource: the build's aapt has no navigation resource type.
            graph = navController.getNavInflater().inflate(R.xml.nav_license_update);
            // Forces license_update as the first screen, whatever start destination the inflated
            // xml declares.
            graph.setStartDestination(R.id.license_update);
            Bundle arg = new Bundle();
            // The launching intent's extras become the start destination's arguments.
            if (getIntent() != null) {
                arg = getIntent().getExtras();
            }
            navController.setGraph(graph, arg);
        }
    }

    @Override
    public int getRootResId() {
        return 0;
    }

    @Override
    protected String provideScreenOrientation() {
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation;
        }
        return "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolLog.info("PrivacyActivity", "PrivacyActivity onDestroy,setOpenPrivacyPanel false");
        // requireNonNull throws if no protocol service is registered, and otherwise resets the
        // flag so the panel is no longer reported as open.
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IProtocolService.class)).setOpenPrivacyPanel(false);
    }

    @Override
    protected Context changeContextLocale(Context context) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).changeContextLocale(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The decor view has window layout params only once it is attached, so the landscape
        // resize runs here and not in onCreate.
        adjustLandscapeLayout();
    }

    private void adjustLandscapeLayout() {
        // Only the exact string "sensorLandscape" triggers the resize. Any other value, including
        // the empty fallback, keeps the default window size.
        if ("sensorLandscape".equals(provideScreenOrientation())) {
            View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
            // Height and width come from the common module's landscape dimensions, and
            // updateViewLayout applies them to the live window.
            params.height = getResources().getDimensionPixelSize(com.bytedance.ttgame.module.common.impl.R.dimen.gsdk_base_layout_landscape_height);
            params.width = getResources().getDimensionPixelSize(com.bytedance.ttgame.module.common.impl.R.dimen.gsdk_base_layout_landscape_width);
            getWindowManager().updateViewLayout(decorView, params);
        }
    }

    public void hideSystemUi() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Invoked by the enabled back-press callback. Whatever runs here is the activity's entire
     * response to back, since default back handling no longer runs.
     */
    public void onExitRequested() {

    }

};
