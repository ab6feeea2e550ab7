/*
 * Mutable frame-rate-conversion state whose clone copies its three primitive fields into a
 * separate object, or returns null if cloning throws.
 */
package com.prinovik.iris.mvdlibrary;

class FRCState implements Cloneable {
    public int gameFps = 0;
    public int frcMode = 0;
    public boolean mFRCOn = false;


    @Override
    public Object clone() {
        FRCState o = null;
        try {
            o = (FRCState) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }
}
