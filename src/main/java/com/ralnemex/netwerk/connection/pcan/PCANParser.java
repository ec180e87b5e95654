/*
 * Routes each received CAN message by the identifier of the channel it came from. Curtis and
 * Phoenix messages are decoded here, Webasto messages go to WebastoParser, and any other
 * identifier is ignored. A Curtis frame is split into a CANopen-style node ID (the low 7 bits) and
 * a function code. Its PDOs at 0x200, 0x300 and 0x400 become scaled values in
 * CurtisControllerData, while other codes only give debug output. Two-byte fields are
 * little-endian, and a value at or above its width's ceiling reads as 0.
 */
package com.ralnemex.netwerk.connection.pcan;

import com.ralnemex.netwerk.connection.webasto.WebastoParser;
import com.ralnemex.netwerk.data.curtis.CurtisControllerData;
import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.functions.BinaryFunctions;

import peak.can.basic.TPCANIdentifier;
import peak.can.basic.TPCANMsg;

public class PCANParser 
{
    /**
     * 2^8-1 = 255, so only 255 counts as invalid in a one-byte field.
     */
    private static int MAX_VALUE_1BYTE  = (int) (Math.pow(2, 8)-1);
    /**
     * 2^16-2 = 65534, so both 65534 and 65535 count as invalid in a two-byte field.
     */
    private static int MAX_VALUE_2BYTES = (int) (Math.pow(2, 16)-2);
	
	private static boolean debug = false;

	public static void parse(TPCANIdentifier id, TPCANMsg canMessage)
	{
		if ( id == TPCANIdentifier.PCAN_CURTIS )
		{
			parseCurtisMessage(canMessage);
		}
		else if ( id == TPCANIdentifier.PCAN_PHOENIX )
		{
			parsePhoenixMessage(canMessage);
		}
		else if ( id == TPCANIdentifier.PCAN_WEBASTO )
		{
			WebastoParser.parseWebastoMessage(canMessage);
		}
	} // end parse()
	

	public static void parseCurtisMessage(TPCANMsg canMessage)
	{
		byte[] data = canMessage.getData();
		// Frames under 8 bytes are dropped, so every case below can read indices 0 to 7.
		if (data.length<8) return;
        // Example: ID 0x27B gives nodeId 0x7B (123) and cobId 0x27B-0x7B = 0x200.
        int nodeId = (canMessage.getID() & 0x7F);
        int cobId = (canMessage.getID() - nodeId);
        CurtisControllerData.setInstances(nodeId);
        switch (cobId)
        {
            case 0x000: if (debug) System.err.println(getDevID(nodeId)+"| NMT node control : "+BinaryFunctions.byteArray2HexString(data)); break;
            // Both branches fall through to the single break at the end of the else line.
            case 0x080:
                if (nodeId != 0)
            	{
            		if (debug) System.err.println(getDevID(nodeId)+"| Sync object : "+BinaryFunctions.byteArray2HexString(data));
            	}
                else if (debug) System.err.println(getDevID(nodeId)+"| Emergency object : "+BinaryFunctions.byteArray2HexString(data)); break;
            case 0x100: if (debug) System.err.println(getDevID(nodeId)+"| Timestamp object : "+BinaryFunctions.byteArray2HexString(data)); break;
            case 0x200:
            {
            	if (debug) System.err.println(getDevID(nodeId)+" | PDO 200 msg  : "+BinaryFunctions.byteArray2HexString(data));
            	
                // Curtis sends messed up data
                if((nodeId==123) && ((data[0] & 0xFF)==194) && ((data[1] & 0xFF)==69))
                {
                    // For node 123, a PDO starting with bytes 194, 69 carries a fault code in byte
                    // 5 instead of drive data; every other node or payload takes the regular
                    // layout.
                    double faultcode = (data[5] & 0xFF);
                    CurtisControllerData.faultCode.setValue(faultcode);
                }
                else
                {
	        		// Byte 0 is the low byte and byte 1 the high byte: 0x10, 0x27 gives 0x2710 =
	        		// 10000.
	        		double rpm                  = getValue(data[0],data[1]) ;
	        		// getValue returns a double, so /10 keeps the decimal: raw 123 gives 12.3.
	        		double battCurrent          = getValue(data[2],data[3])/10 ;
	        		// The charge percentage is masked to 0..255 but skips the 255 ceiling check
	        		// that getValue applies.
	        		double battChargePerc       = (data[4] & 0xFF) ;
	        		double ecoMeterOutput       = getValue(data[5],data[6]) ;
	        		double ecoMode              = getValue(data[7]);
	        		
	                CurtisControllerData.getInstanceForDataSetting().setRPM( rpm );
	                CurtisControllerData.getInstanceForDataSetting().setBatteryCurrent( battCurrent );
	                CurtisControllerData.getInstanceForDataSetting().setBatteryChargePercentage( battChargePerc );
	                CurtisControllerData.getInstanceForDataSetting().setEcoMeterOutput( ecoMeterOutput );
	                CurtisControllerData.getInstanceForDataSetting().setEcoMode( ecoMode );
                }
                break;
            }
            case 0x300:
            {
                double engineTemp           = getValue(data[0]);
                double controllerTemp       = getValue(data[1]);
                // Power is in tenths, key switch voltage in hundredths (raw 2450 gives 24.5) and
                // time2Sail in tenths.
                double motorPowerKW         = getValue(data[2],data[3])/10;
                double keySwitchVoltage     = getValue(data[4],data[5])/100;
                double time2Sail            = getValue(data[6],data[7])/10;

                CurtisControllerData.getInstanceForDataSetting().setEngineTemp(engineTemp );
                CurtisControllerData.getInstanceForDataSetting().setControllerTemp(controllerTemp );
                CurtisControllerData.getInstanceForDataSetting().setMotorPowerKW(motorPowerKW );
                CurtisControllerData.getInstanceForDataSetting().setKeySwitchVoltage( keySwitchVoltage );
                CurtisControllerData.getInstanceForDataSetting().setTime2Sail( time2Sail );
                break;
            }
            case 0x400:
            {
                // The hour count is the raw 16-bit value with no scaling.
                double totalHours = getValue(data[0],data[1]);
                CurtisControllerData.getInstanceForDataSetting().setTotalHours( totalHours );
                break;
            }
            default:
            {
                break;
            }
        }
	} // end parseCurtisMessage
	

	public static void parsePhoenixMessage(TPCANMsg canMessage)
	{
		byte[] data = canMessage.getData();
		// The full CAN ID is the key here, with no node masking.
		int nodeId = (canMessage.getID());
		PhoenixData.getInstance().setValue(nodeId, data);
	} // end parsePhoenixMessage()

    
	
	private static String getDevID(int canid)
	{
		return( BinaryFunctions.int2HexString(canid,7));
	}
	
    private static double getValue(byte B)
    {
    	// Masking turns the signed byte into 0..255; 255 returns 0, and everything else is
    	// returned unchanged.
    	double value = B & 0xFF;
    	if ( value >= MAX_VALUE_1BYTE)
    	{
    		return 0;
    	}
    	else
    	{
    		return value;
    	}
    }
    private static double getValue(byte lsB, byte msB)
    {
    	// lsB 0xFD and msB 0xFF give 65533, which is kept; 0xFE and 0xFF give 65534, which returns
    	// 0.
    	double value = ((msB&0xFF)<<8) + ((lsB&0xFF));
    	if ( value >= MAX_VALUE_2BYTES)
    	{
    		return 0;
    	}
    	else
    	{
    		return value;
    	}
    }
}
