/*
 * Stand-in for the Unity engine's native library gsdk_unbridge (the engine's side of the JNI
 * link that com.bytedance.unbridge.UNBridge loads). It lets the class load and hands each
 * message of nativeSendToEngine to the engine stand-in, com.unity3d.player.UnityPlayer, the way
 * UnitySendMessage reaches the engine's "UNBridge" object.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_bytedance_unbridge_UNBridge_nativeSendToEngine(JNIEnv *env, jclass clazz, jobject data) {
    if (data == NULL) return;
    jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
    jmethodID toString = (*env)->GetMethodID(env, objectClass, "toString", "()Ljava/lang/String;");
    jstring text = (jstring) (*env)->CallObjectMethod(env, data, toString);
    if ((*env)->ExceptionCheck(env)) return;
    /* the class loader of UNBridge also holds the engine stand-in */
    jclass classClass = (*env)->FindClass(env, "java/lang/Class");
    jmethodID getLoader = (*env)->GetMethodID(env, classClass, "getClassLoader", "()Ljava/lang/ClassLoader;");
    jobject loader = (*env)->CallObjectMethod(env, clazz, getLoader);
    jclass loaderClass = (*env)->FindClass(env, "java/lang/ClassLoader");
    jmethodID loadClass = (*env)->GetMethodID(env, loaderClass, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;");
    jstring name = (*env)->NewStringUTF(env, "com.unity3d.player.UnityPlayer");
    jclass player = (jclass) (*env)->CallObjectMethod(env, loader, loadClass, name);
    if ((*env)->ExceptionCheck(env)) return;
    jmethodID send = (*env)->GetStaticMethodID(env, player, "UnitySendMessage",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, player, send, (*env)->NewStringUTF(env, "UNBridge"),
            (*env)->NewStringUTF(env, "HandleMsgFromNative"), text);
}
