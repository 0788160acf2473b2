/*
 * Wraps the native jnism4api library for SM4 file encryption and decryption. The library is loaded
 * once, when the class initializes. Each public method passes key, file paths and flag straight to
 * its native call and turns any nonzero status into an SM4Exception.
 */
package rcb.sm4api;

/**
 * jni封装类
 *
 */
public class SM4API {
	/**
	 * Passed unchanged as pad_flag to the native calls.
	 */
	public static final int FLAG_0 = 0;
	public static final int FLAG_1 = 1;

	static {
		// Runs once on first use of the class, so any library failure appears before the first
		// native call.
		try {
			System.out.println("start load jnism4api");
			System.out.println(System.getProperty("java.library.path"));
			System.loadLibrary("jnism4api");
			System.out.println("load jnism4api ok");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 on success and a nonzero status code otherwise.
	 */
	private native static int sm4EncryptFile(String cipher_key, String infile, String outfile, int pad_flag);

	private native static int sm4DecryptFile(String cipher_key, String infile, String outfile, int pad_flag);

	/**
	 * 加密文件
	 * 
	 * @param flag
	 *            FLAG_0 or FLAG_1
	 * @throws SM4Exception
	 */
	public static void encryptFile(String key, String infile, String outfile, int flag) throws SM4Exception {
		int ret = sm4EncryptFile(key, infile, outfile, flag);
		if (ret != 0) {
			// An unmapped code such as -6 puts the text "null" in the message.
			throw new SM4Exception("sm4EncryptFile call  error, error code " + ret + "  " + ErrorCode.getMap().get(ret));
		}
	}

	/**
	 * 解密文件
	 * 
	 * @param flag
	 *            FLAG_0 or FLAG_1
	 * @throws SM4Exception
	 */
	public static void decryptFile(String key, String infile, String outfile, int flag) throws SM4Exception {
		int ret = sm4DecryptFile(key, infile, outfile, flag);
		if (ret != 0) {
			throw new SM4Exception("sm4DecryptFile call  error, error code " + ret + "  " + ErrorCode.getMap().get(ret));
		}
	}
}
