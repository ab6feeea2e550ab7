/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk), outside code: LINE sign-in is a service
 * that is not rebuilt. The profile of the signed-in user.
 */
package com.linecorp.linesdk;

public class LineProfile {
    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
