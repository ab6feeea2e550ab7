package com.ss.mediakit.medialoaderv2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ss.mediakit.medialoaderv2";
    @Deprecated public static final String APPLICATION_ID = "com.ss.mediakit.medialoaderv2";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2012320390;
    public static final String VERSION_NAME = "2.1.232.3-common";

public	static	final	boolean	MDL_XYP2P_ENABLE	=	(1	!=	0);
public	static	final	boolean	MDL_WSP2P_ENABLE	=	(1	!=	0);
public	static	final	boolean	MDL_KSYP2P_ENABLE	=	(1	!=	0);
public	static	final	boolean	MDL_VDPP2P_ENABLE	=	(1	!=	0);
public	static	final	boolean	MDL_TTNETLOADER_ENABLE	=	(1	!=	0);
public	static	final	boolean	MDL_TTQUICHELOADER_ENABLE	=	(0	!=	0);
public	static	final	boolean	ENBLE_FBCOVERAGE	=	(0	!=	0);

}
