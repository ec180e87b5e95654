/*
 * Holds one RTTY forecast row as strings and normalises three fields as they are stored. The day
 * name is replaced by a label from the language_pinneberg_nl bundle. The wind direction is
 * rewritten to a canonical three-letter form in upper case. The weather description becomes an
 * image file name ending in .gif. The other fields are kept as given and read through getters,
 * while private helpers parse a date and time into six ints and build a UTC-based Date from them.
 */
package com.ralnemex.netwerk.service.navigatie.layers.rtty;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class RTTYData {

    private java.util.ResourceBundle labels = null;    
    

    private String sDataID;
    private String sDatum;
    private String sGolfHoogte;
    private String sWindSterkte;
    private String sStationID;
    private String sWindMax;
    private String sWindRichting;
    private String sDag;
    private String sTijd;
    private String sOmschrijving;
    private String sRunDate;
    
    public RTTYData(String _sDataID, String _sStationID, String _sDag, String _sDatum, String _sTijd, String _sWindRichting, String _sWindMax, String _sGolfHoogte, String _sWindSterkte, String _sOmschrijving, String _sRunDate) {

        // Must run before the transform calls below, since transformDayString looks up its day
        // labels in this bundle.
        labels = java.util.ResourceBundle.getBundle("language_pinneberg_nl");
        
        sDataID = _sDataID;
        sStationID = _sStationID;
        sDag = transformDayString(_sDag);
        sDatum = _sDatum;        
        sWindRichting = transformWindDir(_sWindRichting);
        sGolfHoogte = _sGolfHoogte;
        sWindSterkte = _sWindSterkte; 
        sWindMax = _sWindMax;
        sStationID = _sStationID;
        sOmschrijving = transformWeatherString(_sOmschrijving);
        sTijd = _sTijd;  
        sRunDate = _sRunDate;
    }


    public String getDataID()   { return sDataID;}
    public String getStationID(){ return sStationID;}
    public String getDatum()    { return sDatum;};
    public String getWindSterkte(){ return sWindSterkte;};
    public String getWindMaximaal(){ return sWindMax;};
    public String getGolfHoogte(){ return sGolfHoogte;};
    public String getWindRichting(){ return sWindRichting;};
    public String getTijd()     { return sTijd; };
    public String getDag()      { return sDag; };
    public String getRunDate()  { return sRunDate; };

    public String getOmschrijving() {
        return sOmschrijving;
    }

    private void Convert2LocalTime(String sUTC) {
        String sTestDate = "2006-01-01";
        String sTestTime = "12:00:00";
        java.util.Date dt = new java.util.Date(System.currentTimeMillis());
        int[] iDateArray = GetDateArray(sTestDate,sTestTime);
        Date newDate = UTC_2_CurrentTimeZone(iDateArray[0], iDateArray[1], iDateArray[2], iDateArray[3], iDateArray[4], iDateArray[5] );
        String sDateTotal = newDate.toString();
        String sDate;
        //CEST?
        if (sDateTotal.indexOf("CEST") > -1)
        {
            // Date.toString gives EEE MMM dd HH:mm:ss zzz yyyy, so the day is at 8-10 and the
            // month at 4-7. The year's position depends on the length of the zone abbreviation:
            // 25-29 for the four-letter CEST, 24-28 for three letters.
            sDate = sDateTotal.substring(8, 10) + " " + sDateTotal.substring(4, 7) + " " + sDateTotal.substring(25, 29);
        } else
        {
            sDate = sDateTotal.substring(8, 10) + " " + sDateTotal.substring(4, 7) + " " + sDateTotal.substring(24, 28);
        }
        
        // Characters 11-19 are the HH:mm:ss part, whatever the zone.
        String sTime = sDateTotal.substring(11, 19);
        System.out.println(sDate + " " + sTime);
    }
    private Date UTC_2_CurrentTimeZone(int _iYear, int _iMonth, int _iDate, int _iHour, int _iMinute, int _iSecond) {
        TimeZone tz_UTC = TimeZone.getTimeZone("UTC");
        // Calendar months are zero-based, hence the -1. The fields are set first and the instant
        // is computed only at getTime, after the zone has been switched, so the fields are read as
        // UTC.
        java.util.Calendar calendar = new GregorianCalendar(_iYear, _iMonth - 1, _iDate, _iHour, _iMinute, _iSecond);
        calendar.setTimeZone(tz_UTC);
        return new Date(calendar.getTime().getTime());
    }
    /**
     * Splits a dash-separated date and a colon-separated time into year, month, day, hour, minute
     * and second; for example 10-11-12 and 13:14:15 give [10, 11, 12, 13, 14, 15]. A missing
     * separator or a non-numeric part throws.
     */
    private int[] GetDateArray(String _sDate, String _sTime) {
        int index;
        int[] iDateArray = new int[6];
        // index keeps the position of the previous separator, so each substring starts right after
        // it.
        iDateArray[0] = Integer.parseInt(_sDate.substring(0, index=_sDate.indexOf('-')));
        iDateArray[1] = Integer.parseInt(_sDate.substring(index+1, index=_sDate.indexOf('-',index+1)));
        iDateArray[2] = Integer.parseInt(_sDate.substring(index+1, _sDate.length()));
        iDateArray[3] = Integer.parseInt(_sTime.substring(0, index=_sTime.indexOf(':')));
        iDateArray[4] = Integer.parseInt(_sTime.substring(index+1, index=_sTime.indexOf(':',index+1)));
        iDateArray[5] = Integer.parseInt(_sTime.substring(index+1, _sTime.length()));
        
        
        return iDateArray;
    }
    private String transformWeatherString(String sTemp) {
        // Spaces and underscores are stripped from the lowercase copy, and that copy is what
        // remains when no keyword matches.
        String sNewTemp = sTemp.toLowerCase();
        sNewTemp = sNewTemp.replaceAll(" ", "");
        sNewTemp = sNewTemp.replaceAll("_", "");
        
        // Keywords are matched case-sensitively against the original text. schneeregen is tested
        // before regen because it contains regen. Empty text or text with a slash yields just
        // .gif, which the dialog treats as no image, while a description containing schauer gives
        // sh.gif.
        if ((sTemp.length() == 0) || (sTemp.indexOf("/") > -1))
        {
            sNewTemp = "";
        } else if (sTemp.indexOf("schneeregen") > -1)
        {
            sNewTemp = "rasn";
        } else if (sTemp.indexOf("regen") > -1)
        {
            sNewTemp = "rain";
        } else if (sTemp.indexOf("nebel") > -1)
        {
            sNewTemp = "fog";
        } else if (sTemp.indexOf("gewitter") > -1)
        {
            sNewTemp = "ts";
        } else if (sTemp.indexOf("schneefall") > -1)
        {
            sNewTemp = "snow";
        } else if (sTemp.indexOf("schauer") > -1)
        {
            sNewTemp = "sh"; //sh=Schauer
        }
        return sNewTemp + ".gif";
    }

    /**
     * Upper-case English day names found anywhere in the text are replaced by the bundle's label;
     * anything else, lower-case names included, is returned unchanged. A key missing from the
     * bundle makes getString throw.
     */
    private String transformDayString(String sTemp) {
        String sNewTemp = sTemp;
        
        if (sTemp.length() == 0)
        {
            sNewTemp = "";
        } else if (sTemp.indexOf("MONDAY") > -1)
        {
            sNewTemp = labels.getString("txtMonday");
        } else if (sTemp.indexOf("TUESDAY") > -1)
        {
            sNewTemp = labels.getString("txtTuesday");
        } else if (sTemp.indexOf("WEDNESDAY") > -1)
        {
            sNewTemp = labels.getString("txtWednesday");
        } else if (sTemp.indexOf("THURSDAY") > -1)
        {
            sNewTemp = labels.getString("txtThursday");
        } else if (sTemp.indexOf("FRIDAY") > -1)
        {
            sNewTemp = labels.getString("txtFriday");
        } else if (sTemp.indexOf("SATURDAY") > -1)
        {
            sNewTemp = labels.getString("txtSaturday");
        } else if (sTemp.indexOf("SUNDAY") > -1)
        {
            sNewTemp = labels.getString("txtSunday");
        }
        
        return sNewTemp;
    }
    private String transformWindDir(String sTemp) {
        // Lowercases the value, then maps reordered three-letter spellings onto the canonical
        // form, so wnn becomes NNW and nww becomes WNW. contains matches anywhere in the text, and
        // the first rule that matches wins. Canonical values and one- or two-letter values match
        // no rule and are only upper-cased.
        String sNewTemp = sTemp.toLowerCase();
        
        if (sNewTemp.length() == 0)
        {
            sNewTemp = "";
        } else if (sNewTemp.contains("nwn") || sNewTemp.contains("wnn"))
        {
            sNewTemp = "nnw";
        } else if (sNewTemp.contains("wwn") || sNewTemp.contains("nww"))
        {
            sNewTemp = "wnw";
        } else if (sNewTemp.contains("sww") || sNewTemp.contains("wws"))
        {
            sNewTemp = "wsw";
        } else if (sNewTemp.contains("wss") || sNewTemp.contains("sws"))
        {
            sNewTemp = "ssw";
        } else if (sNewTemp.contains("ess") || sNewTemp.contains("ses"))
        {
            sNewTemp = "sse";
        } else if (sNewTemp.contains("ees") || sNewTemp.contains("see"))
        {
            sNewTemp = "ese";
        } else if (sNewTemp.contains("een") || sNewTemp.contains("nee"))
        {
            sNewTemp = "ene";
        } else if (sNewTemp.contains("enn") || sNewTemp.contains("nen"))
        {
            sNewTemp = "nne";
        } 
        
        return sNewTemp.toUpperCase();
    }
    
}
