package com.bytedance.retrofit2.client;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): one HTTP header.
 */
public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
