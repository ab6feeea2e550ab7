/*
 * Request body for the batch URL lookup, serialized by Gson under the image_uuids, width and
 * height keys, where width and height may be null.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.google.gson.annotations.SerializedName

internal class ImageUrlRequest(
    @SerializedName("image_uuids")
    private val imageUUIDs: Array<String>,
    @SerializedName("width")
    private val width: Int?,
    @SerializedName("height")
    private val height: Int?
) {
    override fun hashCode(): Int {
        // contentHashCode hashes the array elements rather than the array reference.
        var result = imageUUIDs.contentHashCode()
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageUrlRequest) {
            return false
        } else {
            if (imageUUIDs != other.imageUUIDs) {
                return false
            }

            if (width != other.width) {
                return false
            }

            if (height != other.height) {
                return false
            }
        }
        return true
    }

    /**
     * The label reads QueryUrlReq, and the array is printed element by element.
     */
    override fun toString(): String = "QueryUrlReq(imageUUIDs=${imageUUIDs.contentToString()}, " +
            "imageWidth=$width, imageHeight=$height)"
}
