package com.bytedance.ttgame.module.gna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.URI;

import stubserver.LocalGameServer;

/**
 * The engine registers the net experience module, creates a request over its targets, starts it
 * and gets the report as a diagnosisComplete event.
 */
public class NetExperienceModuleTest extends EngineTestBase {

    private static JSONObject startAndAwait() throws Exception {
        // Counted first so the report from this start is found by index.
        int before = events("diagnosisComplete").size();
        assertEquals(0, callSync("start", new JSONObject()).getInt("code"));
        // start returns before the report arrives; the event comes some time later.
        awaitEngine(m -> {
            try {
                return events("diagnosisComplete").size() > before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return events("diagnosisComplete").get(before).getJSONObject("data");
    }

    @Test
    public void requestOverTwoTargetsReportsEachAndAnEmptyTargetItsError() throws Exception {
        assertEquals(0, callSync("registerNetExperience", new JSONObject()).getInt("code"));
        URI server = URI.create(LocalGameServer.baseUrl());
        // One bare host:port and one full URL. The report holds one entry per target.
        JSONArray targets = new JSONArray()
                .put(server.getHost() + ":" + server.getPort())
                .put(LocalGameServer.baseUrl() + "/gsdk/ping");
        JSONObject created = callSync("createMultiTargetRequest",
                json("data", json("reqType", 1, "target", targets.toString(), "netDetectType", 2, "timeout", 3000)));
        assertTrue(created.getBoolean("data"));
        assertEquals(0, callSync("setUserExtraInfo", json("userExtraInfo", "room 7")).getInt("code"));
        assertEquals(0, callSync("doExtraCommand", json("command", "mark", "extraMessage", "wave 3")).getInt("code"));

        JSONObject ok = startAndAwait();
        assertEquals(0, ok.getInt("code"));
        JSONObject report = new JSONObject(ok.getString("report"));
        assertEquals(2, report.getJSONArray("targets").length());
        assertEquals("room 7", report.getString("user_extra_info"));
        // Each extra command is recorded as command:extraMessage.
        assertEquals("mark:wave 3", report.getJSONArray("extra_commands").getString(0));

        // no target: the request still reports, with its error code
        assertTrue(callSync("createSingleTargetRequest", json("data", json("reqType", 1, "target", ""))).getBoolean("data"));
        // start now runs the empty single-target request, and its report carries code 3.
        JSONObject none = startAndAwait();
        assertEquals(3, none.getInt("code"));
    }
}
