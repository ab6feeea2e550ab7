package com.bytedance.ttgame.sdk.module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.ttgame.gsdk_base_common_ui.R;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's base dialogs: shown over a live activity, answered once by their buttons, and gone
 * with the activity.
 */
public class BaseDialogTest extends EngineTestBase {

    @Test
    public void okButtonClosesDialogAndAnswersOnce() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        BaseDialog dialog = new BaseDialog(controller.get());
        AtomicInteger clicks = new AtomicInteger();
        // clicks counts the answers. One click on ok both closes the dialog and answers, and the
        // answer comes exactly once.
        dialog.show("Bind your account?", "Bind", clicks::incrementAndGet);
        assertTrue(dialog.isShowing());
        assertEquals("Bind your account?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        Button ok = dialog.findViewById(R.id.btn_ok);
        assertEquals("Bind", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks.get());
    }

    @Test
    public void dialogGoesWithItsActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        BaseDialogCancelableV2 dialog = new BaseDialogCancelableV2(controller.get());
        dialog.showLifecycleDialog();
        assertTrue(dialog.isShowing());
        // Destroying the activity dismisses the lifecycle dialog, so no window outlives its
        // activity.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());

        // a finished activity shows nothing
        ActivityController<Activity> finished = Robolectric.buildActivity(Activity.class).setup();
        BaseDialog late = new BaseDialog(finished.get());
        // The activity is finished after the dialog is built, so the state check happens when
        // show() is called and not in the constructor.
        finished.get().finish();
        late.show("too late", () -> { });
        assertFalse(late.isShowing());
    }
}
