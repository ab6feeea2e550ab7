/*
 * Stand-in for the JNI part of the Unity recorder adapter (library grecorder, loaded by
 * com.bytedance.grecorder.base.c): keeps the debug switch and a global reference to the audio
 * buffer the adapter hands over; there is no native audio path behind it.
 */
#include <jni.h>

static jboolean debug = JNI_FALSE;
static jfloatArray audio_buffer = NULL;

JNIEXPORT void JNICALL Java_com_bytedance_grecorder_adapter_unity_UnityRecorderAdapter_setJNIDebug(JNIEnv *env, jobject obj, jboolean on) {
    debug = on;
}

JNIEXPORT void JNICALL Java_com_bytedance_grecorder_adapter_unity_UnityRecorderAdapter_injectAudioBufferToNative(JNIEnv *env, jobject obj, jfloatArray buffer) {
    if (audio_buffer != NULL) (*env)->DeleteGlobalRef(env, audio_buffer);
    audio_buffer = buffer == NULL ? NULL : (*env)->NewGlobalRef(env, buffer);
}
