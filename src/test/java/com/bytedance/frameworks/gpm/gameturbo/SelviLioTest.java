package com.bytedance.frameworks.gpm.gameturbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;
import com.hihonor.mcs.system.diagnosis.core.IDiagKitInterface;
import com.hihonor.mcs.system.diagnosis.core.ICallbackPayload;
import com.hihonor.mcs.system.diagnosis.core.IPressureCallbackPayload;
import com.hihonor.mcs.system.diagnosis.core.PressureCallbackPayload;
import com.hihonor.mcs.system.diagnosis.core.pressure.PressurePayload;
import com.hihonor.mcs.system.diagnosis.core.pressure.Resource;
import com.hihonor.mcs.system.diagnosis.core.resource.IPowerUsageCallback;
import com.hihonor.mcs.system.diagnosis.manager.PressureDiagnosis;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.os.Parcel;

import app.belnebex.BelneBexController;
import app.selvilio.honor.HonorPressureListener;
import app.selvilio.oppo.OppoSelviLioAdapter;
import app.turbo.CallbackDispatcher;
import belnebex.aidl.BelneBexService;
import gamesdk.client.hyperboost.core.HyperBoostClient;
import gameservice.helper.CrossProcessMonitorMethod;
import gameservice.primary.PrimarySceneService;
import gsdk.test.EngineTestBase;

/**
 * Game turbo as a game calls it: SelviLio.getInstance() picks the vendor session from the brand,
 * init connects it, then frame rate, scenes and thermal levels go through it.
 */
public class SelviLioTest extends EngineTestBase {
    private final List<String> events = new ArrayList<>();
    private final SelviLioCallback callback = new SelviLioCallback() {
        @Override
        public void onSuccess(boolean success) {
            events.add("success:" + success);
        }

        @Override
        public void notifyTemperature(String temperature) {
            events.add("temperature:" + temperature);
        }

        @Override
        public void notifyFrequency(int level, int origin) {
            events.add("frequency:" + level + "," + origin);
        }
    };

    @Before
    public void reset() {
        // Clearing the cached instance and config makes each test pick the vendor again from the
        // brand it sets.
        ReflectionHelpers.setStaticField(SelviLio.class, "selviLioInstance", null);
        ReflectionHelpers.setStaticField(SelviLio.class, "selviLioConfig", null);
        // Callbacks left from earlier tests would otherwise receive this test's events.
        CallbackDispatcher.Holder.INSTANCE.callbacks.clear();
    }

    /** The vendor client is made once a process, on the first test's Application. */
    @After
    public void forgetOplusClient() {
        // Dropping the client makes the next test build a fresh one on its own Application.
        BelneBexController.oplusApi = null;
    }

    /** The phone maker's scene service, as the device would host it. */
    static class SceneService extends PrimarySceneService.Stub {
        final List<String> infos = new ArrayList<>();
        String status = "{\"game_overheat\":0,\"cpu_temp\":3}";
        /**
         * Set from registerSceneCallback, so the test can check the interval the session asked
         * for.
         */
        float interval;

        @Override
        public boolean isSceneSdkSupported() {
            // Answering true lets the session count as supported.
            return true;
        }

        @Override
        public int registerSceneCallback(IBinder cb, float interval) {
            this.interval = interval;
            return 0;
        }

        @Override
        public void updateGameInfo(String info) {
            infos.add(info);
        }

        @Override
        public String getSysStatus() {
            return status;
        }

        @Override
        public float getVersion() {
            return 2.5f;
        }
    }

    @Test
    public void samsungSessionSendsSettingsAndReportsThermalLevel() {
        ShadowBuild.setBrand("samsung");
        Application app = RuntimeEnvironment.getApplication();
        SceneService service = new SceneService();
        // The intent must equal the one the session binds with, package included, or the bind gets
        // no service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(CrossProcessMonitorMethod.ACTION).setPackage(app.getPackageName()),
                new ComponentName(app.getPackageName(), "SceneService"), service);

        ISelviLio turbo = SelviLio.getInstance();
        turbo.init(app, callback);
        // The connection is delivered on the main looper, so init finishes only after idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BrandEnum.Samsung, turbo.getImplEnum());
        assertTrue(turbo.isSupported());
        assertEquals("2.5", turbo.getVersion());
        // The session registers its scene callback with an interval of 15.
        assertEquals(15.0f, service.interval, 0f);
        turbo.setTargetFPS(60);
        turbo.startScene(12);
        turbo.setQualityLevel(3);
        // One JSON message per call, in call order. The sent values need not be the ones passed
        // in, for example scene 12 goes out as {"4":10,"83":4}.
        assertEquals(List.of("{\"7\":60}", "{\"4\":10,\"83\":4}", "{\"8\":5}"), service.infos);

        turbo.getSystemStatus();
        // a status that is not JSON notifies nothing
        service.status = "busy";
        // This status is not JSON, so it adds no event between the two frequency events.
        turbo.getSystemStatus();
        service.status = "{\"game_overheat\":1,\"cpu_temp\":2}";
        turbo.getSystemStatus();
        // success:true comes first, from init, followed by one frequency event per JSON status.
        assertEquals(List.of("success:true", "frequency:1,0", "frequency:2,1"), events);
    }

    @Test
    public void sessionWaitsAsLongAsFetchedConfigurationSays() {
        ShadowBuild.setBrand("vivo");

        // No vivo service is bound, so init can only end by timing out. With the default 1000 ms
        // wait, advancing 500 ms would leave events empty.
        SelviLio.getInstance().init(RuntimeEnvironment.getApplication(), callback);
        // the local server's game_turbo setting waits 500 ms for the device, not the default 1000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Once the wait ends, getInstance gives the fallback instance.
        assertTrue(SelviLio.getInstance() instanceof DefaultGameTurboInstance);
        assertEquals(List.of("success:false"), events);
    }

    /** The vendor's game service, as the device would host it: records what it receives. */
    static class GameService extends BelneBexService.BelneBexServiceStub {
        final List<String> scenes = new ArrayList<>();
        IBinder notifier;

        @Override
        public boolean registerNotifier(IBinder notifier) {
            this.notifier = notifier;
            return true;
        }

        @Override
        public void setScene(String scene) {
            scenes.add(scene);
        }

        @Override
        public void unregisterNotifier() {
            notifier = null;
        }

        @Override
        public IBinder asBinder() {
            // Returning itself makes the bound binder this object, so calls land in onTransact
            // below.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // enforceInterface throws SecurityException when the caller wrote another descriptor.
            data.enforceInterface("com.coloros.gamespace.gamesdk.IBelneBexService");
            // Code 2 answers with the no-exception header and then 1 or 0, the order a caller
            // reads them back in.
            if (code == 2) {
                boolean registered = registerNotifier(data.readStrongBinder());
                reply.writeNoException();
                reply.writeInt(registered ? 1 : 0);
                return true;
            }
            // Codes 4 and 5 answer with only the no-exception header.
            if (code == 4) {
                setScene(data.readString());
            } else if (code == 5) {
                unregisterNotifier();
            } else {
                // Any other code is left to the stub's own handling.
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void oppoSessionSendsSceneAndFrameRateToGameService() {
        ShadowBuild.setBrand("oppo");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo cosa = new PackageInfo();
        // Installing the game service's package makes a lookup for it on the package manager find
        // it.
        cosa.packageName = "com.oplus.cosa";
        shadowOf(app.getPackageManager()).installPackage(cosa);
        GameService service = new GameService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(OppoSelviLioAdapter.SERVICE_ACTION).setPackage("com.oplus.cosa"),
                new ComponentName("com.oplus.cosa", "GameService"), service);

        ISelviLio turbo = SelviLio.getInstance();
        turbo.init(app, callback);
        // the game starts in the same turn, before the binding arrives on the main looper
        turbo.startGame();
        shadowOf(Looper.getMainLooper()).idle();
        turbo.startScene(12);
        turbo.setTargetFPS(60);

        assertEquals(BrandEnum.Oppo, turbo.getImplEnum());
        assertTrue(service.notifier instanceof HyperBoostClient.Notifier);
        // startGame was called before the binding, yet its {"4":0} is sent first, so the call is
        // kept until the service connects.
        assertEquals(List.of("{\"4\":0}", "{\"4\":12}", "{\"7\":60}"), service.scenes);
        // init reports success exactly once.
        assertEquals(List.of("success:true"), events);
    }

    @Test
    public void vendorWithoutServiceFallsBackToDefault() {
        ShadowBuild.setBrand("samsung");
        Application app = RuntimeEnvironment.getApplication();

        SelviLio.getInstance().init(app, callback);
        shadowOf(Looper.getMainLooper()).idle();

        ISelviLio turbo = SelviLio.getInstance();
        // With no service to bind for this brand, init falls back to the default instance.
        assertTrue(turbo instanceof DefaultGameTurboInstance);
        // The fallback reports itself as unsupported.
        assertFalse(turbo.isSupported());
        assertEquals(List.of("success:false"), events);
    }

    /** The diagnosis service: reports a pressure payload to each subscriber at once. */
    static class DiagService extends IDiagKitInterface.Stub {
        final List<List<String>> subscribed = new ArrayList<>();
        final List<IPressureCallbackPayload> subscribers = new ArrayList<>();

        @Override
        public String getServiceVersion() {
            return "1.0.0.304";
        }

        @Override
        public void pushAarVersionToService(String version) {
        }

        @Override
        public void queryPowerUsage(long start, long end, IPowerUsageCallback cb) {
        }

        @Override
        public void registerPerformancePayload(List<String> kinds, ICallbackPayload payload) {
        }

        @Override
        public void registerPowerThermalPayload(List<String> kinds, ICallbackPayload payload) {
        }

        @Override
        public void registerPressurePayload(List<String> kinds, IPressureCallbackPayload payload) {
            subscribed.add(kinds);
            subscribers.add(payload);
        }

        @Override
        public void registerStabilityPayload(List<String> kinds, ICallbackPayload payload) {
        }

        @Override
        public void unregisterPerformancePayload(ICallbackPayload payload) {
        }

        @Override
        public void unregisterPowerThermalPayload(ICallbackPayload payload) {
        }

        @Override
        public void unregisterPressurePayload(IPressureCallbackPayload payload) {
            subscribers.remove(payload);
        }

        @Override
        public void unregisterStabilityPayload(ICallbackPayload payload) {
        }

        void report(String status) throws Exception {
            Parcel parcel = Parcel.obtain();
            parcel.writeString(status);
            parcel.setDataPosition(0);
            PressureCallbackPayload data = new PressureCallbackPayload();
            // The payload is read from a parcel holding only the status string, so a null status
            // gives a payload without one.
            data.setPressurePayload(PressurePayload.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            // Iterate over a copy so a subscriber that unsubscribes in its callback cannot change
            // the list mid-loop.
            for (IPressureCallbackPayload subscriber : new ArrayList<>(subscribers)) {
                subscriber.receivePayloadData(data, null);
            }
        }
    }

    @Test
    public void honorPressureReportsBecomeFrequencyLevels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiagService service = new DiagService();
        ComponentName diag = new ComponentName("com.hihonor.hiview",
                "com.hihonor.mcs.system.diagnosis.service.DiagKitService");
        // An intent with this explicit component binds to the fake diagnosis service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(diag), diag, service);
        // No init runs here, so the callback is set on the dispatcher directly and the listener's
        // events reach it.
        CallbackDispatcher.Holder.INSTANCE.setCallback(callback);

        PressureDiagnosis diagnosis = PressureDiagnosis.getInstance(app);
        HonorPressureListener listener = new HonorPressureListener();
        diagnosis.subscribePressure(new Resource.Builder().withKind(Resource.Kind.RESOURCE_TEMPERATURE).build(),
                listener, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("RESOURCE_TEMPERATURE")), service.subscribed);

        // each report runs on the subscriber's handler before the next comes
        for (String status : new String[]{"HOT", null, "CRITICAL"}) {
            service.report(status);
            // Idling after each report handles it before the next one arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once unsubscribed, the listener is out of the subscriber list, so the NORMAL report
        // below reaches nobody.
        diagnosis.unSubscribePressure(listener);
        service.report("NORMAL");
        // HOT and CRITICAL each give one event, and null and NORMAL give none.
        shadowOf(Looper.getMainLooper()).idle();
        // the report without a temperature watch point (null) notifies nothing
        assertEquals(List.of("frequency:1,2", "frequency:2,4"), events);
    }
}
