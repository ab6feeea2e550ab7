package app.hades.downloader;

import com.bytedance.hades.downloader.api.DownloaderDepend;

/**
 * Gives the Cronet kernel the host's ids when the downloader starts the network library itself
 * (test mode, without the SDK).
 */
public class DownloaderCronetAdapter {

    /**
     * volatile, so a thread reading it sees the adapter as soon as another thread has set it.
     */
    public static volatile DownloaderCronetAdapter instance;

    public final DownloaderDepend depend;

    public DownloaderCronetAdapter(DownloaderDepend depend) {
        this.depend = depend;
    }
}
