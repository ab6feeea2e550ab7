package app.hades.downloader;

import android.content.Context;

import com.bytedance.hades.downloader.api.data.ServerRegion;
import com.bytedance.hades.downloader.impl.DownloaderImpl;
import com.zalretra.httpdns.IHttpDnsDepend;

/**
 * The downloader's data for HttpDns, read from its depend.
 */
public class HttpDnsDependImpl implements IHttpDnsDepend {
    private final Context context;

    public HttpDnsDependImpl(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public String getAppId2() {
        // Each call reads the current depend through the downloader singleton rather than a value
        // taken at construction.
        return DownloaderImpl.getInstance().depend.getAppId();
    }

    @Override
    public String getDeviceId() {
        return DownloaderImpl.getInstance().depend.getDeviceId();
    }

    @Override
    public boolean isDebugEnabled() {
        // Debug output stays off whatever the host's build.
        return false;
    }

    @Override
    public long getTimeoutMillis() {
        return 10000L;
    }

    /**
     * None: the system's servers.
     */
    @Override
    public String[] getDnsServers() {
        return new String[0];
    }

    @Override
    public String getRegion() {
        switch (DownloaderImpl.getInstance().depend.getServerRegion()) {
            case ServerRegion.CN:
                return "cn";
            case ServerRegion.SG:
                return "sg";
            case ServerRegion.US:
                return "us";
            default:
                // Any region other than CN, SG and US, including ones added later, maps to "va".
                return "va";
        }
    }
}
