/*
 * Gson model whose doc field holds server-supplied dialog title text.
 */
package gsdk.impl.rating.DEFAULT

import com.google.gson.annotations.SerializedName

class RatingDoc {

    @SerializedName("doc")
    var doc: String? = null
        private set
}
