package gsdk.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import stubserver.LocalGameServer;

/**
 * Plays the engine's part for the tests: the local game server runs before the Application that
 * the manifest names is created, and calls go over tunnel_unity the way the engine sends them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase {
    /**
     * A class-wide counter, so async callback ids ("t1", "t2", ...) never repeat within the
     * process.
     */
    private static final AtomicInteger IDS = new AtomicInteger();
    private static int firstMessage;

    @BeforeClass
    public static void startServer() {
        LocalGameServer.start();
    }

    /** FileProvider keeps the roots of the first data folder it saw; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is private, so it is reached by reflection and cleared under the map's own lock.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    /**
     * The SDK starts once a process; its context, lifecycle service and the share service's pages
     * follow each test's Application.
     */
    @Before
    public void followThisApplication() throws Exception {
        ModuleManager.appContext = RuntimeEnvironment.getApplication();
        // SdkCoreData keeps its context in a private field, which is replaced by reflection.
        Field context = SdkCoreData.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(SdkCoreData.getInstance(), RuntimeEnvironment.getApplication());
        ModuleManager.getService(ILifecycleService.class).init(RuntimeEnvironment.getApplication(),
                Rocket.getInstance().getSDKConfig().mainActivityName);
        ((ShareService) ModuleManager.getService(IShareService.class)).register(RuntimeEnvironment.getApplication());
    }

    /** A test hears only what reaches the engine after it began. */
    @Before
    public void skipEarlierMessages() {
        // UnityPlayer.received() keeps growing across tests; this index marks where the current
        // test begins.
        firstMessage = UnityPlayer.received().size();
    }

    private static List<UnityPlayer.Message> received() {
        List<UnityPlayer.Message> all = UnityPlayer.received();
        // Math.min keeps subList valid if the list is shorter than the saved index, giving an
        // empty list instead of an exception.
        return all.subList(Math.min(firstMessage, all.size()), all.size());
    }

    /** A user that a test set up is the test's: the next test starts without one. */
    @After
    public void forgetUser() {
        ModuleManager.getService(IGameSdkConfigService.class).resetUserInfo();
    }

    /** Answers to the test's requests reach the main looper before the next test empties it. */
    @After
    public void awaitAnswers() throws Exception {
        Field client = Retrofit.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        // The OkHttp dispatcher's executor is cast to ThreadPoolExecutor so getActiveCount can be
        // polled.
        ThreadPoolExecutor calls = (ThreadPoolExecutor) ((OkHttpClient) client.get(null)).dispatcher().executorService();
        long end = System.currentTimeMillis() + 5000;
        // Running the looper can start new calls, so the check repeats after each idle. The looper
        // runs at least once, and the whole wait stops after 5 s.
        do {
            while (calls.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.getActiveCount() > 0 && System.currentTimeMillis() < end);
    }

    protected static JSONObject message(String callName, JSONObject data, Object callbackId) {
        try {
            JSONObject msg = new JSONObject().put("callName", callName).put("data", data);
            // Sync calls leave callbackId out entirely.
            if (callbackId != null) {
                msg.put("callbackId", callbackId);
            }
            return msg;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A sync call: the answer envelope that handleMsgFromUnitySync returns. */
    protected static JSONObject callSync(String callName, JSONObject data) throws JSONException {
        return new JSONObject(UNBridge.handleMsgFromUnitySync(message(callName, data, null).toString()));
    }

    /** An async call: waits for the callback message that the engine receives for it. */
    protected static JSONObject call(String callName, JSONObject data) throws JSONException {
        // Ids look like "t1", "t2" and match the callbackId in the answer.
        String id = "t" + IDS.incrementAndGet();
        UNBridge.handleMsgFromUnity(message(callName, data, id).toString());
        return awaitEngine(m -> "callback".equals(m.optString("type")) && id.equals(m.optString("callbackId")));
    }

    /** Events of this name that reached the engine so far in this test. */
    protected static List<JSONObject> events(String eventName) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (UnityPlayer.Message m : received()) {
            // Only messages sent to the "UNBridge" game object are considered.
            if (!"UNBridge".equals(m.gameObject)) {
                continue;
            }
            JSONObject json = new JSONObject(m.text);
            if ("event".equals(json.optString("type")) && eventName.equals(json.optString("eventName"))) {
                out.add(json);
            }
        }
        return out;
    }

    protected interface Match {
        boolean test(JSONObject message);
    }

    /** Runs the main looper until a message the engine received in this test matches, for 15 s at most. */
    protected static JSONObject awaitEngine(Match match) throws JSONException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (UnityPlayer.Message m : received()) {
                if (!"UNBridge".equals(m.gameObject)) {
                    continue;
                }
                JSONObject json = new JSONObject(m.text);
                if (match.test(json)) {
                    return json;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop keeps going until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The error lists every message received since the process began, not only those from this
        // test.
        throw new AssertionError("no such message reached the engine: " + UnityPlayer.received());
    }

    /** Runs the main looper until the game's account call answers; whether it succeeded. */
    private static boolean accountCall(Consumer<IAccountCallback<UserInfoResult>> call) throws InterruptedException {
        AtomicReference<Boolean> success = new AtomicReference<>();
        call.accept(new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                success.set(true);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                success.set(false);
            }
        });
        // A null answer after the 15 s wait counts as a failure, just like onFailed.
        return Boolean.TRUE.equals(awaitSet(success));
    }

    /** Runs the main looper until an answer is set (15 s at most); the answer, or null. */
    protected static <T> T awaitSet(AtomicReference<T> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer.get();
    }

    /**
     * A game's visitor login (logIn) or logout (logOut) through IAccountService, run to its answer;
     * returns the player's SDK open id.
     */
    protected static String visitorLogin(boolean logIn) throws InterruptedException {
        IAccountService account = ModuleManager.INSTANCE.getService(IAccountService.class);
        boolean done = accountCall(callback -> {
            if (logIn) {
                account.createVisitor(null, callback);
            } else {
                account.logout(ModuleManager.INSTANCE.getAppContext(), callback);
            }
        });
        if (!done) {
            throw new AssertionError("the account call failed");
        }
        // Logout returns null; only a login returns the open id.
        return logIn ? account.getSdkOpenId(ModuleManager.INSTANCE.getAppContext()) : null;
    }

    protected static JSONObject json(Object... keyValues) {
        try {
            JSONObject o = new JSONObject();
            // Takes alternating key/value pairs, so json("a", 1, "b", "x") gives {"a":1,"b":"x"}.
            // An odd count throws ArrayIndexOutOfBoundsException, and a key that is not a String
            // throws ClassCastException.
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
            return o;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
