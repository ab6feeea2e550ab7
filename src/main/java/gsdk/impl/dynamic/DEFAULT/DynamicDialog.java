/*
 * Hosts a React Native page inside a transparent, full-screen dialog. The constructor reads
 * display options from the launch bundle and adjusts layout direction and window flags. It then
 * creates a DynamicRootView, hands the window and root view to the DynamicPage, and asks the page
 * to open the module, either at once or after a 600 ms delay. While the dialog is shown, each
 * focus gain reapplies the window flags and resumes the React host, and back presses go to the
 * ReactInstanceManager when one exists. After releaseHost drops the page and root view,
 * resumeHost, pauseHost, emitHostEvent and applyConfiguration do nothing.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.os.BuildCompat;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.dynamic.impl.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.i18nmanager.I18nUtil;

/**
 * Implements DefaultHardwareBackBtnHandler because the dialog is passed to onHostResume as the
 * back handler, so the React host can call invokeDefaultOnBackPressed.
 */
public class DynamicDialog extends Dialog implements DefaultHardwareBackBtnHandler {
    private String moduleName;
    private DynamicRootView rootView;
    private DynamicPage instanceHolder;
    private Activity hostActivity;
    private Bundle launchOptions;
    /**
     * "1" keeps the navigation bar visible; any other value, including the default "0", makes
     * applySystemUiFlags hide it.
     */
    private String navigationFlag = "0";
    /**
     * "1" adds FLAG_HARDWARE_ACCELERATED to the window; any other value clears it, and
     * onWindowFocusChanged also forces a software layer.
     */
    private String hardwareAccelerated = "0";

    /**
     * instanceHolder must be non-null because it is used without a check below. With needSlight,
     * the open is posted on a no-argument Handler, which binds to the constructing thread's
     * Looper, so that thread must have one.
     */
    public DynamicDialog(Context context, String channel, String moduleName, String appName, int dynamicApi, Bundle bundle, DynamicPage instanceHolder, boolean needSlight) {
        super(context, R.style.dyanmicTransparent);
        this.moduleName = moduleName;
        this.launchOptions = bundle;
       if (this.launchOptions != null) {
            // Both options are read with getString, so a value stored under another type yields
            // the "0" default.
            navigationFlag = this.launchOptions.getString("showNavigation", "0");
            hardwareAccelerated = this.launchOptions.getString("hardwareAccelerated", "0");
        }

        // Starts from the original context's RTL setting and is replaced only when the main
        // internal service returns a relocalised context.
        boolean isRTL = I18nUtil.getInstance().isRTL(context);
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainInternalService != null) {
            Context newContext = mainInternalService.changeContextLocale(context);
            if (newContext != null) {
                // The forced init and the RTL check both use the relocalised context, so the
                // layout direction matches the changed locale.
                // not in the served React Native: I18nUtil.getInstance().initI18nForce(newContext);
                isRTL = I18nUtil.getInstance().isRTL(newContext);
                if (isRTL) {
                    // Only the RTL case is applied; an LTR result leaves the decor view's
                    // direction as it was.
                    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
        }

        // For any other context, hostActivity stays null and that null is passed on to
        // DynamicRootView, open and onHostResume, while pauseHost skips its call.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
        this.instanceHolder = instanceHolder;
        if(getWindow() != null){
            if (hardwareAccelerated.equals("1")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }

            // Applied once here and again on every focus gain in onWindowFocusChanged.
            applySystemUiFlags(this, navigationFlag);
        }

        // On a new instance rootView is always null here, so this block always runs during
        // construction.
        if (rootView == null) {
            rootView = new DynamicRootView(this.hostActivity);
            if (isRTL) {
                rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            // The page receives the window and root view before open is called, on both the
            // immediate and the delayed path.
            this.instanceHolder.setWindow(getWindow());
            this.instanceHolder.setRootView(rootView);
            if (needSlight) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // releaseHost may clear the page during the 600 ms delay; this check stops
                        // the delayed open from using a null page.
                        if (DynamicDialog.this.instanceHolder == null) {
                            return;
                        }
                        DynamicDialog.this.instanceHolder.open(channel, DynamicDialog.this.moduleName, appName, dynamicApi, hostActivity, launchOptions, channel);
                        // The delayed path resumes the host itself once the page is open; the
                        // immediate path relies on onWindowFocusChanged or resumeHost for that.
                        if (DynamicDialog.this.instanceHolder.getReactInstanceManager() != null) {
                            DynamicDialog.this.instanceHolder.getReactInstanceManager().onHostResume(hostActivity, DynamicDialog.this);
                        }
                    }
                }, 600);
            } else {
                this.instanceHolder.open(channel, this.moduleName, appName, dynamicApi, hostActivity, launchOptions, channel);
            }
        }
        // rootView becomes the content view at once, even when the delayed open fills it later.
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On API 33 and later, back events also arrive through OnBackInvokedDispatcher, and this
        // callback forwards them to the React manager when one exists.
        if (BuildCompat.isAtLeastT()) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    if (instanceHolder != null && instanceHolder.getReactInstanceManager() != null) {
                        instanceHolder.getReactInstanceManager().onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * dialog.getWindow() must be non-null. Any navigationFlag other than "1", null included, hides
     * the navigation bar in immersive-sticky mode, while "1" still lays content out full screen
     * behind the bars.
     */
    public static void applySystemUiFlags(Dialog dialog, String navigationFlag){
        Window window = dialog.getWindow();
        // The hide flags go into the window attributes here as well as onto the decor view below.
        if(!"1".equals(navigationFlag)){
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.setAttributes(attrs);
        }

        // From API 21 the window draws its own bar backgrounds instead of translucent ones, with
        // content laid out behind the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clear translucent bar flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            int systemUiVisibility;
            if (!"1".equals(navigationFlag)) {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            // Example: with navigationFlag "1" the value is LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION
            // | LAYOUT_FULLSCREEN, so the layout reaches the screen edges but the bar stays
            // visible.
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);

            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the two colour calls below to take
            // effect; colour 0 is fully transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            if (!"1".equals(navigationFlag)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  // hide nav bar
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            if (!"1".equals(navigationFlag)) {
                window.getDecorView().setSystemUiVisibility(8);

            }
        }
    }

    /**
     * Sends an event to the page's JS through RCTDeviceEventEmitter. It does nothing after
     * releaseHost, without a manager or before the React context exists, and errors thrown by emit
     * are discarded, so callers get no sign of whether the event was delivered.
     */
    public void emitHostEvent(String event, String params) {
        if (instanceHolder != null && rootView != null) {
            ReactInstanceManager reactInstanceManager = instanceHolder.getReactInstanceManager();
            if (reactInstanceManager != null) {
                ReactContext currentContext = reactInstanceManager.getCurrentReactContext();
                if (currentContext != null) {
                    try {
                        currentContext
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(event, params);
                    } catch (Throwable throwable) {
                    }
                }
            }
        }
    }

    @Override
    public void show() {
        /**
         * 显示前设置不可聚焦flag
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        super.show();

        /**
         * 显示后清除flag，恢复正常窗口flag
         */
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Gravity, size and padding are set after the window is shown, so every show resets them
        // to full screen, anchored at the bottom, with no decor padding.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 获得焦点时重新应用硬件加速与系统UI设置，并恢复RN宿主
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Unlike the constructor, the non-accelerated branch here also forces a software layer on
        // the decor view.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (hardwareAccelerated.equals("1")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            applySystemUiFlags(this, navigationFlag);
            // Each focus gain calls onHostResume with this dialog as the back handler.
            if (instanceHolder != null && instanceHolder.getReactInstanceManager() != null) {
                instanceHolder.getReactInstanceManager().onHostResume(hostActivity, this);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Lets callers resume the host outside focus changes, for example alongside their own activity
     * lifecycle.
     */
    public void resumeHost() {
        if (instanceHolder != null && instanceHolder.getReactInstanceManager() != null) {
            instanceHolder.getReactInstanceManager().onHostResume(hostActivity, this);
        }
    }

    public void pauseHost() {
        // onHostPause is given the activity, so the call is skipped when hostActivity is null.
        if (instanceHolder != null && instanceHolder.getReactInstanceManager() != null && hostActivity != null) {
            instanceHolder.getReactInstanceManager().onHostPause(hostActivity);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Destroys the page and drops both references, but does not dismiss the dialog. Afterwards
     * back presses fall through to the default Dialog handling.
     */
    public void releaseHost() {
        if (instanceHolder != null) {
            instanceHolder.destroyPage(hostActivity);
        }
        rootView = null;
        instanceHolder = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by the React host when JS leaves a back press unhandled; runs the default Dialog
        // back handling.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With a manager, the back press goes to JS first and this method returns; otherwise, for
        // example after releaseHost, the default handling runs.
        if (instanceHolder != null && instanceHolder.getReactInstanceManager() != null) {
            instanceHolder.getReactInstanceManager().onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isShowing() {
        // The decor view must also be VISIBLE, so a dialog with a hidden or gone decor view counts
        // as not showing even when the base Dialog reports it as showing.
        if (super.isShowing() && getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public Bundle onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Forwards configuration changes to the page; ignored after releaseHost.
     */
    public void applyConfiguration(Configuration newConfig) {
        if (instanceHolder != null) {
            instanceHolder.onConfigurationChanged(newConfig);
        }
    }
}
