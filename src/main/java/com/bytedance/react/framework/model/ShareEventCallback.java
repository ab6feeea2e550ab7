package com.bytedance.react.framework.model;

/**
 * Events of a share started from a React Native page; passed through BRNManager to the host's
 * share implementation.
 */
public interface ShareEventCallback {
}
