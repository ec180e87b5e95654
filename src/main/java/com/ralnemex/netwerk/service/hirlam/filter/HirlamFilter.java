/*
 * Holds the display choices for the weather layers: one draw mode per quantity, either HIDDEN or
 * one of the DRAW_* codes, plus a base time and a forecast time. Each predicate takes one of the
 * HIRLAM_* option codes and returns true only when that option's draw field holds the mode being
 * tested, so a caller asks layer by layer how to render it. getWindMode, getContourMode and
 * getIconMode fold these checks into small integer codes. Static helpers turn the default time
 * zone's offset at a given instant into whole hours and into a "(GMT±h)" label.
 */
package com.ralnemex.netwerk.service.hirlam.filter;

import com.ralnemex.netwerk.general.Settings;

import java.util.Calendar;

public class HirlamFilter  {

    public static final boolean GRIB_DEBUG = false;

    /**
     * projections.
     */
    public final static String projections[][] = {
            {"Mercator", "com.bbn.openmap.proj.Mercator"},
            {"Orthographic", "com.bbn.openmap.proj.Orthographic"}
    };

    /**
     * HIRLAM grib data
     */
    public final static int
            HIRLAM_WIND = 999,
            HIRLAM_WIND_SPD = 34,
            HIRLAM_WIND_DIR = 33,
            HIRLAM_TEMPERATURE = 11,
            HIRLAM_PRESSURE = 1,
            HIRLAM_CLOUD = 71,
            HIRLAM_RAIN = 61;

    public final static int HIDDEN = -1;
    public final static int
            DRAW_FILL = 1000,
            DRAW_CONTOUR = 1001,
            DRAW_WIND_ARROW = 1002,
            DRAW_WIND_BARB = 1003,
            DRAW_TEXT = 1004,
            DRAW_ICON = 1005;

    /**
     * default values
     */
    public long basetime = 0;
    public int forecasttime = 0;
    /**
     * Each draw field holds HIDDEN or one DRAW_* code, and every predicate below reads these
     * fields. drawGolven is only printed in this class.
     */
    public int
            drawWind = HIDDEN,
            drawPres = HIDDEN,
            drawTemp = HIDDEN,
            drawCloud = HIDDEN,
            drawRain = HIDDEN,
            drawGolven = HIDDEN;

    public final static int MIN_TEMP = 218;
    public final static int DELTA_TEMP = 110;
    public final static int MIN_WIND = 0;
    public final static int DELTA_WIND = 50;
    public final static int MIN_WAVES = 0;
    public final static int DELTA_WAVES = 20;




    public boolean isArrow(int option) {
        return (drawWind == DRAW_WIND_ARROW && option == HIRLAM_WIND);
    }

    public boolean isBarb(int option) {
        return (drawWind == DRAW_WIND_BARB && option == HIRLAM_WIND);
    }

    /**
     * 0 = no barb or arrow
     * 1 = arrow
     * 2 = barb
     */
    public int getWindMode(int option) {
        // Arrow is tested before barb. For example, drawWind = DRAW_WIND_BARB with option
        // HIRLAM_WIND gives isArrow false and isBarb true, so the result is 2. Any option other
        // than HIRLAM_WIND gives 0.
        return isArrow(option) ? 1 : (isBarb(option) ? 2 : 0);
    }

    /**
     * 0 = no contour
     * 1 = fill contour
     * 2 = contour
     */
    public int getContourMode(int option) {
        // Only pressure can give a contour mode. If drawPres is DRAW_FILL the result is 1. Any
        // other drawPres, HIDDEN included, gives 2. Every other option gives 0.
        return isFill(option) && option == HIRLAM_PRESSURE ? 1 :
               !isFill(option) && option == HIRLAM_PRESSURE ? 2 : 0;
    }

    public int getIconMode(int option) {
        // Rain is checked before cloud. A rain icon gives 1 and a cloud icon gives 2. Any other
        // combination gives 0.
        return drawRain == DRAW_ICON && option == HIRLAM_RAIN ? 1 : drawCloud == DRAW_ICON && option == HIRLAM_CLOUD ? 2 : 0;
    }

    public boolean isText(int option) {
        // Wind counts as text when it is drawn as arrows, so isText and isArrow are both true in
        // that case.
        return (drawTemp == DRAW_TEXT && option == HIRLAM_TEMPERATURE) ||
               (drawPres == DRAW_TEXT && option == HIRLAM_PRESSURE) ||
                (drawWind == DRAW_WIND_ARROW && option == HIRLAM_WIND);
    }

    public boolean isFill(int option) {
        return (drawPres == DRAW_FILL && option == HIRLAM_PRESSURE) ||
               (drawTemp == DRAW_FILL && option == HIRLAM_TEMPERATURE) ||
               (drawWind == DRAW_FILL && option == HIRLAM_WIND) ||
               (drawCloud == DRAW_FILL && option == HIRLAM_CLOUD) ||
               (drawRain == DRAW_FILL && option == HIRLAM_RAIN);
    }

    public boolean isIcon(int option) {
        return (drawPres == DRAW_ICON && option == HIRLAM_PRESSURE) ||
               (drawTemp == DRAW_ICON && option == HIRLAM_TEMPERATURE) ||
               (drawWind == DRAW_ICON && option == HIRLAM_WIND) ||
               (drawCloud == DRAW_ICON && option == HIRLAM_CLOUD) ||
               (drawRain == DRAW_ICON && option == HIRLAM_RAIN);
    }


    public static int getGMTOffset(long dateTimeMillis)
    {
        int hours = 0;

        // The offset comes from the default time zone at the given instant, so daylight saving
        // time applies when it is in effect at that moment.
        int offsetFromUTC = Calendar.getInstance().getTimeZone().getOffset(dateTimeMillis);

        // Integer division truncates toward zero. An offset of +5:30 (19,800,000 ms) becomes 5 and
        // -3:30 becomes -3, so the minutes are dropped.
        hours += offsetFromUTC / (60 * 60 * 1000);

        return hours;
    }

    public static String getGMTOffsetString(long dateTimeMillis)
    {
        int hours = getGMTOffset(dateTimeMillis);

        // A negative value carries its own minus sign. For example, 2 becomes "(GMT+2)", 0 becomes
        // "(GMT)" and -5 becomes "(GMT-5)".
        String gmtOffset = hours > 0 ? "(GMT+" + hours + ")" : (hours == 0 ? "(GMT)" : "(GMT" + hours + ")");

        return gmtOffset;
    }


    public boolean isVisible(int option) {
        // Any draw mode other than HIDDEN makes the matching option visible.
        return (drawPres != HIDDEN && option == HIRLAM_PRESSURE) ||
               (drawWind != HIDDEN  && option == HIRLAM_WIND ) ||
               (drawTemp != HIDDEN  && option == HIRLAM_TEMPERATURE) ||
               (drawCloud != HIDDEN  && option == HIRLAM_CLOUD) ||
               (drawRain != HIDDEN  && option == HIRLAM_RAIN);
    }


    public void print()
    {
        Settings.printMsg("basetime = " + basetime);
        Settings.printMsg("forecasttime = " + forecasttime);
        Settings.printMsg("drawWind = " + drawWind);
        Settings.printMsg("drawPres = " + drawPres);
        Settings.printMsg("drawTemp = " + drawTemp);
        Settings.printMsg("drawCloud = " + drawCloud);
        Settings.printMsg("drawRain = " + drawRain);
        Settings.printMsg("drawGolven = " + drawGolven);
    }
    
}
