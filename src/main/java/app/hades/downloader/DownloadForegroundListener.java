package app.hades.downloader;

import com.bytedance.hades.downloader.impl.DownloaderImpl;
import com.bytedance.hades.downloader.impl.util.AppStatusManager;

/**
 * Passes foreground (1) and background (0) changes of the app to the downloader.
 */
public class DownloadForegroundListener implements AppStatusManager.AppStatusChangeListener {
    private final DownloaderImpl downloader;

    public DownloadForegroundListener(DownloaderImpl downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onAppForeground() {
        // 1 is the foreground code. The downloader given at construction is passed to the static
        // helper, not looked up.
        DownloaderImpl.forwardAppStatusChange(downloader, 1);
    }

    @Override
    public void onAppBackground() {
        // 0 is the background code.
        DownloaderImpl.forwardAppStatusChange(downloader, 0);
    }
}
