/*
 * Stand-in for the app's native library security_vault, which cannot be had. It lets SecurityUtils load
 * and keeps its checks in force: the signature verification always refuses, it makes no key (the key
 * functions give empty arrays) and decodes nothing (the string functions give empty strings).
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_lanvefen_SecurityUtils_nativeCheckIntegrity(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_lanvefen_SecurityUtils_nativeVerifySignature(JNIEnv *env, jobject self, jstring signature) {
    return JNI_FALSE;
}

JNIEXPORT jbyteArray JNICALL Java_com_lanvefen_SecurityUtils_nativeGetXorKey(JNIEnv *env, jobject self) {
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_lanvefen_SecurityUtils_nativeGetAesKey(JNIEnv *env, jobject self) {
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jstring JNICALL Java_com_lanvefen_SecurityUtils_nativeDecrypt(JNIEnv *env, jobject self, jstring obfuscated) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_lanvefen_SecurityUtils_nativeEncrypt(JNIEnv *env, jobject self, jstring plain) {
    return (*env)->NewStringUTF(env, "");
}
