/*
 * Holds the body of a cookie-switch request, filled by Gson into the nested data object and log
 * id, with code and message inherited from the base response; the modify callback overwrites data
 * after a successful update.
 */
package gsdk.impl.compliance.cookie

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

class CookieInfoResponse : BaseResponse() {

    @SerializedName("data")
    private var data: CookieData? = null

    @SerializedName("log_id")
    private var logId: String? = null

    fun getData() = data

    /**
     * 修改成功时手动设置data
     *
     * @param data 开关数据
     */
    fun setData(data: CookieData?) {
        this.data = data
    }

    fun getLogId() = logId

    /**
     * Equality and the hash cover only data and logId, so two responses that differ only in the
     * inherited code or message compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CookieInfoResponse) return false

        if (data != other.data) return false
        if (logId != other.logId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (logId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CookieInfo(data=$data, logId=$logId)"
    }
}
