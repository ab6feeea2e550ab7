/*
 * Holds client settings: an update-info interval in milliseconds and a catcher for internal
 * exceptions.
 */
package com.ss.android;

import com.ss.android.token.TokenManager;

public class AppConfig {
    /**
     * 10 * 60 * 1000 = 600000 ms; its setter returns this so calls can be chained.
     */
    private long updateInfoInterval = 10 * 60 * 1000;//默认10分钟
    private ExceptionCatcher exceptionCatcher;

    public long getUpdateInfoInterval() {
        return updateInfoInterval;
    }

    public AppConfig setUpdateInfoInterval(long updateInfoInterval) {
        this.updateInfoInterval = updateInfoInterval;
        return this;
    }

    /**
     * Stores the catcher and registers a TokenManager adapter that forwards each reported
     * exception to it, so both paths share one catcher.
     */
    public void setInnerExceptionCatcher(final ExceptionCatcher exceptionCatcher) {
        this.exceptionCatcher = exceptionCatcher;
        TokenManager.setInnerExceptionCatcher(new TokenManager.InnerExceptionCatcher() {
            @Override
            public void onException(Throwable e) {
                exceptionCatcher.onException(e);
            }
        });
    }

    public ExceptionCatcher getInnerExceptionCatcher() {
        return exceptionCatcher;
    }


    /**
     * 客户端需要捕获内部异常时实现此接口
     */
    public interface ExceptionCatcher {
        void onException(Throwable th);
    }
}
