// Stand-in for the vendor framework's render-accelerating system service (android.os.renderacc).
// No such service runs here: getSystemService("render_accelerating") gives null, so callers take
// their "service not found" path. The members are those RenderAMClient calls; they report a
// device with no capability.
package android.os.renderacc;

import android.os.SharedMemory;

import java.util.concurrent.Executor;

public class RenderAcceleratingManager {
    public void addStateListener(Executor executor, RenderAcceleratingStateListener listener) {
    }

    public void removeStateListener(RenderAcceleratingStateListener listener) {
    }

    public int getDeviceCapability() {
        return 0;
    }

    public int isSupportGameFrc() {
        return 0;
    }

    public String getDeviceCommand(String query) {
        return null;
    }

    public void setDeviceCommand(String command) {
    }

    public int getDeviceWorkMode() {
        return -1;
    }

    public int turnOnGameFrc(int frcMode, int gameFps) {
        return -1;
    }

    public int turnOffGameFrc() {
        return -1;
    }

    public void setDeviceBuffer(String config, SharedMemory buffer) {
    }

    public int isSupportSuperResolution() {
        return 0;
    }

    public int turnOnSuperResolution() {
        return -1;
    }

    public int turnOffSuperResolution() {
        return -1;
    }
}
