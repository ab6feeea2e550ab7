/*
 * Works as a no-argument function that finds the "TapTapOpenlog" service and asks it for a logger
 * tagged with a fixed project name and version. It returns null if the service is absent or
 * returns something other than an `ITapOpenlog`.
 */
package com.taptap.sdk.heartbeat.internal.util

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.kit.internal.service.TapTapServices

internal object TapOpenlogHelperOpenlog2 : () -> ITapOpenlog? {

    override fun invoke(): ITapOpenlog? {
        return TapTapServices.find("TapTapOpenlog")?.execute(
            TapTapKit.context, "obtainOpenlog", mapOf(
                "project" to "TapSDKCore",
                "projectVersion" to "4.3.5",
            )
        ) as? ITapOpenlog
    }

}
