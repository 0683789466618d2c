/* Stand-in for the native cocos2d-x game library libcocos2dcpp.so (the game is
 * not rebuilt): it binds the one native method that Java calls and logs it. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_jaldenor_trainmania_TrainMania_enableShowPopAD(JNIEnv *env, jobject activity)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, "enableShowPopAD"));
}
