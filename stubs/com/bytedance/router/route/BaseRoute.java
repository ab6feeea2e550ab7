/*
 * Stand-in for SmartRouter's custom route handler base (com.bytedance.router.route, outside code).
 */
package com.bytedance.router.route;

import android.content.Context;

import com.bytedance.router.RouteIntent;

public abstract class BaseRoute {
    private RouteIntent routeIntent;

    public void init(RouteIntent intent) {
        this.routeIntent = intent;
    }

    public RouteIntent getRouteIntent() {
        return routeIntent;
    }

    public String getTargetClassName() {
        return routeIntent == null ? null : routeIntent.getTargetClass();
    }

    public abstract void open(Context context);
}
