package com.bytedance.react.framework.core;

import com.facebook.react.bridge.JSExceptionHandler;

import java.util.HashMap;

/**
 * Catches the errors of one React instance (a bundle that fails to load or run). It remembers the
 * first one, so a page that attaches later still learns of it, and tells the attached page of
 * each one; the report carries the module's name and version.
 */
public class BRNExceptionHandler implements JSExceptionHandler {
    /**
     * Set only once: mException keeps the first error, and later errors are reported but not
     * stored.
     */
    public volatile boolean mHashHappend = false;
    public volatile Exception mException;
    private final HashMap<String, String> mInfo = new HashMap<>();
    private BRNExceptionLisener mListener;

    public BRNExceptionHandler(HashMap infoMap) {
        if (infoMap != null) {
            mInfo.putAll(infoMap);
        }
    }

    public void updateVersionCode(String version, String moduleName) {
        mInfo.put("moduleVersion", version);
        mInfo.put("moduleName", moduleName);
    }

    public void setBRNExceptionLisener(BRNExceptionLisener listener) {
        mListener = listener;
    }

    /**
     * Forgets the page: later errors are only remembered.
     */
    public void clearStatus() {
        mListener = null;
    }

    @Override
    public void handleException(Exception e) {
        if (!mHashHappend) {
            mException = e;
            mHashHappend = true;
        }
        // A copy of mInfo is sent, so a later updateVersionCode doesn't change a report already
        // posted.
        BRNManager.newInstance().postReactException(e, new HashMap<>(mInfo));
        // The listener is read once into a local, so a clearStatus between the check and the call
        // can't cause a null dereference.
        BRNExceptionLisener listener = mListener;
        if (listener != null) {
            listener.onExcepton(e);
        }
    }
}
