/*
 * Builds a fresh ImageUploader for each call and starts it at once, passing through the settings,
 * path and listener as given, a null settings object included.
 */
package gsdk.impl.mediaupload.DEFAULT

internal object UploadLauncher {
    @JvmStatic
    fun startUpload(uploadParam: FetchUploadParamResult?, path: String, listener: UploadListener) {
        ImageUploader(uploadParam, path, listener).startUpload()
    }
}
