/*
 * Bridges the share library's download hooks to a game-side download configuration, translating
 * the library callback into the game-side listener type.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;

public class ShareDownloadConfigWrapper implements com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig {

    private ITTShareDownloadConfig downloadConfig;
    public ShareDownloadConfigWrapper(ITTShareDownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    @Override
    public void onDownloadFile(com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent, String url, String uri,
            String packageName, com.bytedance.ug.sdk.share.api.callback.DownloadCallback callback) {
        // The share content is not passed on, and the library callback is wrapped in
        // DownloadListenerAdapter. Without a delegate nothing happens and the callback is never
        // invoked.
        if (downloadConfig != null)
            downloadConfig.onDownloadFile(url, uri, packageName, new DownloadListenerAdapter(callback));
    }

    @Override
    public void onCancelDownload(com.bytedance.ug.sdk.share.api.entity.ShareContent shareContent, String url, String uri,
            String packageName) {
        if (downloadConfig != null)
            downloadConfig.onCancelDownload(url, uri, packageName);
    }
}
