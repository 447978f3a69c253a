/* Stand-in for the game's native library (its C++ side is not rebuilt): each of WXEntryActivity's
 * native methods hands what it received back to WXEntryActivity.L, saying what it is. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, jobject act, const char *what, jstring text) {
	char line[1024];
	const char *s = (*env)->GetStringUTFChars(env, text, NULL);
	snprintf(line, sizeof line, "%s: %s", what, s);
	(*env)->ReleaseStringUTFChars(env, text, s);
	jclass c = (*env)->GetObjectClass(env, act);
	jmethodID l = (*env)->GetStaticMethodID(env, c, "L", "(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, c, l, (*env)->NewStringUTF(env, line));
}

#define NATIVE(name, what) JNIEXPORT void JNICALL \
	Java_com_belrador_casual_PiggyDash_wxapi_WXEntryActivity_##name(JNIEnv *env, jobject act, jstring text) \
	{ say(env, act, what, text); }

NATIVE(JaveCallback, "device id")
NATIVE(jniCallbackWxLogin, "login code")
NATIVE(jniCallbackSetXGPushToken, "push token")
