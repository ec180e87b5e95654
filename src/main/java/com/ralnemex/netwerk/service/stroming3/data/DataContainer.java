/*
 * Holds, as one lazily created shared instance, the state that the tide and current code reads.
 * This covers the selected date and the calendars derived from it, the time slider position, the
 * lists of tidal data and current reference locations, and the tidal area corners. setSelectedDate
 * recomputes the derived calendars and resets the slider, and setCalendarTimeSlider places the
 * slider calendar relative to the start of the selected day. Other classes, such as
 * CurrentTimesObject, turn relative hours into dates through calendarStartOfSelectedDay. The list
 * accessors are synchronized on the instance.
 */
package com.ralnemex.netwerk.service.stroming3.data;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.stroming3.current.CurrentReferenceLocation;
import com.ralnemex.netwerk.service.stroming3.tide.TidalData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DataContainer
{
    /**
     * Created on the first getInstance call and not replaced afterwards.
     */
    private static DataContainer _instance;
    private ArrayList<TidalData> vTidalData;
    private ArrayList<CurrentReferenceLocation> vCurrentReferenceLocations;
    public GregorianCalendar calendarSelectedDate;
    public GregorianCalendar calendarHourOfSelectedDay;
    public GregorianCalendar calendarStartOfSelectedDay;
    public GregorianCalendar calendarStartOfSelectedYear;
    public GregorianCalendar calendarTimeSlider;
    public int iTimeSliderHour = 0;
    /**
     * Upper bound of the slider in hours; setCalendarTimeSlider sends any value at or past it back
     * to 0.
     */
    public int iTimeRangeHrs = 48;
    /**
     * Hours from the start of the selected year to the start of the selected day; only
     * setSelectedDate sets it.
     */
    public double dDiffInHoursFromStartYear = 0;
    public int iTempTime = 0;

    /*
     * Number of hours used for the tidal current table calculation.
     */
    public int timeToIgnoreForHighLowTide = 12;
    
    /*
     * Extra time range (hours) used for the calculations.
     */
    public int timeExtraForCalculations = 24;

    /*
     * Time range for tidal / current calculations when there is no tidal difference.
     */
    public int timeSpanNoTideDiff = 9;

    /*
     * When set, only tidal data is used for all current locations.
     */
    public boolean onlyTidal4AllCurrentLocations = false;
    
    // Tidal stuff
    private GeoLocation tideAreaUL;
    private GeoLocation tideAreaLR;

    /*
     * Offset in hours added to the time slider value.
     */
    private int afwijkingGrib = 0;

    public void SetUpperLeftArea(GeoLocation ul)
    {
        tideAreaUL = ul;
    }

    public void SetLowerRightArea(GeoLocation lr)
    {
        tideAreaLR = lr;
    }

    public GeoLocation GetUpperLeftArea()
    {
        return tideAreaUL;
    }

    public GeoLocation GetLowerRightArea()
    {
        return tideAreaLR;
    }

    private DataContainer()
    {
        vTidalData = new ArrayList<TidalData>();
        vCurrentReferenceLocations = new ArrayList<CurrentReferenceLocation>();
        calendarSelectedDate = new GregorianCalendar();
        
        // Each derived calendar is a clone, so changing it leaves calendarSelectedDate alone. Both
        // the 12-hour and 24-hour fields are zeroed so that the result is midnight.
        calendarStartOfSelectedYear = (GregorianCalendar)calendarSelectedDate.clone();
        calendarStartOfSelectedYear.set(Calendar.MONTH, Calendar.JANUARY);
        calendarStartOfSelectedYear.set(Calendar.DAY_OF_MONTH, 1);
        calendarStartOfSelectedYear.set(Calendar.HOUR, 0);
        calendarStartOfSelectedYear.set(Calendar.HOUR_OF_DAY, 0);
        calendarStartOfSelectedYear.set(Calendar.AM_PM, Calendar.AM);
        calendarStartOfSelectedYear.set(Calendar.MINUTE, 0);
        calendarStartOfSelectedYear.set(Calendar.SECOND, 0);
        calendarStartOfSelectedYear.set(Calendar.MILLISECOND, 0);

        calendarStartOfSelectedDay = (GregorianCalendar)calendarSelectedDate.clone();
        calendarStartOfSelectedDay.set(Calendar.AM_PM, Calendar.AM);
        calendarStartOfSelectedDay.set(Calendar.HOUR_OF_DAY, 0);
        calendarStartOfSelectedDay.set(Calendar.HOUR, 0);
        calendarStartOfSelectedDay.set(Calendar.MINUTE, 0);
        calendarStartOfSelectedDay.set(Calendar.SECOND, 0);
        calendarStartOfSelectedDay.set(Calendar.MILLISECOND, 0);

        // calendarHourOfSelectedDay keeps the selected hour and drops only minutes and smaller
        // fields; calendarTimeSlider starts from the same value until setCalendarTimeSlider
        // rebuilds it.
        calendarHourOfSelectedDay = (GregorianCalendar)calendarSelectedDate.clone();
        calendarHourOfSelectedDay.set(Calendar.MINUTE, 0);
        calendarHourOfSelectedDay.set(Calendar.SECOND, 0);
        calendarHourOfSelectedDay.set(Calendar.MILLISECOND, 0);

        calendarTimeSlider = (GregorianCalendar)calendarSelectedDate.clone();
        calendarTimeSlider.set(Calendar.MINUTE, 0);
        calendarTimeSlider.set(Calendar.SECOND, 0);
        calendarTimeSlider.set(Calendar.MILLISECOND, 0);
    }

    public static DataContainer getInstance()
    {
        if(_instance == null)
        {
            _instance = new DataContainer();
        }
        return _instance;
    }

    /**
     * Adds the afwijkingGrib offset, then keeps the result unless it is at or past iTimeRangeHrs,
     * in which case it becomes 0 rather than wrapping. With a 48-hour range, 47 stays 47 and 50
     * becomes 0, and negative values pass through. The slider calendar is then rebuilt from the
     * start of the selected day with its hour fields zeroed, and the slider hour is added, so 30
     * gives 06:00 on the next day.
     */
    public void setCalendarTimeSlider(int iValue)
    {
        iValue += afwijkingGrib;
        iTimeSliderHour = iValue;
        if(iValue >= DataContainer.getInstance().iTimeRangeHrs)
        {
            iTimeSliderHour = 0;
        }
        else
        {
            iTimeSliderHour = iValue;
        }
        calendarTimeSlider = (GregorianCalendar)calendarStartOfSelectedDay.clone();
        calendarTimeSlider.set(Calendar.HOUR, 0);
        calendarTimeSlider.set(Calendar.HOUR_OF_DAY, 0);
        calendarTimeSlider.set(Calendar.MINUTE, 0);
        calendarTimeSlider.set(Calendar.SECOND, 0);
        calendarTimeSlider.set(Calendar.MILLISECOND, 0);
        calendarTimeSlider.add(Calendar.HOUR_OF_DAY, iTimeSliderHour);
    }

    public void setSelectedDate(GregorianCalendar _date)
    {
        setSelectedDate(_date, false, 0);
    }

    /**
     * The number is passed on as hoursFromGMT, but because the flag is false it is not applied.
     */
    public void setSelectedDate(GregorianCalendar _date, int number)
    {
        setSelectedDate(_date, false, number);
    }

    /**
     * Recomputes everything only when a different calendar object is passed. The comparison is by
     * reference, so passing the same instance again, even after changing its fields, changes
     * nothing. The calendar is stored, not copied, so later changes by the caller show through
     * calendarSelectedDate.
     */
    public void setSelectedDate(GregorianCalendar _date, boolean gribStromingDeviatie, int hoursFromGMT)
    {
        if(calendarSelectedDate != _date)
        {
            calendarSelectedDate = _date;
            // forces the calendar fields to be computed
            calendarSelectedDate.getTime();

            calendarStartOfSelectedYear = (GregorianCalendar)calendarSelectedDate.clone();
            calendarStartOfSelectedYear.set(Calendar.MONTH, Calendar.JANUARY);
            calendarStartOfSelectedYear.set(Calendar.DAY_OF_MONTH, 1);
            calendarStartOfSelectedYear.set(Calendar.HOUR, 0);
            calendarStartOfSelectedYear.set(Calendar.HOUR_OF_DAY, 0);
            calendarStartOfSelectedYear.set(Calendar.MINUTE, 0);
            calendarStartOfSelectedYear.set(Calendar.SECOND, 0);
            calendarStartOfSelectedYear.set(Calendar.MILLISECOND, 0);

            calendarStartOfSelectedDay = (GregorianCalendar)calendarSelectedDate.clone();
            calendarStartOfSelectedDay.set(Calendar.AM_PM, Calendar.AM);
            calendarStartOfSelectedDay.set(Calendar.HOUR_OF_DAY, 0);
            // With the flag set, the start of day becomes midnight plus hoursFromGMT hours, so 2
            // gives 02:00 and -1 gives 23:00 on the previous day; without the flag the hour is
            // zeroed again.
            if(gribStromingDeviatie)
            {
                calendarStartOfSelectedDay.add(Calendar.HOUR, hoursFromGMT);
            }
            else
            {
                calendarStartOfSelectedDay.set(Calendar.HOUR, 0);
            }
            calendarStartOfSelectedDay.set(Calendar.MINUTE, 0);
            calendarStartOfSelectedDay.set(Calendar.SECOND, 0);
            calendarStartOfSelectedDay.set(Calendar.MILLISECOND, 0);
            // Must come after the start of day is computed, because the slider calendar is cloned
            // from it; it also moves the slider back to hour 0 plus afwijkingGrib.
            setCalendarTimeSlider(0);

            calendarHourOfSelectedDay = (GregorianCalendar)calendarSelectedDate.clone();
            if(gribStromingDeviatie)
            {
                calendarHourOfSelectedDay.add(Calendar.HOUR, hoursFromGMT);
            }
            calendarHourOfSelectedDay.set(Calendar.MINUTE, 0);
            calendarHourOfSelectedDay.set(Calendar.SECOND, 0);
            calendarHourOfSelectedDay.set(Calendar.MILLISECOND, 0);

            // For example, a start of day on 1 February with the start of year on 1 January gives
            // 31 × 24 = 744 hours. If the default time zone is in daylight time at the moment of
            // the call, its savings are added, typically giving 745. The daylight test uses the
            // current moment, not the selected date.
            long milis1 = calendarStartOfSelectedYear.getTimeInMillis();
            long milis2 = calendarStartOfSelectedDay.getTimeInMillis();
            
            // We need to correct the calulation in case we are in DST (time zone dependend)
            boolean bIsDST = TimeZone.getDefault().inDaylightTime(new Date());
            System.err.println("DST: "+bIsDST);
            if(bIsDST)
            {
                milis2 += TimeZone.getDefault().getDSTSavings();
            }
            
            double diff = milis2 - milis1;
            double diffHours = diff / (60D * 60D * 1000D);
            dDiffInHoursFromStartYear = diffHours;
        }
    }

    public synchronized void addCurrentReferenceLocations(CurrentReferenceLocation crl)
    {
        vCurrentReferenceLocations.add(crl);
    }

    /**
     * Returns a shallow copy, so callers can iterate while others add, but the
     * CurrentReferenceLocation objects inside are shared.
     */
    public synchronized ArrayList<CurrentReferenceLocation> getCurrentReferenceLocations()
    {
        return (ArrayList<CurrentReferenceLocation>)vCurrentReferenceLocations.clone();
    }

    public synchronized void addTidalData(TidalData td)
    {
        vTidalData.add(td);
    }

    /**
     * Unlike the locations accessor, this returns the live list, so changes made through it reach
     * the container directly.
     */
    public synchronized ArrayList<TidalData> getTidalData()
    {
        return vTidalData;
    }

    /**
     * Replaces both lists with new empty ones instead of clearing them, so lists and copies
     * already handed out keep their old contents.
     */
    public synchronized void resetData()
    {
        vTidalData = new ArrayList<TidalData>();
        vCurrentReferenceLocations = new ArrayList<CurrentReferenceLocation>();
    }
    
    /*
     * Returns the local timezone text 
     */
    public String getTimeZone(int type)
    {
        String tzn = TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), type, new Locale(Settings.getInstance().getResourceLanguage()));
        return tzn;
    }
}
