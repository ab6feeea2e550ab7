/*
 * Computes MD5 digests and renders the 16 bytes as 32 lowercase hex characters, returning null if
 * hashing fails.
 */
package com.bytedance.ttgame.channel.utils;

import java.security.MessageDigest;

public class Md5Util {

    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算字符串的MD5十六进制摘要
     *
     * @param srcStr srcStr
     * @return String
     */
    public static String hexDigest(String srcStr) {
        // srcStr is encoded with the platform default charset; a null srcStr throws inside the try
        // and yields null.
        try {
            return hexDigest(srcStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String hexDigest(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(bytes);
            byte[] resByte = digest.digest();

            char buf[] = new char[16 * 2];

            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = resByte[i];
                // The byte is sign-extended to int, so the mask keeps only the high nibble: 0xA5
                // gives 'a' here and '5' on the next line, producing "a5".
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
