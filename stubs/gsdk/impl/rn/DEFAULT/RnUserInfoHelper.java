package gsdk.impl.rn.DEFAULT;

import com.bytedance.ttgame.module.rn.RNEngineBridgeDiff;

/**
 * Stand-in for the pages module's user info helper: asks the RN engine's account bridge.
 */
public class RnUserInfoHelper {
    public static String getSecretUid() {
        return RNEngineBridgeDiff.getAwemeSecPlatformUid();
    }

    public static int getServerRegion() {
        return RNEngineBridgeDiff.getServerRegion();
    }
}
