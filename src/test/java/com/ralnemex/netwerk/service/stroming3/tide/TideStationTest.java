package com.ralnemex.netwerk.service.stroming3.tide;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TideStationTest {

	@BeforeAll
	static void utc() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * One constituent of 30 degrees an hour (period 12 h), epoch 82.5 degrees, mean 2 m, station
	 * time UTC+1. On 10 March 2026 (1632 h after 1 January) the height at PC time h (UTC) is
	 * 2 + cos(30 * (h + 1) - 82.5): high water at 01:45 and 13:45, low water at 07:45 and 19:45.
	 */
	@Test
	void heightsAndTideTimesOfAStationWithOneConstituent(@TempDir Path dir) throws Exception {
		TidalLocation tl = station(dir, "30.0", "82.5", "01:00 :Europe");

		// 00:00 UTC is 01:00 station time: 2 + cos(-52.5 degrees)
		assertEquals(2.6088, tl.tidalArray[0], 1e-4);
		// 07:50, just after low water: 2 + cos(182.5 degrees)
		assertEquals(1.0010, tl.tidalArray[47], 1e-4);

		List<TideTimesObject> times = new ArrayList<TideTimesObject>();
		for (TideTimesObject tto : tl.tt.getTideTimes()) {
			if (tto.getTimeText().startsWith("10/03")) {
				times.add(tto);
			}
		}
		// each extreme is found at the first 10-minute sample after it
		assertEquals(4, times.size());
		assertEquals(TideTimesObject.HIGH_TIDE, times.get(0).iType);
		assertEquals("10/03 01:50", times.get(0).getTimeText());
		assertEquals(3.0, times.get(0).dValue, 0.01);
		assertEquals(TideTimesObject.LOW_TIDE, times.get(1).iType);
		assertEquals("10/03 07:50", times.get(1).getTimeText());
		assertEquals("10/03 13:50", times.get(2).getTimeText());
		assertEquals("10/03 19:50", times.get(3).getTimeText());

		// the hour relative to the tide that picks the current set, at slider hours 2, 5 and 23
		int perHour = 60 / tl.iTimeStepsInMinutes;
		assertEquals(0, tl.timeOfHighTideArray[2 * perHour]);
		assertEquals(3, tl.timeOfHighTideArray[5 * perHour]);
		assertEquals(-3, tl.timeOfHighTideArray[23 * perHour]);
		assertEquals(3, tl.timeOfLowTideArray[23 * perHour]);
	}

	/**
	 * One constituent of 36 degrees an hour (period 10 h): low water at 05:10 and 15:10 on 10 March,
	 * so their 6-hour windows overlap. Each slot keeps the hour to the nearer low.
	 */
	@Test
	void lowsLessThanTwelveHoursApartGiveTheHourToTheNearerLow(@TempDir Path dir) throws Exception {
		TidalLocation tl = station(dir, "36.0", "108.0", "01:00 :Europe");

		// 09:00 is about 4 hours after the first low, 11:00 about 4 hours before the second
		int perHour = 60 / tl.iTimeStepsInMinutes;
		assertEquals(4, tl.timeOfLowTideArray[9 * perHour]);
		assertEquals(-4, tl.timeOfLowTideArray[11 * perHour]);
	}

	/**
	 * The station of the first test on station time UTC-3:30: the tide comes 4.5 hours later, so
	 * the first of 10 March is low water at 00:15 UTC, found at the 00:20 sample.
	 */
	@Test
	void aMeridianWithMinutesShiftsTheTideByThoseMinutes(@TempDir Path dir) throws Exception {
		TidalLocation tl = station(dir, "30.0", "82.5", "-03:30 :America/St_Johns");

		TideTimesObject first = null;
		for (TideTimesObject tto : tl.tt.getTideTimes()) {
			if (first == null && tto.getTimeText().startsWith("10/03")) {
				first = tto;
			}
		}
		assertEquals(TideTimesObject.LOW_TIDE, first.iType);
		assertEquals("10/03 00:20", first.getTimeText());
	}

	/**
	 * A station file of one constituent of the given speed (degrees an hour) and epoch, mean 2 m,
	 * on the given meridian line, loaded and computed for 10 March 2026.
	 */
	private static TidalLocation station(Path dir, String speed, String epoch, String meridian) throws Exception {
		File file = dir.resolve("harmonics.txt").toFile();
		Files.writeString(file.toPath(), String.join("\n",
				"# Number of constituents", "1",
				"# Constituent speeds", "X1 " + speed, "#",
				"# Starting year", "2026",
				"# The following table gives equilibrium arguments", "1", "years", "X1", "0.0", "*END*",
				"# Now come the node factors", "X1", "1.0", "*END*",
				"# station", "# !units: meters", "# !longitude: 4.0", "# !latitude: 52.0",
				"Teststad, Nederland", meridian, "2.0 meters", "X1 1.0 " + epoch, ""));

		DataContainer dc = DataContainer.getInstance();
		dc.SetUpperLeftArea(new GeoLocation(60.0, -10.0));
		dc.SetLowerRightArea(new GeoLocation(40.0, 20.0));
		// as the service does on a date update: the date, then the slider hour
		dc.setSelectedDate(new GregorianCalendar(2026, GregorianCalendar.MARCH, 10, 12, 0));
		dc.setCalendarTimeSlider(0);

		TidalData td = new TidalData();
		td.loadTidalDataFile(file, 0, new ArrayList<String>());
		td.MakeTidalArrayForAllLocations();
		return td.getTidalLocations().get(0);
	}
}
