package com.bytedance.ttgame.rocketapi.account.internal;

/**
 * Posted on the event bus after each successful login.
 */
public class LoginEvent {
}
