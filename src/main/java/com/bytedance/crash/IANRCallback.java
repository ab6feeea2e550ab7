package com.bytedance.crash;

/**
 * An ANR listener the monitor keeps for its process; no member is called yet.
 */
public interface IANRCallback {
}
