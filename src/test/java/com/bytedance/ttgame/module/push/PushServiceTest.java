package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.bytedance.ttgame.module.webview.MainByteWebActivity;
import com.bytedance.ttgame.module.webview.WebViewService;

import gsdk.test.EngineTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * A push the player opened, through the push service the SDK gives: its web link opens the SDK's
 * web page, a game link the app that handles it, no link the game's main activity.
 */
public class PushServiceTest extends EngineTestBase {

    private static Application sdk() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowApplication app() {
        return shadowOf(sdk());
    }

    /** The SDK keeps the Application it first started with; here it runs in this test's one. */
    @Before
    public void sdkInThisApplication() {
        previous = ModuleManager.appContext;
        ModuleManager.appContext = sdk();
    }

    @After
    public void restore() {
        ModuleManager.appContext = previous;
    }

    private Context previous;

    @Test
    public void openedPushesGoWhereTheirLinksPoint() {
        IPushService push = ModuleManager.INSTANCE.getService(IPushService.class);
        assertNotNull(push);

        push.handlePush(new PushInfo("https://gsdk.test/events?id=3"));
        Intent page = app().getNextStartedActivity();
        assertEquals(MainByteWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://gsdk.test/events?id=3", page.getStringExtra(WebViewService.urlKey));

        push.handlePush(new PushInfo(null));
        Intent main = app().getNextStartedActivity();
        assertEquals("com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity", main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());

        // a game link: nothing handles it yet, so the push is dropped; once an app does, it opens
        push.handlePush(new PushInfo("mygame://shop/7"));
        assertNull(app().getNextStartedActivity());
        ComponentName shop = new ComponentName("com.example.shop", "com.example.shop.ShopActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("mygame");
        shadowOf(sdk().getPackageManager()).addActivityIfNotPresent(shop);
        shadowOf(sdk().getPackageManager()).addIntentFilterForActivity(shop, filter);
        push.handlePush(new PushInfo("mygame://shop/7"));
        Intent opened = app().getNextStartedActivity();
        assertEquals(Uri.parse("mygame://shop/7"), opened.getData());
    }

    @Test
    public void aGameLinkOpensInANewTask() {
        ComponentName shop = new ComponentName("com.example.shop", "com.example.shop.ShopActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("mygame");
        shadowOf(sdk().getPackageManager()).addActivityIfNotPresent(shop);
        shadowOf(sdk().getPackageManager()).addIntentFilterForActivity(shop, filter);
        ModuleManager.INSTANCE.getService(IPushService.class).handlePush(new PushInfo("mygame://shop/8"));
        // the SDK's context is no activity: without a new task Android refuses the start
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, app().getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
