/*
 * Response body mapped by Gson through the SerializedName keys; isSuccess is true only when code
 * equals 0.
 */
package gsdk.impl.pay.DEFAULT

import com.google.gson.annotations.SerializedName

class PayResponse {
    @field:SerializedName("code")
    var code: Int? = null

    @field:SerializedName("message")
    var message: String? = null

    @field:SerializedName("encrypt_ret_msg")
    var encryptRetMsg: String? = null

    @field:SerializedName("payInfo")
    var payInfo: String? = null

    /**
     * A missing code stays null and counts as a failure.
     */
    fun isSuccess(): Boolean {
        return code == 0
    }
}
