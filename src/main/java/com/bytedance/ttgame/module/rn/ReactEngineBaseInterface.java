/*
 * Declares the operations a React Native engine backend offers this module: startup with an
 * Application and RnConfig, bundle and package configuration and update checks, opening pages and
 * Gumiho fragments, prefetching, Gecko package download, window control by window id, and sending
 * events into RN. Only createGumihoFragment and tryHandleGumihoBackPressed have default bodies, so
 * an implementation must supply every other method. The fragment callback types here come from the
 * react framework package, not from the module api package that the proxy service uses.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.fragment.IFragmentLifecycleCallback;
import com.bytedance.react.framework.fragment.IGumihoFragmentCallback;
import com.bytedance.react.framework.web.GeckoListener;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;
import com.bytedance.ttgame.module.rn.utils.RnConfig;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ReactEngineBaseInterface {
    /**
     * Returns a boolean status for the startup attempt, taking the app and its RnConfig together.
     */
    boolean init(Application application, RnConfig config);

    void setDeviceLevel(final String deviceLevel);

    void setCommonPackage(final String commonPack);

    void setPrelodPackage(final ArrayList<String> prelodPackageList);

    void setFreshMode(boolean isFresh);

    void checkupdate(final String moduleName, final boolean isOpen, final boolean isFullMode);

    void openPage(Activity context, Bundle extras);

    /**
     * Unlike the service-level method, this variant also takes the list of ReactPackage instances
     * to register.
     */
    default Fragment createGumihoFragment(Activity activity,
                                          String bundleName,
                                          String nativeName,
                                          List<ReactPackage> packageList,
                                          Bundle initProps,
                                          IGumihoFragmentCallback iGumihoFragmentCallback,
                                          IFragmentLifecycleCallback iFragmentLifecycleCallback){
        // Implementations that do not override this yield no fragment, so callers must handle
        // null.
        return null;
    }

    default boolean tryHandleGumihoBackPressed(Fragment fragment) {
        // Default reports the back press as not handled, leaving it to the host.
        return false;
    }

    void showTestPage(Activity context);

    boolean isRNSupported();

    void preFetchImage(final int platform, final String url);

    void preFetchData(final int platform, final String moduleName);

    void startByteSync();

    void copyCommonBundle(Context context);

    void initBundlePackages(Activity activity);

    void downloadGeckoPackage(List<String> packageList, GeckoListener geckoListener);

    void updateLocalBundleVersion(VersionCheckCallBack versionCheckCallBack);

    /**
     * Bundle mode is a plain int paired with setBundleMode; the values it may take are left to the
     * implementation.
     */
    int getBundleMode();

    void setBundleMode(int mode);

    List<IBRNWindow> getOpenWindowList();

    boolean jsFileExits(String moduleName);

    /**
     * Windows are addressed by string id; show and hide report back through the window manager
     * listener.
     */
    void showRNWindow(Activity activity, String windowId, BRNWindowManager.IOperationWindowListener listener);

    void hideRNWindow(Activity activity, String windowId, BRNWindowManager.IOperationWindowListener listener);

    /**
     * Unlike show and hide, closing returns a boolean and reports through a GumihoWindowListener.
     */
    boolean closeRNWindow(Activity activity, String windowId, GumihoWindowListener listener);

    void popAllWindow(Activity activity);

    boolean appOpenMarketUrl(Activity activity, String packageName, String marketUrl,
                          Map<String, ?> extras, GumihoPageListener listener);

    /**
     * The event payload is passed as a single string rather than a structured map.
     */
    void sendEventToRN(Activity activity, String moduleName, String eventName, String params);

}
