/*
 * Stand-in for the native tps client library ttgame_tps_client, the crypto of the SDK's pay
 * traffic that com.bytedance.ttgame.tps.TpsSdkClientEx loads. It does the work the Java side
 * asks of it with plain RC4 (the algorithm id 1 that the pay code asks for): Init keeps the key
 * (the first 128 bytes of the cache), Encrypt and Decrypt run RC4 over the data with it. The
 * local server stand-in (stubserver.PayRoutes) uses the same cipher. Other algorithm ids are not
 * supported: Init answers -2 for them, -1 for an empty cache.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define KEY_MAX 128

static unsigned char key[KEY_MAX];
static int key_len = 0;
static int last_error = 0;

static void rc4(const unsigned char *in, unsigned char *out, jsize len) {
    unsigned char s[256];
    int i, j = 0;
    for (i = 0; i < 256; i++) s[i] = (unsigned char) i;
    for (i = 0; i < 256; i++) {
        j = (j + s[i] + key[i % key_len]) & 0xff;
        unsigned char t = s[i]; s[i] = s[j]; s[j] = t;
    }
    i = 0; j = 0;
    for (jsize n = 0; n < len; n++) {
        i = (i + 1) & 0xff;
        j = (j + s[i]) & 0xff;
        unsigned char t = s[i]; s[i] = s[j]; s[j] = t;
        out[n] = in[n] ^ s[(s[i] + s[j]) & 0xff];
    }
}

static jbyteArray run(JNIEnv *env, jbyteArray data) {
    if (data == NULL) { last_error = -3; return NULL; }
    if (key_len == 0) { last_error = -4; return NULL; }
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);
    unsigned char *out = malloc(len > 0 ? len : 1);
    rc4((unsigned char *) in, out, len);
    (*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
    jbyteArray result = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, result, 0, len, (jbyte *) out);
    free(out);
    last_error = 0;
    return result;
}

JNIEXPORT jint JNICALL
Java_com_bytedance_ttgame_tps_TpsSdkClientEx_TpsSdkInit(JNIEnv *env, jclass clazz, jbyteArray cache, jint algo) {
    if (algo != 1) { last_error = -2; return last_error; }
    jsize len = cache == NULL ? 0 : (*env)->GetArrayLength(env, cache);
    if (len == 0) { last_error = -1; return last_error; }
    key_len = len < KEY_MAX ? len : KEY_MAX;
    (*env)->GetByteArrayRegion(env, cache, 0, key_len, (jbyte *) key);
    last_error = 0;
    return 0;
}

JNIEXPORT jbyteArray JNICALL
Java_com_bytedance_ttgame_tps_TpsSdkClientEx_TpsSdkEncrypt(JNIEnv *env, jclass clazz, jbyteArray data) {
    return run(env, data);
}

JNIEXPORT jbyteArray JNICALL
Java_com_bytedance_ttgame_tps_TpsSdkClientEx_TpsSdkDecrypt(JNIEnv *env, jclass clazz, jbyteArray data) {
    return run(env, data);
}

JNIEXPORT jint JNICALL
Java_com_bytedance_ttgame_tps_TpsSdkClientEx_TpsSdkGetLastError(JNIEnv *env, jclass clazz) {
    return last_error;
}

JNIEXPORT void JNICALL
Java_com_bytedance_ttgame_tps_TpsSdkClientEx_TpsSdkClose(JNIEnv *env, jclass clazz) {
    memset(key, 0, sizeof key);
    key_len = 0;
}

JNIEXPORT jstring JNICALL
Java_com_bytedance_ttgame_tps_TpsSdkClientEx_TpsSdkVersion(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "stand-in rc4 1.0");
}
