/*
 * Stand-in for the native performance monitor library gpm that
 * com.bytedance.frameworks.gpm.GPMMonitor loads. It does no sampling: every call GPMMonitor
 * makes is written as one tab-separated line to gpm.log in the cache folder given to cxxInit
 * (calls before cxxInit are dropped), so the Java side runs and its scenes can be read back.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static FILE *out = NULL;

static void put(JNIEnv *env, const char *op, jstring a, jstring b, jstring c, const char *tail) {
    if (out == NULL) return;
    jstring s[3] = {a, b, c};
    fputs(op, out);
    for (int i = 0; i < 3; i++) {
        if (s[i] == NULL) continue;
        const char *v = (*env)->GetStringUTFChars(env, s[i], NULL);
        fprintf(out, "\t%s", v);
        (*env)->ReleaseStringUTFChars(env, s[i], v);
    }
    if (tail != NULL) fprintf(out, "\t%s", tail);
    fputc('\n', out);
    fflush(out);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxInit(JNIEnv *env, jclass cls, jstring dir) {
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    char path[4096];
    snprintf(path, sizeof(path), "%s/gpm.log", d);
    (*env)->ReleaseStringUTFChars(env, dir, d);
    if (out != NULL) fclose(out);
    out = fopen(path, "a");
    put(env, "init", NULL, NULL, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxSetAPP(JNIEnv *env, jclass cls, jint aid, jint region, jstring did) {
    char t[64];
    snprintf(t, sizeof(t), "%d\t%d", aid, region);
    put(env, "app", did, NULL, NULL, t);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxSetSwitch(JNIEnv *env, jclass cls, jboolean fps, jboolean cpu, jboolean mem, jboolean thread) {
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxSetInterval(JNIEnv *env, jclass cls, jint cpu, jint mem, jint thread) {
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogGlobalInfoStr(JNIEnv *env, jclass cls, jstring cat, jstring key, jstring value) {
    put(env, "global", cat, key, value, NULL);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogGlobalInfoInt(JNIEnv *env, jclass cls, jstring cat, jstring key, jint value) {
    char t[32];
    snprintf(t, sizeof(t), "%d", value);
    put(env, "global", cat, key, NULL, t);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogSceneInfoStr(JNIEnv *env, jclass cls, jstring cat, jstring scene, jstring key, jstring value) {
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    put(env, "info", cat, scene, key, v);
    (*env)->ReleaseStringUTFChars(env, value, v);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogSceneInfoInt(JNIEnv *env, jclass cls, jstring cat, jstring scene, jstring key, jint value) {
    char t[32];
    snprintf(t, sizeof(t), "%d", value);
    put(env, "info", cat, scene, key, t);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogSceneStart(JNIEnv *env, jclass cls, jstring cat, jstring scene) {
    put(env, "start", cat, scene, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogSceneEnd(JNIEnv *env, jclass cls, jstring cat, jstring scene, jboolean onoff) {
    put(env, "end", cat, scene, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogSceneReport(JNIEnv *env, jclass cls, jstring cat, jstring scene, jstring report) {
    put(env, "report", cat, scene, report, NULL);
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogFrameEnd(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_bytedance_frameworks_gpm_GPMMonitor_cxxLogMemoryUsage(JNIEnv *env, jclass cls) {
    put(env, "memory", NULL, NULL, NULL, NULL);
}
