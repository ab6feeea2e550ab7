/*
 * Error category codes that JNUploader stores as ErrType in its JSON error reports.
 */
package com.syrirel.bdUploader;

public class JNUpLoaderErrorDefines {
    public static final int INIT_BDIMAGEUPLOADER_ERROR = 1;
    public static final int UPLOAD_SINGLE_FAILED = 2;
    public static final int UPLOAD_FAILED = 3;
    public static final int AUTH_READ_EXTERNAL_STORAGE_FAILED = 4;
}
