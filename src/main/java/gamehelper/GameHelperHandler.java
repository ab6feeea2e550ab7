/*
 * Runs thermal callbacks on one background thread. A single handler is bound to a HandlerThread
 * started in the static block, and it receives ThermalTask runnables posted by EventDispatcher.
 */
package gamehelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import gamehelper.callback.ThermalLevelListener;
import gamehelper.callback.ThermalListener;

public final class GameHelperHandler extends Handler {

    public static HandlerThread thread = new HandlerThread("GameHelperThread");
    public static GameHelperHandler instance;

    static {
        // Starting the thread here ensures getLooper returns a looper when the constructor needs
        // it.
        thread.start();
    }

    /**
     * 初始化方法
     */
    public GameHelperHandler() {
        super(thread.getLooper());
    }

    /**
     * 单例
     */
    public static GameHelperHandler getInstance() {
        if (instance == null) {
            synchronized (GameHelperHandler.class) {
                if (instance == null) {
                    instance = new GameHelperHandler();
                }
            }
        }
        return instance;
    }

    public final static class ThermalTask implements Runnable {

        public int level;
        public ThermalListener listener;
        public Bundle bundle;

        public ThermalTask(int level, ThermalListener listener, Bundle bundle) {
            this.level = level;
            this.listener = listener;
            this.bundle = bundle;
        }

        @Override
        public void run() {
            // level carries the event id, not a thermal level. Only id 1 is handled, and the
            // actual level comes from the bundle, where getInt returns 0 if the key is absent.
            if (level == 1) {
                int thermalLevel = bundle.getInt("thermal_level");
                if (listener instanceof ThermalLevelListener) {
                    ((ThermalLevelListener) listener).onThermalLevel(thermalLevel);
                }
            }
        }
    }
}
