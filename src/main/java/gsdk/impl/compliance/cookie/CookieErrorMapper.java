/*
 * Translates a few internal error codes into a separate range of public codes for cookie results.
 */
package gsdk.impl.compliance.cookie;

public class CookieErrorMapper {

    private static final int NETWORK_ERROR_UNKNOWN = -1001;
    private static final int NETWORK_ERROR_HTTP = -1002;
    private static final int NETWORK_ERROR_HTTP_CONNECT = -1003;

    private static final int UNEXPECTED_ERROR = -3001;

    // Maps internal error codes to their public counterparts; unknown codes pass through unchanged
    public static int mapErrorCode(int errorCode){
        // Starting from the input means unmapped codes pass through unchanged. For example, -1003
        // becomes -470302, while -42 stays -42.
        int dyErrorCode = errorCode;
        switch (errorCode){
            case -2016:
                dyErrorCode = -470303;
                break;
            case NETWORK_ERROR_UNKNOWN:
                dyErrorCode = -470301;
                break;
            case NETWORK_ERROR_HTTP:
            // Both HTTP network errors collapse to the same public code.
            case NETWORK_ERROR_HTTP_CONNECT:
                dyErrorCode = -470302;
                break;
            case UNEXPECTED_ERROR:
                dyErrorCode = -473001;
                break;
            case -5000:
                dyErrorCode = -470304;
                break;
        }
        return dyErrorCode;
    }
}
