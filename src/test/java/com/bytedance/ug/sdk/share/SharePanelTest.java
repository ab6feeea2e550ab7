package com.bytedance.ug.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.share_ui.R;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.rocketapi.Rocket;

import gsdk.test.EngineTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.LocalGameServer;

/**
 * Shares through the share library as a game starts them (IShareService): the panel and its
 * items, text, a link and an image to a channel's app, and a remote video downloaded before it is
 * shared.
 */
public class SharePanelTest extends EngineTestBase {
    private Activity activity;
    private IShareService shareService;
    /**
     * Each test gets a new instance with empty lists. Callbacks append in arrival order, so a
     * test's first result is always at index 0.
     */
    private final List<TTShareResult> results = new ArrayList<>();
    private final List<TTShareDownloadStatus> downloads = new ArrayList<>();
    private final TTShareEventCallback callback = new TTShareEventCallback.EmptyShareEventCallBack() {
        @Override
        public void onShareResultEvent(TTShareResult result) {
            results.add(result);
        }

        @Override
        public void onDownloadEvent(TTShareDownloadStatus status, String msg, TTShareModel shareModel) {
            downloads.add(status);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shareService = Rocket.getInstance().getComponent(IShareService.class);
        assertNotNull(shareService);
    }

    /**
     * Robolectric's package manager starts with no apps. A channel counts as held only once its
     * package is installed here.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until a page was started or the time is up. */
    private Intent awaitStartedIntent() throws InterruptedException {
        // Idling the main looper runs what the share posted back after its share info arrived, and
        // the sleep gives background work time. After 10 s this returns null, so a share that
        // never starts fails the assert instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void panelListsTheHeldChannelsAndAClickSharesWithTheServersInfo() throws Exception {
        // Only these two apps are installed, so only their items and the system item appear in the
        // panel.
        install("com.whatsapp");
        install("com.vkontakte.android");
        List<String> actions = new ArrayList<>();
        OnTTPanelActionCallback panelCallback = new OnTTPanelActionCallback() {
            @Override
            public void onPanelShow() {
                actions.add("show");
            }

            @Override
            public void onPanelClick(ITTPanelItem item) {
                actions.add("click " + item.getItemType());
            }

            @Override
            public void onPanelDismiss(boolean isClickShare) {
                actions.add("dismiss " + isClickShare);
            }

            @Override
            public void onPanelDismissByShareCanel(TTShareResult result) {
                actions.add("cancel");
            }
        };
        shareService.showPanel(activity, new TTPanelContentBuilder(activity)
                .withShareContent(new TTShareModel.Builder().setTitle("Raid").setText("Join my raid")
                        .setLinkUrl("https://game.example/r/1").setEventCallBack(callback).build())
                .withPanelActionCallback(panelCallback).build());

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        RecyclerView row = (RecyclerView) ((ViewGroup) panel.findViewById(R.id.share_panel_rows)).getChildAt(0);
        // Measuring and laying out the row at 1080x400 makes the RecyclerView bind its item views,
        // so they can be read and clicked.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1080, 400);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(((TextView) row.getChildAt(i).findViewById(R.id.share_panel_item_text)).getText().toString());
        }
        // the share component's channels that the device holds (image share is no panel channel), and the system's
        assertEquals("[WhatsApp, VK, system]", names.toString());

        // the click waits for the share info of the panel, then goes with its link and title
        row.getChildAt(0).performClick();
        Intent send = awaitStartedIntent();
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The text is the model's text, a newline, then the server's link with from=whatsapp. The
        // model's setLinkUrl does not appear, and the subject is the server's text, not the
        // model's title.
        assertEquals("Join my raid\nhttps://share.example/gsdk_share_panel/home?from=whatsapp",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Shared on whatsapp", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // An error code of 0 marks a share that went out.
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.WHATSAPP, results.get(0).shareType);
        assertFalse(panel.isShowing());
        // Events arrive in order: shown, clicked, then dismissed with isClickShare true. There is
        // no cancel event because the share was sent.
        assertEquals("[show, click WHATSAPP, dismiss true]", actions.toString());
    }

    @Test
    public void aChannelWhoseAppIsMissingIsRefused() {
        // WhatsApp is not installed in this test, so nothing is started and the result carries
        // -410002 for that channel.
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.WHATSAPP)
                .setText("hi").setEventCallBack(callback).build());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(-410002, results.get(0).error.getCode());
        assertEquals(TTShareItemType.WHATSAPP, results.get(0).shareType);
    }

    @Test
    public void anImageGoesToTheChannelsAppAsAContentUri() throws Exception {
        install("jp.naver.line.android");
        // The image is a file in the app's cache. It is handed to the app as a content Uri, never
        // as a file path.
        File image = new File(activity.getCacheDir(), "score.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.LINE)
                .setImageUrl(image.getPath()).setText("My score").setEventCallBack(callback).build());
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("jp.naver.line.android", send.getPackage());
        assertEquals("image/*", send.getType());
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.LINE, results.get(0).shareType);
    }

    @Test
    public void aRemoteVideoIsDownloadedUnderItsProgressDialogThenShared() throws Exception {
        install("com.whatsapp");
        // The body is plain text. The share does not need valid video bytes to download and hand
        // the file on.
        LocalGameServer.route("/share/raid.mp4", req -> "frames of the raid");
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.WHATSAPP)
                .setVideoUrl(LocalGameServer.baseUrl() + "/share/raid.mp4").setEventCallBack(callback).build());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress text view stays hidden while the download runs.
        assertEquals(View.GONE, progress.findViewById(R.id.share_download_tv).getVisibility());

        Intent send = awaitStartedIntent();
        assertNotNull(send);
        assertEquals("video/*", send.getType());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", video.getScheme());
        assertFalse(progress.isShowing());
        // The download reports START and then SUCCESS before the share page starts, and the
        // progress dialog is closed by then.
        assertEquals("[START, SUCCESS]", downloads.toString());
        assertEquals(0, results.get(0).error.getCode());

        // a video the server does not have: the download fails and nothing is shared
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.WHATSAPP)
                .setVideoUrl(LocalGameServer.baseUrl() + "/share/gone.mp4").setEventCallBack(callback).build());
        // This waits on results rather than on a started page, because a failed download starts
        // none.
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(TTShareDownloadStatus.FAILED, downloads.get(downloads.size() - 1));
        assertEquals(-412005, results.get(1).error.getCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
