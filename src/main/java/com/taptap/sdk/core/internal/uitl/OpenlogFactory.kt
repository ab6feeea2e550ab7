package com.taptap.sdk.core.internal.uitl

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.kit.internal.service.TapTapServices

/**
 * Implements a function type so callers can invoke OpenlogFactory() directly; every call performs
 * a fresh lookup, so the result is not cached.
 */
internal object OpenlogFactory : () -> ITapOpenlog? {
    override fun invoke(): ITapOpenlog? {
        // Null when the openlog module is absent or returns something other than an ITapOpenlog
        val openlogService = TapTapServices.find("TapTapOpenlog")
        return openlogService?.execute(TapTapKit.getContext(), "obtainOpenlog", mapOf("project" to "TapSDKCore", "projectVersion" to "4.3.5")) as? ITapOpenlog
    }
}
