package com.bytedance.ttgame.framework.module.util;

import java.util.Arrays;

/**
 * Null-safe equality and hashing.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        // The same reference, both null included, counts as equal; otherwise a's equals decides.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        // This is Arrays.hashCode, so a null array gives 0.
        return Arrays.hashCode(values);
    }
}
