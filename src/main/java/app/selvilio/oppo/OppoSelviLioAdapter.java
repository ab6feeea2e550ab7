package app.selvilio.oppo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.belnebex.BelneBexController;
import app.selvilio.vendor.GameHelper2;
import app.turbo.BaseSelviLio;
import app.turbo.CallbackDispatcher;
import belnebex.aidl.BelneBexService;
import gamesdk.client.hyperboost.core.BoostResultListener;
import gamesdk.client.hyperboost.core.HyperBoostClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Oppo, OnePlus and realme backend over the vendor boost client. It is usable only when the
 * client's unit reaches the vendor's game service and the service binds; otherwise the default
 * fallback takes over. Each call goes to the service as a one-key JSON text (the game info keys of
 * the other vendors: 4 scene, 7 fps, 8 quality, 9 resolution ...); results come back through the
 * client's notifier.
 */
public class OppoSelviLioAdapter extends BaseSelviLio {
    /**
     * init sends this action with an explicit package, so only the service of that package
     * matches.
     */
    public static final String SERVICE_ACTION = "com.coloros.gamespace.gamesdk.IBelneBexService";

    public BelneBexController controller = null;
    public boolean supported = false;
    public Context context = null;
    /**
     * volatile because onServiceDisconnected writes it without taking the adapter's lock.
     */
    public volatile BelneBexService service = null;
    /**
     * The calls made while the service is being bound, sent in order once it is (as Vivo's sends
     * wait behind its connect); null when no binding is under way.
     */
    public List<String> pending = null;
    /** Held here: the client keeps its listener only weakly. */
    public final BoostResultListener resultListener = info -> Log.d("selvilio", "oppo boost result " + info);
    public final HyperBoostClient client = new HyperBoostClient(resultListener);
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Same monitor as updateBespokeStatus and endGame, so no call can land between setting
            // service and draining pending.
            synchronized (OppoSelviLioAdapter.this) {
                // Set before the queue is drained. Otherwise the replayed calls would be queued
                // again into the list being iterated.
                service = new BelneBexService.BelneBexServiceStub.BelneBexServiceProxy(binder);
                try {
                    service.registerNotifier(new HyperBoostClient.Notifier(client));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // pending is null when endGame ran first, and then nothing is replayed.
                for (String status : pending == null ? List.<String>of() : pending) {
                    updateBespokeStatus(status);
                }
                // Later calls go straight to the service. After a disconnect they are dropped,
                // since nothing queues them anymore.
                pending = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    public void init(Context context, SelviLioCallback callback) {
        this.context = context;
        controller = GameHelper2.getOplusApiInstance(context);
        String servicePackage = controller.unit.servicePackage();
        // bindService is tried only when a package was found. A false result leaves the adapter
        // unsupported and hands over to the fallback.
        supported = servicePackage != null && context.bindService(
                new Intent(SERVICE_ACTION).setPackage(servicePackage), connection, Context.BIND_AUTO_CREATE);
        Log.d("selvilio", "oppo init result " + supported);
        if (supported) {
            // Queueing starts only here. Calls made before a successful bind are dropped.
            pending = new ArrayList<>();
            registerCallback(callback);
            // Success is reported as soon as binding starts, before the service has connected.
            CallbackDispatcher.Holder.INSTANCE.onSuccess(true);
        } else {
            // The fallback gets the callback instead. This adapter registers none.
            DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
        }
    }

    private void send(String key, int value) {
        try {
            // setTargetFPS(60) sends {"7":60}. JSON and service errors are printed, never thrown.
            updateBespokeStatus(new JSONObject().put(key, value).toString());
        } catch (Throwable t) {
            t.printStackTrace();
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
        // Same message as startScene(0).
        send("4", 0);
    }

    /** The notifier is unregistered and the service unbound; later calls send nothing. */
    @Override
    public synchronized void endGame() {
        // Cleared first, so calls queued during binding are dropped and later ones are no longer
        // queued.
        pending = null;
        BelneBexService bound = service;
        // Returns here when no service is connected, a second endGame call included.
        if (bound == null) {
            return;
        }
        // Cleared before the remote calls, so later updateBespokeStatus calls send nothing even if
        // those calls throw.
        service = null;
        try {
            bound.unregisterNotifier();
            context.unbindService(connection);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void startScene(int sceneID) {
        send("4", sceneID);
    }

    @Override
    public void setTargetFPS(int fps) {
        send("7", fps);
    }

    @Override
    public void setQualityLevel(int level) {
        send("8", level);
    }

    @Override
    public void setResolutionLevel(int level) {
        send("9", level);
    }

    @Override
    public void setNetworkLatency(int ping) {
        send("12", ping);
    }

    @Override
    public void setNumberOfPlayersOnScreen(int n) {
        send("11", n);
    }

    @Override
    public void setCoreThreadID(int threadId) {
        send("51", threadId);
    }

    @Override
    public void setCoreThreadID(int threadId, int renderThreadId) {
        // Two separate sends under key 51, the main thread first, then the render thread.
        setCoreThreadID(threadId);
        setCoreThreadID(renderThreadId);
    }

    @Override
    public void setNonCoreThreadId(int threadId) {
        send("50", threadId);
    }

    /** The service reports the system status through the notifier; there is nothing to ask. */
    @Override
    public void getSystemStatus() {
    }

    /** Held while the service is being bound; nothing is sent after the game ends. */
    @Override
    public synchronized void updateBespokeStatus(String status) {
        BelneBexService bound = service;
        if (bound == null) {
            // pending is non-null only while a bind is waiting for its connection.
            if (pending != null) {
                pending.add(status);
            }
            return;
        }
        try {
            // Every call's JSON text goes through setScene. Remote failures are printed.
            bound.setScene(status);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
