/*
 * Declares the HTTP calls made through the TTNet Retrofit client. The full target URL is given on
 * each call rather than through a base path. Every method first takes a flag for adding common
 * parameters and a maximum length. It then takes the URL, an optional body (form fields, multipart
 * parts or a raw input), the query parameters and the headers.
 */
package com.bytedance.game.showmaker.impl.core.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

public interface IMakerTTNetApi {

    /**
     * Streaming leaves the response body as a TypedInput for the caller to read, rather than
     * having it read into a String like the other methods.
     */
    @GET
    @Streaming
    Call<TypedInput> getInputStream(@AddCommonParam boolean addCommonParam, @MaxLength int maxLength,
                                    @Url String url, @QueryMap Map<String, String> query, @HeaderList List<Header> list);

    /**
     * Each entry of the body map is sent as a URL-encoded form field.
     */
    @POST
    @FormUrlEncoded
    Call<String> doPostForm(@AddCommonParam boolean addCommonParam, @MaxLength int maxLength,
                            @Url String url, @FieldMap Map<String, String> body, @QueryMap Map<String, String> query, @HeaderList List<Header> list);

    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParam, @MaxLength int maxLength,
                       @Url String url, @QueryMap Map<String, String> query, @HeaderList List<Header> list);

    /**
     * Each entry of the part map becomes one multipart part, keyed by its map key.
     */
    @POST
    @Multipart
    Call<String> doPostMultipart(@AddCommonParam boolean addCommonParam, @MaxLength int maxLength,
                                 @Url String url, @PartMap Map<String, TypedOutput> part, @QueryMap Map<String, String> query, @HeaderList List<Header> list);

    /**
     * The TypedInput is sent as the raw request body.
     */
    @POST
    Call<String> doPostData(@AddCommonParam boolean addCommonParam, @MaxLength int maxLength,
                            @Url String url, @Body TypedInput body, @QueryMap Map<String, String> query, @HeaderList List<Header> list);
}
