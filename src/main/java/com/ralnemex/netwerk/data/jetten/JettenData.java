/*
 * Stores one byte per integer address in a list shared through the single instance from
 * getInstance. setValue overwrites the entry for a known address or appends a new one, and
 * getValue searches the list in order. The static helpers build byte messages from an address,
 * without touching the stored list.
 */
package com.ralnemex.netwerk.data.jetten;

import com.ralnemex.netwerk.functions.BinaryFunctions;

import java.util.ArrayList;

/**
 * Keeps an arraylist with values, where values can be set and requested by jetten address
 */

public class JettenData {

	/**
	 * Each list entry is itself a JettenData made by the two-argument constructor; the singleton's
	 * own address and val stay 0.
	 */
	private int address;
	private byte val;

	private static JettenData _instance;
	/**
	 * Created only by the no-argument constructor, which only getInstance runs.
	 */
	private static ArrayList<JettenData> arrayJettenData;

	private JettenData()
	{
		this.address = 0;
		this.val = 0;
		arrayJettenData = new ArrayList<JettenData>();
	}

	private JettenData(int address, byte val)
	{
		this.address = address;
		this.val = val;
	}

	public static JettenData getInstance()
	{
		if(_instance == null)
		{
			_instance = new JettenData();
		}
		return _instance;
	}

	public void setValue(int address, byte val)
	{
		for(JettenData j: arrayJettenData)
		{
			if(j.address == address)
			{
				j.val = val;
				return;
			}
		}
		arrayJettenData.add(new JettenData(address, val));
	}

	public byte getValue(int address)
	{
		for(JettenData j: arrayJettenData)
		{
			if(j.address == address)
			{
				return j.val;
			}
		}
		// An address never set and one set to 0 both read as 0.
		return 0;
	}

	public ArrayList<JettenData> getJettenArrayList()
	{
		return arrayJettenData;
	}

	/**
	 * Copies elements 2, 1 and 0 of the int2ByteArray result, in that reversed order, then appends
	 * val, giving four bytes; element 3 is not used.
	 */
	public static byte[] makeJettenStateMessage(int address, byte val)
	{
		byte[] jetState = new byte[4];
		byte[] bAddres = BinaryFunctions.int2ByteArray(address);
		jetState[0] = bAddres[2];
		jetState[1] = bAddres[1];
		jetState[2] = bAddres[0];
		jetState[3] = val;
		return jetState;
	}

	/**
	 * Press and release messages are built the same way from elements 1 and 0, so they differ only
	 * by the address passed in.
	 */
	public static byte[] makeJettenPressMessage(int address)
	{
		byte[] jetPress = new byte[2];
		byte[] bAddres = BinaryFunctions.int2ByteArray(address);
		jetPress[0] = bAddres[1];
		jetPress[1] = bAddres[0];
		return jetPress;
	}

	public static byte[] makeJettenReleaseMessage(int address)
	{
		byte[] jetRelease = new byte[2];
		byte[] bAddres = BinaryFunctions.int2ByteArray(address);
		jetRelease[0] = bAddres[1];
		jetRelease[1] = bAddres[0];
		return jetRelease;
	}
}
