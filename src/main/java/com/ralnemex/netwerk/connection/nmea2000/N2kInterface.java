/*
 * JNA mapping of a native NMEA 2000 communication library: each method calls the native function
 * of the same name and returns its int result. Most calls take the handle that CommsCreate writes
 * into its IntByReference argument. Callbacks extend StdCallCallback, so native code calls them
 * with the stdcall convention.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

/**
 * Interface definition of the N2k native library.
 */
public interface N2kInterface extends Library {
	////////////////////////////////////
	///// C-Type callback interfaces
	////////////////////////////////////
	/**
	 * Interface for setting or clearing a callback
	 */
	interface N2kCallback extends StdCallLibrary.StdCallCallback {
		void callback(Pointer pUser);
	}
	/**
	 * bSet true registers pCB and false clears it; JNA can free the native stub of a callback
	 * object that Java no longer references, so it must stay referenced while registered.
	 */
	int setOrClearDataCallback(int handle, boolean bSet, N2kCallback pCB);
	
	/**
	 * Interface for setOrClearCallback callback routine
	 */
	interface N2kGenCallback extends StdCallLibrary.StdCallCallback {
		void callback(Pointer pUser, int handle, int pnr);
	}
	int setOrClearCallback(int handle, boolean bSet, int commCode, N2kGenCallback pCallback);

	///////////////////////////////////////////
	// Physical communication interfaces
	///////////////////////////////////////////
	int CommsCreate(IntByReference handle);

	int CommsDestroy(int handle);

	int CommsOpen(int handle, int portIndex, int bSimulationMode);

	int CommsClose(int handle);

	//////////////////////////////////////////
	// Physical communication hardware cfg
	//////////////////////////////////////////
	int CommsCommand_GetOperatingMode(int handle);

	int CommsCommand_SetOperatingMode(int handle, int mode);

	int CommsCommand_SetTxPGN(int handle, int nof_pgns, int retry_option);

	int CommsCommand_GetTxPGN(int handle, int nof_pgns);

	int CommsCommand_ActivatePGNEnableLists(int handle);

	int CommsCommand_CommitToEEPROM(int handle);

	/**
	 * JNA copies the Structure's fields to native memory before the call and back after it, so msg
	 * is filled on return.
	 */
	int CommsN2K_Read(int handle, N2kMsgStruct msg);

	int CommsN2K_Write(int handle, N2kMsgStruct msg);

	/**
	 * num is an out-parameter that receives the receive queue size.
	 */
	int CommsN2K_GetRxQSize(int handle, IntByReference num);

	/////////////////////////////////////////
	// Serial port enumeration interfaces
	/////////////////////////////////////////
	int getNumberOfSerialPorts();

	/**
	 * nElems gives how many entries of sa the native code may fill.
	 */
	int CommsEnumerateSerialPorts(N2kPortStruct[] sa, int nElems);

	String CommsEnumerateSerialPortsGetName(int nIndex);

}
