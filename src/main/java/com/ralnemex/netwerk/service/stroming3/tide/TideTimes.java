package com.ralnemex.netwerk.service.stroming3.tide;

import com.ralnemex.netwerk.service.stroming3.data.DataContainer;

import java.util.ArrayList;

/**
 * 
 * 
 * Class that finds the times of high and low tide
 * 
 * --- [NL] ---
 * Klasse die de tijden van hoog- en laagwater bepaalt
 *
 *
 */
public class TideTimes {

	private ArrayList<TideTimesObject> vTideTimes = new ArrayList<TideTimesObject>();
	private ArrayList<Integer> deleteIndexes;

	public TideTimes() {

	}

	/**
	 * 
	 * Adds a high or low tide when the derivative changes sign
	 * 
	 * --- [NL] ---
	 * 
	 * Voegt hoog- of laagwater toe wanneer de afgeleide van teken wisselt
	 * 
	 * @param time
	 * @param f
	 * @param derivateValue
	 */
	public void checkAndAddValue(double time, double f, double derivateValue) {

		// The first sample only seeds the type: falling water counts as high tide and rising water
		// as low tide. This entry is not a real extreme.
		if (vTideTimes.size() == 0) {
			if (derivateValue < 0.0) {
				vTideTimes.add(new TideTimesObject(time, f, TideTimesObject.HIGH_TIDE));
			} else {
				vTideTimes.add(new TideTimesObject(time, f, TideTimesObject.LOW_TIDE));
			}
		} else {

			TideTimesObject lastObject = vTideTimes.get(vTideTimes.size() - 1);

			// Types always alternate, and a new entry is added only on a sign change. A derivative
			// of exactly 0 counts as rising.
			if (lastObject.iType == TideTimesObject.LOW_TIDE && derivateValue < 0.0) {
				vTideTimes.add(new TideTimesObject(time, f, TideTimesObject.HIGH_TIDE));
			} else if (lastObject.iType == TideTimesObject.HIGH_TIDE && derivateValue >= 0.0) {
				vTideTimes.add(new TideTimesObject(time, f, TideTimesObject.LOW_TIDE));
			}
		}
	}

	/**
	 * 
	 * Eliminates fake tide times based on the tides it finds at the start and at the end of the search range
	 * 
	 * --- [NL] ---
	 * 
	 * Elemineer de foute tij-tijden op basis van de laag+hoog tij tijd gevonden aan het begin/eind van de zoekrange.
	 * 
	 * @param baseTime
	 * @param timeRange
	 */
	public synchronized void eraseFakeTides(double baseTime, double timeRange) {

		if (vTideTimes.size() == 0)
			return;

		deleteIndexes = new ArrayList<Integer>();

		for (int lus = 0; lus < vTideTimes.size(); lus++) {

			TideTimesObject currentTTO = vTideTimes.get(lus);

			// Drops extremes within timeToIgnoreForHighLowTide of either end. For example, with
			// timeRange 48 and a margin of 2, only offsets from baseTime between 2 and 46 survive.
			if ((vTideTimes.get(lus).dTime - baseTime < DataContainer.getInstance().timeToIgnoreForHighLowTide)
					|| (((vTideTimes.get(lus).dTime - baseTime) > (timeRange - DataContainer.getInstance().timeToIgnoreForHighLowTide)))) {
				checkAndAddDeleteTime(lus);
			} else {

				if (lus >= 2) {

					// Because types alternate, lus-2 is the previous extreme of the same type.
					TideTimesObject prevTTOSameType = vTideTimes.get(lus - 2);

					if ((currentTTO.dTime - prevTTOSameType.dTime) <= DataContainer.getInstance().timeSpanNoTideDiff) {

						// Two same-type extremes closer than timeSpanNoTideDiff keep only the
						// higher high or the lower low. On equal values, the later high is kept
						// and the earlier low is kept.
						if (currentTTO.iType == TideTimesObject.HIGH_TIDE) {
							if (currentTTO.dValue < prevTTOSameType.dValue) {
								checkAndAddDeleteTime(lus);
							} else {
								checkAndAddDeleteTime(lus - 2);
							}
						} else {
							if (currentTTO.dValue < prevTTOSameType.dValue) {
								checkAndAddDeleteTime(lus - 2);
							} else {
								checkAndAddDeleteTime(lus);
							}
						}
					}
				}

			}

		}

		// Indexes are collected first and removed here, so the lus-2 lookups above still see the
		// original positions.
		ArrayList<TideTimesObject> vCorrectedTideTimes = new ArrayList<TideTimesObject>();

		for (int lus = 0; lus < vTideTimes.size(); lus++) {
			if (!checkDeleteTime(lus)) {
				vCorrectedTideTimes.add(vTideTimes.get(lus));
			}
		}

		// The list is replaced, not changed in place, so a list fetched earlier from getTideTimes
		// keeps its old contents.
		vTideTimes = vCorrectedTideTimes;

	}

	/**
	 * 
	 * Adds a delete index
	 * 
	 * --- [NL] ---
	 * 
	 * Voegt een te verwijderen index toe
	 * 
	 * @param pos
	 */
	private synchronized void checkAndAddDeleteTime(int pos) {
		boolean found = false;
		// Keeps deleteIndexes free of duplicates.
		for (int i = 0; i < deleteIndexes.size(); i++) {
			if (deleteIndexes.get(i).intValue() == pos)
				found = true;
		}
		if (found == false) {
			deleteIndexes.add(pos);
		}
	}

	/**
	 * 
	 * Checks if a time must be deleted
	 * 
	 * --- [NL] ---
	 * 
	 * Kijkt of deze tijd verwijderd moet worden
	 * 
	 * @param pos
	 * @return
	 */
	private synchronized boolean checkDeleteTime(int pos) {
		boolean found = false;
		for (int i = 0; i < deleteIndexes.size(); i++) {
			if (deleteIndexes.get(i).intValue() == pos)
				found = true;
		}
		return found;
	}

	/**
	 * 
	 * Returns an ArrayList with TideTimes
	 * 
	 * --- [NL] ---
	 * 
	 * Geeft een ArrayList met TideTimesObjects
	 * 
	 * @return
	 */
	public ArrayList<TideTimesObject> getTideTimes() {
		return vTideTimes;
	}

}
