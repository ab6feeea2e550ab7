package com.bytedance.sdk.account.platform.facebook;

/* Stand-in for the passport sign-in library's Facebook initializer (outside code, not rebuilt): the Facebook SDK reads its app id and client token from the game's manifest when FacebookPlatformInitializer starts it, so nothing is prepared here. */
public class FacebookInitializer {

    public static void initialize() {
    }
}
