package com.bytedance.ttgame.sdk.module.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode with PKCS#5 padding; cipher text travels as Base64 without line breaks.
 * Null stays null; text that does not decrypt throws IllegalArgumentException.
 */
public class AesCbcUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Key and IV are 16 bytes each in UTF-8, and a 16-byte key selects AES-128. A key of another
     * length changes the key size or fails in init.
     */
    private static final byte[] KEY = "gsdkLocalDataKey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "gsdkLocalDataIv0".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        // For example, 5 bytes of text pad to one 16-byte block, which is 24 Base64 characters.
        byte[] out = run(Cipher.ENCRYPT_MODE, plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input, the same type a failed
        // decryption throws.
        byte[] out = run(Cipher.DECRYPT_MODE, Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            // A new Cipher for each call, so callers on different threads share no cipher state.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors, such as bad padding or a wrong input length, are rethrown
            // unchecked.
            throw new IllegalArgumentException("aes " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
        }
    }
}
