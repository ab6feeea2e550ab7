package com.bytedance.ttgame.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.audio.AudioFrameCallback;
import com.bytedance.ttgame.audio.AudioHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider starts the audio hook when the app starts. The hook needs its native library,
 * which the JVM host lacks (or an x86 host it refuses), so capture is refused with that status.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFileProviderTest {

    @Test
    public void hookStartsWithTheAppAndRefusesCaptureWithoutItsLibrary() {
        // Robolectric's setup attaches the provider and runs its onCreate, so the hook is started
        // before the checks below.
        AudioFileProvider provider = Robolectric.setupContentProvider(AudioFileProvider.class);
        assertTrue(provider.onCreate());
        int status = AudioHook.init(RuntimeEnvironment.getApplication());
        // Either refusal status passes. The failure message carries the status actually returned.
        assertTrue(String.valueOf(status), status == 1000 || status == 4);
        // startRecord must answer with the same status init gave.
        assertEquals(status, AudioHook.startRecord((AudioFrameCallback) null));
        assertFalse(AudioHook.stopRecord((AudioFrameCallback) null));
    }
}
