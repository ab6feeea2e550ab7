/*
 * Shows a React Native page for a module inside a window, choosing how to get a
 * ReactInstanceManager and tearing it down afterwards. open either asks, in debug mode, whether to
 * use the debug load, or goes straight to loadPage. loadPage picks a load mode from the floating
 * flag and bundle readiness, then reuses a preloaded instance or builds a new one. Each path ends
 * in startReactPage, which mounts the root view, reports timing events and wires rotation updates.
 * Any failure or later script exception goes through closeWindow. The fields reactInstanceManager,
 * rootView, loadTask and launchArgs are shared by all of these and by destroyPage, which must run
 * last.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.debug.FpsDebugFrameCallback;

public class DynamicPage {
    /**
     * Set by whichever load path runs. The rotation listener, onConfigurationChanged and
     * destroyPage all read it, and destroyPage sets it back to null.
     */
    ReactInstanceManager reactInstanceManager = null;
    /**
     * When non-null, destroyPage resets and stops it.
     */
    FpsDebugFrameCallback fpsCallback = null;
    /**
     * Stays -1 until loadPage picks a mode. A floating page gets 1 with the offline dir and 0
     * without it. A non-floating page gets 3 when GeckoPathManager.checkBundleOnLoad is set and 2
     * otherwise.
     */
    private int loadMode = -1;
    private boolean isFloating = false;
    private boolean landscape = true;
    /**
     * Only when this is true, and debug mode is off, does closeWindow close dynamicWindow.
     */
    private boolean ownsWindow = false;
    /**
     * Assigned in open and never null after it. loadPage and startReactPage add keys to this same
     * object, and destroyPage later reads clearModules and preloadHermes from it.
     */
    private Bundle launchArgs = null;
    private String moduleName;
    private String pageTag = "";
    /**
     * The last display rotation sent to JS. The layout listener compares against it so it only
     * notifies when the rotation really changes.
     */
    private int rotation;
    View.OnLayoutChangeListener layoutChangeListener;
    private DynamicRootView rootView;
    /**
     * Time-to-interact and start-loading durations are measured from here. If setStartTime never
     * set it, loadPage uses the current time.
     */
    private long startTime = -1;
    /**
     * Set when loadPage commits to a mode. The load-finish durations in startReactPage are
     * measured from it.
     */
    private long openTime = -1;
    private String moduleVersion = "0.0";
    /**
     * Read from launchArgs in loadPage. It tags every report and is the key destroyPage uses to
     * unregister listeners.
     */
    private String windowId = "be_null";
    /**
     * Set on the UI thread each time closeWindow runs.
     */
    private boolean closed = false;

    private Window window;

    private CutoutProvider.CutoutResult screenInfo;

    /**
     * The exception handler of the instance currently in use, kept so that release can reset it.
     */
    private DynamicExceptionHandler loadTask;
    /**
     * Makes loadPage run at most once. It is set only after the early returns, so a page closed
     * for being unsupported or not ready leaves it false.
     */
    private boolean started = false;

    private IDynamicWindow dynamicWindow;

    /**
     * With no dynamicWindow and ownsWindow false, closeWindow never closes any window for this
     * page.
     */
    public DynamicPage(){
        ownsWindow = false;
    }

    public DynamicPage(boolean ownsWindow, IDynamicWindow dynamicWindow){
        this.ownsWindow = ownsWindow;
        this.dynamicWindow = dynamicWindow;
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    public void setPageTag(String pageTag) {
        // A null tag is stored as an empty string, so the reporting calls always get a non-null
        // tag.
        if(pageTag != null) {
            this.pageTag = pageTag;
        } else {
            this.pageTag = "";
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Entry point. It stores the launch bundle, then either loads at once or, in RN debug mode,
     * waits 600 ms and asks through a dialog whether to use the debug load for this module.
     */
    public void open(String bizName, String moduleName, String bundleName, int mode, Activity activity, Bundle bundle, final String url){
        launchArgs = bundle;
        // This keeps the caller's Bundle object itself rather than a copy, and substitutes an
        // empty Bundle only for null.
        if(launchArgs == null){
            launchArgs = new Bundle();
        }

        if (RNManager.getInstance().isRNDebug()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // From API 23 on, if overlay drawing is not granted, the user is sent to the
                // system permission screen. Loading still continues whatever the result.
                if (activity != null && !Settings.canDrawOverlays(activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    activity.startActivity(intent);

                }
            }
            this.moduleName = moduleName;
            final String finalBizName = bizName;
            final String finalBundleName = bundleName;
            final int finalMode = mode;
            final Bundle finalBundle = bundle;
            final String finalUrl = url;
            // The no-argument Handler binds to the calling thread's Looper, so open must be called
            // on a thread that has one, normally the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Choosing no runs the normal loadPage flow. Choosing yes calls loadBundle
                    // directly, which skips loadPage's support check, mode selection and started
                    // guard.
                    new AlertDialog.Builder(activity)
                            .setTitle("动态化调试")
                            .setMessage("是否打开" + moduleName + "页面的调试功能？")
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadPage(finalBizName, moduleName, finalBundleName, finalMode, activity, finalBundle, finalUrl);

                                }
                            })
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadBundle(activity, false, finalBizName, moduleName, finalBundleName, launchArgs, finalUrl);
                                }
                            }).create().show();

                }
            }, 600);

        } else {
            // Outside debug mode the page loads immediately, with no dialog.
            loadPage(bizName, moduleName, bundleName, mode, activity, bundle, url);
        }


    }

    /**
     * Decides how the React instance is obtained and starts the page. It closes the window when RN
     * is unsupported, or when a non-floating bundle is not ready.
     */
    public void loadPage(String bizName, String moduleName, String bundleName, int mode, Activity activity, Bundle bundle, final String url){
        if (started) {
            return;
        }
        // Reads the Bundle stored by open. Keys put here therefore reach startReactPage and are
        // still visible to destroyPage.
        Bundle launchArgs = this.launchArgs;

        // 动态化禁用，直接关闭窗口
        if(!RNManager.getInstance().isRNSupported()){
            closeWindow(activity);
            return;
        }
        // Mode 2 marks a floating page. Every other value is treated as a full-window page.
        isFloating = (mode == 2);
        // Only the two explicit orientations change landscape. Any other value keeps the previous
        // value, which starts as true.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }
        this.moduleName = moduleName;

        if (isFloating) {
            if (GeckoPathManager.useOfflineDir) {
                loadMode = 1;
            } else {
                loadMode = 0;
            }
        } else {
            // When the bundle is not ready, any cached preloaded instance for this module and
            // orientation is taken out and its manager destroyed, so it is not left in the cache.
            // Then the window is closed.
            if (!RNManager.getInstance().isBundleReady(bizName, moduleName, bundleName)) {
                DynamicLoaderManager.LoadedInstance preloadInstance = RnPreloadCache.getInstance().takePreloadedInstance(moduleName, landscape);
                if (preloadInstance != null) {
                    if (preloadInstance.manager != null) {
                        preloadInstance.manager.destroy();
                    }
                }
                closeWindow(activity);
                return;
            } else if (GeckoPathManager.checkBundleOnLoad) {
                loadMode = 3;
            } else {
                loadMode = 2;
            }
        }
        // Set only once a load mode is chosen. Every return after this point leaves the page
        // marked as started.
        started = true;
        if(launchArgs != null){
            moduleVersion = launchArgs.getString("moduleVersion", "0.0");
            windowId = launchArgs.getString("windowId", "be_null");
        } else {
            moduleVersion = "0.0";
        }
        openTime = System.currentTimeMillis();

        // For example, if setStartTime was never called, startTime becomes now, so the
        // start-loading duration reported on the next line is about 0 ms.
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }
        EventReporter.reportStartLoading(moduleVersion, moduleName, pageTag, windowId, System.currentTimeMillis() - startTime);
        EventReporter.reportJsBundleStartLoading(moduleVersion, this.moduleName);
        // 0、2 为整包模式，1、3 为拆包模式
        if (loadMode == 0 || loadMode == 2) {
            // Full-package modes first try an instance cached by module name and orientation, so
            // no new bundle load is needed.
            DynamicLoaderManager.LoadedInstance preloadInstance = RnPreloadCache.getInstance().takePreloadedInstance(moduleName, landscape);
            if (preloadInstance != null) {
                reactInstanceManager = preloadInstance.manager;
            }
            Log.i("DynamicPageInit", "open Dynamic fullpack");
            // buildType 1 marks a full-package launch. The split branch below writes 2.
            launchArgs.putInt("buildType", 1);
            // Without a cached manager, a new full bundle is loaded. The offline argument is true
            // only for loadMode 0, which is a floating page without the offline dir.
            if (reactInstanceManager == null) {
                launchArgs.putBoolean("isPreload", false);
                loadBundleInternal(activity, loadMode == 0, bizName, moduleName, bundleName, launchArgs, url);
            } else {
                launchArgs.putBoolean("isPreload", true);
                Log.e("dyanmic", "here get preload package" + moduleName);
                startReactPage(reactInstanceManager, activity, bizName, moduleName, bundleName, launchArgs, url);
                // An exception that happened during preload closes the page at once. Otherwise a
                // listener closes it on any later exception, and the handler is kept for release.
                if(preloadInstance != null && preloadInstance.exceptionHandler != null){
                    preloadInstance.exceptionHandler.setModuleInfo(moduleVersion, moduleName);
                    if(preloadInstance.exceptionHandler.hasPendingException){
                        closeWindow(activity);
                        return;
                    } else {
                        preloadInstance.exceptionHandler.setExceptionListener(new DynamicExceptionHandler.ExceptionCallback() {
                            @Override
                            public void onException(Exception exception) {
                                closeWindow(activity);
                            }
                        });
                        loadTask = preloadInstance.exceptionHandler;
                    }
                }
            }
        } else if (loadMode == 1 || loadMode == 3) {
                launchArgs.putInt("buildType", 2);
                // In split mode the common part is taken from DynamicLoaderManager, asking for
                // type 0 for floating pages and 1 otherwise.
                DynamicLoaderManager.LoadedInstance preloadInstance = DynamicLoaderManager.takeLoadedInstance(activity.getApplication(), isFloating ? 0 : 1, landscape);
            Log.i("DynamicPageInit", "open Dynamic split mode");
                if(preloadInstance != null && preloadInstance.manager != null){
                    ReactInstanceManager manager = preloadInstance.manager;
                    reactInstanceManager = manager;
                    // A one-element array lets the anonymous callback and this method share a
                    // flag, so the business bundle runs only once whether the context is already
                    // ready or becomes ready later.
                    final boolean[] handled = {false};

                    // The preloaded manager is reused only when it has a handler with no pending
                    // exception. Otherwise control falls through to a fresh load.
                    if(preloadInstance.exceptionHandler != null && !preloadInstance.exceptionHandler.hasPendingException) {
                        final DynamicLoaderManager.LoadedInstance instance = preloadInstance;

                        DynamicLoaderManager.LoadCallback callback = new DynamicLoaderManager.LoadCallback() {

                            @Override
                            public void onLoaded(boolean needCheck) {
                                if(handled[0]){
                                    return;
                                }
                                handled[0] = true;
                                launchArgs.putBoolean("isPreload", true);
                                loadSplitBundle(manager, bizName, moduleName, bundleName, activity, launchArgs, url);
                                if(instance != null && instance.exceptionHandler != null){
                                    instance.exceptionHandler.setModuleInfo(moduleVersion, moduleName);
                                    if(instance.exceptionHandler.hasPendingException)  {
                                        closeWindow(activity);
                                        return;
                                    } else {
                                        instance.exceptionHandler.setExceptionListener(new DynamicExceptionHandler.ExceptionCallback() {
                                            @Override
                                            public void onException(Exception exception) {
                                                closeWindow(activity);
                                            }
                                        });
                                        loadTask = instance.exceptionHandler;
                                    }
                                }
                            }

                        };

                        // The callback is registered first. If the context is not ready yet,
                        // onLoaded does the work when it is.
                        preloadInstance.setCallback(callback);

                        if (preloadInstance.contextReady) {
                            // When the context is already ready, handled is set before loading, so
                            // a later onLoaded call returns at once.
                            handled[0] = true;
                            launchArgs.putBoolean("isPreload", true);
                            loadSplitBundle(manager, bizName, moduleName, bundleName, activity, launchArgs, url);
                            if(preloadInstance != null && preloadInstance.exceptionHandler != null){
                                preloadInstance.exceptionHandler.setModuleInfo(moduleVersion, moduleName);
                                if(preloadInstance.exceptionHandler.hasPendingException)  {
                                    closeWindow(activity);
                                    return;
                                } else {
                                    preloadInstance.exceptionHandler.setExceptionListener(new DynamicExceptionHandler.ExceptionCallback() {
                                        @Override
                                        public void onException(Exception exception) {
                                            closeWindow(activity);
                                        }
                                    });
                                    loadTask = preloadInstance.exceptionHandler;
                                }
                            }
                        }
                        // Returning here skips the fresh load below, even when the context is not
                        // ready yet and the callback will finish the start.
                        return;
                    }
                }

                launchArgs.putBoolean("isPreload", false);
                // For a fresh split load, onManagerReady runs the business bundle on the new
                // manager, and onFinished is treated as a load failure that closes the window.
                DynamicLoaderManager.LoadedInstance loadedInstance = DynamicLoaderManager.loadBundle(activity.getApplication(), isFloating ? 0 : 1, new ReactInstanceListener() {
                    @Override
                    public void onManagerReady(ReactInstanceManager manager) {
                        reactInstanceManager = manager;
                        loadSplitBundle(manager, bizName, moduleName, bundleName, activity, launchArgs, url);
                    }

                    @Override
                    public void onFinished() {
                        DynamicPage.this.onLoadFailed(activity);
                    }
                }, landscape);

                // The manager is stored as soon as loadBundle returns. onManagerReady may assign
                // it again later.
                if (loadedInstance != null) {
                    reactInstanceManager = loadedInstance.manager;
                }
                if(loadedInstance != null && loadedInstance.exceptionHandler != null){
                    loadedInstance.exceptionHandler.setModuleInfo(moduleVersion, moduleName);
                    if(loadedInstance.exceptionHandler.hasPendingException)  {
                        closeWindow(activity);
                        return;
                    } else {
                        loadedInstance.exceptionHandler.setExceptionListener(new DynamicExceptionHandler.ExceptionCallback() {
                            @Override
                            public void onException(Exception exception) {
                                closeWindow(activity);
                            }
                        });
                        loadTask = loadedInstance.exceptionHandler;
                    }
                }
            }
        }

    /**
     * Resets the kept exception handler and removes the JS exception handler from the current
     * context, so later script errors no longer reach this page.
     */
    public void release(){
        if(loadTask != null){
            loadTask.reset();
        }
        if(reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null)
            reactInstanceManager.getCurrentReactContext().setJSExceptionHandler(null);
    }

    /**
     * Runs the business bundle on the given manager on the UI thread. If it succeeds, the page is
     * started with isSplitBundle set; if not, the window is closed.
     */
    private  void loadSplitBundle(final ReactInstanceManager manager, final String bizName, final String moduleName, final String bundleName, final Activity activity, final Bundle bundle, final String url){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("DynamicPageInit",  "load Dynamic splite business bundle");
                if (DynamicLoaderManager.runBundleOnManager(manager, bizName, moduleName, bundleName, activity, bundle)) {
                    Bundle launchArgs = bundle;
                    if(launchArgs == null){
                        launchArgs = new Bundle();
                    }
                    launchArgs.putBoolean("isSplitBundle", true);
                    startReactPage(manager, activity, bizName, moduleName, bundleName, launchArgs, url);
                } else {
                    Log.e("DynamicPageInit", "loadScript error");
                    onLoadFailed(activity);
                }
            }
        });
    }

    private void onLoadFailed(Activity activity){
        closeWindow(activity);
    }

    /**
     * Does nothing for a null activity. Otherwise it runs on the UI thread, leaves the window open
     * in debug mode, and always marks the page closed.
     */
    private void closeWindow(final Activity activity){
        if(activity == null){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!RNManager.getInstance().isRNDebug() && ownsWindow && dynamicWindow != null)
                {
                    dynamicWindow.close();
                }
                closed = true;
            }
        });

    }

    /**
     * The debug load chosen in the dialog. The instance is built with buildActivityBundle. A
     * pending exception closes the window and reports code 2001; otherwise a listener is attached
     * and the page starts. In both cases the handler becomes loadTask.
     */
    protected void loadBundle(final Activity activity, boolean offline, String bizName, final String moduleName, String bundleName, final Bundle bundle, final String reactUrl) {
        DynamicLoaderManager.LoadedInstance loadedInstance = DynamicLoaderManager.buildActivityBundle(activity, activity.getApplication(), false, bizName, moduleName, bundleName, bundle, landscape, null, true);

        if (loadedInstance != null) {
            ReactInstanceManager manager = loadedInstance.manager;
            reactInstanceManager = manager;
            // check exception for local bundle
            if(loadedInstance.exceptionHandler != null && loadedInstance.exceptionHandler.hasPendingException) {
                closeWindow(activity);
                EventReporter.reportLoadFailed(moduleVersion, this.moduleName, pageTag, windowId, 2001, "load bundle failed");
            } else {
                loadedInstance.exceptionHandler.setExceptionListener(new DynamicExceptionHandler.ExceptionCallback() {
                    @Override
                    public void onException(Exception exception) {
                        closeWindow(activity);
                    }
                });
                startReactPage(manager, activity, bizName, moduleName, bundleName, bundle, reactUrl);
            }
            loadTask = loadedInstance.exceptionHandler;
        } else {
            closeWindow(activity);
        }
    }

    /**
     * The full-package load without a cached instance. It follows loadBundle's steps, but obtains
     * the instance from loadActivityBundle and passes the offline flag through.
     */
    protected void loadBundleInternal(final Activity activity, boolean offline, String bizName, final String moduleName, String bundleName, final Bundle bundle, final String reactUrl) {
        DynamicLoaderManager.LoadedInstance loadedInstance = DynamicLoaderManager.loadActivityBundle(activity, activity.getApplication(), offline, bizName, moduleName, bundleName, bundle, landscape);

        if (loadedInstance != null) {
            ReactInstanceManager manager = loadedInstance.manager;
            reactInstanceManager = manager;
            // check exception for local bundle
            if(loadedInstance.exceptionHandler != null && loadedInstance.exceptionHandler.hasPendingException) {
                closeWindow(activity);
                EventReporter.reportLoadFailed(moduleVersion, this.moduleName, pageTag, windowId, 2001, "load bundle failed");
            } else {
                loadedInstance.exceptionHandler.setExceptionListener(new DynamicExceptionHandler.ExceptionCallback() {
                    @Override
                    public void onException(Exception exception) {
                        closeWindow(activity);
                    }
                });
                startReactPage(manager, activity, bizName, moduleName, bundleName, bundle, reactUrl);
            }
            loadTask = loadedInstance.exceptionHandler;
        } else {
            closeWindow(activity);
        }
    }

    /**
     * Reports load-finish timings measured from openTime, with isDynamic taken from the bundle. It
     * then prepares the root view, the launch props and the rotation wiring, starts the React
     * application, and resumes the host.
     */
    protected void startReactPage(final ReactInstanceManager reactManager, Activity activity, String bizName, String moduleName, String bundleName, Bundle bundle, final String reactUrl) {
        boolean isDynamic = false;
        if (bundle != null) {
            if (bundle.containsKey("isDynamic")) {
                isDynamic = bundle.getBoolean("isDynamic");
            }
        }
        EventReporter.reportLoadedFinish(moduleVersion, this.moduleName, pageTag, windowId, System.currentTimeMillis() - openTime, isDynamic);
        EventReporter.reportJsBundleLoadedFinish(moduleVersion, this.moduleName, System.currentTimeMillis() - openTime);
        // A root view supplied through setRootView is kept. A new one is created only when none
        // exists.
        if (rootView == null) {
            rootView = new DynamicRootView(activity);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rootView.setForceDarkAllowed(false);
        }
        final Activity finalActivity = activity;
        if (rootView instanceof DynamicRootView) {
            // The first-display callback reports time-to-interact measured from startTime, which
            // covers the whole open, including the dialog delay in debug mode.
            rootView.setFirstDisplayCallback(new DynamicRootView.FirstDisplayCallback() {
                @Override
                public void onFirstDisplay() {
                    EventReporter.reportTimeToInteract(moduleVersion, DynamicPage.this.moduleName, pageTag, windowId, System.currentTimeMillis() - startTime);
                }
            });
        }

        Bundle launchArgs = bundle;
        if( launchArgs == null) {
            launchArgs = new Bundle();
        }

        if(launchArgs != null){
            launchArgs.putString("moduleName", moduleName);
            // The emulator flag is passed to JS as the string "true" or "false", not as a boolean.
            launchArgs.putString("isSimulator", "" + RNManager.getInstance().isEmulator());

        }
        if (reactInstanceManager != null) {
            // If the context is already being created, rotation handling is set up now. Otherwise
            // it waits until the context is initialized, so the screen notification has a context
            // to go to.
            if (reactInstanceManager.hasStartedCreatingInitialContext()) {
                setupRotationListener(activity, reactManager);
            } else {
                final ReactInstanceManager.ReactInstanceEventListener listener = new ReactInstanceManager.ReactInstanceEventListener() {
                    @Override
                    public void onReactContextInitialized(ReactContext context) {
                        setupRotationListener(finalActivity, reactManager);
                    }
                };
                reactInstanceManager.addReactInstanceEventListener(listener);
            }
        }

        rootView.startReactApplication(reactManager,  reactUrl, launchArgs);

        if (finalActivity != null) {
            // Tells the manager the host activity is in the foreground, which a newly started page
            // needs in order to run.
            reactManager.onHostResume(finalActivity);
        }
    }


    /**
     * Uses the window set by setWindow, or else the activity's window, and records its current
     * rotation. One second later it sends the cutout info with that rotation, then listens for
     * layout changes on the decor view.
     */
    public void setupRotationListener(final Activity activity, final ReactInstanceManager manager) {
        if (activity == null || manager == null) {
            return;
        }
        // 获取当前window对象
        Window w = window;
        if (window == null) {
            w = activity.getWindow();
        }
        if (w == null) {
            return;
        }
        final Window finalWindow = w;

        // 获取当前屏幕方向
        rotation = w.getWindowManager().getDefaultDisplay().getRotation();
        if (w == null) {
            return;
        }
        final View root = w.getDecorView();
        if (root == null) {
            return;
        }
        // 延迟1s执行
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first notification sends the rotation recorded when this method was called,
                // not the rotation at the moment the delayed task runs.
                screenInfo = ScreenHelper.getCutoutResult(activity, finalWindow);
                ScreenHelper.notifyScreenChanged(manager.getCurrentReactContext(), ScreenHelper.toEventData(screenInfo), rotation);
                // 设置一个layout监听器
                layoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int curRotation = finalWindow.getWindowManager().getDefaultDisplay().getRotation();
                        // For example, going from rotation 0 to 1 sends one update and stores 1,
                        // so later layouts at rotation 1 do nothing. If the cutout result is null,
                        // rotation is not updated, so the next layout tries again.
                        if (curRotation != rotation) {
                            CutoutProvider.CutoutResult newScreenInfo = ScreenHelper.getCutoutResult(activity, finalWindow);
                            if (newScreenInfo == null) {
                                return;
                            }
                            screenInfo = newScreenInfo;
                            if (reactInstanceManager != null) {
                                ScreenHelper.notifyScreenChanged(reactInstanceManager.getCurrentReactContext(), ScreenHelper.toEventData(screenInfo), curRotation);
                            }
                            rotation = curRotation;
                        }
                    }
                };
                // The listener is attached only if the manager still exists after the delay, so a
                // page already destroyed gets none.
                if (reactInstanceManager != null) {
                    root.addOnLayoutChangeListener(layoutChangeListener);
                }
            }
        }, 1000);
    }

    /**
     * Refreshes the cutout info and rotation as soon as the configuration changes. If no window
     * was set, it uses the window of the context's current activity. Updating rotation here also
     * keeps the layout listener from sending the same change again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (reactInstanceManager == null) {
            return;
        }
        ReactContext reactCtx = reactInstanceManager.getCurrentReactContext();
        if (reactCtx == null) {
            return;
        }
        Window w = window;
        if (window == null) {
            Activity activity = reactCtx.getCurrentActivity();
            if (activity == null) {
                return;
            }
            w = activity.getWindow();
        }
        if (w == null) {
            return;
        }
        rotation = w.getWindowManager().getDefaultDisplay().getRotation();
        screenInfo = ScreenHelper.getCutoutResult(reactCtx, w);
        ScreenHelper.notifyScreenChanged(reactInstanceManager.getCurrentReactContext(), ScreenHelper.toEventData(screenInfo), rotation);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public void setRootView(DynamicRootView rootView){
        this.rootView = rootView;
    }

    /**
     * Tears the page down in order: it removes the layout listener and detaches the root view,
     * stops FPS tracking, unregisters by windowId, releases exception handling, and destroys the
     * manager. Last, it unmounts the root view and may load the Hermes library.
     */
    public void destroyPage(final Activity activity) {
        // 动态化禁用，直接返回
        if(!RNManager.getInstance().isRNSupported()){
            return;
        }
        if (layoutChangeListener != null && dynamicWindow != null && dynamicWindow.getAndroidWindow() != null && dynamicWindow.getAndroidWindow().getDecorView() != null) {
            dynamicWindow.getAndroidWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (rootView != null) {
            final ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null) {
                group.removeView(rootView);
            }
        }
        if (fpsCallback != null) {
            fpsCallback.reset();
            fpsCallback.stop();
        }
        DynamicListenerRegistry.getInstance().unregisterListener(windowId);
        this.release();
        if (reactInstanceManager != null) {
            // Only the string value "1" turns this on. A missing key reads as "0" and leaves it
            // false.
            boolean releaseRegistry = launchArgs != null && "1".equals(launchArgs.getString("clearModules", "0"));
            // served React Native has no registry switch: destroy() releases the modules
            // The context is torn down before the manager is destroyed so its modules are released
            // while the manager still refers to them.
            if (releaseRegistry) {
                reactInstanceManager.destroy();
            }
            // The root view is detached and the host destroyed before the final destroy, so the
            // manager lets go of the view and the activity first.
            reactInstanceManager.detachRootView(rootView);
            reactInstanceManager.onHostDestroy(activity);
            reactInstanceManager.destroy();
            if (releaseRegistry) {
                // served React Native frees its resources in destroy()
            }
            // Clearing the field makes onConfigurationChanged return early and keeps the layout
            // listener from sending notifications.
            reactInstanceManager = null;
        }
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView.removeAllViews();
            // Resetting the id and removing the children leaves the view empty once it is no
            // longer used.
            rootView.setId(View.NO_ID);
            rootView = null;
        }
        Log.i("DynamicPageInit", "dynamic page finished");
        // Only the exact string "1" triggers loading the Hermes library after the page closes.
        boolean preloadHermes = launchArgs != null && launchArgs.containsKey("preloadHermes") && "1".equals(launchArgs.getString("preloadHermes", "0"));
        if (preloadHermes) {
            Log.i("DynamicPageInit", "dynamic page preload hermes");
            // served React Native has no constants preloading; it loads the Hermes library
            HermesExecutor.loadLibrary();
        }
        boolean preloadCommon = launchArgs.getBoolean("preloadCommon", false);
    }

}
