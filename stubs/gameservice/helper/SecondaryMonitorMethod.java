package gameservice.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import gameservice.secondary.SecondarySceneService;

/**
 * Stand-in for the phone maker's helper that binds its secondary game scene service (a system
 * service, not rebuilt here) and keeps it while bound. The stand-in binds the scene service by its
 * action in this app's own package (where a host of this machine provides one).
 */
public class SecondaryMonitorMethod {
    public static final String ACTION = "gameservice.secondary.BIND";

    /** Receives the scene service's status reports. */
    public interface SecondaryConnection {
    }

    public Context context;
    public SecondarySceneService service;
    public Runnable onBoundListener;
    public SecondaryConnection connection;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = SecondarySceneService.Stub.asInterface(binder);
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
            Log.w("GameServiceHelper2", "bind failed: " + e.getMessage());
            return false;
        }
    }
}
