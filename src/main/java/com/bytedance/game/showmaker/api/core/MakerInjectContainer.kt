/*
 * Holds process-wide mutable slots for logging, monitoring, app-log, network and download
 * implementations. Each slot starts null and stays null until some code assigns it, so readers
 * must null-check. IMPL_NET_OKHTTP is a fully qualified class name string.
 */
package com.bytedance.game.showmaker.api.core

import com.bytedance.game.showmaker.api.core.lib.IMakerAppLog
import com.bytedance.game.showmaker.api.core.lib.IMakerDownload
import com.bytedance.game.showmaker.api.core.lib.IMakerLog
import com.bytedance.game.showmaker.api.core.lib.IMakerNet
import com.bytedance.game.showmaker.api.core.lib.IMakerSlardar

object MakerInjectContainer {
    private const val TAG: String = "MakerInjectContainer"

    const val IMPL_NET_OKHTTP = "com.bytedance.game.showmaker.lib.net.okhttp.MakerNetOkHttpImpl"

    var makerLog: IMakerLog? = null

    var makerSlardar: IMakerSlardar? = null

    var makerAppLog: IMakerAppLog? = null

    var makerNet: IMakerNet? = null

    var makerDownload: IMakerDownload? = null
}
