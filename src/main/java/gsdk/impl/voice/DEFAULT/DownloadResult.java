/*
 * Immutable outcome of a voice download. createSuccess gives code 0, the message "success" and the
 * file; createFailure keeps the caller's code and message with no file. isSuccess tests only the
 * code, so a failure built with code 0 still counts as success.
 */
package gsdk.impl.voice.DEFAULT;

import java.io.File;

public class DownloadResult {
    private final int code;
    private final String message;
    private final File file;

    DownloadResult(int code, String message, File file) {
        this.code = code;
        this.message = message;
        this.file = file;
    }

    public static DownloadResult createSuccess(File file) {
        return new DownloadResult(0, "success", file);
    }

    public static DownloadResult createFailure(int code, String message) {
        return new DownloadResult(code, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public File getFile() {
        return file;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        // The file is left out, so a success prints as code 0 and "success" only.
        return "DownloadResult{" +
                "mCode=" + code +
                ", mMessage='" + message + '\'' +
                '}';
    }
}
