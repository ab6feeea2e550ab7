/*
 * Decoded body of the review endpoints, where Gson fills both flags from review_result and
 * timeout_release and only reviewResult can be read outside the class.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.google.gson.annotations.SerializedName

internal class ReviewResult {

    @SerializedName("review_result")
    var reviewResult: Boolean = false
        private set

    @SerializedName("timeout_release")
    private var timeoutRelease: Boolean = false

    /**
     * Each flag counts as 1 or 0, so two true flags give 31 * 1 + 1 = 32.
     */
    override fun hashCode(): Int {
        var result = if (reviewResult) 1 else 0
        result = 31 * result + if (timeoutRelease) 1 else 0
        return result
    }

    /**
     * Two results are equal only when both flags match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ReviewResult) {
            return false
        } else {
            if (reviewResult != other.reviewResult) {
                return false
            }

            if (timeoutRelease != other.timeoutRelease) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return "ReviewResult(reviewResult=$reviewResult, timeoutRelease=$timeoutRelease)"
    }


}
