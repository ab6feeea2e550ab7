package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.ISystemShareService;
import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ttgame.module.share.api.entity.ShareErrorCode;
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.api.utils.ConstantKt;
import com.bytedance.ttgame.module.share.api.utils.FileUtils;
import com.bytedance.ttgame.module.share.api.utils.MediaCallback;
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.google.gson.Gson;

import gsdk.impl.share.DEFAULT.AppConfigImpl;
import gsdk.impl.share.DEFAULT.PanelContentWrapper;
import gsdk.impl.share.DEFAULT.SDKMonitorDelegate;
import gsdk.impl.share.DEFAULT.ShareAppConfigWrapper;
import gsdk.impl.share.DEFAULT.ShareDownloadConfigImpl;
import gsdk.impl.share.DEFAULT.ShareDownloadConfigWrapper;
import gsdk.impl.share.DEFAULT.ShareImageConfigImpl;
import gsdk.impl.share.DEFAULT.ShareImageConfigWrapper;
import gsdk.impl.share.DEFAULT.ShareKeyConfigImpl;
import gsdk.impl.share.DEFAULT.ShareKeyConfigWrapper;
import gsdk.impl.share.DEFAULT.ShareNetworkConfigImpl;
import gsdk.impl.share.DEFAULT.ShareNetworkConfigWrapper;
import gsdk.impl.share.DEFAULT.SharePermissionConfigImpl;
import gsdk.impl.share.DEFAULT.SharePermissionConfigWrapper;
import gsdk.impl.share.DEFAULT.ShareServiceHelper;
import gsdk.impl.share.DEFAULT.ShareUiProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The share module. The system share sheet is reached through ISystemShareService; the share
 * panel and the other channels go through the UG share library (ShareManager), and a channel the
 * app does not hold ends with "channel not imported" (-410014).
 */
public class ShareService implements IShareService {
    private static final String TAG = "gsdk_share_service";

    /**
     * Looked up once, when the class loads.
     */
    public static IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
    /**
     * Null when no monitor log service is registered.
     */
    public static IModuleLogger moduleLogger = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class) != null
            ? ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG) : null;
    /**
     * Defaults until sdkInit replaces it with the "share" section of the SDK config; static, so
     * every instance sees the same config.
     */
    public static TTShareConfig shareConfig = new TTShareConfig();
    /**
     * The content type of the last share or panel; static and shared.
     */
    public static TTShareContentType contentType = TTShareContentType.ALL;

    /**
     * Public so the proxies report through this instance's monitor.
     */
    public ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private Application application;
    /**
     * Weak, so holding the page does not keep it alive after it is destroyed.
     */
    private WeakReference<Activity> shareActivity = new WeakReference<>(null);
    /**
     * The type of the last direct share; only share sets it, and onActivityResult routes by it.
     */
    private TTShareItemType currentShareType;
    /**
     * One instance, used both by the share library and by saveVideo.
     */
    private final ITTShareDownloadConfig downloadConfig = new ShareDownloadConfigImpl();

    /**
     * Called by the boot task: follows the resumed page, which shares start from.
     */
    public void register(Application application) {
        this.application = application;
        // Tracks the most recently resumed page.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                shareActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the held page is the one destroyed; another page's destroy
                // keeps it.
                if (shareActivity.get() == activity) {
                    shareActivity = new WeakReference<>(null);
                }
            }
        });
    }

    @Override
    public void sdkInit(Application application) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "sdkInit", new String[]{"android.app.Application"}, "void");
        // An application set by register is kept; sdkInit only fills it in when missing.
        if (this.application == null) {
            this.application = application;
        }
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // Without the main service, its config, the raw config or a "share" section, the defaults
        // stay.
        if (mainService != null && mainService.getSdkConfig() != null && mainService.getSdkConfig().rawConfig != null) {
            JSONObject share = mainService.getSdkConfig().rawConfig.optJSONObject("share");
            if (share != null) {
                // Replaces the whole config object, not single fields.
                shareConfig = new Gson().fromJson(share.toString(), TTShareConfig.class);
            }
        }
        // Runs after the config is read, so the app and key configs get the parsed values.
        ShareConfig.getInstance().init(application,
                new ShareAppConfigWrapper(new AppConfigImpl(shareConfig)),
                new ShareUiProvider(null),
                new ShareDownloadConfigWrapper(downloadConfig),
                new ShareImageConfigWrapper(new ShareImageConfigImpl()),
                new ShareKeyConfigWrapper(new ShareKeyConfigImpl(shareConfig)),
                new ShareNetworkConfigWrapper(new ShareNetworkConfigImpl()),
                new SharePermissionConfigWrapper(new SharePermissionConfigImpl()),
                new SDKMonitorDelegate());
        moduleApiMonitor.onApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "sdkInit", new String[]{"android.app.Application"}, "void");
    }

    @Override
    public void showPanel(Activity activity, TTPanelContent panelContent) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");
        // A null activity keeps the page already held.
        setActivity(activity);
        TTShareModel shareModel = panelContent != null ? panelContent.shareContent : null;
        // Without share content, no panel opens and no callback is called.
        if (shareModel != null) {
            contentType = shareModel.getShareContentType();
            ShareManager.getInstance().showPanel(new PanelContentWrapper(panelContent).getPanel());
        }
        moduleApiMonitor.onApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");
    }

    @Override
    public void share(Activity activity, TTShareModel shareModel) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
        setActivity(activity);
        if (shareModel != null) {
            contentType = shareModel.getShareContentType();
            // Set before routing, even when the share then fails.
            currentShareType = shareModel.getShareType();
            logService.d(TAG, "ShareService.share: " + shareModel);
            ISystemShareService systemShareService = ModuleManager.INSTANCE.getService(ISystemShareService.class);
            // Order: a null type fails; SYSTEM goes to the system sheet when that service exists;
            // otherwise a registered channel provider gets the share; else "channel not imported".
            // SYSTEM with no system service falls to the provider check.
            if (shareModel.getShareType() == null) {
                notifyResult(shareModel.getEventCallBack(), new GSDKError(ShareErrorCode.ERROR_SHARE_TYPE_NOT_SUPPORT, "share type is null"), null);
            } else if (shareModel.getShareType() == TTShareItemType.SYSTEM && systemShareService != null) {
                shareBySystem(systemShareService, shareModel);
            } else if (ShareManager.getInstance().getChannelProvider(
                    ShareChannelType.getShareItemType(TTShareItemType.getChannel(shareModel.getShareType()))) != null) {
                ShareManager.getInstance().share(activity, PanelContentWrapper.toShareContent(shareModel, "share"));
            } else {
                notifyResult(shareModel.getEventCallBack(), ShareServiceHelper.createChannelNotImportedError(activity, shareModel), shareModel.getShareType());
            }
        }
        moduleApiMonitor.onApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
    }

    /**
     * Video, then image, then link, then text: the first the model has is shared.
     */
    private void shareBySystem(ISystemShareService systemShareService, TTShareModel shareModel) {
        // Title, text and link are always sent; the video or image path only with its own method.
        HashMap<String, Object> params = new HashMap<>();
        params.put(ConstantKt.TITLE, shareModel.getTitle());
        params.put(ConstantKt.DESC, shareModel.getText());
        params.put(ConstantKt.LINK_URL, shareModel.getTargetUrl());
        String method;
        if (!TextUtils.isEmpty(shareModel.getVideoUrl())) {
            method = ConstantKt.METHOD_SHARE_VIDEO;
            params.put(ConstantKt.VIDEO_PATH, shareModel.getVideoUrl());
        } else if (!TextUtils.isEmpty(shareModel.getImageUrl())) {
            method = ConstantKt.METHOD_SHARE_IMAGE;
            params.put(ConstantKt.IMAGE_PATH, shareModel.getImageUrl());
        } else if (!TextUtils.isEmpty(shareModel.getTargetUrl())) {
            method = ConstantKt.METHOD_SHARE_LINK;
        } else {
            method = ConstantKt.METHOD_SHARE_TEXT;
        }
        final TTShareEventCallback callback = shareModel.getEventCallBack();
        systemShareService.onBridgeCalled(method, params, new IResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The bridge result is a map with an Integer "code" and a "message"; the code
                // becomes the GSDKError code as it is.
                Map<?, ?> map = (Map<?, ?>) result;
                int code = (Integer) map.get("code");
                notifyResult(callback, new GSDKError(code, (String) map.get("message")), TTShareItemType.SYSTEM);
            }

            @Override
            public void onFailed(Object result) {
                // A failure carries the bridge result as text, with ERROR_SHARE_FAIL.
                notifyResult(callback, new GSDKError(ShareErrorCode.ERROR_SHARE_FAIL, String.valueOf(result)), TTShareItemType.SYSTEM);
            }
        });
    }

    /**
     * The result is logged even when there is no callback to tell.
     */
    private static void notifyResult(TTShareEventCallback callback, GSDKError error, TTShareItemType shareType) {
        TTShareResult result = new TTShareResult(error, shareType);
        logService.d(TAG, "ShareService.notifyResult: " + result);
        if (callback != null) {
            callback.onShareResultEvent(result);
        }
    }

    @Override
    public void shareContent(TTShareData shareData, boolean usePanel) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
        // Without share content, nothing happens and no callback is called.
        TTShareModel shareModel = toShareModel(shareData);
        if (shareModel != null) {
            if (usePanel) {
                // The panel takes the share data's activity, panel id and panel callback.
                showPanel(shareData.getActivity(), new com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder(shareData.getActivity())
                        .withShareContent(shareModel)
                        .withPanelId(shareData.getPanelId())
                        .withPanelActionCallback(shareData.getPanelActionCallback())
                        .build());
            } else {
                share(shareData.getActivity(), shareModel);
            }
        }
        moduleApiMonitor.onApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
    }

    @Override
    public void shareContentSilent(TTShareData shareData, boolean usePanel) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
        // Always shares directly, whatever usePanel is.
        TTShareModel shareModel = toShareModel(shareData);
        if (shareModel != null) {
            share(shareData.getActivity(), shareModel);
        }
        moduleApiMonitor.onApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");
    }

    /**
     * The content model as a share model; null without content.
     */
    private static TTShareModel toShareModel(TTShareData shareData) {
        if (shareData == null || shareData.getShareContentModel() == null) {
            return null;
        }
        TTShareContentModel content = shareData.getShareContentModel();
        // The URL wins over the local path for both image and video; the path is used only when
        // the URL is empty.
        String imageUrl = TextUtils.isEmpty(content.getImageUrl()) ? content.getImagePath() : content.getImageUrl();
        String videoUrl = TextUtils.isEmpty(content.getVideoUrl()) ? content.getVideoPath() : content.getVideoUrl();
        TTShareModel shareModel = new TTShareModel.Builder()
                .setTitle(content.getTitle())
                .setText(content.getDesc())
                .setLinkUrl(content.getWebPageUrl())
                .setImageUrl(imageUrl)
                .setVideoUrl(videoUrl)
                .setShareType(content.getShareType())
                .setShareStrategy(shareData.getShareStrategy())
                .setEventCallBack(shareData.getEventCallBack())
                .build();
        // Content type and panel id are set on the built model.
        shareModel.setShareContentType(content.getShareContentType());
        shareModel.setPanelId(shareData.getPanelId());
        return shareModel;
    }

    @Override
    public void shareContentBehind(Activity activity, TTShareModel shareModel, boolean showPanel) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");
        setActivity(activity);
        // Sharing in the background needs the Toutiao channel (see isToutiaoChannel).
        if (shareModel != null) {
            // isToutiaoChannel is always false here, so every background share ends with this
            // error and nothing is shared.
            notifyResult(shareModel.getEventCallBack(), new GSDKError(ShareErrorCode.ERROR_BEHIND_NOT_TOUTIAO, "behind share needs the toutiao channel"), shareModel.getShareType());
        }
        moduleApiMonitor.onApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");
    }

    @Override
    public boolean shareBehindEnable() {
        // Always false in this module.
        return isToutiaoChannel();
    }

    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        // Results are dropped until a direct share has set the type; a share started through the
        // panel alone does not set it.
        if (currentShareType != null) {
            ShareServiceHelper.dispatchShareResult(currentShareType, requestCode, resultCode, data);
        }
        moduleApiMonitor.onApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only logs; the next line hands the result to PermissionMediator.
        logService.d(TAG, "ShareService.onRequestPermissionsResult: " + requestCode);
        // Answers the share's own permission requests (SharePermissionConfigImpl).
        PermissionMediator.dispatchPermissionResult(activity, requestCode, permissions, grantResults, null, null);
    }

    /**
     * A local file is used as it is; a URL is downloaded to the share cache first.
     */
    @Override
    public void saveVideo(Context context, String videoUrl, final MediaCallback<String> callback) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "saveVideo", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.share.api.utils.MediaCallback"}, "void");
        // An empty URL or null context fails at once; callback must not be null.
        if (TextUtils.isEmpty(videoUrl) || context == null) {
            callback.onFail();
        } else if (!FileUtils.INSTANCE.isUrl(videoUrl)) {
            // A local path succeeds only if the file exists.
            if (new File(videoUrl).exists()) {
                callback.onSuccess(videoUrl);
            } else {
                callback.onFail();
            }
        } else {
            final String savePath = FileUtils.INSTANCE.getCacheFilePathDir(context);
            // The same URL always maps to the same file name; a hashCode of 255 gives
            // "share_video_ff.mp4".
            final String fileName = "share_video_" + Integer.toHexString(videoUrl.hashCode()) + ".mp4";
            downloadConfig.onDownloadFile(fileName, savePath, videoUrl, new OnTTDownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccessed() {
                    // Same folder and name as given to the download.
                    callback.onSuccess(new File(savePath, fileName).getPath());
                }

                @Override
                public void onFailed(Throwable e) {
                    callback.onFail();
                }

                @Override
                public void onCanceled() {
                    // A canceled download counts as a failure.
                    callback.onFail();
                }
            });
        }
        // For a download, exit is reported before the result arrives.
        moduleApiMonitor.onApiExit("share:impl:DEFAULT", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "saveVideo", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.share.api.utils.MediaCallback"}, "void");
    }

    @Override
    public void setWebShareBridgeResult(int code, Bundle extra) {
        // Only logged; the code and extra are not used.
        logService.d(TAG, "ShareService.setWebShareBridgeResult: " + code);
    }

    @Override
    public Activity getShareActivity() {
        // Null when no page is held or the held page was collected.
        return shareActivity.get();
    }

    @Override
    public String getDouyinKey() {
        return ShareKeyManager.INSTANCE.getDYKey();
    }

    @Override
    public boolean isToutiaoChannel() {
        return false;
    }

    @Override
    public ITTShareDownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    private void setActivity(Activity activity) {
        // A null activity keeps the page already held.
        if (activity != null) {
            shareActivity = new WeakReference<>(activity);
        }
    }
}
