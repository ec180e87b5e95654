/*
 * Decodes CAN frames from the heater bus. Only frames addressed to this node's own address are
 * handled; their identifier is split into source, target and command, and register replies are
 * scaled and stored per source through WebastoData.
 */
package com.ralnemex.netwerk.connection.webasto;

import com.ralnemex.netwerk.data.webasto.WebastoData;

import peak.can.basic.TPCANMsg;

public class WebastoParser {

    public static void parseWebastoMessage(TPCANMsg canMessage){
		
		int ownAddress = WebastoManager.getInstance().getOwnAddress();
		int id = canMessage.getID();
		
		// The layout mirrors the identifier WebastoManager builds: bits 8-15 hold the target, bits
		// 0-7 the source and bits 16-31 the command.
		int dest = (id >> 8) & 0xFF;
		if(dest != ownAddress) return;
		
		int src = id & 0xFF;
		int command = (id >> 16) & 0xFFFF;		
		
		switch(command){
			case 0x0CEB:
				parseWebastoMessage0CEB(src, canMessage.getData(),canMessage.getLength());
				break;
			case 0x10EB:
				parseWebastoMessage10EB(src, canMessage.getData(),canMessage.getLength());
				break;				
		}
	}
	
	private static void parseWebastoMessage0CEB(int src, byte[] data, int length){
		if( data ==null || length <=1 ) return;
		
		int reg = data[0];
		int val = 0;
		// Two bytes give a one-byte value, and three give a little-endian pair (data 05 8A 02
		// gives 0x028A = 650); any other length keeps 0.
		if(length == 2) val = data[1] & 0xFF;
		else if(length == 3) val = (data[2] & 0xFF) * 256 + (data[1] & 0xFF);
		
		double value = parseValue(reg,val);
		
		WebastoData.setData(src, reg, value);
	}
	
	private static void parseWebastoMessage10EB(int src, byte[] data, int length){
	}
	
	private static double parseValue(int reg, int val){
		double d = (double)(0xFFFF & val);
		switch(reg){
			case 0x05:
			case 0x06: 				
				// With the value above, 650 becomes (650 - 400) / 10 = 25.0.
				return (d - 400) / 10.0;
			default: return d;
		}
	}
}
