/*
 * Reads a GRIB file through native library calls and builds one GribDataset per distinct type and
 * forecast, filled from every matching record. run() drives the whole pipeline on the calling
 * thread. It opens the file, reads each record's inventory and data, and closes the file. It then
 * widens each merged set's bounds, copies every record's grid values into its merged set by
 * latitude and longitude, and combines U/V component pairs. After each stage it fires a property
 * change carrying that stage's elapsed milliseconds, and it ends with PROP_WGRIB_DONE, which also
 * fires after a failure.
 */
package com.ralnemex.grib;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.grib2.data.GribDataset;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComponent;

/**
 * Extending JComponent supplies firePropertyChange and listener registration, and Runnable lets
 * run() execute on a worker thread.
 */
public class WGribFactory extends JComponent implements Runnable {

	/**
	 * Stage events fire in this order: INITIALIZE, FILE_LOADED, ANALYZE, DATA_LOADED, MERGING,
	 * DONE. The old value is always -1, so it never equals the non-negative new value and the
	 * event is not suppressed as unchanged.
	 */
	public static final String PROP_WGRIB_DONE = "wgrib_done";
	public static final String PROP_WGRIB_FILE_LOADED = "wgrib_file_loaded";
	public static final String PROP_WGRIB_ANALYZE = "wgrib_analyze";
	public static final String PROP_WGRIB_INITIALIZE = "wgrib_initialize";
	public static final String PROP_WGRIB_DATA_LOADED = "wgrib_data_loaded";
	public static final String PROP_WGRIB_MERGING = "wgrib_merge";

	static {
		// Runs once when the class is initialised; if the library cannot be loaded, the class
		// cannot be used.
		System.load(Utils.getApplicationPath() + "mywgrib.dll");
	}

	/**
	 * The native calls must follow this order: openFile, getArrayInventory per record,
	 * loadGribData, getArrayData per record, closeFile.
	 */
	private native int openFile(String arg);

	private native String closeFile();

	private native String debug();

	private native void loadGribData(int x);

	private native float[] getArrayData(int x, int y);

	private native float[] getArrayInventory(int x);

	private String filename;
	/**
	 * Holds the merged sets once run() succeeds; it is null before run() and after a failure.
	 */
	private GribDataset[] datasets;

	public WGribFactory(String filename) {
		this.filename = filename;
	}

	/**
	 * A linear search that returns the first set matching both type and forecast, or null if none
	 * matches.
	 */
	public GribDataset getGribDataset(ArrayList<GribDataset> sets, int type, int forecast) {
		for (GribDataset temp : sets) {
			if (temp.getType() == type && temp.getForecast() == forecast) {
				return temp;
			}
		}
		return null;
	}

	public GribDataset[] getRecords() {
		return datasets;
	}

	/**
	 * Returns the direction of the vector (u, v) in degrees, rotated by 180. For u=3, v=4 the
	 * first branch gives atan(0.75)=36.87, and the rotation gives 216.87. For u=0, v=0 the
	 * division 0/0 is NaN, so the method returns -1.
	 */
	public static double getDegrees(double uSpeed, double vSpeed) {
		double result = Double.NaN;
		if ((uSpeed >= 0) && (vSpeed >= 0)) {
			result = Math.toDegrees(Math.atan(Math.abs(uSpeed) / Math.abs(vSpeed)));
		} else if ((uSpeed >= 0) && (vSpeed < 0)) {
			result = 90 + Math.toDegrees(Math.atan(Math.abs(vSpeed) / Math.abs(uSpeed)));
		} else if ((uSpeed < 0) && (vSpeed < 0)) {
			result = 180 + Math.toDegrees(Math.atan(Math.abs(uSpeed) / Math.abs(vSpeed)));
		} else if ((uSpeed < 0) && (vSpeed >= 0)) {
			result = 270 + Math.toDegrees(Math.atan(Math.abs(vSpeed) / Math.abs(uSpeed)));
		}
		if (Double.isNaN(result)) {
			return -1;
		}
		result = (result + 180) % 360; // rotate 180 degrees
		return result;
	}

	public void run() {
		long s1 = System.currentTimeMillis();
		boolean fileOpen = false;
		try {
			int record_count = openFile(filename);
			// The flag tells the catch block whether the native file still needs closing.
			fileOpen = true;
			if (record_count == 0) {
				firePropertyChange(PROP_WGRIB_DONE, -1, s1);
				return;
			}
			datasets = new GribDataset[record_count];
			for (int x = 0; x < record_count; x++) {
				datasets[x] = new GribDataset(getArrayInventory(x));
			}
			long s2 = System.currentTimeMillis();
Settings.printMsg("WGribFactory init inventories took; " + (s2-s1));
			firePropertyChange(PROP_WGRIB_INITIALIZE,  -1, s2-s1);
			// All record data must be loaded natively before getArrayData is called for each
			// record.
			loadGribData(datasets.length);
			for (int x = 0; x < record_count; x++) {
				datasets[x].setData(getArrayData(x, datasets[x].getSize()));
			}
			closeFile();
			fileOpen = false;
			long s3 = System.currentTimeMillis();
Settings.printMsg("WGribFactory loading data took; " + (s3-s2));
			firePropertyChange(PROP_WGRIB_FILE_LOADED, -1, s3-s2);
			ArrayList<GribDataset> sets = new ArrayList<>();
			for (int x = 0; x < record_count; x++) {
				GribDataset set = datasets[x];
				// Keeps one new GribDataset per record not already in the list, as judged by
				// GribDataset equality.
				if (!sets.contains(set)) {
					sets.add(new GribDataset(set));
				}
			}
			long ss = System.currentTimeMillis();
Settings.printMsg("WGribFactory comparing sets took; " + (ss-s3));
			setMergedInventories(sets, datasets);
			long s4 = System.currentTimeMillis();
Settings.printMsg("WGribFactory analyse took; " + (s4-s3));
			firePropertyChange(PROP_WGRIB_ANALYZE, -1, s4-s3);
			float[] temp = null;
			for (int x = 0; x < record_count; x++) {
				GribDataset inv = datasets[x];
				GribDataset set = getGribDataset(sets, inv.getType(), inv.getForecast());
				if (set != null) {
					temp = inv.getData();
					int index = 0;
					// Walks the record in the same order as its data array. Latitude runs from
					// lat1 down to lat2, so the latitude increment is expected to be
					// negative.
					int rows = Math.round((inv.getLat2() - inv.getLat1()) / inv.getLatIncrease()) + 1;
					// For lat1=60, lat2=50 and a latitude increment of -0.5,
					// rows=(50-60)/-0.5+1=21. For lon1=-10, lon2=10 and a longitude increment of
					// 0.5, cols=41.
					int cols = Math.round((inv.getLon2() - inv.getLon1()) / inv.getLonIncrease()) + 1;
					for (int r = 0; r < rows; r++) {
						float lat = inv.getLat1() + r * inv.getLatIncrease();
						for (int c = 0; c < cols; c++) {
							float lon = inv.getLon1() + c * inv.getLonIncrease();
							int setIndex = set.calculateIndex(lat, lon);
							// If the merged set rejects an index, the failure is logged and both
							// sets are dumped. The copy then continues, and index still advances,
							// so it stays aligned with the record's data.
							if (!set.setValue(setIndex, temp[index])) {
								System.out.println("** setvalue error:  index=" + index + " setIndex=" + setIndex + " lat=" + lat + " lon=" + lon);
								inv.debug();
								set.debug();
							}
							index++;
						}
					}
					// Releases the record's data once it has been copied into the merged set.
					inv.setData(null);
					temp = null;
				}
			}
			long s5 = System.currentTimeMillis();
Settings.printMsg("WGribFactory load data took; " + (s5-s4));
			firePropertyChange(PROP_WGRIB_DATA_LOADED, -1, s5-s4);
			// Pairs types 33/34 into 999 and 100/101 into 998; getStringType labels these as Wind
			// and Wave.
			mergeWind(sets, 33, 34, 999);
			mergeWind(sets, 100, 101, 998);
			long s6 = System.currentTimeMillis();
			firePropertyChange(PROP_WGRIB_MERGING, -1, s6-s5);
Settings.printMsg("WGribFactory merge took; " + (s6-s5));
			int size = 0;
			for (GribDataset set : sets) {
				if (set != null) {
					size++;
				}
			}
			// The merged list replaces the raw records as the result returned by getRecords().
			datasets = new GribDataset[size];
			for (int x = 0; x < datasets.length; x++) {
				if (sets.get(x) != null) {
					datasets[x] = sets.get(x);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the partial result, and the file is closed only if it is still
			// open.
			datasets = null;
			if (fileOpen) {
				closeFile();
			}
		}
		Utils.gc2();
		long s10 = System.currentTimeMillis();
Settings.printMsg("WGribFactory.openGrib took; " + (s10-s1));
		firePropertyChange(PROP_WGRIB_DONE, -1, s10-s1);
	}

	/**
	 * Returns a label for a known type code, or an empty string for any other code.
	 */
	public String getStringType(int type) {
		String result = "";
		switch (type) {
			case 2:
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
			case 998:
				result = "Wave";
				break;
			case 999:
				result = "Wind";
				break;
		}
		return result;
	}

	/**
	 * Returns the distinct forecasts in ascending order; a null array gives an empty list.
	 */
	public static ArrayList<Integer> getForecastTimes(GribDataset[] sets) {
		ArrayList<Integer> result = new ArrayList<>();
		if (sets != null) {
			for (int x = 0; x < sets.length; x++) {
				if (!result.contains(sets[x].getForecast())) {
					result.add(sets[x].getForecast());
				}
			}
			Collections.sort(result);
		}
		return result;
	}

	/**
	 * Returns the distinct base times in ascending order. Unlike getForecastTimes, this method
	 * needs a non-null array.
	 */
	public static ArrayList<Long> getBaseTimes(GribDataset[] sets) {
		ArrayList<Long> result = new ArrayList<>();
		for (int x = 0; x < sets.length; x++) {
			if (!result.contains(sets[x].getBasetime())) {
				result.add(sets[x].getBasetime());
			}
		}
		Collections.sort(result);
		return result;
	}

	/** Widens the lat/lon bounds of each set to cover all matching records. */
	public void setMergedInventories(ArrayList<GribDataset> sets, GribDataset[] records) {
		// Each record must have a set of its type and forecast in sets. The merged lat1 becomes
		// the largest value and lat2 the smallest, while lon1 becomes the smallest and lon2 the
		// largest. For example, a set with lat1=55 meeting a record with lat1=60 takes 60.
		for (int x = 0; x < records.length; x++) {
			GribDataset orig = records[x];
			GribDataset set = getGribDataset(sets, orig.getType(), orig.getForecast());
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
		// Bounds are recalculated only after all records have widened the limits.
		for (GribDataset set : sets) {
			set.calculateBounds();
		}
	}

	/**
	 * For each type1 set with a type2 partner at the same forecast: when type1 is 100, the heading
	 * holds the packed partner value, with -1 replaced by Short.MIN_VALUE. Otherwise the heading
	 * holds the packed direction, and the U data becomes the magnitude, so u=3, v=4 gives 5.
	 * Missing U values get Short.MIN_VALUE and NaN. Changing the type means later lookups by type1
	 * no longer find the set.
	 */
	public void mergeWind(ArrayList<GribDataset> sets, int type1, int type2, int newType) {
		for (GribDataset setU : sets) {
			if (setU.getType() == type1) {
				GribDataset setV = getGribDataset(sets, type2, setU.getForecast());
				if (setV != null) { // did we find a corresponding V component dataset ?
					float[] dataU = setU.getData();
					float[] dataV = setV.getData();
					short[] heading = new short[dataU.length];
					for (int i = 0; i < dataU.length; i++) {
						if (!Float.isNaN(dataU[i])) { // is valid value
							if (type1 == 100) {
								heading[i] = GribDataset.packFloat(dataV[i]);
								if (heading[i] == -1) {
									heading[i] = Short.MIN_VALUE;
								}
							} else {
								heading[i] = GribDataset.packDouble(WGribFactory.getDegrees(dataU[i], dataV[i]));
								dataU[i] = (float) Math.sqrt(dataU[i] * dataU[i] + dataV[i] * dataV[i]);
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
}
