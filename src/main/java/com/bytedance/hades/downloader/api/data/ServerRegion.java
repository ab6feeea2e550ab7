/*
 * Integer region codes; CN selects its own HttpDns domains.
 */
package com.bytedance.hades.downloader.api.data;

public class ServerRegion {

    public static final int CN = 0;
    public static final int SG = 2;
    public static final int US = 3;
    public static final int VA = 1;
}
