/* Stand-in for the native library jnism4api: SM4-ECB file encryption through OpenSSL's libcrypto. */
#include <ctype.h>
#include <stdio.h>
#include <string.h>
#include <jni.h>
#include <openssl/evp.h>

/* Returns 0 or a code of rcb.sm4api.ErrorCode. */
static int crypt_file(const char *k, const char *in, const char *out, int pad, int enc)
{
	unsigned char key[16], buf[4096], obuf[4096 + 16];
	int i, n, len, ret = 0;
	FILE *fi, *fo;
	EVP_CIPHER_CTX *ctx;

	if (strlen(k) != 32)
		return -2;
	for (i = 0; i < 32; i++)
		if (!isxdigit((unsigned char)k[i]))
			return -3;
	for (i = 0; i < 16; i++)
		sscanf(k + 2 * i, "%2hhx", &key[i]);
	if (!(fi = fopen(in, "rb")))
		return -4;
	fseek(fi, 0, SEEK_END);
	if (ftell(fi) % 16 && (!pad || !enc)) {
		fclose(fi);
		return -12;
	}
	rewind(fi);
	if (!(fo = fopen(out, "wb"))) {
		fclose(fi);
		return -5;
	}
	ctx = EVP_CIPHER_CTX_new();
	if (!ctx || !EVP_CipherInit_ex(ctx, EVP_sm4_ecb(), NULL, key, NULL, enc)
			|| !EVP_CIPHER_CTX_set_padding(ctx, pad))
		ret = -1;
	while (!ret && (n = fread(buf, 1, sizeof buf, fi)) > 0) {
		if (!EVP_CipherUpdate(ctx, obuf, &len, buf, n))
			ret = -1;
		else if (fwrite(obuf, 1, len, fo) != (size_t)len)
			ret = -11;
	}
	if (!ret && ferror(fi))
		ret = -10;
	if (!ret && !EVP_CipherFinal_ex(ctx, obuf, &len))
		ret = enc ? -1 : -13;
	if (!ret && fwrite(obuf, 1, len, fo) != (size_t)len)
		ret = -11;
	EVP_CIPHER_CTX_free(ctx);
	fclose(fi);
	if (fclose(fo) && !ret)
		ret = -11;
	return ret;
}

static jint call(JNIEnv *env, jstring jk, jstring jin, jstring jout, jint pad, int enc)
{
	const char *k = (*env)->GetStringUTFChars(env, jk, NULL);
	const char *in = (*env)->GetStringUTFChars(env, jin, NULL);
	const char *out = (*env)->GetStringUTFChars(env, jout, NULL);
	int ret = crypt_file(k, in, out, pad, enc);

	(*env)->ReleaseStringUTFChars(env, jk, k);
	(*env)->ReleaseStringUTFChars(env, jin, in);
	(*env)->ReleaseStringUTFChars(env, jout, out);
	return ret;
}

JNIEXPORT jint JNICALL Java_rcb_sm4api_SM4API_sm4EncryptFile(JNIEnv *env, jclass c,
		jstring key, jstring in, jstring out, jint pad)
{
	return call(env, key, in, out, pad, 1);
}

JNIEXPORT jint JNICALL Java_rcb_sm4api_SM4API_sm4DecryptFile(JNIEnv *env, jclass c,
		jstring key, jstring in, jstring out, jint pad)
{
	return call(env, key, in, out, pad, 0);
}
