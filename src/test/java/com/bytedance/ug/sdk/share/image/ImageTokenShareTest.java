package com.bytedance.ug.sdk.share.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.share_ui.R;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStrategy;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ug.sdk.share.image.manager.HiddenWatermarkHelper;
import com.bytedance.ug.sdk.share.impl.ui.token.share.ImageTokenShareDialog;

import gsdk.test.EngineTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ShareRoutes;

/**
 * Image share with a token, as a game starts it (IShareService, strategy "image"): the panel's
 * share info brings the token, the token dialog shows the image, and a submit saves the image
 * with the token hidden in it and opens the channel's app.
 */
public class ImageTokenShareTest extends EngineTestBase {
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
        // WhatsApp is installed with a launcher activity, because the token share opens the app
        // through its launch intent instead of sending content to it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /**
     * The image is a 40x30 solid-colour bitmap. The width of 40 is how a later test recognises it
     * in the album.
     */
    private static Bitmap image() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        return bitmap;
    }

    /** The latest image of the album (the media store). */
    private Bitmap savedImage() throws Exception {
        // Reads the newest row, taken as the last one the media store returns. moveToLast fails
        // the test when the album is empty.
        ContentResolver resolver = activity.getContentResolver();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            assertTrue(cursor.moveToLast());
            try (InputStream in = resolver.openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)))) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void theTokenDialogSavesTheImageWithItsTokenAndOpensTheApp() throws Exception {
        // The resource id "raid-7" becomes part of the token the server returns for this panel.
        shareService.showPanel(activity, new TTPanelContentBuilder(activity)
                .withShareContent(new TTShareModel.Builder().setTitle("Raid").setText("Join my raid")
                        .setImage(image()).setShareStrategy(TTShareStrategy.SHARE_WITH_IMAGE_TOKEN)
                        .setResourceId("raid-7").setEventCallBack(callback).build()).build());
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView row = (RecyclerView) ((ViewGroup) panel.findViewById(R.id.share_panel_rows)).getChildAt(0);
        // This uses the same manual layout as the panel test, so the first item view exists to be
        // clicked.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1080, 400);
        row.getChildAt(0).performClick();

        // the token dialog opens once the share info has come
        long end = System.currentTimeMillis() + 10000;
        // The panel dialog stays the latest one until the share info arrives and the token dialog
        // replaces it.
        while (!(ShadowDialog.getLatestDialog() instanceof ImageTokenShareDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageTokenShareDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Share to whatsapp", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Save the image, then open it in whatsapp",
                ((TextView) dialog.findViewById(R.id.token_content)).getText().toString());

        dialog.findViewById(R.id.to_save_and_share_btn).performClick();
        // The save and the app start are posted to the main looper, so they only happen once it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Bitmap album = savedImage();
        assertNotNull(album);
        // The token read back from the pixels must equal the server's token for panel
        // "gsdk_share_panel", resource "raid-7" and channel "whatsapp". A saved image without the
        // hidden token fails here.
        assertEquals(ShareRoutes.tokenOf("gsdk_share_panel", "raid-7", "whatsapp"),
                HiddenWatermarkHelper.getHiddenString(album));
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The app is opened with ACTION_MAIN and nothing is attached. The image reaches the app
        // only through the album.
        assertEquals(Intent.ACTION_MAIN, open.getAction());
        assertEquals("com.whatsapp", open.getComponent().getPackageName());
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.WHATSAPP, results.get(0).shareType);
    }

    @Test
    public void withoutAnImageItGoesAsAPlainShare() {
        // With the token strategy but no image, the share falls back to a plain text send and no
        // token dialog is shown.
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.WHATSAPP)
                .setText("Join my raid").setShareStrategy(TTShareStrategy.SHARE_WITH_IMAGE_TOKEN)
                .setEventCallBack(callback).build());
        // getLatestDialog may be null here, and instanceof is false for null, so the assert holds
        // either way.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ImageTokenShareDialog);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join my raid", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, results.get(0).error.getCode());
    }

    @Test
    public void theSaveImageItemSavesTheImageToTheAlbumAtOnce() throws Exception {
        // the game's config hides the preview dialog of the save image item
        shareService.share(activity, new TTShareModel.Builder().setShareType(TTShareItemType.IMAGE_SHARE)
                .setImage(image()).setEventCallBack(callback).build());
        // No dialog is shown, and the image is already in the album when share returns. Its width
        // of 40 shows it is the model's image.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ImageTokenShareDialog);
        assertEquals(40, savedImage().getWidth());
        assertEquals(0, results.get(0).error.getCode());
        assertEquals(TTShareItemType.IMAGE_SHARE, results.get(0).shareType);
    }
}
