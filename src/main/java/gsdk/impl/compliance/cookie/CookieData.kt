package gsdk.impl.compliance.cookie

import com.google.gson.annotations.SerializedName

/**
 * The "data" block of the cookie switch answer: 1 on, 0 off.
 */
data class CookieData(
    @SerializedName("cookie_switch")
    val cookieSwitch: Int = 0
)
