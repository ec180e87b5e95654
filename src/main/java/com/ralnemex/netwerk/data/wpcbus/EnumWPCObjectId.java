/*
 * Defines a fixed catalog of numbered device objects: adjustable parameters and read-only live
 * readings for the device types "WPC", "BSP" and "BSI". Each constant carries its numeric id,
 * display name, group label, device type, object type, value format, step increment, access mode
 * and a setting flag. The constructor precomputes each id as four little-endian bytes.
 * find(byte[], int) decodes the same four-byte layout from a buffer and passes the number to
 * find(int), which scans the constants and returns the first match or null. toXML serialises every
 * constant with its attributes into one XML string.
 */
package com.ralnemex.netwerk.data.wpcbus;

/**
 * Constructor arguments are given in the order id, name, group label, device type, object type,
 * format, increment, mode, setting flag; increment comes before mode here, unlike the field order
 * below, so check that order when adding constants.
 */
public enum EnumWPCObjectId 
{
	// WPC Settings
	WPC_MAX_AC_CURRENT					( 1107, "Maximum AC Current", 					"Basic Settings", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_BASIC, true ),
	WPC_BATTERY_CHARGE_CURRENT			( 1138, "Battery Charge Current", 				"Basic Settings", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_BASIC, true ),
	WPC_INVERTER_ALLOWED				( 1124, "Inverter Allowed", 					"Basic Settings", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_BASIC, true ),
	WPC_CHARGER_ALLOWED					( 1125, "Charger Allowed", 						"Basic Settings", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_USE_ALT_MAX_INPUT_CURRENT		( 1566, "Use Alternate Max Input Current", 		"AC-In and transfer", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_SECOND_MAX_AC_CURRENT			( 1567, "Second Max AC Current", 				"AC-In and transfer", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	/**
	 * Unlike the neighbouring settings, this one steps in units of 5.0 and needs MODE_INSTALLER
	 * rather than basic or expert mode.
	 */
	WPC_MAX_LIMIT_AC_IN_VOLTAGE			( 1432, "Max Limit For AC-In Voltage", 			"AC-In and transfer", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 5.0, EnumWPCMode.MODE_INSTALLER, true ),
	WPC_AC_IN_CURRENT_ACTIVE_FILTERING	( 1575, "AC-In Current Active Filtering", 		"AC-In and transfer", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	
	
	
	// Aux 1 Settings
	WPC_USE_DYNAMIC_COMP_OF_BATT_VOLT	( 1288, "Use Dynamic Comp Of Battery Volt", 	"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	/**
	 * Ids 1246 to 1256 are contiguous and alternate a BOOL enable flag, a FLOAT threshold with
	 * step 0.1, and a FLOAT delay, for three levels before the deactivate pair.
	 */
	WPC_AUX1_BATT_VOLT_1_ACTIVATED		( 1246, "Battery Voltage 1 Activate (Aux1)", 	"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_AUX1_BATT_VOLT_1				( 1247, "Battery Voltage 1 (Aux1)", 			"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.1, EnumWPCMode.MODE_EXPERT, true ),
	WPC_AUX1_DELAY_1					( 1248, "Delay 1 (Aux1)", 						"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_AUX1_BATT_VOLT_2_ACTIVATED		( 1249, "Battery Voltage 2 Activate (Aux1)", 	"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_AUX1_BATT_VOLT_2				( 1250, "Battery Voltage 2 (Aux1)", 			"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.1, EnumWPCMode.MODE_EXPERT, true ),
	WPC_AUX1_DELAY_2					( 1251, "Delay 2 (Aux1)", 						"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_AUX1_BATT_VOLT_3_ACTIVATED		( 1252, "Battery Voltage 3 Activate (Aux1)", 	"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_AUX1_BATT_VOLT_3				( 1253, "Battery Voltage 3 (Aux1)", 			"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.1, EnumWPCMode.MODE_EXPERT, true ),
	WPC_AUX1_DELAY_3					( 1254, "Delay 3 (Aux1)", 						"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_BATTERY_VOLTAGE_TO_DEACTIVATE	( 1255, "Battery Voltage To Deactivate", 		"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.1, EnumWPCMode.MODE_EXPERT, true ),
	WPC_LB_DELAY_TO_DEACTIVATE			( 1256, "Delay To Deactivate", 					"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 5.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_LB_DEACTIVATE_IF_BATTERY_IN_FLOAT ( 1516, "Deactivate If Battery In Float", 	"Lage accuspanning", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	
	/**
	 * Power levels follow the same enable/value/delay pattern as the battery voltage levels, on
	 * ids 1258 to 1268, with power values stepping by 10.0.
	 */
	WPC_INVERTER_POWER_LEVEL_1_ACTIVATE ( 1258, "Inverter Power Level 1 Activate", 		"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_POWER_LEVEL_1					( 1259, "Power Level 1 (Aux1)", 		 		"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 10.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_TIME_DELAY_1					( 1260, "Time Delay 1 (Aux1)", 					"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_INVERTER_POWER_LEVEL_2_ACTIVATE ( 1261, "Inverter Power Level 2 Activate", 		"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_POWER_LEVEL_2					( 1262, "Power Level 2 (Aux1)", 				"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 10.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_TIME_DELAY_2					( 1263, "Time Delay 2 (Aux1)", 					"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_INVERTER_POWER_LEVEL_3_ACTIVATE ( 1264, "Inverter Power Level 3 Activate", 		"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_POWER_LEVEL_3					( 1265, "Power Level 3 (Aux1)", 				"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 10.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_TIME_DELAY_3					( 1266, "Time Delay 3 (Aux1)", 					"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_POWER_LEVEL_TO_DEACTIVATE		( 1267, "Power Level To Deactivate", 			"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 10.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_TIME_DELAY_TO_DEACTIVATE		( 1268, "Time Delay To Deactivate", 			"Omvormervermogen", 	"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 5.0, EnumWPCMode.MODE_EXPERT, true ),
	
	/**
	 * ENUM is the only non-BOOL, non-FLOAT format in this group; the allowed values belong to the
	 * format handling, not to this table.
	 */
	WPC_AUX1_OPERATING_MODE				( 1202, "Operating Mode(Aux1)", 				"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.ENUM, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_CONTACT_ACTIVATED_SOC_1			( 1439, "Contact Activated SOC 1(Aux1)",		"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_CONTACT_ACTIVATED_BELOW_SOC_1	( 1440, "Contact Activated Below SOC 1", 		"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 5.0, EnumWPCMode.MODE_EXPERT, true ),
	/**
	 * The delays in this group step by 0.25, finer than the 1.0 step used for the delays in the
	 * voltage and power groups.
	 */
	WPC_DELAY_1							( 1581, "Delay 1", 								"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.25, EnumWPCMode.MODE_EXPERT, true ),
	
	WPC_CONTACT_ACTIVATED_SOC_2			( 1582, "Contact Activated SOC 2(Aux1)",		"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_CONTACT_ACTIVATED_BELOW_SOC_2	( 1583, "Contact Activated Below SOC 2", 		"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 5.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_DELAY_2							( 1584, "Delay 2", 								"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.25, EnumWPCMode.MODE_EXPERT, true ),
	
	WPC_CONTACT_ACTIVATED_SOC_3			( 1585, "Contact Activated SOC 3(Aux1)",		"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_CONTACT_ACTIVATED_BELOW_SOC_3	( 1586, "Contact Activated Below SOC 3", 		"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 5.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_DELAY_3							( 1587, "Delay 3", 								"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.25, EnumWPCMode.MODE_EXPERT, true ),
	
	WPC_CONTACT_DEACTIVATED_OVER_SOC	( 1441, "Contact Deactivated Over SOC", 		"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 5.0, EnumWPCMode.MODE_EXPERT, true ),
	WPC_DELAY_TO_DEACTIVATE				( 1588, "Delay To Deactivate (Aux1)", 			"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.25, EnumWPCMode.MODE_EXPERT, true ),
	WPC_DEACTIVATE_IF_BATTERY_IN_FLOAT	( 1589, "Deactivate If Battery In Float", 		"Accu capaciteit", 		"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	
	
	
	// Aux settings
	WPC_TRANSFER_RELAY_ON				( 1344, "Transfer Relay On", 					"Aux", 					"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	
	// System
	WPC_PROHIBITED_GROUND_RELAY			( 1485, "Prohibited ground relay", 				"System", 				"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	
	// BSP settings
	BSP_NOMINAL_CAPACITY				( 6001, "Nominal Capacity", 					"Basic Settings", 		"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 10.0, EnumWPCMode.MODE_BASIC, true ),
	/**
	 * BSP ids are not declared in numeric order (6017 and 6018 sit between 6002 and 6003). That
	 * does not matter, because find(int) scans every constant rather than relying on order.
	 */
	BSP_NOMINAL_DISCHARGE_DURATION		( 6002, "Nominal Discharge Duration (C-rating)","Basic Settings", 		"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_BASIC, true ),
	BSP_NOMINAL_SHUNT_CURRENT			( 6017, "Nominal Shunt Current", 				"Basic Settings", 		"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_BASIC, true ),
	BSP_NOMINAL_SHUNT_VOLTAGE			( 6018, "Shunt Voltage", 						"Basic Settings", 		"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_BASIC, true ),
	/**
	 * BUTTON entries stand for actions rather than stored values; they still carry an increment of
	 * 1.0 so that every constant has the same set of attributes.
	 */
	BSP_RESET_OF_BATTERY_HISTORY		( 6003, "Reset of Battery History", 			"Basic Settings", 		"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BUTTON, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	BSP_RESTORE_DEFAULT_SETTINGS		( 6004, "Reset Default Settings", 				"Basic Settings", 		"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BUTTON, 1.0, EnumWPCMode.MODE_BASIC, true ),
	BSP_RESTORE_FACTORY_SETTINGS		( 6005, "Reset Factory Settings", 				"Basic Settings", 		"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BUTTON, 1.0, EnumWPCMode.MODE_INSTALLER, true ),
	BSP_RESET_OF_USER_COUNTERS			( 6031, "Reset of User Counters", 				"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BUTTON, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	BSP_SELF_DISCHARGE_RATE				( 6019, "Self-discharge Rate", 					"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	BSP_NOMINAL_TEMPERATURE				( 6020, "Nominal Temperature", 					"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	BSP_TEMPERATURE_COIFFICIENT			( 6021, "Temperature Coefficient", 				"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.1, EnumWPCMode.MODE_EXPERT, true ),
	BSP_CHARGE_EFFICIENCY_FACTOR		( 6022, "Charge Efficiency Factor", 			"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	BSP_PEUKERTS_EXPONENT				( 6023, "Peukert's Exponent", 					"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 0.05, EnumWPCMode.MODE_EXPERT, true ),
	/**
	 * Its group label "Settings BSP" differs from the "Advanced Settings" label of its neighbours,
	 * so grouping by getSettingId puts it on its own.
	 */
	BSP_ACTIVATE_EOC_SYNC				( 6042, "BSI Activate End Of Charge Sync.", 	"Settings BSP", 		"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	BSP_EOC_VOLTAGE_LEVEL				( 6024, "End of Charge Voltage Level", 			"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	BSP_EOC_CURRENT_LEVEL				( 6025, "End of Charge Current Level", 			"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),
	BSP_MIN_DURATION_B4_EOC				( 6026, "Minimum Duration Before EOC", 			"Advanced Settings", 	"BSP", EnumWPCObjectType.PARAMETER, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_EXPERT, true ),

	
	// Other WPC parameters
	WPC_SMART_BOOST_ALLOWED				( 1126, "Smart-Boost Allowed", 					"Overig WPC", 			"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.BOOL, 1.0, EnumWPCMode.MODE_BASIC, false ),
	/**
	 * These PARAMETER constants pass false for the setting flag, so isSetting() and
	 * getObjectType() can disagree; code that filters settings must choose which of the two to
	 * check.
	 */
	WPC_RESTORE_FACTORY_SETTINGS		( 1287, "Restore Factory Settings", 			"Overig WPC", 			"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.INT32, 1.0, EnumWPCMode.MODE_INSTALLER, false ),
	WPC_RESTORE_DEFAULT_SETTINGS		( 1395, "Restore Default Settings", 			"Overig WPC", 			"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.INT32, 1.0, EnumWPCMode.MODE_BASIC, false ),
	WPC_GLOBAL_SYSTEM_OFF				( 1399, "Global System Off", 					"Overig WPC", 			"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.INT32, 1.0, EnumWPCMode.MODE_INSTALLER, false ),
	WPC_GLOBAL_SYSTEM_ON				( 1415, "Global System On", 						"Overig WPC", 			"WPC", EnumWPCObjectType.PARAMETER, EnumWPCFormat.INT32, 1.0, EnumWPCMode.MODE_INSTALLER, false ),
	
	
	// WPC State of device
	WPC_BATTERY_VOLTAGE					( 3000, "Battery Voltage", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	/**
	 * SYS_STATE constants are all MODE_VIEW_ONLY with setting flag false, marking them as live
	 * readings rather than values to edit.
	 */
	WPC_BATTERY_TEMP					( 3001, "Battery Temp", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_BATTERY_CURRENT					( 3005, "Battery Current", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_BATTERY_VOLTAGE_RIPPLE			( 3006, "Battery Voltage Ripple", 				"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_BATTERY_CYCLE_PHASE				( 3010, "Battery Cycle Phase", 					"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.ENUM, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_INPUT_VOLTAGE					( 3011, "Input Voltage", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_INPUT_CURRENT					( 3012, "Input Current", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_INPUT_POWER						( 3013, "Input Power", 							"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_INPUT_FREQUENCY					( 3014, "Input Frequency", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_OUTPUT_VOLTAGE					( 3021, "Output Voltage", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_OUTPUT_CURRENT					( 3022, "Output Current", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_OUTPUT_POWER					( 3023, "Output Power", 							"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_OUTPUT_FREQUENCY				( 3024, "Output Frequency", 					"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	WPC_STATE_OF_SYSTEM					( 3049, "State Of System", 						"Overig WPC", 			"WPC", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.ENUM, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	// BSI Device State
	BSI_BATTERY_VOLTAGE					( 7000, "BSI Battery Voltage", 					"Overig BSI", 			"BSI", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	/**
	 * BSI readings use ids from 7000 upward, kept apart from the WPC readings at 3000 and up.
	 */
	BSI_BATTERY_CURRENT					( 7001, "BSI Battery Current", 					"Overig BSI", 			"BSI", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	BSI_STATE_OF_CHARGE					( 7002, "BSI State Of Charge", 					"Overig BSI", 			"BSI", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	BSI_POWER							( 7003, "BSI Power", 							"Overig BSI", 			"BSI", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	BSI_REMAINING_AUTONOMY				( 7004, "BSI Remaining Autonomy", 					"Overig BSI", 		 	"BSI", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false ),
	/**
	 * The semicolon ends the constant list; everything after it is shared state and behaviour of
	 * each constant.
	 */
	BSI_BATTERY_TEMP					( 7029, "BSI Battery Temp", 					"Overig BSI", 			"BSI", EnumWPCObjectType.SYS_STATE, EnumWPCFormat.FLOAT, 1.0, EnumWPCMode.MODE_VIEW_ONLY, false );
																			
	
									
	/**
	 * Numeric object id, unique across the declared constants; find(int) matches on it.
	 */
	int iId;
	/**
	 * Display name; toString also returns it.
	 */
	String sName;
	/**
	 * Group label used to group settings, written to XML as setting_id; it is a text label, not a
	 * number.
	 */
	String sSettingId;
	/**
	 * Device type string; the constants use "WPC", "BSP" or "BSI".
	 */
	String sDeviceType;
	EnumWPCObjectType objType;
	EnumWPCFormat format;
	EnumWPCMode mode;
	/**
	 * Step size for the value; for BOOL, ENUM, BUTTON and INT32 constants it is 1.0.
	 */
	double dIncrement;
	boolean bIsSetting;
	/**
	 * Number of bytes in an encoded id; the constructor and find(byte[], int) both rely on it, so
	 * the two stay in step.
	 */
	public static final int LENGTH = 4;
	byte[] baId = new byte[LENGTH];
	
	
	private EnumWPCObjectId(
									int _iId, 
									String _name, 
									String _sSettingId,
									String _sDeviceType,
									EnumWPCObjectType _objType,
									EnumWPCFormat _format,
									double _dIncrement,
									EnumWPCMode _mode,
									boolean _bIsSetting)
	{
		iId = _iId;
		sName = _name;
		sSettingId = _sSettingId;
		sDeviceType = _sDeviceType;
		objType = _objType;
		format = _format;
		dIncrement = _dIncrement;
		mode = _mode;
		bIsSetting = _bIsSetting;
		// Stores the id little-endian, lowest byte first. For example, 1107 is 0x0453, which gives
		// {0x53, 0x04, 0x00, 0x00}. All four bytes are written, so the array stays in step with
		// LENGTH.
		for(int i = 0; i < LENGTH; i++) baId[i] = (byte)((_iId >> (i*8)) & 0xFF);
	}
	
	/**
	 * Requires ba to hold at least startIndex + LENGTH bytes; otherwise the array access throws
	 * ArrayIndexOutOfBoundsException. It returns null when the decoded id is not in the table.
	 */
	public static EnumWPCObjectId find(byte[] ba, int startIndex)
	{
		int iFindId = 0;
		for(int i = 0; i < EnumWPCObjectId.LENGTH; i++) {
			// The & 0xFF stops a negative byte from sign-extending. Adding works like OR here
			// because the shifted bytes never overlap. For example, {0x53, 0x04, 0, 0} gives 83 +
			// (4 << 8) = 1107. A top byte of 0x80 or more yields a negative int, which matches no
			// constant.
			iFindId += (ba[startIndex + i] & 0xFF) << (i*8);
		}
		return find(iFindId);
	}
	
	public static EnumWPCObjectId find(int iFindId)
	{
		// Linear scan in declaration order. values() returns a fresh array on each call, so each
		// lookup costs one array copy plus up to one comparison per constant.
		for(EnumWPCObjectId eId : EnumWPCObjectId.values()) {
			if(eId.getId() == iFindId) return eId;
		}
		// Unknown ids give null rather than an exception, so callers must check the result.
		return null;
	}
	
	public int getId()
	{
		return iId;
	}
	
	public String getName()
	{
		return sName;
	}
	
	/**
	 * Returns the group label, which is an English or Dutch caption, not a numeric id.
	 */
	public String getSettingId(){
		return sSettingId;
	}
	
	public String getDeviceType()
	{
		return sDeviceType;
	}
	
	public EnumWPCObjectType getObjectType()
	{
		return objType;
	}
	
	public EnumWPCFormat getFormat()
	{
		return format;
	}
	
	public double getIncrement()
	{
		return dIncrement;
	}
	
	public EnumWPCMode getMode()
	{
		return mode;
	}
	/**
	 * Reports the constructor flag only; it is not derived from the object type, mode or format.
	 */
	public boolean isSetting(){
		return bIsSetting;
	}
	
	/**
	 * Returns the constant's own array on every call, so a write through it changes what every
	 * later getBytes call returns for that constant.
	 */
	public byte[] getBytes()
	{
		return baId;
	}
	
	@Override
	public String toString()
	{
		return sName;
	}
	
	/**
	 * Builds the whole catalog as XML in declaration order, one object element per constant, with
	 * CRLF line endings.
	 */
	public static String toXML()
	{
		StringBuilder sb = new StringBuilder();
		// The declaration names UTF-8, but the method returns a Java String; the actual bytes
		// depend on how the caller encodes it.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		// The root element is literally named "xml", and each constant becomes one object child.
		sb.append("<xml>\r\n");
		
		// values() gives declaration order, so the XML lists objects in the same order as the
		// constants above, not sorted by id.
		for(EnumWPCObjectId eoid : EnumWPCObjectId.values()) {
			// The id and setting flag go into attributes; Boolean.toString writes "true" or
			// "false".
			sb.append("\t<object id=\"").append(eoid.getId()).append("\" is_setting=\"").append(Boolean.toString(eoid.isSetting())).append("\" >\r\n");
				sb.append("\t\t<name>").append(eoid.getName()).append("</name>\r\n");
				sb.append("\t\t<setting_id>").append(eoid.getSettingId()).append("</setting_id>\r\n");
				sb.append("\t\t<device_type>").append(eoid.getDeviceType()).append("</device_type>\r\n");
				// Object type, format and mode are each written as an element whose id attribute
				// holds the enum's numeric id and whose text holds its name, both taken from that
				// enum's own getters.
				sb.append("\t\t<object_type id=\"").append(eoid.getObjectType().getId()).append("\">").append(eoid.getObjectType().getName()).append("</object_type>\r\n");
				sb.append("\t\t<format id=\"").append(eoid.getFormat().getId()).append("\">").append(eoid.getFormat().getName()).append("</format>\r\n");
				// StringBuilder.append(double) always prints a decimal point, so 0.25 becomes
				// "0.25" and 10.0 becomes "10.0" rather than "10".
				sb.append("\t\t<increment>").append(eoid.getIncrement()).append("</increment>\r\n");
				sb.append("\t\t<mode id=\"").append(eoid.getMode().getId()).append("\">").append(eoid.getMode().getName()).append("</mode>\r\n");
			sb.append("\t</object>\r\n");
		}
		
		// The closing root tag also ends with CRLF, so every line of the output, including the
		// last, is CRLF-terminated.
		sb.append("</xml>\r\n");
		return sb.toString();
	}
}
