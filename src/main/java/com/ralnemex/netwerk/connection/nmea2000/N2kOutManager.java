package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.ais.AISControlData;
import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressed;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.swing.SwingWorker;

/**
 * Builds NMEA 2000 message payloads and hands them to N2kManager for sending, using ownAddress as
 * the source. It is used as a single shared instance.
 */
public class N2kOutManager 
{
	/**
	 * Every PGN here is enabled for transmission by SetPGNTransmitList.
	 */
	private final static int[] transmitList = 
		{60928,61184,65280,65281,65282,
		65283,126208,126720,126996,126998,
		127250,127501,127502,127505,127506,
		127507,129026,129283,129284,129285,
		130312,};
	
	
	
	
	
	private static N2kOutManager _instance = null;

	/**
	 * The own source address used for outgoing messages.
	 */
	private static int ownAddress = -1;

	/**
	 * For debugging
	 */
	private static boolean debug = false;
	
	
	/**
	 * Singleton class for N2K out
	 */
	private N2kOutManager()
	{
	}

	/**
	 * @return _instance
	 */
	public static N2kOutManager getInstance()
	{
		if(_instance == null)
		{
			_instance = new N2kOutManager();
		}

		return _instance;
	}
	
	
	
	public void DoWhenClosing()
	{
		
	}
	
	
	
	
	
	
	
	
	
	
	public void SetPGNTransmitList()
	{
		for (int i = 0; i < transmitList.length; i++) // enable transmission of all listed PGN's
		{
			N2kManager.getInstance().SetTxPGN(transmitList[i], 1);
		}
		
		// The enables are written to EEPROM and activated only after all PGNs in the list have
		// been set.
		N2kManager.getInstance().CommitToEEPROM();
		N2kManager.getInstance().ActivatePGNEnableLists();
		for (int i = 0; i < transmitList.length; i++) // read back the transmit state of all listed PGN's
		{
			// Return values are not used here.
			N2kManager.getInstance().GetTxPGN(transmitList[i]);
		}		
	}

	/**
	 * Tests the connection
	 */
	public boolean ConnectionTest() 
	{
		return N2kManager.getInstance().ConnectionTest();
	}
	
	
	
	
	
	public void ChangeDeviceInstance(int destAddress, int devInstance)
	{
		final int PGN = 126208;
		final int priority = 3;

		final int PGNISOADDRESSCLAIM = 60928;
		byte[] data = new byte[10];
		data[0] = 0x01;
		// The PGN being commanded goes into 3 bytes, low byte first.
		data[1] = (byte)(PGNISOADDRESSCLAIM&0xff);
		data[2] = (byte)((PGNISOADDRESSCLAIM>>8)&0xff);
		data[3] = (byte)((PGNISOADDRESSCLAIM>>16)&0xff);
		data[4] = (byte)0xF8; //fixed value
		data[5] = 0x02; //number of parameter pairs, static
		data[6] = 0x03; // parameter 1 number
		// The 16-bit instance is split into low and high bytes, passed as parameters 3 and 4. For
		// example, 0x0123 sends 0x23 and 0x01.
		data[7] = (byte)(devInstance&0xff); // number
		data[8] = 0x04; // parameter 2 number
		data[9] = (byte)((devInstance>>8)&0xff); // number
		MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);
	}

	public void ChangeInstallationDetails(int destAddress, int index, String sText)
	{
		final int PGN = 126208;
		final int priority = 7;

		final int PGNCONFIGINFORMATION = 126998;
		
		
		try
		{
			// UTF-8 must be supported by every Java platform, so the catch below is not reached in
			// practice.
			byte[] baString = sText.getBytes("UTF-8");
			int control = 1;
			int strlen = baString.length;
			byte[] data = new byte[9+ strlen];
			data[0] = 0x01;
			data[1] = (byte)(PGNCONFIGINFORMATION&0xff);
			data[2] = (byte)((PGNCONFIGINFORMATION>>8)&0xff);
			data[3] = (byte)((PGNCONFIGINFORMATION>>16)&0xff);
			data[4] = (byte)0xF8; //fixed value
			data[5] = 0x01; //number of parameter pairs, static
			data[6] = (byte)(index&0xff); // parameter 1 number
			// The count covers the string bytes plus this length byte and the control byte. For
			// example, "Hi" gives 4. Strings over 253 bytes wrap this single byte.
			data[7] = (byte)((strlen+2)&0xff); // number of bytes including length and control byte
			data[8] = (byte)(control&0xff); // control byte
			for(int i = 0; i < strlen; i++)
			{
				data[9+i] = baString[i];
			}
			MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);
		}
		catch(UnsupportedEncodingException ex)
		{
			ex.printStackTrace();
		}
		
	}

	
	
	public void ResetTrip()
	{
		DataFactory data = DataFactory.getInstance();
		int destAddress = data.getNmeaReal().getLogSrcAddress();
		// -1 means no log device has been seen, so there is nowhere to send the reset.
		if (destAddress == -1)
		{
			return;
		}
		final int PGN = 126208;
		final int priority = 3;

		final int tripPGN = 128275;
		byte[] data2 = new byte[11];
		data2[0] = 1;
		data2[1] = (byte)(tripPGN&0xff);
		data2[2] = (byte)((tripPGN>>8)&0xff);
		data2[3] = (byte)((tripPGN>>16)&0xff);
		data2[4] = (byte)0xF8; //fixed value
		data2[5] = (byte)1; //number of parameter pairs, static
		data2[6] = (byte)0x04; // parameter 1 number
		data2[7] = (byte)(0);
		data2[8] = (byte)(0);
		data2[9] = (byte)(0);
		data2[10] = (byte)(0);
		MakeAndSendN2kMessageStruct(destAddress, PGN, data2, priority);
		
	}
	
	
	public void SendNMEAOutMsgXTE(int sid, int xteMode, int navTerminated, int dCrossTrackError)
	{
		/*
		SID 8 Master system ID
		XTE Mode 4 Cross track error mode
		Navigation Terminated 2 Navigation terminated
		XTE 32 s Crosstrack Signed in meters
		Reserved 16 Reserved Reserved
		*/

		int destAddress = -1;
		final int PGN = 129283;
		final int priority = 3;
		
		byte[] data = new byte[8];
		data[0] = (byte)(sid&0xff); // sid
	    // navTerminated goes in bits 6–7, 0x30 fixes bits 4–5 to 1, and xteMode goes in bits 0–3.
	    // For example, 0 and 1 give 0x31. The error is then written as a signed 32-bit value in
	    // little-endian order.
	    data[1] = (byte)((((navTerminated&0x03)<<6)+0x30+ (xteMode&0x0F))&0xff);
		data[2] = (byte)((dCrossTrackError>>0)&0xff);
		data[3] = (byte)((dCrossTrackError>>8)&0xff);
		data[4] = (byte)((dCrossTrackError>>16)&0xff);
		data[5] = (byte)((dCrossTrackError>>24)&0xff);
		data[6] = (byte)0xff; //Reserved
		data[7] = (byte)0xff; //Reserved
		
		MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);
	}
	
	
	/*
 * SID 8 Master system ID
 * Distance to Waypoint 32 m
 * Course/Bearing reference 2
 * Perpendicular Crossed 2
 * Arrival Circle Entered 2
 * Calculation Type 2
 * ETA Time 32 s Estimated time of arrival
 * ETA Date 16 days Estimated time of arrival
 * Bearing, Origin to Destination Waypoint 16 deg
 * Bearing, Position to Destination Waypoint 16 deg
 * Origin Waypoint Number 32 Origin waypoint number
 * Destination Waypoint Number 32 Destination waypoint number
 * Destination Latitude 32 deg Destination waypoint latitude
 * Destination Longitude 32 deg Destination waypoint longitude
 * Waypoint Closing Velocity 16 m/s Waypoint closing velocity
	*/
	public void SendNMEAOutMsgNavigation(int sid,double distanceM,int bearingRef,int perpendicularCrossed, int arrivalcircleentered, int calculationtype,
			long time,long date,int bearingOrigin2Wp, int bearingPosition2Wp, int originWaypointNumber, int destWaypointNumber, 
			int destWaypointLatitude, int desWaypointLongitude, double waypointClosingVelocity)
	{
		int destAddress = -1;
		final int PGN = 129284;
		final int priority = 3;
		
		byte[] data = new byte[34];
		
		// Metres become centimetres, truncated. For example, 1852.5 m gives 185250. The velocity
		// is likewise in 0.01 m/s, so 2.5 gives 250.
		int iDist = (int)(distanceM *100);
		int iClosingVelocity = (int)(waypointClosingVelocity * 100);

		data[0] = (byte)(sid&0xff); // sid 8 Master system ID
		data[1] = (byte)((iDist)&0xff); // distance to next wp 32 m
		data[2] = (byte)((iDist>>8)&0xff); // distance to next wp 32 m
		data[3] = (byte)((iDist>>16)&0xff); // distance to next wp 32 m
		data[4] = (byte)((iDist>>24)&0xff); // distance to next wp 32 m
		// Four 2-bit fields, packed from the top: calculation type in bits 6–7, arrival circle in
		// bits 4–5, perpendicular crossed in bits 2–3, and bearing reference in bits 0–1.
		data[5] = (byte)(((calculationtype&0x03)<<6)+((arrivalcircleentered&0x03)<<4)+((perpendicularCrossed&0x03)<<2)+((bearingRef&0x03))&0xff);
		
		// -1 marks time, date and the origin waypoint as unavailable, sent as all 0xFF.
		if (time == -1)
		{
			data[6] = (byte)(0xff&0xff);
			data[7] = (byte)(0xff&0xff);
			data[8] = (byte)(0xff&0xff);
			data[9] = (byte)(0xff&0xff);
		}
		else
		{
			// Seconds are scaled to 0.0001 s units. For example, 3600 s gives 36,000,000, written
			// as 4 bytes in little-endian order. -1 marks the value as unavailable and is sent as
			// all 0xFF.
			long iTime = time*10000;
			data[6] = (byte)(iTime&0xff);
			data[7] = (byte)((iTime>>8)&0xff);
			data[8] = (byte)((iTime>>16)&0xff);
			data[9] = (byte)((iTime>>24)&0xff);
		}
		if (date == -1)
		{
			data[10] = (byte)(0xff&0xff);
			data[11] = (byte)(0xff&0xff);
		}
		else
		{
			data[10] = (byte)(date&0xff);
			data[11] = (byte)((date>>8)&0xff);
		}

		
		data[12] = (byte)(bearingOrigin2Wp&0xff); // dir from origin to WP 16 uint16
		data[13] = (byte)((bearingOrigin2Wp>>8)&0xff); // dir from origin to WP 16 uint16
		data[14] = (byte)(bearingPosition2Wp&0xff); // dir from current position to WP 16 uint16
		data[15] = (byte)((bearingPosition2Wp>>8)&0xff); // dir from current position to WP 16 uint16
		
		if (originWaypointNumber == -1)
		{
			data[16] = (byte)(0xff&0xff);
			data[17] = (byte)(0xff&0xff);
			data[18] = (byte)(0xff&0xff);
			data[19] = (byte)(0xff&0xff);
		}
		else
		{
			data[16] = (byte)(originWaypointNumber&0xff);
			data[17] = (byte)((originWaypointNumber>>8)&0xff);
			data[18] = (byte)((originWaypointNumber>>16)&0xff);
			data[19] = (byte)((originWaypointNumber>>24)&0xff);
		}
		data[20] = (byte)(destWaypointNumber&0xff);
		data[21] = (byte)((destWaypointNumber>>8)&0xff);
		data[22] = (byte)((destWaypointNumber>>16)&0xff);
		data[23] = (byte)((destWaypointNumber>>24)&0xff);
		
		data[24] = (byte)(destWaypointLatitude&0xff);
		data[25] = (byte)((destWaypointLatitude>>8)&0xff);
		data[26] = (byte)((destWaypointLatitude>>16)&0xff);
		data[27] = (byte)((destWaypointLatitude>>24)&0xff);
		
		data[28] = (byte)(desWaypointLongitude&0xff);
		data[29] = (byte)((desWaypointLongitude>>8)&0xff);
		data[30] = (byte)((desWaypointLongitude>>16)&0xff);
		data[31] = (byte)((desWaypointLongitude>>24)&0xff);
		
		data[32] = (byte)(iClosingVelocity&0xff);
		data[33] = (byte)((iClosingVelocity>>8)&0xff);
		
		MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);
	}
	
	
/*
 * Start RPS# Sequential identifier used to optimize the number of partial PGNs in a multi-packet dataset
 * nItems Total number of routes/waypoints in database
 * Database ID Sequential identifier for the waypoint database (0 is null)
 * Route ID Sequential identifier for the route within the active database (0 is null)
 * Navigation direction in route 4
 * Supplementary Route/WP data available 2
 * Reserved 2 Reserved Reserved
 * Route Name length in characters, string type, name (at most 8 bytes)
 * per waypoint:
 * WP ID Sequential identifier for the waypoint within the database
 * WP Name length in characters, string type, name (at most 8 bytes)
 * WP Latitude 32 deg Waypoint latitude
 * WP Longitude 32 deg Waypoint longitude
	*/
	public void SendNMEAOutMsgRouteWaypointInfo(int startRPS,int nItems,int dbID,
			int routeID,int navDirectionInRoute,int supplementaryRouteWPDataAvailable,
			String routeName ,int[]wpIds,String[]wpNames,int[]wpLatitudes,int[]wpLongitudes)
	{
		int destAddress = -1;
		final int PGN = 129285;
		final int priority = 6;
		
		Charset characterSet = Charset.forName("US-ASCII");

		byte[] bytesRouteName = routeName.getBytes(characterSet);
		
		ArrayList<Byte> data = new ArrayList<Byte>();
		data.add((byte)(startRPS&0xff));
		data.add((byte)((startRPS>>8)&0xff));
		
		data.add((byte)(nItems&0xff));
		data.add((byte)((nItems>>8)&0xff));
		
		data.add((byte)(dbID&0xff));
		data.add((byte)((dbID>>8)&0xff));
		
		data.add((byte)(routeID&0xff));
		data.add((byte)((routeID>>8)&0xff));
		
		// 0xC0 sets the top two bits, supplementary data goes in bits 4–5, and direction goes in
		// bits 0–3. For example, 1 and 2 give 0xD2.
		int b = (0xc0 + ((supplementaryRouteWPDataAvailable&0x03)<<4)+ (navDirectionInRoute&0x0F));
		data.add((byte)(b&0xff));

		// The length byte holds the encoded name length, capped at the 8 name bytes that follow.
		// Characters that US-ASCII cannot map become '?'.
		data.add((byte)((Math.min(bytesRouteName.length, 8))&0xff));
		
		data.add((byte)(1&0xff)); // 1 is normal string ASCII 

		//First 8 bytes
		for (int i = 0; i < 8 && i < bytesRouteName.length; i++)
		{
			if (i < bytesRouteName.length)
			{
				data.add((byte)(bytesRouteName[i]&0xff));
			}
			else
			{
				data.add((byte)(0xff)); 
			}

		}

		// wpNames, wpLatitudes and wpLongitudes must each be at least as long as wpIds, or
		// indexing fails inside the loop.
		for (int j = 0; j < wpIds.length; j++)
		{
			data.add((byte)(wpIds[j]&0xff));
			data.add((byte)((wpIds[j]>>8)&0xff));

			byte[] bytesWPName = wpNames[j].getBytes(characterSet);
			data.add((byte)((Math.min(bytesWPName.length, 8))&0xff));

			data.add((byte)(1&0xff)); // 1 is normal string ASCII 

			//First 8 bytes
			for (int i = 0; i < 8 && i < bytesWPName.length; i++)
			{
				if (i < bytesWPName.length)
				{
					data.add((byte)(bytesWPName[i]&0xff));
				}
				else
				{
					data.add((byte)(0xff)); 
				}

			}


			data.add((byte)(wpLatitudes[j]&0xff));
			data.add((byte)((wpLatitudes[j]>>8)&0xff));
			data.add((byte)((wpLatitudes[j]>>16)&0xff));
			data.add((byte)((wpLatitudes[j]>>24)&0xff));

			data.add((byte)(wpLongitudes[j]&0xff));
			data.add((byte)((wpLongitudes[j]>>8)&0xff));
			data.add((byte)((wpLongitudes[j]>>16)&0xff));
			data.add((byte)((wpLongitudes[j]>>24)&0xff));


		}
		MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);
	}

	public void ISORequest59904ForPGN60928(int srcAddressBeingRequested)
	{
		final int requestedPGN = 60928;
		ISORequest59904(srcAddressBeingRequested,requestedPGN);
	}
	public void ISORequest59904ForPGN126996(int srcAddressBeingRequested)
	{
		final int requestedPGN = 126996;
		ISORequest59904(srcAddressBeingRequested,requestedPGN);
	}
	public void ISORequest59904ForPGN126998(int srcAddressBeingRequested)
	{
		final int requestedPGN = 126998;
		ISORequest59904(srcAddressBeingRequested,requestedPGN);
	}

	
	
	private void ISORequest59904(int srcAddressBeingRequested,int pgn)
	{
		byte[] ISORequestData =  new byte[3];
		// The requested PGN is sent as 3 bytes, low byte first. For example, 126996 = 0x01F014
		// gives 14 F0 01.
		ISORequestData[0] = (byte)(pgn&0xff);
		ISORequestData[1] = (byte)((pgn>>8)&0xff);
		ISORequestData[2] = (byte)((pgn>>16)&0xff);

		MakeAndSendN2kMessageStruct(srcAddressBeingRequested, 59904, ISORequestData, 6);		
	}
	
	
	
	

	
	
	
	public void SendSwitchBankCtrlMessage(int switchBankInstance, int switchNr, boolean switchValue)
	{
		// true maps to 1 and false to 0 in the switch's 2-bit field.
		int iSwitchValue = (switchValue==true?1:0);
		SendSwitchBankCtrlMessage(switchBankInstance, switchNr, iSwitchValue);
	}


	public void SendSwitchBankCtrlMessage(int switchBankInstance, int switchNr, int switchValue)
	{
		// A missing instance (-1) is sent as instance 0.
		if (switchBankInstance == -1)
		{
			switchBankInstance = 0;
		}
		int destAddress = -1;

		
		if (debug)
		{
			System.err.println("switchBankInstance: " + switchBankInstance + " destAddress: " + destAddress);
		}
		
		byte[] switchBankCtrlData = new byte[8];
		switchBankCtrlData[0] = (byte)(switchBankInstance&0xff);
		// Each switch takes a 2-bit field, four per byte, in bytes 1 to 7 after the instance byte.
		// For example, switch 6 lands in byte 2 at bit 2. Every switch other than switchNr gets
		// the value 3. The fields start at 0 and each is added once, so += acts like OR only while
		// switchValue is 0 to 3; larger values spill into the neighbouring field. If switchNr is
		// outside 1 to 28, all seven bytes become 0xFF.
		for (int i = 1; i <= 28; i++) // go through all 28 switches
		{
			int currentByte = ((i-1)/4)+1;
			int iSwitchPos = ((i-1)%4);
			int iValueToSet = (i==switchNr?switchValue:3);
			iValueToSet = (iValueToSet)<<(2*iSwitchPos);
			switchBankCtrlData[currentByte]+=iValueToSet;
		}
		if (debug)
		{
			BigInteger bi = new BigInteger(switchBankCtrlData);
			System.err.println("sending: " + bi.toString(2));
		}
		
		MakeAndSendN2kMessageStruct(destAddress, 127502, switchBankCtrlData, 3);
	}
	
	public void SendBinarySwitchBankStatus(int instance, int identifier, int state)
	{
		// 255 is the same broadcast destination that -1 gives after masking.
		int destAddress = 255;
		
		byte[] data = new byte[8];
		data[0] = (byte)(instance&0xff);
		// Same 2-bit packing as the control message: four switches per byte in bytes 1 to 7. State
		// must be 0 to 3, and all other switches get 3.
		for (int i = 1; i <= 28; i++) // go through all 28 switches
		{
			int currentByte = ((i-1)/4)+1;
			int iSwitchPos = ((i-1)%4);
			int iValue = (i==identifier?state:3);
			iValue = (iValue)<<(2*iSwitchPos);
			data[currentByte]+=iValue;
		}

		MakeAndSendN2kMessageStruct(destAddress, 127501, data, 3);
	}

	
	
	
	public void YCPropSetMastervoltState(int device, int instance, int state)
	{
		byte[] propMessage = new byte[8];
		// The manufacturer code is written into the first two bytes.
		byte[] manfact = BinaryFunctions.int2ByteArray(39495,2);
		propMessage[0] = manfact[0];
		propMessage[1] = manfact[1];
		propMessage[2] = 0;
		propMessage[3] = 2;
		propMessage[4] = (byte)(state&0xff);
		propMessage[5] = 0;
		propMessage[6] = 0;
		propMessage[7] = 0;

		YCManualProprietarySFAddressed(device,instance,propMessage);		
	}
	
	
	
	public void YCPropSetSystemState(int device, int instance, int onoff, int charger, int inverter)
	{
		byte[] propMessage = new byte[8];
		byte[] manfact = BinaryFunctions.int2ByteArray(39495,2);
		propMessage[0] = manfact[0];
		propMessage[1] = manfact[1];
		propMessage[2] = 1;
		propMessage[3] = (byte)(instance&0xff);
		propMessage[4] = (byte)(onoff&0xff);
		propMessage[5] = (byte)(charger&0xff);
		propMessage[6] = (byte)(inverter&0xff);
		propMessage[7] = (byte)0xFF;

		WhisperPowerManPropAddressed_by_systemstate(device,instance,propMessage);		
	}

	public void YCPropSetCurrentLimit(int device, int instance, int limit)
	{
		int b1 = (limit&0xff);
		int b2 = ((limit>>8)&0xff);
		byte[] propMessage = new byte[8];
		byte[] manfact = BinaryFunctions.int2ByteArray(39495,2);
		propMessage[0] = manfact[0];
		propMessage[1] = manfact[1];
		propMessage[2] = 2;
		propMessage[3] = (byte)(instance&0xff);
		propMessage[4] = (byte)b1;
		propMessage[5] = (byte)b2;
		propMessage[6] = 0;
		propMessage[7] = 0;

		WhisperPowerManPropAddressed_by_currentlimit(device, instance, propMessage);			
	}

	public void YCPropSetPowerLimit(int device, int instance, int limit)
	{
		int b1 = (limit&0xff);
		byte[] propMessage = new byte[8];
		byte[] manfact = BinaryFunctions.int2ByteArray(39495,2);
		propMessage[0] = manfact[0];
		propMessage[1] = manfact[1];
		propMessage[2] = (byte) 0xA1;
		propMessage[3] = (byte)(instance&0xff);
		propMessage[4] = (byte)b1;
		propMessage[5] = 0;
		propMessage[6] = 0;
		propMessage[7] = 0;

		WhisperPowerManPropAddressed_by_powerlimit(device, instance, propMessage);			
	}
	
	public void YCPropResetWIB(int device, int instance)
	{
		byte[] propMessage = new byte[8];
		byte[] manfact = BinaryFunctions.int2ByteArray(39495,2);
		propMessage[0] = manfact[0];
		propMessage[1] = manfact[1];
		propMessage[2] = 0x17; // 23 decimal
		propMessage[3] = (byte)(instance&0xff);
		propMessage[4] = (byte)0x01; // := BSB 1
		propMessage[5] = (byte)0xFF;
		propMessage[6] = (byte)0xFF;
		propMessage[7] = (byte)0xFF;

		WhisperPowerManPropAddressed_by_bsb(device, instance, propMessage);	
	}

	
	public void YCPropStartGenerator(int instance, int destAddress)
	{
		byte[] propMessage = new byte[8];
		byte[] manfact = BinaryFunctions.int2ByteArray(39495,2);
		propMessage[0] = manfact[0];
		propMessage[1] = manfact[1];
		propMessage[2] = 0x03; // 3 decimal
		propMessage[3] = (byte)(instance&0xff);
		propMessage[4] = (byte)0x01; // := Start on
		propMessage[5] = (byte)0xFF;
		propMessage[6] = (byte)0xFF;
		propMessage[7] = (byte)0xFF;

		MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
	}
	
	public void YCPropStopGenerator(int instance, int destAddress)
	{
		byte[] propMessage = new byte[8];
		byte[] manfact = BinaryFunctions.int2ByteArray(39495,2);
		propMessage[0] = manfact[0];
		propMessage[1] = manfact[1];
		propMessage[2] = 0x03; // 3 decimal
		propMessage[3] = (byte)(instance&0xff);
		propMessage[4] = (byte)0x02; // := Stop on
		propMessage[5] = (byte)0xFF;
		propMessage[6] = (byte)0xFF;
		propMessage[7] = (byte)0xFF;

		MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
	}
	
	
	
	
	
	
	int tempSID127506 = 0;
	long lastTimeDCDetailed = System.currentTimeMillis();
	/**
	* Battery Status PGN 127506
* SID 8 uint8_t SID Sequence ID
* DC Instance 8[8] n/a  Instance of the battery
* DC Type 8[4] n/a Type of battery
* State of Charge (SOC) 8 % [%]  This is the percentage of full charge
* State of Health (SOH) 8 % [%]  The ability of the battery to deliver current as compared to a new battery
* Time Remaining 16 min Time remaining
* Ripple Voltage 16 mV Ripple voltage
	*/
	public int SendDCDetailedStatusTestMessage(int _dc_instance, int _soc, int _soh,long _timeRemaining,int _rippleVoltage)
	{
		// Calls closer than 1500 ms apart send nothing and return _soc unchanged.
		if (!Utils.counterExpired(lastTimeDCDetailed, 1500))
		{
			return _soc;
		}
		lastTimeDCDetailed = System.currentTimeMillis();
		
		
		// State of charge counts down by one and wraps: 50 becomes 49, and 0 becomes 99.
		_soc = (_soc+100-1)%100;

		
		   N2kMsgStruct n2kMsgStruct = new N2kMsgStruct();
		    
		    // The SID steps by 2 and wraps at 250: 0, 2, ..., 248, 0.
		    tempSID127506 = (tempSID127506 +2  ) %250;
		    byte  sid = (byte)(tempSID127506 &0xff);
		    byte  dc_instance = (byte)(_dc_instance &0xff);
		    byte dc_type = 0;

		    byte  soc = (byte)(_soc&0xff);
		    byte  soh = (byte)(_soh&0xff);
		    byte time1 = (byte)(_timeRemaining&0xff);
		    byte time2 = (byte)((_timeRemaining>>8)&0xff);
		    byte ripplevoltage1 = (byte)(_rippleVoltage&0xff);
		    byte ripplevoltage2 = (byte)((_rippleVoltage>>8)&0xff);
		    
		    n2kMsgStruct.Data = new byte[] {sid,dc_instance,dc_type,soc,soh,
		    		time1,time2,ripplevoltage1,ripplevoltage2};
		    // Milliseconds modulo 100,000,000 always fits in an int.
		    n2kMsgStruct.Timestamp = (int)(System.currentTimeMillis()%100000000);
		    n2kMsgStruct.PGN = 127506;
		    n2kMsgStruct.Length = n2kMsgStruct.Data.length;
		    n2kMsgStruct.SrcAddr = (byte)(ownAddress&0xff);
		    n2kMsgStruct.DestAddr = (byte)(-1&0xff);
		    n2kMsgStruct.Priority = 6;
		    
		    N2kManager.getInstance().write(n2kMsgStruct);
		    return _soc;
	}


	public void SendFusionMessage(int dest, byte[] ba)
	{
		//PB Fusion message	126720
	    N2kMsgStruct n2kMsgStruct = new N2kMsgStruct();
	    
	    // ba is sent unchanged; the caller supplies the whole payload.
	    n2kMsgStruct.Data = ba;
	    n2kMsgStruct.Timestamp = (int)(System.currentTimeMillis()%100000000);
	    n2kMsgStruct.PGN = 126720;
	    n2kMsgStruct.Length = n2kMsgStruct.Data.length;
	    n2kMsgStruct.SrcAddr = (byte)(ownAddress&0xff);
	    n2kMsgStruct.DestAddr = (byte)(dest&0xff);
	    n2kMsgStruct.Priority = 7;
	    
	    
	    N2kManager.getInstance().write(n2kMsgStruct);
		
	}
	
	
	public void SendHertzMessage(int dest, byte[] ba)
	{
		// Hertz entertainment frames travel like FUSION's: proprietary PGN 126720, payload unchanged.
		SendFusionMessage(dest, ba);
	}
	
	
	private void MakeAndSendN2kMessageStruct(int destAddress, int pgn, ArrayList<Byte> dataList, int priority)
	{
		byte[] data = new byte[dataList.size()];
		for (int i = 0;i<dataList.size();i++)
		{
			// Unboxing throws if the list holds a null element.
			data[i] = dataList.get(i);
		}
		MakeAndSendN2kMessageStruct(destAddress, pgn, data, priority);
	}
	
	private void MakeAndSendN2kMessageStruct(int destAddress, int pgn, byte[] data, int priority)
	{
	    N2kMsgStruct n2kMsgStruct = new N2kMsgStruct();
	    
	    // The caller's array is stored in the struct as is, and Length is taken from it; a null
	    // array throws here.
	    n2kMsgStruct.Data = data;
	    n2kMsgStruct.Timestamp = (int)(System.currentTimeMillis()%100000000);
	    n2kMsgStruct.PGN = pgn;
	    n2kMsgStruct.Length = data.length;
	    n2kMsgStruct.SrcAddr = (byte)(ownAddress&0xff);
	    // -1 and 255 both become 0xFF here, the broadcast destination. ownAddress stays -1, and so
	    // 0xFF, until setOwnAddress is called.
	    n2kMsgStruct.DestAddr = (byte)(destAddress&0xff);
	    n2kMsgStruct.Priority = (byte)priority;
	    
	    N2kManager.getInstance().write(n2kMsgStruct);
	}
	
	

	public void SendCZONECommandMessage(String byteArray[])
	{
		String bytes = "";
		for (String s : byteArray)
		{
			bytes += N2kGuiFunctions.addZero(s);
		}
		byte[] ba = N2kGuiFunctions.hexStringToByteArray(bytes);
		
		// The instance is the same object as this, so this broadcasts on PGN 61184.
		getInstance().ProprietarySFNonAddressed(ba);
	}
	
	
	

	/**
	 * Sends a current limit message to the device registered for register 2; nothing is sent if that device is unknown
	 */
	private void WhisperPowerManPropAddressed_by_currentlimit(int _device,int _instance,byte[] propMessage)
	{
		
		if (_device == -1)
		{
			_device = 0;
		}
		
		int destAddress = -1;

		ManProprietarySFAddressedYachtcontrol _PropWhisperPowerCurrentLimit = ManProprietarySFAddressedYachtcontrol.getInstance(_device,_instance,2);
		if (_PropWhisperPowerCurrentLimit != null)
			destAddress = _PropWhisperPowerCurrentLimit.getSrcAddress();
		
		// Nothing is sent unless a device has been seen for register 2 on this device/instance.
		if (destAddress != -1)
		{
			if (debug)
			{
				BigInteger bi = new BigInteger(propMessage);
				System.err.println("sending: " + bi.toString(2));
			}
			
			MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
		}

	}

	
	/**
	 * Sends a power limit message to the device registered for register 0xA1; nothing is sent if that device is unknown
	 */
	private void WhisperPowerManPropAddressed_by_powerlimit(int _device,int _instance, byte[] propMessage)
	{
		if (_device == -1)
		{
			_device = 0;
		}
		
		int destAddress = -1;

		ManProprietarySFAddressedYachtcontrol _PropWhisperPowerPowerLimit = ManProprietarySFAddressedYachtcontrol.getInstance(_device,_instance,0xA1);
		if (_PropWhisperPowerPowerLimit != null)
			destAddress = _PropWhisperPowerPowerLimit.getSrcAddress();
		
		// Nothing is sent unless a device has been seen for register 0xA1 on this device/instance.
		if (destAddress != -1)
		{
			if (debug)
			{
				BigInteger bi = new BigInteger(propMessage);
				System.err.println("sending: " + bi.toString(2));
			}
			
			MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
		}

	}

	
	private void WhisperPowerManPropAddressed_by_systemstate(int _device,int _instance, byte[] propMessage)
	{
		if (_device == -1)
		{
			_device = 0;
		}
		
		int destAddress = -1;

		ManProprietarySFAddressedYachtcontrol _PropWhisperPowerSystemState = ManProprietarySFAddressedYachtcontrol.getInstance(_device,_instance,1);
		if (_PropWhisperPowerSystemState != null)
			destAddress = _PropWhisperPowerSystemState.getSrcAddress();
		
		// Nothing is sent unless a device has been seen for register 1 on this device/instance.
		if (destAddress != -1)
		{
			if (debug)
			{
				BigInteger bi = new BigInteger(propMessage);
				System.err.println("sending: " + bi.toString(2));
			}
			
			MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
		}

	}
	
	
	
	
	private void WhisperPowerManPropAddressed_by_bsb(int _device,int _instance, byte[] propMessage)
	{
		if (_device == -1)
		{
			_device = 0;
		}
		
		int destAddress = -1;

		
		BinarySwitchBankStatusData bsbsd = BinarySwitchBankStatusData.getInstance(_device,_instance); 
		if (bsbsd != null)
		{
			destAddress = bsbsd.getSrcAddress();
			System.err.println("bsb=" + bsbsd.getBinarySwitchBankStatusValue(1));  
		}
		
		// Unlike the other helpers, this logs the message on every send, not only when debug is
		// set.
		if (destAddress != -1)
		{
			BigInteger bi = new BigInteger(propMessage);
			System.err.println("sending: " + bi.toString(2));
			
			MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
		}

	}
	
	
	/**
	 * @param reg for marvair message 
	 */
	public void SendMarvairMsg(int _device, int _instance, int reg,int b1,int b2,int b3, int b4)
	{
		// Device -1 is looked up as device 0.
		_device = _device ==-1?0:_device;
		byte[] propMessage = new byte[8];
		propMessage[0] = 71; // manufacturer id LSB
		propMessage[1] = (byte)0x9a; // manufacturer id MSB
		
		propMessage[2] = (byte)(reg&0xff);
		propMessage[3] = (byte)(_instance&0xff);
		
		propMessage[4] = (byte)(b1&0xff);
		propMessage[5] = (byte)(b2&0xff);
		propMessage[6] = (byte)(b3&0xff);
		propMessage[7] = (byte)(b4&0xff);

		int destAddress = -1;
		// The message is sent only when a device has registered this same register; otherwise it
		// is silently dropped.
		ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(_device,_instance,reg);
		if (prop != null)
		{
			destAddress = prop.getSrcAddress();
			MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
		}
		
	}

	
	public void SendManProprietarySFAdressedYC(int _device, int _instance,int _reg,int _regForAddressing,int b1,int b2,int b3, int b4)
	{
		_device = _device ==-1?0:_device;
		byte[] propMessage = new byte[8];
		propMessage[0] = 71; // manufacturer id LSB
		propMessage[1] = (byte)0x9a; // manufacturer id MSB
		
		propMessage[2] = (byte)(_reg&0xff);
		propMessage[3] = (byte)(_instance&0xff);
		
		propMessage[4] = (byte)(b1&0xff);
		propMessage[5] = (byte)(b2&0xff);
		propMessage[6] = (byte)(b3&0xff);
		propMessage[7] = (byte)(b4&0xff);

		int destAddress = -1;
		// Lookup uses _regForAddressing, while the byte written is _reg, so the register found and
		// the register commanded may differ.
		ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(_device,_instance,_regForAddressing);
		if (prop != null)
		{
			destAddress = prop.getSrcAddress();
			MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
		}
		
	}
	
	
	
	
	
	byte tempSID1 = 0;
	/**
	 * Make a testmessage containing a temperature for PGN130312
	 * @param actualTempCelcius actual temperature, NaN when not available
	 * @param setTempCelcius set temperature, NaN when not available
	 */
	public void SendTemperatureCelcius(int _instance,int _source, double actualTempCelcius, double setTempCelcius)
	{
		// Instance -1 is sent as 0; source is masked to one byte unchecked.
		_instance = _instance==-1?0:_instance;
		
		int destAddress = -1;
		final int PGN = 130312;
		final int priority = 5;
		
		int actualTemp = 65535; // invalid as default
		int setTemp = 65535; // invalid as default
		
		if (!Double.isNaN(actualTempCelcius))
		{
			// Celsius is converted to Kelvin in 0.01 K steps, and the 0.005 rounds to nearest. For
			// example, 20.0 °C gives (int)(100 * 293.155) = 29315. NaN leaves the 65535 default.
			actualTemp = (int)(100 * (actualTempCelcius + 273.15 + 0.005));

		}
		if (!Double.isNaN(setTempCelcius))
		{
			setTemp = (int)(100 * (setTempCelcius + 273.15 + 0.005));
		}
		
		byte [] data = new byte[8];                                            
		// A byte counter overflows from 127 to -128, which is bit pattern 0x80, so the SID cycles
		// through all 256 values.
		data[0] = tempSID1++;
		data[1] = (byte)(_instance&0xff);
		data[2] = (byte)(_source&0xff);
		data[3] = (byte)(actualTemp&0xff);
		data[4] = (byte)((actualTemp>>8)&0xff);
		data[5] = (byte)(setTemp&0xff);
		data[6] = (byte)((setTemp>>8)&0xff);
		data[7] = (byte)0xff;

		MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);


	}
	
	
	
	
	byte tempSID2 = 0;
	/**
	 * Dimmer percentages between 0 and 100, sent as set temperature
	 * @param value 
	 */
	public void SendDimmerValueAsTemperature(int _instance,int _source, double value)
	{
		// The percentage is encoded as if it were a Celsius value. For example, 50 becomes 100 *
		// 323.15 = 32315 in the set-temperature field, while the actual-temperature field stays
		// 0xFFFF.
		value = 100 * (value + 273.15);
		int sendValue = (int)(value + 0.005);
		// Negative instances are sent as 0.
		_instance = Math.max(_instance,0);
		int destAddress = -1;
		final int PGN = 130312;
		final int priority = 5;
		
		byte [] data = new byte[8];                                            
		data[0] = tempSID2++;
		data[1] = (byte)(_instance&0xff);
		data[2] = (byte)(_source&0xff);
		data[3] = (byte)0xff; 
		data[4] = (byte)0xff;
		data[5] = (byte)(sendValue&0xff);
		data[6] = (byte)((sendValue>>8)&0xff);
		data[7] = (byte)0xff;

		MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);
	
	}
	
	
	/**
	 * Dimmer percentages between 0 and 4
	 * @param value between 0 and 4, 0=off, 4 = full on
	 */
	public void SendDimmerValueAsTankData(int _instance,int _source, double value)
	{
		// 0..4 is scaled by 25, so 4 becomes 100 and 2.5 becomes 62. The fraction is truncated,
		// not rounded.
		value = 25 * value;
		int sendValue = (int)(value + 0);

		// An out-of-range instance is only logged; the message is still sent with the masked
		// value.
		if (_instance < 0 || _instance > 15)
		{
			System.err.println("TANKLEVEL ERROR, INSTANCE " + _instance + " IS NOT A VALID INSTANCE!");
		}

		int destAddress = -1;
		final int PGN = 127505;
		final int priority = 6;
		
		byte [] data = new byte[8];                                            
		// + binds tighter than &, so the sum is masked as a whole. Source must be 0 to 15 to stay
		// in the high nibble.
		data[0] = (byte)((_source<<4)+_instance&0xff); // source in the high nibble, instance in the low nibble
		data[1] = (byte)(sendValue&0xff);
		data[2] = (byte)((sendValue>>8)&0xff);
		data[3] = (byte)(0xff);					
		data[4] = (byte)(0xff);					
		data[5] = (byte)(0xff);					
		data[6] = (byte)(0xff);					
		data[7] = (byte)(0xff);	
		
		MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);

	}
	
	
	/**
	 * to set individual dimmer pgn, EmpirBus PGN 65280
	 * @param _instance
	 * @param _identifier selects which data bytes carry the value
	 * @param _value
	 */
	public void SendDimmerValueAsEmpirBusPGN65280(int _instance, int _identifier, double _value)
	{
		
		_instance = Math.max(0,_instance);

		int value = (int)(_value);
	    int address = -1; // Broadcast
	    int pgn = 0xff00;
	    int priority = 0x07;
	    byte [] data = new byte[8];                                            
		data[0] = (byte)(0x30);      
		data[1] = (byte)(0x99);      
		data[2] = (byte)(_instance&0xff);             
		data[3] = (byte)(0xff);      
		data[4] = (byte)(0xff);      
		data[5] = (byte)(0xff);      
		data[6] = (byte)(0xff);      
		data[7] = (byte)(0xff);      
		
		
		
		switch (_identifier) 
		{
			  // Identifier 1 and any unknown identifier write a 16-bit value in bytes 3–4.
			  // Identifiers 2 to 7 write into one slot, and bytes not written stay 0xFF. The
			  // double is truncated toward zero.
			  case 1: //Dim level canBus dimmer nmea, #1 EmpirBus
				  	data[3] =  (byte)( value & 0xFF);				  	
					data[4] =  (byte)( (value >> 8) & 0xFF);
					break;
			  case 2: //Dim level PGN 1FF0C #2
				  	data[5] =  (byte)( value & 0xFF);
				  	data[6] =  (byte)( (value >> 8) & 0xFF);
					break;
			  case 3: //Dim level Fusion radio zoneluminance 0 t/m 254
				  data[3] =  (byte)( value & 0xFF);
				  break;
			  case 4: //Dim level Autopilot Raymarine ST70 (1FF10) 0 t/m 5
    			  data[4] =  (byte)( value & 0xFF);
    			  break;
			  case 5: //Dim level binary status byte 4
				  data[5] =  (byte)( value & 0xFF);
      			  break;
			  case 6: //Dim level tank pgn
				  data[6] =  (byte)( value & 0xFF);
      			  break;
			  case 7: //Dim level PGN18EF1407; DGN=45 gebruik TINST als instantie
				  data[7] =  (byte)( value & 0xFF);
      			  break;
			  default: 
				  	data[3] =  (byte)( value & 0xFF);				  	
					data[4] =  (byte)( (value >> 8) & 0xFF);
		}		
		
		
		
		MakeAndSendN2kMessageStruct(address, pgn, data, priority);
	} 
	
	
	
	
	/**
	 * to set the EmpirBus PGN 65280
	 * @param _instance		set to position of number for empirbus = instance -1
	 * @param b3	_identifier PGN+2
	 * @param b4	_value	 PGN+3 and PGN+4 
	 */
	public void SendEmpirBusPGN65280Bytes(int _instance, int b3, int b4, int b5, int b6, int b7)
	{
		
		_instance = Math.max(0,_instance);
		
		byte [] data = new byte[8];
		data[0] = (byte)(0x30);      
		data[1] = (byte)(0x99);      
		data[2] = (byte)(_instance&0xff);             
		data[3] = (byte)(b3&0xff);      
		data[4] = (byte)(b4&0xff);      
		data[5] = (byte)(b5&0xff);      
		data[6] = (byte)(b6&0xff);      
		data[7] = (byte)(b7&0xff);      
		
		MakeAndSendN2kMessageStruct(-1, 65280, data, 7);
	} 
	
	
	
	
	/**
	 * to set the DMS PGN 65280
	 * @param _instance		instance byte
	 * @param b3	_identifier PGN+2
	 * @param b4	_value	 PGN+3 and PGN+4 
	 */
	public void SendDMSPGN65280Bytes(int _instance, int b3, int b4, int b5, int b6, int b7)
	{
		
		_instance = Math.max(0,_instance);
		
		byte [] data = new byte[8];
		data[0] = (byte)(0xcd);      
		data[1] = (byte)(0x9a);      
		data[2] = (byte)(_instance&0xff);             
		data[3] = (byte)(b3&0xff);      
		data[4] = (byte)(b4&0xff);      
		data[5] = (byte)(b5&0xff);      
		data[6] = (byte)(b6&0xff);      
		data[7] = (byte)(b7&0xff);      
		
		
		MakeAndSendN2kMessageStruct(-1, 65280, data, 7);
	} 

	
	
	
	
	
	/**
	 * to send a Yachtcontrol PGN 61184 message
	 * @param _dest		destination address
	 * @param _instance		instance byte
	 * @param _register	register byte
	 */
	public void SendYachtcontrolPGN61184Bytes(int _dest,int _instance,int _register, int b1, int b2, int b3, int b4)
	{
		// Negative instance and register values are sent as 0, while larger values keep only their
		// low byte.
		_instance = Math.max(0,_instance);
		_register = Math.max(0,_register);

		int address = _dest;
		int pgn = 61184;
		int priority = 0x07;
		byte [] data = new byte[8];
		data[0] = (byte)(0x47);      
		data[1] = (byte)(0x9a);      
		data[2] = (byte)(_register&0xff);             
		data[3] = (byte)(_instance&0xff);      
		data[4] = (byte)(b1&0xff);      
		data[5] = (byte)(b2&0xff);      
		data[6] = (byte)(b3&0xff);      
		data[7] = (byte)(b4&0xff);      
		
		
		MakeAndSendN2kMessageStruct(address, pgn, data, priority);
	} 
	
	
	/**
	 * to send pgn 61184 as broadcast
	 * @param data - the message bytes
	 */
	public void ProprietarySFNonAddressed(byte [] data)
	{
	   if (debug)
	   {
	       // BigInteger reads the bytes as a signed two's-complement number, so a first byte of
	       // 0x80 or more prints with a minus sign and leading zero bits are dropped. An empty
	       // array throws.
	       BigInteger bi = new BigInteger(data);
	       System.err.println("sending: " + bi.toString(2));
	   }
	    //pgn 61184 is the proprietary single frame addressed message
	    
	    int destAddress = -1; // give the broadcast address....
	    
	    int priority = 7;
	    final int PGN = 61184;
	    
	    MakeAndSendN2kMessageStruct(destAddress, PGN, data, priority);
	    
	}
	

	
	
	
	 
	private void YCManualProprietarySFAddressed(int _device, int _instance,byte[] propMessage)
	{
		if (_device == -1)
		{
			_device = 0;
		}

		if (_instance == -1)
		{
			_instance = 0;
		}
		
		
		// Unlike the other addressed helpers, this one falls back to address 0 rather than
		// skipping the send when no battery data is known for device/instance.
		int destAddress = 0;
		BatteryStatusData dcBatteryData = BatteryStatusData.getInstance(_device,_instance);
		if (dcBatteryData != null)
			destAddress = dcBatteryData.getDeviceAddress();


		MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
	}
	
	
	
	
	/*	************		***************		********		**************		**************		*************		**************		*************		***************
 	*	
 	*	Victron specific functions
 	*	
 	*/
	private class VictronDevice
	{
		public int device = -1;
		public int instance = -1;
		private VictronDevice(int dev, int inst)
		{
			device = dev;
			instance = inst;
		}
		
		/**
		 * Matches on device and instance together.
		 */
		public boolean equal(int dev, int inst)
		{
			return (this.device == dev && this.instance == inst);
		}
	}

	
	
	
	private static SwingWorker swVictronRequestWorker;
	private static boolean bStopVictronRequestWorker = false;
	private static final int TIME_VICTRON_PROPMSG_REQUEST = 5000;
	
	private static ArrayList<VictronDevice> victronDevices = new ArrayList<VictronDevice>();
	public void addVictronRequestPropMessages(int _device, int _instance)
	{
		int dev = _device ==-1?0:_device;
		int inst = _instance ==-1?0:_instance;

		// Entries are unique per (device, instance) after mapping -1 to 0; a repeated pair is
		// ignored.
		for (int i = 0; i< victronDevices.size();i++)
		{
			if (victronDevices.get(i).equal(dev, inst))
			{
				return;
			}
		}
		
		VictronDevice vd = new VictronDevice(dev, inst);
		victronDevices.add(vd);
	}
	
	public void startVictronRequestWorker()
	{
		// Only one worker is ever created; later calls return without starting another.
		if (swVictronRequestWorker != null)
		{
			return;
		}
		
	    swVictronRequestWorker = new SwingWorker() 
	    {

			@Override
			protected Object doInBackground() 
			{
				long lastRequestTime = 0;
				while(!bStopVictronRequestWorker)
				{
					// With no devices, the loop waits about 5 seconds in 1-second steps so the
					// stop flag is seen within a second.
					if (victronDevices.isEmpty() == true)
					{
						// we have no victron devices to request from, so sleep 5 seconds (but check the stop flag every second)
						for (int i = 0; i < 5 &&! bStopVictronRequestWorker; i++)
						{
							Utils.sleep(1000);
						}
						continue;
					}
					
					// The first round runs at once because lastRequestTime starts at 0. After
					// that, rounds start no sooner than 5000 ms apart, checked every 250 ms.
					while(!Utils.counterExpired(lastRequestTime, TIME_VICTRON_PROPMSG_REQUEST))
					{
						Utils.sleep(250);
					}
					lastRequestTime = System.currentTimeMillis();
					
					
					
					for (int i = 0; i < victronDevices.size();i++)
					{
						try
						{
							// Only the device number is used to address requests; the stored
							// instance plays no part here.
							int iVictronRequestDevice = victronDevices.get(i).device;
							
							VictronRequest(iVictronRequestDevice, 0x200); // system state
							VictronRequest(iVictronRequestDevice, 0x201); // temperature
							VictronRequest(iVictronRequestDevice, 0x202); // versions
							VictronRequest(iVictronRequestDevice, 0x203); // IP address
							VictronRequest(iVictronRequestDevice, 0x204); // charger value x
							VictronRequest(iVictronRequestDevice, 0x212); // button values x
							VictronRequest(iVictronRequestDevice, 0x222); // current limiter x
							VictronRequest(iVictronRequestDevice, 0x210); // relay state manual
							VictronRequest(iVictronRequestDevice, 0x213);
							VictronRequest(iVictronRequestDevice, 0x214);
							VictronRequest(iVictronRequestDevice, 0x220);
							VictronRequest(iVictronRequestDevice, 0x223); // accu sensory, only Inverter VE(LE).Bus Version 1.14 and above
							VictronRequest(iVictronRequestDevice, 0x224); // aux voltage sensor, only Inverter VE(LE).Bus Version 1.14 and above
							
							
							ManProprietarySFAddressed _PropVictronRCU = ManProprietarySFAddressed.getInstance(iVictronRequestDevice,39270,0x202);
							if (_PropVictronRCU != null)
							{
								boolean bCurlim1 = (_PropVictronRCU.getData1() &1) == 1;
								boolean bOnOff = ((_PropVictronRCU.getData1()>>1) &1) == 1;
								boolean bCurlim2 = ((_PropVictronRCU.getData1()>>2) &1) == 1;
								boolean bLed = (_PropVictronRCU.getData2() &1) == 1;
								
								// If any of the LED, on/off or either current-limit bit from
								// register 0x202 is clear, the remote-control-used command is sent
								// again on every round until all four read as set.
								if (!bLed || !bCurlim1 || !bOnOff || !bCurlim2 )
									VictronSetRemoteControlUsed(iVictronRequestDevice);
							}
							
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}

					}
					
				}

				
				return null;
			}
	    	
	    };
	    swVictronRequestWorker.execute();
	}

	
	
	
	private void VictronSendMessageAddressed(int device, byte[] propMessage)
	{
		// Negative device numbers are looked up as device 0.
		device = Math.max(0,device);
		
		int destAddress = -1;
		// The destination comes from whichever device reported register 0x200 for manufacturer
		// code 39270. If none has, destAddress stays -1 and the message goes out as broadcast 255
		// instead of being dropped.
		ManProprietarySFAddressed _PropVictronButtonStatus = ManProprietarySFAddressed.getInstance(device,39270, 0x200);
		if (_PropVictronButtonStatus != null)
			destAddress = _PropVictronButtonStatus.getSrcAddress();
		MakeAndSendN2kMessageStruct(destAddress, 61184, propMessage, 7);
	}
	
	
	public void VictronResetToDefaults(int device)
	{
		device = Math.max(0,device);
		byte[] propMessage = new byte[8];
		propMessage[0] = 0x66;      // reserved | industry | manufact id LSB
		propMessage[1] = (byte)0x99;// manufact MSB
		propMessage[2] =(byte)0x4;  // command 
		propMessage[3] = 0;         // data 0
		propMessage[4] = 0;         // data 1
		propMessage[5] = 0;      
		propMessage[6] = 0;      
		propMessage[7] = 0;      

		System.err.println("!!! RESET TO DEFAULTS VICTRON VE.BUS->NMEA2000 DEVICE !!!");
		
		VictronSendMessageAddressed(device, propMessage);
	}

	
	public void VictronResetDevice(int device)
	{
		device = Math.max(0,device);
		byte[] propMessage = new byte[8];
		propMessage[0] = 0x66;      // reserved | industry | manufact id LSB
		propMessage[1] = (byte)0x99;// manufact MSB
		propMessage[2] =(byte)0x10; // command 
		propMessage[3] = 0;         // data 0
		propMessage[4] = 0;         // data 1
		propMessage[5] = 0;      
		propMessage[6] = 0;      
		propMessage[7] = 0;      

		System.err.println("!!! RESETTING VICTRON VE.BUS->NMEA2000 DEVICE !!!");
		
		VictronSendMessageAddressed(device, propMessage);
	}


	
	public void VictronRequest(int device, int request)
	{
		device = Math.max(0,device);
		byte[] propMessage = new byte[8];
		propMessage[0] = 0x66;      // reserved | industry | manufact id LSB
		propMessage[1] = (byte)0x99;// manufact MSB
		propMessage[2] =(byte)0x1;  // command 
		propMessage[3] = 0;         // data 0
		propMessage[4] = (byte)(request&0xff);         // data 1
		propMessage[5] = (byte)((request>>8)&0xff);      
		propMessage[6] = (byte)0xffff;      
		propMessage[7] = (byte)0xffff;      

		VictronSendMessageAddressed(device, propMessage);
	}

	
	
	public void VictronSetDeviceMode(int device, int mode)
	{
		device = Math.max(0,device);
		byte[] propMessage = new byte[8];
		propMessage[0] = 0x66;      // reserved | industry | manufact id LSB
		propMessage[1] = (byte)0x99;// manufact MSB
		propMessage[2] =(byte)0x00; // command 
		propMessage[3] = 2;         // data 0
		propMessage[4] = (byte)(mode&0xff); // data 1
		propMessage[5] = 0;      
		propMessage[6] = 0;      
		propMessage[7] = 0;      

		VictronSendMessageAddressed(device, propMessage);
	}
	
	
	public void VictronSetRemoteControlUsed(int device)
	{
		device = Math.max(0,device);
		byte[] propMessage = new byte[8];
		propMessage[0] = 0x66;      // reserved | industry | manufact id LSB
		propMessage[1] = (byte)0x99;// manufact MSB
		propMessage[2] =(byte)0x02; // command 
		propMessage[3] = 2;         // data 0
		propMessage[4] = 7; // data 1
		propMessage[5] = 1;      
		propMessage[6] = 0;      
		propMessage[7] = (byte)0xff;      

		VictronSendMessageAddressed(device, propMessage);
	}

	
	
	public void VictronSetCurrentLimit(int device, int input, int limit)
	{
		// Input 1 selects command 0x14 and any other nonzero input selects 0x24. The limit is sent
		// low byte first, for example 160 gives A0 00.
		if (input==0) return; // input 0 is not set
		device = Math.max(0,device);
		int b1 = (limit&0xff);
		int b2 = ((limit>>8)&0xff);
		byte[] propMessage = new byte[8];
		propMessage[0] = 0x66;      // reserved | industry | manufact id LSB
		propMessage[1] = (byte)0x99;// manufact MSB
		propMessage[2] =(byte)(input==1?0x14:0x24); // command 
		propMessage[3] = 2;         // data 0
		propMessage[4] = (byte)b1; // data 1
		propMessage[5] = (byte)b2;      
		propMessage[6] = (byte)0x03ff;      
		propMessage[7] = (byte)0xff;      

		VictronSendMessageAddressed(device, propMessage);
	}

	
	public void VictronSkyllaSetCurrentLimit(int device, int limit)
	{
		device = Math.max(0,device);
		int b1 = (limit&0xff);
		int b2 = ((limit>>8)&0xff);
		byte[] propMessage = new byte[8];
		propMessage[0] = 0x66;      // reserved | industry | manufact id LSB
		propMessage[1] = (byte)0x99;// manufact MSB
		propMessage[2] =(byte)0x14; // command 
		propMessage[3] = 2;         // data 0
		propMessage[4] = (byte)b1; // data 1
		propMessage[5] = (byte)b2;      
		propMessage[6] = 0;      
		propMessage[7] = 0;      

		VictronSendMessageAddressed(device, propMessage);
	}

	
	
	
	public void SendAISControlData(AISControlData acd)
	{
		// Nothing is sent until a source address for the AIS unit is known.
		if (acd.src == -1)
		{
			return;
		}
		
		byte[] propMessage = new byte[34];
		byte[] manfact = BinaryFunctions.int2ByteArray(39495,2);
		byte[] personsOnBoard = BinaryFunctions.int2ByteArray(acd.getPersonsOnBoard(),2);
		propMessage[0] = manfact[0];
		propMessage[1] = manfact[1];
		propMessage[2] = 1;
		// A negative instance is sent as 0.
		propMessage[3] = (byte)Math.max(0,acd.instance);
		
		propMessage[4] = (byte)(acd.getTypeOfShip());
		propMessage[5] = (byte)(acd.getStaticDraught());
		propMessage[6] = personsOnBoard[0];
		propMessage[7] = personsOnBoard[1];
		
		// destination, padded with '@' up to 20 characters
		for (int i = 0; i < 20;i++)
		{
			if (i<acd.getDestination().length())
				propMessage[8+i] = (byte)acd.getDestination().charAt(i);
			else
				propMessage[8+i] = (byte)'@';
		}

		propMessage[28] = (byte)(acd.getETAhour());
		propMessage[29] = (byte)(acd.getETAminute());
		propMessage[30] = (byte)(acd.getETAday());
		propMessage[31] = (byte)(acd.getETAmonth());
		
		propMessage[32] =(byte)(acd.getNavStatus()); 
		propMessage[33] =(byte)(acd.getRegAppFlags()); 
		
		MakeAndSendN2kMessageStruct(acd.src, 126720, propMessage, 6);
		

	}
	
	
	
	
	
	
	
	
	
	
	public void setOwnAddress(int dst)
	{
		// This is static, so it changes the source address for all messages from this class.
		ownAddress  = dst;
	}
	
	public int getOwnAddress()
	{
		return ownAddress; 
	}
	
	
}
