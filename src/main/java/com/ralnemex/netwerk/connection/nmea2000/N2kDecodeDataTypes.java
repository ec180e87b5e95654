package com.ralnemex.netwerk.connection.nmea2000;

/**
 * Data type identifiers used in N2k messages
 */
public class N2kDecodeDataTypes {
	/**
	 * Lies outside the 0xa000-0xa2ff blocks below.
	 */
	public static final int ddReBootPG = 0x11fe; // Reboot PGN

	/**
	 * Base block 0xa000-0xa016. Each entry has a PG twin 0x100 higher.
	 */
	public final static int ddReInitMainApp = 0xa000; // ReInitialization/restart of main application
	public final static int ddCommitToEEPROM = 0xa001; // Commit Configuration values to EEPROM
	public final static int ddCommitToFlash = 0xa002; // Commit Information to Flash
	public final static int ddHardwareInfo = 0xa010; // Hardware Info
	public final static int ddOperatingMode = 0xa011; // Operating Mode
	public final static int ddPortBaudCfg = 0xa012; // Port baud configuration
	public final static int ddPortPCodeCfg = 0xa013; // Port parity, stopbit & databits configuration
	public final static int ddPortDupDelete = 0xa014; // Port Duplication Delete
	public final static int ddTotalTime = 0xa015; // Total Time
	public final static int ddHardwareBaud = 0xa016; // Hardware Baudrate

	/**
	 * Contiguous block 0xa041-0xa04d; its PG twins are 0xa141-0xa14d.
	 */
	public final static int ddProductInfoN2K = 0xa041; // Product Info (N2K)
	public final static int ddCANConfig = 0xa042; // CAN configuration
	public final static int ddCANInfoField1 = 0xa043; // CAN Information Field 1
	public final static int ddCANInfoField2 = 0xa044; // CAN Information Field 2
	public final static int ddCANInfoField3 = 0xa045; // CAN Information Field 3
	public final static int ddEnableRxPGN = 0xa046; // Enable RX PGN
	public final static int ddEnableTxPGN = 0xa047; // Enable TX PGN
	public final static int ddRxPGNEnableList = 0xa048; // Rx PGN list
	public final static int ddTxPGNEnableList = 0xa049; // Tx PGN list
	public final static int ddDeletePGNEnableList = 0xa04a; // Delete PGN enable list
	public final static int ddActivatePGNEnableLists = 0xa04b; // Activate the PGN enable lists
	public final static int ddDefaultPGNEnableList = 0xa04c; // Default PGN enable list
	public final static int ddParamsPGNEnableLists = 0xa04d; // PGN enable list parameters

	/**
	 * Status block 0xa0f0-0xa0f4, with no PG twins.
	 */
	public final static int ddStartupStatus = 0xa0f0; // Startup status
	public final static int ddErrorReport = 0xa0f1; // Error report
	public final static int ddSystemStatus = 0xa0f2; // System status report
	public final static int ddConfirmSoftwareReset = 0xa0f3; // Confirm software reset
	public final static int ddNegativeAcknowledge = 0xa0f4; // Negative acknowledge

	/**
	 * Each PG value is its base value plus 0x100, e.g. ddHardwareInfo 0xa010 gives
	 * ddHardwareInfoPG 0xa110.
	 */
	public final static int ddReInitMainAppPG = 0xa100; // ReInitialization/restart of main application
	public final static int ddCommitToEEPROMPG = 0xa101; // Commit Configuration values to EEPROM
	public final static int ddCommitToFlashPG = 0xa102; // Commit Information to Flash
	public final static int ddHardwareInfoPG = 0xa110; // Hardware Info
	public final static int ddOperatingModePG = 0xa111; // Operating Mode
	public final static int ddPortBaudCfgPG = 0xa112; // Port baud configuration
	public final static int ddPortPCodeCfgPG = 0xa113; // Port parity, stopbit & databits configuration
	public final static int ddPortDupDeletePG = 0xa114; // Port Duplication Delete
	public final static int ddTotalTimePG = 0xa115; // Total Time
	public final static int ddHardwareBaudPG = 0xa116; // Hardware Baudrate

	public final static int ddProductInfoN2KPG = 0xa141; // Product Info (N2K)
	public final static int ddCANConfigPG = 0xa142; // CAN configuration
	public final static int ddCANInfoField1PG = 0xa143; // CAN Information Field 1
	public final static int ddCANInfoField2PG = 0xa144; // CAN Information Field 2
	public final static int ddCANInfoField3PG = 0xa145; // CAN Information Field 3
	public final static int ddEnableRxPGNPG = 0xa146; // Enable RX PGN
	public final static int ddEnableTxPGNPG = 0xa147; // Enable TX PGN
	public final static int ddRxPGNEnableListPG = 0xa148; // Rx PGN list
	public final static int ddTxPGNEnableListPG = 0xa149; // Tx PGN list
	public final static int ddDeletePGNEnableListPG = 0xa14a; // Delete PGN enable list
	public final static int ddActivatePGNEnableListsPG = 0xa14b; // Activate the PGN enable lists
	public final static int ddDefaultPGNEnableListPG = 0xa14c; // Default PGN enable list
	public final static int ddParamsPGNEnableListsPG = 0xa14d; // PGN enable list parameters

	/**
	 * Debug block in 0xa2xx. 0xa220 is not contiguous with 0xa200-0xa202.
	 */
	public final static int ddDebugText = 0xa200;  // Debug: text
	public final static int ddDebugValueU32 = 0xa201;  // Debug: U32 value.
	public final static int ddDebugValueS32 = 0xa202;  // Debug: S32 value.
	public final static int ddDebugTimeProfiler = 0xa220; // Debug: timer value.

	/**
	 * The highest identifier defined in this class.
	 */
	public final static int ddLastEnum = 0xfffd; // Last enum.

}
