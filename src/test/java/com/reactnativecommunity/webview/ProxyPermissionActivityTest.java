package com.reactnativecommunity.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.reactnativecommunity.webview.permissions.PermissionResultReceiver;
import com.reactnativecommunity.webview.permissions.ProxyPermissionActivity;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A page's permission request goes through the proxy activity: it asks the system and hands each
 * permission's answer back, in the page's order, to the page's listener.
 */
public class ProxyPermissionActivityTest extends EngineTestBase {

    @Test
    public void answersGoBackToThePageInItsOrder() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int[][] heard = new int[1][];
        int[] heardCode = new int[1];
        PermissionResultReceiver receiver = new PermissionResultReceiver(7, asked, (requestCode, permissions, results) -> {
            heardCode[0] = requestCode;
            heard[0] = results;
            return true;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyPermissionActivity.class)
                .putExtra(ProxyPermissionActivity.KEY_RESULT_RECEIVER, receiver)
                .putExtra(ProxyPermissionActivity.KEY_REQUEST_CODE, 3)
                .putExtra(ProxyPermissionActivity.KEY_PERMISSIONS, asked);
        ProxyPermissionActivity activity = Robolectric.buildActivity(ProxyPermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertArrayEquals(asked, request.requestedPermissions);

        // the system answers in its own order
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, heardCode[0]);
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, heard[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledRequestReadsAsDenied() {
        String[] asked = {Manifest.permission.CAMERA};
        int[][] heard = new int[1][];
        PermissionResultReceiver receiver = new PermissionResultReceiver(7, asked, (requestCode, permissions, results) -> {
            heard[0] = results;
            return true;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyPermissionActivity.class)
                .putExtra(ProxyPermissionActivity.KEY_RESULT_RECEIVER, receiver)
                .putExtra(ProxyPermissionActivity.KEY_PERMISSIONS, asked);
        ProxyPermissionActivity activity = Robolectric.buildActivity(ProxyPermissionActivity.class, intent).setup().get();

        // the system cancels the request: no permission comes back
        activity.onRequestPermissionsResult(ProxyPermissionActivity.REQUEST_CODE_PERMISSION, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{PackageManager.PERMISSION_DENIED}, heard[0]);
    }
}
