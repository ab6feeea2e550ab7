package gameservice.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import gameservice.primary.PrimarySceneService;

/**
 * Stand-in for the phone maker's helper that binds its primary game scene service (a system
 * service, not rebuilt here) and keeps it while bound. The stand-in binds the scene service by its
 * action in this app's own package (where a host of this machine provides one).
 */
public class CrossProcessMonitorMethod {
    public static final String ACTION = "gameservice.primary.BIND";

    /** Receives the scene service's status reports. */
    public interface PrimaryConnection {
    }

    public Context context;
    public PrimarySceneService service;
    public Runnable onBoundListener;
    public PrimaryConnection connection;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = PrimarySceneService.Stub.asInterface(binder);
            Runnable listener = onBoundListener;
            if (listener != null) {
                listener.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /** False when no service answers the bind. */
    public boolean bind(Context context) {
        this.context = context;
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        try {
            return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.w("GameServiceHelper", "bind failed: " + e.getMessage());
            return false;
        }
    }
}
