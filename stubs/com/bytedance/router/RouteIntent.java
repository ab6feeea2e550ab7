/*
 * Stand-in for SmartRouter's routed intent (com.bytedance.router, outside code): the routed url,
 * the target class and the extras.
 */
package com.bytedance.router;

import android.content.Intent;

public class RouteIntent {
    private final String url;
    private final String targetClass;
    private final Intent extra;

    RouteIntent(String url, String targetClass, Intent extra) {
        this.url = url;
        this.targetClass = targetClass;
        this.extra = extra;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public Intent getExtra() {
        return extra;
    }
}
