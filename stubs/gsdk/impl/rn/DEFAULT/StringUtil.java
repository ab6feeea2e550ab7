package gsdk.impl.rn.DEFAULT;

import android.text.TextUtils;

/**
 * Stand-in for the pages module's string check.
 */
public class StringUtil {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
