/*
 * Stand-in for the app's native library "native-lib", whose real strings are hidden and not used here.
 * Its three calls give the addresses of the app's server on this machine, built from one setting:
 * the Java system property "app.server.url", the base address of the server replacement in
 * stubs/server (for example http://127.0.0.1:8080/). Unset, each call gives an empty string, so
 * every request fails and the app takes its offline paths.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

/** Returns the setting followed by path, or "" when the setting is unset. */
static jstring server_address(JNIEnv *env, const char *path) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get_property = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "app.server.url");
    jstring base = (jstring) (*env)->CallStaticObjectMethod(env, system, get_property, key);
    if (base == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    const char *chars = (*env)->GetStringUTFChars(env, base, NULL);
    char address[2048];
    snprintf(address, sizeof address, "%s%s%s", chars,
            chars[0] != '\0' && chars[strlen(chars) - 1] == '/' ? "" : "/", path);
    (*env)->ReleaseStringUTFChars(env, base, chars);
    return (*env)->NewStringUTF(env, address);
}

JNIEXPORT jstring JNICALL
Java_rafting_king_shivaphotoeditor_AppDataAdListGetResponse_stringFromJNIsplash(JNIEnv *env, jobject self) {
    return server_address(env, "splash/");
}

JNIEXPORT jstring JNICALL
Java_rafting_king_shivaphotoeditor_AppDataAdListGetResponse_stringFromJNIexit(JNIEnv *env, jobject self) {
    return server_address(env, "exit/");
}

JNIEXPORT jstring JNICALL
Java_rafting_king_shivaphotoeditor_SendAppToken_stringFromJNIstore(JNIEnv *env, jobject self) {
    return server_address(env, "token");
}
