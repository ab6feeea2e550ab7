/*
 * Retrofit endpoint declarations for RN engine traffic; every method takes the complete target
 * through @Url, so one interface serves any host. GeckoNetworkModule calls the methods that carry
 * an @AddCommonParam flag, a header list and an extra-info slot. The V2 variants take only the
 * URL, the request parameters and a common-params query map.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * apk内置的api
 */
public interface IRnEngineNetworkApi {

    /**
     * Both query maps end up in the query string, so queries and commonParams are sent together on
     * the GET.
     */
    @GET
    Call<String> getRequestGet(
                               @AddCommonParam boolean gsdkCommonParam,
                               @Url String url,
                               @QueryMap Map<String, String> queries,
                               @HeaderList List<Header> headers,
                               @ExtraInfo Object params,
                               @QueryMap Map<String, Object> commonParams
    );

    @GET
    Call<String> getRequestGetV2(@Url String url,
                                 @QueryMap Map<String, Object> queries,
                                 @QueryMap Map<String, Object> commonParams);


    /**
     * parameters become the form-encoded body fields, while commonParams still travel in the URL
     * query.
     */
    @FormUrlEncoded
    @POST
    Call<String> getRequestPost(@AddCommonParam boolean gsdkCommonParam,
                                @Url String url,
                                @HeaderList List<Header> headers,
                                @FieldMap Map<String, String> parameters,
                                @ExtraInfo Object params,
                                @QueryMap Map<String, Object> commonParams);

    @FormUrlEncoded
    @POST
    Call<String> getRequestPostV2( @Url String url,
                                   @FieldMap Map<String, String> parameters,
                                   @QueryMap Map<String, Object> commonParams);

    /**
     * The RequestBody is sent unchanged, so its own media type sets the content type.
     */
    @POST
    Call<String> getRequestPostJSON(@AddCommonParam boolean gsdkCommonParam,
                                    @Url String url,
                                    @HeaderList List<Header> headers,
                                    @Body RequestBody body,
                                    @ExtraInfo Object param,
                                    @QueryMap Map<String, Object> commonParams
    );


    @GET
    @Streaming
    Call<TypedInput> downloadFile(@AddCommonParam boolean gsdkCommonParam,
                                  @MaxLength long maxLength,
                                  @Url String url,
                                  @QueryMap(encode = true) Map<String, String> queries,
                                  @HeaderList List<Header> headers,
                                  @ExtraInfo Object params
    );
}
