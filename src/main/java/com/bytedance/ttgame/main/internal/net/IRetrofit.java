package com.bytedance.ttgame.main.internal.net;

/**
 * An HTTP client bound to one host; create() makes an API interface into calls.
 */
public interface IRetrofit {
    <T> T create(Class<T> service);
}
