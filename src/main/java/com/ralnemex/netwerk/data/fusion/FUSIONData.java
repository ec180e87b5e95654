/*
 * Keeps the state of one audio device, addressed by src, and builds and decodes its command
 * frames. Every outgoing request goes through makeByteArray, which writes a four-byte header
 * holding a fixed code and the command id, and then through sendMessage, which hands the bytes and
 * src to N2kOutManager. Incoming frames go to parseMessage, which marks the device active,
 * switches on the id in bytes 2 and 3, and updates the sources table, the zone settings, the
 * static FUSIONSettings values and menuItems. isActive must be polled: it turns activity and power
 * changes into state requests and keeps asking for a menu lock id, which every menu request
 * carries and every menu reply is checked against. The menu list mixes items read from the device
 * with local items from buildMenuRoot and buildMenu, and the navigation and spinner methods move
 * between these levels and send the matching commands.
 */
package com.ralnemex.netwerk.data.fusion;

import com.ralnemex.netwerk.connection.nmea2000.N2kMsgStruct;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.fusion.FUSIONMenuItem.TYPE;
import com.ralnemex.netwerk.data.nmea2000.ACLData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.util.concurrent.ConcurrentHashMap;

import static com.ralnemex.netwerk.functions.BinaryFunctions.byteArray2HexString;
import static com.ralnemex.netwerk.functions.BinaryFunctions.byteArray2IntLittleEndian;
import static com.ralnemex.netwerk.functions.BinaryFunctions.byteArray2StringLengthInFirstByte;
import static com.ralnemex.netwerk.functions.BinaryFunctions.int2ByteArray;

/**
 * Holds one device's state, keyed by the address passed to the constructor. The constructor fills
 * the sources and zones arrays once; after that only the fields of their elements change, so
 * references to them stay valid.
 */
public class FUSIONData
{
    private static final boolean debug = false;

    /**
     * Seed picked once when the class loads, with Math.random, so it lies between 0 and
     * Integer.MAX_VALUE - 1 and every FUSIONData instance shares it. fapiGetMenuLockID sends it,
     * and case 0x8012 accepts a lock id only when the reply echoes this same value.
     */
    private static final int RANDOMSEEDVALUE = ((int)(Math.random() * Integer.MAX_VALUE));

    /**
     * Minimum gap in milliseconds between lock id requests made by isActive. It is measured from
     * lastLockIdRequestTime, which starts at construction time, so the first request can go out
     * only about five seconds after the object is built.
     */
    private static final int LOCKIDREQUESTWAIT = 5000;
    private long lastLockIdRequestTime = System.currentTimeMillis();

    /**
     * Menu lock id granted by the device, 0 to 255, or -1 while none is held. Menu requests send
     * it masked to one byte, so -1 goes out as 0xFF. A reply's lock byte is read as 0 to 255 and
     * can never equal -1, so every menu reply is ignored until a lock arrives.
     */
    private int lockId = -1;
    /**
     * Activity marker: setActive stores 1.0, and isActive treats any value above 0.0 as active, so
     * activity ends only when the NavData value itself drops back to 0.0 or below.
     */
    private NavData active = new NavData(0.0, 5);
    /**
     * Marks a state request as due because activity has resumed or power was switched on from
     * here. isActive acts on it only while the device is active, and then clears it.
     */
    private boolean bRequestStateOnActivity = true;
    /**
     * Starts true and is set again by a power-on report that follows an off state. Unlike the
     * activity flag, isActive acts on it even while the device is inactive.
     */
    private boolean bRequestStateOnPower = true;

    /// bron adres 
    public int src = -1;

    /// current source reference
    public FUSIONSource currentSource = null;
    /**
     * Id of the source the device last named as current in a 0x8002 report, or -1 before any.
     * fapiSetMedia sends it masked to one byte, so -1 goes out as 0xFF.
     */
    public int currentSourceId = -1;

    /// list of all sources from the details
    public FUSIONSource[] sources = new FUSIONSource[256];
    /**
     * Number of sources from the last 0x8003 report. getActiveSourceCount and getActiveSource scan
     * only sources[0] to sources[sourceCount - 1].
     */
    public int sourceCount = 0;

    /// the power state of the device
    public boolean power = false;

    /**
     * Set only from 0x8017 reports. fapiSetMute does not touch it, so it shows what the device
     * last reported.
     */
    public boolean muted = false;

    /**
     * Cleared when a menu navigation reply reports status 4.
     */
    public boolean menuOpened = false;
    public boolean sourceOpened = false;

    /**
     * Page size for the menu and source lists. Device item requests ask for at most this many
     * entries, and the page methods move guiMenuPosition in steps of this size.
     */
    public static final int GUIMENUMAX = 6;
    /**
     * Index of the first entry on the visible page. Every shown update adds or subtracts
     * GUIMENUMAX, clamps to a multiple of it, or resets to 0, so starting from 0 it stays a
     * multiple of the page size.
     */
    public int guiMenuPosition = 0;

    /// all zones for this device
    private FUSIONZoneSettings[] zones = new FUSIONZoneSettings[5];
    /**
     * Number of single zones found by the last 0x801E report. It is 1 to 4 once a report arrives
     * and 0 before. buildMenu, the tone spinner loop and the global EQ helpers all depend on it.
     */
    public int zoneCount = 0;

    /// all the menu items for the current source
    public ConcurrentHashMap<Integer, FUSIONMenuItem> menuItems = new ConcurrentHashMap<>();

    /// the current menu level of selected spinner item
    public FUSIONSettings menuLevel = FUSIONSettings.MENU_LEVEL_ROOT;

    /**
     * Fills all 256 source slots, so any one-byte source id from a message indexes a ready object.
     * currentSource points at slot 0 until a 0x8002 report names the real current source.
     */
    public FUSIONData(int _src)
    {
        src = _src;
        /// create sources
        for(int i=0;i<256;i++) sources[i] = new FUSIONSource();
        /// set current source
        currentSource = sources[0x00];

        /// create default zonesettings
        for(int i=0;i<zones.length;i++) zones[i] = new FUSIONZoneSettings();
    }

    /**
     * Called for every parsed message. The 0.0 check must run before the value is set to 1.0,
     * because that check is how a return from inactivity is detected and a fresh state request
     * queued.
     */
    public void setActive()
    {
        if(active.getValue() == 0.0)
        {
            bRequestStateOnActivity = true;
        }
        active.setValue(1.0);
    }


    /**
     * Polled to read activity, but each call may also send a state request or a lock id request. A
     * call that finds the device inactive clears power and lockId, so a returning device must
     * report power again and is asked for a new lock.
     */
    public boolean isActive()
    {
        boolean bActive = active.getValue() > 0.0;
        // A state request goes out on the first call, after activity resumes from zero, after
        // fapiSetPowerState(true), or after a power-on report while off. Both flags are cleared
        // together so one request covers all of these.
        if((bActive && bRequestStateOnActivity) || bRequestStateOnPower)
        {
            bRequestStateOnActivity = false;
            bRequestStateOnPower = false;
            fapiGetState();
        }

        /// if active and the lockid isn't set and we have waited longer than ... then request a LockID!
        if
            (
                bActive &&
                lockId == -1 &&
                Utils.counterExpired(lastLockIdRequestTime, LOCKIDREQUESTWAIT)
            )
        {
            // The timestamp is refreshed only when a request is sent. Requests therefore repeat
            // about every LOCKIDREQUESTWAIT milliseconds until a 0x8012 reply with the matching
            // seed sets lockId.
            fapiGetMenuLockID();
            lastLockIdRequestTime = System.currentTimeMillis();
        }
        else if(bActive == false)
        {
            /// if not active then set the power state to false
            power = false;
            /// also reset the lockid
            lockId = -1;
        }

        return bActive;
    }

    /**
     * Blanks the display fields of the current source only; every other entry in sources keeps its
     * track data. Name messages with a zero length leave old names in place, so this method is how
     * those fields get cleared.
     */
    public void resetTrack()
    {
        currentSource.playListProgress = "";
        currentSource.trackName = "";
        currentSource.artistName = "";
        currentSource.albumName = "";
        currentSource.trackPos = 0;
        currentSource.tracklength = 0;
        currentSource.trackProgressPerc = 0;
        currentSource.trackCurTime = "";
        currentSource.trackEndTime = "";
    }


    // ===========================================================================================
    // FAPI EXCHANGES
    // ===========================================================================================


    public byte[] makeByteArray(int command, int length)
    {
        // Every outgoing frame starts with the fixed code 39331 in two bytes at offsets 0 and 1,
        // and the command id at offsets 2 and 3, the same positions parseMessage reads an incoming
        // id from. length counts these four header bytes, and the rest of the new array starts
        // zeroed, so callers fill from offset 4 onward.
        byte[] baManfact = int2ByteArray(39331, 2);
        byte[] baCmd = int2ByteArray(command);
        byte[] ba = new byte[length];
        ba[0] = baManfact[0];
        ba[1] = baManfact[1];
        ba[2] = baCmd[0];
        ba[3] = baCmd[1];
        return ba;
    }

    /**
     * Single exit point for every command frame. The frame goes to N2kOutManager's shared instance
     * together with src, the device address fixed at construction.
     */
    public void sendMessage(byte[] ba)
    {
        N2kOutManager.getInstance().SendFusionMessage(src, ba);
    }

    /**
     * Fusion API - 0x0001
     * Request the current state of the device.
     */
    public void fapiGetState()
    {
        // A bare four-byte header with command 1. isActive sends it on its own when activity or
        // power comes back.
        byte[] ba = makeByteArray(1, 4);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x001D
     * Set the device name.
     * @param name desired name
     */
    public void fapiSetDeviceName(String name)
    {
        // Frame layout: header, one length byte, the characters, then a 0 terminator, so the total
        // is 6 plus the name length. For "Helm" that is 10 bytes, with 4 at offset 4 and 0 at
        // offset 9.
        int length = name.length();
        byte ba[] = makeByteArray(0x1D, 6+length);
        ba[4] = (byte)(length & 0xFF);
        // The byte cast keeps only the low 8 bits of each char.
        for(int i=0;i<length;i++) ba[5+i] = (byte)(name.charAt(i));
        ba[5+length] = 0x00;
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0025
     * Set the IP settings
     * @param type setting type
     * @param ip Static IP
     * @param mask Subnet mask
     * @param gw Default gateway
     */
    public void fapiSetIPSetting(int type, String ip, String mask, String gw)
    {
        try
        {
            byte ba[] = makeByteArray(0x25, 17);
            ba[4] = (byte)(type & 0xFF);

            String[] sa = null;

            // split takes a regular expression, so the dot is escaped. A string with fewer than
            // four parts or a non-numeric part throws before sendMessage; the catch below prints
            // the error and nothing is sent.
            sa = ip.split("\\.");
            ba[5] = (byte)(Integer.parseInt(sa[0]) & 0xFF);
            ba[6] = (byte)(Integer.parseInt(sa[1]) & 0xFF);
            ba[7] = (byte)(Integer.parseInt(sa[2]) & 0xFF);
            ba[8] = (byte)(Integer.parseInt(sa[3]) & 0xFF);

            sa = mask.split("\\.");
            ba[9] = (byte)(Integer.parseInt(sa[0]) & 0xFF);
            ba[10] = (byte)(Integer.parseInt(sa[1]) & 0xFF);
            ba[11] = (byte)(Integer.parseInt(sa[2]) & 0xFF);
            ba[12] = (byte)(Integer.parseInt(sa[3]) & 0xFF);

            sa = gw.split("\\.");
            ba[13] = (byte)(Integer.parseInt(sa[0]) & 0xFF);
            ba[14] = (byte)(Integer.parseInt(sa[1]) & 0xFF);
            ba[15] = (byte)(Integer.parseInt(sa[2]) & 0xFF);
            ba[16] = (byte)(Integer.parseInt(sa[3]) & 0xFF);

            sendMessage(ba);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Fusion API - 0x0026
     * Do a factory reset of the stereo
     */
    public void fapiSiriusFactoryReset()
    {
        byte ba[] = makeByteArray(0x26, 4);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0002
     * @param source Source id
     */
    public void fapiSetSource(int source)
    {
        // The source id takes one byte at offset 4; ids above 255 wrap through the mask.
        byte ba[] = makeByteArray(2, 5);
        ba[4] = (byte)(source & 0xFF);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0003
     * @param command Media control command
     */
    public void fapiSetMedia(int command)
    {
        byte ba[] = makeByteArray(3, 6);
        // Targets the current source rather than a parameter. Before any 0x8002 report
        // currentSourceId is -1, which the mask turns into 0xFF.
        ba[4] = (byte)(currentSourceId & 0xFF);
        ba[5] = (byte)(command & 0xFF);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0004
     * @param source
     */
    public void fapiStartTunerAlign(int source)
    {
        byte ba[] = makeByteArray(4, 5);
        ba[4] = (byte)(source & 0xFF);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0005
     * @param source
     * @param command
     * @param frequency in MHz, sent in Hz
     */
    public void fapiTunerControl(int source, int command, double frequency)
    {
        byte ba[] = makeByteArray(5, 10);
        ba[4] = (byte)(source & 0xFF);
        ba[5] = (byte)(command & 0xFF);

        // The MHz value is scaled to Hz, truncated to an int, and written low byte first at
        // offsets 6 to 9. For 98.5 MHz that gives 98500000 = 0x05DEFDA0, sent as A0 FD DE 05. Case
        // 0x800B reads the same four bytes back and divides by 1000000 for FM.
        int iFrequency = (int)((frequency * 1000000));
        ba[6] = (byte)(iFrequency);
        ba[7] = (byte)(iFrequency >> 8);
        ba[8] = (byte)(iFrequency >> 16);
        ba[9] = (byte)(iFrequency >> 24);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0006
     * @param source
     * @param command
     * @param channel
     */
    public void fapiMarineTunerControl(int source, int command, int channel)
    {
        // Source, command and channel each take one byte, so only the low 8 bits of each argument
        // are sent.
        byte ba[] = makeByteArray(6, 7);
        ba[4] = (byte)(source & 0xFF);
        ba[5] = (byte)(command & 0xFF);
        ba[6] = (byte)(channel & 0xFF);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0007
     * @param source
     * @param squelch
     */
    public void fapiSetMarineSquelch(int source, int squelch)
    {
        // Source and squelch fill offsets 4 and 5. Case 0x800D stores the squelch the device
        // reports for that source.
        byte ba[] = makeByteArray(7, 6);
        ba[4] = (byte)(source & 0xFF);
        ba[5] = (byte)(squelch & 0xFF);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0008
     * @param source
     * @param scanmode
     */
    public void fapiSetMarineScanMode(int source, int scanmode)
    {
        // The scan mode takes one byte; case 0x800E stores the mode the device reports back.
        byte ba[] = makeByteArray(8, 6);
        ba[4] = (byte)(source & 0xFF);
        ba[5] = (byte)(scanmode & 0xFF);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0009
     * Perform menu actions
     * @param source The source to operate on.
     * @param index
     * @param action
     */
    public void fapiSetMenuAction(int source, int index, int action)
    {
        // Eleven bytes: the source, the item index as four bytes low first at offsets 5 to 8, the
        // action, and the lock id last. doItemAction sends action 2 for a device item and
        // goMenuBack sends action 3; navigation replies are handled in case 0x800F.
        byte ba[] = makeByteArray(9, 11);
        ba[4] = (byte)(source & 0xFF);

        ba[5] = (byte)(index >> 0);
        ba[6] = (byte)(index >> 8);
        ba[7] = (byte)(index >> 16);
        ba[8] = (byte)(index >> 24);

        ba[9] = (byte)(action & 0xFF);
        // Only the low byte of lockId fits here; without a granted lock this byte is 0xFF.
        ba[10] = (byte)(this.lockId & 0xFF);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x000A
     * Get the number of available menu entries
     * @param source The source to operate on.
     *
     * */
    public void fapiGetMenuCount(int source)
    {
        // The matching reply, case 0x8010, clears menuItems and requests the first page of items.
        // This call is therefore how the device menu gets reloaded, both from navigation replies
        // and from goMenuBack.
        byte ba[] = makeByteArray(10, 6);
        ba[4] = (byte)(source & 0xFF);

        ba[5] = (byte)(this.lockId & 0xFF);

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x000B
     * Get the menu entries
     * @param source The source to operate on.
     * @param index
     */
    public void fapiGetMenuItem(int source, int index, int count)
    {
        // The start index and the count each take four bytes, low byte first. parseMessage stores
        // one item per 0x8011 message, keyed by that item's index.
        byte ba[] = makeByteArray(11, 14);
        ba[4] = (byte)(source & 0xFF);

        ba[5] = (byte)(index >> 0);
        ba[6] = (byte)(index >> 8);
        ba[7] = (byte)(index >> 16);
        ba[8] = (byte)(index >> 24);

        ba[9] = (byte)(count >> 0);
        ba[10] = (byte)(count >> 8);
        ba[11] = (byte)(count >> 16);
        ba[12] = (byte)(count >> 24);

        ba[13] = (byte)(this.lockId & 0xFF);

        sendMessage(ba);
    }
    
    /**
     * Fusion API - 0x000C
     * response 0x8012
     * Send a random seed value and receive a LockID byte in response
     * Used for all menu communications
     */
    public void fapiGetMenuLockID()
    {
        // The seed fills offsets 4 to 7 low byte first. Case 0x8012 reads it back from the same
        // offsets with byteArray2IntLittleEndian before comparing.
        byte ba[] = makeByteArray(12, 8);
        ba[4] = (byte)(RANDOMSEEDVALUE >> 0);
        ba[5] = (byte)(RANDOMSEEDVALUE >> 8);
        ba[6] = (byte)(RANDOMSEEDVALUE >> 16);
        ba[7] = (byte)(RANDOMSEEDVALUE >> 24);
        System.err.println("sending fapiGetMenuLockID [" + byteArray2HexString(ba) + "] to " + src);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x000D
     * @param source
     * @param gain
     */
    public void fapiSetAuxGain(int source, int gain)
    {
        // Gain is masked to one byte. Case 0x8013 reads the reply byte signed, so a gain of -2
        // goes out as 0xFE and comes back as -2.
        byte ba[] = makeByteArray(13, 6);
        ba[4] = (byte)(source & 0xFF);
        ba[5] = (byte)(gain & 0xFF);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x000F
     * @param index index contains the settings ID
     * @param value setting value, sent as int32
     */
    public void fapiSetSetting(int index, int value)
    {
        // The setting id fills offsets 4 to 7 and the value 8 to 11, each low byte first. Every id
        // and value pair in the 0x8014 and 0x8015 replies uses the same pair of four-byte fields.
        byte ba[] = makeByteArray(15, 12);
        ba[4] = (byte)(index >> 0);
        ba[5] = (byte)(index >> 8);
        ba[6] = (byte)(index >> 16);
        ba[7] = (byte)(index >> 24);
        ba[8] = (byte)(value >> 0);
        ba[9] = (byte)(value >> 8);
        ba[10] = (byte)(value >> 16);
        ba[11] = (byte)(value >> 24);
        System.err.println("sending fapiSetSetting [" + byteArray2HexString(ba) + "] to " + src);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x001C
     * @param b false: power off / true: power on
     */
    public void fapiSetPowerState(boolean b)
    {
        // Power on is sent as 1 and off as 2, the same encoding fapiSetMute uses.
        byte ba[] = makeByteArray(0x1C, 5);
        ba[4] = (byte)((b)?1:2);

        // Switching on only queues the state request; isActive sends it once the device is seen as
        // active again.
        if(b)
        {
            bRequestStateOnActivity = true;
        }

        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0011
     * @param b false / true
     */
    public void fapiSetMute(boolean b)
    {
        // 1 mutes and 2 unmutes. In a 0x8017 report only a byte of 1 counts as muted.
        byte ba[] = makeByteArray(0x11, 5);
        ba[4] = (byte)((b)?1:2);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0012
     * Set speaker/zone balance
     * @param zone (0,1,2,3,4)
     * @param value
     */
    public void fapiSetBalance(int zone,int value)
    {
        // Balance is sent as one masked byte, so -7 becomes 0xF9. Case 0x8018 reads it back
        // signed.
        byte ba[] = makeByteArray(0x12, 6);
        ba[4] = (byte)(zone & 0xFF);
        ba[5] = (byte)(value & 0xFF);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0013
     * Set low-pass filter
     * @param zone (0,1,2,3,4)
     * @param value (1=50,2=80,3=120,4=160)
     */
    public void fapiSetLowPassFilter(int zone,int value)
    {
        // The filter spinner keeps the value between 1 and 4, and getStyledSpinnerValue shows
        // these as 50, 80, 120 and 160 Hz.
        byte ba[] = makeByteArray(0x13, 6);
        ba[4] = (byte)(zone & 0xFF);
        ba[5] = (byte)(value & 0xFF);
        sendMessage(ba);
    }

    public void fapiSetSubZone(int zone)
    {
        byte ba[] = makeByteArray(0x801A, 5);
        ba[4] = (byte)(0x04);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0014
     * Set subwoofer level
     * @param zone (0,1,2,3 single / 4 global)
     * @param value (0..24)
     */
    public void fapiSetSubLevel(int zone,int value)
    {
        // doSpinnerAction clamps the level to 0..24 first, then uses zone 4 for
        // MENU_LEVEL_ZONE_SUB_LEVEL and zones 0 to 3 for the per-zone items.
        byte ba[] = makeByteArray(0x14, 6);
        ba[4] = (byte)(zone & 0xFF);
        ba[5] = (byte)(value & 0xFF);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0015
     * Set subwoofer level for all zones at once.
     * @param zone1value (0..24)
     * @param zone2value (0..24)
     * @param zone3value (0..24)
     * @param zone4value (0..24)
     */
    public void fapiSetSubLevels(int zone1value, int zone2value, int zone3value, int zone4value)
    {
        // Four values in zone order at offsets 4 to 7, the same order case 0x801A reads them in.
        byte ba[] = makeByteArray(0x15, 8);
        ba[4] = (byte)(zone1value & 0xFF);
        ba[5] = (byte)(zone2value & 0xFF);
        ba[6] = (byte)(zone3value & 0xFF);
        ba[7] = (byte)(zone4value & 0xFF);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0016
     * Set EQ for the specified zone
     * @param zone (0,1,2,3 single / 4 global)
     * @param bass (-15..15)
     * @param middle (-15..15)
     * @param treble (-15..15)
     */
    public void fapiSetEq(int zone,int bass, int middle, int treble)
    {
        // Negative tone values go out as two's-complement bytes, so a bass of -15 is 0xF1. Case
        // 0x801B reads these bytes signed and gets -15 back.
        byte ba[] = makeByteArray(0x16, 8);
        ba[4] = (byte)(zone & 0xFF);
        ba[5] = (byte)(bass & 0xFF);
        ba[6] = (byte)(middle & 0xFF);
        ba[7] = (byte)(treble & 0xFF);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0017
     * Set the volume limit for the given zone.
     * @param zone (0,1,2,3 single)
     * @param value (0..24)
     */
    public void fapiSetVolumeLimit(int zone, int value)
    {
        // Case 0x801C reports the limits for zones 0 to 3 together, in the order the per-zone menu
        // items use.
        byte ba[] = makeByteArray(0x17, 6);
        ba[4] = (byte)(zone & 0xFF);
        ba[5] = (byte)(value & 0xFF);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0018
     * Set the volume for the specified zone
     * @param zone (0,1,2,3 single / 4 global)
     * @param value volume
     */
    public void fapiSetVolume(int zone, int value)
    {
        // One masked byte each for the zone and the volume; case 0x801D later reports the volumes
        // of all four single zones at once.
        byte ba[] = makeByteArray(0x18, 6);
        ba[4] = (byte)(zone & 0xFF);
        ba[5] = (byte)(value & 0xFF);
        sendMessage(ba);
    }

    /**
     * Fusion API - 0x0019
     * Set the volume for all zones at once.
     * @param zone1value volume zone 1
     * @param zone2value volume zone 2
     * @param zone3value volume zone 3
     * @param zone4value volume zone 4
     */
    public void fapiSetVolumes(int zone1value, int zone2value, int zone3value, int zone4value)
    {
        // Four bytes in zone order, matching the layout case 0x801D reads.
        byte ba[] = makeByteArray(0x19, 8);
        ba[4] = (byte)(zone1value & 0xFF);
        ba[5] = (byte)(zone2value & 0xFF);
        ba[6] = (byte)(zone3value & 0xFF);
        ba[7] = (byte)(zone4value & 0xFF);
        sendMessage(ba);
    }


    // ===========================================================================================
    // FAPI MESSAGE ANALYSIS
    // ===========================================================================================

    public void parseMessage(N2kMsgStruct msgStruct)
    {
        // Every frame first marks the device active, even when its id is unknown or the frame
        // fails partway. Any exception, such as a frame too short for the offsets a case reads or
        // a zone byte above 4, is printed by the catch at the end; steps already done in that case
        // stay applied.
        try
        {
            /// tell the data class that we have been active
            setActive();
            
            // The id is read low byte first from offsets 2 and 3, so bytes 0x02 and 0x80 give
            // 0x8002.
            int msgId = ((msgStruct.Data[3] & 0xFF) * 256) + (msgStruct.Data[2] & 0xFF);
            switch(msgId)
            {
                /// Fusion API - 0x8001
                case 0x8001:
                {
                    int ver_major = byteArray2IntLittleEndian(msgStruct.Data, 4, 6);
                    int ver_minor = byteArray2IntLittleEndian(msgStruct.Data, 6, 8);
                    break;
                }

                /// Fusion API - 0x8002
                /// Response to a source information request
                case 0x8002:
                {
                    // Source ids come from one masked byte, so they always fall between 0 and 255
                    // and index an existing slot.
                    int sID = (msgStruct.Data[4] & 0xFF);
                    int newCurrentSourceId = (msgStruct.Data[5] & 0xFF);
                    sources[sID].sourceId = sID;
                    sources[sID].setSourceType(msgStruct.Data[6] & 0xFF);
                    /// source status flags
                    sources[sID].sourceConnected = (msgStruct.Data[7] & 0x01) > 0;
                    // Byte 7 is a bit set, lowest bit first: connected, name changed, enabled,
                    // locked, loading, streaming. Of these, getActiveSourceCount and
                    // getActiveSource use only enabled and connected.
                    sources[sID].sourceNameChanged = (msgStruct.Data[7] & 0x02) > 0;
                    sources[sID].sourceEnabled = (msgStruct.Data[7] & 0x04) > 0;
                    sources[sID].locked = (msgStruct.Data[7] & 0x08) > 0;
                    sources[sID].loading = (msgStruct.Data[7] & 0x10) > 0;
                    sources[sID].streaming = (msgStruct.Data[7] & 0x20) > 0;
                    // The name starts at offset 8, with its length in that first byte.
                    sources[sID].sourceName = byteArray2StringLengthInFirstByte(msgStruct.Data, 8);

                    // Byte 5 names the source the device now treats as current, whichever source
                    // this report describes, so every 0x8002 message can move currentSource.
                    currentSourceId = newCurrentSourceId;
                    currentSource = sources[currentSourceId];
                    break;
                }

                /// Fusion API - 0x8003
                /// Response to the source count request.
                case 0x8003:
                {
                    int count = (msgStruct.Data[4] & 0xFF);
                    // This count bounds the scans in getActiveSourceCount and getActiveSource.
                    sourceCount = count;
                    break;
                }

                /// Fusion API - 0x8004
                /// Response to changes in media state.
                case 0x8004:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    // The media flags are a 16-bit field at offsets 5 and 6, and bits 0 to 10 map
                    // in order to the booleans below. The track fields follow as four-byte values
                    // at offsets 7, 11, 15 and 19.
                    int flags = byteArray2IntLittleEndian(msgStruct.Data, 5, 7);
                    sources[sID].play = (flags & 0x0001) > 0;
                    sources[sID].pause = (flags & 0x0002) > 0;
                    sources[sID].fastForward = (flags & 0x0004) > 0;
                    sources[sID].rewind = (flags & 0x0008) > 0;
                    sources[sID].repeatOne = (flags & 0x0010) > 0;
                    sources[sID].repeatAll = (flags & 0x0020) > 0;
                    sources[sID].shuffleTracks = (flags & 0x0040) > 0;
                    sources[sID].shuffleAlbums = (flags & 0x0080) > 0;
                    sources[sID].pandoraActive = (flags & 0x0100) > 0;
                    sources[sID].ratingPositive = (flags & 0x0200) > 0;
                    sources[sID].ratingNegative = (flags & 0x0400) > 0;

                    sources[sID].currentTrack = byteArray2IntLittleEndian(msgStruct.Data,7,11);
                    sources[sID].numberOfTracks = byteArray2IntLittleEndian(msgStruct.Data,11,15);
                    sources[sID].tracklength = byteArray2IntLittleEndian(msgStruct.Data,15,19);
                    sources[sID].trackPos = byteArray2IntLittleEndian(msgStruct.Data,19,23);
                    // Track 3 of 12 gives the text "3 / 12"; a negative value in either field
                    // blanks it.
                    if(sources[sID].currentTrack >= 0 && sources[sID].numberOfTracks >= 0)
                    {
                        sources[sID].playListProgress = "" + sources[sID].currentTrack + " / " + sources[sID].numberOfTracks;
                    }
                    else
                    {
                        sources[sID].playListProgress = "";
                    }
                    /// whole seconds
                    double trackLength = sources[sID].tracklength / 1000;
                    double trackPos = sources[sID].trackPos / 1000;
                    // Worked example: tracklength 185400 and trackPos 61900 become 185 and 61
                    // through the integer division. The percentage is then 61 / 185 * 100 = 32.97,
                    // cut to 32. The current time is 1 minute, with 61 % 60 = 1 passed to
                    // formatDigits, and the end time is 3 minutes with 5. A zero length, or a
                    // position past the end, blanks the display instead.
                    if(trackLength > 0.0d && trackLength >= trackPos)
                    {
                        // Math.min and Math.max hold the percentage between 0 and 100 before the
                        // int cast.
                        sources[sID].trackProgressPerc = (int)Math.max(0, Math.min(100, (trackPos/trackLength) * 100.0));
                        sources[sID].trackCurTime = (int)(trackPos/60) + ":" + YCFormatter.getInstance().formatDigits((trackPos)%60,2);
                        sources[sID].trackEndTime = (int)(trackLength/60) + ":" + YCFormatter.getInstance().formatDigits((trackLength)%60,2);
                    }
                    else
                    {
                        sources[sID].trackProgressPerc = 0;
                        sources[sID].trackCurTime = "";
                        sources[sID].trackEndTime = "";
                    }
                    break;
                }

                /// Fusion API - 0x8005
                /// Track name
                case 0x8005:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    // A zero length byte at offset 9 leaves the previous track name unchanged;
                    // resetTrack is what blanks it.
                    int length = (msgStruct.Data[9] & 0xFF);
                    if(length != 0)
                    {
                        sources[sID].trackName = byteArray2StringLengthInFirstByte(msgStruct.Data, 9, 9 + 21);
                    }
                    break;
                }

                /// Fusion API - 0x8006
                /// Artist name
                case 0x8006:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    // The artist name follows the same zero-length rule as the track name.
                    int length = (msgStruct.Data[9] & 0xFF);
                    if(length != 0)
                    {
                        sources[sID].artistName = byteArray2StringLengthInFirstByte(msgStruct.Data, 9, 9 + 31);
                    }
                    break;
                }

                /// Fusion API - 0x8007
                /// Album name
                case 0x8007:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    // The album name follows the same zero-length rule, so an empty album report
                    // keeps the old album.
                    int length = (msgStruct.Data[9] & 0xFF);
                    if(length != 0)
                    {
                        sources[sID].albumName = byteArray2StringLengthInFirstByte(msgStruct.Data, 9, 9 + 31);
                    }
                    break;
                }


                /// Fusion API - 0x8009
                case 0x8009:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    // A position update carries no length, so the progress is recomputed from this
                    // new position and the length stored by the last 0x8004 report for the same
                    // source.
                    sources[sID].trackPos = byteArray2IntLittleEndian(msgStruct.Data,5,9);

                    /// whole seconds
                    double trackLength = sources[sID].tracklength / 1000;
                    double trackPos = sources[sID].trackPos / 1000;
                    if(trackLength > 0.0d && trackLength >= trackPos)
                    {
                        sources[sID].trackProgressPerc = (int)Math.max(0, Math.min(100, (trackPos/trackLength) * 100.0));
                        sources[sID].trackCurTime = (int)(trackPos/60) + ":" + YCFormatter.getInstance().formatDigits((trackPos)%60,2);
                        sources[sID].trackEndTime = (int)(trackLength/60) + ":" + YCFormatter.getInstance().formatDigits((trackLength)%60,2);
                    }
                    else
                    {
                        sources[sID].trackProgressPerc = 0;
                        sources[sID].trackCurTime = "";
                        sources[sID].trackEndTime = "";
                    }
                    break;
                }

                /// Fusion API - 0x800B
                /// Response to the tuner state request.
                case 0x800B:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    sources[sID].tunerStatus = (msgStruct.Data[5] & 0xFF);
                    // The scaling depends on the type already stored for this source, so a 0x8002
                    // report must have marked it as FM first; otherwise the value is treated as
                    // kHz. For FM, 98500000 becomes 98.5 and goes to formatDecimals with 2; for
                    // other types, 1530000 becomes 1530 and goes to formatDecimals with 0.
                    if(sources[sID].sourceType == FUSIONSourceType.FM)
                    {
                        sources[sID].tunerFrequency = byteArray2IntLittleEndian(msgStruct.Data, 6, 10) / 1000000.0;
                        sources[sID].tunerFreqStyled = YCFormatter.getInstance().formatDecimals(sources[sID].tunerFrequency, 2);
                        sources[sID].tunerHzStyled = "MHz";
                    }
                    else
                    {
                        sources[sID].tunerFrequency = byteArray2IntLittleEndian(msgStruct.Data, 6, 10) / 1000.0;
                        sources[sID].tunerFreqStyled = YCFormatter.getInstance().formatDecimals(sources[sID].tunerFrequency, 0);
                        sources[sID].tunerHzStyled = "kHz";
                    }
                    sources[sID].tunerSignal = (msgStruct.Data[10] & 0xFF);
                    // The RDS text starts at offset 11, with its length in that first byte, and
                    // trim strips the surrounding whitespace.
                    sources[sID].tunerRDS = byteArray2StringLengthInFirstByte(msgStruct.Data, 11).trim();
                    break;
                }

                /// Fusion API - 0x800C
                /// Response to the marine tuner state request.
                case 0x800C:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    // Channel and signal are single unsigned bytes, and the channel name follows
                    // from offset 7.
                    sources[sID].marineTunerChannel = (msgStruct.Data[5] & 0xFF);
                    sources[sID].marineTunerSignal = (msgStruct.Data[6] & 0xFF);
                    sources[sID].marineTunerChannelName = byteArray2StringLengthInFirstByte(msgStruct.Data, 7);
                    break;
                }

                /// Fusion API - 0x800D
                /// Response to the marine tuner squelch request.
                case 0x800D:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    sources[sID].marineTunerSquelch = (msgStruct.Data[5] & 0xFF);
                    break;
                }

                /// Fusion API - 0x800E
                /// Response to the marine tuner scan mode request.
                case 0x800E:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    sources[sID].marineTunerScanMode = (msgStruct.Data[5] & 0xFF);
                    break;
                }

                /// Fusion API - 0x800F
                /// Response to a menu navigation request.
                case 0x800F:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    int menuSelectedItemIndex = (byteArray2IntLittleEndian(msgStruct.Data,5,9));
                    int menuItemStatus = (msgStruct.Data[9] & 0xFF);
                    int menuItemLockId = (msgStruct.Data[10] & 0xFF);
                    if(menuItemLockId == lockId) // only allow messages with our LockId
                    {
                        sources[sID].menuSelectedItemIndex = menuSelectedItemIndex;
                        sources[sID].menuItemStatus = menuItemStatus;
                        // When sID is the current source: status 0 to 3 asks again for the item
                        // count, and the 0x8010 reply reloads the page. Status 4 only marks the
                        // menu closed. Status 5 drops every item, resets the count and rebuilds
                        // just the local root, which then holds only the settings submenu at index
                        // 0. Any other status changes nothing beyond the two stored fields.
                        if(sources[sID].menuItemStatus <= 3)
                        {
                            // The count request uses currentSourceId, not sID, so it follows
                            // whichever source is current.
                            fapiGetMenuCount(currentSourceId);
                        }
                        else if(sources[sID].menuItemStatus == 4)
                        {
                            menuOpened = false;
                        }
                        else if(sources[sID].menuItemStatus == 5)
                        {
                            menuLevel = FUSIONSettings.MENU_LEVEL_ROOT;
                            menuItems.clear();
                            currentSource.menuItemCount = 0;
                            guiMenuPosition = 0;
                            buildMenuRoot();
                        }
                    }
                    break;
                }

                /// Fusion API - 0x8010
                /// Response to the menu count request.
                case 0x8010:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    int menuItemCount = (byteArray2IntLittleEndian(msgStruct.Data,5,9));
                    int menuItemLockId = (msgStruct.Data[9] & 0xFF);
                    if(menuItemLockId == lockId) // only allow messages with our LockId
                    {
                        sources[sID].menuItemCount = menuItemCount;

                        // The level returns to root and the old items are cleared before the new
                        // page is requested, so the 0x8011 replies to that request land in an
                        // empty map.
                        menuLevel = FUSIONSettings.MENU_LEVEL_ROOT;
                        menuItems.clear();

                        // A page start at or past the new count, such as 12 when only 8 items
                        // exist, falls back to 0. The request then asks for at most GUIMENUMAX
                        // items from that start, for example 6 of 8.
                        guiMenuPosition = (guiMenuPosition >= sources[sID].menuItemCount)?0:guiMenuPosition;
                        fapiGetMenuItem(sID, guiMenuPosition, Math.min(GUIMENUMAX, sources[sID].menuItemCount));

                        // Local items are appended after the device's own entries. When sID is the
                        // current source, with 8 device items and a Storage source at status 1,
                        // repeat gets index 8, shuffle 9 and the settings submenu 10, leaving
                        // menuItemCount at 11; the 0x8011 replies fill indexes 0 to 7.
                        buildMenuRoot();
                    }
                    break;
                }

                /// Fusion API - 0x8011
                /// Response to the menu item request.
                case 0x8011:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    int menuItemIndex = (byteArray2IntLittleEndian(msgStruct.Data,5,9));
                    /// flags
                    boolean flagEnabled = ((msgStruct.Data[9] >> 0) & 0x01) > 0;
                    // Byte 9 packs eight flags, bit 0 (enabled) through bit 7 (tick type), each
                    // read by shifting its bit down to position 0.
                    boolean flagChecked = ((msgStruct.Data[9] >> 1) & 0x01) > 0;
                    boolean flagLocked = ((msgStruct.Data[9] >> 2) & 0x01) > 0;
                    boolean flagTranslate = ((msgStruct.Data[9] >> 3) & 0x01) > 0;
                    boolean flagStandardType = ((msgStruct.Data[9] >> 4) & 0x01) > 0;
                    boolean flagStandardIconType = ((msgStruct.Data[9] >> 5) & 0x01) > 0;
                    boolean flagSubmenuType = ((msgStruct.Data[9] >> 6) & 0x01) > 0;
                    boolean flagTickType = ((msgStruct.Data[9] >> 7) & 0x01) > 0;

                    int menuItemLockId = (msgStruct.Data[10] & 0xFF);
                    String menuItemName = (byteArray2StringLengthInFirstByte(msgStruct.Data,11));
                    if(menuItemLockId == lockId) // only allow messages with our LockId
                    {
                        // The fields are decoded before the lock check but stored only when it
                        // matches. A later item with the same index replaces the earlier one in
                        // menuItems.
                        FUSIONMenuItem item = new FUSIONMenuItem();
                        // FROM_DEVICE tells doItemAction to pass this entry back to the device as
                        // a menu action, instead of handling it locally.
                        item.type = TYPE.FROM_DEVICE;
                        item.setting = FUSIONSettings.UNKNOWN;
                        item.index = menuItemIndex;
                        item.flagEnabled = flagEnabled;
                        item.flagChecked = flagChecked;
                        item.flagLocked = flagLocked;
                        item.flagTranslate = flagTranslate;
                        item.flagStandard_Type = flagStandardType;
                        item.flagStandard_Icon_Type = flagStandardIconType;
                        item.flagSubmenu_Type = flagSubmenuType;
                        item.flagTick_Type = flagTickType;
                        item.name = menuItemName;
                        menuItems.put(item.index, item);
                    }
                    break;
                }

                /// Fusion API - 0x8012
                /// Response to a lock ID request.
                case 0x8012:
                {
                    int randomSeedValue = byteArray2IntLittleEndian(msgStruct.Data, 4, 8);
                    int menuItemLockId = (msgStruct.Data[8] & 0xFF);

                    // A reply carrying any other seed leaves lockId unchanged. Since the seed is
                    // static, every FUSIONData instance in the process would accept the same
                    // reply.
                    if(RANDOMSEEDVALUE == randomSeedValue)
                    {
                        lockId = menuItemLockId;
                    }
                    break;
                }

                /// Fusion API - 0x8013
                /// Response to the AUX gain request.
                case 0x8013:
                {
                    int sID = (msgStruct.Data[4] & 0xFF);
                    // The gain byte is not masked, so it is read signed: 0xFE gives -2, and
                    // auxGainStyled becomes "-2".
                    int auxGain = msgStruct.Data[5];
                    sources[sID].auxGain = auxGain;
                    sources[sID].auxGainStyled = "" + auxGain;
                    break;
                }
                
                /// Fusion API - 0x8014
                /// Response to a setting request.
                case 0x8014:
                {
                    int id = byteArray2IntLittleEndian(msgStruct.Data, 4, 8);
                    int value = byteArray2IntLittleEndian(msgStruct.Data, 8, 12);
                    // FUSIONSettings values are static, so a report from this device updates them
                    // for every instance. updateMenuItems then refreshes the check marks of the
                    // listed items.
                    FUSIONSettings.setValue(id, value);
                    updateMenuItems();
                    break;
                }

                /// Fusion API - 0x8015
                /// Response with multiple settings.
                case 0x8015:
                {
                    // The count sits at offsets 4 to 7, and each pair then takes eight bytes: the
                    // id at 8 + 8i and the value at 12 + 8i. The second pair (i = 1) is thus at 16
                    // to 19 and 20 to 23. Check marks are refreshed once, after all pairs are
                    // stored.
                    int numberSettings = byteArray2IntLittleEndian(msgStruct.Data, 4, 8);

                    String settingsLog = "";
                    for(int i=0;i<numberSettings;i++)
                    {
                        int id = byteArray2IntLittleEndian(msgStruct.Data, 8 + (i*8), 12 + (i*8));
                        int value = byteArray2IntLittleEndian(msgStruct.Data, 12 + (i*8), 16 + (i*8));
                        FUSIONSettings.setValue(id, value);
                        settingsLog += ", id: " + id + " value: " + value;
                    }

                    updateMenuItems();
                    break;
                }

                /// Fusion API - 0x8017
                /// Mute state
                case 0x8017:
                {
                    muted = (msgStruct.Data[4] & 0xFF) == 1;
                    break;
                }

                /// Fusion API - 0x8018
                /// Response to speaker/zone balance request
                case 0x8018:
                {
                    int zone = msgStruct.Data[4] & 0xFF;
                    // Balance is read signed. Zone 4 updates the global balance setting and zones
                    // 0 to 3 the per-zone ones; a zone above 4 fails at zones[zone] before any
                    // setting changes.
                    int value = msgStruct.Data[5];
                    zones[zone].setBalance(value);
                    switch(zone)
                    {
                        case 0: FUSIONSettings.MENU_LEVEL_ZONE_1_BALANCE.setValue(value); break;
                        case 1: FUSIONSettings.MENU_LEVEL_ZONE_2_BALANCE.setValue(value); break;
                        case 2: FUSIONSettings.MENU_LEVEL_ZONE_3_BALANCE.setValue(value); break;
                        case 3: FUSIONSettings.MENU_LEVEL_ZONE_4_BALANCE.setValue(value); break;
                        case 4: FUSIONSettings.MENU_LEVEL_ZONE_BALANCE.setValue(value); break;
                    }
                    break;
                }

                /// Fusion API - 0x8019
                /// Response to low-pass filter request
                case 0x8019:
                {
                    int zone = msgStruct.Data[4] & 0xFF;
                    // Unlike balance, the filter value is masked, so it is read as 0 to 255.
                    int value = msgStruct.Data[5] & 0xFF;
                    zones[zone].setLowPassFilter(value);
                    switch(zone)
                    {
                        case 0: FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_FILTER.setValue(value); break;
                        case 1: FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_FILTER.setValue(value); break;
                        case 2: FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_FILTER.setValue(value); break;
                        case 3: FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_FILTER.setValue(value); break;
                        case 4: FUSIONSettings.MENU_LEVEL_ZONE_SUB_FILTER.setValue(value); break;
                    }
                    break;
                }

                /// Fusion API - 0x801A
                /// Response to sub woofer request
                case 0x801A:
                {
                    zones[0].setVolumeSubWoofer(msgStruct.Data[4] & 0xFF);
                    zones[1].setVolumeSubWoofer(msgStruct.Data[5] & 0xFF);
                    zones[2].setVolumeSubWoofer(msgStruct.Data[6] & 0xFF);
                    zones[3].setVolumeSubWoofer(msgStruct.Data[7] & 0xFF);

                    // This report has no separate global byte, so the global sub level setting
                    // mirrors zone 0.
                    FUSIONSettings.MENU_LEVEL_ZONE_SUB_LEVEL.setValue(zones[0].getVolumeSubWoofer());

                    FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_LEVEL.setValue(zones[0].getVolumeSubWoofer());
                    FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_LEVEL.setValue(zones[1].getVolumeSubWoofer());
                    FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_LEVEL.setValue(zones[2].getVolumeSubWoofer());
                    FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_LEVEL.setValue(zones[3].getVolumeSubWoofer());
                    break;
                }

                /// Fusion API - 0x801B
                /// Response to EQ setting request.
                case 0x801B:
                {
                    int zone = msgStruct.Data[4] & 0xFF;
                    // The tone bytes are read signed, so 0xF1 gives -15.
                    int bass = msgStruct.Data[5];
                    int mid = msgStruct.Data[6];
                    int treble = msgStruct.Data[7];

                    zones[zone].setBass(bass);
                    zones[zone].setMid(mid);
                    zones[zone].setTreble(treble);

                    /// if we have a global zone with a cap then set the same global value
                    if(zone == zoneCount || (zone == 0 && zones[0].isEqBassCap() && zones[0].isEqMidCap() && zones[0].isEqTrebleCap()))
                    {
                        // With zoneCount 2, a report for zone 2 sets the shared tone values. A
                        // report for zone 0 does so only when zone 0 has all three EQ
                        // capabilities.
                        FUSIONSettings.MENU_LEVEL_TONE_BASS.setValue(bass);
                        FUSIONSettings.MENU_LEVEL_TONE_MID.setValue(mid);
                        FUSIONSettings.MENU_LEVEL_TONE_TREBLE.setValue(treble);
                    }
                    break;
                }

                /// Fusion API - 0x801C
                /// Response to zone volume limit request.
                case 0x801C:
                {
                    // The limits for all four single zones arrive in one message. The per-zone
                    // spinner settings are then refreshed from the stored values.
                    zones[0].setVolumeLimit(msgStruct.Data[4] & 0xFF);
                    zones[1].setVolumeLimit(msgStruct.Data[5] & 0xFF);
                    zones[2].setVolumeLimit(msgStruct.Data[6] & 0xFF);
                    zones[3].setVolumeLimit(msgStruct.Data[7] & 0xFF);

                    FUSIONSettings.MENU_LEVEL_ZONE_1_VOLUME_LIMIT.setValue(zones[0].getVolumeLimit());
                    FUSIONSettings.MENU_LEVEL_ZONE_2_VOLUME_LIMIT.setValue(zones[1].getVolumeLimit());
                    FUSIONSettings.MENU_LEVEL_ZONE_3_VOLUME_LIMIT.setValue(zones[2].getVolumeLimit());
                    FUSIONSettings.MENU_LEVEL_ZONE_4_VOLUME_LIMIT.setValue(zones[3].getVolumeLimit());
                    break;
                }

                /// Fusion API - 0x801D
                /// Response to the zone volume request.
                case 0x801D:
                {
                    // Volumes are stored on the zones only; no FUSIONSettings value changes, so
                    // the menu items are unaffected.
                    zones[0].setVolume(msgStruct.Data[4] & 0xFF);
                    zones[1].setVolume(msgStruct.Data[5] & 0xFF);
                    zones[2].setVolume(msgStruct.Data[6] & 0xFF);
                    zones[3].setVolume(msgStruct.Data[7] & 0xFF);
                    break;
                }

                /// Fusion API - 0x801E
                /// Response to the zone capabilities query.
                case 0x801E:
                {
                    // zoneCount ends as one more than the highest single zone (0 to 3) with a
                    // nonzero capability word. Zone 4's word is stored but never counted. With
                    // nonzero words only for zones 0 and 1 the result is 2; with none nonzero it
                    // is still 1. The five words are 16-bit values at offset 4 + 2i.
                    zoneCount = 0;
                    for(int i=0;i<zones.length;i++)
                    {
                        int zoneCapabilities = byteArray2IntLittleEndian(msgStruct.Data, 4 + (i*2), 6 + (i*2));
                        zones[i].setZoneCapabilities(zoneCapabilities);

                        if(i < zones.length - 1 && zoneCapabilities > 0)
                        {
                            zoneCount = i;
                        }
                    }
                    zoneCount++;
                    break;
                }

                /// Fusion API - 0x801F
                case 0x801F:
                {
                    int zone = msgStruct.Data[4] & 0xFF;
                    int control = msgStruct.Data[5] & 0xFF;
                    break;
                }

                /// Fusion API - 0x8020
                /// Power state
                case 0x8020:
                {
                    int state = msgStruct.Data[4] & 0xFF;
                    // Only a byte of 1 means on.
                    boolean bPowerState = (state == 1);

                    /// if the power state is on and it was off ... then do a request state
                    if(bPowerState && power != bPowerState)
                    {
                        // isActive sends the state request on its next call, whether the device is
                        // active or not.
                        bRequestStateOnPower = true;
                    }
                    power = bPowerState;
                    break;
                }

                /// Fusion API - 0x8021
                /// Device Identifier
                case 0x8021:
                {
                    String name = byteArray2StringLengthInFirstByte(msgStruct.Data, 4);

                    // The name goes to the ACLData entry for the sender's address, masked to
                    // 0..255, not the entry for src.
                    ACLData.getInstance(msgStruct.SrcAddr & 0xff).setInstDescField2(name);
                    break;
                }

                /// Fusion API - 0x8022
                /// CommState
                case 0x8022:
                {
                    int sourceId = (msgStruct.Data[4] & 0xFF);
                    int comState = (msgStruct.Data[5] & 0xFF);
                    int alert = (msgStruct.Data[6] & 0xFF);
                    int advisoryChannel = byteArray2IntLittleEndian(msgStruct.Data, 7, 9);
                    if(advisoryChannel == 0xFFFF) advisoryChannel = -1;
                    int tuningMode = (msgStruct.Data[9] & 0xFF);
                    break;
                }

                /// Fusion API - 0x802C
                case 0x802C:
                {
                    int sourceId = (msgStruct.Data[4] & 0xFF);
                    int count = (msgStruct.Data[5] & 0xFF);
                    String dataLog = "";
                    for(int i=0;i<count;i++)
                    {
                        int data = (msgStruct.Data[6 + i] & 0xFF);
                        dataLog += ", data: " + data;
                    }
                    break;
                }

                /// Fusion API - 0x802D
                /// Send the Zone Name
                case 0x802D:
                {
                    int zone = (msgStruct.Data[4] & 0xFF);
                    String name = byteArray2StringLengthInFirstByte(msgStruct.Data, 5);
                    // Zone names are stored per zone; a zone byte above 4 throws, and the outer
                    // catch prints it.
                    zones[zone].setZoneName(name);
                    break;
                }

                /// Fusion API - 0x8033
                /// Send ip setting response
                case 0x8033:
                {
                    int type = (msgStruct.Data[4] & 0xFF);
                    String ip = (msgStruct.Data[5] & 0xFF) + "." + (msgStruct.Data[6] & 0xFF) + "." + (msgStruct.Data[7] & 0xFF) + "." + (msgStruct.Data[8] & 0xFF);
                    String mask = (msgStruct.Data[9] & 0xFF) + "." + (msgStruct.Data[10] & 0xFF) + "." + (msgStruct.Data[11] & 0xFF) + "." + (msgStruct.Data[12] & 0xFF);
                    String gw = (msgStruct.Data[13] & 0xFF) + "."+ (msgStruct.Data[14] & 0xFF) + "."  + (msgStruct.Data[15] & 0xFF)+ "." + (msgStruct.Data[16] & 0xFF);
                    break;
                }

                /// Fusion API - 0x8034
                case 0x8034:
                {
                    int sourceId = (msgStruct.Data[4] & 0xFF);
                    int millisecondsTrackElapsed = byteArray2IntLittleEndian(msgStruct.Data, 5, 9);
                    break;
                }

                /// Fusion API - 0x8035
                case 0x8035:
                {
                    int sourceId = (msgStruct.Data[4] & 0xFF);
                    int millisecondsToWaitToRequestNextProgressFrame = byteArray2IntLittleEndian(msgStruct.Data, 5, 9);
                    break;
                }

                /// Fusion API - 0x8036
                case 0x8036:
                {
                    int alertType = (msgStruct.Data[4] & 0xFF);
                    int alertAction = (msgStruct.Data[5] & 0xFF);
                    int alertParameter = byteArray2IntLittleEndian(msgStruct.Data, 6, 8);
                    boolean closewindow =  ((msgStruct.Data[8] & 0xFF) > 0);
                    break;
                }

                // Unknown ids are ignored, but setActive has already run for them.
                default:
                {
                    break;
                }
            }
        }
        catch(Exception ex)
        {
            System.err.println("Exception parsing message");
            ex.printStackTrace();
        }
    }

    /**
     * Returns the array itself, so changes made through it affect this object.
     */
    public FUSIONZoneSettings[] getZones()
    {
        return zones;
    }






    /**
     * Appends one local item at index currentSource.menuItemCount and advances that count, so
     * local items follow any device items already counted; after 8 device items, the first local
     * item gets index 8. Only CHECKBOX_DIRECT items take an initial check from the setting value.
     * CHECKBOX_CUSTOM items keep FUSIONMenuItem's initial check state until updateMenuItems
     * compares them.
     */
    private void addMenuItem(TYPE type, FUSIONSettings fusionSettings)
    {
        FUSIONMenuItem item = new FUSIONMenuItem();
        item.type = type;
        item.setting = fusionSettings;
        item.index = currentSource.menuItemCount++;
        item.flagEnabled = true;
        item.name = fusionSettings.getName();
        item.flagLocked = true;
        item.flagTranslate = true;
        item.flagStandard_Type = true;
        item.flagStandard_Icon_Type = false;
        item.flagSubmenu_Type = (type == TYPE.SUBMENU);
        item.flagTick_Type = (type == TYPE.CHECKBOX_DIRECT || type == TYPE.CHECKBOX_CUSTOM);
        if(item.flagTick_Type == true)
        {
            if(type == TYPE.CHECKBOX_DIRECT)
            {
                item.flagChecked = fusionSettings.getValue() > 0;
            }
        }
        menuItems.put(item.index, item);
    }

    /**
     * Adds local entries after the device's items for the current source. Repeat and shuffle are
     * added for Storage, MTP and iPod sources when the status is 1, and the settings submenu when
     * the status is 1 or 5. Any other status adds nothing.
     */
    private void buildMenuRoot()
    {
        /// Add source specific setting.
        if(currentSource.menuItemStatus == 1)
        {
            if(currentSource.sourceType == FUSIONSourceType.Storage)
            {
                addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_USB_REPEAT);
                addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_USB_SHUFFLE);
            }
            else if(currentSource.sourceType == FUSIONSourceType.MTP)
            {
                addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_MTP_REPEAT);
                addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_MTP_SHUFFLE);
            }
            else if(currentSource.sourceType == FUSIONSourceType.iPod)
            {
                addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_IPOD_REPEAT);
                addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_IPOD_SHUFFLE);
            }
            else if(currentSource.sourceType == FUSIONSourceType.AM)
            {
            }
            else if(currentSource.sourceType == FUSIONSourceType.FM)
            {
            }
        }

        if(currentSource.menuItemStatus == 1 || currentSource.menuItemStatus == 5)
        {
            addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_SETTINGS);
        }
    }

    /**
     * Replaces the list with the local items of one settings level. The map, the item count and
     * the page position are reset first, so indexes start at 0, and updateMenuItems at the end
     * sets the custom check marks. PRESETS, and any level not handled below, gives an empty list.
     */
    public void buildMenu(FUSIONSettings menu_level)
    {
        menuItems.clear();
        currentSource.menuItemCount = 0;
        guiMenuPosition = 0;

        menuLevel = menu_level;

        if(menu_level == FUSIONSettings.MENU_LEVEL_PRESETS)
        {
            // nothing to do here
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_SETTINGS)
        {
            addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_ZONE);
            addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_TUNER_REGION);
            addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_SEARCHING);
            addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_SOURCES);
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_ZONE)
        {
            // Zone 1 always appears. Zones 2 to 4 appear only when zoneCount exceeds their
            // position, so zoneCount 3 lists zones 1, 2 and 3.
            addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_ZONE_1);

            if(zoneCount > 1)
            {
                addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_ZONE_2);
            }

            if(zoneCount > 2)
            {
                addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_ZONE_3);
            }

            if(zoneCount > 3)
            {
                addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_ZONE_4);
            }

            // The shared tone, balance, filter and sub level entries appear only when zone 4
            // reports the matching capability.
            if(zones[4].isEqBassCap() || zones[4].isEqMidCap() || zones[4].isEqTrebleCap()) addMenuItem(TYPE.SUBMENU, FUSIONSettings.MENU_LEVEL_TONE);

            if(zones[4].isBalanceCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_BALANCE);
            if(zones[4].isLowPassFilterCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_SUB_FILTER);
            if(zones[4].isSubWooferCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_SUB_LEVEL);
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_ZONE_1)
        {
            if(zones[0].isBalanceCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_1_BALANCE);
            if(zones[0].isVolumeLimitCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_1_VOLUME_LIMIT);
            if(zones[0].isLowPassFilterCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_FILTER);
            if(zones[0].isSubWooferCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_LEVEL);
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_ZONE_2)
        {
            // Zones 2 to 4 each start with an enable checkbox, and zone 2 also has a link
            // checkbox, before the capability-gated spinners.
            addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_ZONE2_ENABLED);
            addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_ZONE2_LINKED);
            if(zones[1].isBalanceCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_2_BALANCE);
            if(zones[1].isVolumeLimitCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_2_VOLUME_LIMIT);
            if(zones[1].isLowPassFilterCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_FILTER);
            if(zones[1].isSubWooferCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_LEVEL);
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_ZONE_3)
        {
            addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_ZONE3_ENABLED);
            if(zones[2].isBalanceCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_3_BALANCE);
            if(zones[2].isVolumeLimitCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_3_VOLUME_LIMIT);
            if(zones[2].isLowPassFilterCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_FILTER);
            if(zones[2].isSubWooferCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_LEVEL);
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_ZONE_4)
        {
            addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_ZONE4_ENABLED);
            if(zones[3].isBalanceCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_4_BALANCE);
            if(zones[3].isVolumeLimitCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_4_VOLUME_LIMIT);
            if(zones[3].isLowPassFilterCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_FILTER);
            if(zones[3].isSubWooferCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_LEVEL);
        }

        else if(menu_level == FUSIONSettings.MENU_LEVEL_TONE)
        {
            if(zones[4].isEqBassCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_TONE_BASS);
            if(zones[4].isEqMidCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_TONE_MID);
            if(zones[4].isEqTrebleCap()) addMenuItem(TYPE.SPINNER, FUSIONSettings.MENU_LEVEL_TONE_TREBLE);
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_SEARCHING)
        {
            // Each search option is a custom checkbox whose own value doItemAction sends as the
            // threshold. updateMenuItems checks the option whose value equals
            // SETTING_ID_ALPHA_SEARCH_THRESHOLD.
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_SEARCHING_OFF);
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_SEARCHING_100);
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_SEARCHING_200);
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_SEARCHING_400);
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_SEARCHING_800);
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_TUNER_REGION)
        {
            // Region options work like the search options, compared against
            // SETTING_ID_SELECT_TUNER_REGION.
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_TUNER_REGION_USA);
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_TUNER_REGION_EUROPE);
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_TUNER_REGION_JAPAN);
            addMenuItem(TYPE.CHECKBOX_CUSTOM, FUSIONSettings.MENU_LEVEL_TUNER_REGION_AUSTRALASIA);
        }
        else if(menu_level == FUSIONSettings.MENU_LEVEL_SOURCES)
        {
            /// add all source specific stuff here
            addMenuItem(TYPE.CHECKBOX_DIRECT, FUSIONSettings.SETTING_ID_AM_ENABLED);
        }
        // Refreshes the checks, so a rebuilt level shows the current shared setting values at
        // once.
        updateMenuItems();
    }


    /**
     * Moves one level up. The presets and settings levels go back to the device menu by requesting
     * its item count; the settings sub-levels rebuild the settings list; tone and the single zones
     * rebuild the zone list. At root or in a device menu it asks the device to go back, but only
     * when the current source's status is 2.
     */
    public void goMenuBack()
    {
        if(menuLevel == FUSIONSettings.MENU_LEVEL_PRESETS)
        {
            fapiGetMenuCount(currentSourceId);
        }
        else if(menuLevel == FUSIONSettings.MENU_LEVEL_SETTINGS)
        {
            fapiGetMenuCount(currentSourceId);
        }
        else if(menuLevel == FUSIONSettings.MENU_LEVEL_ZONE || menuLevel == FUSIONSettings.MENU_LEVEL_SEARCHING || menuLevel == FUSIONSettings.MENU_LEVEL_TUNER_REGION || menuLevel == FUSIONSettings.MENU_LEVEL_SOURCES || menuLevel == FUSIONSettings.MENU_LEVEL_UPDATE)
        {
            buildMenu(FUSIONSettings.MENU_LEVEL_SETTINGS);
        }
        else if(menuLevel == FUSIONSettings.MENU_LEVEL_TONE || menuLevel == FUSIONSettings.MENU_LEVEL_ZONE_1 || menuLevel == FUSIONSettings.MENU_LEVEL_ZONE_2 || menuLevel == FUSIONSettings.MENU_LEVEL_ZONE_3 || menuLevel == FUSIONSettings.MENU_LEVEL_ZONE_4)
        {
            buildMenu(FUSIONSettings.MENU_LEVEL_ZONE);
        }
        else
        {
            if(currentSource.menuItemStatus == 2)
            {
                // The page position resets before action 3 is sent on index 0, so the reloaded
                // list starts at its top.
                guiMenuPosition = 0;
                fapiSetMenuAction(currentSourceId, 0 /* index */, 3);
            }
        }
    }

    public void goMenuPageUp()
    {
        // Steps back one page without going below 0. Only the root level is fetched from the
        // device, since the local levels already hold all their items in menuItems.
        guiMenuPosition = Math.max(0, guiMenuPosition-GUIMENUMAX);
        /// only update menu in Fusion if we are on ROOT
        if(menuLevel == FUSIONSettings.MENU_LEVEL_ROOT)
        {
            fapiGetMenuItem(currentSourceId, guiMenuPosition, GUIMENUMAX);
        }
    }

    public void goMenuPageDown()
    {
        // The last page starts at (count - 1) / GUIMENUMAX * GUIMENUMAX. With 11 items that is 6,
        // so from 0 the position moves to 6 and then stays there. With 0 items, (-1) / 6 is 0 in
        // integer division, so the position stays 0.
        guiMenuPosition = Math.min((currentSource.menuItemCount-1)/GUIMENUMAX * GUIMENUMAX, guiMenuPosition+GUIMENUMAX);
        /// only update menu in Fusion if we are on ROOT
        if(menuLevel == FUSIONSettings.MENU_LEVEL_ROOT)
        {
            fapiGetMenuItem(currentSourceId, guiMenuPosition, GUIMENUMAX);
        }
    }

    public void goSourcePageUp()
    {
        // Paging the source list changes only the position; no device request is sent.
        guiMenuPosition = Math.max(0, guiMenuPosition-GUIMENUMAX);
    }

    public void goSourcePageDown()
    {
        // The bound works as in goMenuPageDown but over getActiveSourceCount, so disabled or
        // disconnected sources add no pages.
        guiMenuPosition = Math.min((getActiveSourceCount()-1)/GUIMENUMAX * GUIMENUMAX, guiMenuPosition+GUIMENUMAX);
    }



    /**
     * Device items go back as menu action 2 on their index, and entering a device submenu resets
     * the page position. Local submenu items rebuild the list at the level found from the item's
     * setting id. Direct checkboxes flip locally and send 1 or 0. Custom checkboxes send their own
     * value as the search threshold or tuner region, and their check marks move only when the
     * device's setting report reaches updateMenuItems.
     */
    public void doItemAction(FUSIONMenuItem item)
    {
        if(item.type == TYPE.FROM_DEVICE)
        {
            if(item.flagSubmenu_Type == true)
            {
                guiMenuPosition = 0;
            }
            fapiSetMenuAction(currentSourceId, item.index, 2);
        }
        else if(item.type == TYPE.SUBMENU)
        {
            // FUSIONSettings.get maps the id back to a settings constant, which buildMenu then
            // matches against its levels.
            buildMenu(FUSIONSettings.get(item.setting.getId()));
        }
        else if(item.type == TYPE.CHECKBOX_DIRECT)
        {
            item.flagChecked = !item.flagChecked;
            // The local check flips before any reply. If the device keeps the old value, the next
            // settings report flips it back through updateMenuItems.
            fapiSetSetting(item.setting.getId(), item.flagChecked?1:0);
        }
        else if(item.type == TYPE.CHECKBOX_CUSTOM)
        {
            if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_OFF)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
            }
            else if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_100)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
            }
            else if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_200)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
            }
            else if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_400)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
            }
            else if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_800)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
            }
            else if(item.setting == FUSIONSettings.MENU_LEVEL_TUNER_REGION_USA)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_SELECT_TUNER_REGION.getId(), item.setting.getValue());
            }
            else if(item.setting == FUSIONSettings.MENU_LEVEL_TUNER_REGION_EUROPE)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_SELECT_TUNER_REGION.getId(), item.setting.getValue());
            }
            else if(item.setting == FUSIONSettings.MENU_LEVEL_TUNER_REGION_JAPAN)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_SELECT_TUNER_REGION.getId(), item.setting.getValue());
            }
            else if(item.setting == FUSIONSettings.MENU_LEVEL_TUNER_REGION_AUSTRALASIA)
            {
                fapiSetSetting(FUSIONSettings.SETTING_ID_SELECT_TUNER_REGION.getId(), item.setting.getValue());
            }
        }
    }

    /**
     * Applies one step of dir to a spinner item, clamps it to the item's range, and sends only
     * when the value actually moves. Balance stays within -7 to 7, volume limit and sub level
     * within 0 to 24, and the filter within 1 to 4. For these, the local value is stored only when
     * the target zone has the capability, so without it nothing changes. Settings in none of the
     * groups are ignored.
     */
    public void doSpinnerAction(FUSIONMenuItem item, int dir)
    {
        if
            (
                    item.setting == FUSIONSettings.MENU_LEVEL_TONE_BASS
                            ||
                            item.setting == FUSIONSettings.MENU_LEVEL_TONE_MID
                            ||
                            item.setting == FUSIONSettings.MENU_LEVEL_TONE_TREBLE
            )
        {
            // Tone steps are clamped to -15 to 15, and the local value changes first. With a
            // global EQ zone, one message goes to global zone 4. Otherwise, zones 0 to
            // zoneCount-1 are each sent the same three values.
            int oldValue = item.setting.getValue();
            int newValue = Math.max(-15, Math.min(15, oldValue+dir));
            if(oldValue != newValue)
            {
                item.setting.setValue(newValue);

                /// if we have a global zone with a cap then set the value at the global zone
                if(zones[4].isEqBassCap() || zones[4].isEqMidCap() || zones[4].isEqTrebleCap())
                {
                    // The global message carries all three current tone values, so changing bass
                    // also resends mid and treble.
                    fapiSetEq(4, FUSIONSettings.MENU_LEVEL_TONE_BASS.getValue(), FUSIONSettings.MENU_LEVEL_TONE_MID.getValue(), FUSIONSettings.MENU_LEVEL_TONE_TREBLE.getValue());
                }
                else
                {
                    // With zoneCount 2, this sends the same bass, mid and treble to zone 0 and
                    // zone 1.
                    for(int i=0;i<zoneCount;i++)
                    {
                        fapiSetEq(i, FUSIONSettings.MENU_LEVEL_TONE_BASS.getValue(), FUSIONSettings.MENU_LEVEL_TONE_MID.getValue(), FUSIONSettings.MENU_LEVEL_TONE_TREBLE.getValue());
                    }
                }
            }
        }
        else if
            (
                item.setting == FUSIONSettings.MENU_LEVEL_ZONE_BALANCE
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_BALANCE
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_BALANCE
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_BALANCE
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_BALANCE
            )
        {
            int oldValue = item.setting.getValue();
            // From 7, a step of +1 stays at 7, so no message goes out; from -3, a step of -1 gives
            // -4.
            int newValue = Math.max(-7, Math.min(7, oldValue+dir));
            if(oldValue != newValue)
            {
                if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_BALANCE && zones[4].isBalanceCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetBalance(4, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_BALANCE && zones[0].isBalanceCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetBalance(0, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_BALANCE && zones[1].isBalanceCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetBalance(1, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_BALANCE && zones[2].isBalanceCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetBalance(2, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_BALANCE && zones[3].isBalanceCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetBalance(3, newValue);
                }
            }
        }

        else if
            (
                item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_VOLUME_LIMIT
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_VOLUME_LIMIT
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_VOLUME_LIMIT
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_VOLUME_LIMIT
            )
        {
            int oldValue = item.setting.getValue();
            // A limit of 24 with a step of +1 stays at 24 and sends nothing; 0 with -1 likewise.
            int newValue = Math.max(0, Math.min(24, oldValue+dir));
            if(oldValue != newValue)
            {
                if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_VOLUME_LIMIT && zones[0].isVolumeLimitCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetVolumeLimit(0, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_VOLUME_LIMIT && zones[1].isVolumeLimitCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetVolumeLimit(1, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_VOLUME_LIMIT && zones[2].isVolumeLimitCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetVolumeLimit(2, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_VOLUME_LIMIT && zones[3].isVolumeLimitCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetVolumeLimit(3, newValue);
                }
            }
        }


        else if
            (
                item.setting == FUSIONSettings.MENU_LEVEL_ZONE_SUB_LEVEL
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_LEVEL
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_LEVEL
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_LEVEL
                || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_LEVEL
            )
        {
            int oldValue = item.setting.getValue();
            // Same 0 to 24 range as the volume limit. The global item targets zone 4, and only
            // when zone 4 has the subwoofer capability.
            int newValue = Math.max(0, Math.min(24, oldValue+dir));
            if(oldValue != newValue)
            {
                if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_SUB_LEVEL && zones[4].isSubWooferCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetSubLevel(4, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_LEVEL && zones[0].isSubWooferCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetSubLevel(0, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_LEVEL && zones[1].isSubWooferCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetSubLevel(1, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_LEVEL && zones[2].isSubWooferCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetSubLevel(2, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_LEVEL && zones[3].isSubWooferCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetSubLevel(3, newValue);
                }
            }
        }


        else if
            (
                    item.setting == FUSIONSettings.MENU_LEVEL_ZONE_SUB_FILTER
                    || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_FILTER
                    || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_FILTER
                    || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_FILTER
                    || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_FILTER
            )
        {
            int oldValue = item.setting.getValue();
            // Values 1 to 4 are the four filter steps that getStyledSpinnerValue labels.
            int newValue = Math.max(1, Math.min(4, oldValue+dir));
            if(oldValue != newValue)
            {
                if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_SUB_FILTER && zones[4].isLowPassFilterCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetLowPassFilter(4, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_FILTER && zones[0].isLowPassFilterCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetLowPassFilter(0, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_FILTER && zones[1].isLowPassFilterCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetLowPassFilter(1, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_FILTER && zones[2].isLowPassFilterCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetLowPassFilter(2, newValue);
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_FILTER && zones[3].isLowPassFilterCap())
                {
                    item.setting.setValue(newValue);
                    fapiSetLowPassFilter(3, newValue);
                }
            }
        }
    }


    /**
     * Recomputes check marks from the shared settings. A direct checkbox is checked when its
     * setting is above 0. A custom checkbox is checked when the shared threshold or region equals
     * its own value, so among items holding distinct values at most one per group ends up checked.
     * Other item types are left alone.
     */
    private void updateMenuItems()
    {
        for(Integer key : menuItems.keySet())
        {
            FUSIONMenuItem item = menuItems.get(key);
            if(item.type == TYPE.CHECKBOX_DIRECT)
            {
                item.flagChecked = item.setting.getValue() > 0;
            }
            else if(item.type == TYPE.CHECKBOX_CUSTOM)
            {
                if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_OFF)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_100)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_200)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_400)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_SEARCHING_800)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_TUNER_REGION_USA)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_SELECT_TUNER_REGION.getValue() == item.setting.getValue();
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_TUNER_REGION_EUROPE)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_SELECT_TUNER_REGION.getValue() == item.setting.getValue();
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_TUNER_REGION_JAPAN)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_SELECT_TUNER_REGION.getValue() == item.setting.getValue();
                }
                else if(item.setting == FUSIONSettings.MENU_LEVEL_TUNER_REGION_AUSTRALASIA)
                {
                    item.flagChecked = FUSIONSettings.SETTING_ID_SELECT_TUNER_REGION.getValue() == item.setting.getValue();
                }
            }
        }
    }

    /**
     * Counts the sources that are both enabled and connected among the first sourceCount slots;
     * this count bounds the source paging.
     */
    public int getActiveSourceCount()
    {
        int counter=0;
        for(int i=0;i<sourceCount;i++)
        {
            if(sources[i].sourceEnabled && sources[i].sourceConnected) counter++;
        }
        return counter;
    }

    /**
     * Returns the index-th qualifying source, counting from 0 and skipping the rest: if slots 0
     * and 2 qualify and slot 1 does not, index 1 gives sources[2]. An index past the last
     * qualifying source, or a negative one, returns null.
     */
    public FUSIONSource getActiveSource(int index)
    {
        int found = -1;
        for(int i=0;i<sourceCount;i++)
        {
            if(sources[i].sourceEnabled && sources[i].sourceConnected)
            {
               found++;
               if(found == index) return sources[i];
            }
        }
        return null;
    }

    /**
     * Filter settings 1 to 4 map to their frequency labels. Any other filter value, and every
     * other setting, falls through to the plain number, such as "-3".
     */
    public String getStyledSpinnerValue(FUSIONMenuItem item)
    {
        if
        (
            item.setting == FUSIONSettings.MENU_LEVEL_ZONE_SUB_FILTER
            || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_1_SUB_FILTER
            || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_2_SUB_FILTER
            || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_3_SUB_FILTER
            || item.setting == FUSIONSettings.MENU_LEVEL_ZONE_4_SUB_FILTER
        )
        {
            switch(item.setting.getValue())
            {
                case 1: return "50 Hz";
                case 2: return "80 Hz";
                case 3: return "120 Hz";
                case 4: return "160 Hz";
            }
        }

        return "" + item.setting.getValue();
    }

    /**
     * Uses zones[zoneCount] as the local copy of the global tone. Once capabilities arrive,
     * zoneCount is 1 to 4, so this is the entry just past the last single zone; before any report
     * it is zones[0]. The step is clamped to -15..15, and the message targets zone 4, carrying
     * this entry's mid and treble unchanged.
     */
    public void doGlobalEqBassAction(int dir)
    {
        int oldValue = zones[zoneCount].getBass();
        int newValue = Math.min(15, Math.max(-15, oldValue+dir));
        if(oldValue != newValue)
        {
            zones[zoneCount].setBass(newValue);
            fapiSetEq(4, zones[zoneCount].getBass(), zones[zoneCount].getMid(), zones[zoneCount].getTreble());
        }
    }

    /**
     * Treble counterpart of doGlobalEqBassAction, with the same clamping and the same zone 4
     * target.
     */
    public void doGlobalEqTrebleAction(int dir)
    {
        int oldValue = zones[zoneCount].getTreble();
        int newValue = Math.min(15, Math.max(-15, oldValue+dir));
        if(oldValue != newValue)
        {
            zones[zoneCount].setTreble(newValue);
            fapiSetEq(4, zones[zoneCount].getBass(), zones[zoneCount].getMid(), zones[zoneCount].getTreble());
        }
    }

    /**
     * Sets bass to the given value with no clamping, and sends only when it differs from the
     * stored value.
     */
    public void doGlobalEqBassActionValue(int newValue)
    {
        int oldValue = zones[zoneCount].getBass();
        if(oldValue != newValue)
        {
            zones[zoneCount].setBass(newValue);
            fapiSetEq(4, zones[zoneCount].getBass(), zones[zoneCount].getMid(), zones[zoneCount].getTreble());
        }
    }

    /**
     * Treble counterpart of doGlobalEqBassActionValue, likewise unclamped.
     */
    public void doGlobalEqTrebleActionValue(int newValue)
    {
        int oldValue = zones[zoneCount].getTreble();
        if(oldValue != newValue)
        {
            zones[zoneCount].setTreble(newValue);
            fapiSetEq(4, zones[zoneCount].getBass(), zones[zoneCount].getMid(), zones[zoneCount].getTreble());
        }
    }



}
