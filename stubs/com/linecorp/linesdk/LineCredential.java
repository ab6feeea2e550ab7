/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk), outside code: LINE sign-in is a service
 * that is not rebuilt. The credential of a login.
 */
package com.linecorp.linesdk;

public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
