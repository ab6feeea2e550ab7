/*
 * Holds the request body that sends an image token, a nested ImageInfoData and two security
 * strings, keyed for Gson. The property secureHeader is written under the JSON key
 * "encrypted_header", so the Kotlin name and the wire name differ. Its equality and hash rely on
 * ImageInfoData's own overrides for the nested field.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.google.gson.annotations.SerializedName

class ImageInfoReq(
    @SerializedName("image_token")
    private val imageToken: String,
    @SerializedName("image_info")
    private val imageInfo: ImageInfoData,
    @SerializedName("encrypted_header")
    private val secureHeader: String,
    @SerializedName("security_policy")
    private val securityPolicy: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInfoReq) return false
        if (imageToken != other.imageToken) return false
        // Uses ImageInfoData.equals, so two separately built but identical image infos still
        // match.
        if (imageInfo != other.imageInfo) return false
        if (secureHeader != other.secureHeader) return false
        if (securityPolicy != other.securityPolicy) return false
        return true
    }

    override fun hashCode(): Int {
        var result = imageToken.hashCode()
        result = 31 * result + imageInfo.hashCode()
        result = 31 * result + secureHeader.hashCode()
        result = 31 * result + securityPolicy.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageInfoReq(imageToken=$imageToken, imageInfo=$imageInfo, secureHeader=$secureHeader, securityPolicy=$securityPolicy)"
    }
}
