/*
 * Stand-in for the SmartRouter deep-link library (com.bytedance.router, outside code): schemes
 * with custom route handlers by host; a url of a configured scheme and supported host opens its
 * handler (the url's query as the intent's extras, the handler's target class from "target"),
 * any other url is opened as an ACTION_VIEW intent, by class when an activity of this app takes it.
 */
package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.bytedance.router.route.BaseRoute;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SmartRouter {
    static final Map<String, Map<String, Class<? extends BaseRoute>>> ROUTES = new ConcurrentHashMap<>();

    public static RouterConfig configRouter(String scheme) {
        return new RouterConfig(scheme);
    }

    public static RouteBuilder buildRoute(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    public static class RouterConfig {
        private final Map<String, Class<? extends BaseRoute>> routes;

        RouterConfig(String scheme) {
            routes = ROUTES.computeIfAbsent(scheme, s -> new ConcurrentHashMap<>());
        }

        public RouterConfig withOtherSchemes(String[] schemes) {
            for (String scheme : schemes) {
                ROUTES.put(scheme, routes);
            }
            return this;
        }

        public RouterConfig withSupportRoute(String host, Class<? extends BaseRoute> route) {
            routes.put(host, route);
            return this;
        }
    }

    public static class RouteBuilder {
        private final Context context;
        private final String url;
        private final Intent extras = new Intent();

        RouteBuilder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public RouteBuilder withParam(String key, String value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, int value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, Bundle value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, Parcelable value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, Serializable value) {
            extras.putExtra(key, value);
            return this;
        }

        public void open() {
            Uri uri = Uri.parse(url);
            Map<String, Class<? extends BaseRoute>> routes = uri.getScheme() == null ? null : ROUTES.get(uri.getScheme());
            Class<? extends BaseRoute> routeClass = routes == null || uri.getHost() == null ? null : routes.get(uri.getHost());
            for (String name : uri.getQueryParameterNames()) {
                extras.putExtra(name, uri.getQueryParameter(name));
            }
            if (routeClass == null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri).putExtras(extras);
                // an activity of this app whose intent filter takes the url is its page, opened by class
                ResolveInfo page = context.getPackageManager().resolveActivity(
                        new Intent(intent).setPackage(context.getPackageName()), 0);
                if (page != null) {
                    intent.setClassName(context.getPackageName(), page.activityInfo.name);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            try {
                BaseRoute route = routeClass.newInstance();
                route.init(new RouteIntent(url, uri.getQueryParameter("target"), extras));
                route.open(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route " + routeClass, e);
            }
        }
    }
}
