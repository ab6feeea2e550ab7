/*
 * Integer feature codes; IRIS_7P adds 4 shifted left by 4 (64) to IRIS_7, giving 71.
 */
package com.prinovik.iris.mvdlibrary;

/**
 * Chip-Feature
 */

class ChipFeature {
    public static final int 	IRIS_NONE       =   0 ;
    public static final int 	IRIS_5          =   5 ;
    public static final int 	IRIS_7          =   7 ;
    public static final int 	IRIS_8          =   8 ;
    public static final int 	IRIS_7P         =   (4 << 4) + IRIS_7 ;
}
