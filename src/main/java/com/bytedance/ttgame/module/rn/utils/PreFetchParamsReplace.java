package com.bytedance.ttgame.module.rn.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills the placeholders of a page's prefetch request (headers and params as text) with the
 * current values: ${role_id} and ${server_id}.
 */
public class PreFetchParamsReplace {
    /**
     * The linked map fixes the order of replacement: role id is filled before server id.
     */
    private static final Map<String, GetParamValueAction> ACTIONS = new LinkedHashMap<>();

    static {
        ACTIONS.put("${role_id}", new RoleIdGetAction());
        ACTIONS.put("${server_id}", new ServerIdGetAction());
    }

    public interface GetParamValueAction {
        String getValue();
    }

    public static String replaceParams(String text) {
        if (text == null) {
            return null;
        }
        for (Map.Entry<String, GetParamValueAction> e : ACTIONS.entrySet()) {
            if (text.contains(e.getKey())) {
                // The value is fetched only when its placeholder appears. A null value erases the
                // placeholder rather than writing "null".
                String value = e.getValue().getValue();
                text = text.replace(e.getKey(), value == null ? "" : value);
            }
        }
        return text;
    }
}
