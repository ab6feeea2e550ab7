/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk), outside code: LINE sign-in is a service
 * that is not rebuilt. The login intent and its result. No LINE app or server is here: the intent names an
 * action nothing handles, and every result reads as cancelled.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(ACTION_LOGIN)
                .putExtra("channel_id", channelId)
                .setPackage(context.getPackageName());
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, new LineApiError("cancelled"));
    }
}
