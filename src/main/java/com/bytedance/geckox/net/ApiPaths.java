/*
 * Holds string constants for server endpoint paths, one for each package API version, plus
 * combine-check and stats paths, and an HTTPS scheme prefix.
 */
package com.bytedance.geckox.net;

public class ApiPaths {
    public static final String SCHEMA_HTTPS = "https://";
    public static final String PACKAGE_V2_PATH = "/gecko/server/v2/package";
    public static final String PACKAGE_V3_PATH = "/gecko/server/v3/package";
    public static final String PACKAGE_V4_PATH = "/gecko/server/v4/package";
    public static final String COMBINE_CHECK_PATH = "/gecko/server/combine/check";
    public static final String PACKAGES_STATS_PATH = "/gecko/server/packages/stats";
}
