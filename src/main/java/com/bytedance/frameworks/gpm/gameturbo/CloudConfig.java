/*
 * Holds one process-wide JSON configuration loaded through a pluggable IConfigRequest. Setting the
 * request implementation triggers a single fetch on a new background thread, and getData returns
 * null until that fetch stores a result.
 */
package com.bytedance.frameworks.gpm.gameturbo;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CloudConfig {

    private static volatile CloudConfig instance;

    private IConfigRequest request = null;

    private volatile JSONObject data = null;

    /**
     * Set only when a request object exists, so request() before setRequestImpl does nothing; once
     * set it stays true, so a failed fetch is never retried.
     */
    private final AtomicBoolean requested = new AtomicBoolean(false);

    public static CloudConfig getInstance() {
        if (instance == null) {
            synchronized (CloudConfig.class) {
                if (instance == null) {
                    instance = new CloudConfig();
                }
            }
        }
        return instance;
    }

    private CloudConfig() {
    }

    public JSONObject getData() {
        if (data != null) {
            return data;
        }
        return null;
    }

    public void request() {
        if (request != null && requested.compareAndSet(false, true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        data = request.fetch();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void setRequestImpl(IConfigRequest request) {
        this.request = request;
        getInstance().request();
    }
}
