/* Stand-in for the cocos2d-x engine's native library (libcocos2d): only the three native methods
 * that the game's Java code declares. Each prints a line of what reached the engine. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT void JNICALL Java_com_prisatia_tmsg_tmsg_notifyVideoFinish(JNIEnv *env, jclass cls) {
    fprintf(stderr, "engine: notifyVideoFinish\n");
}

/* The size in MB of the update the engine would download; COCOS_PACKAGE_SIZE sets it. */
JNIEXPORT jstring JNICALL Java_com_prisatia_sdk_javafunc_nativeGetPackageSize(JNIEnv *env, jclass cls) {
    const char *size = getenv("COCOS_PACKAGE_SIZE");
    if (size == NULL)
        size = "0";
    fprintf(stderr, "engine: nativeGetPackageSize -> %s\n", size);
    return (*env)->NewStringUTF(env, size);
}

JNIEXPORT void JNICALL Java_com_prisatia_sdk_javafunc_nativeGoOnUpdate(JNIEnv *env, jclass cls, jboolean isGoOn) {
    fprintf(stderr, "engine: nativeGoOnUpdate(%s)\n", isGoOn ? "true" : "false");
}
