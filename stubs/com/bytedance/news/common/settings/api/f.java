// Stand-in for the settings library's settings data (outside code): the settings JSON of one
// response.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class f {
    public final JSONObject appSettings;
    public final JSONObject userSettings;

    public f(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
    }
}
