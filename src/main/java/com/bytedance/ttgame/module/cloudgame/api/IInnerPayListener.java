/*
 * Reports the payment outcome with its order number, plus named events and monitoring events that
 * carry a status and JSON.
 */
package com.bytedance.ttgame.module.cloudgame.api;

import java.util.Map;

import org.json.JSONObject;

public interface IInnerPayListener {
    void onPayResult(int status, String message, String orderNo);

    void onPayEvent(String event, Map<String, String> info);

    void onPayMonitor(String event, int status, JSONObject info);
}
