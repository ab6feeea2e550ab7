package com.bytedance.sdk.account.platform.app.auth;

import android.content.Context;

import com.bytedance.sdk.account.platform.base.ServiceInitializer;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;

/* Stand-in for the passport sign-in library's web authorisation config (obfuscated name b) (outside code, not rebuilt): an OAuth web flow's authorisation and token endpoints and client id, registered for the platform services. */
public class b implements ServiceInitializer<b> {
    public final String authUrl;
    public final String tokenUrl;
    public final String clientId;

    public b(String authUrl, String tokenUrl, String clientId) {
        this.authUrl = authUrl;
        this.tokenUrl = tokenUrl;
        this.clientId = clientId;
    }

    @Override
    public void init(Context context) {
        ServiceRegistry.registerService(b.class, this);
    }
}
