package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataKlok;

import com.sun.net.httpserver.HttpServer;

import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/**
 * A press on the PTZ control klok of a data screen travels to the Axis camera as a ptz.cgi
 * request. The camera is a loopback HTTP server that answers the limits and position queries.
 * The video of the camera klokken needs libvlc and is not part of this path.
 */
public class IPCameraPTZControlTest {

	private static HttpServer camera;
	private static final List<String> requests = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void startCamera() throws Exception {
		camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		camera.createContext("/", exchange -> {
			String uri = exchange.getRequestURI().toString();
			requests.add(uri);
			String answer = "";
			if (uri.contains("query=limits")) {
				answer = "MinPan=-180\r\nMaxPan=180\r\nMinTilt=-90\r\nMaxTilt=0\r\nMinZoom=1\r\nMaxZoom=9999\r\n"
						+ "MinIris=1\r\nMaxIris=9999\r\nMinFocus=1\r\nMaxFocus=9999\r\n";
			} else if (uri.contains("query=position")) {
				answer = "pan=10.5\r\ntilt=-20\r\nzoom=500\r\niris=400\r\nautofocus=on\r\nautoiris=off\r\n";
			}
			byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			if (body.length > 0) exchange.getResponseBody().write(body);
			exchange.close();
		});
		camera.start();
	}

	@AfterAll
	static void stopCamera() {
		camera.stop(0);
	}

	private static void mouse(KlokDataType klok, int id, int x, int y) {
		MouseEvent e = new MouseEvent(klok, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1);
		if (id == MouseEvent.MOUSE_PRESSED) klok.mousePressed(e); else klok.mouseReleased(e);
	}

	private static String waitFor(String part) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (String r : requests) if (r.contains(part)) return r;
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void trackballPressMovesTheCameraTowardsTheClickAndReleaseStopsIt() throws Exception {
		// the klok as DataKlok makes it from its saved settings: Axis system, camera at this machine
		DataKlok dk = new DataKlok();
		dk.fromXML("ipcameraptzcontroltype", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<klok><sys>0</sys><ptzMode>0</ptzMode><ip>127.0.0.1</ip>"
						+ "<username></username><password></password></klok>"))).getDocumentElement());
		IPCameraPTZControl klok = (IPCameraPTZControl) dk.getKlokDataType();
		// the PTZ port is fixed at 80 in the klok (no setting holds it): point it at the test's server
		java.lang.reflect.Field port = IPCameraPTZControl.class.getDeclaredField("iPTZPort");
		port.setAccessible(true);
		port.setInt(klok, camera.getAddress().getPort());

		// the PTZ animator polls the camera: limits once, then the position
		assertTrue(waitFor("axis-cgi/com/ptz.cgi?query=limits&camera=1") != null, "limits asked: " + requests);
		assertTrue(waitFor("axis-cgi/com/ptz.cgi?query=position&camera=1") != null, "position asked: " + requests);
		Thread.sleep(200);

		// placed 500x250 on a data screen and locked, drawn once (which lays out the controls)
		klok.setBounds(0, 0, 500, 250);
		klok.setLocked(true);
		SwingUtilities.invokeAndWait(() -> klok.visit(0));

		// the trackball covers x 150..350, y 0..200, inset 5%: 160..340 and 10..190. A press at
		// 90% of its width (right) and 70% of its height (below the middle) pans right at 40 and
		// tilts down at 20 of the speed 100
		requests.clear();
		mouse(klok, MouseEvent.MOUSE_PRESSED, 322, 136);
		String move = waitFor("continuouspantiltmove=");
		assertTrue(move != null, "no move sent: " + requests);
		assertTrue(move.startsWith("/axis-cgi/com/ptz.cgi?camera=1&continuouspantiltmove="), move);
		String[] pt = move.substring(move.indexOf('=', move.indexOf("continuouspantiltmove")) + 1).split(",");
		assertEquals(40.0, Double.parseDouble(pt[0]), 0.02, move);
		assertEquals(-20.0, Double.parseDouble(pt[1]), 0.02, move);

		requests.clear();
		mouse(klok, MouseEvent.MOUSE_RELEASED, 322, 136);
		assertTrue(waitFor("continuouspantiltmove=0,0") != null, "no stop: " + requests);
		assertTrue(waitFor("camera=1&move=stop") != null, "no stop: " + requests);
	}

	@Test
	public void removedKlokStopsPollingTheCameraButRemovingItsClipboardCopyDoesNot() throws Exception {
		DataKlok dk = new DataKlok();
		dk.fromXML("ipcameraptzcontroltype", DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<klok><sys>0</sys><ip>127.0.0.1</ip></klok>"))).getDocumentElement());
		IPCameraPTZControl klok = (IPCameraPTZControl) dk.getKlokDataType();
		// port and channel are fixed in the klok: this klok's polls go to the test's server as camera 7
		for (String name : new String[] { "iPTZPort", "channel" }) {
			java.lang.reflect.Field f = IPCameraPTZControl.class.getDeclaredField(name);
			f.setAccessible(true);
			f.setInt(klok, name.equals("channel") ? 7 : camera.getAddress().getPort());
		}
		assertTrue(waitFor("query=position&camera=7") != null, "position asked: " + requests);

		// a copy put on the clipboard and dropped from it again leaves the klok polling
		dk.clone().dispose();
		requests.clear();
		assertTrue(waitFor("query=position&camera=7") != null, "polling stopped by the copy: " + requests);

		// the klok removed from its screen asks the camera nothing more
		dk.dispose();
		Thread.sleep(300);
		requests.clear();
		Thread.sleep(2500);
		assertTrue(requests.stream().noneMatch(r -> r.contains("camera=7")), "still polled: " + requests);
	}
}
