/*
 * Stand-in for the Adjust client's AdjustEvent (4.x API), outside code: an event token with its
 * partner parameters.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /** The client takes only 6-character event tokens. */
    boolean isValid() {
        return eventToken != null && eventToken.length() == 6;
    }

    public void addPartnerParameter(String key, String value) {
        if (key == null || key.isEmpty() || value == null || value.isEmpty()) {
            return;
        }
        partnerParameters.put(key, value);
    }
}
