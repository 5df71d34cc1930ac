/* Stand-in for the game's native library: each call from JNIHelper is reported through
 * android.util.Log under the tag "JNIHelper", with its value. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "JNIHelper"),
                                (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_cylarel_differences_JNIHelper_handleWatchVideoCompleted(JNIEnv *env, jclass c) {
    report(env, "handleWatchVideoCompleted");
}

JNIEXPORT void JNICALL Java_com_cylarel_differences_JNIHelper_handleBannerAdView(JNIEnv *env, jclass c, jfloat height) {
    char message[64];
    snprintf(message, sizeof message, "handleBannerAdView %g", height);
    report(env, message);
}

JNIEXPORT void JNICALL Java_com_cylarel_differences_JNIHelper_handlePromptConsent(JNIEnv *env, jclass c) {
    report(env, "handlePromptConsent");
}
