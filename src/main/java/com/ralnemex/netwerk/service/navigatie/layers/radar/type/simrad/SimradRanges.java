/*
 * Lists the selectable Simrad ranges in index order. Each entry has its meters, a spoke count used
 * for scaling, a label and three ring labels. Lookups match meters together with the unit from
 * RadarSettings. getRangeFromMeters with a direction steps to the next or previous entry of the
 * same unit. Each index equals its entry's position, so values()[index] finds an entry directly.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad;

import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;

public enum SimradRanges 
{

	/**
	 * Columns: index, type, unit, meters, spokes, label, then three ring labels. Type 3 appears
	 * only on RANGE00 to RANGE09.
	 */
	RANGE00( 0,  3,   0,  50,   98, "50 m", "0", "0", "0" ),
	RANGE01( 1,  3,   1,  50,   98, "50 m", "0", "0", "0" ),
	
	RANGE02( 2,  3,   0,  75,  146, "75 m", "0", "0", "0" ),
	RANGE03( 3,  3,   1,  75,  146, "75 m", "0", "0", "0" ),
	
	RANGE04( 4,  3,   0, 100,  195,"100 m","25","50","75"),
	RANGE05( 5,  3,   1, 100,  195,"100 m","25","50","75"),
	
	RANGE06( 6,  3,   0, 231,  451,  "1/8 nm","0","1/16", "0"),
	
	RANGE07( 7,  3,   1, 250,  488, "250 m", "0","125", "0"),
	
	RANGE08( 8,  3,   0, 463,  673,  "1/4 nm", "1/32", "1/8","0"),
	
	RANGE09( 9,  3,   1, 500,  808,"500 m","125","250","375"),
	
	RANGE10( 10, 0,   1, 750,  1154,  "750 m","0", "375", "0"),
	
	RANGE11( 11, 0,   0, 926,  1389,  "1/2 nm","1/8","1/4","3/8"),
	
	RANGE12( 12, 0,   1, 1000,  1616, "1 km", "250", "500", "750"),
	
	RANGE13( 13, 0,   0, 1389,  2020, "3/4 nm", "0", "3/8", "0"),
	
	RANGE14( 14, 0,   1, 1500,  2308, "1.5 km", "0","750","0"),
	
	RANGE15( 15, 0,   0, 1852,  2693, "1 nm", "1/4", "1/2", "3/4" ),
	
	RANGE16( 16, 0,   1, 2000,  3366, "2 km", "500","1000","1500"),
	
	RANGE17( 17, 0,   0, 2778,  4039, "1.5 nm", "3/8","3/4", "0"),
	
	RANGE18( 18, 0,   1, 3000,  4713, "3 km", "0","1500","0"),
	
	RANGE19( 19, 0,   0, 3704,  5655, "2 nm", "0.5","1.0","1.5"),
	
	RANGE20( 20, 0,   1, 4000,  5655, "4 km", "1","2","3"),
	
	RANGE21( 21, 0,   0, 5556,  8079, "3 nm", "0.75","1.5","2.25"),
	
	RANGE22( 22, 0,   1, 6000,  9408, "6 km","1.5","3.0","4.5"),
	
	RANGE23( 23, 0,   0, 7408, 10752, "4 nm" ,"1","2","3"),
	
	RANGE24( 24, 0,   1, 8000, 12096, "8 km" ,"2","4","6"),
	
	RANGE25( 25, 0,   0,11112, 16128, "6 nm" ,"1.5","3","4.5"),
	
	RANGE26( 26, 0,   1,12000, 18176, "12 km" ,"3","6","9"),
	
	RANGE27( 27, 0,   0,14816, 22208, "8 nm" ,"2","4","6"),

	RANGE28( 28, 0,   1,16000, 26240, "16 km" ,"4","8","12"),
	
	RANGE29( 29, 0,   0,22224, 36352, "12 nm" ,"3","6","9"),

	RANGE30( 30, 0,   1,24000, 36352, "24 km" ,"6","12","18"),
	
	RANGE31( 31, 0,   0,29632, 44416, "16 nm" ,"4","8","12"),

	RANGE32( 32, 0,   1,36000, 52480, "36 km" ,"9","18","27"),
	
	RANGE33( 33, 0,   0,44448, 72704, "24 nm" , "6","12","18"),
	
	/**
	 * Meter values are not ascending over the whole list, but they rise within each unit, which is
	 * what stepping relies on.
	 */
	RANGE34( 34, 0,   0,66672, 72704, "36 nm" , "9","18","27"),

	RANGE35( 35, 0,   1,48000, 72704, "48 km" ,"12","24","36");



	private int i;
	private int rangeType;
	private int rangeUnit;
	private int meters;
	private int spokes;
	private String text;
	private String ring1;
	private String ring2;
	private String ring3;

	private SimradRanges(int _i, int _rangeType, int _rangeUnit, int _meters, int _spokes, String _text,  String _ring1, String _ring2, String _ring3 ) 
	{
		i = _i;
		rangeType = _rangeType;
		rangeUnit = _rangeUnit;
		meters = _meters;
		spokes = _spokes;
		text = _text;
		ring1 = _ring1;
		ring2 = _ring2;
		ring3 = _ring3;
	}

	@Override
	public String toString()
	{
		return text;
	}
	
	public int getIndex()
	{
		return i;
	}
	
	public int getSpokes()
	{
		return spokes;
	}
	
	public int getMeters()
	{
		return meters;
	}
	
	public int getRangeUnit()
	{
		return rangeUnit;
	}
	/**
	 * The first entry matching both meters and unit wins; otherwise unit 0 falls back to RANGE00
	 * and any other unit to RANGE03.
	 */
	public static SimradRanges getRangeFromMeters( long meters )
	{
		int rangeUnit = RadarSettings.getInstance().GetRangeUnit();
		for (SimradRanges kr : SimradRanges.values()) 
		{	
			if( kr.getMeters() == meters && rangeUnit == kr.getRangeUnit() )
			{
				return kr;
			} 
		}
		return rangeUnit == 0 ? SimradRanges.RANGE00 : SimradRanges.RANGE03;
	}

	/**
	 * Finds the current entry, where the last match wins and a miss leaves index 0, then steps up
	 * or down among entries of the same unit. Up with _ab 1 accepts only type 3 entries. Example:
	 * unit 1, 500 m (RANGE09), up with _ab 0 gives RANGE10, but with _ab 1 nothing qualifies and
	 * RANGE09 comes back. Down from 926 m in unit 0 skips RANGE10 and RANGE09 and gives RANGE08.
	 */
	public static SimradRanges getRangeFromMeters( int _meters, int _dir,int _ab  )
	{
		int rangeUnit = RadarSettings.getInstance().GetRangeUnit();

		int index = 0;
		for (SimradRanges kr : SimradRanges.values()) 
		{	
			if( kr.getMeters() == _meters && rangeUnit == kr.getRangeUnit() )
			{
				index = kr.getIndex();
			} 
		}
		SimradRanges srReturn = SimradRanges.values()[index];
		if( index != -1 )
		{
			if( _dir > 0 )
			{
				for( int i = index+1 ; i < (SimradRanges.values().length) ; i++ )
				{
					SimradRanges sr = SimradRanges.values()[i];
					if( sr.getRangeUnit() == rangeUnit )
					{
						if( _ab == 0 || (_ab == 1 && sr.rangeType == 3) )
						{
							return sr;
						}
					}
				}
			}
			else
			{
				// Stepping down ignores type and _ab; from the lowest entry of a unit the current
				// entry is returned unchanged.
				for( int i = index-1 ; i >= 0 ; i-- )
				{
					SimradRanges sr = SimradRanges.values()[i];
					if( sr.getRangeUnit() == rangeUnit )
					{
						return sr;
					}
				}
			}
		}
		
		return srReturn;
	}	
	
	public static SimradRanges getRangeFromIndex( int index )
	{
		for (SimradRanges kr : SimradRanges.values()) 
		{	
			if( kr.getIndex() == index )
			{
				return kr;
			} 
		}
		// An unknown index yields RANGE00.
		return SimradRanges.RANGE00;
	}
	
	
}
