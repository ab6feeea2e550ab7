/*
 * Mutable super-resolution settings: mode defaults to LPSR, switched off, empty package name, no
 * shared model memory.
 */
package com.prinovik.iris.mvdlibrary;

import android.os.SharedMemory;

class SRState {
    enum Mode {
            NONE,
            LPSR,
            HESR
    }

    public Mode mSRMode = Mode.LPSR;
    public boolean mSROn = false;
    public String mPackageName = "";
    public boolean mIsSupport_setDeviceBuffer = false;
    public SharedMemory mModelSharedMemory = null;

};
