package gsdk.impl.rn.DEFAULT;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

/**
 * Stand-in for the pages module's holder of the current activity: asks the SDK's lifecycle
 * service.
 */
public class ActivityHolder {
    public static Activity getActivity() {
        ILifecycleService service = ModuleManager.INSTANCE.getService(ILifecycleService.class);
        if (service == null || service.getTopActivity() == null) {
            return null;
        }
        return service.getTopActivity().get();
    }
}
