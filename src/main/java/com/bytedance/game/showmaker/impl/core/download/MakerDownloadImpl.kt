/*
 * Acts as a factory: each obtain call builds a new idle MakerDownloadTask for the given
 * parameters, without starting or caching it.
 */
package com.bytedance.game.showmaker.impl.core.download

import com.bytedance.game.showmaker.api.core.lib.IMakerDownload
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadTask
import com.bytedance.game.showmaker.api.core.model.MakerDownloadParam

class MakerDownloadImpl : IMakerDownload {
    override fun obtain(param: MakerDownloadParam): IMakerDownloadTask {
        return MakerDownloadTask(param)
    }
}
