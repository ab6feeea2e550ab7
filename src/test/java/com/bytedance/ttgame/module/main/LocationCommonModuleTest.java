package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.module.loccom.impl.LocationCommon;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * Location by IP, from the local game server, and the saved location.
 */
public class LocationCommonModuleTest extends EngineTestBase {

    @Test
    public void locationByIpAndSaved() throws Exception {
        JSONObject byIp = call("requestGetLocationByIp", new JSONObject()).getJSONObject("data");
        // The local server reports the device locale's country.
        assertEquals(Locale.getDefault().getCountry(), byIp.getString("countryCode"));

        // The SDK looks the location up and saves it once a process; each test has a new app.
        LocationCommon.reportLocation(RuntimeEnvironment.getApplication());
        JSONObject saved = new JSONObject();
        // The test polls up to 100 × 50 ms = 5 s. An empty answer means nothing is saved yet, so
        // the last parsed value is kept.
        for (int i = 0; i < 100 && !saved.has("countryCode"); i++) {
            Thread.sleep(50);
            String text = callSync("requestGetLocation", new JSONObject()).getString("data");
            saved = text.isEmpty() ? saved : new JSONObject(text);
        }
        // The saved location must match the one found by IP.
        assertEquals(byIp.getString("countryCode"), saved.getString("countryCode"));
    }
}
