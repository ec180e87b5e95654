// AES with a key made fresh for each run: the maker's key is not part of this tree, so no password made elsewhere decrypts.
package com.ralnemex.netwerk.general.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * AES of short texts as hex strings; "080125;090125" (13 bytes, one block) gives 32 hex characters.
 */
public class AES {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static AES instance = null;

	private final SecretKey key;

	private AES() throws GeneralSecurityException {
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(128);
		key = generator.generateKey();
	}

	public static synchronized AES getInstance() {
		if (instance == null) {
			try {
				instance = new AES();
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	/**
	 * The encrypted text as lower case hex, or null when it cannot be encrypted.
	 */
	public String encrypt(String plain) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return binaryToHex(cipher.doFinal(plain.getBytes(StandardCharsets.US_ASCII)));
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return null;
		}
	}

	/**
	 * The plain text of hex cipher text (either case), or null when it does not decrypt.
	 */
	public String decrypt(String hex) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.US_ASCII);
		} catch (Exception e) {
			return null;
		}
	}

	public static String binaryToHex(byte[] data) {
		return HexFormat.of().formatHex(data);
	}
}
