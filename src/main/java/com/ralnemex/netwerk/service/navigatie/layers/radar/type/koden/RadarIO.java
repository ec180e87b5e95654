/*
 * Builds radar commands as strings of hex digits and sends them through a RadarInterface native
 * library handle. Every command starts with a fixed hex prefix and ends with "0d". Parameters or
 * fixed flag pairs go between them. Numeric values are formatted with Integer.toHexString and
 * left-padded with zeros. Each command passes through SendMessage, which lowercases it, calls
 * sendMessage on the interface and then calls Utils.sleep(10). SendTransferMode also sets up the
 * shared RadarImageContainer and the native image buffer, and returns pointers into that buffer.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.sun.jna.Pointer;

public class RadarIO
{
    /**
     * Shared static scratch string that many of the methods overwrite before sending, so after any
     * call it holds whichever command was built last.
     */
    private static String sendBuffer = null;
    
    /**
     * Single exit point for every command in this class, so each send is followed by the same
     * Utils.sleep(10) pause before the caller can send the next one.
     */
    public static void SendMessage(String sMsg, RadarInterface di)
    {
        // Lowercasing keeps the outgoing text in one case whatever RadarUtils.GetHexRange returns,
        // since toHexString and all literals here are already lowercase.
        sMsg = sMsg.toLowerCase();
        di.sendMessage(sMsg);
        Utils.sleep(10);
    }

    public static void SendRange(int iRange, RadarInterface di) throws Exception
    {
        // "26".concat("2") yields "262", so the command is "262", then the range text from
        // RadarUtils.GetHexRange, then "0d".
        sendBuffer = "26".concat("2") + RadarUtils.GetHexRange(iRange) + "0d";
        if(sendBuffer != null)
            SendMessage(sendBuffer, di);      
    }
    public static void SendGain(int value, RadarInterface di) throws Exception
    {
        // Formats value as two hex digits. For example, 10 becomes "a", is padded to "0a" and
        // gives "24470a0d". Values 0 to 15 need the pad. Values above 255 give three or more
        // digits because nothing trims them.
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;

        String sSend = "2447" + sFormat + "0d";
        SendMessage(sSend, di);
    }

    public static void SendTransmit(boolean on, RadarInterface di) throws Exception
    {
        // Transmit on and off differ only in the flag pair, "11" versus "00".
        if(on)
        {
            SendMessage("2674110d", di);
        }
        else
            SendMessage("2674000d", di);
    }
    
    /**
     * Every branch does the same three things in order: it sizes RadarImageContainer with
     * initRTmode, sends the "26ad" message whose digit pair matches the case number plus a fixed
     * "2669220d", and allocates the native image with initRadarImage. Across the cases,
     * initRadarImage's first argument is twice initRTmode's first, and its second equals
     * initRTmode's third.
     */
    public static Pointer[] SendTransferMode(int mode, RadarInterface di) throws Exception
    {
        mode = 3; // The requested mode is ignored; always use mode 3.
        System.err.println("SetTransferMode: " + mode);
        switch(mode)
        {
            case 0: 
                RadarImageContainer.getInstance().initRTmode(256, 256, 2048, 8);
                SendMessage("26ad000d", di);
                SendMessage("2669220d", di);
                // JNA's Pointer.getPointerArray(0, 4) reads four consecutive native pointers
                // starting at offset 0 of the buffer that initRadarImage returns.
                return di.initRadarImage(512,2048).getPointerArray(0, 4); 
            case 1: 
                RadarImageContainer.getInstance().initRTmode(256, 256, 4096, 8);
                SendMessage("26ad010d", di);
                SendMessage("2669220d", di);
                return di.initRadarImage(512,4096).getPointerArray(0, 4);
            case 2: 
                RadarImageContainer.getInstance().initRTmode(512, 512, 2048, 4);
                SendMessage("26ad020d", di);
                SendMessage("2669220d", di);
                return di.initRadarImage(1024,2048).getPointerArray(0, 4);
            // Because mode is overwritten just above, this is the branch that runs: a 512x512
            // container, a 1024x4096 native image and the "26ad030d" command.
            case 3: 
                RadarImageContainer.getInstance().initRTmode(512, 512, 4096, 4);
                SendMessage("26ad030d", di);
                SendMessage("2669220d", di);
                return di.initRadarImage(1024,4096).getPointerArray(0, 4);
            case 4: 
                RadarImageContainer.getInstance().initRTmode(1024, 680, 2048, 2);
                SendMessage("26ad040d", di);
                SendMessage("2669220d", di);
                return di.initRadarImage(2048,2048).getPointerArray(0, 4);
            case 5: 
                RadarImageContainer.getInstance().initRTmode(1024, 680, 4096, 2);
                SendMessage("26ad050d", di);
                SendMessage("2669220d", di);
                return di.initRadarImage(2048,4096).getPointerArray(0, 4);
            // The default branch repeats case 3 exactly.
            default:
                RadarImageContainer.getInstance().initRTmode(512, 512, 4096, 4);
                SendMessage("26ad030d", di);
                SendMessage("2669220d", di);
                return di.initRadarImage(1024,4096).getPointerArray(0, 4);
        } 
    }
    public static void SendRequestModelCode(RadarInterface di) throws Exception
    {
       SendMessage("2672ff0d", di);
    }
    
    public static void SendStatusRead(RadarInterface di) throws Exception
    {
       SendMessage("269a110d", di); 
    }
    
    public static void SendHeartBeat(RadarInterface di) throws Exception
    {
        SendMessage("26ab110d", di);
    }
    
    /**
     * Uses the same "11"/"00" flag-pair scheme as SendTransmit, here with the "26ac" prefix.
     */
    public static void SendDemoMode(boolean on, RadarInterface di) throws Exception
    {
        if(on)
        {
            SendMessage("26ac110d", di); 
        }
        else
        {
            SendMessage("26ac000d", di);
        }
    }
    
    public static void SendRotationSpeed(int speed, RadarInterface di) throws Exception
    {
        // Speed is appended in decimal after "26a50", not in hex, so only 0 to 9 keep the command
        // eight characters long. For example, 1 gives "26a5010d". The log reports Fast only for 1
        // and Slow for every other value.
        sendBuffer = "26a50" + speed + "0d";  
        if(speed==1) System.err.println("Radar rotation speed: Fast");
        else System.err.println("Radar rotation speed: Slow");
        SendMessage(sendBuffer, di);
    }

    /**
     * The class's package-private setters, from here on, can only be called from inside this
     * package.
     */
    static void SetGainAuto(boolean on, RadarInterface di) throws Exception
    {     
        if(on)
        {
            sendBuffer = "2467110d";
        }
        else
        {
            sendBuffer = "2467000d";
        }
        SendMessage(sendBuffer, di);
    }
    
    
    /**
     * Uses the same two-digit hex padding as SendGain. For example, 5 gives "26820" + "5" + "0d",
     * which is "2682050d".
     */
    static void SetGainManualPreset(int value, RadarInterface di) throws Exception
    {        
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2682" + sFormat + "0d";  
        SendMessage(sendBuffer, di);
    }
  
    static void SetGainAutoPreset(int value, RadarInterface di) throws Exception
    {      
         String sFormat = ""+ Integer.toHexString(value);
         if(sFormat.length()==1)
             sFormat = "0" + sFormat;
         
         sendBuffer = "2681" + sFormat + "0d";
         SendMessage(sendBuffer, di);        
    }

    static void SetTuningManualPreset(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2686" + sFormat + "0d";  
        SendMessage(sendBuffer, di);
    }
     
    static void SetTuningAutoPreset(int value, RadarInterface di) throws Exception
    {      
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
             sFormat = "0" + sFormat;
        
        sendBuffer = "2685" + sFormat + "0d";
        SendMessage(sendBuffer, di);        
    }

    /**
     * Fine and coarse tuning share the padding scheme and differ only in the prefix, "2454" versus
     * "2455".
     */
    static void SetTuningFine(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2454" + sFormat + "0d";        
        SendMessage(sendBuffer, di);
    }
    
    static void SetTuningCoarse(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2455" + sFormat + "0d"; 
        SendMessage(sendBuffer, di);
    }
    

    /**
     * Unlike the other on/off commands, the "on" pair here is "22" rather than "11".
     */
    static void SetTuningAuto(boolean on, RadarInterface di) throws Exception
    { 
        if(on)
        {
            sendBuffer = "2441220d";
        }
        else
        {
            sendBuffer = "2441000d";
        }
        SendMessage(sendBuffer, di);
    }
    
    /**
     * The FTC value goes out under the "2646" prefix, while STC below uses "2453".
     */
    static void SetClutterFTC(int value, RadarInterface di) throws Exception
    {
         String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
          
        sendBuffer = "2646" + sFormat + "0d";
        SendMessage(sendBuffer, di);
    }

    static void SetClutterSTC(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2453" + sFormat + "0d";
        SendMessage(sendBuffer, di);
    }
    
    /**
     * CLUTTER_AUTO_STC_FTC_OFF -> "00" and CLUTTER_AUTO_STC_FTC_ON (0x11) -> "11". Every other value
     * falls back to "22".
     */
    static void SetClutter_STC_FTC_Mode(int mode, RadarInterface di) throws Exception
    {
        if(mode==RadarSettings.CLUTTER_AUTO_STC_FTC_OFF)
            sendBuffer = "2480000d";
        else if (mode==RadarSettings.CLUTTER_AUTO_STC_FTC_ON)   
            sendBuffer = "2480110d"; 
        else
            sendBuffer = "2480220d"; 
        
        SendMessage(sendBuffer, di);
    }
    

     
    /**
     * The four STC preset setters are identical apart from their prefixes, "2683", "2684", "2687"
     * and "2688".
     */
    static void SetClutterSTCAutoPreset(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2683" + sFormat + "0d";
        SendMessage(sendBuffer, di);
    }

    static void SetClutterSTCManualPreset(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2684" + sFormat + "0d"; 
        SendMessage(sendBuffer, di);
    }

    static void SetClutterSTCHarborPreset(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2687" + sFormat + "0d";
        SendMessage(sendBuffer, di);
    }
    
    static void SetClutterSTCCurvePreset(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
          
        sendBuffer = "2688" + sFormat + "0d";
        SendMessage(sendBuffer, di);
    }


    /**
     * The trigger delay is capped at two hex digits only by the caller's range. For example, 255
     * gives "ff" and "2644ff0d".
     */
    static void SendTriggerDelay(int value, RadarInterface di) throws Exception
    {
        String sFormat = ""+ Integer.toHexString(value);
        if(sFormat.length()==1)
            sFormat = "0" + sFormat;
        
        sendBuffer = "2644" + sFormat + "0d"; 
        SendMessage(sendBuffer, di);
    }


    static void SendBroadcast(boolean on, RadarInterface di) throws Exception
    {
        if(on)
        {
            sendBuffer = "26ff110d";
        }
        else
        {
            sendBuffer = "26ff000d";
        }  
        SendMessage(sendBuffer, di); 
    }
    
    static void SendSetIPAddress(String radarIP, RadarInterface di)
    {
        try
        {
            System.err.println("Setting Radar IP Address to: " + radarIP);
            // The string is split on literal dots. Each part is parsed as a decimal int, narrowed
            // to a byte, and the output of RadarUtils.byte2TwoChars is appended in order.
            String[] sSplit = radarIP.split("\\.");
            String sFormat = "";
            for(String s : sSplit)
            {
                // A part that is not a number throws NumberFormatException here, before anything
                // is sent, and the catch below then only logs it.
                sFormat += RadarUtils.byte2TwoChars((byte)Integer.parseInt(s));
            }
            sendBuffer = "26a8" + sFormat + "0d"; 
            RadarIO.SendMessage(sendBuffer, di);
            // The second command is sent only if the address command went out without throwing.
            // Both reuse sendBuffer.
            sendBuffer = "2664800d"; // Reboot('soft')
            RadarIO.SendMessage(sendBuffer, di);
        }
        catch(Exception ex)
        {
            System.err.println("Exception in SendSetIPAddress");
        }
    }
    
    /**
     * Any exception from sending is swallowed and logged, so callers never see a failure.
     */
    static void SendReadIPAddress(RadarInterface di)
    {
        try
        {
            sendBuffer = "26a9110d"; 
            RadarIO.SendMessage(sendBuffer, di);
        }
        catch(Exception ex)
        {
            System.err.println("Exception in SendReadIPAddress");
        }
    }
    
    static void SendParkingPosition(int parkingPosition, RadarInterface di)
    {
        try
        {
            String sFormat = ""+ Integer.toHexString(parkingPosition);
            // Unlike the two-digit fields, the position is padded to at least four hex digits. For
            // example, 300 gives "12c", then "012c", then "26aa012c0d".
            while(sFormat.length()<4)
                sFormat = "0" + sFormat;           
            sendBuffer = "26aa" + sFormat + "0d";
            System.err.println("RadarIO SendParkingPosition: " + sendBuffer);
            RadarIO.SendMessage(sendBuffer, di);
        }
        catch(Exception ex)
        {
            System.err.println("Exception in SendParkingPosition");
        }
    }
}
