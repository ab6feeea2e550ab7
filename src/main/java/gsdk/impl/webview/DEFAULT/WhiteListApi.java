/*
 * Retrofit-style interface that fetches WhiteListInfo with a GET to a URL given on each call, with
 * a flag for adding common parameters.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo;

public interface WhiteListApi {
    @GET
    Call<WhiteListInfo> fetchWhiteList(@AddCommonParam boolean addCommonParam, @Url String url);
}
