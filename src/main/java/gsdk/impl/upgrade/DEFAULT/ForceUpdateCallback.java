package gsdk.impl.upgrade.DEFAULT;

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;

/**
 * The upgrade service's listener of UpgradeChecker: a forced update, none, or an error.
 */
public interface ForceUpdateCallback extends UpgradeCheckCallback {
    void onForceUpdate(UpgradeCheckResponse.Data data);

    void onNoForceUpdate();

    void onForceUpdateError(int code, String msg, int errorCount);

    /**
     * The three check outcomes are routed to the force-update names, so an implementer writes only
     * the three abstract methods.
     */
    @Override
    default void onCheckSuccess(UpgradeCheckResponse.Data data) {
        onForceUpdate(data);
    }

    @Override
    default void onCheckNoUpdate() {
        onNoForceUpdate();
    }

    @Override
    default void onCheckError(int code, String msg, int errorCount) {
        onForceUpdateError(code, msg, errorCount);
    }
}
