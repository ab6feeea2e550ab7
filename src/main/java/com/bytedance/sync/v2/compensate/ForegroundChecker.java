/*
 * A single foreground query, passed into the poll and sync task constructors.
 */
package com.bytedance.sync.v2.compensate;

interface ForegroundChecker {
    boolean isForeground();
}
