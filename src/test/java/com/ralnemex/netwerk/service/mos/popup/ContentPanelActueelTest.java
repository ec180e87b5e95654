package com.ralnemex.netwerk.service.mos.popup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.service.mos.data.MOSLocation;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

/**
 * The current-weather popup: the felt temperature from an observation's temperature and wind in m/s.
 */
class ContentPanelActueelTest {

	@Test
	void feltTemperatureTakesTheWindInMetresPerSecond() throws Exception {
		String xml = "<locatie><naam>Den Helder</naam><lat>52.96</lat><lon>4.75</lon></locatie>";
		MOSLocation location = new MOSLocation(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement());
		// 5 degrees and 5 m/s (18 km/h) feel as 1.3 degrees
		assertEquals(new DecimalFormat("0.0").format(1.3), new ContentPanelActueel(location).calculateWindChill("5", "5"));
	}
}
