/*
 * Declares the GET call whose response body carries the server timestamp used by judgeAgeGate.
 */
package gsdk.impl.compliance.agegate

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.ttgame.module.compliance.impl.agegate.entity.ServerTimestampResponse

internal interface ServerTimeApi {
    @GET("/gsdk/client-ip")
    fun fetchClientIp(): Call<ServerTimestampResponse>
}
