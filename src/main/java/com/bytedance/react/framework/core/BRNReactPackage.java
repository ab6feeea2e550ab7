/*
 * Registers the app's native modules and view managers with React Native as one package.
 * getNativeModules returns a spec for each module whose provider builds it from the captured
 * application context only when it is requested. createViewManagers builds its view managers
 * eagerly on each call. getReactModuleInfoProvider supplies module metadata through reflection so
 * the registry can work lazily. BRNPreloadFullPack adds this package to each instance manager it
 * preloads.
 */
package com.bytedance.react.framework.core;

import com.bytedance.react.framework.LinearGradient.LinearGradientManager;
import com.bytedance.react.framework.lottie.LottieAnimationViewManager;
import com.bytedance.react.framework.modules.AuthApi;
import com.bytedance.react.framework.modules.BDRNMonitorModule;
import com.bytedance.react.framework.modules.CameraRollModule;
import com.bytedance.react.framework.modules.DownloadManagerModule;
import com.bytedance.react.framework.modules.LoadScriptModule;
import com.bytedance.react.framework.modules.MultipeMediaModule;
import com.bytedance.react.framework.modules.NotchScreenModule;
import com.bytedance.react.framework.modules.PermissionsFragmentModule;
import com.bytedance.react.framework.modules.RNSoundModule;
import com.bytedance.react.framework.modules.RNWindowManagerModule;
import com.bytedance.react.framework.modules.RouteModule;
import com.bytedance.react.framework.reactnativefs.RNFSManager;
import com.bytedance.react.framework.scratchview.RNTScratchViewManager;
import com.bytedance.react.framework.stroketext.StrokeTextManager;
import com.bytedance.react.framework.viewshot.RNViewShotModule;
import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.viewpager.ReactViewPagerManager;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Provider;

/**
 * Used alongside the video, gesture handler and main packages in the preloaded instance managers.
 */
public class BRNReactPackage extends LazyReactPackage {

    /**
     * Returns a fixed-size list from Arrays.asList holding fourteen specs. The context parameter
     * is final so that each anonymous Provider can capture it, and each get call constructs a new
     * module bound to that context.
     */
    @Override
    protected List<ModuleSpec> getNativeModules(final ReactApplicationContext reactApplicationContext) {
        List<ModuleSpec> specList = new ArrayList<>();
        // Adding a module means another nativeModuleSpec entry here with its class and a Provider
        // that builds it from reactApplicationContext; no class appears twice in this list.
        return Arrays.asList(
                ModuleSpec.nativeModuleSpec(
                        AuthApi.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new AuthApi(reactApplicationContext);
                            }
                        }),
                ModuleSpec.nativeModuleSpec(
                        RouteModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RouteModule(reactApplicationContext);
                            }
                        }),
                ModuleSpec.nativeModuleSpec(
                        MultipeMediaModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new MultipeMediaModule(reactApplicationContext);
                            }
                        }),
                ModuleSpec.nativeModuleSpec(
                        DownloadManagerModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new DownloadManagerModule(reactApplicationContext);
                            }
                        }),
                ModuleSpec.nativeModuleSpec(
                        RNSoundModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RNSoundModule(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        LoadScriptModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new LoadScriptModule(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        RNWindowManagerModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RNWindowManagerModule(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        RNViewShotModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RNViewShotModule(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        PermissionsFragmentModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new PermissionsFragmentModule(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        RNFSManager.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new RNFSManager(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        CameraRollModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new CameraRollModule(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        NotchScreenModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new NotchScreenModule(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        BDRNMonitorModule.class,
                        new Provider<NativeModule>() {
                            @Override
                            public NativeModule get() {
                                return new BDRNMonitorModule(reactApplicationContext);
                            }
                        }
                ),
                ModuleSpec.nativeModuleSpec(
                        RNCWebViewModule.class,
                        new Provider<NativeModule>() {
                            // Pairs with the RNCWebViewManager added in createViewManagers; the
                            // module and the view manager are registered separately.
                            @Override
                            public NativeModule get() {
                                return new RNCWebViewModule(reactApplicationContext);
                            }
                        }
                )
        );
    }

    /**
     * Builds a new mutable list of six managers on every call, or five when the Lottie manager
     * fails to construct.
     */
    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactApplicationContext) {
        List<ViewManager> viewManagers = new ArrayList<>();

        viewManagers.add(new ReactViewPagerManager());
        // Catching Throwable covers errors such as a failed class load as well as exceptions, so a
        // Lottie failure drops only that one manager and the rest of the list is still returned.
        try {
            viewManagers.add(new LottieAnimationViewManager());
        } catch (Throwable error) {
            error.printStackTrace();
        }
        viewManagers.add(new RNTScratchViewManager());
        viewManagers.add(new LinearGradientManager());
        viewManagers.add(new RNCWebViewManager());
        viewManagers.add(new StrokeTextManager());


        return viewManagers;
    }

    /**
     * Delegates to the LazyReactPackage helper, which looks up an info provider class for this
     * package by reflection.
     */
    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }
}
