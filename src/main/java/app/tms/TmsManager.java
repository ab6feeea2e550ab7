/*
 * Connects the app to a system TMS service over AIDL, registers it as a client and tells the
 * service whether the app has a started activity. The constructor queues a handler message after
 * 100 ms. With a validated network, message 1 runs TmsGuidChecker on a worker thread, and the
 * checker posts message 2 with the online result. Without one, message 2 is sent directly with a
 * null obj. Message 2 binds the service with the manifest auth code, and onServiceConnected then
 * registers the client, settles support through the callback's listener and starts activity
 * tracking. The server reference and clientState are shared by these paths and reset on
 * disconnect.
 */
package app.tms;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import g.tms.sdk.client.aidl.ITmsServer;
import g.tms.sdk.client.aidl.TmsClientCallback;

import app.turbo.CallbackDispatcher;

import vendor.transsion.TranssionTurbo;
import vendor.transsion.TranssionTurbo.SelviLioListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TmsManager {
    // Common instance of this manager
    public static TmsManager instance;
    // Instance of TMSServer communication interface
    public ITmsServer server = null;
    // TMSServer connection service
    public TmsServiceConnection serviceConnection = new TmsServiceConnection();
    // Client current state
    public int clientState = TMS_CLIENT_STATE_NONE;
    // Application start status
    public boolean appStartNotified = false;

    // Client current state
    // Client hasn't registered with TMSServer
    private static final int TMS_CLIENT_STATE_NONE = 0;
    // Client has registered with TMSServer
    private static final int TMS_CLIENT_STATE_REGISTERED = 1;

    // TMS service connection handler
    public Handler handler;
    // Activity lifecycle
    public ActivityTracker activityTracker;
    /**
     * Application context taken in the constructor and used for package lookups, service binding
     * and lifecycle registration.
     */
    public Application application;
    //Function callback
    public TmsCallback callback;

    /**
     * getApplicationContext must return an Application, or the cast throws. The Handler is created
     * without an explicit looper, so it binds to the calling thread's looper, and the constructor
     * needs a thread that has one, such as the main thread.
     */
    public TmsManager(Context context) {
        application = (Application) context.getApplicationContext();
        // Prepare activity tracker
        activityTracker = new ActivityTracker();
        initHandler();

        // With network the GUID is checked online first, otherwise the service is bound directly
        if (isNetworkAvailable(context)) {
            // Message 1 runs the online GUID check first, and its result comes back later as
            // message 2.
            handler.sendEmptyMessageDelayed(1, 100);
        } else {
            // Binding goes ahead at once with a null obj, so the checkGuid extra becomes the text
            // null.
            handler.sendEmptyMessageDelayed(2, 100);
        }
    }

    /** Register client on TMSService.
     * @param tmsClientCallback Client side callback that may be added to listener list.
     * @return True for success, false for failure
     */
    public boolean register(TmsClientCallback tmsClientCallback) {
        // Returns false when the client is already registered, when no server is bound, or when
        // registerClient reports failure.
        boolean result = false;

        // Can be registered only if it hasn't been registered
        if (clientState == TMS_CLIENT_STATE_REGISTERED) {
            Log.d("Tran_TMSManager", "Client has registered !!");
            return result;
        }

        try {
            if (server != null) {
                // clientState becomes registered as soon as registerClient succeeds, even if the
                // callback registration that follows returns false.
                result = server.registerClient();

                if (result) {
                    Log.d("Tran_TMSManager", "Client register success !!");
                    clientState = TMS_CLIENT_STATE_REGISTERED;

                    if (tmsClientCallback != null) {
                        result = server.registerCallback(tmsClientCallback);
                    }
                }
            }
        } catch (RemoteException e) {
            // If registerCallback throws, result still holds the true from registerClient, so the
            // caller sees success.
            e.printStackTrace();
        }

        return result;
    }

    /** Use token 2 to notify service.
     * @param token2 TOKEN2
     */
    public void sendAuthInfo(String token2){
        // Does nothing until the client is registered and a server is bound; no result or error
        // reaches the caller.
        if (clientState != TMS_CLIENT_STATE_REGISTERED)
            return;

        if (server != null) {
            try {
                server.sendToken(token2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message codes: 1 starts the online check, and 2 binds the service with msg.obj as the check
     * result; any other code is ignored. handleMessage runs on the looper of the thread that
     * called the constructor.
     */
    public final void initHandler(){
        handler = new Handler() {
            public void handleMessage(Message msg) {

                Log.d("Tran_TMSManager", "handleMessage: " + msg);
                int what = Integer.valueOf(msg.what);

                switch (what) {
                    case 1:
                        sendRequstWithOkHTTP();
                        break;

                    case 2:
                        String authCode = getAuthCode();
                        // The auth code is read from the manifest again here, so a missing value
                        // makes bindTmsService report failure.
                        bindTmsService(authCode, msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void sendRequstWithOkHTTP(){
        Log.d("Tran_TMSManager", "sendRequstWithOkHTTP: ");
        // The service is looked up before any network request; when none is found, no thread
        // starts and the callback is told the connection failed.
        ComponentName tmsName = findTmsServer(new Intent("com.transsion.tms.sdk.TMS_SERVER"));
        if(tmsName != null){
            // A separate thread is used because the checker's network call blocks.
            Thread thread = new Thread(new TmsGuidChecker(this));
            thread.start();
        }else{
            if (callback != null) {
                Log.d("Tran_TMSManager", "server is not find");
                ((SelviLioListener) callback).onConnectFailed();
            }
        }
    }

    /**
     * Bind TMSService through AIDL.
     *
     * @param authCode Authorization code
     * @param obj      Info getting from Cloud
     */

    public boolean bindTmsService(String authCode, Object obj) {
        Log.d("Tran_TMSManager", "bindService: " + obj);
        // An empty or null auth code fails at once, without looking for the service.
        if (TextUtils.isEmpty(authCode)) {
            Log.e("Tran_TMSManager", "App authority value is null!!!");
            TmsCallback tmsCallback = callback;
            if (tmsCallback != null) {
                ((SelviLioListener) tmsCallback).onConnectFailed();
            }
            return false;
        }

        Intent tmsServerIntent = new Intent("com.transsion.tms.sdk.TMS_SERVER");
        // Find TMS-service

        ComponentName serverName = findTmsServer(tmsServerIntent);
        // Bind TMS-service
        if (serverName != null) {
            // The auth code and package go in both as plain extras and inside a Bundle under the
            // same keys, with the same values. checkGuid holds obj as text: a code of 0 becomes
            // "0", and null becomes "null".
            Intent copy = new Intent(tmsServerIntent);
            copy.putExtra("com.transsion.tms.sdk.AUTH_CODE", authCode);
            copy.putExtra("package", application.getPackageName());
            Bundle bundle = new Bundle();
            bundle.putString("com.transsion.tms.sdk.AUTH_CODE", authCode);
            bundle.putString("package", application.getPackageName());
            bundle.putString("checkGuid", String.valueOf(obj));
            copy.putExtras(bundle);
            // Setting the component makes the intent explicit to the resolved service.
            copy.setComponent(serverName);
            try {
                // bindService's own result is returned, and a false return skips the callback. A
                // thrown exception falls through to the failure report below.
                return application.bindService(copy, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Log.e("Tran_TMSManager", "Filed to bind service: " + serverName);
            }
        }

        // Reached when no service was found or when binding threw.
        if (callback != null) {
            Log.d("Tran_TMSManager", "server is not find");
            ((SelviLioListener) callback).onConnectFailed();
        }

        return false;
    }

    /**
     * TMSService activity lifecycle tracker.
     */
    public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Holds one entry per activity that has started and not yet stopped; whether it is empty
         * is what gets sent as the foreground state.
         */
        public ArrayList<Activity> activities = new ArrayList<>();

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        public void onActivityStarted(Activity activity) {
            // Each start adds an entry, so a bound server is told foreground true after any start.
            activities.add(activity);
            Log.d("Tran_TMSManager", "onActivityStarted: " + activities.size());
            if (server != null) {
                try {
                    server.setForeground(!activities.isEmpty());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        public void onActivityResumed(Activity activity) {

        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {
            // Only the first entry with the same local class name is removed, so two started
            // instances of one activity class need two stops before the list is empty.
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                if (next.getLocalClassName().equals(activity.getLocalClassName())) {
                    iterator.remove();
                    break;
                }
            }

            Log.d("Tran_TMSManager", "onActivityStopped: " + activities.size());

            if (server != null) {
                try {
                    // Foreground turns false only once the list is empty; with no server bound,
                    // the state is not sent.
                    server.setForeground(!activities.isEmpty());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * TMSService connection implemented by ServiceConnection interface.
     */
    public class TmsServiceConnection implements ServiceConnection {

        public TmsServiceConnection() {

        }

        /**
         * server is assigned before registration, so register and isSupported below act on the new
         * binder.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Touches the stub class so it gets initialized
            int transactionCode = ITmsServer.Stub.transactionCode;
            // Get TMSServer interface from the binder, locally or through a proxy
            ITmsServer tmsServer;
            // A null binder leaves server null, and nothing below runs.
            if (service == null) {
                tmsServer = null;
            } else {
                // queryLocalInterface returns the stub itself when the service runs in this
                // process; otherwise calls go through a proxy over the binder.
                IInterface localInterface = service.queryLocalInterface("com.transsion.tms.sdk.aidl.ITMSServer");
                tmsServer = localInterface instanceof ITmsServer
                        ? (ITmsServer) localInterface
                        : new ITmsServer.Stub.Proxy(service);
            }
            server = tmsServer;

            if (server != null) {
                Log.d("Tran_TMSManager", "service connect success !!");

                TmsCallback tmsCallback = callback;
                if (tmsCallback != null) {
                    SelviLioListener listener = (SelviLioListener) tmsCallback;
                    {
                        // The manager, server and client callback used here are the ones reached
                        // through listener.turbo.
                        boolean success = listener.turbo.tmsManager.register(listener.turbo.tmsService);

                        boolean support = false;
                        // Support is queried only after registration has put that manager into the
                        // registered state.
                        if (listener.turbo.tmsManager.clientState == TmsManager.TMS_CLIENT_STATE_REGISTERED) {
                            if (listener.turbo.tmsManager.server != null) {
                                try {
                                    support = listener.turbo.tmsManager.server.isSupported();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Support needs both a successful registration and isSupported returning
                        // true, and a RemoteException counts as unsupported. When supported, the
                        // listener's callback is registered and the dispatcher is told of success;
                        // otherwise the default instance is installed with the listener's context
                        // and callback.
                        TranssionTurbo.setSupported(listener.turbo, success && support);
                        if (listener.turbo.supported) {
                            listener.turbo.registerCallback(listener.callback);
                            CallbackDispatcher.Holder.instance.onSuccess(listener.turbo.supported);
                        } else {
                            DefaultGameTurboInstance.SetDefaultSelviLioInstance(listener.context, listener.callback);
                        }
                        // A failed registration is only logged here, because the fallback above
                        // already ran when success was false.
                        if (!success) {
                            Log.d("selvilio", "transsion tms register callback failed");
                        }
                    }
                }

                // Register activity tracker
                application.registerActivityLifecycleCallbacks(activityTracker);

                //Is there any notification about app start completed before TMS service connected?
                // Send it immediately if true
                if (appStartNotified) {
                    // A start-completed notice that came before the connection is sent once now;
                    // the flag is cleared first, so the notice is not repeated.
                    Log.d("Tran_TMSManager", "app start completed notified before service connected.");
                    try {
                        appStartNotified = false;
                        server.notifyAppStartCompleted();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Clears server and clientState so that register and sendAuthInfo act as they did before
         * connection, installs the default instance through the listener, and stops activity
         * tracking.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("Tran_TMSManager", "onServiceDisconnected");
            server = null;
            clientState = TMS_CLIENT_STATE_NONE;

            TmsCallback tmsCallback = callback;
            if (tmsCallback != null) {
                SelviLioListener listener = (SelviLioListener) tmsCallback;
                Log.d("selvilio", "transsion tms connect failed");
                DefaultGameTurboInstance.SetDefaultSelviLioInstance(listener.context, listener.callback);
            }
            // Un-register an activity tracker
            application.unregisterActivityLifecycleCallbacks(activityTracker);
        }
    }

    /** Find target service instance through the intent sent.
     * @param intent Intent to specify properties of target service.
     * @return The component name has found or null if not found.
     */
    public final ComponentName findTmsServer(Intent intent) {
        // Returns the component of the first matching service found in a system app, or null.
        ComponentName mServerComp = null;
        int flags = 0;

        // From Android N, MATCH_SYSTEM_ONLY limits the query to system apps, so the first result
        // is taken; below N, the loop checks FLAG_SYSTEM itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            flags = PackageManager.MATCH_SYSTEM_ONLY;
        }
        List<ResolveInfo> serviceInfoList = application.getPackageManager().queryIntentServices(intent, flags);
        if (null != serviceInfoList) {
            // When several services match, the first one is used; below Android N, the first one
            // from a system package.
            for (ResolveInfo info : serviceInfoList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        || (info.serviceInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    mServerComp = new ComponentName(info.serviceInfo.packageName,
                            info.serviceInfo.name);
                    break;
                }
            }
        }
        // Null goes back to the callers, which then report a failed connection.
        if (mServerComp == null) {
            Log.e("Tran_TMSManager", "Not found TMS Server!!!");
        }

        return mServerComp;
    }

    /**
     * Reads the auth code from the app's own manifest meta-data and turns any value type into
     * text, so an integer value 42 becomes "42". Returns null when there is no meta-data, the key
     * is absent, or the package lookup fails.
     */
    public String getAuthCode() {
        // Get app authority from manifest
        try {
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo applicationInfo
                    = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

            Bundle meta = applicationInfo.metaData;
            if (meta != null) {
                Object authCode = meta.get("com.transsion.tms.sdk.AUTH_CODE");
                if (authCode != null) {
                    return authCode.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns true only when the active network's capabilities include VALIDATED. Below Android M,
     * or without a ConnectivityManager, it returns false, which sends the constructor straight to
     * binding.
     */
    public static boolean isNetworkAvailable(Context context) {
        Log.d("Tran_TMSManager", "isNetworkAvailable: ");
        boolean results = false;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return results;
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                // A null capabilities result counts as no network.
                if (null != networkCapabilities && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    results = true;
                }
            }

        }

        return results;
    }

}
