/*
 * Gson-mapped server envelope holding the business code (callers treat 0 as success), a message
 * and a raw data object.
 */
package gsdk.impl.friendchain.DEFAULT;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class FriendChainResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public JsonObject data;
}
