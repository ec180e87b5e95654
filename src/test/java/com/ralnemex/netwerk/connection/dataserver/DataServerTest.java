package com.ralnemex.netwerk.connection.dataserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.testsupport.DataScreens;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;


import org.junit.jupiter.api.Test;

/**
 * A tablet asks the DataServer, started as ServiceImpl starts it, for the values of a data screen
 * klok over a loopback socket, and gets the speed set in DataFactory back.
 */
class DataServerTest {

	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<klokpanelmanager version=\"9\">\n"
			+ "<layerklokkenpaneel preload=\"false\">\n"
			+ "<type>datascherm</type>\n<id>1</id>\n<order>1</order>\n<visible>true</visible>\n"
			+ "<gridsize>8</gridsize>\n<designratio>1.0</designratio>\n"
			+ "<bounds x=\"0\" y=\"0\" width=\"400\" height=\"200\"></bounds>\n"
			+ "<dataklok unittype=\"Digitaal\" boundsX=\"8\" boundsY=\"8\" boundsWidth=\"160\" boundsHeight=\"80\" showUnit=\"true\">\n"
			+ "<klok>\n<id>11</id>\n<dst>double</dst>\n<dss>NMEAData</dss>\n<dsf>getSOGKts</dsf>\n</klok>\n</dataklok>\n"
			+ "</layerklokkenpaneel>\n</klokpanelmanager>\n";

	private static String ask(String request) throws Exception {
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", 64123)) {
				s.setSoTimeout(5000);
				OutputStream out = s.getOutputStream();
				out.write((request + "\r\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
				InputStream in = s.getInputStream();
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				in.transferTo(answer);
				return answer.toString(StandardCharsets.UTF_8);
			} catch (ConnectException e) {
				// the server thread binds its port shortly after it starts
				if (i > 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	void tabletRequestGetsTheKlokValueFromDataFactory() throws Exception {
		DataScreens.load(XML);

		// the port must be free, or the answers would come from another running program
		new ServerSocket(64123).close();
		new DataServer();

		DataFactory.getNMEA().setSOG(6.4);
		String answer = ask("requests=[data,11];");
		assertTrue(answer.startsWith("<div class=\"data11\" id=\"data11\">"), answer);
		assertTrue(answer.contains("<div id=\"value1\">6.4</div>"), answer);

		DataFactory.getNMEA().setSOG(12.8);
		assertTrue(ask("requests=[data,11];").contains("<div id=\"value1\">12.8</div>"));

		// a set-params request for an object id that does not exist is answered, empty
		assertEquals("", ask("wpsetparams=[1,99999,bool,true];"));
	}
}
