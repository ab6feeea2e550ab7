package com.bytedance.ttgame.main.internal.net;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.List;
import java.util.Map;

/**
 * Plain GET and POST of a full URL through a retrofit; both return the answer as text and throw
 * on a failed request or a status other than 2xx.
 */
@InternalApi
public interface TTHttpApi extends IModuleApi {
    /**
     * @param query     added to the url's query; may be null
     * @param headers   may be null
     * @param extraInfo handed to the interceptors with the request; may be null
     */
    String get(IRetrofit retrofit, boolean addCommonParams, String url, Map<String, String> query,
               List<Header> headers, Object extraInfo) throws Exception;

    /**
     * Has no query map or common-params flag, unlike get, so any query must already be in url.
     */
    String doPost(IRetrofit retrofit, String url, List<Header> headers, TTHttpBody body) throws Exception;

    /**
     * A request body; a null mimeType is sent as application/octet-stream.
     */
    class TTHttpBody {
        /**
         * mimeType may be null. bytes is stored as passed, not copied, so later writes to the
         * array show through.
         */
        public final String mimeType;
        public final byte[] bytes;

        public TTHttpBody(String mimeType, byte[] bytes) {
            this.mimeType = mimeType;
            this.bytes = bytes;
        }
    }
}
