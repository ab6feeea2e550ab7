/*
 * Holds the shared logic behind both dialog-based window fragments; each delegate serves exactly
 * one fragment, either support or platform. applyArguments writes the launch values into that
 * fragment's arguments. createDialog reads them back, builds a DynamicPage and a DynamicDialog,
 * and registers the fragment with DynamicWindowManager. The fragment then forwards its lifecycle
 * callbacks here to resume, pause and release the React host and to report window state.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.dynamic.framework.DynmamicWindowSupportFragment;

public class WindowDelegate {
    private String windowId;
    private DynamicPage rnHost;
    private String url;
    private String module;
    private String moduleName;
    private String bundleName;
    private int mode;
    private Bundle params;
    private DynamicDialog dialog;

    private DynmamicWindowSupportFragment fragment;
    private DynamicWindowDialogFragment dialogFragment;
    Handler handler = new Handler();

    public WindowDelegate(DynmamicWindowSupportFragment fragment) {
        this.fragment = fragment;
    }

    public WindowDelegate(DynamicWindowDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    /**
     * Starts true; hide clears it, while show and createDialog set it again, and onStart re-hides
     * the dialog while it is false.
     */
    private boolean shown = true;

    /**
     * Values go both into fields and into the fragment's arguments: the fields serve calls made
     * before the dialog exists, and createDialog rebuilds from the arguments. The caller's bundle
     * is stored whole as a parcelable under params.
     */
    public void applyArguments(String url,
                               String module,
                               String moduleName,
                               String bundleName,
                               int mode, Bundle bundle,
                               final String windowId) {
        this.windowId = windowId;
        Bundle arguments = new Bundle();
        arguments.putString("moduleName", moduleName);
        arguments.putString("module", module);
        arguments.putString("bundleName", bundleName);
        arguments.putParcelable("params", bundle);
        arguments.putInt("mode", mode);
        arguments.putString("windowId", windowId);
        arguments.putString("url", url);

        this.url = url;
        this.windowId = windowId;
        this.params = bundle;

        if (dialogFragment != null) {
            dialogFragment.setArguments(arguments);
        } else if (fragment != null) {
            fragment.setArguments(arguments);
        }
    }

    public IDynamicWindow getWindow() {
        return dialogFragment == null ? fragment : dialogFragment;
    }

    public Bundle getArguments() {
        if (dialogFragment != null) {
            return dialogFragment.getArguments();
        } else if (fragment != null) {
            return fragment.getArguments();
        }
        return null;
    }

    public Activity getActivity() {
        if (dialogFragment != null) {
            return dialogFragment.getActivity();
        } else if (fragment != null) {
            return fragment.getActivity();
        }
        return null;
    }

    /**
     * Arguments override the fields whenever present. On a restore (non-null savedInstanceState),
     * a successful open is reported and a new start time is stamped, and the dialog's restore flag
     * is true only in that case. params must be non-null for the start-time read.
     */
    public Dialog createDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            moduleName = getArguments().getString("moduleName");
            params = getArguments().getParcelable("params");
            module = getArguments().getString("module");
            bundleName = getArguments().getString("bundleName");
            mode = getArguments().getInt("mode");
            windowId = getArguments().getString("windowId");
            url = getArguments().getString("url");
        }

        if (savedInstanceState != null) {
            if (params != null && params.containsKey("isDynamic")) {
                boolean dynamic = params.getBoolean("isDynamic");
            }
            EventReporter.reportOpenUrlSuccess(url, moduleName, params.getString("moduleVersion"), 1);
            params.putLong("rnPageStartTime", System.currentTimeMillis());
        }
        rnHost = new DynamicPage(true, getWindow());
        rnHost.setPageTag(url);
        rnHost.setStartTime(params.getLong("rnPageStartTime"));
        dialog = new DynamicDialog(
                getActivity(), module, moduleName, bundleName, mode, params, rnHost, savedInstanceState != null);
        // registerWindow skips a token that is already listed, so the entry added by openWindow is
        // not duplicated.
        DynamicWindowManager.registerWindow(getWindow());
        shown = true;
        return dialog;
    }

    public void sendMessageToRN(String event, String data) {
        if (dialog != null) {
            dialog.emitHostEvent(event, data);
        }
    }

    public void onResume() {
        if (getActivity() != null)
            getActivity().onWindowFocusChanged(true);
        if (dialog != null) {
            dialog.resumeHost();
            WindowStateNotifier.notifyState(getWindowToken(), WindowStateNotifier.WindowState.RESUME);
        }
    }

    public void onPause() {
        if (dialog != null) {
            WindowStateNotifier.notifyState(getWindowToken(), WindowStateNotifier.WindowState.PAUSE);
            dialog.pauseHost();
        }
    }

    /**
     * Unregisters even when no dialog was ever created, so a window whose creation failed does not
     * stay listed.
     */
    public void onDestroy() {
        DynamicWindowManager.unregisterWindow(getWindow());
        if (dialog != null) {
            dialog.releaseHost();
        }
    }

    /**
     * Starting the fragment shows its dialog again, so a window hidden earlier would reappear;
     * hiding it here keeps it hidden.
     */
    public void onStart() {
        if (!shown) {
            hide();
        }
    }

    public String getWindowToken() {
        return this.windowId;
    }

    /**
     * The fragment tag is window_ followed by the token, for example window_123456. Exceptions
     * from show are swallowed, so the window stays in the manager's list but never appears.
     */
    public void showWindow(Activity activity) {
        if (activity != null) {
            try {
                if (activity instanceof FragmentActivity && fragment != null) {
                    fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "window_" + getWindowToken());
                } else if (dialogFragment != null) {
                    dialogFragment.show(activity.getFragmentManager(), "window_" + getWindowToken());
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Dismissal allows state loss so that it still works after the activity has saved its state;
     * cleanup then follows in onDestroy.
     */
    public void close() {
        try {
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        } catch (Exception ignored) {

        }
    }

    public boolean show() {
        if (dialog != null) {
            dialog.show();
            shown = true;
            return true;
        }
        return false;
    }

    public void hide() {
        if (dialog != null) {
            dialog.hide();
            shown = false;
        }
    }

    public String getRNUrl() {
        return url;
    }

    /**
     * Reflects the dialog's own showing state, so it is false after hide and before createDialog
     * has run.
     */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public Window getAndroidWindow() {
        if (dialog != null) {
            return dialog.getWindow();
        }
        return null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (dialog != null) {
            dialog.applyConfiguration(newConfig);
        }
    }
}
