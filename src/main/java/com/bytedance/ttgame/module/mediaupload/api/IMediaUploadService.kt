/*
 * Declares the media upload module's API as an IModuleApi: picking a local image, uploading,
 * requesting review and fetching stored images by uuid. Every method returns Unit, so results
 * arrive only through the callback passed in, alongside the calling Activity.
 */
package com.bytedance.ttgame.module.mediaupload.api

import android.app.Activity

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IMediaUploadService : IModuleApi {

    fun accessLocalImage(context: Activity, sourceType: Int, needCrop: Boolean, map: Map<String, String>, callback: AccessImgCallback)

    fun uploadGameImage(context: Activity, map: Map<String, String>, callback: UploadImgCallback)

    /**
     * Takes the same source and crop arguments as accessLocalImage but reports through
     * UploadImgCallback, like uploadGameImage.
     */
    fun oneKeyUploadGameImage(context: Activity, sourceType: Int, needCrop: Boolean, map: Map<String, String>, callback: UploadImgCallback)

    fun fastRequestReview(context: Activity, map: Map<String, String>, callback: ReviewImgCallback)

    /**
     * Width and height are nullable, and the deprecated fetch methods do not take them at all.
     */
    fun fetchGameCompressImage(context: Activity, uuid: String, extra: String?, width: Int?, height: Int?, callback: DownloadImgCallback)

    /**
     * Batch form over an array of uuids; its callback receives a string map instead of one result.
     */
    fun fetchGameCompressImages(context: Activity, uuids: Array<String>, extra: String?, width: Int?, height: Int?, callback: DownloadImagesCallback)

    //下面2种方法后面会弃用
    @Deprecated("please use fetchGameCompressImage", replaceWith = ReplaceWith(expression = "fetchGameCompressImage"))
    fun fetchGameImage(context: Activity, uuid: String, extra: String?, callback: DownloadImgCallback)

    @Deprecated("please use fetchGameCompressImages", replaceWith = ReplaceWith(expression = "fetchGameCompressImages"))
    fun fetchGameImages(context: Activity, uuids: Array<String>, extra: String?, callback: DownloadImagesCallback)
}
