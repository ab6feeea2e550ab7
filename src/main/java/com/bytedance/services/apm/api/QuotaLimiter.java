/*
 * Decides, per report path, whether uploads are held back after a "drop data" verdict or repeated
 * failures. handleQuotaStatus and onResponse push blockedUntil forward along two backoff ladders.
 * shouldDrop answers from that window, or asks the quota status endpoint once the window has
 * passed. Endpoint and aid settings are static and shared by all paths, while drop and backoff
 * state is per instance and guarded by its monitor.
 */
package com.bytedance.services.apm.api;

import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class QuotaLimiter {
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    private static final String HTTPS_SCHEME = "https://";
    private static final String QUOTA_STATUS_PATH = "/monitor/collect/quota_status";

    private static String overrideUrl;
    private static String primaryUrl;
    private static long aid;
    private static long fallbackAid;
    private static final ConcurrentHashMap<String, QuotaLimiter> instances =
            new ConcurrentHashMap<>();

    /**
     * Keeps one instance per path. Creation is rechecked under the class lock, so concurrent first
     * calls share one object. A null path fails because ConcurrentHashMap rejects null keys.
     */
    public static QuotaLimiter getInstance(String path) {
        if (instances.get(path) == null) {
            synchronized (QuotaLimiter.class) {
                if (instances.get(path) == null) {
                    QuotaLimiter limiter = new QuotaLimiter(path);
                    instances.put(path, limiter);
                }
            }
        }

        return instances.get(path);
    }

    public static void setOverrideUrl(String overrideUrl) {
        // Takes only a host, which is wrapped in the https scheme and the quota status path; when
        // set, the override wins over the primary URL.
        QuotaLimiter.overrideUrl = HTTPS_SCHEME + overrideUrl + QUOTA_STATUS_PATH;
    }

    public static void setPrimaryUrl(String primaryUrl) {
        QuotaLimiter.primaryUrl = HTTPS_SCHEME + primaryUrl + QUOTA_STATUS_PATH;
    }

    public static void setAid(long aid) {
        QuotaLimiter.aid = aid;
    }

    public static void setFallbackAid(long fallbackAid) {
        QuotaLimiter.fallbackAid = fallbackAid;
    }

    private static final String DROP_DATA_MESSAGE = "drop data";
    private static final String LONG_ESCAPE_STATUS = "long escape";

    private final String path;

    /**
     * Set only by a "drop data" verdict and cleared only by reset, so response failures alone
     * never make shouldDrop return true.
     */
    private boolean dropped;
    private boolean hasFailed;
    private int dropLevel;
    private int backoffLevel;
    private long blockedUntil;

    private static final int MAX_BACKOFF_LEVEL = 5;
    private static final int MAX_DROP_LEVEL = 6;

    private QuotaLimiter(String path) {
        this.path = path;
    }

    /**
     * 根据接口返回的quota_status标签调整状态
     */
    public synchronized boolean handleQuotaStatus(String quotaStatus) {
        if (DROP_DATA_MESSAGE.equals(quotaStatus)) {
            dropped = true;
            applyDropBackoff();
            return true;
        }
        // Any other status, null included, clears both ladders and the block window.
        reset();
        return false;
    }

    /**
     * 根据接口返回值调整状态
     *
     * @return 是否可以重试
     */
    public synchronized boolean onResponse(HttpResponse response) {
        // A null response or a status of zero or below counts as a network error. The first one
        // only marks the failure, and each later one climbs the exponential ladder: 2^1 × 15 s =
        // 30 s, capped at 2^5 × 15 s = 8 minutes.
        if (response == null || response.getStatusCode() <= 0) { //网络异常
            if (hasFailed) {
                applyExponentialBackoff();
            }
            hasFailed = true;
            return true;
        }

        // Codes 500 to 600 inclusive follow the same rule, free the first time, but use the slower
        // drop ladder.
        if (500 <= response.getStatusCode() && response.getStatusCode() <= 600) {
            if (hasFailed) {
                applyDropBackoff();
            }
            hasFailed = true;
            return true;
        }

        // Other non-200 codes mark a failure without backoff and are not retried. A 200 leaves
        // hasFailed set, since only reset clears it.
        if (response.getStatusCode() != 200) {
            hasFailed = true;
        }
        return false;
    }

    public synchronized void blockFor(long seconds) {
        // Only ever lengthens the window; it never shortens one already set.
        blockedUntil = Math.max(blockedUntil, System.currentTimeMillis() + seconds * 1000L);
    }

    public synchronized boolean shouldDrop() {
        if (!dropped) {
            return false;
        }

        if (isBlocked()) {
            return true;
        }

        // Reached only after the window has passed. The POST runs while this instance's monitor is
        // held.
        return queryQuotaStatus();
    }

    public boolean isBlocked() {
        return System.currentTimeMillis() <= blockedUntil;
    }

    private boolean queryQuotaStatus() {
        String url = TextUtils.isEmpty(overrideUrl) ? primaryUrl : overrideUrl;
        // An aid of zero or below falls back to fallbackAid. With no URL or a zero aid there is
        // nothing to ask, so nothing is dropped.
        long targetAid = aid > 0 ? aid : fallbackAid;
        if (TextUtils.isEmpty(url) || targetAid == 0) {
            return false;
        }
        IHttpService httpService = ServiceManager.getService(IHttpService.class);
        if (httpService == null) {
            return false;
        }
        JSONObject json = new JSONObject();
        try {
            json.putOpt("aid", targetAid);
            json.put("os", "Android");
            json.put("path", this.path);

            HttpResponse resp =
                    httpService.doPost(url, json.toString().getBytes(), null);
            if (resp != null & resp.getResponseBytes() != null) {
                JSONObject data = new JSONObject(new String(resp.getResponseBytes()));
                String status = data.optString("quota_status");
                if (TextUtils.isEmpty(status)) {
                    reset();
                    return false;
                } else if (TextUtils.equals(status, LONG_ESCAPE_STATUS)) {
                    // Clears the drop flag, then restarts the ladder at level 1. isBlocked stays
                    // true for 5 minutes, while shouldDrop returns false.
                    reset();
                    applyDropBackoff();
                    return false;
                }
                applyDropBackoff();
                return true;
            }
        } catch (Exception ignored) {
        }
        // A failed request or an unreadable body answers false and leaves the state unchanged.
        return false;
    }

    private void applyDropBackoff() {
        if (dropLevel < MAX_DROP_LEVEL) {
            dropLevel += 1;
        }
        // Each level adds 5 minutes, so level 1 blocks 5 minutes and the capped level 6 blocks 30.
        // Math.max keeps any longer window.
        blockedUntil =
                Math.max(System.currentTimeMillis() + dropLevel * 5 * MILLIS_PER_MINUTE, blockedUntil);
    }

    private void applyExponentialBackoff() {
        if (backoffLevel < MAX_BACKOFF_LEVEL) {
            backoffLevel += 1;
        }

        blockedUntil =
                Math.max(
                        System.currentTimeMillis() + (int) Math.pow(2.0, backoffLevel) * 15 * MILLIS_PER_SECOND,
                        blockedUntil);
    }

    private void reset() {
        dropped = false;
        hasFailed = false;
        dropLevel = 0;
        backoffLevel = 0;
        blockedUntil = 0;
    }
}
