package com.ralnemex.netwerk.service.stroming3.tide;

import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

/**
 * 
 * Class to store a TideTimes & TideValue
 * 
 * --- [NL] ---
 * 
 * Klasse om een TideTime & TideValue object op te slaan
 *
 *
 */
public class TideTimesObject {

	public static final int HIGH_TIDE = 1;
	public static final int LOW_TIDE = -1;
	public static final int UNKNOWN = 0;

	public double dTime;
	public double dValue;
	public int iType;

	SimpleDateFormat formatddMMHHmm = new SimpleDateFormat("dd/MM HH:mm");

	public TideTimesObject(double _time, double _value, int _type) {
		dTime = _time;
		dValue = _value;
		iType = _type;
	}

	public void println() {

		System.out.print("Time: " + dTime + ", Value: " + dValue + ", ");

		if(iType == LOW_TIDE){
		System.out.println("Low Tide");
		}else{
		System.out.println("High Tide");	
		}
	}

	public String getTimeText() {

		Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
		GregorianCalendar calendarTime = new GregorianCalendar();
		calendarTime.setTime(d);

		// dTime counts hours from timeExtraForCalculations hours before the selected day. For
		// example, dTime 27.75 with 24 extra gives 03:45 on that day. The minutes are rounded,
		// as a sample time such as 50 minutes is held as 0.8333 h.
		int hour = (int) (dTime / 1.0) - DataContainer.getInstance().timeExtraForCalculations;
		int minute = (int) Math.round((dTime % 1.0) * 60);

		calendarTime.add(GregorianCalendar.HOUR_OF_DAY, hour);
		calendarTime.add(GregorianCalendar.MINUTE, minute);

		return formatddMMHHmm.format(calendarTime.getTime());
	}

	public String getLLWText() {
		// Rounds to two decimals: 1.236 gives "1.24m " and 1.2 gives "1.2m ".
		return (((Math.round(dValue * 100.0)) / 100.0) + "m ");
	}

	public String getTideTypeText(ResourceBundle labels) {
		String s;

		// Every type other than LOW_TIDE, including UNKNOWN, is labelled high water. println does
		// the same.
		if (iType == LOW_TIDE)
			s = labels.getString("laagwater");
		else
			s = labels.getString("hoogwater");

		return s;
	}

	public GregorianCalendar getCalendar() {
		Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
		GregorianCalendar calendarTime = new GregorianCalendar();
		calendarTime.setTime(d);

		// Same hour and minute conversion as getTimeText.
		int hour = (int) (dTime / 1.0) - DataContainer.getInstance().timeExtraForCalculations;
		int minute = (int) Math.round((dTime % 1.0) * 60);

		calendarTime.add(GregorianCalendar.HOUR_OF_DAY, hour);
		calendarTime.add(GregorianCalendar.MINUTE, minute);
		return calendarTime;
	}

}
