/*
 * Represents one turning point of a tidal current, holding a time in fractional hours, a
 * direction, a speed and a type of FLOOD, EBB or SLACK. The time is counted from
 * timeExtraForCalculations hours before the start of the selected day in DataContainer. Both the
 * text method and the calendar method therefore subtract that offset and add the result to
 * calendarStartOfSelectedDay.
 */
package com.ralnemex.netwerk.service.stroming3.current;

import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

public class CurrentTimesObject {
	
	public static final int FLOOD = 1;
	public static final int EBB = -1;
	public static final int SLACK = 0;
	
	public double dTime;
	public double dDirectionValue;
	public double dSpeedValue;
	public int iType;
	/**
	 * Per-instance formatter for day/month and 24-hour time, for example 05/03 14:30.
	 */
	SimpleDateFormat formatddMMHHmm = new SimpleDateFormat( "dd/MM HH:mm" );
	
	public CurrentTimesObject(double _time, double _dir, double _speed, int _type)
	{
		dTime = _time;
		dDirectionValue = _dir;
		dSpeedValue = _speed;
		iType = _type;
	}

	public void println()
	{
		System.out.print("Time: "+dTime+", Value: "+dSpeedValue+", ");
		// Any type other than FLOOD or EBB, not just SLACK, prints as slack; getTideTypeText
		// follows the same rule.
		switch(iType)
		{
			case CurrentTimesObject.FLOOD:
					System.out.println("Flood");
					break;
			case CurrentTimesObject.EBB:
					System.out.println("Ebb");
					break;
			default:
					System.out.println("Slack");
					break;
		}
	}

	/**
	 * @return Returns the formatted Timetext of this object.
	 */	
	public String getTimeText()
	{
	    Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
	    GregorianCalendar calendarTime = new GregorianCalendar();
	    calendarTime.setTime(d);
	    
		// Whole hours and minutes are split off dTime. With the default 24-hour extra, 30.5 gives
		// hour 6 and minute 30, which is 06:30 on the selected day. 10.25 gives hour -14 and
		// minute 15, which is 10:15 on the day before. The result depends on the container's state
		// at call time.
		int hour = (int)(dTime / 1D)-DataContainer.getInstance().timeExtraForCalculations;
		int minute = (int)((dTime % 1D)*60D);
		
		calendarTime.add(Calendar.HOUR_OF_DAY, hour);
		calendarTime.add(Calendar.MINUTE, minute);
		
		return formatddMMHHmm.format(calendarTime.getTime());
	}

	/**
	 * @return Returns the formatted Speedtext of this object.
	 */		
	public String getLLWText()
	{
		// Rounds to two decimals, so 1.237 becomes 1.24, then appends a fixed suffix.
		return (Math.round(100D*dSpeedValue)/100.0)+"? ";
	}

	
	/**
	 * @return Returns the appropriate string depending on the type of this object.
	 */	
	public String getTideTypeText(ResourceBundle labels)
	{
		String s;
		switch(iType)
		{
			case CurrentTimesObject.FLOOD:
					s = labels.getString("flood");
					break;
			case CurrentTimesObject.EBB:
					s = labels.getString("ebb");
					break;
			default:
					s = labels.getString("slack");
					break;
		}
		return s;
	}
	
	/**
	 * @return Returns the GregorianCalendar of this object.
	 */
	public GregorianCalendar getCalendar()
	{
	    Date d = DataContainer.getInstance().calendarStartOfSelectedDay.getTime();
	    // Returns a new calendar on each call, computed the same way as getTimeText, so callers
	    // may change it freely.
	    GregorianCalendar calendarTime = new GregorianCalendar();
	    calendarTime.setTime(d);
	    
		int hour = (int)(dTime / 1D)-DataContainer.getInstance().timeExtraForCalculations;
		int minute = (int)((dTime % 1D)*60D);
		
		calendarTime.add(Calendar.HOUR_OF_DAY, hour);
		calendarTime.add(Calendar.MINUTE, minute);

		return calendarTime;
	}

}
