/*
 * Command-line runner taking input file, output file, mode and key, always with FLAG_1.
 */
package rcb.sm4api;

public class SM4Test {
	public static void main(String[] args) throws SM4Exception {
		String infile = args[0];
		String outfile = args[1];
		String mode = args[2];
		String key = args[3];
		// Any mode other than "de" encrypts.
		if ("de".equals(mode)) {
			SM4API.decryptFile(key, infile, outfile, SM4API.FLAG_1);
		} else {
			SM4API.encryptFile(key, infile, outfile, SM4API.FLAG_1);
		}
	}
}
