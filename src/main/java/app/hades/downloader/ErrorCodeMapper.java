package app.hades.downloader;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Turns a network failure into the downloader's error code: -50 followed by the four digits of
 * the download error (3200 timeout, 3210 unknown host, ...), like -509999 for any other error.
 */
public class ErrorCodeMapper {

    public static int toErrorCode(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return -503200;
        }
        if (e instanceof UnknownHostException) {
            return -503210;
        }
        if (e instanceof SSLException) {
            return -503100;
        }
        if (e instanceof ProtocolException) {
            return -503220;
        }
        // ConnectException is itself a SocketException, and both map to -503299.
        if (e instanceof ConnectException || e instanceof SocketException) {
            return -503299;
        }
        // Any other IOException, an EOFException for instance, gets -503999.
        return -503999;
    }
}
