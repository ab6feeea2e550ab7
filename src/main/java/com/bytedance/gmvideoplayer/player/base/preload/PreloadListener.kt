package com.bytedance.gmvideoplayer.player.base.preload

/**
 * Receives the start and the result of preloading one url. It is registered per url through
 * PreloadService.setListener.
 */
interface PreloadListener {
    /**
     * Preload task start.
     *
     * @param url data source
     * @param path local file path of the preloaded data
     */
    fun onPreloadStart(url: String?, path: String?)

    /**
     * Preload has finished.
     *
     * @param url data source
     * @param errorCode errorCode
     * @param errorMsg error description
     */
    fun onPreloadResult(url: String?, errorCode: Int, errorMsg: String?)
}
