/*
 * Holds the numeric vocabulary for Webasto units: command and value codes, register addresses,
 * temperature limits, and enums that turn raw register or code values into text.
 * WebastoDataHandler uses the REG_* addresses to build its poll lists. Each enum lookup scans
 * values() in declaration order and returns the first match, or "" (-1 for getFaultCode) when
 * nothing matches. The exception is the two FAILURE_REGISTER text builders, which collect every
 * match.
 */
package com.ralnemex.netwerk.data.webasto;

public class WebastoConstants {

	public static final int CMD_READ = 0x00;
	public static final int CMD_WRITE = 0x01;
	
	/**
	 * ON is the zero value and OFF is the all-ones byte, so a non-zero reading means off.
	 */
	public static final int VAL_ON = 0x00;
	public static final int VAL_OFF = 0xFF;
	
	/**
	 * Every REG_* address below is polled per unit by WebastoDataHandler.addRequests.
	 * REG_TEMP_UNIT is the only one polled at the 10000 interval.
	 */
	public static final int REG_TARGET_TEMP = 0x02;
	public static final int REG_ONOFF = 0x03;
	
	public static final int REG_AIR_TEMP = 0x05;
	public static final int REG_WATER_OUT = 0x06;
	
	/**
	 * The FAILURE_REGISTER entries match on these two addresses as their reg_addr.
	 */
	public static final int REG_FAILURE_REG_1 = 0x0A;
	public static final int REG_FAILURE_REG_2 = 0x0B;
	
	public static final int REG_TEMP_UNIT = 0x25;
	
	public static final int REG_AIR_BLOWER_SPEED = 0x30;

	public static final int REG_FUNCTION_MODE = 0x33;
	
	public static final int TARGET_TEMP_C_MIN = 15;
	public static final int TARGET_TEMP_C_MAX = 29;
	
	public static final int TARGET_TEMP_F_MIN = 59;
	public static final int TARGET_TEMP_F_MAX = 85;
	
	/**
	 * Heater limits are given in Celsius only and cover a wider span, 5 to 35, than the pairs
	 * above.
	 */
	public static final int HEATER_TARGET_TEMP_C_MIN = 5;
	public static final int HEATER_TARGET_TEMP_C_MAX = 35;
	
	/**
	 * One entry per flag bit. reg_id numbers the register (1 or 2), reg_addr is its address, bit
	 * is a position from 0 to 7, and showError is the value isShowError returns. Register 0x0A
	 * defines all eight bits, but 0x0B defines only bits 0, 1, 3, 6 and 7, so its other set bits
	 * produce no text.
	 */
	public enum FAILURE_REGISTER{
		A01(1, 0x0A, 0x00, true, "A01", "BP1 Low pressure compressor 1"),
		A02(1, 0x0A, 0x01, true, "A02", "HP1 High pressure compressor 1"),
		A03(1, 0x0A, 0x02, true, "A03", "BP2 Low pressure compressor 2"),
		A04(1, 0x0A, 0x03, true, "A04", "HP2 High pressure compressor 2"),
		A05(1, 0x0A, 0x04, true, "A05", "BP3 Low pressure compressor 3"),
		A06(1, 0x0A, 0x05, true, "A06", "HP3 High pressure compressor 3"),
		A07(1, 0x0A, 0x06, true, "A07", "BP4 Low pressure compressor 4"),
		A08(1, 0x0A, 0x07, true, "A08", "HP4 High pressure compressor 4"),
		
		A09(2, 0x0B, 0x00, true, "A09", "Absent/defect ext/int air sensor"),
		A10(2, 0x0B, 0x01, true, "A10", "Absent/defect chilled water sensor"),
		A12(2, 0x0B, 0x03, true, "A12", "Too low supply voltage"),
		BA11(2, 0x0B, 0x06, false, "BA11", "Chilled water temp too high/low"),
		CA11(2, 0x0B, 0x07, true, "CA11", "All compressors deactivated");
		
		int reg_id = 1;
		int reg_addr = 0x0A;
		int bit = 0x00;
		String display_message = "";
		String description = "";
		boolean showError = false;
		
		private FAILURE_REGISTER(int reg_id, int reg_addr, int bit, boolean showError, String display_message, String description){
			this.reg_id = reg_id;
			this.reg_addr = reg_addr;
			this.bit = bit;
			this.showError = showError;
			this.display_message = display_message;
			this.description = description;
		}
		
		/**
		 * Matches an exact address and bit; an unknown pair gives false. Example: (0x0B, 6) hits
		 * BA11 and gives false, while (0x0B, 7) hits CA11 and gives true.
		 */
		public static boolean isShowError(int reg_addr, int bit){
			for(FAILURE_REGISTER fr : FAILURE_REGISTER.values()){
				if(fr.reg_addr == reg_addr && bit == fr.bit){
					return fr.showError;
				}
			}
			return false;
		}
		
		/**
		 * Joins the short codes of every set bit that has an entry at reg_addr, each one followed
		 * by ";", in declaration order. No set bits, or an unknown address, give "". Example: 0x0A
		 * with value 0x05 sets bits 0 and 2 and yields "A01;A03;".
		 */
		public static String getDisplayMessage(int reg_addr, int value){
			String appendTo = "";
			for(FAILURE_REGISTER fr : FAILURE_REGISTER.values()){
				if(fr.reg_addr == reg_addr){
					// Only the low 8 bits of value count. The byte cast's sign extension and the
					// 0xFFFF mask change only bits 8 and up, and no entry tests those.
					if(((((byte)value) & 0xFFFF) >> fr.bit & 1) > 0){
						appendTo += fr.display_message + ";"; 
					}
				}
			}
			return appendTo;
		}
		
		/**
		 * Same scan, but joins the long descriptions. Value 0x48 at 0x0B sets bits 3 and 6 and
		 * gives "Too low supply voltage;Chilled water temp too high/low;".
		 */
		public static String getDescription(int reg_addr, int value){
			String appendTo = "";
			for(FAILURE_REGISTER fr : FAILURE_REGISTER.values()){
				if(fr.reg_addr == reg_addr){
					if(((((byte)value) & 0xFFFF) >> fr.bit & 1) > 0){
						appendTo += fr.description + ";"; 
					}
				}
			}
			return appendTo;
		}
	}
	
	/**
	 * Unit modes numbered 1 to 5. simpledescription folds the two external-heater modes onto the
	 * plain "Auto" and "Heating" labels.
	 */
	public enum FUNCTIONAL_MODE{
		F1(1, "F1", "Cooling", "Cooling"),
		F2(2, "F2", "Heating", "Heating"),
		F3(3, "F3", "Auto", "Auto"),
		F4(4, "F4", "Auto by external heater", "Auto"),
		F5(5, "F5", "Heating by external heater", "Heating");
		
		int func_id = 1;
		String display_message = "";
		String description = "";
		String simpledescription = "";
		
		private FUNCTIONAL_MODE(int func_id, String display_message, String description, String simpledescription){
			this.func_id = func_id;
			this.display_message = display_message;
			this.description = description;
			this.simpledescription = simpledescription;
		}
		
		/**
		 * Numbers outside 1–5 give "" from all three lookups. For example, 4 gives "F4",
		 * description "Auto by external heater" and simple "Auto".
		 */
		public static String getDisplayMessage(int func_id){
			for(FUNCTIONAL_MODE fm : FUNCTIONAL_MODE.values()){
				if(fm.func_id == func_id){
					return fm.display_message;
				}
			}
			return "";
		}
		
		public static String getDescription(int func_id){
			for(FUNCTIONAL_MODE fm : FUNCTIONAL_MODE.values()){
				if(fm.func_id == func_id){
					return fm.description;
				}
			}
			return "";
		}
		
		public static String getSimpleDescription(int func_id){
			for(FUNCTIONAL_MODE fm : FUNCTIONAL_MODE.values()){
				if(fm.func_id == func_id){
					return fm.simpledescription;
				}
			}
			return "";
		}
	}
	
	/**
	 * Heater modes numbered 1 to 4, looked up as in FUNCTIONAL_MODE. Here description and
	 * simpledescription hold the same text for every entry.
	 */
	public enum FUNCTIONAL_MODE_HEATER{
		H1(1, "H1", "Eco", "Eco"),
		H2(2, "H2", "Normal", "Normal"),
		H3(3, "H3", "High", "High"),
		H4(4, "H4", "Fan", "Fan");
		
		int func_id = 1;
		String display_message = "";
		String description = "";
		String simpledescription = "";
		
		private FUNCTIONAL_MODE_HEATER(int func_id, String display_message, String description, String simpledescription){
			this.func_id = func_id;
			this.display_message = display_message;
			this.description = description;
			this.simpledescription = simpledescription;
		}
		
		public static String getDisplayMessage(int func_id){
			for(FUNCTIONAL_MODE_HEATER fm : FUNCTIONAL_MODE_HEATER.values()){
				if(fm.func_id == func_id){
					return fm.display_message;
				}
			}
			return "";
		}
		
		public static String getDescription(int func_id){
			for(FUNCTIONAL_MODE_HEATER fm : FUNCTIONAL_MODE_HEATER.values()){
				if(fm.func_id == func_id){
					return fm.description;
				}
			}
			return "";
		}
		
		public static String getSimpleDescription(int func_id){
			for(FUNCTIONAL_MODE_HEATER fm : FUNCTIONAL_MODE_HEATER.values()){
				if(fm.func_id == func_id){
					return fm.simpledescription;
				}
			}
			return "";
		}
	}
	
	/**
	 * Fault codes 0–19, plus -1 for unknown. getFaultName gives "" for any code without an entry,
	 * such as 20.
	 */
	public enum FAULT_CODES_HEATER{
		F99(-1, "Unknown"),
		F00(0, "Control unit defective / heater lock-out / internal room temperature sensor defective"),
		F01(1, "No start / no flame formation"),
		F02(2, "Flame abort"),
		F03(3, "Undervoltage or overvoltage"),
		F04(4, "Premature flame detection"),
		F05(5, "Not available"),
		F06(6, "Not available"),
		F07(7, "Fuel pump defective"),
		F08(8, "Open circuit/short circuit / overloading/blockage in drive motor"),
		F09(9, "Glow plug defective"),
		F10(10, "Overheating"),
		F11(11, "Not available"),
		F12(12, "Not available"),
		F13(13, "Not available"),
		F14(14, "Blow-out temperature sensor defective"),
		F15(15, "Not available"),
		F16(16, "Exhaust temperature exceeded"),
		F17(17, "Exhaust gas temperature sensor defective"),
		F18(18, "Setpoint generator defective"),
		F19(19, "Plausibility of sensor incorrect");
		
		int fault_code = -1;
		String fault_name = "";
		
		private FAULT_CODES_HEATER(int fault_code, String fault_name){
			this.fault_code = fault_code;
			this.fault_name = fault_name;
		}
		
		public static String getFaultName(int fault_code){
			for(FAULT_CODES_HEATER item : FAULT_CODES_HEATER.values()){
				if(item.fault_code == fault_code){
					return item.fault_name;
				}
			}
			return "";
		}
	}
	
	/**
	 * Maps a diagnostic byte to its text and to its fault: every fault_code here exists in
	 * FAULT_CODES_HEATER. Example: 0x84 gives fault 3 and "F03", and getFaultName(3) gives
	 * "Undervoltage or overvoltage". Codes are unsigned byte values, so a signed Java byte must be
	 * masked with 0xFF first; otherwise 0x84 arrives as -124 and matches nothing.
	 */
	public enum DIAGNOSTIC_CODES_HEATER{
		DFF(0xFF, "Unknown", -1, ""),
		D01(0x01, "Control unit error", 0, "F00"),
		D81(0x81, "EOL checksum error", 0, "F00"),
		D11(0x11, "Incorrectly coded control unit or incorrect heater (fuel type) installed (the heater will not work if this error occurs)", 0, "F00"),
		D91(0x91, "Neutrally coded or disabled control unit (the heater will not work if this error occurs)", 0, "F00"),
		D92(0x92, "Maintain comand failed (no operation if fault occurs)", 0, "F00"),
		D18(0x18, "Customer bus defective", 0, "F00"),
		D07(0x07, "Heater lock-out active", 0, "F00"),
		
		D02(0x02, "Even after the restart, no flame has formed", 1, "F01"),
		D82(0x82, "No start in test", 1, "F01"),
		D83(0x83, "Maximum feed rate exceeded", 1, "F01"),
		
		D03(0x03, "The flame has gone out during operation and has not reformed after a restart attempt", 2, "F02"),
		
		D84(0x84, "The voltage was less than 10.5 V or 20.5 V for longer than 20 seconds", 3, "F03"),
		D04(0x04, "The voltage was more then 16 V or 32 V for longer than 6 seconds", 3, "F03"),
		
		D05(0x05, "The exhaust temperature sensor recognised a flame bbefore combustion had started", 4, "F04"),
		
		D88(0x88, "Open circuit in fuel pump", 7, "F07"),
		D08(0x08, "Short circuit in fuel pump", 7, "F07"),
		
		D09(0x09, "Short circuit in drive motor", 8, "F08"),
		D89(0x89, "Open circuit in drive motor", 8, "F08"),
		D15(0x15, "Blocking guard in drive motor", 8, "F08"),
		D95(0x95, "Overload protection in drive motor", 8, "F08"),
		
		D19(0x19, "Short circuit in glow plug", 9, "F09"),
		D99(0x99, "Open circuit in glow plug", 9, "F09"),
		
		D06(0x06, "Heater overheated - blow-out temperature sensor", 10, "F10"),
		D5B(0x5B, "Heater overheated - PCBs temperature sensor", 10, "F10"),
		D17(0x17, "Temperature gradient exceeded - blowout temperature sensor", 10, "F10"),
		D5C(0x5C, "Temperature gradient exceeded - PCBs temperature sensor", 10, "F10"),
		
		D1B(0x1B, "Short circuit in blow-out temperature", 14, "F14"),
		DAB(0xAB, "Open circuit in blow-out temperature", 14, "F14"),
		
		D4F(0x4F, "Upper limit of exhaust temperature exceeded", 16, "F16"),
		
		D1A(0x1A, "Short circuit to ground in exhaust temperature sensor", 17, "F17"),
		D9A(0x9A, "Open circuit in exhaust temperature sensor", 17, "F17"),
		
		D9B(0x9B, "Open circuit or short circuit to +Ub in setpoint generator", 18, "F18"),
		
		D93(0x93, "Plausibility check not passed", 19, "F19");
		
		int diagnostics_code = -1;
		String diagnostic_text = "";
		int fault_code = -1;
		String fault_text = "";
		
		private DIAGNOSTIC_CODES_HEATER(int diagnostics_code, String diagnostic_text, int fault_code, String fault_text){
			this.diagnostics_code = diagnostics_code;
			this.diagnostic_text = diagnostic_text;
			this.fault_code = fault_code;
			this.fault_text = fault_text;
		}
		
		public static String getDiagnosticText(int diagnostics_code){
			for(DIAGNOSTIC_CODES_HEATER item : DIAGNOSTIC_CODES_HEATER.values()){
				if(item.diagnostics_code == diagnostics_code){
					return item.diagnostic_text;
				}
			}
			return "";
		}
		
		/**
		 * An unknown code returns -1, the same value DFF carries, so -1 alone does not separate a
		 * 0xFF reading from an unknown code.
		 */
		public static int getFaultCode(int diagnostics_code){
			for(DIAGNOSTIC_CODES_HEATER item : DIAGNOSTIC_CODES_HEATER.values()){
				if(item.diagnostics_code == diagnostics_code){
					return item.fault_code;
				}
			}
			return -1;
		}
		
		/**
		 * Gives "" both for unknown codes and for DFF, whose fault_text is empty.
		 */
		public static String getFaultText(int diagnostics_code){
			for(DIAGNOSTIC_CODES_HEATER item : DIAGNOSTIC_CODES_HEATER.values()){
				if(item.diagnostics_code == diagnostics_code){
					return item.fault_text;
				}
			}
			return "";
		}
	}
}
