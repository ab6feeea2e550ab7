package com.ss.mediakit.medialoader;

/**
 * Holds how the media data loader loads its native libraries: the load level and which
 * dependencies (base, BoringSSL, VCN) are loaded first. Set before the data loader starts.
 */
public class AVMDLLibraryManagerWrapper {
    /**
     * Static, so one setting holds for the whole process; a later call replaces the value for any
     * load after it.
     */
    private static int libraryLoadLevel;
    private static boolean needBase;
    private static boolean boringSSLDependency;
    private static boolean vcnDependency;

    public static void setLibraryLoadLevel(int level) {
        libraryLoadLevel = level;
    }

    public static void setNeedBase(boolean need) {
        needBase = need;
    }

    public static void setBoringSSLDependency(boolean dependency) {
        boringSSLDependency = dependency;
    }

    public static void setVcnDependency(boolean dependency) {
        vcnDependency = dependency;
    }
}
