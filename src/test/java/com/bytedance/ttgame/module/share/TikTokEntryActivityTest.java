package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.facebook.react.CommonJavaModule;
import com.facebook.react.GReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The page the TikTok app answers a share to: its answer becomes the share result.
 */
public class TikTokEntryActivityTest extends EngineTestBase {
    private final List<Map<?, ?>> answers = new ArrayList<>();
    private CustomUnityPlayerActivity game;
    private File video;

    private TikTokEntryActivity open(int errorCode) {
        ShareCallbackManager.INSTANCE.setCallback(new IResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answers.add((Map<?, ?>) result);
            }

            @Override
            public void onFailed(Object result) {
            }
        });
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TikTokEntryActivity.class)
                .putExtra(TikTokOpenApi.EXTRA_TYPE, 4)
                .putExtra(TikTokOpenApi.EXTRA_ERROR_CODE, errorCode)
                .putExtra(TikTokOpenApi.EXTRA_ERROR_MSG, "msg" + errorCode)
                .putExtra(TikTokOpenApi.EXTRA_SUB_ERROR_CODE, 20);
        return Robolectric.buildActivity(TikTokEntryActivity.class, intent).create().get();
    }

    @Test
    public void shareAnswers() {
        assertTrue(open(0).isFinishing());
        assertEquals(0, answers.get(0).get("code"));

        open(-2);
        assertEquals(-410001, answers.get(1).get("code"));

        open(-5);
        assertEquals(-412001, answers.get(2).get("code"));
        assertEquals("msg-5", answers.get(2).get("message"));
        assertEquals(20, answers.get(2).get("extraErrorCode"));
    }

    @Test
    public void anIntentWithoutAnswerLeavesTheResultOpen() {
        ShareCallbackManager.INSTANCE.setCallback(null);
        TikTokEntryActivity page = Robolectric.buildActivity(TikTokEntryActivity.class).create().get();
        assertFalse(page.isFinishing());
        assertTrue(answers.isEmpty());
    }

    /** TikTok installed, the game in front with a video, and the page's TiktokShareModule. */
    private CommonJavaModule tikTokPage() throws Exception {
        PackageInfo tiktok = new PackageInfo();
        tiktok.packageName = "com.zhiliaoapp.musically";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tiktok);
        game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        video = new File(game.getCacheDir(), "raid.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        for (NativeModule module : new GReactPackage().createNativeModules(new ReactApplicationContext(game))) {
            if ("TiktokShareModule".equals(module.getName())) {
                return (CommonJavaModule) module;
            }
        }
        return null;
    }

    /**
     * A React Native page's share (TiktokShareModule, as the SDK's React package makes it): the
     * video goes to TikTok with the configured key, and TikTok's answer reaches the page.
     */
    @Test
    public void pageShareReachesTikTokAndItsAnswerThePage() throws Exception {
        CommonJavaModule page = tikTokPage();
        List<Object> pageAnswers = new ArrayList<>();
        page.callNativeAPI("shareVideo", JavaOnlyMap.of("videoUrl", "", "videoPath", video.getPath(),
                "aweHashtag", "raid,boss"), args -> pageAnswers.add(args[0]), args -> pageAnswers.add(args[0]));

        Intent send = shadowOf(game).getNextStartedActivity();
        assertEquals("com.zhiliaoapp.musically", send.getPackage());
        assertEquals("local_tiktok_key", send.getStringExtra(TikTokOpenApi.EXTRA_CLIENT_KEY));
        assertEquals(List.of("raid", "boss"), send.getStringArrayListExtra(TikTokOpenApi.EXTRA_HASHTAGS));
        assertTrue(pageAnswers.isEmpty());

        // TikTok answers to the entry page the request names
        Intent answer = new Intent().setClassName(game, send.getStringExtra(TikTokOpenApi.EXTRA_CALLER_ENTRY))
                .putExtra(TikTokOpenApi.EXTRA_TYPE, 4).putExtra(TikTokOpenApi.EXTRA_ERROR_CODE, 0);
        Robolectric.buildActivity(TikTokEntryActivity.class, answer).create();
        assertEquals(0, ((ReadableMap) pageAnswers.get(0)).getInt("code"));
    }

    /** A page's share of a local video with no videoUrl and no aweHashtag key still reaches TikTok. */
    @Test
    public void pageShareOfALocalVideoAloneReachesTikTok() throws Exception {
        tikTokPage().callNativeAPI("shareVideo", JavaOnlyMap.of("videoPath", video.getPath()), args -> { }, args -> { });
        Intent send = shadowOf(game).getNextStartedActivity();
        assertEquals("com.zhiliaoapp.musically", send.getPackage());
        assertNull(send.getStringArrayListExtra(TikTokOpenApi.EXTRA_HASHTAGS));
    }
}
