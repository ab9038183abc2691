/*
 * Wraps java.util.Base64: encode produces basic Base64 with no line breaks, and decode uses the
 * MIME decoder.
 */
package utils;

//Base64编码和解码
public class Base64 {
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	// Accepts wrapped text (line breaks are skipped); bad padding throws IllegalArgumentException.
	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
