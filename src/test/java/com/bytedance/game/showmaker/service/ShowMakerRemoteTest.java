package com.bytedance.game.showmaker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The showmaker host components as the maker code uses them: proxies bound and started inside
 * ShowMakerRemoteService, and pages hosted by ShowMakerRemoteActivity.
 */
public class ShowMakerRemoteTest extends EngineTestBase {

    /**
     * Every proxy call is logged in one static list, which subclasses share. Each instance has its
     * own Binder, so assertSame can tell which proxy answered a bind.
     */
    public static class RecorderProxy implements IRemoteServiceProxy {
        static final List<String> calls = new ArrayList<>();
        final Binder binder = new Binder();

        @Override
        public IBinder onBind(Service service, Intent intent) {
            calls.add("bind " + intent.getStringExtra("service_tag"));
            return binder;
        }

        @Override
        public void onStartCommand(Service service, Intent intent, int flags, int startId) {
            calls.add("start " + intent.getStringExtra("what"));
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }
    }

    /**
     * This is a separate class only so that findServiceByClass can tell it apart from the
     * recorder. It logs into the same RecorderProxy.calls list.
     */
    public static class UploadProxy extends RecorderProxy {
    }

    /**
     * Logs every callback as one line of text. On the first intent it starts a pick with request
     * code 5, and the test later answers that pick.
     */
    public static class PermissionPage implements IRemoteActivityCallback {
        static final List<String> calls = new ArrayList<>();

        @Override
        public void handleIntent(Activity activity, Intent intent, boolean newActivity) {
            calls.add("intent " + intent.getStringExtra("what") + " " + newActivity);
            // Only a new activity starts the pick. The later newIntent adds no second request, so
            // exactly one pick is waiting for a result.
            if (newActivity) {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK), 5);
            }
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode + " " + resultCode);
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults) {
            calls.add("permissions " + requestCode + " " + permissions.length);
        }
    }

    /**
     * Binders handed to the bind callbacks, in call order: 0 is the recorder, 1 is upload and 2 is
     * the null from BrokenProxy.
     */
    private final List<IBinder> received = new ArrayList<>();

    @Test
    public void proxiesAreBoundByTagAndStartedInTheRemoteService() {
        Application app = RuntimeEnvironment.getApplication();
        ShowMakerRemoteService service = Robolectric.buildService(ShowMakerRemoteService.class).create().get();
        Intent intent = new Intent(app, ShowMakerRemoteService.class);
        // This tells the shadow application to answer bindService for this intent with the binder
        // the service made above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ShowMakerRemoteService.class), service.onBind(intent));

        assertTrue(ShowMakerRemoteService.ServiceLauncher.bindService(app, intent, "recorder",
                RecorderProxy.class, received::add));
        // The connection is delivered through the main looper. Idling here makes the first bind
        // complete before the second request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // once connected, later requests are answered at once
        ShowMakerRemoteService.ServiceLauncher.bindService(app, new Intent(app, ShowMakerRemoteService.class),
                "upload", UploadProxy.class, received::add);

        assertEquals(2, received.size());
        RecorderProxy recorder = (RecorderProxy) ShowMakerRemoteService.ServiceLauncher.findServiceByTag("recorder");
        RecorderProxy upload = (RecorderProxy) ShowMakerRemoteService.ServiceLauncher.findServiceByClass(UploadProxy.class);
        assertSame(recorder.binder, received.get(0));
        assertSame(upload.binder, received.get(1));
        assertSame(upload, ShowMakerRemoteService.ServiceLauncher.findServiceByTag("upload"));

        // a start request reaches the proxy already made for that tag
        ShowMakerRemoteService.ServiceLauncher.startService(app,
                new Intent(app, ShowMakerRemoteService.class).putExtra("what", "capture"), "recorder", RecorderProxy.class);
        // The started-service queue can hold other intents. Skip to the one carrying
        // service_request_code. If the queue runs out first, started is null and the loop throws a
        // NullPointerException.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.hasExtra("service_request_code"));
        // The start is handed to the service by hand, with the intent the launcher sent.
        service.onStartCommand(started, 0, 1);
        assertTrue(RecorderProxy.calls.contains("start capture"));

        // a proxy class that cannot be made gives no binder
        ShowMakerRemoteService.ServiceLauncher.bindService(app, new Intent(app, ShowMakerRemoteService.class),
                null, BrokenProxy.class, received::add);
        // Index 2, after the two binders received earlier.
        assertNull(received.get(2));

        // stopping the last proxies stops the service
        ShowMakerRemoteService.ServiceLauncher.stopService(recorder, false);
        // Upload is still running, so the service keeps going.
        assertFalse(shadowOf(service).isStoppedBySelf());
        ShowMakerRemoteService.ServiceLauncher.stopService(upload, false);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(ShowMakerRemoteService.ServiceLauncher.findServiceByTag("upload"));
    }

    /** No public no-argument constructor, so the remote service cannot make it. */
    public static class BrokenProxy extends RecorderProxy {
        /**
         * This String parameter leaves the class with no public no-argument constructor.
         */
        public BrokenProxy(String unused) {
        }
    }

    @Test
    public void hostedPageGetsItsIntentsAndResultsAndEndsTheHost() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        ShowMakerRemoteActivity.Launcher.startWithListener(caller,
                new Intent(caller, ShowMakerRemoteActivity.class).putExtra("what", "permission"), PermissionPage.class);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);

        ActivityController<ShowMakerRemoteActivity> controller =
                Robolectric.buildActivity(ShowMakerRemoteActivity.class, started).create();
        ShowMakerRemoteActivity host = controller.get();
        // The second intent reaches the page with newActivity false.
        controller.newIntent(new Intent(started).putExtra("what", "again"));
        // This answers the page's pick. RESULT_OK is -1, which gives "result 5 -1".
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        // Two permissions are passed, which gives "permissions 7 2".
        host.onRequestPermissionsResult(7, new String[]{"android.permission.RECORD_AUDIO",
                "android.permission.CAMERA"}, new int[]{0, 0});

        assertEquals("intent permission true", PermissionPage.calls.get(0));
        assertEquals("intent again false", PermissionPage.calls.get(1));
        assertEquals("result 5 -1", PermissionPage.calls.get(2));
        assertEquals("permissions 7 2", PermissionPage.calls.get(3));

        // the host stays while a page is on it
        host.finish();
        // finish() is held back while a page is registered on the host.
        assertFalse(host.isFinishing());
        PermissionPage page = new PermissionPage();
        // A fresh instance of the page class, not the one the host made, is enough here to end the
        // host.
        ShowMakerRemoteActivity.Launcher.removeListener(host, page);
        assertTrue(host.isFinishing());
    }
}
