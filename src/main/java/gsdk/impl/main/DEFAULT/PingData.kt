/*
 * Holds one ping outcome: a delay number and an error string.
 */
package gsdk.impl.main.DEFAULT

data class PingData(
    val delay: Int,
    val error: String,
)
