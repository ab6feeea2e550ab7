package gsdk.impl.webview.DEFAULT

import org.json.JSONObject

/**
 * Builds the JSON parts of a monitor event.
 */
object MonitorValues {

    /**
     * The category of a failure: {"error_code": code}.
     */
    fun wrap(errorCode: Int): JSONObject = JSONObject().put("error_code", errorCode)

    /**
     * An empty part.
     */
    fun wrap(): JSONObject = JSONObject()

    /**
     * The given values, or an empty part for null.
     */
    fun wrap(values: JSONObject?): JSONObject = values ?: JSONObject()
}
