package com.bytedance.ttgame.module.rn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The entries the DouYin app returns to: declared for other apps to start, and they open.
 */
@RunWith(RobolectricTestRunner.class)
public class DouYinEntryActivityTest {

    @Test
    public void entriesAreExportedAndOpen() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Exported is read from the manifest the test runs with; the message names the entry that
        // failed.
        for (Class<?> entry : new Class<?>[]{DouYinEntryActivity.class, ReplayDouYinEntryActivity.class}) {
            ActivityInfo info = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), entry.getName()), 0);
            assertTrue(entry.getSimpleName(), info.exported);
        }
        assertNotNull(Robolectric.buildActivity(DouYinEntryActivity.class).setup().get());
        // Beyond building, this entry must not finish itself on create.
        assertFalse(Robolectric.buildActivity(ReplayDouYinEntryActivity.class).setup().get().isFinishing());
    }
}
