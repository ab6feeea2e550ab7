/*
 * Stand-in for the LINE login SDK (com.linecorp.linesdk), outside code: LINE sign-in is a service
 * that is not rebuilt. The scopes a login asks for.
 */
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    public Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
