/*
 * Interface for setting typed parameters keyed by an int option; each default implementation
 * ignores the value.
 */
package com.bytedance.vcloud.strategy;

import org.json.JSONObject;

public interface IPlayStrategyRef {
    default void setIntParam(int opt, int param) {
    }

    default void setFloatParam(int opt, float param) {
    }

    default void setStringParam(int opt, String param) {
    }

    default void setJsonParam(int opt, JSONObject param) {
    }
}
