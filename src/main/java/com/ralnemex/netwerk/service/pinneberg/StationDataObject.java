/*
 * Carries one forecast row for a station as strings (day, date, hour, wind direction, wind force,
 * wind maximum, wave height, weather description and run date), which the constructor sets and
 * getters read back. StationDataPanel formats these values into its table and derives icon file
 * names from them. A private helper chain splits a date text and a time text into six integers,
 * builds a calendar instant in UTC from them, and cuts the day, month, year and time out of
 * Date.toString by fixed character positions.
 */
package com.ralnemex.netwerk.service.pinneberg;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

// KLASSE MET DE WEERGEGEVENS VAN EEN STATION
public class StationDataObject
{
    private String sDataID;
    private String sStationID;
    private String sDag;
    private String sDagNummer;
    private String sWindRichting;
    private String sWindMax;
    private String sGolfHoogte;
    private String sWindSterkte;
    private String sTijd;

    private String sOmschrijving;
    private String sRunDate;

    private int iWindSterkte1;
    private int iWindSterkte2;

    private int iWindMax1;
    private int iWindMax2;

    /**
     * Arguments come in a different order from the fields: hour is fifth, followed by wind
     * direction, wind maximum, wave height and wind force, so callers must follow this parameter
     * list rather than the getter order.
     */
    public StationDataObject(String _sDataID,
        String _sStationID,
        String _sDag,
        String _sDagNummer,
        String _sTijd,
        String _sWindRichting,
        String _sWindMax,
        String _sGolfHoogte,
        String _sWindSterkte,
        String _sOmschrijving,
        String _sRunDate
    )
    {
        sDataID = _sDataID;
        sStationID = _sStationID;
        sDag = _sDag;
        sDagNummer = _sDagNummer;
        sWindRichting = _sWindRichting;
        sGolfHoogte = _sGolfHoogte;
        sWindSterkte = _sWindSterkte;
        sWindMax = _sWindMax;

        sStationID = _sStationID;

        sOmschrijving = _sOmschrijving;

        sTijd = _sTijd;
        sRunDate = _sRunDate;
    }


    public String getDataID()
    {
        return sDataID;
    }
        
    public String getStationID( )
    {
        return sStationID;
    }
        
    public String getDagNummer( )
    {
        return sDagNummer;
    }
        
    public String getWindSterkte( )
    {
        return sWindSterkte;
    }
        
    public int getWindSterkte1( )
    {
        return iWindSterkte1;
    }
        
    public int getWindSterkte2( )
    {
        return iWindSterkte2;
    }

    public String getWindMaximaal( )
    {
        return sWindMax;
    }

    public int getWindMaximaal1( )
    {
        return iWindMax1;
    }
        
    public int getWindMaximaal2( )
    {
        return iWindMax2;
    }


    public String getGolfHoogte( )
    {
        return sGolfHoogte;
    }
        
    public String getWindRichting( )
    {
        return sWindRichting;
    }
        

    public String getTijd( )
    {
        return sTijd;
    }
    public String getDag( )
    {
        return sDag;
    }
    public String getRunDate( )
    {
        return sRunDate;
    }

    public String getOmschrijving( )
    {
        return sOmschrijving;
    }



    private void Convert2LocalTime( String sUTC )
    {
        String sTestDate = "2006-01-01";
        String sTestTime = "12:00:00";
        Date t = new Date( System.currentTimeMillis() );
        System.out.println( t );

        // The date and time texts become [year, month, day, hour, minute, second], here [2006, 1,
        // 1, 12, 0, 0].
        int[] iDateArray = GetDateArray( sTestDate, sTestTime );

        Date newDate = UTC_2_CurrentTimeZone( iDateArray[0], iDateArray[1], iDateArray[2], iDateArray[3], iDateArray[4], iDateArray[5]
            );
        String sDateTotal = newDate.toString();

        System.out.println( sDateTotal );
        String sDate;
        // Date.toString yields "EEE MMM dd HH:mm:ss zzz yyyy", so the day sits at 8–10, the month
        // at 4–7 and the time at 11–19; the year follows the zone name, at 24–28 for a
        // three-letter zone such as "CET" and one place later for the four-letter "CEST".
        if( sDateTotal.indexOf( "CEST" )>-1 )
        {
            sDate = sDateTotal.substring(8, 10)+" "+sDateTotal.substring(4, 7)+" "+sDateTotal.substring(25, 29);
        }
        else
        {
            sDate = sDateTotal.substring(8, 10)+" "+sDateTotal.substring(4, 7)+" "+sDateTotal.substring(24, 28);
        }
        String sTime = sDateTotal.substring(11, 19);
        System.out.println( sDate+" "+ sTime );

    }


    /**
     * Takes a one-based month and subtracts one because GregorianCalendar months start at zero, so
     * 1 means January; the calendar is then given the UTC zone and its instant is returned as a
     * new Date.
     */
    private Date UTC_2_CurrentTimeZone( int _iYear, int _iMonth, int _iDate, int _iHour, int _iMinute, int _iSecond )
    {
        TimeZone tz_UTC = TimeZone.getTimeZone("UTC");

        Calendar calendar = new GregorianCalendar(
            _iYear, _iMonth - 1, _iDate, _iHour, _iMinute, _iSecond );
        calendar.setTimeZone( tz_UTC );
        return new Date(calendar.getTime().getTime());
    }

        // YYYY-MM-DD
        // HH:MM:SS
    private int[] GetDateArray( String _sDate, String _sTime )
    {
        // Each number is the text between separators, with index moved onto the separator just
        // found, so "2006-01-01" gives 2006, 1, 1 and "12:00:00" gives 12, 0, 0; a missing '-' or
        // ':' makes indexOf return -1 and substring throw, and non-digits make parseInt throw
        // NumberFormatException.
        int[] iDateArray = new int[6];
        int index;

        iDateArray[0] = Integer.parseInt( _sDate.substring( 0, index = _sDate.indexOf('-') ) );
        iDateArray[1] = Integer.parseInt( _sDate.substring( index+1, index=_sDate.indexOf('-', index+1) ) );
        // The last part runs to the end of the string, so any trailing text reaches parseInt and
        // makes it throw.
        iDateArray[2] = Integer.parseInt( _sDate.substring( index+1, _sDate.length() ) );

        iDateArray[3] = Integer.parseInt( _sTime.substring( 0, index = _sTime.indexOf(':') ) );
        iDateArray[4] = Integer.parseInt( _sTime.substring( index+1, index=_sTime.indexOf(':', index+1) ) );
        iDateArray[5] = Integer.parseInt( _sTime.substring( index+1, _sTime.length() ) );

        return iDateArray;
    }

}
