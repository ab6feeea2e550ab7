/*
 * Integer constants for context, layer, error and state codes used across the library; several are
 * non-final and are derived from base values at class initialisation.
 */
package com.prinovik.iris.mvdlibrary;

class EventValue {

    //  Return codes
    public static final int SYS_CONTEXT_STATE_START                     =   0x00020000;
    /**
     * Together with SYS_CONTEXT_STATE_START this bounds the range 0x20000..0x3FFFF, directly above
     * the SD layers range that ends at 0x1FFFF.
     */
    public static final int SYS_CONTEXT_STATE_RESERVED                  =   0x0003FFFF;
    public static final int SYS_CONTEXT_CONTROL_CLOSE                   =   110;
    public static final int SYS_CONTEXT_CONTROL_OPEN                    =   111;

    public static final int SD_LAYERS_STATE_START                       =   0x00010000;
    public static final int SD_LAYERS_STATE_RESERVED                    =   0x0001FFFF;

    //*********************************************************************************************
    //Return codes from function
    public static int ERROR                             =   -1;
    public static int ERROR_NO_INIT                     =   -2;
    public static int ERROR_PARAM                       =   -3;

    //*********************************************************************************************
    //defined state
    public static int IRIS_GAME_STATE_BASE              =   1000;
    /**
     * Evaluates to 1010 once, at class initialisation; later changes to the non-final base do not
     * alter it.
     */
    public static final int IRIS_FRC_EXITED             =   IRIS_GAME_STATE_BASE+10;

    //*********************************************************************************************
    //defined customer event
    public static int IRIS_USER_STATE_BASE              =   0;
    /**
     * PT and FRC_OFF both resolve to 2, and FRC and FRC_ON both resolve to 3, so comparing a value
     * against them cannot tell the two names in a pair apart.
     */
    public static int IRIS_USER_STATE_PT                =   IRIS_USER_STATE_BASE + 2;               // Iris=PT
    public static int IRIS_USER_STATE_ABYPASS           =   IRIS_USER_STATE_BASE + 1;               // Iris=ABypass
    public static int IRIS_USER_STATE_FRC               =   IRIS_USER_STATE_BASE + 3;               // Iris=FRC
    public static int IRIS_USER_STATE_FRC_OFF           =   IRIS_USER_STATE_BASE + 2;
    public static int IRIS_USER_STATE_FRC_ON            =   IRIS_USER_STATE_BASE + 3;
    public static int IRIS_USER_STATE_TRANSITION        =   IRIS_USER_STATE_BASE;                   // Iris=Transition

    public static int IRIS_SYS_CTRL_BASE                =   10;
    /**
     * OFF is the literal 10, equal to the base, while ON is computed as base plus one, giving 11.
     */
    public static int IRIS_SYS_CTRL_OFF                 =   10;
    public static int IRIS_SYS_CTRL_ON                  =   IRIS_SYS_CTRL_BASE + 1;
}
