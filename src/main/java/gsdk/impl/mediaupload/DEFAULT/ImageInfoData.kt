/*
 * Holds the JSON body that describes one uploaded image: a success flag, the image URI, the file
 * name, the MD5, the width and the height, named by Gson keys. The fields are private and have no
 * getters, so only Gson serialization and the value methods below read them. This class is nested
 * in ImageInfoReq, so its equality and hash feed into that request's.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.google.gson.annotations.SerializedName

class ImageInfoData(
    @SerializedName("success")
    private val success: Boolean,
    @SerializedName("image_uri")
    private val imageUri: String,
    @SerializedName("file_name")
    private val fileName: String = "",
    @SerializedName("image_md5")
    private val imageMd5: String = "",
    @SerializedName("image_width")
    private val imageWidth: Int = 80,
    @SerializedName("image_height")
    private val imageHeight: Int = 80,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInfoData) return false
        if (success != other.success) return false
        if (imageUri != other.imageUri) return false
        if (fileName != other.fileName) return false
        if (imageMd5 != other.imageMd5) return false
        if (imageWidth != other.imageWidth) return false
        return imageHeight == other.imageHeight
    }

    /**
     * Maps the Boolean to 1 or 0 as its seed, then folds in the other fields with multiplier 31,
     * so equal objects by equals always hash alike.
     */
    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        result = 31 * result + imageUri.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + imageMd5.hashCode()
        result = 31 * result + imageWidth.hashCode()
        result = 31 * result + imageHeight.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageInfoData(success=$success, imageUri=$imageUri, fileName=$fileName, imageMd5=$imageMd5, imageWidth=$imageWidth, imageHeight=$imageHeight)"
    }
}
