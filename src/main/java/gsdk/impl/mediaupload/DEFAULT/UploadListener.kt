/*
 * Callback contract through which ImageUploader reports progress, results and errors.
 */
package gsdk.impl.mediaupload.DEFAULT

internal interface UploadListener {

    fun onProgress(progress: Long)

    fun onResult(imageInfo: ImageInfo)

    fun onError(error: Int, msg: String)
}
