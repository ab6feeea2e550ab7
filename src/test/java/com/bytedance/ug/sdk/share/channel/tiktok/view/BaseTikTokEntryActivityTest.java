package com.bytedance.ug.sdk.share.channel.tiktok.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;


import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A video shared to TikTok through the share library, with the model's hashtags and extra, and the
 * TikTok app's answer to the entry page, which becomes the share result.
 */
public class BaseTikTokEntryActivityTest extends EngineTestBase {
    private final List<TTShareResult> results = new ArrayList<>();

    /** The TikTok app answers to the entry page the request names, in the app's manifest. */
    private Activity answer(Intent send, int errorCode) throws Exception {
        // Builds the answer TikTok sends back. The target is the class named by the request's
        // caller-entry extra, resolved through the app's manifest, so the test follows whichever
        // entry page the share declares. The type is 4 for every answer, and the message is "msg"
        // plus the code.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        send.getStringExtra(TikTokOpenApi.EXTRA_CALLER_ENTRY))
                .putExtra(TikTokOpenApi.EXTRA_TYPE, 4)
                .putExtra(TikTokOpenApi.EXTRA_ERROR_CODE, errorCode)
                .putExtra(TikTokOpenApi.EXTRA_ERROR_MSG, "msg" + errorCode);
        ActivityInfo page = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // create() is enough, because the entry page handles the answer while it is being created.
        return Robolectric.buildActivity(Class.forName(page.name).asSubclass(Activity.class), intent).create().get();
    }

    @Test
    public void videoGoesToTikTokAndItsAnswerIsTheResult() throws Exception {
        PackageInfo tiktok = new PackageInfo();
        tiktok.packageName = "com.zhiliaoapp.musically";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tiktok);
        Activity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        File video = new File(activity.getCacheDir(), "raid.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        IShareService shareService = Rocket.getInstance().getComponent(IShareService.class);
        // The hashtags are wrapped in an ArrayList, since List.of gives an immutable list that is
        // not an ArrayList.
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.TIKTOK)
                .setVideoUrl(video.getPath()).setHashTag(new ArrayList<>(List.of("speedrun", "boss")))
                .setExtraParams("share_7").setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        results.add(result);
                    }
                }).build());

        Intent send = shadowOf(activity).getNextStartedActivity();
        assertNotNull(send);
        // Even a single video goes as ACTION_SEND_MULTIPLE, with EXTRA_STREAM holding a list of
        // content Uris.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("com.zhiliaoapp.musically", send.getPackage());
        ArrayList<Uri> videos = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", videos.get(0).getScheme());
        assertEquals(List.of("speedrun", "boss"), send.getStringArrayListExtra(TikTokOpenApi.EXTRA_HASHTAGS));
        assertEquals("share_7", send.getStringExtra(TikTokOpenApi.EXTRA_EXTRA));
        // Starting TikTok is not a result. The callback stays silent until TikTok answers the
        // entry page.
        assertTrue(results.isEmpty());

        // the user cancels in TikTok
        assertTrue(answer(send, -2).isFinishing());
        assertEquals(1, results.size());
        assertEquals(-410001, results.get(0).error.getCode());
        assertEquals(TTShareItemType.TIKTOK, results.get(0).shareType);

        // a second answer for the same share reaches no one
        answer(send, 0);
        // The first answer used up the pending callback, so the count stays at 1.
        assertEquals(1, results.size());
    }
}
