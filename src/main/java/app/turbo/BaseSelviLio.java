/*
 * Base for ISelviLio implementations. Callbacks registered here join the shared CallbackDispatcher
 * list. Subclasses set quality, resolution and frame rate, and core binding goes to
 * DefaultGameTurboInstance.
 */
package app.turbo;

import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.ISelviLio;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

public abstract class BaseSelviLio implements ISelviLio {

    @Override
    public void registerCallback(SelviLioCallback callback) {
        CallbackDispatcher instance = CallbackDispatcher.Holder.instance;
        // Locks the same list that CallbackDispatcher locks, so an add never overlaps a snapshot
        // copy. Null callbacks are skipped.
        synchronized (instance.callbacks) {
            if (callback != null) {
                instance.callbacks.add(callback);
            }
        }
    }

    @Override
    public abstract void setQualityLevel(int level);

    @Override
    public abstract void setResolutionLevel(int level);

    @Override
    public abstract void setTargetFPS(int fps);

    @Override
    public int setBindCoreOperation(int type, int threadId) {
        // Returns the static call's result without changing it.
        return DefaultGameTurboInstance.SetBindCoreOperation(type, threadId);
    }
}
