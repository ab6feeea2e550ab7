/*
 * Stand-in for the Adjust client's OnAttributionChangedListener, outside code: told when the
 * device's attribution changes.
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
