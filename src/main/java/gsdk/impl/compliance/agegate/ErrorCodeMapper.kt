package gsdk.impl.compliance.agegate

/**
 * Maps the server-time request's error codes into the compliance range: the network codes become
 * -473001 (network error); other codes pass unchanged.
 */
internal object ErrorCodeMapper {
    /**
     * Codes outside the four listed, 0 included, come back as they are.
     */
    fun map(code: Int): Int = when (code) {
        -1001, -1002, -1003, -3001 -> -473001
        else -> code
    }
}
