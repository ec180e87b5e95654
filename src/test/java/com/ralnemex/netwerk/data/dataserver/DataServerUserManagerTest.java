package com.ralnemex.netwerk.data.dataserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.ralnemex.netwerk.general.crypt.SHA;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The tablet users: showing the users converts the plain passwords of users.xml into salted SHA
 * hashes kept with their salt, so a login can be checked, and a converted file is not hashed again.
 * A name with an ampersand is kept, and a users file that can't be read is left as it is.
 */
class DataServerUserManagerTest {

	private static String[] user(int i) throws Exception {
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(KlokPanelManager.USERS_XML_FILE);
		assertEquals("1", d.getDocumentElement().getAttribute("converted"));
		Element u = (Element) d.getElementsByTagName("user").item(i);
		return new String[] {
				u.getElementsByTagName("username").item(0).getTextContent(),
				u.getElementsByTagName("password").item(0).getTextContent(),
				u.getElementsByTagName("salt").item(0).getTextContent() };
	}

	private static void write(String text) throws Exception {
		KlokPanelManager.USERS_XML_FILE.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(KlokPanelManager.USERS_XML_FILE)) {
			w.write(text);
		}
	}

	@Test
	void plainPasswordsBecomeSaltedHashesThatCheckALoginOnce() throws Exception {
		write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<users>\n"
				+ "<user><username>skipper</username><password>anchor7</password></user>\n"
				+ "<user><username>crew</username><password>rope</password><salt>0a1b2c</salt></user>\n"
				+ "</users>\n");
		DataServerUserManager.getInstance().show(null);

		String[] skipper = user(0);
		assertEquals("skipper", skipper[0]);
		assertFalse(skipper[2].isEmpty());
		assertEquals(SHA.getSHAHexString("skipper", "anchor7", skipper[2]), skipper[1]);
		assertNotEquals(SHA.getSHAHexString("skipper", "anchor8", skipper[2]), skipper[1]);
		// a salt given in the file is the one used
		assertEquals(SHA.getSHAHexString("crew", "rope", "0a1b2c"), user(1)[1]);

		// showing again keeps hash and salt: the login still checks
		DataServerUserManager.getInstance().show(null);
		String[] again = user(0);
		assertEquals(skipper[1], again[1]);
		assertEquals(skipper[2], again[2]);
	}

	@Test
	void usersSurviveAnAmpersandInANameAndAFileThatCantBeRead() throws Exception {
		write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<users>\n"
				+ "<user><username>Bert &amp; Ernie</username><password>deck</password></user>\n"
				+ "</users>\n");
		DataServerUserManager.getInstance().show(null);
		DataServerUserManager.getInstance().show(null);
		assertEquals("Bert & Ernie", user(0)[0]);

		// a file cut short is left as it is, not emptied
		String cut = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<users>\n<user><username>skipper</username>";
		write(cut);
		DataServerUserManager.getInstance().show(null);
		assertEquals(cut, new String(Files.readAllBytes(KlokPanelManager.USERS_XML_FILE.toPath()), StandardCharsets.UTF_8));
	}
}
