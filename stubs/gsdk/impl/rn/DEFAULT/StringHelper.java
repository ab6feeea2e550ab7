package gsdk.impl.rn.DEFAULT;

import android.text.TextUtils;

import java.util.Map;

/**
 * Stand-in for the pages module's string helpers.
 */
public class StringHelper {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Puts the keys of a JSON object text into map; other text leaves map as it is.
     */
    public static <M extends Map> M parseToMap(String text, M map) {
        return ParseUtils.jsonToMap(text, map);
    }
}
