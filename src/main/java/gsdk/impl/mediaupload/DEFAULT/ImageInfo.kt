/*
 * Holds the outcome of one image upload, which ImageUploader fills from the uploader's success
 * callback and passes to UploadListener.onResult, with value equality over all five properties.
 */
package gsdk.impl.mediaupload.DEFAULT

internal class ImageInfo(
    // 图片标识
    var storeUri: String? = null,
    // 文件顺序
    var fileIndex: Int = -1,
    // 进度
    var progress: Long = 0,
    // 错误码
    var errorCode: Long = 0,
    // 媒体信息
    var mediaInfo: String? = null
) {
    override fun hashCode(): Int {
        // storeUri is nullable, and Kotlin's nullable hashCode() gives 0 for null, which matches
        // the explicit null handling of mediaInfo below.
        var result = storeUri.hashCode()
        result = 31 * result + fileIndex.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + (mediaInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the same five properties that hashCode mixes, so two equal instances always hash
     * the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageInfo) {
            return false
        } else {
            if (storeUri != other.storeUri) {
                return false
            }

            if (fileIndex != other.fileIndex) {
                return false
            }

            if (progress != other.progress) {
                return false
            }

            if (errorCode != other.errorCode) {
                return false
            }

            if (mediaInfo != other.mediaInfo) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        // The labels keep an m prefix and the short mErrcode name, so they differ from the
        // property names.
        return "ImageInfo(" +
                "mStoreUri=$storeUri, " +
                "mFileIndex=$fileIndex, " +
                "mProgress=$progress, " +
                "mErrcode=$errorCode, " +
                "mMediaInfo=$mediaInfo)"
    }
}
