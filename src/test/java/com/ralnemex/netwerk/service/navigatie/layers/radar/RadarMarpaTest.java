package com.ralnemex.netwerk.service.navigatie.layers.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.audio.AlarmSoundController;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;
import com.ralnemex.netwerk.service.navigatie.layers.radar.guardzone.GuardZone;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaLijst;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaTarget;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaThread;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarIO;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden.RadarInterface;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * Radar pictures handed over quadrant by quadrant the way the radar library hands them to
 * RadarImageContainer, tracked by MarpaThread as the sweep passes.
 */
public class RadarMarpaTest {

	private static final int Q = 512; // quadrant side in transfer mode 3
	private final Memory[] quadrants = new Memory[4];
	private volatile int quadrantToUpdate = 0;

	/** The radar library: four quadrant buffers and the quadrant the sweep is in. */
	private RadarInterface radarLibrary() {
		Memory table = new Memory(4L * Native.POINTER_SIZE);
		for (int i = 0; i < 4; i++) {
			quadrants[i] = new Memory(4L * Q * Q);
			quadrants[i].clear();
			table.setPointer((long) i * Native.POINTER_SIZE, quadrants[i]);
		}
		return (RadarInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {RadarInterface.class},
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "initRadarImage": return table;
					case "getQuadrant2BUpdated": return quadrantToUpdate;
					case "connectToRadar": return true;
					default: return null;
					}
				});
	}

	/** A 24 x 24 px echo with its top-left corner at image pixel (x, y) in the top-right quadrant. */
	private void echoInQuadrant0(int x, int y) {
		quadrants[0].clear();
		for (int row = y; row < y + 24; row++) {
			for (int col = x - Q; col < x - Q + 24; col++) {
				quadrants[0].setInt(4L * (row * Q + col), 0xFF00FF00);
			}
		}
	}

	private void sweepReaches(RadarInterface lib, Pointer[] image, int quadrant) throws InterruptedException {
		quadrantToUpdate = quadrant;
		RadarImageContainer.getInstance().updateRadarImageKoden(lib, image);
		Thread.sleep(500); // MarpaThread looks every 50 ms
	}

	@Test
	public void targetInGuardZoneIsTrackedWithCourseSpeedCpaAndRaisesAlarm() throws Exception {
		// own ship lies still, heading up; range setting 0x10 is 48 NM over the 512 px radius
		NMEAData own = DataFactory.getInstance().getNMEA();
		own.setLatDecimal(0.0);
		own.setLonDecimal(0.0);
		own.setSOG(0.0);
		own.setCOG(0.0);
		NavigatieSettings.getInstance().setRadarType(1);
		RadarSettings.getInstance().setRadarRange(0x10);
		RadarSettings.getInstance().setHeadLineAdjustment(0);
		GuardZone zone = GuardZone.getInstance();
		zone.setUseAngle(true);
		zone.setStartAngle(330);
		zone.setEndAngle(30);
		zone.setUseRangeInner(true);
		zone.setUseRangeOuter(true);
		zone.setRangeInner(33);
		zone.setRangeOuter(66);
		zone.setGuardZoneActive(true);

		RadarInterface lib = radarLibrary();
		Pointer[] image = RadarIO.SendTransferMode(3, lib);
		assertEquals(1024, RadarImageContainer.getInstance().imageDimension);
		MarpaThread marpa = MarpaThread.getInstance();
		marpa.StartThread();
		try {
			// first picture: echo centred at (576, 256), 64 px right of and 256 px above own ship
			echoInQuadrant0(564, 244);
			sweepReaches(lib, image, 1);

			// acquired the way a click on the echo does it
			BufferedImage picture = RadarImageContainer.getInstance().getRadarImage();
			GeneralPath gp = MarpaUtils.FindGeneralPath_EdgeCorrection(576, 256, picture, MarpaThread.COLOR_OFFSET);
			assertNotNull(gp);
			marpa.AddMarpaTarget(gp, 14, 264);
			MarpaTarget target = marpa.getMarpaTargetArrayList().get(0);
			// past the 10 s of acquiring; the last picture of it was 340 s ago
			target.setCreationOrLostTime(System.currentTimeMillis() - 11000);
			target.setLastUpdate(System.currentTimeMillis() - 340000);

			// one revolution later the echo is 8 px (0.75 NM) further south
			sweepReaches(lib, image, 0);
			for (int i = 0; i < 400 && AlarmSoundController.getInstance().isAlarmSet(); i++) {
				Thread.sleep(5); // the guard-zone alarm of the first picture has sounded
			}
			echoInQuadrant0(564, 252);
			quadrantToUpdate = 1;
			RadarImageContainer.getInstance().updateRadarImageKoden(lib, image);
			for (int i = 0; i < 400 && target.getStatus() != MarpaTarget.STATE_DANGEROUS_TARGET; i++) {
				Thread.sleep(5);
			}

			assertEquals(MarpaTarget.STATE_DANGEROUS_TARGET, target.getStatus());
			assertTrue(AlarmSoundController.getInstance().isAlarmSet());
			// bearing and range of (576, 264): 64 px right, 248 px up
			assertEquals(14.47, target.getAngle(), 0.01);
			assertEquals(24.01, target.getDistanceFromCenterNM(48, 512), 1e-9);
			assertEquals(180.0, target.getRealDirection(), 1e-6);
			// 0.75 NM in about 340 s, taken as a tenth of an hour: 7.5 kn straight south, 6 NM
			// east of own ship and 23.25 NM north of it
			assertEquals(6.0, target.getCPA(), 0.02);
			assertEquals(23.25 / 7.5, target.getTCPA(), 0.02);
		} finally {
			marpa.StopThread();
		}
	}

	@Test
	public void lostTargetsAreDeletedOnceTheirTimeIsUp() throws Exception {
		RadarInterface lib = radarLibrary();
		Pointer[] image = RadarIO.SendTransferMode(3, lib);
		MarpaThread marpa = MarpaThread.getInstance();
		marpa.ResetMarpaTargets();
		marpa.StartThread();
		try {
			// two targets in the top-right quadrant, lost 31 s ago; their echoes are gone
			marpa.AddMarpaTarget(new GeneralPath(new Rectangle(600, 300, 10, 10)), 20, 230);
			marpa.AddMarpaTarget(new GeneralPath(new Rectangle(800, 400, 10, 10)), 70, 300);
			for (MarpaTarget target : marpa.getMarpaTargetArrayList()) {
				target.setStatus(MarpaTarget.STATE_LOST_TARGET);
				target.setCreationOrLostTime(System.currentTimeMillis() - 31000);
			}
			quadrants[0].clear();
			sweepReaches(lib, image, 0);
			sweepReaches(lib, image, 1);

			assertEquals(0, marpa.getMarpaTargetArrayList().size());
		} finally {
			marpa.StopThread();
		}
	}

	@Test
	public void marpaListShowsTcpaInWholeSecondsAndDropsTargetsThatAreGone() throws Exception {
		MarpaThread marpa = MarpaThread.getInstance();
		marpa.ResetMarpaTargets();
		marpa.AddMarpaTarget(new GeneralPath(new Rectangle(600, 300, 10, 10)), 20, 230);
		MarpaTarget target = marpa.getMarpaTargetArrayList().get(0);
		target.setStatus(MarpaTarget.STATE_SAFE_TARGET);
		target.setTCPA(119.6 / 3600); // 1 min 59.6 s

		// Tools > MARPA list
		MarpaLijst list = new MarpaLijst(null, false, null, marpa.getMarpaTargetArrayList());
		Field table = MarpaLijst.class.getDeclaredField("jTableAISList");
		table.setAccessible(true);
		TableModel rows = ((JTable) table.get(list)).getModel();
		assertEquals("00:02:00", rows.getValueAt(0, 3));

		// the target is deleted, then Update is pressed
		marpa.ResetMarpaTargets();
		list.update();
		list.dispose();
		assertEquals(0, rows.getRowCount());
	}

	@Test
	public void sweepNumberTurnsClockwiseFromAhead() {
		// transfer mode 0: 2048 sweeps, 256 samples from the centre of a 512 px picture
		RadarImageContainer radar = RadarImageContainer.getInstance();
		radar.initRTmode(256, 256, 2048, 8);
		RadarSettings.getInstance().setDrawTrail(false);
		byte[] line = new byte[128];
		line[50] = 0x77; // samples 100 and 101: strong (7 is the top level)
		line[100] = 0x03; // sample 200: weak

		radar.setAngle((byte) 0x02, (byte) 0x00); // sweep 512 of 2048: 90 degrees
		radar.updateRealtimePic(line, 0, 0);
		radar.setAngle((byte) 0x00, (byte) 0x00); // sweep 0: ahead
		radar.updateRealtimePic(line, 0, 0);

		BufferedImage picture = radar.getRadarImage();
		assertTrue(alpha(picture, 256 + 100, 256) > MarpaThread.COLOR_OFFSET);
		assertTrue(alpha(picture, 256, 256 - 100) > MarpaThread.COLOR_OFFSET);
		assertEquals(0, alpha(picture, 256 - 100, 256));
		assertEquals(0, alpha(picture, 256, 256 + 100));
		// a weak return is drawn but stays below the threshold echoes are tracked from
		int weak = alpha(picture, 256 + 200, 256);
		assertTrue(weak > 0 && weak <= MarpaThread.COLOR_OFFSET);
	}

	private static int alpha(BufferedImage bi, int x, int y) {
		return bi.getRGB(x, y) >>> 24;
	}
}
