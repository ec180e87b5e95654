package com.ralnemex.netwerk.general.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;

/**
 * Salted SHA-256 of the data server's user passwords, as hex.
 */
public class SHA {

	private static final int SALT_BYTES = 16;

	private static final SecureRandom random = new SecureRandom();

	/**
	 * A new random salt as hex.
	 */
	public static String getSALTHexString() {
		byte[] salt = new byte[SALT_BYTES];
		random.nextBytes(salt);
		return HexFormat.of().formatHex(salt);
	}

	/**
	 * The hex SHA-256 of salt, user name and password.
	 */
	public static String getSHAHexString(String username, String password, String salt) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(salt.getBytes(StandardCharsets.UTF_8));
			digest.update(username.getBytes(StandardCharsets.UTF_8));
			digest.update(password.getBytes(StandardCharsets.UTF_8));
			return HexFormat.of().formatHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
