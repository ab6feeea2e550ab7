package app.hades.downloader;

import com.bytedance.hades.downloader.impl.DownloaderImpl;

import org.json.JSONObject;

/**
 * Hands the downloader's Java-side events to the host's depend.
 */
public class DownloadEventReporter {

    /**
     * Dropped while the downloader is not initialized.
     */
    public static void reportEvent(String type, JSONObject event) {
        if (!DownloaderImpl.isInitialized()) {
            return;
        }
        // Whatever the host's depend throws is printed, so a report never breaks the code that
        // raised the event.
        try {
            DownloaderImpl.getInstance().depend.reportEvent(type, event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
