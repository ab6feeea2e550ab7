/*
 * Gson model of the comment reply; isSuccess accepts only code 0 together with a message of
 * exactly "success".
 */
package gsdk.impl.rating.DEFAULT

import com.google.gson.annotations.SerializedName

class RatingResponse {

    @SerializedName("code")
    private var code = 0

    @SerializedName("message")
    private var message = ""

    @SerializedName("data")
    var data: RatingDoc? = null
        private set

    fun isSuccess(): Boolean {
        return code == 0 && message == "success"
    }
}
