/*
 * Enumerates entertainment settings and menu levels, each with a numeric id, a display name and an
 * integer value. Ids 0 to 73 are individual settings and ids from 1000 upward are menu levels.
 * get(int) maps an incoming id to its constant, and the static setValue writes a value by id. Name
 * and value are mutable fields on enum constants, which are single shared instances, so any write
 * is seen by every user of that constant.
 */
package com.ralnemex.netwerk.data.entertainment;

public enum EntertainmentSettings {

	/**
	 * Constructor arguments are id, display name and initial value; several names repeat (ENABLE,
	 * REPEAT, SHUFFLE, PRESET 1 to 15), so a name alone does not identify a constant.
	 */
	SETTING_ID_ALPHA_SEARCH_THRESHOLD(0,"SEARCH TRESHOLD",0),
	SETTING_ID_IPOD_SUBTITLES(1,"SUBTITLES",0),
	SETTING_ID_ZONE2_LINKED(2,"LINK TO ZONE 1",0),
	SETTING_ID_ZONE2_ENABLED(3,"ENABLE",1),
	SETTING_ID_ZONE3_ENABLED(4,"ENABLE",0),
	SETTING_ID_ZONE4_ENABLED(5,"ENABLE",0),
	SETTING_ID_TELEMUTE(6,"TELEMUTE",0),
	SETTING_ID_SELECT_TUNER_REGION(7,"TUNER REGION",0),
	SETTING_ID_SELECT_MARINE_ZONE(8,"MARINE ZONE",0),
	SETTING_ID_USB_REPEAT(9,"REPEAT",0),
	SETTING_ID_USB_SHUFFLE(10,"SHUFFLE",0),
	SETTING_ID_IPOD_ALBUM_ARTWORK(11,"ALBUM ARTWORK",0),
	SETTING_ID_IPOD_REPEAT(12,"REPEAT",0),
	SETTING_ID_IPOD_SHUFFLE(13,"SHUFFLE",0),
	/**
	 * The AM, FM and MARINE preset blocks each hold 15 consecutive ids, named PRESET 1 to PRESET
	 * 15 for suffixes 00 to 14.
	 */
	SETTING_ID_AM_PRESET_00(14,"PRESET 1",0),
	SETTING_ID_AM_PRESET_01(15,"PRESET 2",0),
	SETTING_ID_AM_PRESET_02(16,"PRESET 3",0),
	SETTING_ID_AM_PRESET_03(17,"PRESET 4",0),
	SETTING_ID_AM_PRESET_04(18,"PRESET 5",0),
	SETTING_ID_AM_PRESET_05(19,"PRESET 6",0),
	SETTING_ID_AM_PRESET_06(20,"PRESET 7",0),
	SETTING_ID_AM_PRESET_07(21,"PRESET 8",0),
	SETTING_ID_AM_PRESET_08(22,"PRESET 9",0),
	SETTING_ID_AM_PRESET_09(23,"PRESET 10",0),
	SETTING_ID_AM_PRESET_10(24,"PRESET 11",0),
	SETTING_ID_AM_PRESET_11(25,"PRESET 12",0),
	SETTING_ID_AM_PRESET_12(26,"PRESET 13",0),
	SETTING_ID_AM_PRESET_13(27,"PRESET 14",0),
	SETTING_ID_AM_PRESET_14(28,"PRESET 15",0),
	SETTING_ID_FM_PRESET_00(29,"PRESET 1",0),
	SETTING_ID_FM_PRESET_01(30,"PRESET 2",0),
	SETTING_ID_FM_PRESET_02(31,"PRESET 3",0),
	SETTING_ID_FM_PRESET_03(32,"PRESET 4",0),
	SETTING_ID_FM_PRESET_04(33,"PRESET 5",0),
	SETTING_ID_FM_PRESET_05(34,"PRESET 6",0),
	SETTING_ID_FM_PRESET_06(35,"PRESET 7",0),
	SETTING_ID_FM_PRESET_07(36,"PRESET 8",0),
	SETTING_ID_FM_PRESET_08(37,"PRESET 9",0),
	SETTING_ID_FM_PRESET_09(38,"PRESET 10",0),
	SETTING_ID_FM_PRESET_10(39,"PRESET 11",0),
	SETTING_ID_FM_PRESET_11(40,"PRESET 12",0),
	SETTING_ID_FM_PRESET_12(41,"PRESET 13",0),
	SETTING_ID_FM_PRESET_13(42,"PRESET 14",0),
	SETTING_ID_FM_PRESET_14(43,"PRESET 15",0),
	SETTING_ID_MARINE_PRESET_00(44,"PRESET 1",0),
	SETTING_ID_MARINE_PRESET_01(45,"PRESET 2",0),
	SETTING_ID_MARINE_PRESET_02(46,"PRESET 3",0),
	SETTING_ID_MARINE_PRESET_03(47,"PRESET 4",0),
	SETTING_ID_MARINE_PRESET_04(48,"PRESET 5",0),
	SETTING_ID_MARINE_PRESET_05(49,"PRESET 6",0),
	SETTING_ID_MARINE_PRESET_06(50,"PRESET 7",0),
	SETTING_ID_MARINE_PRESET_07(51,"PRESET 8",0),
	SETTING_ID_MARINE_PRESET_08(52,"PRESET 9",0),
	SETTING_ID_MARINE_PRESET_09(53,"PRESET 10",0),
	SETTING_ID_MARINE_PRESET_10(54,"PRESET 11",0),
	SETTING_ID_MARINE_PRESET_11(55,"PRESET 12",0),
	SETTING_ID_MARINE_PRESET_12(56,"PRESET 13",0),
	SETTING_ID_MARINE_PRESET_13(57,"PRESET 14",0),
	SETTING_ID_MARINE_PRESET_14(58,"PRESET 15",0),
	SETTING_ID_CLOCK_TIME(59,"CLOCK TIME",0),
	SETTING_ID_CLOCK_ALARM(60,"CLOCK ALARM",0),
	SETTING_ID_IPOD_VIDEO_SIGNAL(61,"VIDEO SIGNAL",0),
	SETTING_ID_IPOD_MONITOR_ASPECT(62,"MONITOR ASPECT",0),
	SETTING_ID_AUX_NAME_INDEX(63,"NAME INDEX",0),
	SETTING_ID_AM_ENABLED(64,"AM",0),
	SETTING_ID_VHF_ENABLED(65,"VHF",0),
	SETTING_ID_LANGUAGE(66,"LANGUAGE",0),
	SETTING_ID_INTERNAL_AMPS_ENABLED(67,"INTERNAL AMPS",0),
	SETTING_ID_MTP_REPEAT(68,"REPEAT",0),
	SETTING_ID_MTP_SHUFFLE(69,"SHUFFLE",0),
	SETTING_ID_ACCESSORY_SOURCE(70,"SOURCE",0),
	SETTING_ID_NMEA_POWER(71,"NMEA POWER",0),
	SETTING_ID_ENTER_LOW_POWER(72,"LOW POWER",0),
	SETTING_ID_DVD_REGION(73,"DVD REGION",0),

	
	/**
	 * Menu level ids nest by digit: a sub-level shares its parent's leading digits, e.g. ZONE_1 is
	 * 1310 and its BALANCE is 1311.
	 */
	MENU_LEVEL_ROOT(1000,"ROOT",0),
	MENU_LEVEL_PRESETS(1050,"PRESETS",0),
	MENU_LEVEL_SETTINGS(1100,"SETTINGS",0),
	MENU_LEVEL_TONE(1200,"TONE",0),
	MENU_LEVEL_TONE_BASS(1210,"BASS",0),
	MENU_LEVEL_TONE_MID(1220,"MID",0),
	MENU_LEVEL_TONE_TREBLE(1230,"TREBLE",0),
	MENU_LEVEL_ZONE(1300,"ZONE",0),
	MENU_LEVEL_ZONE_BALANCE(1301,"BALANCE",0),
	MENU_LEVEL_ZONE_SUB_FILTER(1303,"SUB FILTER",0),
	MENU_LEVEL_ZONE_SUB_LEVEL(1304,"SUB LEVEL",0),
	MENU_LEVEL_ZONE_1(1310,"ZONE 1",0),
	MENU_LEVEL_ZONE_1_BALANCE(1311,"BALANCE",0),
	MENU_LEVEL_ZONE_1_VOLUME_LIMIT(1312,"VOLUME LIMIT",0),
	MENU_LEVEL_ZONE_1_SUB_FILTER(1313,"SUB FILTER",0),
	MENU_LEVEL_ZONE_1_SUB_LEVEL(1314,"SUB LEVEL",0),
	MENU_LEVEL_ZONE_2(1320,"ZONE 2",0),
	MENU_LEVEL_ZONE_2_BALANCE(1321,"BALANCE",0),
	MENU_LEVEL_ZONE_2_VOLUME_LIMIT(1322,"VOLUME LIMIT",0),
	MENU_LEVEL_ZONE_2_SUB_FILTER(1323,"SUB FILTER",0),
	MENU_LEVEL_ZONE_2_SUB_LEVEL(1324,"SUB LEVEL",0),
	MENU_LEVEL_ZONE_3(1330,"ZONE 3",0),
	MENU_LEVEL_ZONE_3_BALANCE(1331,"BALANCE",0),
	MENU_LEVEL_ZONE_3_VOLUME_LIMIT(1332,"VOLUME LIMIT",0),
	MENU_LEVEL_ZONE_3_SUB_FILTER(1333,"SUB FILTER",0),
	MENU_LEVEL_ZONE_3_SUB_LEVEL(1334,"SUB LEVEL",0),
	MENU_LEVEL_ZONE_4(1340,"ZONE 4",0),
	MENU_LEVEL_ZONE_4_BALANCE(1341,"BALANCE",0),
	MENU_LEVEL_ZONE_4_VOLUME_LIMIT(1342,"VOLUME LIMIT",0),
	MENU_LEVEL_ZONE_4_SUB_FILTER(1343,"SUB FILTER",0),
	MENU_LEVEL_ZONE_4_SUB_LEVEL(1344,"SUB LEVEL",0),
	MENU_LEVEL_SEARCHING(1400,"SEARCHING",0),
	MENU_LEVEL_SEARCHING_OFF(1410,"OFF",0),
	/**
	 * Within the SEARCHING and TUNER_REGION groups the initial value counts 0, 1, 2 and so on
	 * across the sibling entries, while most other entries start at 0.
	 */
	MENU_LEVEL_SEARCHING_100(1420,"100",1),
	MENU_LEVEL_SEARCHING_200(1430,"200",2),
	MENU_LEVEL_SEARCHING_400(1440,"400",3),
	MENU_LEVEL_SEARCHING_800(1450,"800",4),
	MENU_LEVEL_LANGUAGE(1500,"LANGUAGE",0),
	MENU_LEVEL_TUNER_REGION(1600,"TUNER REGION",0),
	MENU_LEVEL_TUNER_REGION_USA(1610,"USA",0),
	MENU_LEVEL_TUNER_REGION_EUROPE(1620,"EUROPE",1),
	MENU_LEVEL_TUNER_REGION_JAPAN(1630,"JAPAN",2),
	MENU_LEVEL_TUNER_REGION_AUSTRALASIA(1640,"AUSTRALASIA",3),
	MENU_LEVEL_TEL_MUTE(1700,"TEL/MUTE",0),
	MENU_LEVEL_SOURCES(1800,"SOURCES",0),
	MENU_LEVEL_UPDATE(1900,"UPDATE",0),
	
	/**
	 * Returned by get(int) for any id that matches no other constant; its own id -9999 also maps
	 * back to it.
	 */
	UNKNOWN(-9999,"",0),
	
	;

	/**
	 * These initialisers run before the constructor body, which always overwrites all three
	 * fields.
	 */
	private int id = -9999;
	private String name = "";
	private int value = 0;

	EntertainmentSettings(int ID, String Name, int Value){
		id = ID;
		name = Name;
		value = Value;
	}
	
	public int getId(){
		return id;
	}
	
	/**
	 * Instance setters change state that is shared by every holder of this constant for as long as
	 * the class is loaded.
	 */
	public void setValue(int value){
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}

	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
	/**
	 * Scans every constant and writes the value to each one whose id matches; ids are unique, so
	 * at most one changes, and an unmatched id changes nothing without any signal.
	 */
	public static void setValue(int id, int value){
		for(EntertainmentSettings val:values()){
			if(val.id == id)
				val.value = value;
		}
	}
	
	/**
	 * Linear scan over values(), which builds a fresh array on each call; returns the first id
	 * match or UNKNOWN, never null.
	 */
	public static EntertainmentSettings get(int id){
		for(EntertainmentSettings val:values()){
			if(val.id == id)
				return val;
		}
		return UNKNOWN;
	}
	
}
