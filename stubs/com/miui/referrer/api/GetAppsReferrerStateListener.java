/*
 * Stand-in for the listener of Xiaomi's GetApps install referrer library (com.miui.referrer, which
 * the served AppsFlyer client's init reaches and no registry here serves), outside code. See
 * GetAppsReferrerClient.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
