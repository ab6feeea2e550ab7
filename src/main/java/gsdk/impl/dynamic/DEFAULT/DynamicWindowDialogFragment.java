/*
 * Presents a dynamic React Native window as a platform DialogFragment, the variant
 * DynamicWindowManager picks for activities that are not FragmentActivity. Almost every call is
 * forwarded to a WindowDelegate created in the constructor. That delegate keeps the launch
 * arguments, builds the DynamicDialog and registers the window with DynamicWindowManager. This
 * class only relays fragment lifecycle events to it, reports no parent window callback ID, and
 * leaves back presses unhandled.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;

public class DynamicWindowDialogFragment extends DialogFragment implements IDynamicWindow {
    private WindowDelegate delegate;
    private Bundle bundle;

    public DynamicWindowDialogFragment() {
        delegate = new WindowDelegate(this);
    }

    /**
     * Stores the launch values as fragment arguments through the delegate, so they are available
     * again if the framework recreates the fragment; the instance still has to be shown with
     * showWindow.
     */
    public static DynamicWindowDialogFragment newInstance(
            final String url,
            String module,
            String moduleName,
            String bundleName,
            int mode,
            Bundle params,
            final String windowId) {

        DynamicWindowDialogFragment fragment = new DynamicWindowDialogFragment();
        fragment.bundle = params;
        if(fragment.delegate != null) {
            fragment.delegate.applyArguments(url, module, moduleName, bundleName, mode, params, windowId);
        }
        return fragment;
    }

    /**
     * A fresh creation builds the React dialog through the delegate. During a state restore, the
     * fragment instead dismisses itself and returns a plain framework dialog, so a restored window
     * is never rebuilt.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (delegate != null && savedInstanceState == null) {
            return delegate.createDialog(savedInstanceState);
        }
        dismissAllowingStateLoss();
        return super.onCreateDialog(savedInstanceState);
    };

    @Override
    public void onStart() {
        super.onStart();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    /**
     * Unregisters the window from the manager and releases the React host after the framework has
     * torn down the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void showWindow(Activity activity) {
        if (delegate != null) {
            delegate.showWindow(activity);
        }
    }

    /**
     * Only dismisses the fragment; the resulting onDestroy performs the unregister and the host
     * release.
     */
    @Override
    public void close() {
        if (delegate != null) {
            delegate.close();
        }
    }

    @Override
    public String getWindowToken() {
        if (delegate != null) {
            return delegate.getWindowToken();
        }
        return null;
    }

    @Override
    public void sentMessageToRN(String event, String data) {
        if (delegate != null) {
            delegate.sendMessageToRN(event, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Always empty, unlike BrnWindow, because this variant never wraps an activity window
     * callback.
     */
    @Override
    public String getParentWindowCallbackID() {
        return "";
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * Reports success even without a delegate, unlike show, which returns false in that case.
     */
    @Override
    public boolean hide() {
        if (delegate != null) {
            delegate.hide();
        }
        return true;
    }

    @Override
    public boolean show() {
        if (delegate != null) {
            return delegate.show();
        }
        return false;
    }

    @Override
    public String getRNUrl() {
        if (delegate != null) {
            return delegate.getRNUrl();
        }
        return "";
    }

    @Override
    public boolean isShow() {
        if (delegate != null) {
            return delegate.isShow();
        }
        return false;
    }

    @Override
    public Window getAndroidWindow() {
        if (delegate != null) {
            return delegate.getAndroidWindow();
        }
        return null;
    }
}
