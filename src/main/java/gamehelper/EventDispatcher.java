/*
 * Receives game-booster events over Binder and forwards each one to the listeners registered for
 * its id. It posts one task per listener to the shared GameHelperHandler thread, so onEvent
 * returns without running any listener code.
 */
package gamehelper;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import com.xiaomi.joyose.IMiGameBoosterCallback;

import gamehelper.callback.ThermalLevelListener;
import gamehelper.callback.ThermalListener;

import java.util.ArrayList;

public final class EventDispatcher extends IMiGameBoosterCallback.Stub {

    public static EventDispatcher instance;

    public static final SparseArray<Class> listenerClasses = new SparseArray<Class>();

    static {
        listenerClasses.put(1, ThermalLevelListener.class);
    }

    // 锁对象
    public final Object lock = new Object();
    // 设置标志
    public boolean enabled = true;
    public Handler handler = GameHelperHandler.getInstance();
    public int mask = 0;

    public SparseArray<ArrayList<ThermalListener>> listeners = new SparseArray<ArrayList<ThermalListener>>();

    /**
     * 获取单例
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onEvent(int eventId, Bundle args) {
        // An event passes only if every bit of its id is set in mask. With mask 0, id 1 is
        // dropped. With mask 1, id 1 passes, but id 2 gives 0 and is dropped.
        if ((mask & eventId) != eventId) {
            return;
        }

        ArrayList<ThermalListener> value = listeners.get(eventId);

        if (value != null) {
            for (ThermalListener listener : value) {
                handler.post(new GameHelperHandler.ThermalTask(eventId, listener, args));
            }
        }
    }

    @Override
    public Bundle onEventSync(int eventId, Bundle args) {
        // Synchronous events are not handled and always get a null Bundle.
        return null;
    }
}
