/*
 * Registers the openlog module as an auto-service. init passes the base options' client id, token
 * and region to TapOpenlogInner, and execute hands out per-project log objects on request. Only
 * the obtainOpenlog method name is handled, and any other name or bad parameter yields null.
 * Option strings are never parsed into options.
 */
package com.taptap.sdk.openlog.internal.service

import android.content.Context
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.service.ITapAutoService
import com.taptap.sdk.openlog.internal.TapOpenlogInner
import com.taptap.sdk.openlog.internal.constants.TapSdkProject

internal class TapOpenlogService : ITapAutoService {
    companion object {
        private const val TAG = "TapOpenlogService"
        private const val METHOD_OBTAIN_OPENLOG: String = "obtainOpenlog"
    }

    override val moduleName: String = "TapTapOpenlog"

    override fun init(
        context: Context,
        baseOptions: TapTapSdkBaseOptions,
        options: ITapTapOptionsInternal?
    ): Boolean {
        super.init(context, baseOptions, options)
        TapOpenlogInner.init(
            baseOptions.clientId,
            baseOptions.clientToken,
            baseOptions.regionType
        )
        return true
    }

    override fun execute(context: Context, methodName: String, parameters: Map<String, Any?>): Any? {
        super.execute(context, methodName, parameters)
        if (methodName == METHOD_OBTAIN_OPENLOG) {
            // A missing key or a non-String value becomes null through the safe cast, and null or
            // empty returns null.
            val project = parameters["project"] as? String
            if (project.isNullOrEmpty()) {
                return null
            }
            val projectVersion = parameters["projectVersion"] as? String
            if (projectVersion.isNullOrEmpty()) {
                return null
            }
            // The project must equal the value of some TapSdkProject entry, and each call builds a
            // new TapOpenlogImpl.
            if (TapSdkProject.values().map { it.value }.contains(project)) {
                return TapOpenlogImpl(project, projectVersion)
            } else {
                return null
            }
        }
        return null
    }

    override fun parseOptionFromString(optionString: String): ITapTapOptionsInternal? {
        return null
    }

}
