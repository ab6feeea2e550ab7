package com.ss.ttvideoengine.utils;

/** Stand-in for the video engine's error record (com.ss.ttvideoengine). */
public class Error {
    public final int code;
    public final String description;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", description=" + description + "}";
    }
}
