package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Locale;

/**
 * Location by IP, from the local game server, and the saved location.
 */
public class LocationCommonModuleTest extends EngineTestBase {

    @Test
    public void locationByIpAndSaved() throws Exception {
        JSONObject byIp = call("requestGetLocationByIp", new JSONObject()).getJSONObject("data");
        assertEquals(Locale.getDefault().getCountry(), byIp.getString("countryCode"));
        JSONObject saved = new JSONObject(callSync("requestGetLocation", new JSONObject()).getString("data"));
        assertEquals(byIp.getString("countryCode"), saved.getString("countryCode"));
    }
}
