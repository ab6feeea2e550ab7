/*
 * Stand-in for the Twitter kit (com.twitter.sdk.android), which no registry serves, outside code:
 * Twitter is a host that is not rebuilt. Signs a user in. No Twitter app or server is here: every authorisation fails as the kit
 * reports a cancelled one.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || callback == null) {
            throw new IllegalArgumentException("Activity and callback must not be null.");
        }
        callback.failure(new TwitterAuthException("Authorize failed."));
    }

    /**
     * This does nothing, whereas the kit finishes a pending authorisation here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
