package app.selvilio.oppo;

import android.content.Context;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.belnebex.BelneBexController;
import app.selvilio.vendor.GameHelper2;
import app.turbo.BaseSelviLio;
import app.turbo.CallbackDispatcher;

/**
 * Oppo, OnePlus and realme backend over the vendor boost client. It is usable only when the
 * client's unit reaches the vendor's game service; otherwise the default fallback takes over.
 * The vendor's scene and setting calls are not part of this build, so they send nothing.
 */
public class OppoSelviLioAdapter extends BaseSelviLio {
    public BelneBexController controller = null;
    public boolean supported = false;

    @Override
    public void init(Context context, SelviLioCallback callback) {
        controller = GameHelper2.getOplusApiInstance(context);
        supported = controller.unit.servicePackage() != null;
        Log.d("selvilio", "oppo init result " + supported);
        if (supported) {
            registerCallback(callback);
            CallbackDispatcher.Holder.INSTANCE.onSuccess(true);
        } else {
            DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
        }
    }

    @Override
    public BrandEnum getImplEnum() {
        return BrandEnum.Oppo;
    }

    @Override
    public String getVersion() {
        return "0.00";
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public void startGame() {
    }

    @Override
    public void endGame() {
    }

    @Override
    public void startScene(int sceneID) {
    }

    @Override
    public void setTargetFPS(int fps) {
    }

    @Override
    public void setQualityLevel(int level) {
    }

    @Override
    public void setResolutionLevel(int level) {
    }

    @Override
    public void setNetworkLatency(int ping) {
    }

    @Override
    public void setNumberOfPlayersOnScreen(int n) {
    }

    @Override
    public void setCoreThreadID(int threadId) {
    }

    @Override
    public void setCoreThreadID(int threadId, int renderThreadId) {
    }

    @Override
    public void setNonCoreThreadId(int threadId) {
    }

    @Override
    public void getSystemStatus() {
    }

    @Override
    public void updateBespokeStatus(String status) {
    }
}
