/*
 * A static Java front for a native client library that is loaded when the class loads. Each public
 * method passes its arguments to the matching native method and returns the result unchanged.
 * Init, GetLastError and Close are synchronized on the class, while Encrypt, Decrypt and Version
 * call into native code without locking.
 */
package com.bytedance.ttgame.tps;

/**
 * tps服务的JNI客户端接口类。
 */

public final class TpsSdkClientEx {

    static {
        System.loadLibrary("ttgame_tps_client");
    }

    /**
     * Named algorithm codes numbered 1 to 4; Init takes its algo argument as a plain int.
     */
    public static final int TPSSDK_CRYPTO_RC4 = 1;
    public static final int TPSSDK_CRYPTO_AES_CBC_128 = 2;
    public static final int TPSSDK_CRYPTO_AES_CBC_192 = 3;
    public static final int TPSSDK_CRYPTO_AES_CBC_256 = 4;

    /**
     * 初始化
     * @param cache 加密通信缓存内容
     * @param algo 支持的算法标识信息
     * @return int 底层返回的结果码
     */
    public static synchronized int Init(byte[] cache, int algo) {
        return TpsSdkInit(cache, algo);
    }

    /**
     * 获取最近一次发生的错误code
     */
    public static synchronized int GetLastError() {
        return TpsSdkGetLastError();
    }

    /**
     * 释放底层资源
     */
    public static synchronized void Close() {
        TpsSdkClose();
    }

    /**
     * 加密一块二进制数据
     * @return 返回加密后的数据
     */
    public static byte[] Encrypt(byte[] plain_data) {
        // Not synchronized, so this can run at the same time as Init or Close on another thread.
        return TpsSdkEncrypt(plain_data);
    }

    /**
     * 解密一块二进制数据
     * @return 返回解密后的数据
     */
    public static byte[] Decrypt(byte[] encrypted_data) {
        return TpsSdkDecrypt(encrypted_data);
    }

    /**
     * 获取客户端版本
     * @return string
     */
    public static String Version() {
        return TpsSdkVersion();
    }

    // 以下接口为JNI接口，不要改动接口定义
    private static final native int TpsSdkInit(byte[] cache, int algo);
    private static final native byte[] TpsSdkEncrypt(byte[] plain_data);
    private static final native byte[] TpsSdkDecrypt(byte[] encrypted_data);
    private static final native int TpsSdkGetLastError();
    private static final native void TpsSdkClose();
    private static final native String TpsSdkVersion();
}
