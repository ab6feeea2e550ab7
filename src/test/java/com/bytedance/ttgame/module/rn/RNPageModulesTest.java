package com.bytedance.ttgame.module.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.react.framework.modules.DownloadManagerModule;
import com.bytedance.react.framework.modules.MultipeMediaModule;
import com.bytedance.react.framework.modules.PermissionsFragment;
import com.bytedance.react.framework.modules.PermissionsFragmentModule;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.module.rn.modules.RNCustomToastModule;
import com.bytedance.ttgame.module.rn.modules.RNDebugModule;
import com.bytedance.ttgame.module.rn.modules.toast.DefaultToastView;
import com.facebook.react.CommonJavaModule;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import gsdk.test.EngineTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.json.JSONObject;

import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The page modules that pages call: the tests play the JS side, calling the @ReactMethod methods
 * with promises the way React Native does.
 */
public class RNPageModulesTest extends EngineTestBase {
    private ReactApplicationContext reactContext;
    private final List<Object> resolved = new ArrayList<>();
    private final List<Object> rejected = new ArrayList<>();

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    }

    /** The JS side's promise: what the module resolves, and each rejection's code and cause. */
    private Promise promise() {
        return new Promise() {
            public void resolve(Object value) { resolved.add(value); }
            public void reject(String code, String message) { rejected.add(code + ": " + message); }
            public void reject(String code, Throwable t) { rejected.add(code + ": " + t); }
            public void reject(String code, String message, Throwable t) { rejected.add(code + ": " + t); }
            public void reject(Throwable t) { rejected.add(String.valueOf(t)); }
            public void reject(Throwable t, WritableMap userInfo) { reject(t); }
            public void reject(String code, WritableMap userInfo) { rejected.add(code); }
            public void reject(String code, Throwable t, WritableMap userInfo) { reject(code, t); }
            public void reject(String code, String message, WritableMap userInfo) { reject(code, message); }
            public void reject(String code, String message, Throwable t, WritableMap userInfo) { reject(code, t); }
            public void reject(String message) { rejected.add(message); }
        };
    }

    @Test
    public void debugSwitchIsTheOneTheDebugFlagManagerReads() {
        RNDebugModule module = new RNDebugModule(reactContext);
        module.setRNDebug(true, promise());
        module.getRNDebug(promise());
        assertTrue(DebugSwitchInfo.isRnDebugFlagOpen(reactContext));
        module.setRNDebug(false, null);
        module.getRNDebug(promise());
        module.getRNDebug(null);
        assertEquals(List.of(true, true, false), resolved);
    }

    @Test
    public void downloadsGoToTheSystemOnceAUrl() {
        DownloadManagerModule module = new DownloadManagerModule(reactContext);
        module.download("{\"url\":\"https://cdn.example.com/a/skin.zip\",\"title\":\"skin\"}", null);
        module.download("{\"url\":\"https://cdn.example.com/a/voice.pack\",\"fileName\":\"v1.pack\"}", null);
        module.download("{\"url\":\"https://cdn.example.com/a/skin.zip\"}", null);
        module.download("{\"title\":\"no url\"}", null);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) reactContext.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        assertEquals("skin", shadowOf(downloads.getRequest(0)).getTitle().toString());
        assertTrue(shadowOf(downloads.getRequest(1)).getDestination().toString().endsWith("v1.pack"));

        // once the first has finished, its url may be downloaded again
        reactContext.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        module.download("{\"url\":\"https://cdn.example.com/a/skin.zip\"}", null);
        assertEquals(3, downloads.getRequestCount());
    }

    @Test
    public void permissionRequestsGoThroughTheHeadlessFragment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        PermissionsFragmentModule module = new PermissionsFragmentModule(reactContext);
        module.initialize();
        // the page's host resumes: the module attaches its fragment ahead of any request
        reactContext.onHostResume(activity);
        shadowOf(Looper.getMainLooper()).idle();

        module.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, promise());
        module.checkPermission(Manifest.permission.CAMERA, promise());
        module.requestPermission(Manifest.permission.ACCESS_NETWORK_STATE, promise());
        assertEquals(List.of("granted", "denied", "granted"), resolved);

        // not granted: asked through the fragment, answered when the result comes back
        module.requestPermission(Manifest.permission.CAMERA, promise());
        assertEquals(List.of(), rejected);
        module.requestPermission(Manifest.permission.RECORD_AUDIO, promise());
        PermissionsFragment fragment = (PermissionsFragment) activity.getFragmentManager()
                .findFragmentByTag(PermissionsFragmentModule.NAME);
        fragment.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("granted", "denied", "granted", "granted", "never_ask_again"), resolved);

        // several at once, one already granted, and the system's answer comes back empty
        module.requestMultiplePermissions(JavaOnlyArray.of(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA), promise());
        fragment.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals("granted", ((ReadableMap) resolved.get(5)).getString(Manifest.permission.ACCESS_NETWORK_STATE));
        assertFalse(activity.isFinishing());
        assertTrue(rejected.isEmpty());
    }

    @Test
    public void toastGoesOnThePageWindowThroughTheCommonModule() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(activity);
        CommonJavaModule module = new CommonJavaModule(reactContext, new RNCustomToastModule());
        assertEquals("RNCustomToastModule", module.getName());

        module.callNativeAPI("toast", JavaOnlyMap.of("msg", "Reward claimed", "backgroundColor", "#11223344",
                "fontSize", 14.0), args -> resolved.add(args[0]), args -> rejected.add(args[0]));
        module.callNativeAPI("toast", JavaOnlyMap.of("fontSize", 14.0),
                args -> resolved.add(args[0]), args -> rejected.add(args[0]));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, new JSONObject((String) resolved.get(0)).getInt("code"));
        JSONObject failed = new JSONObject((String) rejected.get(0));
        assertEquals(-1, failed.getInt("code"));
        assertEquals("activity is null, or msg is null", failed.getString("message"));
        List<String> toasts = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            TextView text = findToast(view);
            if (text != null) {
                toasts.add(text.getText().toString());
            }
        }
        assertEquals(List.of("Reward claimed"), toasts);
    }

    @Test
    public void photoPickerAnswersWithThePickedImage() throws Exception {
        MultipeMediaModule module = new MultipeMediaModule(reactContext);
        // no page activity yet: answered too
        module.startCamera("{}", args -> resolved.add(args[0]));
        assertEquals("no permission", new JSONObject((String) resolved.remove(0)).getString("message"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(activity);

        // no camera permission: answered at once, nothing opened
        module.startCamera("{\"shareDir\":false}", args -> resolved.add(args[0]));
        assertEquals("no permission", new JSONObject((String) resolved.remove(0)).getString("message"));

        module.startPhotoPicker("", args -> resolved.add(args[0]));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(picked);
        reactContext.onActivityResult(activity, 10092, Activity.RESULT_OK, new Intent().setData(uri));
        JSONObject answer = new JSONObject((String) resolved.remove(0));
        assertEquals(0, answer.getInt("code"));
        assertEquals(uri.toString(), answer.getJSONObject("data").getString("path"));

        // a cancelled pick answers with an error; a second result for it is dropped
        module.startPhotoPicker("", args -> resolved.add(args[0]));
        reactContext.onActivityResult(activity, 10092, Activity.RESULT_CANCELED, null);
        reactContext.onActivityResult(activity, 10092, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(1, resolved.size());
        assertEquals(-1, new JSONObject((String) resolved.get(0)).getInt("code"));
    }

    private static TextView findToast(View view) {
        if (view instanceof DefaultToastView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findToast(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
