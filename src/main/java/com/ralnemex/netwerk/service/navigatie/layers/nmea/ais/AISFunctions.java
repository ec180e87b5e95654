package com.ralnemex.netwerk.service.navigatie.layers.nmea.ais;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEALocation;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.BitSet;

public class AISFunctions
{
	/**
	 * Decodes the 6bit AIS text between the given 1-based bit positions; a 0 value ends the text
	 */
	public static String getStringFromBitSet(BitSet bSet, int iFromIndex, int iToIndex) 
	{ 
		try {
			String sTemp = "";
			// Positions are 1-based and inclusive, so they are turned into the zero-based
			// half-open range BitSet.get expects; bits 1..120 become get(0, 120).
			BitSet bTemp = bSet.get(iFromIndex - 1, iToIndex);
			// Only whole 6-bit characters are decoded and leftover bits are ignored; 45 bits give
			// 7 characters.
			int n = ((iToIndex - iFromIndex + 1) /6);
			for(int lus = 0; lus < (n); lus++) 
			{
				// The index parameters are reused here as 1-based positions inside bTemp, not
				// inside bSet.
				iFromIndex = (lus * 6 + 1); iToIndex = (lus + 1) * 6;
				int iTemp = bitSet2UnsignedInteger(bTemp.get(iFromIndex - 1, iToIndex), 6);
				// Values 1..31 become 'A'..'_' and 32..63 become ' '..'?', so 1 gives 'A' and 33
				// gives '!'.
				if(iTemp >= 1 && iTemp <= 31) { sTemp += (char) (iTemp - 1 + 65); }
				else if(iTemp >= 32 && iTemp <= 63) { sTemp += (char) (iTemp - 32  + 32); }
				else if (iTemp == 0){ lus = n; }
			}
			return sTemp;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}
	
	public static long getUnsignedLongFromBitSet(BitSet bSet, int iFromIndex, int iToIndex) {
		// The length is the inclusive bit count; bits 9..38 give 30 bits.
		return bitSet2UnsignedLong(bSet.get(iFromIndex-1, iToIndex), (iToIndex-(iFromIndex-1)));
	}
	
	public static long getSignedLongFromBitSet(BitSet bSet, int iFromIndex, int iToIndex) {
		return bitSet2SignedLong(bSet.get(iFromIndex-1, iToIndex), (iToIndex-(iFromIndex-1)));
	}
	
	public static int getUnsignedIntFromBitSet(BitSet bSet, int iFromIndex, int iToIndex) {	
		return bitSet2UnsignedInteger(bSet.get(iFromIndex-1, iToIndex), (iToIndex-(iFromIndex-1)));
	}
	
	/**
	 * Function to convert a AIS 8bit IEC String from a NMEA message into a 6bit Binary BitSet
	 * @param s: the string which has to be converted
	 * @param trailingZeros: the number of dummy trailing zeros
	 */
	public static BitSet create_6bit_BitSet_From_8bit_IEC_String(String s, int trailingZeros) {
		// An empty string makes charAt(-1) throw, so the method then returns null.
		try {
			BitSet b = new BitSet(s.length() * 6);
			int lastPos = s.length() - 1;
			
			// convert all the characters from 8bit String to 6bit BitSet
			for (int lus1 = 0; lus1 <= (s.length() - 2); lus1++) {
				int i = make_6bit_binary_From_8bit_IEC_Char(s.charAt(lus1)); // turn the 8 bit binary char into a 6 bit binary char
				for (int lus2 = 5; lus2 >= 0; lus2--) {
					int bit = i % 2;
					// The first bit written for each value lands at the group's highest index, so
					// bit 0 of the group is the most significant bit.
					if (bit == 1) b.set((lus1 * 6) + lus2);
					i = i >> 1;
				}
			}
			
			// then handle the final char. which first has to be shifted to the right place.
			int i = make_6bit_binary_From_8bit_IEC_Char(s.charAt(lastPos)); // turn the 8 bit binary char into a 6 bit binary char
			// The fill bits sit at the low end of i and are cleared; the data bits keep their place.
			if(trailingZeros > 0) i = (i >> trailingZeros) << trailingZeros;
			

			for (int lus2 = 5; lus2 >= 0 ; lus2--) {
				int bit = i % 2;
				if (bit == 1) b.set((lastPos * 6) + lus2);
				i = i >> 1;
			}	
			return b;
		} catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	private static int make_6bit_binary_From_8bit_IEC_Char(int i8bit) {
		i8bit = i8bit + 40;
		if (i8bit > 128) { i8bit = i8bit + 32;}
		else i8bit = i8bit + 40;
		return i8bit;
	}

	private static int make_8bit_IEC_From_6bit_binary(int i6bit) {
		if (i6bit < 40) { i6bit = i6bit + 48;}
		else i6bit = i6bit + 56;
		return i6bit;
	}

	private static int bitSet2UnsignedInteger(BitSet b, int length) {
		// The value is cast to int, so a field of 32 bits or more does not keep its full value.
		return (int)bitSet2UnsignedLong(b, length);
	}
	
	private static long bitSet2SignedLong(BitSet b, int length) {
		long result = 0;
		for (int loop = 0; loop < length-1; loop++) {
			// Bit 0 of the BitSet is the most significant bit.
			if (b.get(length - loop - 1)) result += Math.pow(2, loop); 
		}
		// Two's complement: bit 0 weighs -2^(length-1), so the 4 bits 1111 give 7 - 8 = -1.
		if (b.get(0)) result -= Math.pow(2, length-1); 
		return result;
	}
	
	private static long bitSet2UnsignedLong(BitSet b, int length) {
		long result = 0;
		for (int loop = 0; loop < length; loop++) {
			if (b.get(length - loop - 1)) result += Math.pow(2, loop); 
		}
		return result;
	}
	
	/**
	 * Function to calculate a NMEALocation based on the CPA of 2 ships
	 * @param pointSelf: the ship from which a target ship has to be made
	 * @param angleSelf: the true bearing from your ship
	 */
	public static NMEALocation getIntersectionPoint(NMEALocation pointSelf, double angleSelf,
			NMEALocation pointTarget, double angleTarget, double distanceNm) {
		// change distance from Nautical Miles to kilometers
		double distanceKm = NMEAFunctions.NM2KM(distanceNm);
		
		// your ship
		// do calculation and create a line from your point with a certain angle and its length (CPA)
		NMEALocation destSelf = NMEAFunctions.calculateDestination(pointSelf, angleSelf, distanceKm);
		// Points are built as (latDM, lonDM), so x is latitude and y is longitude.
		Line2D.Double lineSelf = new Line2D.Double(new Point2D.Double(pointSelf.getLatDM(), pointSelf.getLonDM()), 
				new Point2D.Double(destSelf.getLatDM(), destSelf.getLonDM()));

		// the target ship
		// do calculation and create a line from your point with a certain angle and its length (CPA)
		NMEALocation destTarget = NMEAFunctions.calculateDestination(pointTarget, angleTarget, distanceKm);
		Line2D.Double lineTarget = new Line2D.Double(new Point2D.Double(pointTarget.getLatDM(), pointTarget.getLonDM()), 
				new Point2D.Double(destTarget.getLatDM(), destTarget.getLonDM()));
		
		// when the distance is reached, which is approx. the closes point of approach, then
		// find the point where the 2 lines intersec and return it
		Point2D intersecPoint2D = getLineLineIntersection(lineSelf,lineTarget);
		if (intersecPoint2D != null) {
			// getY() carries the latitude and getX() the longitude because getLineLineIntersection
			// returns them swapped.
			return new NMEALocation(NMEALocation.DECIMAL, intersecPoint2D.getY(), intersecPoint2D.getX());
		} else	return null;
	}
	
	/**
	 * Function to calculate a NMEALocation based on the CPA of 2 ships
	 * @param mmsi, the mmsi of the ship, used in the error message
	 * @param pointSelf: the ship from which a target ship has to be made
	 * @param angleSelf: the true bearing from your ship
	 */
	public static NMEALocation getIntersectionPoint(int mmsi, NMEALocation pointSelf, double angleSelf,
			NMEALocation pointTarget, double angleTarget, double distanceNm) {
		try {
			// Missing positions or NaN headings give null instead of an exception.
			if(pointSelf == null || pointTarget == null || Double.isNaN(angleSelf) || Double.isNaN(angleTarget)) return null;
		
			// change distance from Nautical Miles to kilometers
			double distanceKm = NMEAFunctions.NM2KM(distanceNm);
			
			// your ship
			// do calculation and create a line from your point with a certain angle and its length (CPA)
			NMEALocation destSelf = NMEAFunctions.calculateDestination(pointSelf, angleSelf, distanceKm);
			if(destSelf == null) return null;
			
			Line2D.Double lineSelf = new Line2D.Double(new Point2D.Double(pointSelf.getLatDM(), pointSelf.getLonDM()), 
					new Point2D.Double(destSelf.getLatDM(), destSelf.getLonDM()));
			
			// the target ship
			// do calculation and create a line from your point with a certain angle and its length (CPA)
			NMEALocation destTarget = NMEAFunctions.calculateDestination(pointTarget, angleTarget, distanceKm);
			Line2D.Double lineTarget = new Line2D.Double(new Point2D.Double(pointTarget.getLatDM(), pointTarget.getLonDM()), 
					new Point2D.Double(destTarget.getLatDM(), destTarget.getLonDM()));
			
			// when the distance is reached, which is approx. the closes point of approach, then
			// find the point where the 2 lines intersec and return it
			Point2D intersecPoint2D = getLineLineIntersection(lineSelf,lineTarget);
			if (intersecPoint2D == null) return null;
			
			return new NMEALocation(NMEALocation.DECIMAL, intersecPoint2D.getY(), intersecPoint2D.getX());
		} catch (Exception ex) {
			// Any failure is reduced to a message with the mmsi and a null result.
			System.err.println("AIS Exception in getIntersectionPoint for " + mmsi);
			return null;
		}
	}

	
	public static Point2D getLineLineIntersection(Line2D.Double l1, Line2D.Double l2) { 
		// Only segments that cross count, so ships whose course lines of the given length never
		// meet give null rather than a projected crossing point.
		if (!l1.intersectsLine(l2)) return null;
		
		// the point coordinates of line 1
	    double x1 = l1.getX1(); double y1 = l1.getY1();
		double x2 = l1.getX2(); double y2 = l1.getY2(); 
		
		// the point coordinates of line 2
		double x3 = l2.getX1(); double y3 = l2.getY1();
		double x4 = l2.getX2(); double y4 = l2.getY2(); 
	
		// determine the intersectingpoint
		double intersecX = det( det(x1, y1, x2, y2), (x1-x2), det(x3, y3, x4, y4), (x3-x4) ) / det( x1-x2, y1-y2, x3-x4, y3-y4 );
		double intersecY = det( det(x1, y1, x2, y2), (y1-y2), det(x3, y3, x4, y4), (y3-y4) ) / det( x1-x2, y1-y2, x3-x4, y3-y4 ); 
		// The coordinates are swapped on purpose: callers build their lines as (latDM, lonDM), so
		// the returned point has getY() as latitude and getX() as longitude, which is the order
		// getIntersectionPoint passes them on.
		Point2D intersecPoint = new Point2D.Double(intersecY,intersecX); // beware of the inverted latDM, lonDM convention in this application!
		return intersecPoint;
	} 
	
	private static double det( double a, double b, double c, double d ) {
		return a * d - b * c; 
	} 
	
	public static String getShipNavStatus(int navStatus) {
		// Values 11..15 and anything outside 0..15 give "notdefined".
		if(navStatus == 0) return Settings.getInstance().getLabel("underwayengine");
		else if(navStatus == 1) return Settings.getInstance().getLabel("atanchor");
		else if(navStatus == 2) return Settings.getInstance().getLabel("notundercommand");
		else if(navStatus == 3) return Settings.getInstance().getLabel("restrictedmanoeuvrability");
		else if(navStatus == 4) return Settings.getInstance().getLabel("constraintbydraught");
		else if(navStatus == 5) return Settings.getInstance().getLabel("moored");
		else if(navStatus == 6) return Settings.getInstance().getLabel("aground"); 
		else if(navStatus == 7) return Settings.getInstance().getLabel("engagedinfishing");
		else if(navStatus == 8) return Settings.getInstance().getLabel("underwaysailing");
		else if(navStatus == 9) return Settings.getInstance().getLabel("highspeedcraft");
		else if(navStatus == 10) return Settings.getInstance().getLabel("winginground");
		else if(navStatus == 11) return Settings.getInstance().getLabel("notdefined");
		else if(navStatus == 12) return Settings.getInstance().getLabel("notdefined");
		else if(navStatus == 13) return Settings.getInstance().getLabel("notdefined");
		else if(navStatus == 14) return Settings.getInstance().getLabel("notdefined");
		else if(navStatus == 15) return Settings.getInstance().getLabel("notdefined");
		else return Settings.getInstance().getLabel("notdefined");
	}
	
	public static String getShipTypeString(int ship_type) {
		if (ship_type == 0) return Settings.getInstance().getLabel("notdefined");
		else if (ship_type/10 == 1) return Settings.getInstance().getLabel("notdefined");
		else if (ship_type/10 == 2) return Settings.getInstance().getLabel("winginground") + getShipCargoType(ship_type % 10);
		else if(ship_type == 30) return Settings.getInstance().getLabel("fishing");
		else if(ship_type == 31) return Settings.getInstance().getLabel("towing");
		else if(ship_type == 32) return Settings.getInstance().getLabel("towingandtowexceeds");
		else if(ship_type == 33) return Settings.getInstance().getLabel("dredgeunderwaterops");
		else if(ship_type == 34) return Settings.getInstance().getLabel("engagedindiving");
		else if(ship_type == 35) return Settings.getInstance().getLabel("engagedinmilitary");
		else if(ship_type == 36) return Settings.getInstance().getLabel("sailing");
		else if(ship_type == 37) return Settings.getInstance().getLabel("pleasurecraft");
		else if(ship_type == 38) return Settings.getInstance().getLabel("notdefined");
		else if(ship_type == 39) return Settings.getInstance().getLabel("notdefined");
		else if (ship_type/10 == 4) return Settings.getInstance().getLabel("highspeedcraft") + getShipCargoType(ship_type % 10);
		else if (ship_type == 50) return Settings.getInstance().getLabel("pilotvessel");
		else if (ship_type == 51) return Settings.getInstance().getLabel("searchandrescue");
		else if (ship_type == 52) return Settings.getInstance().getLabel("tugs");
		else if (ship_type == 53) return Settings.getInstance().getLabel("porttenders");
		else if (ship_type == 54) return Settings.getInstance().getLabel("antipollutionfacil");
		else if (ship_type == 55) return Settings.getInstance().getLabel("lawenforcementvess");
		else if (ship_type == 56) return Settings.getInstance().getLabel("notdefined");
		else if (ship_type == 57) return Settings.getInstance().getLabel("notdefined");
		else if (ship_type == 58) return Settings.getInstance().getLabel("medicaltransports");
		else if (ship_type == 59) return Settings.getInstance().getLabel("shipsrrresolution");
		else if (ship_type/10 == 6) return Settings.getInstance().getLabel("passengership") + getShipCargoType(ship_type % 10);
		else if (ship_type/10 == 7) return Settings.getInstance().getLabel("cargoship") + getShipCargoType(ship_type % 10);
		else if (ship_type/10 == 8) return Settings.getInstance().getLabel("tanker") + getShipCargoType(ship_type % 10);
		else if (ship_type/10 == 9) return Settings.getInstance().getLabel("othertypeship") + getShipCargoType(ship_type % 10);
		else return Settings.getInstance().getLabel("notdefined");
	}
	
	private static String getShipCargoType(int digit2) {
		// Digits 0 and 5..8 add nothing to the type label.
		if (digit2 == 0) return "";
		else if (digit2 == 1) return Settings.getInstance().getLabel("catahazardpollutant");
		else if (digit2 == 2) return Settings.getInstance().getLabel("catbhazardpollutant");
		else if (digit2 == 3) return Settings.getInstance().getLabel("catchazardpollutant");
		else if (digit2 == 4) return Settings.getInstance().getLabel("catdhazardpollutant");
		else if (digit2 == 5) return "";
		else if (digit2 == 6) return "";
		else if (digit2 == 7) return "";
		else if (digit2 == 8) return "";
		else if (digit2 == 9) return Settings.getInstance().getLabel("noadditionalinfo");
		else return "";
	}
	
	/**
	 * This method converts the ETA information into more readable text string
	 */
	public static String convertETA(int month, int day, int hour, int minute) {
		String s="";
		// A month or day of 0 is left out.
		if(month > 0) s = s + String.valueOf(month) + "M ";
		if(day > 0) s = s + String.valueOf(day) + "D ";
		// An hour of 24 or more and a minute of 60 or more are left out, so (3, 14, 24, 60) gives
		// "3M 14D UTC". The "M" suffix marks both the month and the minute.
		if(hour < 24) s = s + String.valueOf(hour) + "H ";
		if(minute < 60) s = s + String.valueOf(minute) + "M ";
		s = s + "UTC";
		return s;
	}
}
