/*
 * libsPass: the account store's keys and the licence mode, for com.syvimex.AccountCtrl.AccountCtrl.
 *
 * getKey1()        the 16-byte AES key of the account store, the same on every run.
 * getKey2(text)    the byte AccountStore XORs over the cipher text of text; it depends only on the
 *                  cipher length, 16 * ceil(bytes of text / 16), so that
 * getKey2a(length) gives the same byte back when the store reads the cipher (length in bytes).
 * getsPassMode()   Pro (true) or free (false): always free.
 */
#include <jni.h>
#include <stdint.h>

static jint key2_for_length(jint length)
{
	return (jint) ((length * 0x3B + 0xA7) & 0xff);
}

JNIEXPORT jbyteArray JNICALL
Java_com_syvimex_AccountCtrl_AccountCtrl_getKey1(JNIEnv *env, jclass cls)
{
	jbyte key[16];
	uint32_t x = 0x2545F491u;
	int i;
	for (i = 0; i < 16; i++) {
		x = x * 1103515245u + 12345u;
		key[i] = (jbyte) (x >> 16);
	}
	jbyteArray result = (*env)->NewByteArray(env, 16);
	if (result != NULL)
		(*env)->SetByteArrayRegion(env, result, 0, 16, key);
	return result;
}

JNIEXPORT jint JNICALL
Java_com_syvimex_AccountCtrl_AccountCtrl_getKey2(JNIEnv *env, jclass cls, jstring pw)
{
	/* the same bytes AccountStore encrypts: String.getBytes() */
	jclass stringClass = (*env)->GetObjectClass(env, pw);
	jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "()[B");
	jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, pw, getBytes);
	if (bytes == NULL)
		return 0;
	jint n = (*env)->GetArrayLength(env, bytes);
	return key2_for_length((n + 15) / 16 * 16);
}

JNIEXPORT jint JNICALL
Java_com_syvimex_AccountCtrl_AccountCtrl_getKey2a(JNIEnv *env, jclass cls, jint sCharCount)
{
	return key2_for_length(sCharCount);
}

JNIEXPORT jboolean JNICALL
Java_com_syvimex_AccountCtrl_AccountCtrl_getsPassMode(JNIEnv *env, jclass cls)
{
	return JNI_FALSE;
}
