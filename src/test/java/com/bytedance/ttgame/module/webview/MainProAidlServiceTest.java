package com.bytedance.ttgame.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.webview.aidl.service.mainproaidl.MainProAidlService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import gsdk.impl.webview.DEFAULT.ActivityStackManager;
import gsdk.impl.webview.DEFAULT.IExitAidlInterface;
import gsdk.impl.webview.DEFAULT.IWebAidlInterface;
import gsdk.impl.webview.DEFAULT.IWebViewBinderPool;
import gsdk.impl.webview.DEFAULT.RemoteWebViewBinderPool;
import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The main process's AIDL service: the web process runs the commands registered in the main
 * process through it, and tells it when the player leaves the pages.
 */
public class MainProAidlServiceTest extends EngineTestBase {

    @Test
    public void webProcessRunsMainProcessCommandsAndReportsTheExit() throws Exception {
        // The command is registered under id 1 and the name "sumScores"; callSync reaches it by
        // that same pair.
        ModuleManager.INSTANCE.getService(IWebViewService.class).registerCommand(1, new SyncCommand() {
            @Override
            public String name() {
                return "sumScores";
            }

            @Override
            public Map execute(Context context, Map params) {
                Map<String, Object> result = new HashMap<>();
                // The values come through the map as Integers, so they are unboxed before adding:
                // 30 + 12 gives 42.
                result.put("sum", (Integer) params.get("a") + (Integer) params.get("b"));
                return result;
            }
        });
        // The service is created and bound in-process, so asInterface hands back the local objects
        // and no IPC happens.
        IBinder binder = Robolectric.buildService(MainProAidlService.class).create().get().onBind(new Intent());
        IWebViewBinderPool pool = IWebViewBinderPool.Stub.asInterface(binder);
        IWebAidlInterface commands = IWebAidlInterface.Stub.asInterface(
                pool.queryBinder(RemoteWebViewBinderPool.BINDER_COMMAND));

        Map<String, Object> params = new HashMap<>();
        params.put("a", 30);
        params.put("b", 12);
        assertEquals(42, commands.callSync(1, "sumScores", params).get("sum"));
        // An unregistered name is answered with "<name> not exists" in error_msg, not with an
        // exception.
        assertEquals("noSuchCommand not exists",
                commands.callSync(1, "noSuchCommand", new HashMap()).get("error_msg"));

        AtomicBoolean exited = new AtomicBoolean();
        ActivityStackManager.Companion.setExitWebViewCallback(() -> exited.set(true));
        IExitAidlInterface exit = IExitAidlInterface.Stub.asInterface(
                pool.queryBinder(RemoteWebViewBinderPool.BINDER_EXIT));
        exit.notifyExit("onExit");
        // The exit callback may arrive through a task posted to the main looper; the looper is
        // idled every 20 ms for up to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!exited.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(exited.get());
    }
}
