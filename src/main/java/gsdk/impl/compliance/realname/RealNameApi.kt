package gsdk.impl.compliance.realname

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.bytedance.ttgame.module.compliance.impl.realname.IdentityInfoResponse

/**
 * 实名认证信息查询接口。
 */
interface RealNameApi {

    /** V3 版本实名认证信息查询（GET /v3/account/identity/info） */
    @GET("/v3/account/identity/info")
    fun getIdentityInfoV3(@AddCommonParam withCommonParams: Boolean, @Query("token") token: String?): Call<IdentityInfoResponse>

    /** 兼容版本实名认证信息查询（GET /sdk/account/identity/info） */
    @GET("/sdk/account/identity/info")
    fun getIdentityInfo(@AddCommonParam withCommonParams: Boolean, @Query("token") token: String?): Call<IdentityInfoResponse>
}
