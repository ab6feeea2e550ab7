package com.elderex.androidrestart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import gsdk.test.EngineTestBase;

/**
 * The restart page starts the game's launch page anew after 1.5 s. (Its last step, 0.5 s later,
 * ends the process, so the clock is not run that far.)
 */
public class TransActivityTest extends EngineTestBase {

    @Test
    public void relaunchesGameAfterDelay() {
        ActivityController<TransActivity> controller = Robolectric.buildActivity(TransActivity.class).create();
        TransActivity activity = controller.get();
        // The restart page keeps its window one pixel wide; a window of any other width fails this
        // test.
        assertEquals(1, activity.getWindow().getAttributes().width);

        // idleFor moves the main looper's clock without real waiting. At 1.0 s the relaunch must
        // still be pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 600 ms more brings the clock to 1.6 s. That is past the 1.5 s relaunch but short of the
        // 2.0 s step that ends the process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity",
                started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void recreatedPageDoesNotRestartAgain() {
        // A saved-state bundle makes this a recreated page. Even at 1.6 s it must start nothing.
        TransActivity activity = Robolectric.buildActivity(TransActivity.class).create(new Bundle()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
