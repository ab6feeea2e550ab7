package gsdk.impl.rn.DEFAULT;

import org.json.JSONObject;

/**
 * Stand-in for the pages module's lenient JSON parse: bad or empty text gives {}.
 */
public class JsonParseUtils {
    public static JSONObject parse(String text) {
        return JsonHelper.parseObject(text);
    }
}
