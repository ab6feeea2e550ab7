/*
 * Keeps one process-wide map from an API name to its listener and turns a dispatch into a
 * UnityMessage delivered to the matching listener. Registering the same name again replaces the
 * earlier listener, and unregisterListener removes it. The instance is created lazily on the first
 * getInstance call.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.text.TextUtils;

import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

import java.util.HashMap;

public class DynamicListenerRegistry {
    private static DynamicListenerRegistry instance = null;
    private HashMap<String, IDynamicListener> listeners = new HashMap<String, IDynamicListener>();

    private DynamicListenerRegistry() {
    }

    public static DynamicListenerRegistry getInstance() {
        if (instance == null) {
            instance = new DynamicListenerRegistry();
        }
        return instance;
    }

    public void registerListener(String api, IDynamicListener listener) {
        // Empty names and null listeners are ignored, so the map never holds a null listener added
        // here.
        if (!TextUtils.isEmpty(api) && listener != null) {
            listeners.put(api, listener);
        }
    }

    /**
     * Returns true only when a listener is registered for api and has been called; the listener
     * runs synchronously on the caller's thread. Unknown names return false.
     */
    public boolean dispatchMessage(String api, String action, HashMap params, String message) {
        if (listeners.containsKey(api)) {
            IDynamicListener listener = listeners.get(api);
            if (listener != null) {
                UnityMessage umessage = new UnityMessage();
                umessage.setAction(action);
                umessage.setParams(params);
                umessage.setMessage(message);
                listener.onMessage(umessage);
                return true;
            }
        }
        return false;
    }

    public void unregisterListener(String api) {
        // Removing a name that is not registered changes nothing.
        listeners.remove(api);
    }
}
