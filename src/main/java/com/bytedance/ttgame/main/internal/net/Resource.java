/*
 * Immutable result holder with a status, optional data, message and log id, plus a throwable and
 * request URL that only the five-argument error factory sets. The constructors are private, so
 * instances come only from the static factories. equals, hashCode and toString use status, data,
 * message and logId only.
 */
package com.bytedance.ttgame.main.internal.net;

import static com.bytedance.ttgame.main.internal.net.Resource.Status.ERROR;
import static com.bytedance.ttgame.main.internal.net.Resource.Status.LOADING;
import static com.bytedance.ttgame.main.internal.net.Resource.Status.SUCCESS;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.util.Objects;

/**
 * response使用的数据结构
 */
public class Resource<T> {

    /**
     * Each factory passes a fixed Status constant, so this is never null.
     */
    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    @Nullable
    public final String logId;

    @Nullable
    public final Throwable throwable;
    @Nullable
    public final String requestUrl;
    /**
     * Used by every factory except the five-argument error, which leaves throwable and requestUrl
     * null.
     */
    private Resource(@NonNull Status status, @Nullable T data,
                     @Nullable String message, @Nullable String logId) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.logId = logId;
        this.throwable = null;
        this.requestUrl = null;
    }

    private Resource(@NonNull Status status, @Nullable T data,
                     @Nullable String message, @Nullable String logId,
                     @Nullable Throwable throwable, @Nullable String requestUrl) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.logId = logId;
        this.throwable = throwable;
        this.requestUrl = requestUrl;
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(SUCCESS, data, null, null);
    }

    public static <T> Resource<T> success(@NonNull T data, @Nullable String logId) {
        return new Resource<>(SUCCESS, data, null, logId);
    }

    public static <T> Resource<T> error(@Nullable String msg, @Nullable T data) {
        return new Resource<>(ERROR, data, msg, null);
    }

    public static <T> Resource<T> error(@Nullable String msg, @Nullable T data, @Nullable String logId) {
        return new Resource<>(ERROR, data, msg, logId);
    }

    public static <T> Resource<T> error(@Nullable String msg, @Nullable T data, @Nullable String logId,
                                        @Nullable Throwable throwable, @Nullable String requestUrl) {
        return new Resource<>(ERROR, data, msg, logId, throwable, requestUrl);
    }

    /**
     * Data may be null, for example when the cache has nothing yet while a fetch is running.
     */
    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(LOADING, data, null, null);
    }

    /**
     * Two errors that differ only in throwable or requestUrl compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, not a subclass.
        if (o == null || getClass() != o.getClass()) return false;
        Resource<?> resource = (Resource<?>) o;
        return status == resource.status &&
                Objects.equals(data, resource.data) &&
                Objects.equals(message, resource.message) &&
                Objects.equals(logId, resource.logId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal resources hash alike.
        return Objects.hash(status, data, message, logId);
    }

    @Override
    public String toString() {
        // The throwable and request URL are not printed.
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", logId=" + logId +
                '}';
    }

    public enum Status {SUCCESS, ERROR, LOADING}
}
