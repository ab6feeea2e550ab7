/*
 * Compares two nullable version strings by building a SemanticVersion from each, together with the
 * Int given for it, and returning compareVersion's result.
 */
package com.bytedance.sdk.account.bus.util

object VersionComparator {
    @JvmStatic
    fun compare(v1: String?, v2: String?): Int {
        return compare(v1, 0, v2, 0)
    }

    @JvmStatic
    fun compare(v1: String?, from: Int, v2: String?, to: Int): Int {
        return SemanticVersion(v1, from).compareVersion(SemanticVersion(v2, to))
    }
}
