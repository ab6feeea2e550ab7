/*
 * Stand-in for the Adjust client's OnDeeplinkResponseListener, outside code: asked whether the
 * client should open a deferred deep link itself.
 */
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
