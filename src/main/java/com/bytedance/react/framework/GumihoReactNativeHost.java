/*
 * Builds the ReactInstanceManager that loads one JS bundle file, whose path is built from a bundle
 * directory and a component name. Packages start from the ReactPackageUtils list plus any extras
 * from the caller, developer support follows the BRNManager debug flag, and the caller's exception
 * handler is passed to the builder. createReactInstanceManager puts start and end performance
 * markers around the build and feeds it every host override defined here.
 */
package com.bytedance.react.framework;

import android.app.Application;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.utils.ReactPackageUtils;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;

import java.io.File;
import java.util.List;

public class GumihoReactNativeHost extends ReactNativeHost {

    private final Application mApplication;
    private String mBundlePath;
    private String mComponentName;
    private List<ReactPackage> mPackageList;
    private JSExceptionHandler mExceptionHandler;

    public GumihoReactNativeHost(
            final Application application,
            String bundlePath,
            String componentName,
            JSExceptionHandler nativeModuleExceptionHandler
    ) {
        super(application);

        mApplication = application;
        mBundlePath = bundlePath;
        mComponentName = componentName;
        // The second constructor appends its extra packages to this returned list with addAll, so
        // the list object is changed in place.
        mPackageList = ReactPackageUtils.getPacakgeList();
        mExceptionHandler = nativeModuleExceptionHandler;
    }

    public GumihoReactNativeHost(
            final Application application,
            String bundlePath,
            String componentName,
            List<ReactPackage> packages,
            JSExceptionHandler nativeModuleExceptionHandler) {
        this(application, bundlePath, componentName, nativeModuleExceptionHandler);
        // A null or empty list leaves just the default packages.
        if (packages != null && !packages.isEmpty()) {
            mPackageList.addAll(packages);
        }
    }

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
        ReactInstanceManagerBuilder builder =
                ReactInstanceManager.builder()
                        .setApplication(mApplication)
                        .setJSMainModulePath(this.getJSMainModuleName())
                        .setUseDeveloperSupport(this.getUseDeveloperSupport())
                        .setRedBoxHandler(this.getRedBoxHandler())
                        .setJavaScriptExecutorFactory(this.getJavaScriptExecutorFactory())
                        // not in the served React Native: .setUIImplementationProvider(this.getUIImplementationProvider())
                        .setJSIModulesPackage(this.getJSIModulePackage())
                        .setJSExceptionHandler(this.getJSExceptionHandler())
                        .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        // Each package is added in list order: defaults first, then the caller's extras.
        for (ReactPackage reactPackage : this.getPackages()) {
            builder.addPackage(reactPackage);
        }

        // getJSBundleFile below always returns a concatenated string, so the bundle is set as a
        // file path.
        String jsBundleFile = this.getJSBundleFile();
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            builder.setBundleAssetName(Assertions.assertNotNull(this.getBundleAssetName()));
        }

        ReactInstanceManager reactInstanceManager = builder.build();
        ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
        return reactInstanceManager;
    }

    @Override
    protected String getJSBundleFile() {
        // For example, bundlePath "/data/rn" and componentName "home" give "/data/rn/home.bundle".
        // A null part is turned into the text "null" rather than causing an error.
        return mBundlePath + File.separator + mComponentName + ".bundle";
    }

    @Override
    protected String getBundleAssetName() {
        return mBundlePath + File.separator + mComponentName + ".bundle";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // The debug flag is read again on each call instead of being stored.
        return BRNManager.newInstance().isDebug();
    }

    @Override
    protected List<ReactPackage> getPackages() {

        return mPackageList;
    }

    protected JSExceptionHandler getJSExceptionHandler() {
        return mExceptionHandler;
    }

    @Override
    protected String getJSMainModuleName() {
        // Has the same value as RNConfig.JS_MAIN_MODULE_NAME and is passed to the builder as the
        // JS main module path.
        return "index";
    }
}
