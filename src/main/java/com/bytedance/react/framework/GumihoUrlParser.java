/*
 * Parses a page URL into its host, a channel and a module name taken from query keys, and a Bundle
 * built from URL-encoded JSON in a third query key. After construction isValid is true and
 * getParamBundle is non-null, unless the URL was empty or the JSON parameter had bad
 * percent-encoding, in which case it stays invalid.
 */
package com.bytedance.react.framework;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GumihoUrlParser {

    private boolean valid = false;
    private String channel;
    private String moduleName;
    private String host;
    private Bundle paramBundle;


    public GumihoUrlParser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            valid = false;
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            valid = false;
            return;
        }

        String[] split = url.split("\\?");
        this.host = uri.getHost();

        if (split.length >= 2) {
            paramBundle = new Bundle();
            // Query values are taken as raw text here; only the JSON parameter is URL-decoded
            // below.
            Bundle parserParams = parseParams(split[1]);

            channel = parserParams.getString(RNConfig.RN_COMPONENT);
            moduleName = parserParams.getString(RNConfig.RN_COMPONENT_MODULE);

            String rnParams = "";
            try {
                // A malformed escape such as "%G1" makes decode throw IllegalArgumentException,
                // which marks the parser invalid. A missing key decodes "" instead.
                rnParams = URLDecoder.decode(parserParams.getString(RNConfig.RN_COMPONENT_PARAMS, ""), "UTF-8");
                if (rnParams != null) {
                    paramBundle = RNUtil.convertJsonToBundle(rnParams);
                }
                // When the JSON conversion returns null, the parameters become an empty Bundle
                // rather than null.
                if (paramBundle == null) {
                    paramBundle = new Bundle();
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime supports, and paramBundle here still holds
                // the empty Bundle made above.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                valid = false;
                return;
            }

        }
        // This covers URLs with no query part, so a valid parser never returns a null Bundle.
        if (paramBundle == null) {
            paramBundle = new Bundle();
        }
        valid = true;

    }

    public String getChannel() {
        return channel;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getHost() {
        return host;
    }

    public Bundle getParamBundle() {
        return paramBundle;
    }

    public boolean isValid() {
        return valid;
    }


    public static Bundle parseParams(String qs) {
        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(qs)) {
            String[] pairs = qs.split("&");

            for (String pair : pairs) {

                // "a=b=c" stores a→b. "a=" splits to one part, because trailing empty strings are
                // dropped, so it is skipped. A repeated key keeps its last value.
                String[] openParts = pair.split("=");
                if (openParts.length >= 2) {
                    bundle.putString(openParts[0], openParts[1]);
                }

            }
        }

        return bundle;
    }

}
