/*
 * Declares the HTTP calls as annotated interface methods; the retrofit2 library builds the
 * implementation at runtime when NetInnerImpl calls create. Every method takes its full address
 * through @Url, headers as a list, and a maximum length value. Each returns a Call that is not
 * sent until executed. The overloads differ in body kind: a raw TypedInput, url-encoded fields, a
 * TypedOutput, a multipart map of named parts, or no body for GET and download.
 */
package com.bytedance.ttgame.module.screenrecord.net.ttnetimpl;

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

public interface IGsdkNetApi {

    /**
     * Sends body unchanged as the request body; unlike most other methods here, the query map is
     * not marked encoded.
     */
    @POST
    Call<String> doPost(@MaxLength int maxLength, @Url String url,
                        @QueryMap Map<String, String> query, @Body TypedInput body, @HeaderList List<Header> headers, @ExtraInfo Object extraInfo);

    /**
     * Form post: each params entry becomes one url-encoded form field, and queryMap supplies the
     * query string.
     */
    @FormUrlEncoded
    @POST
    Call<String> doPost(@MaxLength int maxLength, @Url String url,
                        @QueryMap Map<String, String> queryMap, @FieldMap(encode = true) Map<String, String> params, @HeaderList List<Header> headers, @ExtraInfo Object extraInfo);

    /**
     * Takes an outgoing TypedOutput body and, unlike the others, has no extra-info argument.
     */
    @POST
    Call<String> postBody(@MaxLength int maxLength, @Url String url,
                          @QueryMap(encode = true) Map<String, String> queryParams, @Body TypedOutput body, @HeaderList List<Header> headers);

    /**
     * Each map entry becomes one part named by its key; here extra info is the first argument
     * rather than the last.
     */
    @Multipart
    @POST
    Call<String> postMultiPart(@ExtraInfo Object extraInfo, @MaxLength int maxLength, @Url String url,
                               @QueryMap(encode = true) Map<String, String> queryMap,
                               @PartMap Map<String, TypedOutput> parts, @HeaderList List<Header> headers
    );

    /**
     * needCommonParams decides whether the shared query parameters are appended to this request.
     */
    @GET
    Call<String> doGet(@AddCommonParam boolean needCommonParams, @MaxLength int maxLength, @Url String url,
                       @QueryMap(encode = true) Map<String, String> query, @HeaderList List<Header> headers, @ExtraInfo Object extraInfo);

    @GET
    @Streaming
    Call<TypedInput> downloadFile(@AddCommonParam boolean needCommonParams, @MaxLength int maxLength,
                                  @Url String url, @QueryMap(encode = true) Map<String, String> query);

    @GET
    @Streaming
    Call<TypedInput> downloadFile(@AddCommonParam boolean needCommonParams, @MaxLength int maxLength,
                                  @Url String url, @QueryMap(encode = true) Map<String, String> query, @HeaderList List<Header> headers, @ExtraInfo Object extraInfo);
}
