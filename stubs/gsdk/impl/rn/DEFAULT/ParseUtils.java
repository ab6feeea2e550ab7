package gsdk.impl.rn.DEFAULT;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the pages module's parse helpers on the engine's JSON params.
 */
public class ParseUtils {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static JSONObject toJSONObject(String text) {
        return JsonHelper.parseObject(text);
    }

    public static Map<String, Object> toMap(String text) {
        return jsonToMap(text, new HashMap<>());
    }

    /**
     * Puts each top-level key of the JSON text into map (each value as its text) and returns it.
     */
    public static <M extends Map> M jsonToMap(String text, M map) {
        JSONObject json = JsonHelper.parseObject(text);
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
