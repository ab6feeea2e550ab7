/*
 * Turns request parameters into Base64 text encrypted by the TpsSdkClientEx client, and turns such
 * text back into decrypted bytes. Encryption starts the client lazily through a shared static
 * flag, so it retries setup on each call until a setup succeeds. The path runs from the JSON text
 * to bytes, then encryption, then Base64 with default flags, and decryption runs it in reverse. A
 * separate check reads the cached pay settings to decide whether encryption applies at all.
 */
package com.bytedance.ttgame.channel.utils.pay;

import android.util.Base64;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.tps.TpsSdkClientEx;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class CryptUtils {
    public static String TAG = "CryptUtils";
    private static final String SETTINGS_ID = "gsdk_pay";
    private static final String CRYPT_SETTINGS = "design_type";
    private static final int V2_PAY = 1;
    /**
     * Written only by initTpsClient and read by encodeAndEncryptParameters to decide whether setup
     * must run first.
     */
    private static boolean isInit = false;

    /**
     * Sets isInit and returns true only when Init returns 0. Any other code clears the flag, logs
     * that code and returns false.
     */
    public static boolean initTpsClient() {
        int result = TpsSdkClientEx.Init("sRPDexql9c6Kf8bDfPigRyfJxJXbcxgJaOVmeEk4kOoleBXz1V136VmfDu605sHkKcj4I/Kh/QD/TiDwOMSuizVhNBY62SYpGRa/FcNklobFRz3NOEHIBLf5Zfnb+lelstezXfeoXAZK6Qf7CpiUSgxriKutG6RQ20n6grsqrzVAwHziIqD8W6d3evc7A+h00AdzYxG7FHXF7jBpFNBxNVcnXduszv6mb1/BunWoxO/2D1ZLIa0t8zvy2PsaFOEAMzvZm41IRPwnsyiDxyzG9tUSUNLGVfB0XWJ0/jevuj6v7DHHKekwckIC6/Q7XJcmV5txO9dEu9U1umoCtjbBAw==".getBytes(), 1);
        if (result != 0) {
            isInit = false;
            Timber.tag(TAG).e("tps client init error: " + result);
            return false;
        } else {
            isInit = true;
        }
        Timber.tag(TAG).e("tps client init success.");
        return true;
    }

    public static String encodeAndEncryptParameters(Map<String,String> map) {
        return encodeAndEncryptParameters(new JSONObject(map));
    }

    /**
     * The boolean from initTpsClient is ignored here, so a failed setup shows only as a null from
     * Encrypt, which makes this method return null.
     */
    public static String encodeAndEncryptParameters(JSONObject parameters) {
        Timber.tag(TAG).d("encodeAndEncryptParameters >>>>");
        if (!isInit) {
            initTpsClient();
        }

        String jsonParameters = parameters.toString();
        Timber.tag(TAG).d("json string: " + jsonParameters);
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] enArray = jsonParameters.getBytes();
        Timber.tag(TAG).d("string encode to byte array: " + Arrays.toString(enArray));
        enArray = encryptByteArray(enArray);
        if (enArray == null) {
            Timber.tag(TAG).e("parameters encrypted is null, maybe TpsClientEx didn't initialize");
            return null;
        }
        Timber.tag(TAG).d("encrypted Array: " + Arrays.toString(enArray));
        String enString = byteArrayToString(enArray);
        Timber.tag(TAG).d("encrypted string: " + enString);
        return enString;
    }

    public static byte[] encryptByteArray(byte[] bytes) {
        byte[] enArray = TpsSdkClientEx.Encrypt(bytes);
        return enArray;
    }

    /**
     * Unlike the encryption path, this does not call initTpsClient itself.
     */
    public static byte[] decodeAndDecrypt(String encryptMessage) {
        byte[] enArray = stringToByteArray(encryptMessage);
        byte[] deArray = TpsSdkClientEx.Decrypt(enArray);
        return deArray;
    }

    public static String byteArrayToString(byte[] enData) {
        if (enData == null) {
            Timber.tag(TAG).w("enData is null, can't encode.");
            return null;
        }
        // Base64.DEFAULT wraps the output at 76 characters and ends it with a newline. For
        // example, 100 encrypted bytes give 136 characters split over two lines.
        return new String(Base64.encode(enData, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    public static byte[] stringToByteArray(String encryptMessage) {
        if (encryptMessage == null) {
            Timber.tag(TAG).e("encryptMessage is null, can't decode.");
            return null;
        }
        // DEFAULT decoding skips the line breaks that byteArrayToString writes. Malformed input
        // makes decode throw IllegalArgumentException.
        return Base64.decode(encryptMessage, Base64.DEFAULT);
    }

    /**
     * Returns true only when design_type in the cached gsdk_pay settings differs from 1, for
     * example 2. A missing key counts as 1, and a missing cache service gives false.
     */
    public static boolean isEncrypt() {
        ICacheService mCacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (mCacheService != null) {
            JSONObject mPayJsonObject = mCacheService.optJsonObject(SETTINGS_ID);
            int designType = mPayJsonObject.optInt(CRYPT_SETTINGS, V2_PAY);
            if (V2_PAY == designType) {
                return false;
            } else {
                return true;
            }
        } else {
            Timber.tag(TAG).w("cacheService is null.");
            return false;
        }
    }
}
