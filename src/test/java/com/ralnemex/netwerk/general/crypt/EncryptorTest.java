/*
 * Checks Encryptor on zip input: unZipOnly writes the entry's bytes out,
 * encryptZipfileToBinaryFile stores them so that decrypt and getStreamContents give them back, and
 * a zip with no entry ends in an IOException.
 */
package com.ralnemex.netwerk.general.crypt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class EncryptorTest {

	private static final byte[] CONTENT = "<ycservices><login code=\"0\"/></ycservices>".getBytes(StandardCharsets.UTF_8);

	/**
	 * Builds an in-memory zip with a single entry, so whatever comes out can only be that entry's
	 * content.
	 */
	private static byte[] zip(String name, byte[] content) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zout = new ZipOutputStream(bytes)) {
			zout.putNextEntry(new ZipEntry(name));
			zout.write(content);
			zout.closeEntry();
		}
		return bytes.toByteArray();
	}

	@Test
	void downloadedZipIsUnpackedAndReadBack() throws IOException {
		byte[] zip = zip("data.xml", CONTENT);

		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		// unZipOnly has to produce the entry's bytes, not the zip bytes it was given.
		Encryptor.unZipOnly(new ByteArrayInputStream(zip), plain);
		assertArrayEquals(CONTENT, plain.toByteArray());

		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		// The stored form is read back only through decrypt, so the round trip tests storing and
		// reading together rather than any particular byte layout.
		Encryptor.encryptZipfileToBinaryFile(new ByteArrayInputStream(zip), stored);
		byte[] read = Encryptor.getStreamContents(Encryptor.decrypt(new ByteArrayInputStream(stored.toByteArray())));
		assertArrayEquals(CONTENT, read);
	}

	@Test
	void zipWithoutEntryFails() throws IOException {
		// a broken download ends as an IOException, which the download tasks report
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream is closed without any putNextEntry, so the archive it leaves holds no entry
		// at all.
		new ZipOutputStream(bytes).close();
		assertThrows(IOException.class, () -> Encryptor.unZipOnly(new ByteArrayInputStream(bytes.toByteArray()), new ByteArrayOutputStream()));
	}
}
