package com.bytedance.sdk.account.user;

import org.json.JSONObject;

import java.util.Map;

/* Stand-in for the passport sign-in library's user (obfuscated name c) (outside code, not rebuilt): the passport user an authorisation gave, its bound platforms and its raw answer. */
public class c {
    protected long userId;
    protected Map<String, com.ss.android.account.model2.a_2> bindMap;
    protected JSONObject rawData;

    public long getUserId() {
        return userId;
    }

    public Map<String, com.ss.android.account.model2.a_2> getBindMap() {
        return bindMap;
    }

    public JSONObject getRawData() {
        return rawData;
    }
}
