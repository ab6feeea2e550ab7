package com.bytedance.ttgame.core.cache;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Answer of a settings request: {"code":0,"message":"success","data":{"settings":{...},
 * "vid_infos":{...}}}. The two objects are kept as their JSON text, so numbers stay as sent.
 */
public class SettingsResponse extends BaseResponse {
    /**
     * Null when the answer has no "data" object.
     */
    @SerializedName("data")
    private Data data;

    /**
     * May return null, so callers check before reading settings or vid_infos.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        /** Settings by name, e.g. "gsdk_middleware": {...}. */
        @SerializedName("settings")
        @JsonAdapter(RawJson.class)
        private String settings;

        /** The experiments (vids) the settings came with. */
        @SerializedName("vid_infos")
        @JsonAdapter(RawJson.class)
        private String vidInfos;

        public String getSettings() {
            return settings;
        }

        public String getVidInfos() {
            return vidInfos;
        }
    }

    /**
     * Reads any JSON value as its JSON text and writes the text back as JSON.
     */
    static class RawJson extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // The string is written unescaped as raw JSON, so it must already be valid JSON text.
            out.jsonValue(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Any JSON value is accepted. Object, array and number text keeps the sender's form,
            // so a number such as 1.50 is not rewritten.
            return JsonParser.parseReader(in).toString();
        }
    }
}
