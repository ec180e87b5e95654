package com.ralnemex.netwerk.service.navigatie.layers.grib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.proj.Mercator;
import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.grib2.data.GribDataset;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.layers.shape.ProjectionShape;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Grib data sets built the way WGribFactory.run builds them from the native reader's inventories,
 * read back through the layer the way the mouse-over clocks and the point popup read them.
 */
class LayerGribValueAtTest {

	interface Field {
		float at(float lat, float lon);
	}

	/**
	 * One record of 54N..52N, 2E..6E at 1 degree (inventory as the native reader hands it), copied
	 * into a merged set whose bounds are recalculated and filled point by point via calculateIndex.
	 */
	private static GribDataset merged(int type, int forecast, Field f) {
		float[] inventory = { 54f, 2f, 52f, 6f, 1f, 1f, 3f, 5f, 0f, type, 0f, 26121700f, forecast };
		GribDataset record = new GribDataset(inventory);
		GribDataset set = new GribDataset(record);
		set.calculateBounds();
		for (float lat = record.getLat1(); lat >= record.getLat2(); lat += record.getLatIncrease()) {
			for (float lon = record.getLon1(); lon <= record.getLon2(); lon += record.getLonIncrease()) {
				assertTrue(set.setValue(set.calculateIndex(lat, lon), f.at(lat, lon)));
			}
		}
		return set;
	}

	@Test
	void layerReadsTemperatureAndWindAtAPlaceForTheSelectedForecast() {
		// temperature in kelvin rising 2 K per degree east and 10 K per degree north; +12 is 5 K warmer
		GribDataset temp6 = merged(11, 6, (lat, lon) -> 270 + 2 * (lon - 2) + 10 * (lat - 52));
		GribDataset temp12 = merged(11, 12, (lat, lon) -> 275 + 2 * (lon - 2) + 10 * (lat - 52));
		// wind speed in m/s rising 1 m/s per degree east, all from 350 degrees (past a short's
		// hundredths); paired as mergeWind does
		GribDataset wind = merged(33, 6, (lat, lon) -> 5 + (lon - 2));
		short[] heading = new short[wind.getSize()];
		Arrays.fill(heading, GribDataset.packDouble(350));
		wind.setHeading(heading);
		wind.setType(999);

		// basetime yyMMddHH 26121700 is read as GMT (the milliseconds are left as the clock had them)
		assertEquals(Instant.parse("2026-12-17T00:00:00Z").toEpochMilli(), temp6.getBasetime(), 999.0);

		LayerGrib layer = new LayerGrib();
		layer.setSets(new GribDataset[] { temp6, wind, temp12 }, new ArrayList<Integer>(Arrays.asList(6, 12)));
		GribFilter gf = new GribFilter();
		gf.drawTemp = GribFilter.DRAW_FILL;
		gf.drawWind = GribFilter.DRAW_WIND_BARB;
		layer.setFilter(gf);

		// the chart hands a mouse move on in the base layer's form; the grib controls take the
		// point from the layer
		Point[] moved = new Point[1];
		layer.addPropertyChangeListener("MOUSEMOVED", e -> moved[0] = (Point) e.getNewValue());
		layer.setVisible(true);
		Layer chartLayer = layer;
		chartLayer.mouseMoved(new MouseEvent(new JLabel(), MouseEvent.MOUSE_MOVED, 0, 0, 40, 30, 0, false), new Point(40, 30));
		assertEquals(new Point(40, 30), moved[0]);
		// a click comes in the same form: the layer takes a left click (its point popup needs the
		// chart's controller, not set here) and leaves a right click to the chart, which recentres
		layer.updateView(new ProjectionShape(new Mercator(new LatLonPoint(53f, 4f), 5e6f, 100, 100)));
		assertTrue(chartLayer.mouseClicked(new MouseEvent(new JLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 40, 30, 1, false, MouseEvent.BUTTON1), new Point(40, 30)));
		assertFalse(chartLayer.mouseClicked(new MouseEvent(new JLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 40, 30, 1, false, MouseEvent.BUTTON3), new Point(40, 30)));

		// 53.5N 3.25E: 270 + 2.5 + 15 K, i.e. 14.5 C
		double t = layer.getValueAt(53.5, 3.25, 11);
		assertEquals(287.5, t, 1e-3);
		assertEquals(14.5, GribConversion.getKelvinToCelcius(t), 1e-3);
		// wind speed code 32 reads the merged wind set: 6.25 m/s, about 12.1 kts in the popup
		double ws = layer.getValueAt(53.5, 3.25, 32);
		assertEquals(6.25, ws, 1e-3);
		assertEquals(12.15, GribConversion.getKts(ws), 0.01);
		// direction code 31 gives where the wind goes: 350 - 180
		assertEquals(170, layer.getValueAt(53.5, 3.25, 31), 1e-3);
		// outside the grid there is no value
		assertTrue(Double.isNaN(layer.getValueAt(50.0, 3.25, 11)));

		// the next forecast time reads the +12 set
		layer.setTime(1);
		assertEquals(292.5, layer.getValueAt(53.5, 3.25, 11), 1e-3);
		assertTrue(Double.isNaN(layer.getValueAt(53.5, 3.25, 32)));
	}

	@Test
	void aShorterNewDownloadStartsAtItsFirstForecastWhenTheLayerSettingsChange() {
		LayerGrib layer = new LayerGrib();
		layer.setSets(new GribDataset[] { merged(11, 6, (lat, lon) -> 280), merged(11, 12, (lat, lon) -> 285),
				merged(11, 18, (lat, lon) -> 290) }, new ArrayList<Integer>(Arrays.asList(6, 12, 18)));
		layer.setFilter(new GribFilter());
		// the user steps on to +18, then loads a file that ends at +12 and picks another layer
		layer.setTime(2);
		layer.setSets(new GribDataset[] { merged(11, 6, (lat, lon) -> 270), merged(11, 12, (lat, lon) -> 275) },
				new ArrayList<Integer>(Arrays.asList(6, 12)));
		GribFilter gf = new GribFilter();
		gf.drawTemp = GribFilter.DRAW_FILL;
		layer.setFilter(gf);
		assertEquals(270, layer.getValueAt(53.5, 3.25, 11), 1e-3);
	}

	@Test
	void popupLabelsAHeadingThatPointsDownwindByWhereTheWindComesFrom() {
		// the layer's headings point where the wind goes (grid heading + 180); the label names
		// where it comes from, in 22.5 degree sectors
		assertEquals("N", GribConversion.getWindDir(180));
		assertEquals("W", GribConversion.getWindDir(90));
		assertEquals("E", GribConversion.getWindDir(270));
		assertEquals("S", GribConversion.getWindDir(0));
		assertEquals("S", GribConversion.getWindDir(359.9));
		assertEquals("SSW", GribConversion.getWindDir(22.5));
		assertEquals("NE", GribConversion.getWindDir(225));
		assertEquals("", GribConversion.getWindDir(Double.NaN));
	}

	private static void labels(Container c, ArrayList<JLabel> found) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel) found.add((JLabel) child);
			if (child instanceof Container) labels((Container) child, found);
		}
	}

	@Test
	void pointForecastShowsTheWindInKnotsWithMetresAndBeaufortAsTooltip() throws Exception {
		// the click's data as LayerGrib.mouseClicked hands it on: wind 4.03 and 4.47 m/s at +6 and
		// +12, the other codes without values
		HashMap<Integer, double[]> data = new HashMap<Integer, double[]>();
		for (int code : new int[] { 31, 101, 100, 11, 71, 61, 2 }) data.put(code, new double[] { Double.NaN, Double.NaN });
		data.put(32, new double[] { 4.03, 4.47 });
		ArrayList<JLabel> found = new ArrayList<JLabel>();
		SwingUtilities.invokeAndWait(() -> {
			GribPointInfoDialog info = new GribPointInfoDialog(null, false, new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB),
					new Rectangle(0, 0, 800, 600), new GeoLocation(53.03, 3.98), new Date(), new ArrayList<Integer>(Arrays.asList(6, 12)), data);
			labels(info.getContentPane(), found);
			info.dispose();
		});
		// the wind-speed cells (src=text:...) show the knots, their alt text is the tooltip
		found.removeIf(l -> l.getToolTipText() == null || !l.getToolTipText().endsWith("Bft."));
		assertEquals(2, found.size());
		assertEquals("8", found.get(0).getText());
		assertEquals("4 m/s, 3 Bft.", found.get(0).getToolTipText());
		assertEquals("9", found.get(1).getText());
	}

	@Test
	void pointForecastShowsEachForecastTimeOnceOverItsBlocks() throws Exception {
		// 20 forecast times, +3 to +60, the wind 1.0 to 20.0 m/s: one block of 19 and one of 1
		ArrayList<Integer> times = new ArrayList<Integer>();
		HashMap<Integer, double[]> data = new HashMap<Integer, double[]>();
		double[] wind = new double[20];
		for (int i = 0; i < 20; i++) {
			times.add(3 * (i + 1));
			wind[i] = i + 1;
		}
		double[] none = new double[20];
		Arrays.fill(none, Double.NaN);
		for (int code : new int[] { 31, 101, 100, 11, 71, 61, 2 }) data.put(code, none);
		data.put(32, wind);
		ArrayList<JLabel> found = new ArrayList<JLabel>();
		SwingUtilities.invokeAndWait(() -> {
			GribPointInfoDialog info = new GribPointInfoDialog(null, false, new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB),
					new Rectangle(0, 0, 800, 600), new GeoLocation(53.03, 3.98), new Date(), times, data);
			labels(info.getContentPane(), found);
			info.dispose();
		});
		found.removeIf(l -> l.getToolTipText() == null || !l.getToolTipText().endsWith("Bft."));
		assertEquals(20, found.size());
		assertEquals("19 m/s, 8 Bft.", found.get(18).getToolTipText());
		assertEquals("20 m/s, 8 Bft.", found.get(19).getToolTipText());
	}
}
