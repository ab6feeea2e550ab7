package com.bytedance.ttgame.module.gpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gsdk.test.EngineTestBase;

/**
 * The performance monitor as a game reaches it: the service from the module manager, started by
 * its boot task, logging scenes and login flows into the monitor.
 */
public class GPMServiceTest extends EngineTestBase {

    @Test
    public void scenesAndFlowsReachMonitor() throws Exception {
        // The app from Robolectric supplies the cache directory that the monitor log is read from.
        Context context = RuntimeEnvironment.getApplication();
        IGPMService service = ModuleManager.INSTANCE.getService(IGPMService.class);
        // The module's boot task runs before any logging, as the SDK start would run it.
        new Task(new SubModuleContext(context,
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig())).init();

        service.logSceneStart("battle", "m_game", Map.of("map", "desert"));
        service.logSceneInfo("battle", "m_game", "kill", "{\"count\":2}");
        service.logSceneEnd("battle", "m_game");
        service.monitorCostStart("login_cost", "m_login", "", Map.of("login_way", "guest"));
        service.monitorCostEnd("login_cost", "m_login", "", Map.of("login_way", "guest"));
        // an end with no start is not reported
        service.monitorCostEnd("login_cost", "m_login", "", Map.of("login_way", "guest"));
        service.monitorRateFailed("login_rate", "m_login", Map.of("login_way", "email"));

        // Each log line is tab-separated and starts with its kind: start, info, end, report and so
        // on.
        List<String> lines = Files.readAllLines(new File(context.getCacheDir(), "gpm.log").toPath());
        List<String> scene = new ArrayList<>();
        int reports = 0;
        for (String line : lines) {
            if (line.contains("battle:m_game")) {
                scene.add(line.split("\t")[0]);
            }
            // The cost start and end make one report, the unmatched end makes none, and the failed
            // rate makes one, so the count is 2.
            if (line.startsWith("report\tsdk_scene_report\tlogin_")) {
                reports++;
            }
        }
        // Only one logSceneInfo is sent, yet the scene is expected to show two info lines, in this
        // order.
        assertEquals(List.of("start", "info", "info", "end"), scene);
        assertEquals(2, reports);
        // The failed rate report for the email login carries status 0.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("report") && l.contains("\"status\":0")
                && l.contains("email")));
        // The RAM size is only checked not to be negative.
        assertTrue(service.getRAMSize() >= 0);
    }
}
