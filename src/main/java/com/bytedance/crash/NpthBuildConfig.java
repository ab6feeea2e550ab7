/*
 * Holds one compile-time constant naming this library build's version.
 */
package com.bytedance.crash;

public class NpthBuildConfig
{
    public static final String VERSION_NAME = "3.1.6-rc.68-g.oversea";
}
