package com.bytedance.bdturing.twiceverify;

import android.app.Activity;

import java.util.HashMap;

/*
 * Stand-in for the verification library's twice-verify dependency (obfuscated name b) (outside
 * code, not rebuilt): what the host app gives the second verification. The library itself is not
 * in the build, so nothing calls it; the members are those the SDK's implementation overrides.
 */
public interface b {
    void a();

    /** Opens the verification page with the given text over the activity. */
    void a(Activity activity, String str);

    /** Sends a request of the verification with these parameters; the answer goes to callback. */
    void a(HashMap<String, String> params, a_2 callback);

    /** The host of the account server. */
    String b();

    /** Sends a second kind of request; the answer goes to callback. */
    void b(HashMap<String, String> params, a_2 callback);

    /** The address of the verification center. */
    String c();

    /** Where the answer of a request goes (the SDK's implementation answers none). */
    interface a_2 {
    }
}
