package com.bytedance.grecorder.adapter.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import gsdk.test.EngineTestBase;

/**
 * The Unity recorder plugin as a game drives it: start, voice, frames, pause and stop, each step
 * answered to the game object ByteREC.
 */
public class UnityRecorderAdapterTest extends EngineTestBase {

    /**
     * UnityPlayer.received() keeps every message from every test. Only those from index from
     * onward and sent to ByteREC count, each written as "method:text".
     */
    private static List<String> sentToGame(int from) {
        List<String> methods = new ArrayList<>();
        List<UnityPlayer.Message> all = UnityPlayer.received();
        for (UnityPlayer.Message message : all.subList(from, all.size())) {
            if ("ByteREC".equals(message.gameObject)) {
                methods.add(message.method + ":" + message.text);
            }
        }
        return methods;
    }

    @Test
    public void aRecordingStartsAndStopsThroughTheGame() {
        UnityRecorderAdapter adapter = UnityRecorderAdapter.getInstance();
        final List<String> stops = new ArrayList<>();
        adapter.setStopListener(new UnityRecorderAdapter.StopListener() {
            @Override
            public void onSuccess(String uri) {
                stops.add("ok " + uri);
            }

            @Override
            public void onError(int requestCode, String msg) {
                stops.add("error " + requestCode);
            }
        });
        // Taken before starting, so only this test's messages are compared.
        int from = UnityPlayer.received().size();

        adapter.startRecordV2("{\"enableAudio\":1,\"sampleRate\":44100,\"screenWidth\":1080,\"screenHeight\":2400}");
        assertTrue(adapter.isStarted());
        adapter.enableUnityVoice();
        // Neither the texture frame nor the pause and resume below send anything to ByteREC, as
        // the assertion shows.
        UnityRecorderAdapter.nativeRecordTexture(5);
        UnityRecorderAdapter.nativeSendApplicationPauseStatus(true, 0);
        UnityRecorderAdapter.nativeSendApplicationPauseStatus(false, 0);
        adapter.stopRecord();
        assertFalse(adapter.isStarted());
        // a second stop is nothing to the game
        adapter.stopRecord();
        // Posted messages and the stop callback are delivered only after the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        // Start and stop carry empty text. The voice flag is sent as the text "true".
        assertEquals(List.of("NativeStartRecord:", "NativeRecordVoice:true", "NativeStopRecord:"), sentToGame(from));
        // this build has no video encoder behind the plugin: the stop says so, once
        assertEquals(List.of("error -1"), stops);
    }
}
