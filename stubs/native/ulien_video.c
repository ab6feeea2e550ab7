/*
 * Stand-in for the native capture library ulien_video that
 * com.bytedance.ttgame.record.video.Bridge loads. On the JVM there is no game renderer to hook
 * and no GPU: the hook "installs" and starts without catching frames (frames are handed to
 * Bridge by whoever drives it), there are no native fences (the Java side falls back to
 * glFinish), and hardware buffers are made through android.hardware.HardwareBuffer.create with
 * texture names counted here.
 */
#include <jni.h>
#include <unistd.h>

#define B(name) Java_com_bytedance_ttgame_record_video_Bridge_##name

static int hooked = 0;
static int engine_type = 0;
static int fps_monitor = 0;
static int buffer_width = 0;
static int buffer_height = 0;
static jint next_texture = 1;

JNIEXPORT jboolean JNICALL B(native_1getFPSMonitorData)(JNIEnv *env, jclass cls, jobject buffer) {
    /* no frame timing is measured here */
    return JNI_FALSE;
}

JNIEXPORT void JNICALL B(native_1setEnableFPSMonitor)(JNIEnv *env, jclass cls, jboolean enable) {
    fps_monitor = enable;
}

JNIEXPORT jint JNICALL B(nativeInitHook)(JNIEnv *env, jclass cls, jint gameType, jboolean debug, jint options) {
    engine_type = gameType;
    hooked = 1;
    return 0;
}

JNIEXPORT jint JNICALL B(nativeStart)(JNIEnv *env, jclass cls) {
    return hooked ? 0 : -100;
}

JNIEXPORT jint JNICALL B(nativeStop)(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL B(nativeCreateEGLFence)(JNIEnv *env, jclass cls) {
    return -1;
}

JNIEXPORT jboolean JNICALL B(nativeWaitEGLFence)(JNIEnv *env, jclass cls, jint fd) {
    if (fd >= 0) close(fd);
    return JNI_TRUE;
}

/* answers with the engine given at init and OpenGL ES (1), through Bridge.nativeGameTypeCallBack */
JNIEXPORT void JNICALL B(nativeCheckGameRendererType)(JNIEnv *env, jclass cls, jobject callback) {
    jmethodID m = (*env)->GetStaticMethodID(env, cls, "nativeGameTypeCallBack", "(Ljava/lang/Object;II)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, cls, m, callback, engine_type, 1);
}

JNIEXPORT jboolean JNICALL B(nativeEglSwapBuffers)(JNIEnv *env, jclass cls, jobject dpy, jobject surface) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL B(native_1supportVideoCapture)(JNIEnv *env, jclass cls) {
    return hooked ? 0 : -100;
}

JNIEXPORT jboolean JNICALL B(native_1screenShot)(JNIEnv *env, jclass cls, jstring file, jobject callback) {
    /* no game frame to read back */
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL B(dumpGlTextureToFile)(JNIEnv *env, jclass cls, jint texture, jint w, jint h, jstring path) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL B(nativeCheckVulkanLib)(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL B(nativeCreateHardwareBuffer)(JNIEnv *env, jclass cls, jboolean cpuAccess, jint w, jint h) {
    if (w <= 0 || h <= 0) return -1;
    buffer_width = w;
    buffer_height = h;
    return 0;
}

/* fills EncodeHardwareBuffer.hardwareBuffer (RGBA_8888, sampled and drawn into) and textureId */
JNIEXPORT jint JNICALL B(nativeConfigHardwareBuffer)(JNIEnv *env, jclass cls, jobject target) {
    if (buffer_width <= 0 || target == NULL) return -1;
    jclass hb = (*env)->FindClass(env, "android/hardware/HardwareBuffer");
    if (hb == NULL) return -2;
    jmethodID create = (*env)->GetStaticMethodID(env, hb, "create", "(IIIIJ)Landroid/hardware/HardwareBuffer;");
    if (create == NULL) return -2;
    /* USAGE_GPU_SAMPLED_IMAGE | USAGE_GPU_COLOR_OUTPUT */
    jobject buffer = (*env)->CallStaticObjectMethod(env, hb, create, buffer_width, buffer_height, 1, 1, (jlong) (0x100 | 0x200));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return -3;
    }
    jclass tc = (*env)->GetObjectClass(env, target);
    jfieldID fb = (*env)->GetFieldID(env, tc, "hardwareBuffer", "Landroid/hardware/HardwareBuffer;");
    jfieldID ft = (*env)->GetFieldID(env, tc, "textureId", "I");
    if (fb == NULL || ft == NULL) return -4;
    (*env)->SetObjectField(env, target, fb, buffer);
    (*env)->SetIntField(env, target, ft, next_texture++);
    return 0;
}

JNIEXPORT jboolean JNICALL B(nativeIsHardwareBufferSupported)(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL B(nativeGetTextureFromHardwareBuffer)(JNIEnv *env, jclass cls, jobject buffer) {
    return buffer == NULL ? -1 : next_texture++;
}

JNIEXPORT void JNICALL B(nativeReleaseHardwareBuffer)(JNIEnv *env, jclass cls) {
    buffer_width = 0;
    buffer_height = 0;
}
