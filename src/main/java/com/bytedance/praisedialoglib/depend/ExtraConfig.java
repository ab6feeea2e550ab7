package com.bytedance.praisedialoglib.depend;

/**
 * Optional extra settings of the praise dialog; the host may give none.
 */
public interface ExtraConfig {
}
