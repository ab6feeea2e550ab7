/*
 * Gson response whose nullable data block holds the account code; code and message are inherited
 * from BaseResponse.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class AccountCodeResponse(
    @SerializedName("data")
    var data: AccountCodeData?
) : BaseResponse() {
    override fun toString(): String {
        return "AccountCodeResponse(code=$code, message=$message, data=$data)"
    }
}
