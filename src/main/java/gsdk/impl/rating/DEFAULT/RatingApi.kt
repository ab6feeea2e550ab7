/*
 * Declares the HTTP endpoints the rating module can call. RatingManager builds this interface
 * against the SDK server URL and enqueues only fetchComment. The other two endpoints take a full
 * URL from the caller and return the raw response text.
 */
package gsdk.impl.rating.DEFAULT

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.MaxLength
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url

interface RatingApi {
    @FormUrlEncoded
    @POST
    fun postForm(
        @MaxLength maxLength: Int,
        @Url uri: String,
        @QueryMap query: Map<String, String>,
        @FieldMap(encode = true) fiels: Map<String, String>
    ): Call<String>

    @GET
    fun getUrl(
        @AddCommonParam addCommonParam: Boolean?,
        @Url url: String,
        @MaxLength
        maxLength: Int
    ): Call<String>

    /**
     * The fixed path is resolved against the base URL given to createNewRetrofit, and the JSON
     * reply is read into RatingResponse.
     */
    @GET("/gsdk/doc/comment")
    fun fetchComment(@AddCommonParam fetchComment: Boolean): Call<RatingResponse>

}
