/*
 * Performs file downloads for the share module through the Downloader library, using the
 * application context from the main internal service. onDownloadFile starts a download and reduces
 * the downloader's detailed lifecycle to the smaller set of OnTTDownloadListener events.
 * onCancelDownload finds a download by the URL and save path it was started with and cancels it,
 * so callers must pass the same values to both methods.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class ShareDownloadConfigImpl implements ITTShareDownloadConfig {

    @Override
    public void onDownloadFile(String fileName, String savePath, String downloadUrl, OnTTDownloadListener downloadListener) {
        // Each builder call configures the request, and nothing starts until download() at the end
        // of the chain.
        Downloader.with(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .url(downloadUrl)
                .name(fileName)
                .savePath(savePath)
                .retryCount(5)                              // 下载失败的重试次数
                .needSDKMonitor(true)                       // 是否需要 SDK Monitor 记录下载事件
                .monitorScene("TTShare")                    // 设置埋点场景
                .mainThreadListener(new IDownloadListener() {
                    // The prepare, first-start, retry, retry-delay and first-success stages have
                    // no GSDK counterpart and are dropped.
                    @Override
                    public void onPrepare(DownloadInfo info) {
                    }

                    @Override
                    public void onFirstStart(DownloadInfo info) {
                    }

                    @Override
                    public void onStart(DownloadInfo info) {
                        if (downloadListener != null)
                            downloadListener.onStart();
                    }

                    @Override
                    public void onProgress(DownloadInfo info) {
                        // Integer division truncates, so 3,000,000 of 12,000,000 bytes gives 25
                        // and 999 of 1000 gives 99; a total of 0 or less reports 0 instead of
                        // dividing by zero.
                        int curBytes = info.getTotalBytes() > 0 ? (int) (info.getCurBytes() * 100 / info.getTotalBytes()) : 0;
                        if (downloadListener != null)
                            downloadListener.onProgress(curBytes);
                    }

                    @Override
                    public void onRetry(DownloadInfo info, BaseException e) {
                    }

                    @Override
                    public void onRetryDelay(DownloadInfo info, BaseException e) {
                    }

                    @Override
                    public void onPause(DownloadInfo info) {
                        if (downloadListener != null)
                            downloadListener.onStart();
                    }

                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        if (downloadListener != null)
                            downloadListener.onSuccessed();
                    }

                    @Override
                    public void onFirstSuccess(DownloadInfo info) {
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        if (downloadListener != null)
                            downloadListener.onFailed(e);
                    }

                    @Override
                    public void onCanceled(DownloadInfo info) {
                        if (downloadListener != null)
                            downloadListener.onCanceled();
                    }
                })
                .download();
    }

    @Override
    public void onCancelDownload(String fileName, String savePath, String downloadUrl) {
        // The id is found from the URL and save path alone, so fileName plays no part in
        // cancelling.
        int downloadId = Downloader.getInstance(
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
        ).getDownloadId(downloadUrl, savePath);
        Downloader.getInstance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
        ).cancel(downloadId);
    }
}
