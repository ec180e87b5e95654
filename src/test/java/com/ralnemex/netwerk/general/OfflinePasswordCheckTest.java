/*
 * Checks that OfflinePasswordCheck refuses null, short, empty and foreign passwords. The helpers
 * build the password layout, 32 characters followed by an 8-character identifier in groups of
 * five, so a password can match the right user and system except for its date part.
 */
package com.ralnemex.netwerk.general;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class OfflinePasswordCheckTest {

	private static final String USER = "user@mail.example";
	private static final String SYSTEM = "ABCDEFGHIJ";

	// 32 characters standing for the encrypted dates (no real cipher text) and the identifier
	private static String password(String identifier) {
		// 32 + 8 = 40 characters make eight groups of five. A dash follows each group whose end i
		// + 5 is below 40, so seven dashes in all.
		String plain = "0123456789ABCDEF0123456789ABCDEF" + identifier.toUpperCase();
		StringBuilder formatted = new StringBuilder();
		for (int i = 0; i < plain.length(); i += 5) {
			formatted.append(plain, i, i + 5).append(i + 5 < plain.length() ? "-" : "");
		}
		return formatted.toString();
	}

	private static String identifier(String user, String system) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// The identifier is the first 8 hex digits of the MD5 of user;system in UTF-8, so changing
		// either the user or the system changes it.
		byte[] digest = md5.digest((user + ";" + system).getBytes(StandardCharsets.UTF_8));
		return HexFormat.of().formatHex(digest).substring(0, 8);
	}

	@Test
	void refusesNullAndMalformedPasswords() {
		// These cover null, too few characters and empty. getEndDate also returns null for the
		// short form.
		assertFalse(OfflinePasswordCheck.isPasswordValid(null, USER, SYSTEM, "2008-01-30"));
		assertFalse(OfflinePasswordCheck.isPasswordValid("ABCDE-FGHIJ", USER, SYSTEM, "2008-01-30"));
		assertFalse(OfflinePasswordCheck.isPasswordValid("", USER, SYSTEM, "2008-01-30"));
		assertNull(OfflinePasswordCheck.getEndDate("ABCDE-FGHIJ"));
	}

	@Test
	void refusesPasswordOfAnotherUser() throws Exception {
		// Each password carries the identifier of another user or another system, so only the
		// identifier part can make the check refuse it.
		String other = password(identifier("someone@mail.example", SYSTEM));
		assertFalse(OfflinePasswordCheck.isPasswordValid(other, USER, SYSTEM, "2008-01-30"));
		String otherSystem = password(identifier(USER, "KLMNOPQRST"));
		assertFalse(OfflinePasswordCheck.isPasswordValid(otherSystem, USER, SYSTEM, "2008-01-30"));
	}

	@Test
	void refusesOwnIdentifierWithDatesNotMadeByTheProgram() throws Exception {
		// The identifier matches here, so the refusal has to come from the first 32 characters.
		String own = password(identifier(USER, SYSTEM));
		assertFalse(OfflinePasswordCheck.isPasswordValid(own, USER, SYSTEM, "2008-01-30"));
	}
}
