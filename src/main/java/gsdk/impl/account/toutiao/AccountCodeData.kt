/*
 * Gson model carrying the account code read from the JSON key account_code.
 */
package gsdk.impl.account.toutiao

import com.google.gson.annotations.SerializedName

data class AccountCodeData(
    @SerializedName("account_code")
    var accountCode: String
)
