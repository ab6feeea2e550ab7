// Stand-in for the settings library's response (outside code): the result of one settings
// request.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class d {
    public boolean success;
    public f settingsData;
    /** Experiment (vid) infos that came with the settings. */
    public JSONObject vidInfo;
}
