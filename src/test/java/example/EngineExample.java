package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.LocalGameServer;

/**
 * The README's example: Robolectric creates the Application that the manifest names and runs its
 * onCreate; then this class plays the Unity engine's part. It starts the game's player activity
 * (the manifest's launcher), which the engine's player makes its current activity when it is
 * created, and keeps it in front while it sends the messages. It reads engine messages from a file
 * (one JSON message a line; a line that starts with "sync " is sent with handleMsgFromUnitySync,
 * the others with handleMsgFromUnity) and prints each sync answer; every answer and event that
 * reaches the engine is printed by the engine stand-in as "[engine] ...".
 * Run: mvn -B -q test -Dtest=EngineExample -Dexample.messages=examples/engine-messages.txt
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
    @BeforeClass
    public static void startServer() {
        System.out.println("local game server: " + LocalGameServer.start());
    }

    @Test
    public void run() throws Exception {
        // The launch intent comes from the manifest's launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> game = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        // currentActivity is set right after create(), before the remaining lifecycle steps run.
        UnityPlayer.currentActivity = game.get();
        // topActivityResumed(true) keeps the game in front while the messages are sent.
        game.start().postCreate(null).resume().visible().topActivityResumed(true);
        try {
            sendMessages();
        } finally {
            // Teardown runs in finally, so a failing message still destroys the activity and
            // clears currentActivity.
            game.pause().stop().destroy();
            UnityPlayer.currentActivity = null;
        }
    }

    private static void sendMessages() throws Exception {
        String file = System.getProperty("example.messages", "examples/engine-messages.txt");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Blank lines and lines starting with "#" are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("sync ")) {
                // This drops the 5-character "sync " prefix. For example, "sync {...}" becomes
                // "{...}".
                String msg = line.substring(5).trim();
                System.out.println("> " + msg);
                System.out.println("< " + UNBridge.handleMsgFromUnitySync(msg));
            } else {
                System.out.println("> " + line);
                UNBridge.handleMsgFromUnity(line);
                // opt returns null when the message has no callbackId. awaitAnswer then only runs
                // the looper for about 200 ms.
                awaitAnswer(new JSONObject(line).opt("callbackId"));
            }
        }
        // One last idle delivers anything the final message posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the engine has the answer to this call, for 10 s at most. */
    private static void awaitAnswer(Object callbackId) throws Exception {
        // With no callbackId there is no answer to wait for. The 200 ms only gives events time to
        // arrive.
        long end = System.currentTimeMillis() + (callbackId == null ? 200 : 10000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (callbackId != null) {
                for (UnityPlayer.Message m : UnityPlayer.received()) {
                    JSONObject json = new JSONObject(m.text);
                    // A message matches only when it is a callback and its id equals this call's
                    // id. The id is compared as a string, so a numeric callbackId also matches.
                    if ("callback".equals(json.optString("type"))
                            && String.valueOf(callbackId).equals(json.optString("callbackId"))) {
                        return;
                    }
                }
            }
            Thread.sleep(20);
        }
        if (callbackId != null) {
            System.out.println("(no answer within 10 s)");
        }
    }
}
