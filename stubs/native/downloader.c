/*
 * Stand-in for the downloader's native library "downloader" (the engine that DownloaderImpl loads),
 * the native side of its JNI link: each native method of DownloaderImpl and OKHttpDownloadConnection
 * is handed, with the calling object first, to the static method of the same name of the Java engine
 * stand-in com.bytedance.hades.engine.HadesEngine (found through the caller's class loader), which
 * does the downloading.
 */
#include <jni.h>
#include <stddef.h>

#define OBJ "Ljava/lang/Object;"
#define STR "Ljava/lang/String;"

static jclass engine(JNIEnv *env, jclass caller) {
    jclass classClass = (*env)->FindClass(env, "java/lang/Class");
    jmethodID getLoader = (*env)->GetMethodID(env, classClass, "getClassLoader", "()Ljava/lang/ClassLoader;");
    jobject loader = (*env)->CallObjectMethod(env, caller, getLoader);
    jclass loaderClass = (*env)->FindClass(env, "java/lang/ClassLoader");
    jmethodID loadClass = (*env)->GetMethodID(env, loaderClass, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;");
    jstring name = (*env)->NewStringUTF(env, "com.bytedance.hades.engine.HadesEngine");
    jclass found = (jclass) (*env)->CallObjectMethod(env, loader, loadClass, name);
    return (*env)->ExceptionCheck(env) ? NULL : found;
}

/* the engine and its method NAME(SIG), or return FAIL */
#define LOOKUP(self, NAME, SIG, FAIL) \
    jclass e = engine(env, (*env)->GetObjectClass(env, self)); \
    if (e == NULL) return FAIL; \
    jmethodID m = (*env)->GetStaticMethodID(env, e, NAME, SIG); \
    if (m == NULL) return FAIL;

#define IMPL(name) Java_com_bytedance_hades_downloader_impl_DownloaderImpl_##name
#define CONN(name) Java_com_bytedance_hades_downloader_impl_okhttp_OKHttpDownloadConnection_##name

JNIEXPORT void JNICALL IMPL(onEvent)(JNIEnv *env, jobject self, jstring type, jstring event) {
    LOOKUP(self, "onEvent", "(" OBJ STR STR ")V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, type, event);
}

JNIEXPORT jstring JNICALL IMPL(optSetting)(JNIEnv *env, jobject self, jstring key, jstring def, jint type) {
    LOOKUP(self, "optSetting", "(" OBJ STR STR "I)" STR, def)
    return (jstring) (*env)->CallStaticObjectMethod(env, e, m, self, key, def, type);
}

JNIEXPORT jboolean JNICALL IMPL(updateGlobalSetting)(JNIEnv *env, jobject self, jstring params) {
    LOOKUP(self, "updateGlobalSetting", "(" OBJ STR ")Z", JNI_FALSE)
    return (*env)->CallStaticBooleanMethod(env, e, m, self, params);
}

JNIEXPORT void JNICALL IMPL(updateDeviceId)(JNIEnv *env, jobject self, jstring deviceId) {
    LOOKUP(self, "updateDeviceId", "(" OBJ STR ")V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, deviceId);
}

JNIEXPORT jint JNICALL IMPL(globalInit)(JNIEnv *env, jobject self, jstring appId, jstring appPackage,
        jstring versionCode, jstring channelName, jstring deviceId, jstring currentPath, jstring defaultSavePath,
        jstring downloadSetting, jint serverRegion, jstring deviceBrand, jstring deviceModel, jint osVersion) {
    LOOKUP(self, "globalInit", "(" OBJ STR STR STR STR STR STR STR STR "I" STR STR "I)I", -1)
    return (*env)->CallStaticIntMethod(env, e, m, self, appId, appPackage, versionCode, channelName, deviceId,
            currentPath, defaultSavePath, downloadSetting, serverRegion, deviceBrand, deviceModel, osVersion);
}

JNIEXPORT void JNICALL IMPL(setLogPriority)(JNIEnv *env, jobject self, jint priority) {
    LOOKUP(self, "setLogPriority", "(" OBJ "I)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, priority);
}

JNIEXPORT jstring JNICALL IMPL(getSdkVersion)(JNIEnv *env, jobject self) {
    LOOKUP(self, "getSdkVersion", "(" OBJ ")" STR, NULL)
    return (jstring) (*env)->CallStaticObjectMethod(env, e, m, self);
}

JNIEXPORT jstring JNICALL IMPL(invoke)(JNIEnv *env, jobject self, jstring action, jstring params) {
    LOOKUP(self, "invoke", "(" OBJ STR STR ")" STR, NULL)
    return (jstring) (*env)->CallStaticObjectMethod(env, e, m, self, action, params);
}

JNIEXPORT jint JNICALL IMPL(getDownloadId)(JNIEnv *env, jobject self, jstring url, jstring savePath, jstring name,
        jstring md5) {
    LOOKUP(self, "getDownloadId", "(" OBJ STR STR STR STR ")I", -1)
    return (*env)->CallStaticIntMethod(env, e, m, self, url, savePath, name, md5);
}

JNIEXPORT void JNICALL IMPL(setThrottleNetSpeed)(JNIEnv *env, jobject self, jint id, jint speed, jint timeout,
        jboolean enable) {
    LOOKUP(self, "setThrottleNetSpeed", "(" OBJ "IIIZ)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, id, speed, timeout, enable);
}

JNIEXPORT void JNICALL IMPL(setOnlyWifi)(JNIEnv *env, jobject self, jint id, jboolean enable) {
    LOOKUP(self, "setOnlyWifi", "(" OBJ "IZ)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, id, enable);
}

JNIEXPORT jboolean JNICALL IMPL(isDownloading)(JNIEnv *env, jobject self, jint id) {
    LOOKUP(self, "isDownloading", "(" OBJ "I)Z", JNI_FALSE)
    return (*env)->CallStaticBooleanMethod(env, e, m, self, id);
}

JNIEXPORT jint JNICALL IMPL(create)(JNIEnv *env, jobject self, jstring option) {
    LOOKUP(self, "create", "(" OBJ STR ")I", -1)
    return (*env)->CallStaticIntMethod(env, e, m, self, option);
}

JNIEXPORT jint JNICALL IMPL(download)(JNIEnv *env, jobject self, jstring option) {
    LOOKUP(self, "download", "(" OBJ STR ")I", -1)
    return (*env)->CallStaticIntMethod(env, e, m, self, option);
}

JNIEXPORT jint JNICALL IMPL(createMulti)(JNIEnv *env, jobject self, jstring options, jboolean show, jstring name,
        jboolean autoResume) {
    LOOKUP(self, "createMulti", "(" OBJ STR "Z" STR "Z)I", -1)
    return (*env)->CallStaticIntMethod(env, e, m, self, options, show, name, autoResume);
}

JNIEXPORT jint JNICALL IMPL(downloadMulti)(JNIEnv *env, jobject self, jstring options, jboolean show, jstring name,
        jboolean autoResume) {
    LOOKUP(self, "downloadMulti", "(" OBJ STR "Z" STR "Z)I", -1)
    return (*env)->CallStaticIntMethod(env, e, m, self, options, show, name, autoResume);
}

JNIEXPORT void JNICALL IMPL(start)(JNIEnv *env, jobject self, jint id) {
    LOOKUP(self, "start", "(" OBJ "I)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, id);
}

JNIEXPORT void JNICALL IMPL(pause)(JNIEnv *env, jobject self, jint id) {
    LOOKUP(self, "pause", "(" OBJ "I)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, id);
}

JNIEXPORT void JNICALL IMPL(cancel)(JNIEnv *env, jobject self, jint id, jboolean clearFile) {
    LOOKUP(self, "cancel", "(" OBJ "IZ)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, id, clearFile);
}

JNIEXPORT void JNICALL IMPL(notifyAppStatusChange)(JNIEnv *env, jobject self, jint status) {
    LOOKUP(self, "notifyAppStatusChange", "(" OBJ "I)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, status);
}

JNIEXPORT jstring JNICALL IMPL(getDownloadInfoJson)(JNIEnv *env, jobject self, jint id) {
    LOOKUP(self, "getDownloadInfoJson", "(" OBJ "I)" STR, NULL)
    return (jstring) (*env)->CallStaticObjectMethod(env, e, m, self, id);
}

JNIEXPORT jstring JNICALL IMPL(getDownloadMultiInfoJson)(JNIEnv *env, jobject self, jint id) {
    LOOKUP(self, "getDownloadMultiInfoJson", "(" OBJ "I)" STR, NULL)
    return (jstring) (*env)->CallStaticObjectMethod(env, e, m, self, id);
}

JNIEXPORT void JNICALL IMPL(notifyNetworkChange)(JNIEnv *env, jobject self, jchar type) {
    LOOKUP(self, "notifyNetworkChange", "(" OBJ "C)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, type);
}

JNIEXPORT jstring JNICALL IMPL(getProperty)(JNIEnv *env, jobject self, jint id, jint flag, jint inChild) {
    LOOKUP(self, "getProperty", "(" OBJ "III)" STR, NULL)
    return (jstring) (*env)->CallStaticObjectMethod(env, e, m, self, id, flag, inChild);
}

JNIEXPORT jobject JNICALL CONN(obtainBuffer)(JNIEnv *env, jobject self, jlong conn) {
    LOOKUP(self, "obtainBuffer", "(" OBJ "J)" OBJ, NULL)
    return (*env)->CallStaticObjectMethod(env, e, m, self, conn);
}

JNIEXPORT jobject JNICALL CONN(onRead)(JNIEnv *env, jobject self, jlong conn, jlong buffer, jint len) {
    LOOKUP(self, "onRead", "(" OBJ "JJI)" OBJ, NULL)
    return (*env)->CallStaticObjectMethod(env, e, m, self, conn, buffer, len);
}

JNIEXPORT void JNICALL CONN(onSucceeded)(JNIEnv *env, jobject self, jlong conn) {
    LOOKUP(self, "onSucceeded", "(" OBJ "J)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, conn);
}

JNIEXPORT void JNICALL CONN(onFailed)(JNIEnv *env, jobject self, jlong conn, jint err, jstring message) {
    LOOKUP(self, "onFailed", "(" OBJ "JI" STR ")V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, conn, err, message);
}

JNIEXPORT void JNICALL CONN(recycleBuffer)(JNIEnv *env, jobject self, jlong conn, jlong buffer) {
    LOOKUP(self, "recycleBuffer", "(" OBJ "JJ)V", )
    (*env)->CallStaticVoidMethod(env, e, m, self, conn, buffer);
}

JNIEXPORT jlong JNICALL CONN(createBuffer)(JNIEnv *env, jclass clazz, jobject jbuf, jbyteArray data, jint size) {
    jclass e = engine(env, clazz);
    if (e == NULL) return 0;
    jmethodID m = (*env)->GetStaticMethodID(env, e, "createBuffer", "(" OBJ "[BI)J");
    if (m == NULL) return 0;
    return (*env)->CallStaticLongMethod(env, e, m, jbuf, data, size);
}
