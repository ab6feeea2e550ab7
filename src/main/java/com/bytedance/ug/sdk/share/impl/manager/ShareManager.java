package com.bytedance.ug.sdk.share.impl.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.DownloadCallback;
import com.bytedance.ug.sdk.share.api.callback.PermissionCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.api.entity.DownloadStatus;
import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.api.entity.ShareStrategy;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.image.action.ImageShareAction;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;
import com.bytedance.ug.sdk.share.impl.share.SystemShareChannel;
import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.ShareChannelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanelPresenter;
import com.bytedance.ug.sdk.share.impl.utils.ShareLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs shares: the panel and its items, a share to one channel, the download (and the storage
 * permission it needs) before a remote video or image is shared. Channel modules are found by
 * their keep class (keep.impl.XShareImpl), so a channel left out of the app is simply absent.
 */
public class ShareManager {
    private static final String TAG = "ShareManager";
    private static final String KEEP_PACKAGE = "com.bytedance.ug.sdk.share.keep.impl.";
    private static final ShareManager INSTANCE = new ShareManager();

    private final Map<ShareChannelType, ChannelProvider> providers = new EnumMap<>(ShareChannelType.class);
    private ShareEventCallback shareEventCallback;
    private ShareChannelType currentShareChannelType;
    private WeakReference<Activity> currentPage = new WeakReference<>(null);

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareEventCallback getShareEventCallback() {
        return shareEventCallback;
    }

    public void resetShareEventCallback() {
        shareEventCallback = null;
    }

    public ShareChannelType getCurrentShareChannelType() {
        return currentShareChannelType;
    }

    /**
     * The page the latest panel or share started from, while it is open.
     */
    public Activity getCurrentPage() {
        Activity page = currentPage.get();
        return page != null && !page.isFinishing() ? page : null;
    }

    public void enterForeground(Activity activity) {
        ShareLog.d(TAG, "enterForeground " + activity);
    }

    public void enterBackground(Activity activity) {
        ShareLog.d(TAG, "enterBackground " + activity);
    }

    /**
     * The module of a channel; null when the app does not hold it.
     */
    public ChannelProvider getChannelProvider(ShareChannelType type) {
        if (type == null || type == ShareChannelType.SYSTEM) {
            return null;
        }
        if (!providers.containsKey(type)) {
            providers.put(type, loadProvider(type));
        }
        return providers.get(type);
    }

    private static ChannelProvider loadProvider(ShareChannelType type) {
        String name;
        switch (type) {
            case VK:
                name = "VKShareImpl";
                break;
            case WHATSAPP:
                name = "WhatsAppShareImpl";
                break;
            case IMAGE_SHARE:
                name = "ImageShareImpl";
                break;
            case LONG_IMAGE:
                name = "LongImageShareImpl";
                break;
            default:
                String lower = type.name().toLowerCase(Locale.ROOT);
                name = Character.toUpperCase(lower.charAt(0)) + lower.substring(1) + "ShareImpl";
                break;
        }
        try {
            Class<?> cls = Class.forName(KEEP_PACKAGE + name);
            return (ChannelProvider) cls.getConstructor(Context.class).newInstance(ShareConfig.getInstance().getAppContext());
        } catch (Throwable e) {
            ShareLog.i(TAG, "channel not in the app: " + type);
            return null;
        }
    }

    /**
     * The items of a panel: the channel list of the panel in the app's "default_panel_list"
     * (the first panel when none has the id; every channel when there is no list), less channels
     * the app does not hold or hides.
     */
    public List<PanelItem> getPanelItems(String panelId) {
        List<PanelItem> items = new ArrayList<>();
        JSONArray channels = panelChannels(panelId);
        if (channels == null) {
            channels = new JSONArray();
            for (ShareChannelType type : ShareChannelType.values()) {
                channels.put(ShareChannelType.getShareChannelName(type));
            }
        }
        IShareUIConfig uiConfig = ShareConfig.getInstance().getUIConfig();
        for (int i = 0; i < channels.length(); i++) {
            ShareChannelType type = ShareChannelType.getShareItemType(channels.optString(i));
            if (type == null) {
                continue;
            }
            int icon = 0;
            String text = null;
            if (type != ShareChannelType.SYSTEM) {
                ChannelProvider provider = getChannelProvider(type);
                if (provider == null || provider.needFiltered()) {
                    continue;
                }
                icon = provider.getChannelIcon();
                text = provider.getChannelName();
            }
            if (uiConfig != null && uiConfig.getShareIconResource(type) != 0) {
                icon = uiConfig.getShareIconResource(type);
            }
            if (uiConfig != null && uiConfig.getShareIconText(type) != null) {
                text = uiConfig.getShareIconText(type);
            }
            items.add(new ShareChannelItem(type, icon, text));
        }
        return items;
    }

    private static JSONArray panelChannels(String panelId) {
        try {
            JSONArray panels = new JSONArray(ShareConfig.getInstance().getExtraConfig().optString("default_panel_list", "[]"));
            for (int i = 0; i < panels.length(); i++) {
                JSONObject panel = panels.getJSONObject(i);
                if (TextUtils.equals(panelId, panel.optString("panel_id"))) {
                    return panel.optJSONArray("channel_list");
                }
            }
            return panels.length() > 0 ? panels.getJSONObject(0).optJSONArray("channel_list") : null;
        } catch (Exception e) {
            ShareLog.e(TAG, "bad default_panel_list: " + e);
            return null;
        }
    }

    /**
     * Shows the panel: the app's panel view if it gives one, else the library's. False when the
     * page is gone.
     */
    public boolean showPanel(SharePanelConfig panelConfig) {
        if (panelConfig == null || panelConfig.getActivity() == null) {
            return false;
        }
        currentPage = new WeakReference<>(panelConfig.getActivity());
        IShareUIConfig uiConfig = ShareConfig.getInstance().getUIConfig();
        SharePanel panel = uiConfig != null ? uiConfig.getSharePanel(panelConfig.getActivity()) : null;
        if (panel == null) {
            panel = new GeneralSharePanel(panelConfig.getActivity());
        }
        return new SharePanelPresenter(panelConfig, panel).show();
    }

    /**
     * Shares a content to its channel from a page (context). A remote video (or a remote image of
     * an image share) is downloaded first; the result reaches the content's event callback.
     */
    public void share(Context context, ShareContent shareContent) {
        if (shareContent == null) {
            return;
        }
        if (context instanceof Activity) {
            currentPage = new WeakReference<>((Activity) context);
        } else if (context == null) {
            context = pageOf(null) != null ? pageOf(null) : ShareConfig.getInstance().getAppContext();
        }
        shareEventCallback = shareContent.getEventCallBack();
        currentShareChannelType = shareContent.getShareChanelType();
        if (currentShareChannelType == null) {
            ShareStatusReporter.sendShareStatus(10013, shareContent);
            return;
        }
        String remoteUrl = remoteFileUrl(shareContent);
        if (remoteUrl != null && ShareConfig.getInstance().getDownloadConfig() != null) {
            requestStorageThenDownload(context, shareContent, remoteUrl);
        } else {
            shareToChannel(context, shareContent);
        }
    }

    private void shareToChannel(Context context, ShareContent shareContent) {
        ShareChannelType type = shareContent.getShareChanelType();
        // An image token share saves the image with its token first; without an image it goes on
        // as a plain share.
        if (shareContent.getShareStrategy() == ShareStrategy.SHARE_WITH_IMAGE_TOKEN
                && ImageShareAction.getInstance().shareTo(context, type, shareContent)) {
            return;
        }
        ShareChannel channel;
        if (type == ShareChannelType.SYSTEM) {
            channel = new SystemShareChannel(context);
        } else {
            ChannelProvider provider = getChannelProvider(type);
            channel = provider != null ? provider.getChannel(context) : null;
        }
        if (channel == null) {
            ShareStatusReporter.sendShareStatus(10002, shareContent);
            return;
        }
        if (shareContent.getEventCallBack() != null) {
            shareContent.getEventCallBack().onWillLaunchThirdAppEvent(type);
        }
        channel.share(shareContent);
    }

    private static String remoteFileUrl(ShareContent shareContent) {
        String url = shareContent.getVideoUrl();
        if (TextUtils.isEmpty(url) && (shareContent.getShareContentType() == ShareContentType.IMAGE
                || shareContent.getShareContentType() == ShareContentType.ALL)) {
            url = shareContent.getImageUrl();
        }
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) ? url : null;
    }

    /**
     * Before Android 10 the download goes to shared storage, which needs the storage permission.
     */
    private void requestStorageThenDownload(final Context context, final ShareContent shareContent, final String url) {
        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ISharePermissionConfig permissionConfig = ShareConfig.getInstance().getPermissionConfig();
        Activity activity = pageOf(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || permissionConfig == null || activity == null
                || permissionConfig.hasPermission(context, permission)) {
            download(context, shareContent, url);
            return;
        }
        final ShareEventCallback callback = shareContent.getEventCallBack();
        if (callback != null) {
            callback.onPermissionEvent(PermissionType.SHOW, shareContent, permission);
        }
        permissionConfig.requestPermissions(activity, new String[]{permission}, shareContent, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onPermissionEvent(PermissionType.GRANTED, shareContent, permission);
                }
                download(context, shareContent, url);
            }

            @Override
            public void onDenied(String denied) {
                if (callback != null) {
                    callback.onPermissionEvent(PermissionType.DENIED, shareContent, denied);
                }
                ShareStatusReporter.sendShareStatus(10002, shareContent);
            }
        });
    }

    private void download(final Context context, final ShareContent shareContent, final String url) {
        final IShareDownloadConfig downloadConfig = ShareConfig.getInstance().getDownloadConfig();
        final boolean video = url.equals(shareContent.getVideoUrl());
        final String savePath = downloadDir().getPath();
        final String fileName = "share_" + Integer.toHexString(url.hashCode()) + (video ? ".mp4" : ".png");
        final ShareEventCallback callback = shareContent.getEventCallBack();
        Activity activity = pageOf(context);
        IShareUIConfig uiConfig = ShareConfig.getInstance().getUIConfig();
        final IDownloadProgressDialog dialog = activity != null && uiConfig != null ? uiConfig.getDownloadProgressDialog(activity) : null;
        if (dialog != null) {
            dialog.setOnCancelListener(d -> downloadConfig.onCancelDownload(shareContent, fileName, savePath, url));
            dialog.show();
        }
        downloadConfig.onDownloadFile(shareContent, fileName, savePath, url, new DownloadCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onDownloadEvent(DownloadStatus.START, url, shareContent);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (dialog != null) {
                    dialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccessed() {
                dismiss(dialog);
                if (callback != null) {
                    callback.onDownloadEvent(DownloadStatus.SUCCESS, url, shareContent);
                }
                String path = new File(savePath, fileName).getPath();
                if (video) {
                    shareContent.setVideoUrl(path);
                } else {
                    shareContent.setImageUrl(path);
                }
                shareToChannel(context, shareContent);
            }

            @Override
            public void onFailed(Throwable e) {
                dismiss(dialog);
                if (callback != null) {
                    callback.onDownloadEvent(DownloadStatus.FAILED, url, shareContent);
                }
                ShareStatusReporter.sendShareStatus(10055, shareContent);
            }

            @Override
            public void onCanceled() {
                dismiss(dialog);
                if (callback != null) {
                    callback.onDownloadEvent(DownloadStatus.CANCELED, url, shareContent);
                }
                ShareStatusReporter.sendShareStatus(10001, shareContent);
            }
        });
    }

    /**
     * The page a share runs on: the given one, else the top page.
     */
    private static Activity pageOf(Context context) {
        return context instanceof Activity ? (Activity) context : ShareConfig.getInstance().getTopActivity();
    }

    private static void dismiss(IDownloadProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static File downloadDir() {
        Context context = ShareConfig.getInstance().getAppContext();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "share");
        dir.mkdirs();
        return dir;
    }

    /**
     * Asks the share backend for the panel's share info (titles, links, tokens by channel) off the
     * main thread; the answer comes back on the main thread.
     */
    public void getShareInfo(final String panelId, final String resourceId, final String shareToken,
            ShareContent shareContent, final JSONObject requestData, final ShareInfoCallback callback) {
        final IShareNetworkConfig network = ShareConfig.getInstance().getNetworkConfig();
        final Handler main = new Handler(Looper.getMainLooper());
        if (network == null) {
            main.post(callback::onFailed);
            return;
        }
        new Thread(() -> {
            List<ShareInfo> infos = null;
            try {
                String url = network.getHost() + "/share_strategy/v1/info/?panel_id=" + encode(panelId)
                        + "&resource_id=" + encode(resourceId) + "&share_token=" + encode(shareToken)
                        + "&aid=" + encode(ShareConfig.getInstance().getAppId())
                        + "&device_id=" + encode(ShareConfig.getInstance().getDeviceId())
                        + (requestData != null ? "&data=" + encode(requestData.toString()) : "");
                String body = network.executeGet(-1, url);
                if (body != null) {
                    infos = ShareInfo.parseList(new JSONObject(body));
                }
            } catch (Throwable e) {
                network.checkResponseException(e);
            }
            final List<ShareInfo> result = infos;
            main.post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed();
                }
            });
        }, "share-info").start();
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
