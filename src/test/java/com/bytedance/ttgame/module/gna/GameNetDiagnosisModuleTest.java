package com.bytedance.ttgame.module.gna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.net.URI;

import stubserver.LocalGameServer;

/**
 * The engine registers the network diagnosis module, diagnoses a target between monitorBegin and
 * monitorEnd, and gets the report as a diagnosisComplete event.
 */
public class GameNetDiagnosisModuleTest extends EngineTestBase {

    private static JSONObject diagnose(String target) throws Exception {
        // Counted first so the new report is found by index, even if earlier reports are present.
        int before = events("diagnosisComplete").size();
        assertEquals(0, callSync("monitorBeginWithParams",
                json("target", target, "dispatchFeature", "battle", "extraInfo", "room 7")).getInt("code"));
        assertEquals(0, callSync("doDiagnosisDuringGaming", json("extraMessage", "lag 300ms")).getInt("code"));
        assertEquals(0, callSync("monitorEndWithLog", json("extraInfo", "match over")).getInt("code"));
        // The report arrives as an event some time after monitorEndWithLog, so the test waits
        // until one more is in.
        awaitEngine(m -> {
            try {
                return events("diagnosisComplete").size() > before;
            } catch (Exception e) {
                // The predicate cannot throw checked exceptions, so a failure to read events
                // becomes an assertion error.
                throw new AssertionError(e);
            }
        });
        return events("diagnosisComplete").get(before).getJSONObject("data");
    }

    @Test
    public void reachableTargetReportsSuccessAndUnreachableOneItsError() throws Exception {
        assertEquals(0, callSync("registerGameNetDiagnosis", new JSONObject()).getInt("code"));
        URI server = URI.create(LocalGameServer.baseUrl());

        // host:port of the local server, a target that answers.
        JSONObject ok = diagnose(server.getHost() + ":" + server.getPort());
        assertEquals(0, ok.getInt("code"));
        JSONObject report = new JSONObject(ok.getString("report"));
        assertEquals("room 7", report.getString("extra_info"));
        assertEquals("match over", report.getString("end_info"));
        assertTrue(report.getString("gaming_log").contains("lag 300ms"));

        // no target given: the report's error code reaches the game
        JSONObject none = diagnose("");
        // All three calls returned 0; the failure shows only in the report's code and message.
        assertEquals(3, none.getInt("code"));
        assertEquals("diagnosis failed", none.getString("message"));
    }
}
