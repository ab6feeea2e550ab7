/*
 * Holds a single integer resource identifier for a plural string entry.
 */
package com.bytedance.ttgame.module.pay.toutiao;

public final class plurals {
    public static final int mtrl_badge_content_description = 2131755008;

    private plurals() {}
}
