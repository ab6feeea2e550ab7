package com.bytedance.ttgame.main.internal.net;

import androidx.annotation.Nullable;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The answer of a call as NetworkBoundResource takes it: the body on success, else an error
 * message. logId is the server's log id header, when it sent one.
 */
public class ApiResponse<T> {
    public final int code;

    @Nullable
    public final T body;

    @Nullable
    public final String errorMessage;

    @Nullable
    public final String logId;

    /**
     * A call that got no answer; code is -1.
     */
    public ApiResponse(Throwable error) {
        // -1 is outside the HTTP status range, so isSuccessful is false for a call that got no
        // answer.
        code = -1;
        body = null;
        errorMessage = error.getMessage();
        logId = null;
    }

    public ApiResponse(SsResponse<T> response) {
        code = response.code();
        String id = null;
        for (Header header : response.headers()) {
            // Any header whose name ends in logid, in any case (e.g. X-Tt-Logid), counts. When
            // several match, the last one wins.
            if (header.getName() != null && header.getName().toLowerCase().endsWith("logid")) {
                id = header.getValue();
            }
        }
        logId = id;
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            body = null;
            String message = readText(response.errorBody());
            // An empty or unreadable error body falls back to the HTTP reason phrase, e.g. "Not
            // Found".
            errorMessage = message == null || message.isEmpty() ? response.raw().getReason() : message;
        }
    }

    public boolean isSuccessful() {
        // Decided by the code alone: any 2xx is success, whatever body came.
        return code >= 200 && code < 300;
    }

    private static String readText(TypedInput input) {
        if (input == null) {
            return null;
        }
        try (InputStream in = input.in()) {
            // Read as UTF-8 whatever charset the response names. Any failure while reading gives
            // null.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
