/*
 * Receives an int state and an optional extra object. State 202 marks a failed payment.
 */
package com.bytedance.ttgame.channelapi;

public interface IEventListener {
    void onEvent(int state, Object extra);
    int EVENT_PAY_PAY_FAIL = 202;
}
