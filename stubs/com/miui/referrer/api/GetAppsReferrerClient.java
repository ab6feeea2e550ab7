/*
 * Stand-in for the client of Xiaomi's GetApps install referrer library (com.miui.referrer, which
 * the served AppsFlyer client's init reaches and no registry here serves), outside code: an app
 * store's service. This host has no GetApps store, so a connection finishes at once with
 * SERVICE_UNAVAILABLE, as on a device without that store.
 */
package com.miui.referrer.api;

import android.content.Context;

public final class GetAppsReferrerClient {

    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    private GetAppsReferrerClient() {
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
