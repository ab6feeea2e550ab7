package com.bytedance.sdk.account.platform.base;

/* Stand-in for the passport sign-in library's query auth callback (outside code, not rebuilt): marker of the query-flow listeners. */
public interface AuthQueryCallback {
}
