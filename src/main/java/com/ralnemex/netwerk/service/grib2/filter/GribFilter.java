/*
 * Keeps one draw mode (HIDDEN or a DRAW_* code) for each GRIB weather layer and answers, for a
 * GRIB type code, whether a given rendering style applies. Each predicate pairs a draw field with
 * its matching type code, so it returns true only when both agree. The get*Mode methods fold these
 * predicates into the small integers 0, 1 or 2 for the drawing code. Callers set the public fields
 * directly, and basetime and forecasttime are kept alongside them. Static helpers turn an instant
 * into the default time zone's whole-hour GMT offset and a label for it.
 */
package com.ralnemex.netwerk.service.grib2.filter;

import com.ralnemex.netwerk.general.Settings;

import java.util.Calendar;

public class GribFilter {

	public static final boolean GRIB_DEBUG = false;
	
	public static final String[][] projections = {
			{"Mercator", "com.bbn.openmap.proj.Mercator"}, 
			{"Orthographic", "com.bbn.openmap.proj.Orthographic"}};

	/**
	 * The predicates test the combined codes GRIB_WIND and GRIB_GOLVEN, so the speed/direction and
	 * height/direction codes never match any draw field here.
	 */
	public static final int GRIB_WIND = 999;
	public static final int GRIB_WIND_SPD = 32;
	public static final int GRIB_WIND_DIR = 31;
	public static final int GRIB_TEMPERATURE = 11;
	public static final int GRIB_PRESSURE = 2;
	public static final int GRIB_CLOUD = 71;
	public static final int GRIB_RAIN = 61;
	public static final int GRIB_GOLVEN = 998;
	public static final int GRIB_GOLVEN_HGT = 100;
	public static final int GRIB_GOLVEN_DIR = 101;
	
	public static final int HIDDEN = -1;
	public static final int DRAW_FILL = 1000;
	public static final int DRAW_CONTOUR = 1001;
	public static final int DRAW_WIND_ARROW = 1002;
	public static final int DRAW_WIND_BARB = 1003;
	public static final int DRAW_TEXT = 1004;
	public static final int DRAW_ICON = 1005;
	
	public long basetime = 0;
	public int forecasttime = 0;
	
	/**
	 * Every layer starts HIDDEN, so isVisible and every other predicate return false until a
	 * caller assigns a mode.
	 */
	public int drawWind = HIDDEN;
	public int drawPres = HIDDEN;
	public int drawTemp = HIDDEN;
	public int drawCloud = HIDDEN;
	public int drawRain = HIDDEN;
	public int drawGolven = HIDDEN;
	
	public boolean isText(int type){
		// Wind counts as text when it is in arrow mode, not when it is in DRAW_TEXT mode; cloud
		// and rain can never be text.
		return (drawTemp == DRAW_TEXT && type == GRIB_TEMPERATURE)
			|| (drawPres == DRAW_TEXT && type == GRIB_PRESSURE)
			|| (drawGolven == DRAW_TEXT && type == GRIB_GOLVEN)
			|| (drawWind == DRAW_WIND_ARROW && type == GRIB_WIND); 
	}
	
	public boolean isFill(int type){
		return (drawPres == DRAW_FILL && type == GRIB_PRESSURE)
				|| (drawTemp == DRAW_FILL && type == GRIB_TEMPERATURE)
				|| (drawWind == DRAW_FILL && type == GRIB_WIND)
				|| (drawCloud == DRAW_FILL && type == GRIB_CLOUD)
				|| (drawRain == DRAW_FILL && type == GRIB_RAIN)
				|| (drawGolven == DRAW_FILL && type == GRIB_GOLVEN);
	}
	
	public boolean isIcon(int type){
		return (drawPres == DRAW_ICON && type == GRIB_PRESSURE)
			|| (drawTemp == DRAW_ICON && type == GRIB_TEMPERATURE)
			|| (drawWind == DRAW_ICON && type == GRIB_WIND)
			|| (drawCloud == DRAW_ICON && type == GRIB_CLOUD)
			|| (drawRain == DRAW_ICON && type == GRIB_RAIN)
			|| (drawGolven == DRAW_ICON && type == GRIB_GOLVEN);
	}
	
	public boolean isArrow(int type){
		return (drawWind == DRAW_WIND_ARROW && type == GRIB_WIND)
			|| (drawGolven == DRAW_WIND_ARROW && type == GRIB_GOLVEN);
	}
	
	public boolean isBarb(int type){
		return (drawWind == DRAW_WIND_BARB && type == GRIB_WIND);
	}
	
	public int getContourMode(int type){
		//1 = fill
		//2 = line
		//0 = none
		if (isFill(type) && type == GRIB_PRESSURE){
			return 1;
		}
		else if (isFill(type) == false && type == GRIB_PRESSURE){
			return 2;
		}
		return 0;
	}
	
	public int getWindMode(int type){
		// Arrow is checked first and also covers waves drawn with DRAW_WIND_ARROW, so that case
		// returns 1; barbs (2) exist only for wind.
		if (isArrow(type)){
			return 1;
		}
		else if (isBarb(type)){
			return 2;
		}
		return 0;
	}
	
	public int getIconMode(int type){
		// Only rain (1) and cloud (2) map to icon modes; pressure, temperature, wind or waves in
		// DRAW_ICON still return 0 here, although isIcon is true for them.
		if (drawRain == DRAW_ICON && type == GRIB_RAIN){
			return 1;
		}
		else if (drawCloud == DRAW_ICON && type == GRIB_CLOUD){
			return 2;
		}
		return 0;
	}
	
	public boolean isVisible(int type){
		return drawPres != HIDDEN && type == GRIB_PRESSURE
				|| drawWind != HIDDEN && type == GRIB_WIND
				|| drawTemp != HIDDEN && type == GRIB_TEMPERATURE
				|| drawCloud != HIDDEN && type == GRIB_CLOUD
				|| drawRain != HIDDEN && type == GRIB_RAIN
				|| drawGolven != HIDDEN && type == GRIB_GOLVEN;
	}

	public static final int MIN_TEMP = 218;
	public static final int DELTA_TEMP = 110;
	public static final int MIN_WIND = 0;
	public static final int DELTA_WIND = 50;
	public static final int MIN_WAVES = 0;
	public static final int DELTA_WAVES = 20;

	public void print() {
		Settings.printMsg("basetime = " + basetime);
		Settings.printMsg("forecasttime = " + forecasttime);
		Settings.printMsg("drawWind = " + drawWind);
		Settings.printMsg("drawPres = " + drawPres);
		Settings.printMsg("drawTemp = " + drawTemp);
		Settings.printMsg("drawCloud = " + drawCloud);
		Settings.printMsg("drawRain = " + drawRain);
		Settings.printMsg("drawGolven = " + drawGolven);
	}

	public static int getGMTOffset(long date) {
		
		int res = 0;
		// getOffset gives milliseconds, including daylight saving at that instant. Integer
		// division by 3,600,000 truncates, so +2h (7,200,000 ms) gives 2 while +5:30 (19,800,000
		// ms) gives 5.
		res += Calendar.getInstance().getTimeZone().getOffset(date) / (60 * 60 * 1000);
		return res;
	}

	/**
	 * Geeft de GMT offset van de huidige locatie als tekst terug. Voor Nederland "(GMT+1) of
	 * (GMT+2)
	 */
	public static String getGMTOffsetString(long date) {
		String res = "";
		int offset = GribFilter.getGMTOffset(date);
		// A negative offset already carries its minus sign, so -3 yields "(GMT-3)", 2 yields
		// "(GMT+2)" and 0 yields "(GMT)".
		if (offset > 0) {
			res += "(GMT+" + offset + ")";
		} else if (offset == 0) {
			res += "(GMT)";
		} else {
			res += "(GMT" + offset + ")";
		}

		return res;
	}

}
