/*
 * Checked exception that carries the native call's error message.
 */
package rcb.sm4api;

public class SM4Exception extends Exception {

	private static final long serialVersionUID = 1L;

	public SM4Exception(String message) {
		super(message);
	}
}
