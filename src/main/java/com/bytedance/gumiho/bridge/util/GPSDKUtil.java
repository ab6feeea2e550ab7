/*
 * Signs outgoing HTTP requests. Each sign method validates its inputs and appends the common
 * parameters from IRUService to the URL through addCommonParams. It then calls a static
 * GameProtect method found by reflection on every call. Failures from the lookup or the call reach
 * the caller through sneakyThrow without declaring checked exceptions.
 */
package com.bytedance.gumiho.bridge.util;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.QueryStringFormatter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IRUService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GPSDKUtil {

    public static String addCommonParams(String url, Map<String, String> commonParams) {
        StringBuilder urlBuilder;
        // Null or empty params return the URL untouched; otherwise every pair is appended in the
        // map's iteration order.
        if (commonParams != null && commonParams.size() != 0) {
            urlBuilder = new StringBuilder(url);
            // Picks "?" when indexOf finds no match in the URL and "&" when it does, so the new
            // pairs extend any query already present.
            if (!(urlBuilder.toString().indexOf(63) >= 0)) {
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }

            List<Pair<String, String>> params = new ArrayList();
            Iterator commonIterator = commonParams.entrySet().iterator();

            while (commonIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) commonIterator.next();
                // String.valueOf turns a null value into the text "null" instead of dropping the
                // pair.
                params.add(new Pair(entry.getKey(), String.valueOf(entry.getValue())));
            }

            // Example: "/page" with {a=1} becomes "/page?" followed by the formatter's UTF-8
            // encoding of a=1.
            String commonParamStr = QueryStringFormatter.format(params, "UTF-8");
            urlBuilder.append(commonParamStr);
            return urlBuilder.toString();
        } else {
            return url;
        }
    }

    public static boolean signHttpPostRequest(String url, Map<String, String> headers, String body) {
        try {

            if (TextUtils.isEmpty(url)) {
                return false;
            } else if (TextUtils.isEmpty(body)) {
                return false;
            } else {
                // A null map is replaced only locally so the signer gets a map; the caller keeps
                // its null and never sees this one.
                if (headers == null) {
                    headers = new HashMap<>();
                }
                Map<String, String> commonParams = ModuleManager.INSTANCE.getService(IRUService.class).getCommonParams();
                String newUrl = addCommonParams(url, commonParams);
                // The signer receives the body as its UTF-8 bytes.
                byte[] postData = body.getBytes("utf-8");
                // If the class cannot be loaded, ClassNotFoundException reaches the caller through
                // sneakyThrow.
                Method signMethod = Class.forName("com.bytedance.gameprotect.GameProtect")
                        .getMethod("signHttpPostRequest", new Class[]{String.class, Map.class, byte[].class});
                // An exception thrown inside the signer arrives wrapped in
                // InvocationTargetException, which is rethrown as caught.
                boolean res = ((Boolean) signMethod.invoke(null, new Object[]{newUrl, headers, postData})).booleanValue();
                return res;
            }

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean signHttpGetRequest(String url, Map<String, String> headers) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            } else if (headers == null) {
                return false;
            } else {
                Map<String, String> commonParams = ModuleManager.INSTANCE.getService(IRUService.class).getCommonParams();
                String newUrl = addCommonParams(url, commonParams);
                Method signMethod = Class.forName("com.bytedance.gameprotect.GameProtect")
                        .getMethod("signHttpGetRequest", new Class[]{String.class, Map.class});
                boolean res = ((Boolean) signMethod.invoke(null, new Object[]{newUrl, headers})).booleanValue();
                return res;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样抛出捕获到的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the caught exception itself is thrown. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) to end the branch.
        throw (T) thrown;
    }
}
