package com.bytedance.ttgame.module.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.crash.Global;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.google.gson.JsonObject;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.LocalGameServer;

/**
 * The engine registers the crash module, adds tags and custom info and logs exceptions; the
 * crash monitor started with the SDK catches a Java crash, stores its report and uploads it.
 */
public class CrashModuleTest extends EngineTestBase {

    private static final String CRASH_PATH = "/monitor/collect/c/crash";

    /** Takes every report as the crash server stand-in does, and keeps it for the test. */
    private static List<JsonObject> recordReports(int status) {
        List<JsonObject> reports = new CopyOnWriteArrayList<>();
        LocalGameServer.route(CRASH_PATH, req -> {
            reports.add(req.json);
            req.status(status);
            return "{\"message\":\"" + (status == 200 ? "success" : "rejected") + "\"}";
        });
        return reports;
    }

    /** The first report of this type whose data holds the text (other tests' threads may crash too). */
    private static JsonObject awaitReport(List<JsonObject> reports, String crashType, String text) throws InterruptedException {
        return awaitReport(reports, crashType, text, "data");
    }

    /** The same, for a report that has this key too. */
    private static JsonObject awaitReport(List<JsonObject> reports, String crashType, String text, String key) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (JsonObject r : reports) {
                if (crashType.equals(r.get("crash_type").getAsString()) && r.has("data") && r.has(key)
                        && r.get("data").getAsString().contains(text)) {
                    return r;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + crashType + " report reached the server: " + reports);
    }

    @Test
    public void tagsCustomInfoAndExceptionsFromTheEngine() throws Exception {
        List<JsonObject> reports = recordReports(200);
        assertEquals(0, callSync("registerCrash", new JSONObject()).getInt("code"));
        assertEquals(0, callSync("requestGMAddTags", json("data", json("level", "3", "mode", "pvp"))).getInt("code"));
        callSync("requestGMAddTagsByJson", json("data", "{\"zone\":\"eu\",\"vip\":2}"));
        // malformed JSON: the module logs it and adds nothing
        assertEquals(0, callSync("requestGMAddTagsByJson", json("data", "{\"broken\":")).getInt("code"));
        callSync("requestGMAddCustomInfo", json("data", json("role", "mage", "server", "s1")));
        callSync("requestGMAddCustomInfoByJson", json("data", "{\"guild\":\"owls\"}"));

        callSync("requestGMLogException", json("reason", "nil value", "name", "LuaError", "stack", "main.lua:12"));
        JsonObject game = awaitReport(reports, "game", "main.lua:12");
        assertEquals("LuaError", game.get("crash_name").getAsString());
        assertEquals("main.lua:12", game.get("data").getAsString());
        JsonObject filters = game.getAsJsonObject("filters");
        assertEquals("3", filters.get("level").getAsString());
        assertEquals("pvp", filters.get("mode").getAsString());
        assertEquals("2", filters.get("vip").getAsString());
        assertFalse(filters.has("broken"));
        JsonObject custom = game.getAsJsonObject("custom");
        assertEquals("mage", custom.get("role").getAsString());
        assertEquals("owls", custom.get("guild").getAsString());
        assertEquals("1.0", custom.get("sdkVersion").getAsString());
        assertTrue(game.getAsJsonObject("header").has("aid"));

        // with filters and params, the report carries those of the call
        reports.clear();
        callSync("requestGMLogException", json("reason", "div by zero", "name", "MathError", "stack", "calc.lua:3",
                "filters", json("scene", "battle"), "params", json("hp", "0")));
        JsonObject withFilters = awaitReport(reports, "game", "calc.lua:3");
        assertEquals("MathError", withFilters.get("crash_name").getAsString());
        assertEquals("battle", withFilters.getAsJsonObject("filters").get("scene").getAsString());
        assertEquals("0", withFilters.getAsJsonObject("custom").get("hp").getAsString());
    }

    @Test
    public void javaCrashIsReportedWithScriptStackAndUploadIsTold() throws Exception {
        List<JsonObject> reports = recordReports(200);
        ICrashService crash = Rocket.getInstance().getComponent(ICrashService.class);
        List<String> uploaded = new CopyOnWriteArrayList<>();
        List<String> uploadedData = new CopyOnWriteArrayList<>();
        crash.setCrashUploadCallback((type, data) -> {
            uploaded.add(type);
            uploadedData.add(data);
        });
        crash.setScriptStackCallback(new ICrashService.IScriptCallback() {
            public String getCrashReason() { return "attempt to index nil"; }
            public String getCrashName() { return null; }
            public String getCrashStack() { return "battle.lua:40"; }
        });

        crashThread("boom in render");
        // a test with its own Robolectric sandbox left that SDK's crash handler in the JVM's chain,
        // and it reports the crash too, without this SDK's script callback: take this SDK's report
        JsonObject report = awaitReport(reports, "java", "boom in render", "game_script_stack");
        assertTrue(report.get("data").getAsString().contains("boom in render"));
        assertEquals("render-thread", report.get("crash_thread_name").getAsString());
        JSONObject script = new JSONObject(report.get("game_script_stack").getAsString());
        assertEquals("battle.lua:40", script.getString("crash_data"));
        assertEquals("", script.getString("crash_name"));
        assertEquals("java", report.getAsJsonObject("header").get("crash_type").getAsString());
        assertTrue(uploaded.contains("JAVA"));
        // the callback gets the uploaded report itself
        assertTrue(uploadedData.stream().anyMatch(d -> d.contains("boom in render")));
        // the stored copy goes once the server took it
        assertEquals(0, storedReports("boom in render").size());
    }

    @Test
    public void rejectedCrashReportStaysStored() throws Exception {
        List<JsonObject> reports = recordReports(500);
        ICrashService crash = Rocket.getInstance().getComponent(ICrashService.class);
        List<String> uploaded = new CopyOnWriteArrayList<>();
        crash.setCrashUploadCallback((type, data) -> uploaded.add(type));

        crashThread("lost connection");
        awaitReport(reports, "java", "lost connection");
        List<File> stored = storedReports("lost connection");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getName().startsWith("java_"));
        assertTrue(uploaded.isEmpty());
        stored.get(0).delete();
    }

    private static void crashThread(String message) throws InterruptedException {
        Thread t = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "render-thread");
        t.start();
        t.join(15000);
    }

    /** The stored reports whose text holds this message. */
    private static List<File> storedReports(String message) throws Exception {
        File[] files = new File(Global.getRootDirectory(), "crash").listFiles();
        assertNotNull(files);
        List<File> out = new ArrayList<>();
        for (File f : files) {
            if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(message)) {
                out.add(f);
            }
        }
        return out;
    }
}
