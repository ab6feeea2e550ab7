/*
 * Hosts a React Native page as a full-screen view laid over an activity's content instead of
 * inside a dialog. initialize builds a DynamicRootView and hands it to a DynamicPage, which opens
 * the bundle and owns the React instance. attachToActivity then adds the view to the activity
 * window, registers a WindowLifecycleListener on the application so activity resume, pause and
 * destroy reach that instance, wraps the window callback, and on Android 13+ registers a back
 * callback. The state field is 0 before attachment and 1 after, and close uses it with
 * closeRequested so that a close arriving before attachment is deferred until attachToActivity
 * runs.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.window.OnBackInvokedCallback;

import androidx.core.os.BuildCompat;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.i18nmanager.I18nUtil;

/**
 * Acts as its own DefaultHardwareBackBtnHandler, so a back press that JS does not consume comes
 * back to invokeDefaultOnBackPressed and closes this window.
 */
public class BrnWindow implements IDynamicWindow, DefaultHardwareBackBtnHandler {
    private Activity activity;

    private DynamicPage host;
    private DynamicRootView container;
    private WindowLifecycleListener lifecycleListener;
    private String windowToken;
    private String rnUrl;
    /**
     * Set when close is called while still unattached; attachToActivity checks it after attaching
     * and finishes the close at that point.
     */
    private boolean closeRequested;
    private Bundle launchParams;
    private ViewGroup rootView;
    /**
     * 0 means not attached (initially, and after detachWindow or close); 1 means attachToActivity
     * has added the container to the activity.
     */
    private Integer state = 0;
    /**
     * Created only on Android 13 and later; kept so that close and invokeDefaultOnBackPressed can
     * unregister the same instance.
     */
    OnBackInvokedCallback backCallback;

    public BrnWindow(Activity activity) {
        this.activity = activity;
        host = new DynamicPage(true, this);
    }

    /**
     * Binds a new listener to the React instance, this window and the activity; attachToActivity
     * registers it with the application and close unbinds it again.
     */
    public static WindowLifecycleListener createLifecycleListener(Activity activity, ReactInstanceManager reactInstanceManager, BrnWindow window) {
        WindowLifecycleListener listener = new WindowLifecycleListener();
        listener.bind(reactInstanceManager, window, activity);
        return listener;
    }

    /**
     * Builds and starts the React page without showing it, so showWindow or attachToActivity must
     * follow. If a window is already attached (state 1), it is torn down first. A new container is
     * created only when none exists, so a second call while a container is still pending does
     * nothing. The bundle must be non-null because rnPageStartTime is read from it; a missing key
     * yields 0.
     */
    public void initialize(String url, String prefix, String module, final String version, int appVersion, final Bundle bundle) {
        if (state == 1) {
            Log.d("BRNWindowCreator", "已有一个弹窗了");
            if (this.rootView == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            parent.removeView(container);
            detachWindow();
            container = null;
        }
        if (container == null) {
            rnUrl = url;
            launchParams = bundle;
            closeRequested = false;
            state = 0;
            // The direction comes from the activity first and is replaced by the result for the
            // locale-adjusted context whenever the main service returns one.
            boolean isRTL = I18nUtil.getInstance().isRTL(activity);
            IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (mainInternalService != null) {
                Context context = mainInternalService.changeContextLocale(activity);
                if (context != null) {
                    // not in the served React Native: I18nUtil.getInstance().initI18nForce(context);
                    isRTL = I18nUtil.getInstance().isRTL(context);
                }
            }
            container = new DynamicRootView(activity);
            if (isRTL) {
                container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            host.setRootView(container);
            host.setPageTag(url);
            if (activity != null) {
                host.setWindow(activity.getWindow());
            }
            host.setStartTime(bundle.getLong("rnPageStartTime"));
            host.open(prefix, module, version, appVersion, activity, bundle, prefix);
            if (host != null) {
                // The listener is created after open so that it captures the instance manager that
                // open set up; the host is resumed with this window as its back-button handler.
                lifecycleListener = createLifecycleListener(activity, host.getReactInstanceManager(), this);
                if (host.getReactInstanceManager() != null) {
                    host.getReactInstanceManager().onHostResume(activity, this);
                }
            }
        }
    }

    /**
     * Adds the container at full size on top of the activity's existing content. Any earlier
     * parent is removed first, because a view can have only one parent. The instanceof check wraps
     * the window callback once, so repeated attachments do not nest wrappers. If close was
     * requested earlier, it runs at the end, and the page is attached and then torn down
     * immediately.
     */
    public void attachToActivity() {
        if (container != null) {
            state = 1;
            if (container.getParent() != null) {
                ViewParent parentView = container.getParent();
                if (parentView instanceof ViewGroup) {
                    ((ViewGroup)parentView).removeView(container);
                }
            }
            activity.getWindow().addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);
            if (activity.getWindow().getCallback() != null) {
                if (!(activity.getWindow().getCallback() instanceof WindowCallbackWrapper)) {
                    activity.getWindow().setCallback(new WindowCallbackWrapper(activity.getWindow().getCallback()));
                }
            }
            if (host.getReactInstanceManager() != null) {
                host.getReactInstanceManager().onHostResume(activity, this);
            }

            // On Android 13+ back gestures reach the dispatcher rather than onBackPressed, so this
            // callback forwards them to React Native.
            if (BuildCompat.isAtLeastT()) {
                backCallback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        if (host != null && host.getReactInstanceManager() != null) {
                            host.getReactInstanceManager().onBackPressed();
                        }
                    }
                };
                activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(1000000, backCallback);
            }
            if (closeRequested) {
                close();
            }
        }
    }

    /**
     * Releases the page and unregisters the lifecycle listener; it uses lifecycleListener and
     * activity, which are set between initialize and close.
     */
    public void detachWindow() {
        if (host != null) {
            host.release();
        }
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        state = 0;
        lifecycleListener.bind(null, null, null);
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
        lifecycleListener = null;
        this.activity = null;
    }

    public void setWindowToken(final String windowToken) {
        this.windowToken = windowToken;
    }

    /**
     * Delivers the event to JS through RCTDeviceEventEmitter; it is dropped silently once the page
     * is closed or while the React context has not been created yet.
     */
    @Override
    public void sentMessageToRN(final String message, final String data) {
        if (host != null) {
            if (container != null) {
                ReactInstanceManager manager = host.getReactInstanceManager();
                if (manager != null) {
                    ReactContext context = manager.getCurrentReactContext();
                    if (context != null) {
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(message, data);
                    }
                }
            }
        }
    }

    @Override
    public void showWindow(Activity activity) {
        attachToActivity();
    }

    /**
     * Only changes visibility, and the React instance keeps running; PAUSE is reported even when
     * there is no container.
     */
    @Override
    public boolean hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        WindowStateNotifier.notifyState(getWindowToken(), WindowStateNotifier.WindowState.PAUSE);
        return true;
    }

    /**
     * Returns false once close has cleared the container.
     */
    @Override
    public boolean show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            WindowStateNotifier.notifyState(getWindowToken(), WindowStateNotifier.WindowState.RESUME);
            return true;
        }
        return false;
    }

    @Override
    public String getRNUrl() {
        return rnUrl;
    }

    @Override
    public boolean isShow() {
        return (container != null && container.getVisibility() == View.VISIBLE);
    }

    /**
     * With a live React instance, the press goes to JS and true is returned; otherwise the
     * activity handles it and false is returned.
     */
    @Override
    public boolean onBackPress() {
        if (host != null && host.getReactInstanceManager() != null) {
            host.getReactInstanceManager().onBackPressed();
            return true;
        } else if (activity != null) {
            activity.onBackPressed();
        }
        return false;
    }

    /**
     * Empty when the activity is gone or its window callback was never wrapped by
     * attachToActivity.
     */
    @Override
    public String getParentWindowCallbackID() {
        if (activity != null && activity.getWindow().getCallback() != null
                && activity.getWindow().getCallback() instanceof WindowCallbackWrapper) {
            return ((WindowCallbackWrapper)activity.getWindow().getCallback()).getCallbackId();
        }
        return "";
    }

    @Override
    public Window getAndroidWindow() {
        if (activity != null) {
            return activity.getWindow();
        }
        return null;
    }

    /**
     * A first call while unattached (state 0) only records the request and returns; a second call
     * while still unattached falls through to teardown. Teardown hides the view so PAUSE is
     * reported, releases the page, unregisters from DynamicWindowManager and removes the views. It
     * then unbinds and unregisters the lifecycle listener and the back callback. Because the
     * activity is nulled at the end, later calls return early.
     */
    @Override
    public void close() {
        if (state == 0 && !closeRequested) {
            closeRequested = true;
            return;
        }
        if (activity == null) {
            return;
        }
        state = 0;
        if (isShow()) {
            hide();
        }
        if (host != null) {
            host.release();
        }
        DynamicWindowManager.unregisterWindow(this);
        if (container != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null) {
                parent.removeView(container);
            }
            container = null;
        }
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        host = null;
        if (lifecycleListener != null) {
            lifecycleListener.bind(null, null, null);
        }
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
            if (BuildCompat.isAtLeastT() && backCallback != null) {
                activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
                backCallback = null;
            }
        }
        lifecycleListener = null;
        activity = null;
    }

    @Override
    public String getWindowToken() {
        return windowToken;
    }

    /**
     * The dispatcher callback is removed first so system back handling is no longer intercepted,
     * and then the window closes.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        if (BuildCompat.isAtLeastT()) {
            if (backCallback!= null) {
                activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            }
        }
        close();
    }
}
