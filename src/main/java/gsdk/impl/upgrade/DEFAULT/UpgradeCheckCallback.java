package gsdk.impl.upgrade.DEFAULT;

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;

/**
 * Outcome of the forced-update check (UpgradeManager.requestForceUpdate): an update, none, or an
 * error with its retry count. The request's answers map onto these three.
 */
public interface UpgradeCheckCallback {
    void onCheckSuccess(UpgradeCheckResponse.Data data);

    void onCheckNoUpdate();

    void onCheckError(int code, String msg, int errorCount);

    /**
     * The request-side names all funnel into the three check methods, so implementing those is
     * enough.
     */
    default void onUpdateAvailable(UpgradeCheckResponse.Data data) {
        onCheckSuccess(data);
    }

    default void onNoUpdate() {
        onCheckNoUpdate();
    }

    /**
     * A plain error is delivered with count 0.
     */
    default void onError(int code, String msg) {
        onCheckError(code, msg, 0);
    }

    /**
     * count is the retry count, passed on unchanged.
     */
    default void onErrorWithRetry(int code, String msg, int count) {
        onCheckError(code, msg, count);
    }
}
