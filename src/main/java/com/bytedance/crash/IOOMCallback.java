package com.bytedance.crash;

/**
 * An out-of-memory listener the monitor keeps for its process; no member is called yet.
 */
public interface IOOMCallback {
}
