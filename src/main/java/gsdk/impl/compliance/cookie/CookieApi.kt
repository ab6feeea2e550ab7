package gsdk.impl.compliance.cookie

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap

/**
 * Cookie开关网络接口
 */
interface CookieApi {
    
    /**
     * 获取用户的cookie开关状态
     *
     * @param query 是否添加公共参数
     * @return 网络请求调用
     */
    @GET("/gsdk/misc/get_user_parameter")
    fun getUserParameter(
        @AddCommonParam query: Boolean,
        @QueryMap map: Map<String, Any>
    ): Call<CookieInfoResponse>

    /**
     * 获取用户的cookie开关状态
     * v3接口
     *
     * @param query 是否添加公共参数
     * @return 网络请求调用
     */
    @GET("/v3/misc/get_user_parameter")
    fun getUserParameterV3(
        @AddCommonParam query: Boolean,
        @QueryMap map: Map<String, Any>
    ): Call<CookieInfoResponse>

    /**
     * 修改用户的cookie开关状态
     *
     * @param query 是否添加公共参数
     * @param map 表单参数
     * @return 网络请求调用
     */
    @FormUrlEncoded
    @POST("/gsdk/misc/update_user_parameter")
    fun updateUserParameter(
        @AddCommonParam query: Boolean,
        @FieldMap map: Map<String, Any>
    ): Call<CookieInfoResponse>

    /**
     * 修改用户的cookie开关状态
     * v3接口
     *
     * @param query 是否添加公共参数
     * @param map 表单参数
     * @return 网络请求调用
     */
    @FormUrlEncoded
    @POST("/v3/misc/update_user_parameter")
    fun updateUserParameterV3(
        @AddCommonParam query: Boolean,
        @FieldMap map: Map<String, Any>
    ): Call<CookieInfoResponse>
}
