/*
 * Reads a byte stream to its end and decodes it as UTF-8 text, closing the stream whether reading
 * succeeds or fails.
 */
package weldanor.nynews.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TransToUTF {

	/**
	 * Reads the whole stream and decodes it as UTF-8, keeping the text exactly as sent (line
	 * breaks included). The stream is closed afterwards. Returns null when reading fails.
	 */
	public static String convertStreamToString(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Reads in chunks of up to 4096 bytes. A chunk may end in the middle of a multi-byte
		// character.
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			// Decoding once, after all bytes are collected, keeps characters whole even when they
			// were split across chunks.
			return new String(outputStream.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Closing in finally runs on both the success and the null path; a close failure
				// is only printed.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
