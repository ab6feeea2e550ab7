/*
 * Exposes message snapshots as JSON: a combined object, the message being dispatched, and arrays
 * of pending and past messages.
 */
package com.bytedance.services.apm.api;

import org.json.JSONArray;
import org.json.JSONObject;

public interface MessageDumper {
    JSONObject dumpMessages();

    JSONObject dumpDispatchingMessage();

    JSONArray dumpPendingMessages();

    JSONArray dumpHistoryMessages();
}
