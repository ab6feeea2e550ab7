package com.bytedance.ttgame.module.mediaupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;


import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.unbridge.UNBridge;
import com.canhub.cropper.CropImageActivity;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Media upload over tunnel_unity (MediaUploadModule, after registerMediaUpload): images are picked
 * from the gallery page, cropped, uploaded with the local image server's parameters and reviewed
 * by it; their URLs come from it too.
 */
public class MediaUploadModuleTest extends EngineTestBase {
    private Activity game;

    @Before
    public void openGame() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("2001");
        assertEquals(0, callSync("registerMediaUpload", json()).getInt("code"));
    }

    @After
    public void closeGame() {
        UnityPlayer.currentActivity = null;
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("");
    }

    private File png(String name, int width, int height) throws Exception {
        File file = new File(game.getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file;
    }

    private static void send(String callName, JSONObject data, String callbackId) {
        UNBridge.handleMsgFromUnity(message(callName, data, callbackId).toString());
    }

    private static JSONObject awaitCallback(String id) throws Exception {
        return awaitEngine(m -> "callback".equals(m.optString("type")) && id.equals(m.optString("callbackId")))
                .getJSONObject("data");
    }

    private static JSONObject awaitCompletion(String taskId) throws Exception {
        return awaitEngine(m -> "imageUploadCompletion".equals(m.optString("eventName"))
                && taskId.equals(m.optJSONObject("data").optString("taskId"))).getJSONObject("data");
    }

    /** The page the SDK opened for a result, answered as the user would. */
    private ShadowActivity.IntentForResult awaitStartedForResult() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no page opened for a result");
    }

    /** The page the SDK opened, not for a result (the permission prompt). */
    private Intent awaitStarted() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no page opened");
    }

    @Test
    public void imageAddressesOneAndManyWithAndWithoutSize() throws Exception {
        JSONObject one = call("fetchGameImage", json("image_uuid", "img-1", "task_id", "a")).getJSONObject("data");
        assertEquals(0, one.getInt("code"));
        assertTrue(one.getString("url").endsWith("/gimage/cdn/img-1"));
        assertEquals("a", one.getString("taskId"));

        JSONObject sized = call("fetchGameRescaleImage", json("data",
                json("image_uuid", "img-1", "task_id", "b", "image_width", 64, "image_height", 32))).getJSONObject("data");
        assertTrue(sized.getString("url").endsWith("/gimage/cdn/img-1~64x32"));

        JSONArray two = new JSONArray().put("img-1").put("img-2");
        JSONObject many = call("fetchGameImages", json("image_uuids", two, "task_id", "c")).getJSONObject("data");
        assertEquals(0, many.getInt("code"));
        assertTrue(many.getJSONObject("mapping").getString("img-2").endsWith("/gimage/cdn/img-2"));

        JSONObject manySized = call("fetchGameRescaleImages", json("data",
                json("image_uuids", two, "task_id", "d", "image_width", 10, "image_height", 20))).getJSONObject("data");
        assertEquals(2, manySized.getJSONObject("mapping").length());
        assertTrue(manySized.getJSONObject("mapping").getString("img-1").endsWith("~10x20"));

        // an empty id is refused before any request
        JSONObject bad = call("fetchGameImages", json("image_uuids", new JSONArray().put("img-1").put(""), "task_id", "e"))
                .getJSONObject("data");
        assertEquals(-180006, bad.getInt("code"));
        assertEquals("e", bad.getString("taskId"));
    }

    @Test
    public void uploadIsReviewedAndTheReviewCanBeAskedAgain() throws Exception {
        File image = png("shot.png", 40, 30);
        send("uploadGameImage", json("params", json("file_path", image.getAbsolutePath(), "image_token", "tok-1",
                "task_id", "u1", "extra_params", json("need_review", "1", "security_policy", "default"))), null);
        JSONObject done = awaitCompletion("u1");
        assertEquals(0, done.getInt("code"));
        assertTrue(done.getBoolean("reviewResult"));
        assertEquals(image.getAbsolutePath(), done.getString("imagePath"));
        assertEquals(40, done.getJSONObject("imageInfo").getInt("imageWidth"));
        assertFalse(events("imageUploadProgress").isEmpty());

        JSONObject review = call("fastRequestReview", json("image_token", "tok-1", "security_policy", "default", "task_id", "r1"))
                .getJSONObject("data");
        assertEquals(0, review.getInt("code"));
        assertTrue(review.getBoolean("reviewResult"));

        // a file that is gone fails before anything is sent
        send("uploadGameImage", json("params", json("file_path", new File(game.getFilesDir(), "gone.png").getAbsolutePath(),
                "image_token", "tok-2", "task_id", "u2")), null);
        assertEquals(-180007, awaitCompletion("u2").getInt("code"));
        // a token the server never reviewed
        JSONObject unknown = call("fastRequestReview", json("image_token", "tok-9", "security_policy", "default", "task_id", "r2")).getJSONObject("data");
        assertEquals(-180004, unknown.getInt("code"));
    }

    @Test
    public void galleryImageIsCroppedToASquare() throws Exception {
        File picked = png("wide.png", 60, 30);
        send("accessLocalImage", json("params", json("source_type", 1, "need_crop", true)), "acc1");
        ShadowActivity.IntentForResult gallery = awaitStartedForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
        shadowOf(game).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = awaitStartedForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertTrue(cropper.isFinishing());
        assertEquals(String.valueOf(shadowOf(cropper).getResultIntent().getExtras()),
                Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(game).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        JSONObject access = awaitCallback("acc1");
        assertEquals(0, access.getInt("code"));
        assertEquals(30, access.getInt("imageWidth"));
        assertEquals(30, access.getInt("imageHeight"));
    }

    @Test
    public void aCropFinishedAfterTheScreenTurnedStillGivesTheImage() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        game = screen.get();
        UnityPlayer.currentActivity = game;
        File picked = png("turn.png", 60, 30);
        send("accessLocalImage", json("params", json("source_type", 1, "need_crop", true)), "acc2");
        ShadowActivity.IntentForResult gallery = awaitStartedForResult();
        shadowOf(game).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = awaitStartedForResult();

        // the screen turns while the cropper is open: the gallery does not open again
        game = screen.recreate().get();
        UnityPlayer.currentActivity = game;
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(game).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        JSONObject access = awaitCallback("acc2");
        assertEquals(0, access.getInt("code"));
        assertEquals(30, access.getInt("imageWidth"));
    }

    @Test
    public void cameraAsksForPermissionAndAFirmRefusalIsReported() throws Exception {
        send("accessLocalImage", json("params", json("source_type", 2, "need_crop", false)), "cam1");
        Intent ask = awaitStarted();
        assertEquals(ProxyPermissionActivity.class.getName(), ask.getComponent().getClassName());
        ProxyPermissionActivity page = Robolectric.buildActivity(ProxyPermissionActivity.class, ask).create().get();
        // refused with "don't ask again": no rationale may be shown any more
        page.onRequestPermissionsResult(ask.getIntExtra("request_code", 0), new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(-180010, awaitCallback("cam1").getInt("code"));
    }

    @Test
    public void aPermissionAnswerAfterTheScreenTurnedStillCounts() throws Exception {
        send("accessLocalImage", json("params", json("source_type", 2, "need_crop", false)), "cam2");
        Intent ask = awaitStarted();
        ActivityController<ProxyPermissionActivity> page = Robolectric.buildActivity(ProxyPermissionActivity.class, ask).setup();
        // the screen turns while the permission dialog is up
        page.recreate();
        page.get().onRequestPermissionsResult(ask.getIntExtra("request_code", 0), new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(-180010, awaitCallback("cam2").getInt("code"));
    }

    @Test
    public void oneKeyUploadPicksThenUploadsWithoutReview() throws Exception {
        File picked = png("pick.png", 20, 20);
        send("oneKeyUploadGameImage", json("params", json("source_type", 1, "need_crop", false, "task_id", "k1",
                "extra_params", json("server_id", "s1", "role_id", "r1"))), null);
        ShadowActivity.IntentForResult gallery = awaitStartedForResult();
        shadowOf(game).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        JSONObject done = awaitCompletion("k1");
        assertEquals(0, done.getInt("code"));
        assertFalse(done.has("reviewResult") && !done.isNull("reviewResult"));
        assertTrue(done.getString("storeUri").startsWith("tos-image/"));
        assertTrue(done.getString("imageUrl").endsWith("/gimage/cdn/" + done.getString("storeUri")));
    }
}
