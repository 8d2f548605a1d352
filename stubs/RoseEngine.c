/*
 * Stand-in for libRoseEngine, the game's native engine, which is not rebuilt here. Each native
 * method of the game's classes only logs its name and its arguments through android.util.Log.i
 * under the tag RoseEngine, so that a run or a test reads what the engine was handed.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, jobject arg)
{
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jstring text = (*env)->NewStringUTF(env, name);
	if (arg != NULL) {
		jstring value = (*env)->CallStaticObjectMethod(env, string,
			(*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;"), arg);
		jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
		text = (*env)->CallObjectMethod(env, text, concat, (*env)->NewStringUTF(env, " "));
		text = (*env)->CallObjectMethod(env, text, concat, value);
	}
	(*env)->CallStaticIntMethod(env, log,
		(*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I"),
		(*env)->NewStringUTF(env, "RoseEngine"), text);
}

#define NATIVE(cls, name) JNIEXPORT void JNICALL Java_com_telvator_icerose_##cls##_##name
#define NO_ARG(cls, name) NATIVE(cls, name)(JNIEnv *env, jclass c) { say(env, #name, NULL); }
#define OBJECT_ARG(cls, name) NATIVE(cls, name)(JNIEnv *env, jclass c, jobject a) { say(env, #name, a); }
#define BOOLEAN_ARG(cls, name) NATIVE(cls, name)(JNIEnv *env, jclass c, jboolean b) \
	{ say(env, b ? #name " true" : #name " false", NULL); }

NO_ARG(RoseActivity, nativeInitApplication)
OBJECT_ARG(RoseActivity, nativeSetCachePath)
OBJECT_ARG(RoseActivity, nativeSetStoragePath)
OBJECT_ARG(RoseActivity, nativeSetStorageDebugPath)
OBJECT_ARG(RoseActivity, nativeSetResourcesDirectoryPath)
OBJECT_ARG(RoseActivity, nativeSetDeviceName)
OBJECT_ARG(RoseActivity, nativeSetVersionCode)
OBJECT_ARG(RoseActivity, nativeSetLocale)

NO_ARG(RoseBfgActivity, nativeColdStart)
NO_ARG(RoseBfgActivity, nativeWarmStart)
NO_ARG(RoseBfgActivity, nativeMoreGamesClosed)
NO_ARG(RoseBfgActivity, nativeWebBrowserClosed)
BOOLEAN_ARG(RoseBfgActivity, nativeSplashComplete)
NO_ARG(RoseBfgActivity, nativeBrandingComplete)
NO_ARG(RoseBfgActivity, nativeMainMenu)

OBJECT_ARG(RoseHelper, init)
NO_ARG(RoseHelper, onResume)
NO_ARG(RoseHelper, onPause)

NO_ARG(RoseGLSurfaceView, nativeSurfaceCreated)
NO_ARG(RoseGLSurfaceView, nativeDrawFrame)
NATIVE(RoseGLSurfaceView, nativeSurfaceChanged)(JNIEnv *env, jclass c, jint width, jint height)
{
	char text[64];
	snprintf(text, sizeof text, "nativeSurfaceChanged %d %d", (int) width, (int) height);
	say(env, text, NULL);
}

OBJECT_ARG(VirtualFileSystem, nativeInitialize)
OBJECT_ARG(VirtualFileSystem, nativeAddZipResource)
