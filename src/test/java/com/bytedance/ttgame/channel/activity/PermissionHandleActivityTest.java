package com.bytedance.ttgame.channel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import org.robolectric.RuntimeEnvironment;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The transparent permission host: asks once, closes itself when everything is granted, and tells
 * the caller how it ended.
 */
public class PermissionHandleActivityTest extends EngineTestBase {

    /**
     * The two permissions the host is asked for; every result array below follows this order.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Starts the host with a receiver that records the caller's answer: the request code comes
     * back as the result code, and the bundle carries KEY_IS_ALL_GRANTED.
     */
    private static ActivityController<PermissionHandleActivity> start(int requestCode, AtomicReference<Bundle> answer,
                                                                     AtomicReference<Integer> code) {
        // With a null handler, the receiver runs onReceiveResult on the sending thread, so the
        // answer is recorded before send returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code.set(resultCode);
                answer.set(resultData);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionHandleActivity.class)
                .putExtra("request_code", requestCode)
                .putExtra(PermissionHandleActivity.KEY_PERMISSIONS_REQUEST, ASKED)
                .putExtra(PermissionHandleActivity.KEY_RESULT_RECEIVER, receiver);
        // setup() runs create, start and resume, so the permission request has already been made
        // when this returns.
        return Robolectric.buildActivity(PermissionHandleActivity.class, intent).setup();
    }

    @Test
    public void allGrantedClosesHostAndAnswersCaller() {
        AtomicReference<Bundle> answer = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        ActivityController<PermissionHandleActivity> controller = start(7, answer, code);
        PermissionHandleActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);

        // Answers under the request code the host used, as the shadow recorded it.
        activity.onRequestPermissionsResult(request.requestCode, ASKED,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs posted main-thread work so that finishing is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The answer is read only after the host is destroyed, so the checks hold whether it is
        // sent on the result or on the way out.
        controller.pause().stop().destroy();

        assertEquals(Integer.valueOf(7), code.get());
        assertTrue(answer.get().getBoolean(PermissionHandleActivity.KEY_IS_ALL_GRANTED));
    }

    @Test
    public void denialKeepsHostOpenAndReportsDenied() {
        AtomicReference<Bundle> answer = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        ActivityController<PermissionHandleActivity> controller = start(8, answer, code);
        PermissionHandleActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(request.requestCode, ASKED,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // A single denial is enough to keep the host open.
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();

        assertNotNull(answer.get());
        assertFalse(answer.get().getBoolean(PermissionHandleActivity.KEY_IS_ALL_GRANTED));
    }
}
