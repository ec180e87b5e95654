/*
 * Holds one gridded GRIB field: its bounds, grid spacing, a row-major float array and, for wind, a
 * packed direction array. It answers point queries on that field. An instance is built from an
 * inventory array or copied from another set, and calculateBounds must then run to size the grid
 * and allocate data, since setValue refuses writes while data is null. getInterpolatedValue finds
 * the cell around a lat/lon and blends its four corners, treating types 999 and 998 as wind and
 * averaging their directions through u/v components. calculateContours turns the grid into contour
 * points collected in totalPath.
 */
package com.ralnemex.netwerk.service.grib2.data;

import com.bbn.openmap.LatLonPoint;
import com.ralnemex.grib.WGribFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.grib2.filter.GribFilter;
import com.ralnemex.netwerk.service.navigatie.layers.grib.GribSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class GribDataset{

	/**
	 * nx is the number of points per row (along longitude) and ny the number of rows; a flat index
	 * is row * nx + col.
	 */
	private int nx;
	private int ny;
	private int nxny;
	private int type;
	private int forecast;
	private int itemcount, level;

	private float lat1, lon1, lat2, lon2, lat_resolution, lon_resolution;

	private float[] data;
	/**
	 * Holds one direction per grid point, packed to tenths of a degree by packDouble or packFloat;
	 * getValueNew reads it when its heading flag is true.
	 */
	private short[] heading;
	private float min;
	private float max;

	/**
	 * Holds the packed base time from the inventory until calculateBounds calls parseBasetime,
	 * which replaces it with epoch milliseconds.
	 */
	private long basetime;

	/**
	 * Collects the points of every calculateContours call; nothing here clears it, so repeated
	 * calls append duplicates.
	 */
	private ArrayList<LatLonPoint> totalPath = new ArrayList<LatLonPoint>();

	/**
	 * Reads a fixed layout: entries 0 to 5 hold the corners and resolutions, 6 and 7 the row and
	 * column counts, 9 the type, 10 the level, 11 the base time and 12 the forecast. Entry 8 is
	 * not read, and calculateBounds recomputes the counts.
	 */
	public GribDataset(float[] inventory)
	{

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
	 * Copies metadata only; nx, ny and data stay unset, so calculateBounds must run before use.
	 * Negating getLatIncrease gives back the source's lat_resolution unchanged.
	 */
	public GribDataset(GribDataset set)
	{

		this.lat1 = set.getLat1();
		this.lon1 = set.getLon1();
		this.lat2 = set.getLat2();
		this.lon2 = set.getLon2();
		this.lat_resolution = -set.getLatIncrease();
		this.lon_resolution = set.getLonIncrease();
		this.type = set.getType();
		this.level = set.getLevel();
		this.forecast = set.getForecast();
		this.basetime = set.getBasetime();
	}

	public ArrayList<LatLonPoint> getPath(){
		return totalPath;
	}

	public void calculateContours(){
		double tempdata[][];


		// Reshapes the flat array into [row][col]: with nx = 4, element 6 goes to row 1, column 2.
		tempdata = new double[getColLength()][getRowLength()];
		for(int x=0;x<data.length;x++){
			int i=x%getRowLength();
			int j=(x-i)/getRowLength();

			tempdata[j][i] = data[x];
		}

		// Each fixed level gets its own MarchingSquares pass from the grid origin, and the points
		// from all levels go into one list.
		float cv1[] = new float[]{60000f, 70000f, 80000f, 90000f, 95000f, 97500f, 100000f, 102500f, 105000f, 110000f};
		MarchingSquares ms;
		for(int x=0;x<cv1.length;x++){
			ms = new MarchingSquares(tempdata, cv1[x], new LatLonPoint(getLat1(), getLon1()));

			for(LatLonPoint p : ms.getPath()){
				totalPath.add(p);
			}
		}
		tempdata = null;
	}

	/**
	 * Returns the index of the given position in the data array
	 * @param lat latitude of the position
	 * @param lon longitude of the position
	 * @return Index in the data-array
	 */
	public int calculateIndex(float lat, float lon){
		// Truncation toward zero picks the grid point at or before the position. Unlike
		// getInterpolatedValue, a longitude below lon1 is not wrapped by 360.
		int dx = (int)((lon - getLon1()) / getLonIncrease());
		int dy = (int)((lat - getLat1()) / getLatIncrease());

		return ((dy)*nx+dx);
	}

	public float[] calculateLatLon(int index){
		float[] latlon = new float[2];

		// Inverts calculateIndex: index 45 with nx = 20 is row 2, column 5.
		int col = index % nx;
		int row = (index - col) / nx;

		latlon[0] = lat1 + (row * getLatIncrease());
		latlon[1] = lon1 + (col * getLonIncrease());

		return latlon;
	}

	public void calculateBounds()
	{
		float lonSpan = lon2 - lon1;
		// A grid crossing the antimeridian, such as lon1 350 and lon2 10, has a negative span that
		// becomes 20, giving 41 columns at 0.5-degree spacing.
		if (lonSpan < 0)
			lonSpan += 360;
		nx = (int) (lonSpan / getLonIncrease()) + 1;
		// Both the difference and the step are negative for a southward grid, so lat1 60, lat2 50
		// and step -0.5 give 21 rows.
		ny = (int) ((lat2 - lat1) / getLatIncrease()) + 1;

		data = new float[this.getSize()];
		parseBasetime(this.basetime);
	}

	public boolean setValue(int row, int col, float val)
	{
		// Only the flat index is bounds-checked, so a col of nx or more writes into the following
		// row.
		return setValue(row * nx + col, val);
	}

	public boolean setValue(int index, float val)
	{
		if (data != null && index >= 0 && index < data.length)
		{
			data[index] = val;
			return true;
		}
		return false;
	}

	public boolean containsPoint(float lat, float lon)
	{
		boolean containsLon = false;
		boolean containsLat = false;

		// When lon1 is not below lon2, the range wraps past 360, so 350..10 accepts 355 and 5;
		// equal bounds accept every longitude.
		if(lon1 < lon2)
		{
			if(lon >= lon1 && lon <= lon2)
				containsLon = true;
		}
		else
		{
			if(lon >= lon1 || lon <= lon2)
				containsLon = true;
		}

		if(lat1 > lat2)
		{
			if(lat <= lat1 && lat >= lat2)
				containsLat = true;

		}
		else
		{
			if(lat >= lat1 && lat <= lat2)
				containsLat = true;
		}

		return containsLat && containsLon;
	}

	/**
	 * Missing or out-of-range data yields NaN, which getBilinearInterpolation passes on, so
	 * queries at the grid edge return NaN instead of throwing.
	 */
	public float getValueNew(int row, int col, boolean heading){
		int i = row * nx + col;

		if(!heading){
			return getGribPointValue(i);
		}
		else{
			if(this.heading != null && i >= 0 && i < this.heading.length)
				return unpackShort(this.heading[i]);

			return Float.NaN;
		}
	}

	public float getGribPointValue(int index)
	{
		if (data != null && index >= 0 && index < data.length)
		{
			return data[index];
		}
		return Float.NaN;
	}

	/**
	 * Interpolates wind at a point from the speed and direction of the 4 surrounding grid points,
	 * using their u- and v-components.
	 *
	 * @param A_speed speed at NW point
	 * @param B_speed speed at NE point
	 * @param C_speed speed at SW point
	 * @param D_speed speed at SE point
	 * @param A_dir wind direction in radians at the NW point
	 * @param B_dir same, at NE point
	 * @param C_dir same, at SW point
	 * @param D_dir same, at SE point
	 * @param x relative distance of point to interpolate
	 * @param y relative distance of point to interpolate
	 * @param heading boolean true for heading, false for speed
	 * @return the interpolated heading in degrees, or the interpolated speed plus the configured wind offset
	 */
	private static float getInterpolatedUVcomponent(float A_speed, float B_speed, float C_speed, float D_speed, float A_dir, float B_dir, float C_dir, float D_dir, float x, float y, boolean heading){

		// A NaN or a speed above 200 at any corner makes the whole cell return NaN.
		if(!Float.isNaN(A_speed) && !Float.isNaN(B_speed) && !Float.isNaN(C_speed) && !Float.isNaN(D_speed) && 
				!(A_speed > 200) && !(B_speed > 200) && !(C_speed > 200) && !(D_speed > 200)){
			float result = 0f;

			// Each speed and direction becomes u and v with the sign flipped. The four directions
			// are then averaged as vectors rather than as angles, so values on both sides of 0/360
			// blend correctly.
			float A_u = (float) (A_speed * -1f * Math.sin(A_dir));
			float A_v = (float) (A_speed * -1f * Math.cos(A_dir));

			float B_u = (float) (B_speed * -1f * Math.sin(B_dir));
			float B_v = (float) (B_speed * -1f * Math.cos(B_dir));

			float C_u = (float) (C_speed * -1f * Math.sin(C_dir));
			float C_v = (float) (C_speed * -1f * Math.cos(C_dir));

			float D_u = (float) (D_speed * -1f * Math.sin(D_dir));
			float D_v = (float) (D_speed * -1f * Math.cos(D_dir));

			//interpolate the u- and v-components
			float interpolated_u_speed = getBilinearInterpolation(A_u, B_u, C_u, D_u, x, y);
			float interpolated_v_speed = getBilinearInterpolation(A_v, B_v, C_v, D_v, x, y);

			if(heading){
				result = (180+(float)WGribFactory.getDegrees(interpolated_u_speed, interpolated_v_speed))%360;
			}
			else{
				// Speed is the bilinear blend of the scalar speeds, not the length of the blended
				// vector. The configured wind offset is read in knots and converted to m/s.
				result = (float) (getBilinearInterpolation(A_speed, B_speed, C_speed, D_speed, x, y) + GribConversion.getKtsToMs(GribSettings.getInstance().getWindoffset()));

			}
			return result;
		}
		else{
			return Float.NaN;
		}
	}

	public static float getBilinearInterpolation(float A, float B, float C, float D, float x, float y){
		if(!Float.isNaN(A) && !Float.isNaN(B) && !Float.isNaN(C) && !Float.isNaN(D)){
			// x weights B and D, and y weights C and D; at x = y = 0 the result is A, and at x = y
			// = 1 it is D.
			float result =  A * (1-x) * (1-y)  +  B * x * (1-y)   +   C * (1-x) * y   +   D * x * y;

			return result;
		}
		else{
			return Float.NaN;
		}
	}

	public static float getInterpolatedValue(GribDataset set, float lat, float lon){
		return getInterpolatedValue(set, lat, lon, false);
	}

	public static float getInterpolatedValue(GribDataset set, float lat, float lon, boolean heading){
		if(!set.containsPoint(lat, lon)){
			return Float.NaN;
		}

		// The longitude offset wraps like calculateBounds, and row and col are fractional grid
		// positions. For example, lat1 60, step -0.5 and lat 59.2 give row 1.6, so a = 1 and x =
		// 0.6.
		float lonOffset = lon - set.getLon1();
		if (lonOffset < 0)
			lonOffset += 360;
		float col = lonOffset / set.getLonIncrease();
		float row = (lat - set.getLat1()) / set.getLatIncrease();

		int a = (int)(row);
		int b = (int)(col);
		float x = row - a;
		float y = col - b;

		//check if type is wind speed or wind direction
		if(set.getType() == 999 || set.getType() == 998){
			// The second corner is row a+1 and the third is column b+1, matching the B and C
			// weights in getBilinearInterpolation. Directions are stored in degrees and converted
			// to radians for sin and cos.
			float valNW_dir = (float) (Math.toRadians(set.getValueNew(a, b, true)));
			float valNO_dir = (float) (Math.toRadians(set.getValueNew(a+1, b, true)));
			float valZW_dir = (float) (Math.toRadians(set.getValueNew(a, b+1, true)));
			float valZO_dir = (float) (Math.toRadians(set.getValueNew(a+1, b+1, true)));

			float valNW_speed = set.getValueNew(a, b, false);
			float valNO_speed  = set.getValueNew(a+1, b, false);
			float valZW_speed = set.getValueNew(a, b+1, false);
			float valZO_speed = set.getValueNew(a+1, b+1, false);

			return getInterpolatedUVcomponent(valNW_speed, valNO_speed, valZW_speed, valZO_speed, 
					valNW_dir, valNO_dir, valZW_dir, valZO_dir, x, y, heading);
		}
		else{
			//else, normal interpolation

			float valNW = set.getValueNew(a, b, heading);
			float valNO = set.getValueNew(a+1, b, heading);
			float valZW = set.getValueNew(a, b+1, heading);
			float valZO = set.getValueNew(a+1, b+1, heading);

			return getBilinearInterpolation(valNW, valNO, valZW, valZO, x, y);
		}
	}

	public void parseBasetime(float f)
	{
		// expand the packed value to a full yyyyMMddHH string
		String btime_s = Integer.toString((int) f);
		// Seven digits means the year's leading zero was lost, so "200" restores it; otherwise
		// "20" precedes the two-digit year.
		if (btime_s.length() == 7)
		{
			btime_s = "200" + btime_s;
		}
		else
		{
			btime_s = "20" + btime_s;
		}

		// Parses the fields in GMT with minutes, seconds and milliseconds zeroed, so equal inputs
		// give equal milliseconds.
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));
		cal.set(Integer.parseInt(btime_s.substring(0, 4)), Integer.parseInt(btime_s.substring(4, 6)) - 1, Integer.parseInt(btime_s.substring(6, 8)), Integer.parseInt(btime_s
				.substring(8, 10)), 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		basetime = cal.getTimeInMillis();

	}

	/**
	 * Matches when the filter's forecast time equals this set's forecast and the filter shows this
	 * type.
	 */
	public boolean containsFilterData(GribFilter gf){
		return (forecast == gf.forecasttime && gf.isVisible(type));
	}

	public float[] calcMinMax()
	{
		// Starting from the extremes means an empty array returns {MAX_VALUE, -MAX_VALUE}. NaN
		// elements fail both comparisons and are skipped. Data must already be allocated.
		min = Float.MAX_VALUE;
		max = -Float.MAX_VALUE;

		float pdata;
	
		for(int x=0;x<data.length;x++){
			pdata = data[x];

			if (pdata > max)
			{ 
				max = pdata; 
			}

			if (pdata < min)
			{ 
				min = pdata; 
			}
		}

		float[] minmax = { min, max };
		return minmax;
	}


	/**
	 * Two sets are equal when forecast and type match, whatever their grids or values, so list
	 * lookups treat them as one field.
	 */
	@Override
	public boolean equals(Object o){
		if(o instanceof GribDataset){
			GribDataset set = (GribDataset) o;
			if(set.forecast == this.forecast && set.type == this.type)
				return true;
		}

		return false;
	}

	public void debug()
	{
		Settings.printMsg("\nlat1=" + lat1 + " lon1=" + lon1 + " lat2=" + lat2 + " lon2=" + lon2);
		Settings.printMsg("nx=" + nx + " ny=" + ny + " nxny=" + nxny + " lat_resolution=" + lat_resolution + " lon_resolution=" + lon_resolution);
		Settings.printMsg("type=" + type + " forecast=" + forecast + " basetime=" + basetime);
		if (data != null)
		{
			Settings.printMsg("data.length=" + data.length);
		}
		else
		{
			Settings.printMsg("data == null");
		}
	}

	public static short packDouble(double d)
	{
		// Keeps one decimal by truncation, so a direction up to 360 fits in a short: 12.345 packs to
		// 123 and unpacks to 12.3.
		return (short) (d * 10);
	}

	/**
	 * Truncates to tenths the same way packDouble does; a short holds values up to 3276.7.
	 */
	public static short packFloat(float f)
	{
		return (short) (f * 10);
	}

	public static float unpackShort(short s){
		return ((float)s)/10;
	}

	public void setLat1(float coord){
		this.lat1 = coord;
	}

	public void setLat2(float coord){
		this.lat2 = coord;
	}

	public void setLon1(float coord){
		this.lon1 = coord;
	}

	public void setLon2(float coord){
		this.lon2 = coord;
	}

	public int getLevel(){
		return level;
	}

	public short[] getHeading(){
		return heading;
	}

	public void setHeading(short[] heading){
		this.heading = heading;
	}

	public int getSize(){
		return nx*ny;
	}

	public void setData(float[] f)
	{
		data = f;
	}

	/**
	 * Returns a signed step per row: a lat_resolution of 0.5 gives -0.5.
	 */
	public float getLatIncrease(){
		return -lat_resolution;
	}

	public float getLonIncrease(){
		return lon_resolution;
	}

	public int getRowLength()
	{
		return nx;
	}

	public int getColLength()
	{
		return ny;
	}

	public float[] getData()
	{
		return data;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int t){
		this.type = t;
	}

	public int getForecast()
	{
		return forecast;
	}

	public float getLat1()
	{
		return lat1;
	}

	public float getLon1()
	{
		return lon1;
	}

	public float getLat2()
	{
		return lat2;
	}

	public float getLon2()
	{
		return lon2;
	}

	public long getBasetime()
	{
		return basetime;
	}

}
