package com.bytedance.game.replay.preview;

import com.google.gson.Gson;

/**
 * One Gson for the preview's JSON tokens and results.
 */
public class GsonUtil {
    /**
     * A single instance is shared by every caller, built with Gson's default settings.
     */
    private static final Gson sGson = new Gson();

    public static Gson getInstance() {
        return sGson;
    }
}
