package gsdk.impl.rn.DEFAULT;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the pages module's parse of the kept KV config text.
 */
public class KvConfigParser {
    public static JSONObject parse(String text) throws JSONException {
        return new JSONObject(text);
    }
}
