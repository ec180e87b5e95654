package com.ralnemex.netwerk.service.stroming3.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DataContainerTest {

	/**
	 * 10 July 2026, 23:00 in Amsterdam. The slider counts from the selected day. With the GRIB
	 * offset of 2 hours (summer time) the day starts at 02:00, so the hours from 1 January grow by
	 * 2, also though 23:00 plus 2 hours is past midnight.
	 */
	@Test
	void theSliderStartsAtTheSelectedDayAndTheGribOffsetMovesOnlyItsStart() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
		try {
			DataContainer dc = DataContainer.getInstance();
			dc.setSelectedDate(new GregorianCalendar(2026, Calendar.JULY, 10, 23, 0));
			assertEquals(dc.calendarStartOfSelectedDay.getTimeInMillis(), dc.calendarTimeSlider.getTimeInMillis());
			double hours = dc.dDiffInHoursFromStartYear;
			dc.setSelectedDate(new GregorianCalendar(2026, Calendar.JULY, 10, 23, 0), true, 2);
			assertEquals(hours + 2, dc.dDiffInHoursFromStartYear, 1e-9);
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
