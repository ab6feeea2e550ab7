/*
 * Chooses the HTTP call factory: Cronet when every availability check passes, otherwise an OkHttp
 * client. isCronetUsable applies its checks in order, and most failing checks record a numbered
 * fallback reason on OkHttp3Client. The Cronet factory falls back to OkHttp for any call that
 * throws. After repeated non-URL failures it sets the static cronetFailed flag, which keeps
 * isCronetUsable false unless setCronetForced(true) was called.
 */
package com.bytedance.ttnet;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.SsCallFactory;
import com.bytedance.frameworks.baselib.network.http.cronet.CronetFallbackConfig;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetClient;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.OkHttp3Client;
import com.bytedance.frameworks.baselib.network.http.util.NetworkUtils;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.SsCall;
import com.bytedance.ttnet.tnc.TncManager;
import com.bytedance.ttnet.utils.ThrowableUtils;

import java.net.MalformedURLException;

public class NetworkSelector {

    // 全局开关
    public interface CronetAvailabilityChecker {
        boolean isEnabled();
    }
    /**
     * Null until setChecker is called, and while null isCronetUsable returns false.
     */
    private static volatile CronetAvailabilityChecker cronetChecker;
    static boolean cronetFailed;
    /**
     * Holds the stack trace of the failure that set cronetFailed, cut to at most 256 characters;
     * null until then.
     */
    static String cronetError;
    static volatile boolean cronetForced;

    public static void setChecker(CronetAvailabilityChecker checker) {
        cronetChecker = checker;
    }

    public static void setCronetForced(boolean forced) {
        cronetForced = forced;
    }

    public static String getCronetError() {
        return cronetError;
    }

    public static boolean isCronetUsable() {
        if (cronetChecker == null) {
            OkHttp3Client.setCronetFallbackReason(9);
            return false;
        }
        // A disabled checker returns false without setting a fallback reason, unlike the other
        // failed checks here.
        if (!cronetChecker.isEnabled()) {
            return false;
        }
        if (!TTNetInit.getTTNetDepend().isCronetPluginInstalled()) {
            OkHttp3Client.setCronetFallbackReason(6);
            return false;
        }
        // Cronet 多次失败后，除非被强制开启，否则回退到 OkHttp
        if (cronetFailed && !cronetForced) {
            OkHttp3Client.setCronetFallbackReason(7);
            OkHttp3Client.setCronetFallbackMessage(cronetError);
            return false;
        }
        return true;
    }

    /**
     * Builds the OkHttp client for the dependency's context, attaching the TNC manager only when
     * TNC is enabled for that context.
     */
    private static class DefaultProvider {
        public SsCallFactory create() {
            Context ctx = TTNetInit.getTTNetDepend().getContext();
            OkHttp3Client client = OkHttp3Client.getInstance(ctx);
            if (NetworkUtils.isTncEnabled(ctx)) {
                client.setTncManager(TncManager.getInstance());
            }
            return client;
        }
    }

    /**
     * Overrides create() to wrap the Cronet client in the process-wide CronetFactory instead of
     * building an OkHttp client.
     */
    private static class CronetProvider extends DefaultProvider {
        @Override
        public SsCallFactory create() {
            return CronetFactory.getInstance(CronetClient.getInstance(TTNetInit.getTTNetDepend().getContext()));
        }
    }

    private static class CronetFactory implements SsCallFactory {
        private static final int MAX_FAILURES = 3;
        private static volatile CronetFactory instance;

        private CronetClient cronetApi;
        private volatile int failureCount;

        /**
         * Double-checked lazy singleton: the client passed on the first call is kept, and the
         * argument on later calls is ignored.
         */
        public static CronetFactory getInstance(CronetClient api) {
            if (instance == null) {
                synchronized (CronetFactory.class) {
                    if (instance == null) {
                        instance = new CronetFactory(api);
                    }
                }
            }
            return instance;
        }

        private CronetFactory(CronetClient api) {
            this.cronetApi = api;
        }

        // 非 URL 格式错误的失败超过阈值后，标记 Cronet 不可用并记录错误信息
        private void recordFailure(Throwable throwable) {
            // URL format errors, thrown directly or named in a message, are not counted against
            // Cronet.
            if (throwable instanceof MalformedURLException) {
                return;
            }
            if (throwable.getMessage() != null &&
                    throwable.getMessage().contains("MalformedURLException")) {
                return;
            }
            if (CronetFallbackConfig.getInstance().isFallbackEnabled()) {
                // Pre-increment makes the fourth counted failure the first to exceed MAX_FAILURES
                // of 3, so counts 1 to 3 only accumulate. Nothing is counted while fallback is
                // disabled in CronetFallbackConfig.
                if (++failureCount > MAX_FAILURES) {
                    cronetFailed = true;
                    cronetError = ThrowableUtils.getStackTraceString(throwable);
                    if (cronetError.length() > 256) {
                        cronetError = cronetError.substring(0, 256);
                    }
                }
            }
        }

        @Override
        public SsCall newSsCall(Request request) {
            try {
                return cronetApi.newSsCall(request);
            } catch (Throwable t) {
                recordFailure(t);
                TTNetInit.notifyColdStartFinish();
                return defaultProvider.create().newSsCall(request);
            }
        }
    }

    static final DefaultProvider defaultProvider = new DefaultProvider();
    static final CronetProvider cronetProvider = new CronetProvider();

    /**
     * Re-evaluated on every call, so a changed checker or a newly set cronetFailed flag takes
     * effect for the next factory request.
     */
    public static SsCallFactory getFactory(String monitorType) {
        return isCronetUsable() ? cronetProvider.create() : defaultProvider.create();
    }
}
