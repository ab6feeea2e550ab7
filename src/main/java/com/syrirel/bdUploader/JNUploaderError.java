/*
 * Holds one upload failure: its category from JNUpLoaderErrorDefines, the uploader's error code
 * and a readable message.
 */
package com.syrirel.bdUploader;

public class JNUploaderError {

    public int ErrType;
    public long ErrorCode;
    public String ErrMsg;

    public JNUploaderError(int errType,
                           long errorCode,
                           String errMsg) {
        ErrType = errType;
        ErrorCode = errorCode;
        ErrMsg = errMsg;
    }

}
