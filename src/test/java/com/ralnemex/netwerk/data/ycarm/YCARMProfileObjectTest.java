/*
 * Checks that a profile whose name and password contain & and < survives toXMLString followed by
 * the Node constructor of YCARMProfileObject.
 */
package com.ralnemex.netwerk.data.ycarm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class YCARMProfileObjectTest {

	@Test
	void profileWithAmpersandOrBracketReadsBack() throws Exception {
		YCARMProfileObject profile = new YCARMProfileObject();
		profile.setName("Bow & stern");
		profile.setPassword("a<b&c");

		// the profile file as YCARMProfileManager.saveProfileXML writes it
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<xml>\r\n" + profile.toXMLString() + "</xml>\r\n";
		// The parse throws if toXMLString left a raw & or < in the text. The assertions then
		// require the Node constructor to give back the original characters.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		YCARMProfileObject read = new YCARMProfileObject(document.getElementsByTagName("profile").item(0));

		assertEquals("Bow & stern", read.getName());
		assertEquals("a<b&c", read.getPassword());
	}
}
