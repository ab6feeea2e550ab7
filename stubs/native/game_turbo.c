/*
 * Stand-in for the native CPU library game_turbo that com.bytedance.gamerecord.game_turbo loads:
 * core count and highest frequencies as the host's sysfs gives them, binding the calling thread
 * to cores with sched_setaffinity, and the benchmark's pi by the Leibniz series.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <sched.h>
#include <stdio.h>
#include <unistd.h>

static int core_count(void) {
    long n = sysconf(_SC_NPROCESSORS_CONF);
    return n > 0 ? (int) n : 1;
}

static int bind_mask(unsigned int mask) {
    cpu_set_t set;
    CPU_ZERO(&set);
    for (int i = 0; i < 32 && i < CPU_SETSIZE; i++) {
        if (mask & (1u << i)) CPU_SET(i, &set);
    }
    if (CPU_COUNT(&set) == 0) return -1;
    return sched_setaffinity(0, sizeof(set), &set) == 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_bytedance_gamerecord_game_1turbo_CpuTurbo_native_1getCpuCoreCount(JNIEnv *env, jclass cls) {
    return core_count();
}

JNIEXPORT jint JNICALL Java_com_bytedance_gamerecord_game_1turbo_CpuTurbo_native_1getCpuCoreMaxFreqKHz(JNIEnv *env, jclass cls, jint cpu) {
    char path[128];
    snprintf(path, sizeof(path), "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", cpu);
    FILE *f = fopen(path, "r");
    if (f == NULL) return 0;
    int khz = 0;
    if (fscanf(f, "%d", &khz) != 1) khz = 0;
    fclose(f);
    return khz;
}

/* type 0: all cores; other types name core groups this host doesn't tell apart */
JNIEXPORT jint JNICALL Java_com_bytedance_gamerecord_game_1turbo_CpuTurbo_native_1bindCpuCore(JNIEnv *env, jclass cls, jint type) {
    if (type != 0) return -1;
    int n = core_count();
    return bind_mask(n >= 32 ? 0xffffffffu : ((1u << n) - 1));
}

JNIEXPORT jint JNICALL Java_com_bytedance_gamerecord_game_1turbo_CpuTurbo_native_1bindSpecifiedCpuCore(JNIEnv *env, jclass cls, jint mask) {
    return bind_mask((unsigned int) mask);
}

JNIEXPORT jdouble JNICALL Java_com_bytedance_gamerecord_game_1turbo_CpuBenchmarkTools_pi(JNIEnv *env, jclass cls, jint terms) {
    double sum = 0;
    for (int k = 0; k < terms; k++) {
        sum += (k % 2 == 0 ? 4.0 : -4.0) / (2.0 * k + 1.0);
    }
    return sum;
}
