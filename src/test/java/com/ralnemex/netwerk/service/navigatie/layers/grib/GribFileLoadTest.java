package com.ralnemex.netwerk.service.navigatie.layers.grib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.grib2.data.GribConversion;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * Weather > Grib on a file made with ecCodes' grib_filter from its samples, where DataFactory.loadGrib2
 * reads it: the native reader (mywgrib.dll, handing on to ecCodes) through WGribFactory, read back
 * through the layer as the grib controls read it. 10 m wind and mean-sea-level pressure on 54N..52N,
 * 2E..6E at 1 degree, steps +6 and +12, in GRIB1 (rows north to south) and GRIB2 (south to north).
 */
class GribFileLoadTest {

	private static final String SAMPLES = "/usr/share/eccodes/samples/";

	/** Wind along u = c, v = -5c, i.e. from about 349 degrees, stronger eastwards and later. */
	private static double c(int step, double lon) {
		return step / 6.0 + (lon - 2) / 4;
	}

	private static double msl(int step, double lat, double lon) {
		return 100000 + 50 * step + 100 * (lon - 2) - 200 * (lat - 52);
	}

	private static String rules(int edition) {
		boolean southFirst = edition == 2;
		StringBuilder r = new StringBuilder("set dataDate = 20261217; set dataTime = 0; set Ni = 5; set Nj = 3;\n");
		r.append(edition == 1 ? "set table2Version = 2;\n" : "set jScansPositively = 1;\n");
		r.append("set latitudeOfFirstGridPointInDegrees = ").append(southFirst ? 52 : 54)
				.append("; set latitudeOfLastGridPointInDegrees = ").append(southFirst ? 54 : 52).append(";\n");
		r.append("set longitudeOfFirstGridPointInDegrees = 2; set longitudeOfLastGridPointInDegrees = 6;\n");
		r.append("set iDirectionIncrementInDegrees = 1; set jDirectionIncrementInDegrees = 1;\n");
		String[] params = edition == 1 ? new String[] { "indicatorOfParameter = 33", "indicatorOfParameter = 34", "indicatorOfParameter = 2" }
				: new String[] { "shortName = \"10u\"", "shortName = \"10v\"", "shortName = \"msl\"" };
		for (int step : new int[] { 6, 12 }) {
			for (int p = 0; p < 3; p++) {
				r.append("set step = ").append(step).append("; set ").append(params[p]).append("; set values = {");
				for (int row = 0; row < 3; row++) {
					double lat = southFirst ? 52 + row : 54 - row;
					for (int lon = 2; lon <= 6; lon++) {
						double v = p == 0 ? c(step, lon) : p == 1 ? -5 * c(step, lon) : msl(step, lat, lon);
						r.append(row + lon > 2 ? "," : "").append(v);
					}
				}
				r.append("}; write \"grib2.grb\";\n");
			}
		}
		return r.toString();
	}

	@Test
	void weatherGribReadsWindAndPressureAtAPlaceFromTheFile() throws Exception {
		assumeTrue(new File("/usr/bin/grib_filter").canExecute() && new File(SAMPLES).isDirectory(), "ecCodes' tools are needed");
		File dir = new File(Utils.getUserProfilePath("meteo") + "grib2");
		dir.mkdirs();
		JFrame frame = new JFrame();
		DataFactory.setParentFrame(frame);
		frame.setVisible(true);
		try {
			for (int edition = 1; edition <= 2; edition++) {
				File rules = new File(dir, "rules");
				Files.writeString(rules.toPath(), rules(edition));
				new File(dir, "grib2.grb").delete();
				Process tool = new ProcessBuilder("grib_filter", rules.getName(), SAMPLES + "regular_ll_sfc_grib" + edition + ".tmpl")
						.directory(dir).inheritIO().start();
				assertEquals(0, tool.waitFor());

				// as Weather > Grib: load (the progress dialog waits for the reader), hand the sets
				// and forecast times to the layer, the grib controls set the filter
				DataFactory.getInstance().loadGrib2();
				LayerGrib layer = new LayerGrib();
				layer.setSets(DataFactory.getInstance().getSetsGrib2(), DataFactory.getInstance().getForecastTimesGrib2());
				assertEquals(Arrays.asList(6, 12), DataFactory.getInstance().getForecastTimesGrib2());
				layer.setFilter(new GribFilter());

				double lat = 53.5, lon = 3.25;
				for (int step : new int[] { 6, 12 }) {
					String at = "GRIB" + edition + " +" + step;
					assertEquals(GribConversion.getKts(Math.hypot(1, 5) * c(step, lon)), GribConversion.getKts(layer.getValueAt(lat, lon, 32)), 0.01, at);
					// the layer's heading points where the wind goes; tenths are kept
					assertEquals(Math.toDegrees(Math.atan2(1, -5)), layer.getValueAt(lat, lon, 31), 0.1, at);
					assertEquals(msl(step, lat, lon), layer.getValueAt(lat, lon, GribFilter.GRIB_PRESSURE), 0.1, at);
					layer.setTime(1);
				}
			}
		} finally {
			frame.dispose();
		}
	}

	@Test
	void weatherGribReadsAFileOnATenthOfADegreeGrid() throws Exception {
		assumeTrue(new File("/usr/bin/grib_filter").canExecute() && new File(SAMPLES).isDirectory(), "ecCodes' tools are needed");
		File dir = new File(Utils.getUserProfilePath("meteo") + "grib2");
		dir.mkdirs();
		// pressure on 53N..52N, 0E..1E: 11 columns 0.1 degree apart (a step a float can't hold),
		// rising 1000 Pa per degree east and 100 Pa per degree north
		StringBuilder r = new StringBuilder("set dataDate = 20261217; set dataTime = 0; set Ni = 11; set Nj = 2; set table2Version = 2;\n"
				+ "set latitudeOfFirstGridPointInDegrees = 53; set latitudeOfLastGridPointInDegrees = 52;\n"
				+ "set longitudeOfFirstGridPointInDegrees = 0; set longitudeOfLastGridPointInDegrees = 1;\n"
				+ "set iDirectionIncrementInDegrees = 0.1; set jDirectionIncrementInDegrees = 1;\n"
				+ "set step = 6; set indicatorOfParameter = 2; set values = {");
		for (int i = 0; i < 22; i++) {
			r.append(i > 0 ? "," : "").append(100000 + 100 * (i % 11) + 100 * (1 - i / 11));
		}
		File rules = new File(dir, "rules");
		Files.writeString(rules.toPath(), r.append("}; write \"grib2.grb\";\n").toString());
		new File(dir, "grib2.grb").delete();
		Process tool = new ProcessBuilder("grib_filter", rules.getName(), SAMPLES + "regular_ll_sfc_grib1.tmpl")
				.directory(dir).inheritIO().start();
		assertEquals(0, tool.waitFor());

		JFrame frame = new JFrame();
		DataFactory.setParentFrame(frame);
		frame.setVisible(true);
		try {
			DataFactory.getInstance().loadGrib2();
			LayerGrib layer = new LayerGrib();
			layer.setSets(DataFactory.getInstance().getSetsGrib2(), DataFactory.getInstance().getForecastTimesGrib2());
			layer.setFilter(new GribFilter());
			assertEquals(100600, layer.getValueAt(53, 0.5, GribFilter.GRIB_PRESSURE), 0.1);
			assertEquals(100350, layer.getValueAt(52.5, 0.3, GribFilter.GRIB_PRESSURE), 0.1);
		} finally {
			frame.dispose();
		}
	}
}
