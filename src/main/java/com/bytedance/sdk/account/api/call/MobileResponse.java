/*
 * Wraps a mobile query result in a response and copies that result's error code and message into
 * the base response fields.
 */
package com.bytedance.sdk.account.api.call;

import com.bytedance.sdk.account.mobile.query.MobileQueryResult;

public class MobileResponse<T extends MobileQueryResult> extends BaseResponse2 {
    public T mobileObj;

    /**
     * obj must not be null, because its mError and mErrorMsg are read right after the super
     * constructor runs.
     */
    public MobileResponse(boolean success, int errCode, T obj) {
        super(success, errCode);
        mobileObj = obj;
        this.error = obj.mError;
        this.errorMsg = obj.mErrorMsg;
    }
}
