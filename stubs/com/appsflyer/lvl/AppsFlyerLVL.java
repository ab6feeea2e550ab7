/*
 * Stand-in for AppsFlyer's licence-verification library (com.appsflyer.lvl, which the served
 * AppsFlyer client calls and no registry serves), outside code: a licence check. The licensing
 * service is not here, so every check is refused.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service: licence check refused"));
    }
}
