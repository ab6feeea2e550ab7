/*
 * Returns true only when an error message contains both the certificate-date-invalid net error and
 * internal error code -201. Null or empty messages give false, and every message is logged.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.text.TextUtils;

import timber.log.Timber;

public class CertDateInvalidUtlis {
    public static boolean isCertDateInvalid(String errorMsg) {
        Timber.tag("gsdk_network").e("errorMsg:" + errorMsg);
        if (TextUtils.isEmpty(errorMsg) || !errorMsg.contains("net::ERR_CERT_DATE_INVALID")
                || !errorMsg.contains("InternalErrorCode=-201")) {
            return false;
        } else {
            Timber.tag("ttnet_cert").e("err_cert_date_invalid");
            return true;
        }
    }
}
