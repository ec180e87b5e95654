/*
 * Holds one forecast field on a regular lat/lon grid, stored row-major as a float array of ny rows
 * by nx columns, with an optional packed short array of headings. A set comes from a numeric
 * inventory array, or is copied from another set, which carries bounds, resolution, type, level,
 * forecast and base time but no grid size or values; calculateBounds then sizes the grid and
 * allocates data, after which setValue or setData fill it. Readers map lat/lon to grid cells
 * through lat1, lon1 and the two increments, and getInterpolatedValue blends the four surrounding
 * points, as a scalar or, for types 999 and 998, as a wind vector. calculateContours appends
 * marching-squares paths to a list that persists across calls.
 */
package com.ralnemex.netwerk.service.hirlam.data;

import com.bbn.openmap.LatLonPoint;
import com.ralnemex.grib.WHirlamFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.hirlam.filter.HirlamFilter;
import com.ralnemex.netwerk.service.navigatie.layers.hirlam.HirlamSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class HirlamDataset {
	/**
	 * nx is the row length (columns, along longitude) and ny the column length (rows, along
	 * latitude); nxny is only printed by debug.
	 */
	private int nx, ny, nxny, type, forecast, itemcount, level;
	/**
	 * lat_resolution is stored with the opposite sign to the step between rows, so a positive
	 * value makes latitude fall row by row from lat1; min and max are filled by calcMinMax.
	 */
	private float lat1, lon1, lat2, lon2, lat_resolution, lon_resolution, min,
			max;
	/**
	 * Holds either the compact yyMMddHH number from the inventory or, after parseBasetime,
	 * milliseconds since the epoch.
	 */
	private long basetime;
	private float[] data;
	private float[] backupData;
	/**
	 * Read through unpackShort, so each short holds hundredths, indexed like data.
	 */
	private short[] heading;
	/**
	 * Accumulates contour points from every calculateContours call; nothing here clears it.
	 */
	private ArrayList<LatLonPoint> totalPath = new ArrayList<LatLonPoint>();
    /**
     * Degrees trimmed from the lat1 edge in containsPoint.
     */
    public static final float LATOFFSET = 0.2f;

	/**
	 * Reads fixed slots: 0 to 3 corners, 4 and 5 resolutions, 6 ny, 7 nx, 9 type, 10 level, 11
	 * base time, 12 forecast; slot 8 is not read, and data stays null until calculateBounds or
	 * setData.
	 */
	public HirlamDataset(float[] inventory) {
		lat1 = inventory[0];
		lon1 = inventory[1];
		lat2 = inventory[2];
		lon2 = inventory[3];
		lat_resolution = inventory[4];
		lon_resolution = inventory[5];
		ny = (int) inventory[6];
		nx = (int) inventory[7];
		type = (int) inventory[9];
		level = (int) inventory[10];
		basetime = (long) inventory[11];
		forecast = (int) inventory[12];

	
	}
	
	/**
	 * Negating getLatIncrease restores the source's stored sign. nx, ny, data and heading are not
	 * copied, so getSize is 0 until calculateBounds runs.
	 */
	public HirlamDataset(HirlamDataset set){
		lat1 = set.getLat1();
		lon1 = set.getLon1();
		lat2 = set.getLat2();
		lon2 = set.getLon2();
		lat_resolution = -set.getLatIncrease();		
		lon_resolution = set.getLonIncrease();
		type = set.getType();
		level = set.getLevel();
		forecast = set.getForecast();		
		basetime = set.getBasetime();				
	}
	
	public ArrayList<LatLonPoint> getPath() {
		return totalPath;
	}

	public void calculateContours() {
		// Reshapes the flat array into [row][column]; data must hold exactly nx*ny values or the
		// copy runs off the array.
		double[][] tempdata = new double[getColLength( )][getRowLength( )];

		for (int x = 0; x < data.length; x++) {
			// Example with nx = 4: x = 9 gives i = 1, j = 2.
			int i = x % getRowLength( );
			int j = (x - i) / getRowLength( );
			tempdata[j][i] = data[x];
		}

		// Ten contour levels in the data's own units; each gets one MarchingSquares pass anchored
		// at the grid's first corner.
		float cv1[] = {60000, 70000, 80000, 90000, 95000, 97500, 100000, 102500, 105000, 110000 };		

		for (int x = 0; x < cv1.length; x++) {
			MarchingSquares ms = new MarchingSquares(tempdata, cv1[x],
					new LatLonPoint(getLat1(), getLon1()));
			for (LatLonPoint p : ms.getPath()) {
				totalPath.add(p);
			}
		}
		tempdata = null;
	}

	public int calculateIndex(float lat, float lon) {
		// Truncates toward zero with no range check. Example: lon1 = 0, step 0.5, lon 1.2 gives dx
		// = 2; lat1 = 60, step -0.5, lat 59 gives dy = 2; index = 2*nx + 2.
		int dx = (int) ((lon - getLon1()) / getLonIncrease());
		int dy = (int) ((lat - getLat1()) / getLatIncrease());
		return dy * nx + dx;
	}

	public float[] calculateLatLon(int index) {
		float[] latlon = new float[2];
		// Inverse of calculateIndex for grid points: with nx = 4, index 9 is row 2, column 1.
		int col = index % nx;
		int row = (index - col) / nx;
		latlon[0] = lat1 + row * getLatIncrease();
		latlon[1] = lon1 + col * getLonIncrease();
		return latlon;

	}

	public void calculateBounds() {
		// Parses basetime only while it holds the compact yyMMddHH form (at most eight digits), so
		// a copy of a parsed set keeps its milliseconds. It replaces data with a fresh zeroed array.
		nx = (int) ((lon2 - lon1) / getLonIncrease()) + 1;
		ny = (int) ((lat2 - lat1) / getLatIncrease()) + 1;
		data = new float[getSize()];
		if (basetime < 100000000L)
			parseBasetime(basetime);
	}

	public boolean setValue(int row, int col, float val) {
		// Only the flat index is range-checked, so a col of nx lands on column 0 of the next row.
		return setValue((row * nx) + col, val);
	}

	public boolean setValue(int index, float val) {
		if (data == null || index < 0 || index >= data.length)
			return false;
		data[index] = val;
		return true;
	}

	public boolean containsPoint(float lat, float lon) {
		boolean containsLon = false, containsLat = false;

		if (lon1 < lon2) {
			if (lon < lon1 || lon > lon2) {
				containsLon = false;
			} else {
				containsLon = true;
			}
		} else {
			// When lon1 is not below lon2 the range wraps past the seam, so lon1 = 350, lon2 = 10
			// accepts 355 and 5; equal bounds accept every longitude.
			if (lon >= lon1 || lon <= lon2) {
				containsLon = true;
			} else {
				containsLon = false;
			}
		}

		// The band shrinks by LATOFFSET on the lat1 side only: lat1 = 60, lat2 = 50 accepts 50 to
		// 59.8.
		if (lat1 > lat2) {
			if ((lat <= (lat1 - HirlamDataset.LATOFFSET))
					&& (lat >= lat2)) {
				containsLat = true;
			} else {
				containsLat = false;
			}
		} else {
			if ((lat >= (lat1 + HirlamDataset.LATOFFSET))
					&& (lat <= lat2)) {
				containsLat = true;
			} else {
				containsLat = false;
			}
		}

		return containsLat && containsLon;
	}

	// New getValue for Hirlam newData files.
	public float getValueNew(int row, int col, boolean heading) {
		// An out-of-range col wraps into a neighbouring row; anything off the flat array gives
		// NaN.
		int i = (row * nx) + col;

		if (heading == false) {
			return getHirlamPointValue(i);
		} else {
			if (this.heading != null && i >= 0 && i < this.heading.length) {
				return unpackShort(this.heading[i]);
			} else
				return Float.NaN;
		}
	}

	public float getHirlamPointValue(int index) {
		if (data == null || index < 0 || index >= data.length)
			return Float.NaN;
		return data[index];
	}

	/**
	 * Each corner's speed and direction in radians becomes u = -speed*sin(dir), v =
	 * -speed*cos(dir), and u and v are blended separately so headings either side of north blend
	 * toward north, not south. For speed the raw speeds are blended instead and the HirlamSettings
	 * offset, taken as knots, is added in m/s.
	 */
	private static float getInterpolatedUVcomponent(float A_speed,
			float B_speed, float C_speed, float D_speed, float A_dir,
			float B_dir, float C_dir, float D_dir, float x, float y,
			boolean heading) {

		if (Float.isNaN(A_speed) || Float.isNaN(B_speed)
				|| Float.isNaN(C_speed) || Float.isNaN(D_speed)) {
			return Float.NaN;
		}

		// Speeds above 200 are treated as missing data.
		if (A_speed > 200 || B_speed > 200 || C_speed > 200 || D_speed > 200) {
			return Float.NaN;
		}

		float result = 0;
		
		float A_u = (float) (-1f * A_speed * Math.sin(A_dir)); 
		float A_v = (float) (-1f * A_speed * Math.cos(A_dir)); 
		float B_u = (float) (-1f * B_speed * Math.sin(B_dir));
		float B_v = (float) (-1f * B_speed * Math.cos(B_dir));
		float C_u = (float) (-1f * C_speed * Math.sin(C_dir));
		float C_v = (float) (-1f * C_speed * Math.cos(C_dir)); 
		float D_u = (float) (-1f * D_speed * Math.sin(D_dir));
		float D_v = (float) (-1f * D_speed * Math.cos(D_dir));

		float interpolated_u_speed = getBilinearInterpolation( A_u, B_u, C_u, D_u, x, y);
		float interpolated_v_speed = getBilinearInterpolation( A_v, B_v, C_v, D_v, x, y);

		if (heading) {
			// Passes the blended vector to WHirlamFactory.getDegrees, adds 180 and wraps into 0 to
			// 360.
			result = (180f + (float) WHirlamFactory.getDegrees(interpolated_u_speed, interpolated_v_speed)) % 360;

		} else {
			result = (float) (getBilinearInterpolation(A_speed, B_speed,
					C_speed, D_speed, x, y) + HirlamConversion
					.getKtsToMs(HirlamSettings.getInstance().getWindoffset()));
		}

		return result;

	}

	/**
	 * A weighs corner (0,0), B x = 1, C y = 1, D both; A = 0, B = 10, C = 20, D = 30 at x = y =
	 * 0.5 gives 15.
	 */
	public static float getBilinearInterpolation(float A, float B, float C,
			float D, float x, float y) {

		if (Float.isNaN(A) || Float.isNaN(B) || Float.isNaN(C)
				|| Float.isNaN(D)) {
			return Float.NaN;
		}

		return (A * (1 - x) * (1 - y)) + (B * x * (1 - y)) + (C * (1 - x) * y)
				+ (D * x * y);
	}

	/**
	 * Bilinearly interpolates the dataset value at a lat/lon point from the
	 * four surrounding grid points. Returns NaN outside the dataset.
	 */
	public static float getInterpolatedValue(HirlamDataset set, float lat,
			float lon) {
		return getInterpolatedValue(set, lat, lon, false);
	}

	/* Something similar for a heading */
	public static float getInterpolatedValue(HirlamDataset set, float lat,
			float lon, boolean heading) {

		if (!set.containsPoint(lat, lon)) {
			return Float.NaN;
		}

		float col = (lon - set.getLon1()) / set.getLonIncrease();
		float row = (lat - set.getLat1()) / set.getLatIncrease();
		int a = (int) row;
		int b = (int) col;
		// x is the fraction along rows and y along columns, matching B as the next row and C as
		// the next column. Example: lat1 = 60, step -0.5, lat 59.3 gives row 1.4, a = 1, x = 0.4.
		float x = (row - a);
		float y = (col - b);

		// Types 999 and 998 hold speed in data and direction in the heading array and are blended
		// as vectors; other types are blended directly, from headings or data per the flag.
		if ((set.getType() != 999) && (set.getType() != 998)) {
			// On the last row or column the +1 neighbours fall off the array or wrap, giving NaN
			// or a value from another row.
			float valNW = set.getValueNew(a, b, heading);
			float valNO = set.getValueNew(a + 1, b, heading);
			float valZW = set.getValueNew(a, b + 1, heading);
			float valZO = set.getValueNew(a + 1, b + 1, heading);

			return getBilinearInterpolation(valNW, valNO, valZW, valZO, x, y);
		} else {
			// incoming is heading in degrees.
			float valNW_dir = (float) Math.toRadians(set.getValueNew(a, b,
					true));
			float valNO_dir = (float) Math.toRadians(set.getValueNew(a + 1, b,
					true));
			float valZW_dir = (float) Math.toRadians(set.getValueNew(a, b + 1,
					true));
			float valZO_dir = (float) Math.toRadians(set.getValueNew(a + 1,
					b + 1, true));

			float valNW_speed = set.getValueNew(a, b, false);
			float valNO_speed = set.getValueNew(a + 1, b, false);
			float valZW_speed = set.getValueNew(a, b + 1, false);
			float valZO_speed = set.getValueNew(a + 1, b + 1, false);

			return getInterpolatedUVcomponent(valNW_speed, valNO_speed,
					valZW_speed, valZO_speed, valNW_dir, valNO_dir, valZW_dir,
					valZO_dir, x, y, heading);
		}
	}

	/**
	 * Converts a compact yyMMddHH base time (GMT+1) to milliseconds since
	 * the epoch.
	 */
	public void parseBasetime(float f) {
		String btime_s = Integer.toString((int) f);
		// A seven-digit value means the year's leading zero was lost in the int, so "200" restores
		// a four-digit year; otherwise "20" is prefixed.
		if (btime_s.length() == 7) {
			btime_s = "200" + btime_s;
		} else {
			btime_s = "20" + btime_s;
		}

		Calendar cal = Calendar.getInstance();
		// A fixed zone, so the same compact value gives the same milliseconds whatever the
		// machine's default zone.
		cal.setTimeZone(TimeZone.getTimeZone("GMT+1"));
		cal.set(Integer.parseInt(btime_s.substring(0, 4)),
				Integer.parseInt(btime_s.substring(4, 6)) - 1,
				Integer.parseInt(btime_s.substring(6, 8)),
				Integer.parseInt(btime_s.substring(8, 10)), 0, 0);
		// The six-field set leaves milliseconds from getInstance, so they are cleared here.
		cal.set(Calendar.MILLISECOND, 0);
		basetime = cal.getTimeInMillis();
	}

	/*
	 * This function checks if the dataset contains the user filter values.
	 */
	public boolean containsFilterData(HirlamFilter gf) {
		return (forecast == gf.forecasttime && gf.isVisible(type));
	}

	/**
	 * Results also stay in min and max. With empty data the pair stays at Float.MAX_VALUE and
	 * -Float.MAX_VALUE; NaN entries fail both comparisons and are skipped.
	 */
	public float[] calcMinMax() {
		min = Float.MAX_VALUE;
		max = -Float.MAX_VALUE;

		for (int x = 0; x < data.length; x++) {
			float pdata = data[x];
			if (pdata > max) {
				max = pdata;
			}

			if (pdata < min) {
				min = pdata;
			}
		}

		float[] minmax = { min, max };
		return minmax;
	}

	@Override
	public boolean equals(Object o) {
		// Compares forecast and type only, so sets with different grids, levels or base times are
		// equal.
		if (o instanceof HirlamDataset) {
			HirlamDataset set = (HirlamDataset) o;
			if (set.forecast == forecast && set.type == type) {
				return true;
			}
		}
		return false;
	}

	public void debug() {
		Settings.printMsg("\nlat1=" + lat1 + " lon1=" + lon1 + " lat2=" + lat2
				+ " lon2=" + lon2);
		Settings.printMsg("nx=" + nx + " ny=" + ny + " nxny=" + nxny
				+ " lat_resolution=" + lat_resolution + " lon_resolution="
				+ lon_resolution);
		Settings.printMsg("type=" + type + " forecast=" + forecast
				+ " basetime=" + basetime);
		if (data != null) {
			Settings.printMsg("data.length=" + data.length);
		} else {
			Settings.printMsg("data == null");
		}
	}

	/**
	 * Packs a double value to a 2 byte Short value.
	 */
	public static short packDouble(double d) {
		// Keeps hundredths by truncating toward zero: 123.456 packs to 12345 and unpacks to
		// 123.45. Values must lie within about ±327.67 to fit a short.
		return (short) (d * 100);
	}

	/**
	 * Packs a float value to a 2 byte Short value.
	 */
	public static short packFloat(float f) {
		return (short) (f * 100);
	}

	/**
	 * Unpacks a 2 byte Short value to a float value.
	 */
	public static float unpackShort(short s) {
		return ((float) s) / 100;
	}

	public void setLat1(float coord) {
		lat1 = coord;
	}

	public void setLat2(float coord) {
		lat2 = coord;
	}

	public void setLon1(float coord) {
		lon1 = coord;
	}

	public void setLon2(float coord) {
		lon2 = coord;
	}

	public int getLevel() {
		return level;
	}

	public short[] getHeading() {
		return heading;
	}

	public void setHeading(short[] heading) {
		this.heading = heading;
	}

	public int getSize() {
		return nx * ny;
	}

	public void setData(float f[]) {
		data = f;
	}

	public float getLatIncrease() {
		// Negated, so a positive stored resolution steps latitude downward.
		return -lat_resolution;
	}

	public float getLonIncrease() {
		return lon_resolution;
	}

	public int getRowLength() {
		return nx;
	}

	public int getColLength() {
		return ny;
	}

	/**
	 * Returns the live array; writes through it change this set.
	 */
	public float[] getData() {
		return data;
	}

	public int getType() {
		return type;
	}

	public void setType(int t) {
		type = t;
	}

	public int getForecast() {
		return forecast;
	}

	public float getLat1() {
		return lat1;
	}

	public float getLon1() {
		return lon1;
	}

	public float getLat2() {
		return lat2;
	}

	public float getLon2() {
		return lon2;
	}

	public long getBasetime() {
		return basetime;
	}

	public float[] getBackupData() {
		return backupData;
	}

	public void setBackupData(float[] backupData) {
		this.backupData = backupData;
	}
}
