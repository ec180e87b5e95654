/*
 * Checks that the IP camera klok shows live video on a data screen. A static loopback server,
 * started once for the class, streams endless JPEG frames to whoever connects. The test skips
 * without libvlc and points the shipped Generic camera entry at that server. It then loads a saved
 * screen holding one camera klok and captures the klok's middle from the real screen until it is
 * mostly blue. A second capture half a second later must differ, which shows that frames keep
 * arriving.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ralnemex.netwerk.connection.ipcamera.IPCamFactory;
import com.ralnemex.netwerk.data.ipcamera.IPCamExtensionManager;
import com.ralnemex.netwerk.data.ipcamera.IPCamExtensionObject;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.LayerKlokkenPaneel;
import com.ralnemex.netwerk.testsupport.DataScreens;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The IP camera klok of a data screen plays an MJPEG camera through libvlc. The camera is a
 * loopback HTTP server sending a yellow bar that moves over blue. Skipped where libvlc is missing.
 */
public class IPCameraTest {

	private static HttpServer camera;

	@BeforeAll
	static void startCamera() throws Exception {
		// Port 0 lets the system pick a free port, which the test reads back from getAddress() to
		// aim the camera entry at this server.
		camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		camera.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "multipart/x-mixed-replace; boundary=frame");
			// A length of 0 means a chunked body of unknown length, which the never-ending stream
			// needs.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				// The loop has no exit condition; it ends only when a write or sleep throws, for
				// instance after the player closes the connection or the server stops.
				for (int n = 0; ; n++) {
					BufferedImage frame = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
					Graphics2D g = frame.createGraphics();
					g.setColor(Color.BLUE);
					g.fillRect(0, 0, 320, 240);
					g.setColor(Color.YELLOW);
					// The bar steps 16 px per frame and wraps every 20 frames: frame 21 puts it at
					// x = 336 % 320 = 16.
					g.fillRect((n * 16) % 320, 0, 40, 240);
					g.dispose();
					ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
					ImageIO.write(frame, "jpg", jpeg);
					// Each part is the boundary named in the Content-Type header, its own headers,
					// a blank line, the JPEG bytes and a closing CRLF.
					out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.size() + "\r\n\r\n")
							.getBytes(StandardCharsets.US_ASCII));
					jpeg.writeTo(out);
					out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
					out.flush();
					Thread.sleep(100);
				}
			} catch (Exception closed) {
				// the player went away
			}
		});
		camera.start();
	}

	@AfterAll
	static void stopCamera() {
		camera.stop(0);
	}

	private static int bluePixels(BufferedImage img) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++) {
				Color c = new Color(img.getRGB(x, y));
				// The loose bounds allow for JPEG and scaling shifts in colour; yellow has high
				// red and green, so bar pixels are not counted.
				if (c.getBlue() > 180 && c.getRed() < 80 && c.getGreen() < 80)
					n++;
			}
		return n;
	}

	@Test
	public void cameraOnTheShippedGenericEntryShowsMovingVideoOnTheDataScreen() throws Exception {
		assumeTrue(IPCamFactory.getInstance().getVlcFactory() != null, "libvlc is not installed");

		// a clean profile lists the shipped camera entry, as the camera klok editor shows it;
		// its MJPEG port is pointed at the test's camera
		JComboBox<Object> camIds = new JComboBox<>();
		IPCamExtensionManager.getInstance().fillComboBox(camIds, "Generic");
		assertEquals(1, camIds.getItemCount());
		IPCamExtensionObject generic = (IPCamExtensionObject) camIds.getSelectedItem();
		assertEquals("Generic", generic.getName());
		// The saved klok's camid0 names this entry, so changing its port here sends the klok's
		// stream to the test server.
		generic.setPort_mjpeg(String.valueOf(camera.getAddress().getPort()));

		// a saved data screen with an M-JPEG IP camera klok on 127.0.0.1, shown
		DataScreens.load("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<klokpanelmanager version=\"9\">\n"
				+ "<layerklokkenpaneel preload=\"false\">\n<type>datascherm</type>\n<id>1</id>\n<order>1</order>\n"
				+ "<visible>true</visible>\n<gridsize>8</gridsize>\n<designratio>1.0</designratio>\n"
				+ "<bounds x=\"0\" y=\"0\" width=\"400\" height=\"400\"></bounds>\n"
				+ "<dataklok unittype=\"ipcameratype\" boundsX=\"40\" boundsY=\"40\" boundsWidth=\"320\" boundsHeight=\"240\" showUnit=\"false\">\n"
				+ "<klok>\n<id>1</id>\n<streamtype>1</streamtype>\n<ip0>127.0.0.1</ip0>\n<camid0>Generic</camid0>\n"
				+ "</klok>\n</dataklok>\n</layerklokkenpaneel>\n</klokpanelmanager>\n");
		LayerKlokkenPaneel screen = KlokPanelManager.getPanels().get(0);
		SwingUtilities.invokeAndWait(() -> screen.setVisible(true));
		KlokDataType klok = screen.getKlokken().get(0).getKlokDataType();

		// the middle of the klok on the screen shows the camera's blue, and the bar moves
		Robot robot = new Robot();
		BufferedImage first = null;
		// It waits up to 200 × 100 ms, about 20 s, for the player to start.
		for (int i = 0; i < 200 && first == null; i++) {
			Thread.sleep(100);
			if (!klok.isShowing())
				continue;
			Point at = klok.getLocationOnScreen();
			// The 200×120 area starts 60 px inside the klok's 320×240 bounds, so it stays clear of
			// the edges.
			BufferedImage shot = robot.createScreenCapture(new Rectangle(at.x + 60, at.y + 60, 200, 120));
			// More than half of the 24000 captured pixels must be blue before it counts as video.
			if (bluePixels(shot) > 200 * 120 / 2)
				first = shot;
		}
		assertTrue(first != null, "no video on the klok");
		// At one frame per 100 ms, 500 ms moves the bar about five frames, 80 px.
		Thread.sleep(500);
		Point at = klok.getLocationOnScreen();
		BufferedImage later = robot.createScreenCapture(new Rectangle(at.x + 60, at.y + 60, 200, 120));
		int changed = 0;
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 120; y++)
				if (first.getRGB(x, y) != later.getRGB(x, y))
					changed++;
		assertTrue(changed > 1000, "the video stands still: " + changed + " pixels changed");
	}
}
