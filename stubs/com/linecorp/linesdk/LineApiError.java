/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk), outside code: LINE sign-in is a service
 * that is not rebuilt. Error of a failed login.
 */
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
