/*
 * Forwards each GSDK download event (start, progress, success, failure with its throwable, and
 * cancel) one-to-one to a wrapped UG DownloadCallback. It can be passed wherever an
 * OnTTDownloadListener is expected, such as ShareDownloadConfigImpl.onDownloadFile. A null
 * delegate drops every event.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;

public class DownloadListenerAdapter implements OnTTDownloadListener {

    private com.bytedance.ug.sdk.share.api.callback.DownloadCallback delegate;

    public DownloadListenerAdapter(com.bytedance.ug.sdk.share.api.callback.DownloadCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart() {
        if (delegate != null)
            delegate.onStart();
    }

    @Override
    public void onProgress(int progress) {
        // Progress passes through as given; ShareDownloadConfigImpl reports it as a whole
        // percentage from 0 to 100.
        if (delegate != null)
            delegate.onProgress(progress);
    }

    @Override
    public void onSuccessed() {
        if (delegate != null)
            delegate.onSuccessed();
    }

    @Override
    public void onFailed(Throwable e) {
        if (delegate != null)
            delegate.onFailed(e);
    }

    @Override
    public void onCanceled() {
        if (delegate != null)
            delegate.onCanceled();
    }
}
