package com.ralnemex.netwerk.general;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class GeoLocationTest {

	@Test
	void locationSavedBeforeStillReads() throws Exception {
		// 52.25 N 4.5 E as saved routes and navigation settings hold it, written by the class without hashCode
		byte[] saved = Base64.getDecoder().decode("rO0ABXNyAChjb20ucmFsbmVtZXgubmV0d2Vyay5nZW5lcmFsLkdlb0xvY2F0aW9uV2v5ZCp4MGUCAAJEAANsYXREAANsb254cEBKIAAAAAAAQBIAAAAAAAA=");
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(saved))) {
			assertEquals(new GeoLocation(52.25, 4.5), in.readObject());
		}
	}
}
