/*
 * Decodes genset bus frames into a per-device GensetData, with one handler per device index 0 to
 * 9, each created on first request and kept in a static array. parseMessage rejects frames whose
 * byte 15 differs from the computed checksum, keeps only frames addressed to the monitor panel
 * address, and hands the 10 payload bytes to a parser chosen by source address. Frames from either
 * DDC controller address also trigger a keep-alive through the matching GensetManager, and a
 * reported stop state halts those keep-alives. Command 0x0F sets typeOfGenerator, which later
 * decides whether command 0x02 stores the frequency.
 */
package com.ralnemex.netwerk.data.genset;

import com.ralnemex.netwerk.connection.genset.GensetManager;
import com.ralnemex.netwerk.functions.BinaryFunctions;

public class GensetDataHandler {	
	private static final int MAX_GENSETS = 10;
	
	/**
	 * Holds one of the GENSET_TYPE_* values. It starts as unknown, so frequency from command 0x02
	 * is ignored until a 0x0F frame identifies a fixed-speed controller.
	 */
	public int typeOfGenerator = 0;
	
	//byte[] util constants
	private static final int[] MASK = {(1 << 0), (1 << 1), (1 << 2), (1 << 3),
	        						   (1 << 4), (1 << 5), (1 << 6), (1 << 7)};
	
	//Genset device addresses
	private static final int ADDR_MONITOR_PANELS 			 = 0x81;

	private static final int ADDR_FIX_SPD_DDC_CONTROLLER 	 = 0x80;
	private static final int ADDR_FIX_SPD_3_PHASE_SENSOR 	 = 0x83;
	
	private static final int ADDR_VAR_SPD_DDC_CONTROLLER 	 = 0x88;
	private static final int ADDR_VAR_SPD_DDC_INTERFACE		 = 0x89;
	
	//Genset start, stop and keep alive messages
	public static final byte[] GENSET_FIX_START     = {(byte) 0x80, 0x00, (byte) 0x81,(byte)  0, (byte) 0xF7, 1, (byte) 0x00, (byte) 0x00, (byte) 0x00};
	public static final byte[] GENSET_FIX_STOP      = {(byte) 0x80, 0x00, (byte) 0x81,(byte)  0, (byte) 0xF7, 2, (byte) 0x00, (byte) 0x00, (byte) 0x00};
		
	public static final byte[] GENSET_VAR_START     = {(byte) 0x88, 0x00, (byte) 0x81,(byte)  0, (byte) 0xF7, 1, (byte) 0x00, (byte) 0x00, (byte) 0x00};
	public static final byte[] GENSET_VAR_STOP      = {(byte) 0x88, 0x00, (byte) 0x81,(byte)  0, (byte) 0xF7, 2, (byte) 0x00, (byte) 0x00, (byte) 0x00};
	
	public static final byte[] GENSET_FIX_KEEPALIVE = {(byte) 0x80, 0x00, (byte) 0x81, 0x00, (byte) 0xF7, 3, (byte) 0x00, (byte) 0x00, (byte) 0x00};	
	public static final byte[] GENSET_VAR_KEEPALIVE = {(byte) 0x88, 0x00, (byte) 0x81, 0x00, (byte) 0xF7, 3, (byte) 0x00, (byte) 0x00, (byte) 0x00};	
	
	public static final int GENSET_TYPE_UNKNOWN  = 0;
	public static final int GENSET_TYPE_FIXED    = 1;
	public static final int GENSET_TYPE_VARIABLE = 2;
	
	private boolean debug = false;

	private GensetData gensetData = new GensetData();
	
	/**
	 * One lazily created handler per device index, shared across all callers for that index.
	 */
	private static GensetDataHandler[] _instance = new GensetDataHandler[MAX_GENSETS];
	
	private int device = 0;
	
	/**
	 * Negative indexes are clamped to 0, and indexes above 9 return null, so callers must handle
	 * null for out-of-range devices.
	 */
	public static GensetDataHandler getInstance(int device) {
		if (device < 0)
			device = 0;
		
		if (device > MAX_GENSETS-1) {			
			return null;
		}
		
		if (_instance[device] == null)
			_instance[device] = new GensetDataHandler(device);
			
		return _instance[device];
	}
		
	private GensetDataHandler(int device) {
		this.device = device;
	}
	
	/**
	 * The frame must be at least 16 bytes long because byte 15 is read before anything else; a
	 * shorter array throws ArrayIndexOutOfBoundsException. A checksum mismatch drops the frame
	 * silently, with no logging.
	 */
	public void parseMessage(byte[] ba) {
		byte msgChecksum = ba[15];
		byte cmpChecksum = BinaryFunctions.makeGensetChecksum(ba, true);
		
		if (msgChecksum != cmpChecksum) return;
		
		int targetId = BinaryFunctions.byteArray2IntLittleEndian(ba, 0, 2);
		
		if (targetId == ADDR_MONITOR_PANELS) {
			int sourceId = BinaryFunctions.byteArray2IntLittleEndian(ba, 2, 4);
			byte command = ba[4];
			// The payload is bytes 5 to 14, so the command byte and the checksum byte are left out
			// of data.
			byte[] data  = new byte[10];
			System.arraycopy(ba, 5, data, 0, data.length);
				
			// The two DDC controller addresses share one parser and both send a keep-alive before
			// it runs. The 3-phase sensor and the variable-speed interface frames send no
			// keep-alive. Unknown sources are only reported on stderr.
			switch (sourceId) {
				case ADDR_FIX_SPD_DDC_CONTROLLER:
					GensetManager.getInstance(device).sendKeepAlive();
					parseMsgDDCController(command, data);
					break;
				case ADDR_FIX_SPD_3_PHASE_SENSOR:
					parseMsgFixedSpeed3PhaseSensor(command, data);
					break;
				case ADDR_VAR_SPD_DDC_CONTROLLER:
					GensetManager.getInstance(device).sendKeepAlive();
					parseMsgDDCController(command, data);
					break;
				case ADDR_VAR_SPD_DDC_INTERFACE:
					parseMsgVariableSpeedDDCController(command, data);
					break;
				default:
					System.err.println("unknown sourceId: " + sourceId);
					break;
			}

			if (debug) {
				System.err.println("targetId: " + BinaryFunctions.int2HexString(targetId, 16));
				System.err.println("sourceId: " + BinaryFunctions.int2HexString(sourceId, 16));
				System.err.println("command: " + BinaryFunctions.int2HexString(command, 8));
				System.err.println("msgChecksum: " + BinaryFunctions.int2HexString(msgChecksum, 8));
				System.err.println("compChecksum: " + BinaryFunctions.int2HexString(cmpChecksum, 8));
			}
		}		
	}

	private void parseMsgDDCController(int command, byte[] data) {
		if (debug) System.err.println("parseMsgDDCController: " + command + " " + BinaryFunctions.byteArray2HexString(data));
		
		double Uac1;
		double Uac2;
		double Iac1;
		double Iac2;
		double Fac;
		double Udc;
		
		int generatorStatus;
		int generatorType;
		
		int[] i = BinaryFunctions.byteArray2IntAray(data);
		
		// For example, a command byte of (byte) 0xF7 arrives as -9 and becomes 247 after masking.
		switch (command & 0xFF) { //conversion to unsigned
			case 0x01:
				// Whole units are in bytes 1 and 2 (high byte second) and hundredths in byte 0.
				// For example, i[0]=50, i[1]=230, i[2]=0 gives 230.5. Currents are 16-bit tenths,
				// so i[6]=100, i[7]=0 gives 10.0. Only the first voltage and current go into
				// gensetData.
				Uac1 = i[2] * 256 + i[1] + i[0] * 0.01;
				Uac2 = i[5] * 256 + i[4] + i[3] * 0.01;
				Iac1 = (i[7] * 256 + i[6]) * 0.1;
				Iac2 = (i[9] * 256 + i[8]) * 0.1;
				
				gensetData.set_Uac(Uac1);
				gensetData.set_Iac(Iac1);				
						
				if (debug) {
					System.err.println("Uac1: " + Uac1);
					System.err.println("Uac2: " + Uac2);
					System.err.println("Iac1: " + Iac1);
					System.err.println("Iac2: " + Iac2);
				}
				break;
			case 0x02: 
				// Frequency in tenths and DC voltage in hundredths, each 16-bit with the high byte
				// second. For example, 0xF4,0x01 gives 500 * 0.1 = 50.0, and 0x0C,0x05 gives 1292
				// * 0.01 = 12.92.
				Fac = (i[1] * 256 + i[0]) * 0.1;
				Udc = (i[3] * 256 + i[2]) * 0.01;
											
				// Payload bytes 4, 5, 6 and 9 fill status slots 0 to 3, skipping bytes 7 and 8,
				// which hold the state code and the model code.
				gensetData.setStatusBits(0, i[4]);
				gensetData.setStatusBits(1, i[5]);
				gensetData.setStatusBits(2, i[6]);
				gensetData.setStatusBits(3, i[9]);
				
				generatorStatus = i[7];
				generatorType = i[8];		
				// Frequency is kept only for fixed-speed sets; for variable-speed sets it comes
				// from the 0x89 interface frame instead.
				if (typeOfGenerator == GENSET_TYPE_FIXED)
					gensetData.set_Fac(Fac);
					
				gensetData.set_Udc(Udc);					
				gensetData.set_StatusId(generatorStatus);					      
				
				// A stop state from the controller ends the periodic keep-alive messages for this
				// device.
				if (generatorStatus == GeneratorStatus.GenState_Stop.getStatus())
					GensetManager.getInstance(device).stopSendingKeepAliveMessages();
					
				gensetData.set_Type(generatorType);
				
				if (debug) { 
					if (typeOfGenerator == GENSET_TYPE_FIXED)
						System.err.println("Fac: " + Fac);
					
					System.err.println("Udc: " + Udc);
					
					System.err.println("generatorStatus: " + GeneratorStatus.get(generatorStatus));
					System.err.println("generatorType:   " + GeneratorType.get(generatorType));
				}
				break;
			// Listing these known commands keeps them out of the default branch and its stderr
			// report.
			case 0x0B:case 0x0C:case 0x0D:
				break;
			// Minutes are in byte 0, and hours are a 24-bit little-endian value in bytes 1 to 3;
			// bytes 4 to 7 repeat the pattern for the historical counter. For example, i[1]=0x10,
			// i[2]=0x27, i[3]=0 gives 10000 hours.
			case 0x0E:
				int runTimeAfterMaintenanceMinutes = i[0];
				int runTimeAfterMaintenanceHours = 0;
				
				runTimeAfterMaintenanceHours = 
					i[3] * 256 * 256 + i[2] * 256 + i[1];
				
				int runTimeHistoricalMinutes = i[4];
				int runTimeHistoricalHours = 0;
				runTimeHistoricalHours = 
					i[7] * 256 * 256 + i[6] * 256 + i[5];
				
				gensetData.set_RunTimeAfterMaintenanceHours(runTimeAfterMaintenanceHours);
				gensetData.set_RunTimeAfterMaintenanceMinutes(runTimeAfterMaintenanceMinutes);
				gensetData.set_RunTimeHistoricalHours(runTimeHistoricalHours);
				gensetData.set_RunTimeHistoricalMinutes(runTimeHistoricalMinutes);
				
				if (debug) {
					System.err.println("runTimeAfterMaintenanceHours: " + runTimeAfterMaintenanceHours);
					System.err.println("runTimeAfterMaintenanceMinutes: " + runTimeAfterMaintenanceMinutes);
					System.err.println("runTimeHistoricalHours: " + runTimeHistoricalHours);
					System.err.println("runTimeHistoricalMinutes: " + runTimeHistoricalMinutes);
					
					System.err.println("runTimeAfterMaintenance: " + gensetData.get_RunTimeAfterMaintenance());
					System.err.println("runTimeHistorical: " + gensetData.get_RunTimeHistorical());
				}
				break;
			case 0x11:case 0x12:
				break;
			case 0x10:
				break;
			case 0x0F:
				// 128 equals ADDR_FIX_SPD_DDC_CONTROLLER (0x80) and 136 equals
				// ADDR_VAR_SPD_DDC_CONTROLLER (0x88). Any other id leaves typeOfGenerator
				// unchanged.
				int deviceId = i[5] * 256 + i[4];
				if (deviceId == 128) {
					typeOfGenerator = GENSET_TYPE_FIXED;
				} else {
					if (deviceId == 136) {
						typeOfGenerator = GENSET_TYPE_VARIABLE;
					}
				}
				
				if (debug)							
					System.err.println("deviceId: " + deviceId);
				
				break;
				
			default:				
				System.err.println("command not recognized: " + (command & 0xFF));				
		}
	}

	private void parseMsgFixedSpeed3PhaseSensor(int command, byte[] data) {
		if (debug) System.err.println("parseMsgFixedSpeed3PhaseSensor: " + command + " " + BinaryFunctions.byteArray2HexString(data));
		
		double Uac3;
		double Iac3;
		double Iac3Multiplier4Cal;
		double Iac3Offset4Cal;
		
		int[] i = BinaryFunctions.byteArray2IntAray(data);
		
		switch (command & 0xFF) { //conversion to unsigned
			case 0x14:
				// Unlike command 0x01 of the DDC controller, whole units sit in bytes 0 and 1 and
				// hundredths in byte 2. For example, i[0]=230, i[1]=0, i[2]=50 gives 230.5.
				Uac3 = i[1] * 256 + i[0] + i[2] * 0.01;
				Iac3 = (i[4] * 256 + i[3]) * 0.1;
				Iac3Multiplier4Cal = i[6] * 256 + i[5];
				Iac3Offset4Cal = i[8] * 256 + i[7];						
						
				if (debug) {
					System.err.println("Uac3: " + Uac3);
					System.err.println("Iac3: " + Iac3);
					System.err.println("Iac3Multiplier4Cal: " + Iac3Multiplier4Cal);
					System.err.println("Iac3Offset4Cal: " + Iac3Offset4Cal);
				}
				break;
			case 0x15: 
				break;
			case 0x1E:
				break;
			default:				
				System.err.println("command not recognized: " + (command & 0xFF));				
		}
	}
	
	private void parseMsgVariableSpeedDDCController(int command, byte[] data) {
		if (debug) System.err.println("parseMsgVariableSpeedDDCController: " + command + " " + BinaryFunctions.byteArray2HexString(data));
		
		double Uac;
		double Iac;
		double Fac;
		int rpm;
		int inverterStatus;
				
		int[] i = BinaryFunctions.byteArray2IntAray(data);
				
		switch (command & 0xFF) { //conversion to unsigned
			// Payload layout: voltage whole units in bytes 0 and 1 with hundredths in byte 2,
			// current in tenths in bytes 3 and 4, frequency in tenths in bytes 5 and 6, rpm in
			// bytes 7 and 8, and inverter status in byte 9. This overwrites the same Uac, Iac and
			// Fac fields the DDC controller writes.
			case 0x01:
				Uac = i[1] * 256 + i[0] + i[2] * 0.01;
				Iac = (i[4] * 256 + i[3]) * 0.1;
				Fac = (i[6] * 256 + i[5]) * 0.1;
				rpm = i[8] * 256 + i[7];
				inverterStatus = i[9];
				
				gensetData.set_Uac(Uac);
				gensetData.set_Iac(Iac);
				gensetData.set_Fac(Fac);
												
				if (debug) {
					System.err.println("!!!!!parseMsgVariableSpeedDDCController!!!!!");
					System.err.println("Uac: " + Uac);
					System.err.println("Iac: " + Iac);
					
					System.err.println("Fac: " + Fac);
					
					System.err.println("rpm: " + rpm);
					System.err.println("inverterStatus: " + inverterStatus);
				}
				break;
			case 0x02: case 0x03: case 0x04:
				break;
			default:				
				System.err.println("command not recognized: " + (command & 0xFF));				
		}
	}	
	
	/**
	 * Returns the live instance that later frames keep updating; callers wanting a stable snapshot
	 * can copy it with copyFrom.
	 */
	public GensetData getGensetData() {
		return gensetData;
	}
}
