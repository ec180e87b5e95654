/*
 * Keeps the static and voyage AIS data for one source address: ship type, draught, persons on
 * board, destination, ETA, navigational status and flags. parseMessage fills it from the byte
 * payload of an NMEA 2000 message at fixed offsets, and the setters can fill it directly. The
 * string getters format the fields for display through resource-bundle keys and return "-" while
 * src is -1. The nested enum maps each numeric status code to a label key and an icon file name.
 */
package com.ralnemex.netwerk.data.ais;

import com.ralnemex.netwerk.connection.nmea2000.N2kMsgStruct;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class AISControlData {

	//00 Under way using engine
    //01 At anchor
    //02 Not Under command
    //03 Restricted manoeuverability
    //04 constrained by her draught
    //05 Moored
    //06 Aground
    //07 Engaged in fishing
    //08 Under way sailing
    //09 Reserved for future amendment of Navigational Status for HSC
    //10 Reserved for future amendment of Navigational Status for WIG
    //11 Towing astern
    //12 Pushing or towing alongside
    //13 Reserved for future use
    //14 AIS-SART is active
    //15 Not defined (default)
	public enum AISNavigationalStatus {
		S00(0,"aisUnderwayUsingEngine","underway_using_engine.png"),
		S01(1,"aisAtAnchor","at_anchor.png"),
		S02(2,"aisNotUnderCommand","not_under_command.png"),
		S03(3,"aisRetrictedManeuverability","restricted_maneuverability.png"),
		S04(4,"aisContrainedByHerDraught","constrained_by_her_draught.png"),
		S05(5,"aisMoored","moored.png"),
		S06(6,"aisAground","aground.png"),
		S07(7,"aisEngagedInFishing","engaged_in_fishing.png"),
		S08(8,"aisUnderwaySailing","underway_sailing.png"),
		S09(9,"aisReserved9CatC_HSC","reserved.png"),
		S10(10,"aisReserved10CatA_WIG","reserved.png"),
		S11(11,"aisTowingAstern","towing_astern.png"),
		S12(12,"aisPushingOrTowingAlongside","pusing_or_towing_alongside.png"),
		S13(13,"aisReservedForFutureUse13","reserved.png"),
		S14(14,"aisSartIsActive","reserved.png"),
		S15(15,"aisNotDefined","not_defined.png")
		;
		
		private int _id;
		private String propName;
		/**
		 * Several codes share reserved.png, so the icon alone does not tell reserved codes apart.
		 */
		private String iconName;
		
		private AISNavigationalStatus(int _id, String _name, String _icon) {
			this._id=_id;
			this.propName=_name;
			this.iconName=_icon;
		}
		public int getId() {
			return _id;
		}
		public String getPropName() {
			return propName;
		}
		public String getIconName() {
			return iconName;
		}
		
		@Override
		public String toString() {
			return getPropName();
		}
		
		/**
		 * Linear scan over the 16 constants; any id with no match, such as a byte value above 15,
		 * falls back to S15 instead of null, so callers can always call getPropName on the result.
		 */
		public static AISNavigationalStatus getById(int _id) {
			for (AISNavigationalStatus atv:AISNavigationalStatus.values()) {
				if (atv.getId()==_id) return atv;
			}
			return AISNavigationalStatus.S15;
		}

	};
	
	private static final NumberFormat format2digits=YCFormatter.getInstance().getFormatter(2, 0);
	private static final NumberFormat format1decimal=YCFormatter.getInstance().getFormatter(0, 1);
	
	/**
	 * -1 means no source is known, and the display getters then return "-".
	 */
	public int src=-1;
	public int instance=-1;
	
	private int shipType=0;
	/**
	 * In tenths of a metre, as the display getters divide by 10.
	 */
	private int staticDraught=0;
	private int personsOnBoard=0;
	private String destination="";
	private int etaHour=0;
	private int etaMinute=0;
	private int etaDay=0;
	private int etaMonth=0;
	
	/**
	 * Read from a raw byte, so it can be 0-255; getById maps any code outside 0-15 to S15.
	 */
	private int navStatus=0;
	private int regAppFlags=0;
	
	private long lastUpdate=-1;
	

	
	public AISControlData(int _src) {
		super();
		
		src=_src;
	}

	public void parseMessage(N2kMsgStruct msgStruct) {
		try {
			// Masking with 0xff turns signed Java bytes into 0-255, e.g. byte -1 becomes 255.
			instance=(msgStruct.Data[3] & 0xff);
			shipType=(msgStruct.Data[4] & 0xff);
			staticDraught=(msgStruct.Data[5] & 0xff);
			// Two bytes, low byte first: Data[6]=44 and Data[7]=1 give 1*256+44=300.
			personsOnBoard=((msgStruct.Data[7] & 0xff)*256) + (msgStruct.Data[6] & 0xff);
			
			String sTemp = BinaryFunctions.byteArray2String(msgStruct.Data,8,21);
			//remove all the @ at end; an all-@ destination leaves the previous one
			int i=sTemp.length()-1;
			while (i>=0) {
				if (sTemp.charAt(i)!='@') break;
				i--;
			}
			// i ends on the last non-@ character, e.g. "ROTTERDAM@@@" leaves i=8, and substring(0,
			// 9) gives "ROTTERDAM".
			if (i>=0) {
				destination=BinaryFunctions.byteArray2String(msgStruct.Data,8,21).substring(0, i+1);
			}
			
			etaHour=(msgStruct.Data[28] & 0xff);
			etaMinute=(msgStruct.Data[29] & 0xff);
			etaDay=(msgStruct.Data[30] & 0xff);
			etaMonth=(msgStruct.Data[31] & 0xff);
			
			navStatus=(msgStruct.Data[32] & 0xff);
			regAppFlags=(msgStruct.Data[33] & 0xff);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setDestination(String _destination) {
		this.destination=_destination;
	}
	
	public String getDestination() {
		if (src==-1) return "-";
		return destination;
	}

	public void setTypeOfShip(int _shipType) {
		this.shipType=_shipType;
	}
	public int getTypeOfShip() {
		return this.shipType;
	}
	
	public void setStaticDraught(int _staticDraught) {
		this.staticDraught=_staticDraught;
	} //m/10
	public int getStaticDraught() {
		return staticDraught;
	}
	
	public void setPersonsOnBoard(int _personsOnBoard) {
		personsOnBoard=_personsOnBoard;
	}
	public int getPersonsOnBoard() {
		return personsOnBoard;
	}
	
	public void setETAhour(int _etaHour) {
		this.etaHour=_etaHour;
	}
	
	public int getETAhour() {
		return etaHour;
	}
	
	public void setETAminute(int _etaMinute) {
		this.etaMinute=_etaMinute;
	}
	
	public int getETAminute() {
		return etaMinute;
	}
	
	public void setETAday(int _etaDay) {
		this.etaDay=_etaDay;
	}
	
	public int getETAday() {
		return etaDay;
	}
	
	public void setETAmonth(int _etaMonth) {
		this.etaMonth=_etaMonth;
	}
	
	public int getETAmonth() {
		return etaMonth;
	}
	
	public void setNavStatus(int _navStatus) {
		this.navStatus=_navStatus;
	}
	
	public int getNavStatus() {
		return navStatus;
	}
	
	public int getRegAppFlags() {
		return this.regAppFlags;
	}
	
	public String getPersonsOnBoardString() {
		if (src==-1) return "-";
		return personsOnBoard+"";
	}
	
	public String getStaticDraughtString() {
		if (src==-1) return "-";
		// A draught of 57 becomes 5.7 and is formatted with format1decimal, any decimal comma is
		// turned into a dot, and " m" is appended.
		return (format1decimal.format((double)staticDraught/10.0).replace(',', '.')+" m");
	}
	
	public String getStaticDraughtString4Webserver() {
		if (src==-1) return "-";
		// Same number as getStaticDraughtString, without the unit.
		return (format1decimal.format((double)staticDraught/10.0).replace(',', '.'));
	}

	public String getETAString(ResourceBundle labels) {
		if (src==-1) return "-";
		String s="";
		// Months 1-12 add the month label, the day and ", "; any other month value omits the date,
		// leaving only the time and " UTC".
		switch (etaMonth) {
			case 1: s=s+labels.getString("aisMonthJan")+" "+format2digits.format(etaDay)+", ";break;
			case 2: s=s+labels.getString("aisMonthFeb")+" "+format2digits.format(etaDay)+", ";break;
			case 3: s=s+labels.getString("aisMonthMar")+" "+format2digits.format(etaDay)+", ";break;
			case 4: s=s+labels.getString("aisMonthApr")+" "+format2digits.format(etaDay)+", ";break;
			case 5: s=s+labels.getString("aisMonthMay")+" "+format2digits.format(etaDay)+", ";break;
			case 6: s=s+labels.getString("aisMonthJun")+" "+format2digits.format(etaDay)+", ";break;
			case 7: s=s+labels.getString("aisMonthJul")+" "+format2digits.format(etaDay)+", ";break;
			case 8: s=s+labels.getString("aisMonthAug")+" "+format2digits.format(etaDay)+", ";break;
			case 9: s=s+labels.getString("aisMonthSep")+" "+format2digits.format(etaDay)+", ";break;
			case 10: s=s+labels.getString("aisMonthOkt")+" "+format2digits.format(etaDay)+", ";break;
			case 11: s=s+labels.getString("aisMonthNov")+" "+format2digits.format(etaDay)+", ";break;
			case 12: s=s+labels.getString("aisMonthDec")+" "+format2digits.format(etaDay)+", ";break;
		}
		// For month 3, day 7, hour 14 and minute 5, the result is the aisMonthMar text, the
		// formatted 7, ", ", the formatted 14 and 5 joined by ":", then " UTC".
		s=s+format2digits.format(etaHour)+":"+format2digits.format(etaMinute)+" UTC";
		return s;
	}
	
	public String getNavStatusString(ResourceBundle labels) {
		return getNavStatusString(labels, navStatus);
	}
	
	public String getNavStatusString(ResourceBundle labels, int navStatusId) {
		if (src==-1) return "-";
		// ResourceBundle.getString throws MissingResourceException when the bundle lacks the
		// status key.
		return labels.getString(AISNavigationalStatus.getById(navStatusId).getPropName());
	}
	
	public String getNavStatusStringForSelectPage(ResourceBundle labels, int navStatusId) {
		// Unlike getNavStatusString, there is no src check, so this also works on an instance
		// without a source.
		return labels.getString(AISNavigationalStatus.getById(navStatusId).getPropName());
	}
	
	public String getNavStatusStringForRendering(int navStatusId) {
		// Loads the bundle on every call in the language from Settings, independent of any bundle
		// held by the caller.
		ResourceBundle lbls = ResourceBundle.getBundle("language_navigatie",
				new Locale(Settings.getInstance().getResourceLanguage()));
		
		return lbls.getString(AISNavigationalStatus.getById(navStatusId).getPropName());
	}
}
