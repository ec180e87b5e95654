/*
 * Decodes NMEA 2000 payload bytes. getLongFromMessage extracts an unsigned bit field in
 * little-endian bit order, and getDoubleFromMessage and getInstanceFromMessage build signed,
 * scaled or integer values on top of it, while getStringFromMessage reads whole bytes as
 * characters. The constants give manufacturer codes with and without flag bits, and property
 * numbers that getYCPropReg packs into a 16-bit register value.
 */
package com.ralnemex.netwerk.connection.nmea2000;

public class N2kFunctions {

	// Mask for the manufacturer code
	public static final int MASK_MANUFACTURER_CODE = 0x7FF;

	/**
	 * ORed onto an 11-bit manufacturer code; e.g. DMS 0x2cd | 0x9800 = 0x9acd, and each code shown
	 * stays below 0x800, so the OR leaves it intact.
	 */
	public static final int FLAGS = 0x9800;

	// Manufacturer id's
	public static final int YACHTCONTROL_MANUFACTURER_CODE = 0x247;
	public static final int VICTRON_MANUFACTURER_CODE = 0x166;
	public static final int FUSION_MANUFACTURER_CODE = 0x1a3;
	public static final int EMPIRBUS_MANUFACTURER_CODE = 0x130;
	public static final int DMS_MANUFACTURER_CODE = 0x2cd;

	// Total manufacturer field values (manufacturer code including the flags)
	public static final int DMS_TOTAL_MANUFACTURER_CODE = (DMS_MANUFACTURER_CODE | FLAGS);
	public static final int YACHTCONTROL_TOTAL_MANUFACTURER_CODE = (YACHTCONTROL_MANUFACTURER_CODE | FLAGS);
	public static final int VICTRON_TOTAL_MANUFACTURER_CODE = (VICTRON_MANUFACTURER_CODE | FLAGS);
	public static final int FUSION_TOTAL_MANUFACTURER_CODE = (FUSION_MANUFACTURER_CODE | FLAGS);
	public static final int EMPIRBUS_TOTAL_MANUFACTURER_CODE = (EMPIRBUS_MANUFACTURER_CODE | FLAGS);

	// Yacht control Properties
	public static final int YCPROP1_MULTI_SWITCHING = 1;     // multi switching
	public static final int YCPROP2_MULTI_CURRENTLIMIT = 2;           // Multi current limits
	public static final int YCPROP3_GENERATOR_SWITCHING = 3;     // Generator switching
	public static final int YCPROP4_GENERATOR_RT_MAINTENANCE = 4;     // Generator Running time and maintenance
	public static final int YCPROP5_GENERATOR_RT_HISTORICAL = 5;         // Generator running time historical

	public static final int YCPROP6_BATTERY_CAP_CONS = 6;   // YC battery capacity and consumption
	public static final int YCPROP7_GENSET_STATUS_BITS = 7;           // Genset status extra bits 
	public static final int YCPROP20_AIRCO = 20;         // Airconditioner properties
	public static final int YCPROP21_ERROR = 21;         // AC Error
	public static final int YCPROP23_WIB_RESET = 23;         // WiB Reset

	// Fusion Properties
	public static final int YCPROP1_MF_AISCONTROL = 1;    // AIS control.

	/**
	 * Yacht control property register value.
	 * @param instance	instance (negative values count as 0)
	 * @param property	property number
	 * @return value of reg field.
	 */
	public static int getYCPropReg(int instance, int property) {
		int tmp;
		tmp = Math.max(0, instance);

		// Instance goes in the high byte and property in the low byte, each cut to 8 bits; e.g.
		// instance 3, property 20 gives 0x0314 = 788.
		return (((tmp & 0xff) << 8) + ((property & 0xff))) & 0xffff;
	}

	public static double getDoubleFromMessage(byte[] Data, int StartBit,
			int BitLength, double Offset, double Result,
			int Signed) {
		long lResult = getLongFromMessage(Data, StartBit, BitLength);
		if (Signed == 1) {
			// With Signed == 1 a set top bit means two's complement, so 2^BitLength is subtracted;
			// e.g. 8-bit raw 254 becomes -2, and with Result 0.1 and Offset 0 the result is -0.2.
			long iBitLength = 1L << (BitLength - 1);
			int i = (int) (lResult >> (BitLength - 1));
			if (i == 1) {
				lResult -= 2 * iBitLength;
			}
		}
		double dResult = (double) (lResult);
		dResult = dResult * Result + Offset;

		return dResult;
	}
	
	public static int getInstanceFromMessage(byte[] Data, int StartBit,
			int BitLength) {
		// Unsigned, scale 1 and offset 0, so this is the raw field value cast to int.
		return (int)getDoubleFromMessage(Data, StartBit, BitLength, 0, 1.0, 0);
	}

	public static String getStringFromMessage(byte[] Data, int StartBit,
			int BitLength) {
		String res = "";
		int IndexStart = StartBit / 8;
		// Reads BitLength/8 whole bytes from byte StartBit/8; bits of a partial byte are ignored,
		// and each byte becomes the char with the same 0 to 255 code.
		int IndexBytes = BitLength / 8;
		for(int i=IndexStart; i<IndexStart+IndexBytes; i++) {
			if (Data[i] != (byte)0x00) {
				res += (char)(Data[i] & 0xFF);
			}
			else i = IndexStart+IndexBytes;
		}
		
		return res;
	}

	public static long getLongFromMessage(byte[] Data, int StartBit,
			int BitLength) {

        // Byte holding the field's highest bit, read first; nrBitsInStart counts the field bits it
        // holds.
        int startRawIndexByte = (StartBit + BitLength - 1) / 8;
        int x = (StartBit + BitLength) % 8;
		int nrBitsInStart = (x == 0 ? 8 : x);
		// Byte holding the lowest bit; nrBitsInEnd counts field bits in its upper part, 1 to 8
		// since StartBit % 8 is 0 to 7.
		int endRawIndexByte = StartBit / 8;
		x = 8 - (StartBit % 8);
		int nrBitsInEnd = (x == 0 ? 8 : x);

		long lResult = 0;
		if (startRawIndexByte == endRawIndexByte) {
			// Single byte case: shift down, then mask; e.g. StartBit 2, BitLength 3, byte 0x1C
			// gives 0x07.
			lResult = ((Data[startRawIndexByte]) & 0x0FFL) >> (8 - nrBitsInEnd);
			int hex = (int)(Math.pow(2, BitLength) - 1);
			lResult = lResult & hex;
		} else {
			// Walks from the high byte down, shifting earlier bits up; XOR acts as OR because new
			// bits land in cleared positions. E.g. StartBit 4, BitLength 8 on {0xAB, 0xCD}: byte 1
			// gives 0x0D, shifted to 0xD0, and byte 0 adds its top nibble 0x0A, giving 0xDA.
			for (int i = startRawIndexByte; i >= endRawIndexByte; i--) {
				if ((i == startRawIndexByte) && (nrBitsInStart != 8)) {
					// Shifting left then masking with 0xFF drops bits above the field and the
					// byte's sign extension.
					lResult = lResult ^ (((Data[i] << (8 - nrBitsInStart)) & 0x0FFL) >> (8 - nrBitsInStart));
				} else if ((i == endRawIndexByte) && (nrBitsInEnd != 8)) {
					lResult <<= nrBitsInEnd;
					lResult = lResult ^ (((Data[i]) & 0x0FFL) >> (8 - nrBitsInEnd));
				} else {
					lResult <<= 8;
					lResult = lResult ^ (((Data[i]) & 0x0FFL));
				}
			}
		}
		return lResult;
	}
	
}
