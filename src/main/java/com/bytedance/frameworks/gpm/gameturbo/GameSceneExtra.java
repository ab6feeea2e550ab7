/*
 * Pairs an importance level with free-form JSON hints for one scene; Builder collects both and
 * build hands them to the public constructor unvalidated, so any int is accepted as a level.
 */
package com.bytedance.frameworks.gpm.gameturbo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-scene hints, keyed by scene ID in SelviLioConfig.
 */
public class GameSceneExtra {

    public int importantLevel;
    public JSONObject extra;

    public GameSceneExtra(int importantLevel, JSONObject extra) {
        this.importantLevel = importantLevel;
        this.extra = extra;
    }

    public static class Builder {

        /**
         * Default importance is 1, the lowest SelviLioConstant.ImportantLevel value.
         */
        public int importantLevel = 1;
        public JSONObject extra = new JSONObject();

        public Builder() { }

        /**
         * The builder's extra object is shared, not copied, so later putExtra calls also change
         * instances already built.
         */
        public GameSceneExtra build() {
            return new GameSceneExtra(importantLevel, extra);
        }

        public JSONObject getExtra() {
            return extra;
        }

        public Builder importantLevel(int importantLevel) {
            this.importantLevel = importantLevel;
            return this;
        }

        /**
         * A JSONException from put is ignored and the builder is returned with extra unchanged.
         */
        public Builder putExtra(String key, Object value) {
            try {
                extra.put(key, value);
            } catch (JSONException ignored) { }
            return this;
        }
    }

}
