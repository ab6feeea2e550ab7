package com.bytedance.ug.sdk.share.channel.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;


import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.facebook.react.CommonJavaModule;
import com.facebook.react.GReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import gsdk.test.EngineTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares to Twitter as a game starts them (IShareService): the tweet composer gets the title as
 * the tweet, or the image; without the Twitter app nothing is shared.
 */
public class TwitterShareTest extends EngineTestBase {
    private Activity activity;
    private IShareService shareService;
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
    }

    private static void installTwitter() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.twitter.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aTitleAndAnImageGoToTheTweetComposer() throws Exception {
        installTwitter();
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.TWITTER)
                .setTitle("Raid tonight").setText("Join my raid").setEventCallBack(callback).build());
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getPackage());
        assertEquals("Raid tonight", tweet.getStringExtra(Intent.EXTRA_TEXT));

        File image = new File(activity.getCacheDir(), "score.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.TWITTER)
                .setImageUrl(image.getPath()).setEventCallBack(callback).build());
        Intent withImage = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/jpeg", withImage.getType());
        assertEquals("content", ((Uri) withImage.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(0, results.get(1).error.getCode());
        assertEquals(TTShareItemType.TWITTER, results.get(1).shareType);
    }

    @Test
    public void withoutTheTwitterAppNothingIsShared() {
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.TWITTER)
                .setImageUrl("/no/such.png").setEventCallBack(callback).build());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(-410002, results.get(0).error.getCode());
    }

    /** A React Native page's shares of a local image and a local video, without the url keys. */
    @Test
    public void aPageSharesALocalImageAndVideoWithoutTheirUrls() throws Exception {
        installTwitter();
        CustomUnityPlayerActivity game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        File image = new File(game.getCacheDir(), "score.png");
        File video = new File(game.getCacheDir(), "raid.mp4");
        for (File file : new File[]{image, video}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        CommonJavaModule page = null;
        for (NativeModule module : new GReactPackage().createNativeModules(new ReactApplicationContext(game))) {
            if ("TwitterShareModule".equals(module.getName())) {
                page = (CommonJavaModule) module;
            }
        }
        List<Object> pageAnswers = new ArrayList<>();
        page.callNativeAPI("shareImage", JavaOnlyMap.of("imagePath", image.getPath()),
                args -> pageAnswers.add(args[0]), args -> pageAnswers.add(args[0]));
        assertEquals("image/jpeg", shadowOf(game).getNextStartedActivity().getType());
        page.callNativeAPI("shareVideo", JavaOnlyMap.of("videoPath", video.getPath()),
                args -> pageAnswers.add(args[0]), args -> pageAnswers.add(args[0]));
        assertEquals("video/*", shadowOf(game).getNextStartedActivity().getType());
        assertEquals(0, ((ReadableMap) pageAnswers.get(1)).getInt("code"));
    }
}
