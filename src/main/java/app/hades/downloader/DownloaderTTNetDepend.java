package app.hades.downloader;

import android.content.Context;

import com.bytedance.hades.downloader.api.DownloaderDepend;
import com.bytedance.ttnet.ITTNetDepend;

/**
 * The network library's depend when the downloader starts it itself (test mode, without the SDK).
 */
public class DownloaderTTNetDepend implements ITTNetDepend {
    /**
     * The same context passed in is handed back on every getContext call.
     */
    private final Context context;

    public DownloaderTTNetDepend(Context context, DownloaderDepend depend) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
