/*
 * Holds one repair setting, fixed at construction: a type, an enabled flag, a timeout and filters
 * parsed from a JSON array.
 */
package com.bytedance.crash.repair;

import org.json.JSONArray;

import com.bytedance.crash.npth_repair.utils.JsonConfigParser;

public class RepairConfig {
    private static final int defaultTimeout = 60000;
    private int timeout = defaultTimeout;
    private final int type;
    private final boolean enabled;
    private final JsonConfigParser filters;

    public RepairConfig(int type, int timeout, boolean enabled, JSONArray filters) {
        this.type = type;
        // A zero or negative timeout keeps the default, so 0 or -5 gives 60000.
        if (timeout > 0) {
            this.timeout = timeout;
        }
        this.enabled = enabled;
        // Filters are parsed once here; the getter returns that same parsed object.
        this.filters = JsonConfigParser.parse(filters);
    }

    public int getTimeout() {
        return timeout;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public JsonConfigParser getFilters() {
        return filters;
    }
}
