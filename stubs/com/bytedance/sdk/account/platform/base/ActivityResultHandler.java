package com.bytedance.sdk.account.platform.base;

import android.content.Intent;

/* Stand-in for the passport sign-in library's activity result handler (outside code, not rebuilt): takes the host activity's result of an authorisation. */
public interface ActivityResultHandler {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
