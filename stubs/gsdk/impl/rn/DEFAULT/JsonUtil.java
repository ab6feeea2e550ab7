package gsdk.impl.rn.DEFAULT;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the pages module's JSON helpers (the same put as JsonHelper), with the conversion
 * of an object to JSON through gson.
 */
public class JsonUtil extends JsonHelper {

    /**
     * A list or collection gives a JSONArray, anything else a JSONObject; null gives {}.
     */
    public static Object toJson(Object value) {
        if (value == null) {
            return new JSONObject();
        }
        String text = new Gson().toJson(value);
        try {
            return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

}
