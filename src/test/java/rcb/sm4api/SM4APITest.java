/*
 * Tests SM4API file encryption and decryption, both through the SM4Test command-line entry point
 * and through direct calls, with every file kept in a JUnit temporary folder. The helpers build
 * paths there, read files back, and format bytes as 32-digit hex. They also check that a failure
 * throws SM4Exception whose message ends with the numeric code and its ErrorCode text.
 */
package rcb.sm4api;

import static org.junit.Assert.*;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

public class SM4APITest {
	/**
	 * 32 hex digits, so 16 bytes, used as the key and also as the plaintext in the FLAG_0 test.
	 */
	private static final String KEY = "0123456789abcdeffedcba9876543210";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	private String write(String name, byte[] data) throws Exception {
		return Files.write(Paths.get(path(name)), data).toString();
	}

	private static byte[] read(String file) throws Exception {
		return Files.readAllBytes(Paths.get(file));
	}

	private static String hex(byte[] b) {
		// Signum 1 reads the bytes as unsigned, and the zero padding keeps leading zero bytes of a
		// 16-byte value visible.
		return String.format("%032x", new BigInteger(1, b));
	}

	private static void fails(int code, ThrowingRunnable call) {
		String m = assertThrows(SM4Exception.class, call).getMessage();
		// For code -4 the message must end with " -4  " followed by the map's text for -4.
		assertTrue(m, m.endsWith(" " + code + "  " + ErrorCode.getMap().get(code)));
	}

	@Test
	public void commandLineEncryptsAndDecrypts() throws Exception {
		byte[] data = new byte[1000];
		// Seed 1 keeps the data repeatable, and 1000 bytes is not a multiple of 16.
		new Random(1).nextBytes(data);
		String in = write("in", data), en = path("en"), de = path("de");
		SM4Test.main(new String[] { in, en, "en", KEY });
		SM4Test.main(new String[] { en, de, "de", KEY });
		assertFalse(Arrays.equals(data, read(en)));
		assertArrayEquals(data, read(de));
	}

	@Test
	public void flag0MatchesStandardExample() throws Exception {
		// The top byte of KEY is 0x01, so toByteArray adds no sign byte and the input is exactly
		// 16 bytes.
		String in = write("in", new BigInteger(KEY, 16).toByteArray()), en = path("en"), de = path("de");
		SM4API.encryptFile(KEY, in, en, SM4API.FLAG_0);
		assertEquals("681edf34d206965e86b3e94f536e4246", hex(read(en)));
		SM4API.decryptFile(KEY, en, de, SM4API.FLAG_0);
		assertEquals(KEY, hex(read(de)));
	}

	@Test
	public void failuresCarryCodeAndText() throws Exception {
		String in = write("in", new byte[17]), out = path("out");
		fails(-2, () -> SM4API.encryptFile("0123", in, out, SM4API.FLAG_1));
		fails(-4, () -> SM4API.encryptFile(KEY, path("none"), out, SM4API.FLAG_1));
		// A 17-byte input given to FLAG_0 decryption.
		fails(-12, () -> SM4API.decryptFile(KEY, in, out, SM4API.FLAG_0));
		fails(-13, () -> SM4API.decryptFile(KEY, write("z", new byte[16]), out, SM4API.FLAG_1));
	}
}
