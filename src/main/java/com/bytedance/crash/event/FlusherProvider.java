/*
 * Declares one accessor that returns a CrossProcessMonitorMethod as a flusher.
 */
package com.bytedance.crash.event;

public interface FlusherProvider {
    CrossProcessMonitorMethod getFlusher();
}
