/*
 * libxtea: XTEA (64-bit blocks, 128-bit key, 32 cycles) for
 *  com.syvimex.TCP.SSH.sshOneKeyLogin: SetDelta(int k) sets the round constant to 0x9E3779B9 * k
 *    (k = 1: the standard delta), GetDelta() returns it, SetKeyNew(byte[]) takes the first 16 key
 *    bytes (zero-padded when shorter) as four big-endian words, XteaEncNew(byte[]) encrypts each
 *    8-byte block (two big-endian words; the text is zero-padded to a multiple of 8).
 *  com.belvolor.PadActivity: SetKey(int[4]) sets the key words (returns them), XteaDec(int[])
 *    decrypts the words pairwise with the current key and delta.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

static uint32_t delta = 0x9E3779B9u;
static uint32_t key[4];

static void encipher(uint32_t v[2])
{
	uint32_t v0 = v[0], v1 = v[1], sum = 0;
	int i;
	for (i = 0; i < 32; i++) {
		v0 += (((v1 << 4) ^ (v1 >> 5)) + v1) ^ (sum + key[sum & 3]);
		sum += delta;
		v1 += (((v0 << 4) ^ (v0 >> 5)) + v0) ^ (sum + key[(sum >> 11) & 3]);
	}
	v[0] = v0;
	v[1] = v1;
}

static void decipher(uint32_t v[2])
{
	uint32_t v0 = v[0], v1 = v[1], sum = delta * 32u;
	int i;
	for (i = 0; i < 32; i++) {
		v1 -= (((v0 << 4) ^ (v0 >> 5)) + v0) ^ (sum + key[(sum >> 11) & 3]);
		sum -= delta;
		v0 -= (((v1 << 4) ^ (v1 >> 5)) + v1) ^ (sum + key[sum & 3]);
	}
	v[0] = v0;
	v[1] = v1;
}

static uint32_t get_be(const unsigned char *p)
{
	return ((uint32_t) p[0] << 24) | ((uint32_t) p[1] << 16) | ((uint32_t) p[2] << 8) | p[3];
}

static void put_be(unsigned char *p, uint32_t x)
{
	p[0] = (unsigned char) (x >> 24);
	p[1] = (unsigned char) (x >> 16);
	p[2] = (unsigned char) (x >> 8);
	p[3] = (unsigned char) x;
}

JNIEXPORT void JNICALL
Java_com_syvimex_TCP_SSH_sshOneKeyLogin_SetDelta(JNIEnv *env, jobject obj, jint k)
{
	delta = 0x9E3779B9u * (uint32_t) k;
}

JNIEXPORT jlong JNICALL
Java_com_syvimex_TCP_SSH_sshOneKeyLogin_GetDelta(JNIEnv *env, jobject obj)
{
	return (jlong) delta;
}

JNIEXPORT void JNICALL
Java_com_syvimex_TCP_SSH_sshOneKeyLogin_SetKeyNew(JNIEnv *env, jobject obj, jbyteArray k)
{
	unsigned char b[16];
	jsize n = (*env)->GetArrayLength(env, k);
	int i;
	memset(b, 0, sizeof b);
	(*env)->GetByteArrayRegion(env, k, 0, n < 16 ? n : 16, (jbyte *) b);
	for (i = 0; i < 4; i++)
		key[i] = get_be(b + 4 * i);
}

JNIEXPORT jbyteArray JNICALL
Java_com_syvimex_TCP_SSH_sshOneKeyLogin_XteaEncNew(JNIEnv *env, jobject obj, jbyteArray tea)
{
	jsize n = (*env)->GetArrayLength(env, tea);
	jsize m = (n + 7) / 8 * 8;
	unsigned char buf[m > 0 ? m : 1];
	uint32_t v[2];
	jsize i;
	memset(buf, 0, m > 0 ? m : 1);
	(*env)->GetByteArrayRegion(env, tea, 0, n, (jbyte *) buf);
	for (i = 0; i < m; i += 8) {
		v[0] = get_be(buf + i);
		v[1] = get_be(buf + i + 4);
		encipher(v);
		put_be(buf + i, v[0]);
		put_be(buf + i + 4, v[1]);
	}
	jbyteArray result = (*env)->NewByteArray(env, m);
	if (result != NULL)
		(*env)->SetByteArrayRegion(env, result, 0, m, (jbyte *) buf);
	return result;
}

JNIEXPORT jintArray JNICALL
Java_com_belvolor_PadActivity_SetKey(JNIEnv *env, jobject obj, jintArray k)
{
	jint b[4] = {0, 0, 0, 0};
	jsize n = (*env)->GetArrayLength(env, k);
	int i;
	(*env)->GetIntArrayRegion(env, k, 0, n < 4 ? n : 4, b);
	for (i = 0; i < 4; i++)
		key[i] = (uint32_t) b[i];
	jintArray result = (*env)->NewIntArray(env, 4);
	if (result != NULL)
		(*env)->SetIntArrayRegion(env, result, 0, 4, b);
	return result;
}

JNIEXPORT jintArray JNICALL
Java_com_belvolor_PadActivity_XteaDec(JNIEnv *env, jobject obj, jintArray vector)
{
	jsize n = (*env)->GetArrayLength(env, vector);
	jint w[n > 0 ? n : 1];
	uint32_t v[2];
	jsize i;
	(*env)->GetIntArrayRegion(env, vector, 0, n, w);
	for (i = 0; i + 1 < n; i += 2) {
		v[0] = (uint32_t) w[i];
		v[1] = (uint32_t) w[i + 1];
		decipher(v);
		w[i] = (jint) v[0];
		w[i + 1] = (jint) v[1];
	}
	jintArray result = (*env)->NewIntArray(env, n);
	if (result != NULL)
		(*env)->SetIntArrayRegion(env, result, 0, n, w);
	return result;
}
