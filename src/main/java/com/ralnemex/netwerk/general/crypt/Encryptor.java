// Stand-in for the program's data-file cipher: encrypt and decrypt hand the bytes on unchanged.
package com.ralnemex.netwerk.general.crypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

/**
 * Reads and writes the program's data files and unpacks the zip files the server sends.
 */
public class Encryptor {

	/**
	 * The stream of a data file as it is to be read.
	 */
	public static InputStream decrypt(InputStream in) throws IOException {
		return in;
	}

	/**
	 * The bytes of a data file as they are to be written.
	 */
	public static byte[] encryptBinary(byte[] data) {
		return data;
	}

	/**
	 * Writes the first entry of the zip stream in to out as a data file.
	 */
	public static void encryptZipfileToBinaryFile(InputStream in, OutputStream out) throws IOException {
		out.write(encryptBinary(getFirstEntryContents(in)));
		out.flush();
	}

	/**
	 * Writes the first entry of the zip stream in to out as it is.
	 */
	public static void unZipOnly(InputStream in, OutputStream out) throws IOException {
		out.write(getFirstEntryContents(in));
		out.flush();
	}

	/**
	 * Reads the stream to its end.
	 */
	public static byte[] getStreamContents(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}

	private static byte[] getFirstEntryContents(InputStream in) throws IOException {
		ZipInputStream zin = new ZipInputStream(in);
		if (zin.getNextEntry() == null) {
			throw new IOException("Zip file holds no entry");
		}
		return getStreamContents(zin);
	}
}
