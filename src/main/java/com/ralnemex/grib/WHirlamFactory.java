/*
 * Reads a HIRLAM file through a separate native library into a list of HirlamDataset, one per
 * record, without merging records. run() reads every inventory, loads the data, and closes the
 * file in a finally block. It then combines U/V pairs into single sets and turns accumulated rain
 * into values per forecast unit. Only PROP_WGRIB_INITIALIZE and PROP_WGRIB_DONE are fired, and
 * DONE also fires after a failure, with datasets set to null.
 */
package com.ralnemex.grib;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.hirlam.data.HirlamDataset;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComponent;

public class WHirlamFactory extends JComponent implements Runnable {
	
	public static final String PROP_WGRIB_DONE = "wgrib_done";
	public static final String PROP_WGRIB_FILE_LOADED = "wgrib_file_loaded";
	public static final String PROP_WGRIB_ANALYZE = "wgrib_analyze";
	public static final String PROP_WGRIB_INITIALIZE = "wgrib_initialize";
	public static final String PROP_WGRIB_DATA_LOADED = "wgrib_data_loaded";
	public static final String PROP_WGRIB_MERGING = "wgrib_merge";

	static {
		// Loads this factory's own native library from the application path when the class is
		// initialised.
		System.load(Utils.getApplicationPath() + "myhirlam.dll");
	}

	private native int openFile(String arg);

	private native String closeFile();

	private native String debug();

	private native void loadGribData(int x);

	private native float[] getArrayData(int x, int y);

	private native float[] getArrayInventory(int x);

	private String filename;
	/**
	 * Holds one dataset per record in file order; it is null before run() and after a failure.
	 */
	private ArrayList<HirlamDataset> datasets;

	public WHirlamFactory(String filename) {
		this.filename = filename;
	}

	public HirlamDataset getHirlamDataset(ArrayList<HirlamDataset> sets, int type, int forecast) {
		for (HirlamDataset temp : sets) {
			if (temp.getType() == type && temp.getForecast() == forecast) {
				return temp;
			}
		}
		return null;
	}

	public ArrayList<HirlamDataset> getRecords() {
		return datasets;
	}

	/**
	 * Uses the same quadrant mapping as WGribFactory. For u=-3, v=-4 the third branch gives
	 * 180+36.87=216.87, and the rotation gives 396.87 % 360 = 36.87.
	 */
	public static double getDegrees(double uSpeed, double vSpeed) {
		double result = Double.NaN;
		if ((uSpeed >= 0) && (vSpeed >= 0)) {
			result = Math.toDegrees(Math.atan(Math.abs(uSpeed) / Math.abs(vSpeed)));
		} else if ((uSpeed >= 0) && (vSpeed < 0)) {
			result = 90+Math.toDegrees(Math.atan(Math.abs(vSpeed) / Math.abs(uSpeed)));
		} else if ((uSpeed < 0) && (vSpeed < 0)) {
			result = 180+Math.toDegrees(Math.atan(Math.abs(uSpeed) / Math.abs(vSpeed)));
		} else if ((uSpeed < 0) && (vSpeed >= 0)) {
			result = 270+Math.toDegrees(Math.atan(Math.abs(vSpeed) / Math.abs(uSpeed)));
		}
		if (Double.isNaN(result)) {
			return -1;
		}
		result = (result+180) % 360; // rotate 180 degrees
		return result;
	}

	public void run() {
		long s1 = System.currentTimeMillis();
		try {
			int record_count = openFile(filename);
			// With no records, DONE fires carrying the start time instead of an elapsed time.
			if (record_count == 0) {
				firePropertyChange(PROP_WGRIB_DONE, -1, s1);
				return;
			}
			// Once openFile has succeeded, the finally block closes the file even if reading
			// fails.
			try {
				datasets = new ArrayList<>();
				for (int x = 0; x < record_count; x++) {
					datasets.add(new HirlamDataset(getArrayInventory(x)));
				}
				long s2 = System.currentTimeMillis();
Settings.printMsg("whirlamfactory init inventories took; " + (s2-s1));
				firePropertyChange(PROP_WGRIB_INITIALIZE,  -1, s2-s1);
				// All data must be loaded natively before any getArrayData call.
				loadGribData(datasets.size());
				for (int x = 0; x < record_count; x++) {
					float[] temp = getArrayData(x, datasets.get(x).getSize());
					// Each record's base time is reparsed from its own stored value before its
					// data is set.
					datasets.get(x).parseBasetime(datasets.get(x).getBasetime());
					datasets.get(x).setData(temp);
				}
			} finally {
				closeFile();
			}
			// The wind pairs must be merged before the rain conversion, and both run after the
			// file is closed.
			mergeWind(datasets, 33, 34, 999);
			mergeWind(datasets, 100, 101, 998);
			convertRain(datasets, 61); // 61 = rain
		} catch (Exception ex) {
			ex.printStackTrace();
			datasets = null;
		}
		Utils.gc2();
		long s10 = System.currentTimeMillis();
Settings.printMsg("whirlamfactory.openGrib took; " + (s10-s1));
		firePropertyChange(PROP_WGRIB_DONE, -1, s10-s1);
	}

	/**
	 * Pressure here is code 1, and type 998, which mergeWind produces, has no label.
	 */
	public String getStringType(int type) {
		String result = "";
		switch (type) {
			case 1:
				result = "Pressure";
				break;
			case 11:
				result = "Temperature";
				break;
			case 61:
				result = "Rain";
				break;
			case 71:
				result = "Cloud";
				break;
			case 999:
				result = "Wind";
				break;
		}
		return result;
	}

	/**
	 * Returns the distinct forecasts in ascending order; a null list gives an empty list.
	 */
	public static ArrayList<Integer> getForecastTimes(ArrayList<HirlamDataset> sets) {
		ArrayList<Integer> result = new ArrayList<>();
		if (sets != null) {
			for (int x = 0; x < sets.size(); x++) {
				if (!result.contains(sets.get(x).getForecast())) {
					result.add(sets.get(x).getForecast());
				}
			}
			Collections.sort(result);
		}
		return result;
	}

	/**
	 * Expects a non-null list and returns the distinct base times in ascending order.
	 */
	public static ArrayList<Long> getBaseTimes(ArrayList<HirlamDataset> sets) {
		ArrayList<Long> result = new ArrayList<>();
		for (int x = 0; x < sets.size(); x++) {
			if (!result.contains(sets.get(x).getBasetime())) {
				result.add(sets.get(x).getBasetime());
			}
		}
		Collections.sort(result);
		return result;
	}
	
	/**
	 * Widens the lat/lon bounds of each set to cover all matching records.
	 */
	public void setMergedInventories(ArrayList<HirlamDataset> sets, HirlamDataset[] records) {
		// run() does not call this method. Each record must have a matching set, and limits widen
		// as in WGribFactory: largest lat1, smallest lat2, smallest lon1, largest lon2.
		for (int x = 0; x < records.length; x++) {
			HirlamDataset orig = records[x];
			HirlamDataset set = getHirlamDataset(sets, orig.getType(), orig.getForecast());
			if (orig.getLat1() > set.getLat1()) {
				set.setLat1(orig.getLat1());
			}
			if (orig.getLon1() < set.getLon1()) {
				set.setLon1(orig.getLon1());
			}
			if (orig.getLat2() < set.getLat2()) {
				set.setLat2(orig.getLat2());
			}
			if (orig.getLon2() > set.getLon2()) {
				set.setLon2(orig.getLon2());
			}
		}
		for (HirlamDataset set : sets) {
			set.calculateBounds();
		}
	}
	
	/**
	 * Produces the same merge result as WGribFactory.mergeWind; the type2 set stays in the list
	 * unchanged.
	 */
	public void mergeWind(ArrayList<HirlamDataset> sets, int type1, int type2, int newType) {
		for (HirlamDataset setU : sets) {
			if (setU.getType() == type1) {
				HirlamDataset setV = getHirlamDataset(sets, type2, setU.getForecast());
				if (setV != null) { // did we find a corresponding V component dataset ?
					float[] dataU = setU.getData();
					float[] dataV = setV.getData();
					short[] heading = new short[dataU.length];
					for (int i = 0; i < dataU.length; i++) {
						if (!Float.isNaN(dataU[i])) {  // is valid value
							if (type1 == 100) {
								heading[i] = HirlamDataset.packFloat(dataV[i]);
								if (heading[i] == -1) {
									heading[i] = Short.MIN_VALUE;
								}
							} else {
								heading[i] = HirlamDataset.packDouble(getDegrees(dataU[i], dataV[i]));
								dataU[i] = (float)Math.sqrt(dataU[i]*dataU[i]+dataV[i]*dataV[i]);
							}
						} else {
							heading[i] = Short.MIN_VALUE;
							dataU[i] = Float.NaN;
						}
					}
					setU.setHeading(heading);
					setU.setData(dataU);
					setU.setType(newType); // new merged type
					setV = null;
				}
			}
		}
	}
	
	public void convertRain(ArrayList<HirlamDataset> sets, int type) {
		// Accumulated values are converted to values per time unit.
		int iTimeDiff = 1;
		// Rain sets are taken in list order, so they are expected in ascending forecast order.
		// iTimeDiff ends as the gap between the last two rain sets and is applied to every set;
		// with a single rain set it stays 1.
		HirlamDataset prevSet = null;
		for (HirlamDataset set : sets) {
			if (set.getType() == type) {
if (prevSet != null) {
	iTimeDiff = set.getForecast() - prevSet.getForecast(); // e.g. +48 minus +42=6
}
				prevSet = set;
				float[] theData = set.getData();
				float[] newArray = new float[theData.length];
				for (int i=0; i<theData.length; i++) {
					newArray[i] = theData[i];
				}
				set.setData(theData);
				// The backup keeps the original accumulated values, because the second pass
				// overwrites each set's data before the next set subtracts from it.
				set.setBackupData(newArray);
			}
		}
		int prevSetNr = -1;
		for (int i=0; i<sets.size(); i++) {
			HirlamDataset set = sets.get(i);
			if (set.getType() == type) {
				if (prevSetNr != -1) {
					// current minus previous divide by timediff
					float[] data = set.getData();
					float[] prevData = sets.get(prevSetNr).getBackupData();
					for (int j=0; j<data.length; j++) {
						// NaN or negative values are treated as zero in both arrays, and the
						// clamped values are written back into the previous backup. For example, a
						// current value of 12, a previous value of 6 and a gap of 6 give 1.
						if ((Float.isNaN(data[j]))||(data[j] < 0)) data[j] = 0F;
						if ((Float.isNaN(prevData[j]))||(prevData[j] < 0)) prevData[j] = 0F;
						float cur = data[j];
						float prev = prevData[j];
						data[j] = (cur - prev)/iTimeDiff;
					}
					set.setData(data);
				} else {
					// the first set : divide by timediff
					float[] data = set.getData();
					// The first rain set has no predecessor, so it is only divided by the gap, and
					// NaN values stay NaN.
					for (int j=0; j<data.length; j++) {
						data[j] = data[j] / iTimeDiff;
					}
					set.setData(data);
				}
				prevSetNr = i;
			}
		}
	}

}
