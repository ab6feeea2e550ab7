package com.bytedance.sdk.account.api.call;

/**
 * The answer of a passport call about a user (login, bind, user info).
 */
public class h extends b {
}
