package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.api.utils.MediaCallback;
import com.bytedance.ttgame.rocketapi.Rocket;

import gsdk.impl.share.DEFAULT.SharePermissionConfigImpl;
import gsdk.test.EngineTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.LocalGameServer;

/**
 * Shares a game makes through IShareService: the system share sheet, and a video downloaded
 * before it is shared.
 */
public class ShareServiceTest extends EngineTestBase {
    private Activity activity;
    private IShareService shareService;
    /**
     * Each share appends one result, in the order the shares were made.
     */
    private final List<TTShareResult> results = new ArrayList<>();
    private final TTShareEventCallback callback = new TTShareEventCallback.EmptyShareEventCallBack() {
        @Override
        public void onShareResultEvent(TTShareResult result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shareService = Rocket.getInstance().getComponent(IShareService.class);
        assertNotNull(shareService);
    }

    /**
     * A system share opens a chooser. The send intent itself is its EXTRA_INTENT.
     */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void systemShareOfTextAndLink() {
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.SYSTEM)
                .setTitle("Invite").setText("Join my team").setLinkUrl("https://game.example/i/7")
                .setEventCallBack(callback).build());
        Intent send = sharedIntent();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Text and link are joined by a newline. The title becomes the subject.
        assertEquals("Join my team\nhttps://game.example/i/7", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Invite", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.SYSTEM, results.get(0).shareType);

        // nothing to share: refused before any page opens
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.SYSTEM)
                .setEventCallBack(callback).build());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Refused with -410003, and no page was started.
        assertEquals(-410003, results.get(1).error.getCode());
    }

    @Test
    public void systemShareOfAnImageGoesThroughTheFileProvider() throws Exception {
        // The image must exist as a real file for the provider to serve it.
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.SYSTEM)
                .setImageUrl(image.getPath()).setEventCallBack(callback).build());
        Intent send = sharedIntent();
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI from the share file provider, not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.bytedance.ttgame.unity.plugin.gsdk.share.provider", uri.getAuthority());
        assertEquals(0, results.get(0).error.getCode());
    }

    @Test
    public void aChannelThatIsNotInTheBuildIsReported() {
        // A channel missing from this build is answered at once with -410014, still tagged with
        // its share type.
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.MESSENGER)
                .setText("hi").setEventCallBack(callback).build());
        assertEquals(-410014, results.get(0).error.getCode());
        assertEquals(TTShareItemType.MESSENGER, results.get(0).shareType);
    }

    @Test
    public void videoIsDownloadedBeforeItIsShared() throws Exception {
        // The body is "frame0;" to "frame2999;", 28,890 bytes, and is compared whole after the
        // download.
        StringBuilder clip = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            clip.append("frame").append(i).append(';');
        }
        String video = clip.toString();
        LocalGameServer.route("/share/clip.mp4", req -> video);
        // One-element arrays, so the anonymous callback can set them.
        final String[] path = new String[1];
        final boolean[] failed = new boolean[1];
        MediaCallback<String> saved = new MediaCallback<String>() {
            @Override
            public void onSuccess(String data) {
                path[0] = data;
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        };
        shareService.saveVideo(activity, LocalGameServer.baseUrl() + "/share/clip.mp4", saved);
        // The answer may be posted to the main looper, so the looper is run while waiting, for at
        // most 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (path[0] == null && !failed[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(path[0]);
        assertEquals(video, new String(Files.readAllBytes(new File(path[0]).toPath()), "UTF-8"));

        // a local file that is not there
        shareService.saveVideo(activity, new File(activity.getCacheDir(), "none.mp4").getPath(), saved);
        assertTrue(failed[0]);
    }

    @Test
    public void permissionAskedForAShareIsAnsweredThroughTheShareService() {
        String storage = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        List<String> answers = new ArrayList<>();
        TTRequestPermissionCallback asked = new TTRequestPermissionCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                answers.add("denied " + permission);
            }
        };
        SharePermissionConfigImpl permissions = new SharePermissionConfigImpl();
        // Storage is not granted here at the start, so the request below goes out.
        assertEquals(false, permissions.hasPermission(activity, storage));

        permissions.requestPermissions(activity, new String[]{storage}, null, asked);
        // The request code is taken from the last request, so the answer matches that request.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The answer goes through the share service, which hands it to the callback given with the
        // request.
        shareService.onRequestPermissionsResult(activity, code, new String[]{storage},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied " + storage, answers.get(0));

        permissions.requestPermissions(activity, new String[]{storage}, null, asked);
        code = shadowOf(activity).getLastRequestedPermission().requestCode;
        shareService.onRequestPermissionsResult(activity, code, new String[]{storage},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted", answers.get(1));
        // Each request is answered once only.
        assertEquals(2, answers.size());
    }
}
