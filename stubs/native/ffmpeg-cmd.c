/*
 * Stand-in for the native ffmpeg command library (libffmpeg-cmd) that
 * com.bytedance.game.gffmpeg.FFmpegCmd loads. It decodes nothing; it runs the three command
 * shapes the replay worker builds, on whole bytes:
 *   cut     "-ss S -to E -i IN ... OUT" (times as H:MM:SS.sss or seconds): copies the part of IN that S..E is of its duration
 *           (the MP4 mvhd box's; a file without one is copied whole);
 *   concat  "-f concat -safe 0 -i LIST ... OUT": joins the files LIST names ("file '...'" lines);
 *   other   (mux): copies the first input.
 * It reports the end through FFmpegCmd.onExecuted (0, or -1 when a file can't be read or written).
 * parseVideoInfo answers the mvhd duration as {"durationUs":..}, "" without one.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static unsigned char *read_all(const char *path, long *size) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return NULL;
    fseek(f, 0, SEEK_END);
    *size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *buf = malloc(*size > 0 ? *size : 1);
    if (buf != NULL && fread(buf, 1, *size, f) != (size_t) *size) {
        free(buf);
        buf = NULL;
    }
    fclose(f);
    return buf;
}

static unsigned long be32(const unsigned char *p) {
    return ((unsigned long) p[0] << 24) | (p[1] << 16) | (p[2] << 8) | p[3];
}

/* Duration in seconds from the mvhd box; -1 when there is none. */
static double mvhd_seconds(const unsigned char *buf, long size) {
    for (long i = 4; i + 28 < size; i++) {
        if (memcmp(buf + i, "mvhd", 4) != 0) continue;
        const unsigned char *p = buf + i + 4;
        if (p[0] == 1) {
            if (i + 36 >= size) return -1;
            unsigned long scale = be32(p + 20);
            double duration = (double) be32(p + 24) * 4294967296.0 + be32(p + 28);
            return scale == 0 ? -1 : duration / scale;
        }
        unsigned long scale = be32(p + 12);
        return scale == 0 ? -1 : (double) be32(p + 16) / scale;
    }
    return -1;
}

/* "H:MM:SS.sss", "MM:SS.sss" or seconds. */
static double parse_time(const char *s) {
    double t = 0;
    char *end;
    for (;;) {
        t = t * 60 + strtod(s, &end);
        if (*end != ':') return t;
        s = end + 1;
    }
}

static int append(FILE *out, const char *path, double st, double ed) {
    long size = 0;
    unsigned char *buf = read_all(path, &size);
    if (buf == NULL) return -1;
    long from = 0, to = size;
    double seconds = mvhd_seconds(buf, size);
    if (seconds > 0 && st >= 0) {
        from = (long) (size * (st / seconds));
        to = ed >= 0 ? (long) (size * (ed / seconds)) : size;
        if (from > size) from = size;
        if (to > size) to = size;
        if (to < from) to = from;
    }
    size_t n = fwrite(buf + from, 1, to - from, out);
    free(buf);
    return n == (size_t) (to - from) ? 0 : -1;
}

static int concat(FILE *out, const char *list) {
    FILE *f = fopen(list, "r");
    if (f == NULL) return -1;
    char line[4096], path[4096];
    int ret = 0;
    while (ret == 0 && fgets(line, sizeof line, f) != NULL) {
        char *q = strchr(line, '\'');
        if (strncmp(line, "file ", 5) != 0 || q == NULL) continue;
        /* unquote: 'a'\''b' -> a'b */
        size_t n = 0;
        for (char *c = q; *c && *c != '\n' && n + 1 < sizeof path; c++) {
            if (strncmp(c, "'\\''", 4) == 0) { path[n++] = '\''; c += 3; }
            else if (*c != '\'') path[n++] = *c;
        }
        path[n] = 0;
        ret = append(out, path, -1, -1);
    }
    fclose(f);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_bytedance_game_gffmpeg_FFmpegCmd_exec(JNIEnv *env, jclass cls, jint argc, jobjectArray argv,
                                                                     jint callbackLogLevel, jint ffmpegLogLevel) {
    const char **args = calloc(argc, sizeof(char *));
    for (int i = 0; i < argc; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, argv, i);
        args[i] = (*env)->GetStringUTFChars(env, s, NULL);
    }
    const char *in = NULL;
    double st = -1, ed = -1;
    int isConcat = 0;
    for (int i = 0; i + 1 < argc; i++) {
        if (strcmp(args[i], "-i") == 0 && in == NULL) in = args[i + 1];
        else if (strcmp(args[i], "-ss") == 0) st = parse_time(args[i + 1]);
        else if (strcmp(args[i], "-to") == 0) ed = parse_time(args[i + 1]);
        else if (strcmp(args[i], "-f") == 0 && strcmp(args[i + 1], "concat") == 0) isConcat = 1;
    }
    int ret = -1;
    FILE *out = argc > 1 && in != NULL ? fopen(args[argc - 1], "wb") : NULL;
    if (out != NULL) {
        ret = isConcat ? concat(out, in) : append(out, in, st, ed);
        if (fclose(out) != 0) ret = -1;
    }
    for (int i = 0; i < argc; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, argv, i);
        (*env)->ReleaseStringUTFChars(env, s, args[i]);
    }
    free(args);
    jmethodID done = (*env)->GetStaticMethodID(env, cls, "onExecuted", "(I)V");
    if (done != NULL) (*env)->CallStaticVoidMethod(env, cls, done, ret);
    return ret;
}

JNIEXPORT jstring JNICALL Java_com_bytedance_game_gffmpeg_FFmpegCmd_parseVideoInfo(JNIEnv *env, jclass cls, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    long size = 0;
    unsigned char *buf = read_all(p, &size);
    (*env)->ReleaseStringUTFChars(env, path, p);
    char json[128] = "";
    if (buf != NULL) {
        double seconds = mvhd_seconds(buf, size);
        if (seconds >= 0) snprintf(json, sizeof json, "{\"durationUs\":%ld}", (long) (seconds * 1000000));
        free(buf);
    }
    return (*env)->NewStringUTF(env, json);
}
