package at.telviro.publishing.gwt.server.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files of the web root (scripts, stylesheets) as text.
 */
public class FileReaderService {

	/**
	 * @param path full path of the file
	 * @return the whole file as a String, read as UTF-8
	 * @throws IOException if the file cannot be read
	 */
	public static String readFileAsString(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			// All bytes are collected before decoding, so a multi-byte UTF-8 character split
			// across two 8192-byte reads is still decoded whole.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Closed on every path, including a failed read.
			in.close();
		}
	}
}
