/*
 * Lazily loads the app section of the assets file config.json into one cached instance, guarded by
 * the class lock. The file is read line by line and parsed into a generic map. The app entry is
 * then serialized back to JSON with Gson and bound to this class, where only main_activity is
 * mapped.
 */
package com.bytedance.ttgame.channelapi.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ConfigJsonData {
    private static ConfigJsonData instance;

    @SerializedName("main_activity")
    public String mainActivityName;

    public static synchronized ConfigJsonData getInstance(Context context) {
        if (null != instance) {
            return instance;
        }
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = context.getAssets().open("config.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so the lines are joined without them, which JSON
                // parsing tolerates.
                builder.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Map<String, Object> dataMap = gson.fromJson(builder.toString(), Map.class);
        // If app is absent, toJson writes the text null and binding it yields a null instance, so
        // the next call reads the file again.
        String dataString = gson.toJson(dataMap.get("app"));
        instance = gson.fromJson(dataString, ConfigJsonData.class);
        return instance;
    }
}
