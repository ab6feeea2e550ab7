package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the pass registered check: whether the email has a pass account and its mail
 * subscription status.
 */
public class AccountResponse extends BaseResponse {

    /**
     * Gson leaves this null when the body has no data field, so callers check it before use.
     */
    @SerializedName("data")
    private Data data;

    @SerializedName("log_id")
    private String logId;

    public String getLogId() {
        return logId;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An absent field leaves false here and 0 in subStatus.
         */
        @SerializedName("is_registered")
        private boolean registered;

        @SerializedName("sub_status")
        private int subStatus;

        public boolean isRegistered() {
            return registered;
        }

        public int getSubStatus() {
            return subStatus;
        }
    }
}
