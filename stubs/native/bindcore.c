/*
 * Stand-in for the native library bindcore that com.bytedance.frameworks.gpm.bindcore.BindCore
 * loads: pins a thread to a group of cores with sched_setaffinity. The cores are split in thirds
 * by number (small: the lower third, middle: the next, big: the rest); disable allows all cores.
 * Each call answers 0, or -1 when the affinity could not be set.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <sched.h>
#include <unistd.h>

static jint bind_range(jint tid, int from, int to) {
    cpu_set_t set;
    CPU_ZERO(&set);
    for (int i = from; i < to; i++) CPU_SET(i, &set);
    return sched_setaffinity((pid_t) tid, sizeof(set), &set) == 0 ? 0 : -1;
}

static int cores(void) {
    long n = sysconf(_SC_NPROCESSORS_CONF);
    return n > 0 ? (int) n : 1;
}

JNIEXPORT jint JNICALL Java_com_bytedance_frameworks_gpm_bindcore_BindCore_BindSmallCore(JNIEnv *env, jclass cls, jint id) {
    int n = cores();
    return bind_range(id, 0, n / 3 > 0 ? n / 3 : 1);
}

JNIEXPORT jint JNICALL Java_com_bytedance_frameworks_gpm_bindcore_BindCore_BindMiddleCore(JNIEnv *env, jclass cls, jint id) {
    int n = cores();
    int from = n / 3, to = 2 * n / 3;
    return to > from ? bind_range(id, from, to) : bind_range(id, 0, n);
}

JNIEXPORT jint JNICALL Java_com_bytedance_frameworks_gpm_bindcore_BindCore_BindBigCore(JNIEnv *env, jclass cls, jint id) {
    int n = cores();
    return bind_range(id, 2 * n / 3 < n ? 2 * n / 3 : 0, n);
}

JNIEXPORT jint JNICALL Java_com_bytedance_frameworks_gpm_bindcore_BindCore_DisableBindCore(JNIEnv *env, jclass cls, jint id) {
    return bind_range(id, 0, cores());
}
