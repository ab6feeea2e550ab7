/*
 * Holds a byte array registered with native code through createBuffer, keeping the returned
 * handle.
 */
package com.bytedance.hades.downloader.impl.okhttp;

class JavaBuffer {

    public final byte[] data;
    public final long nativePtr;

    public JavaBuffer(int byteSize) {
        data = new byte[byteSize];
        nativePtr = OKHttpDownloadConnection.createBuffer(this, this.data, byteSize);
    }
}
