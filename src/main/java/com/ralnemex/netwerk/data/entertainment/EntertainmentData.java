/*
 * Keeps the local model of one entertainment device on the N2k bus, whose address is src, and
 * exchanges command frames with it. Every outgoing request is built by makeByteArray, with a fixed
 * two-byte prefix and a two-byte command, then filled with payload bytes and sent through
 * sendMessage. Incoming frames go to parseMessage, which switches on the little-endian command in
 * bytes 2 and 3. It updates the sources and zones arrays, the shared EntertainmentSettings values
 * and the menuItems map that the GUI reads. Menu traffic only counts once isActive has obtained a
 * lock ID. The menu is a mix of pages fetched from the device (menuLevel ROOT) and local settings
 * levels that buildMenu builds from the zone capabilities.
 */
package com.ralnemex.netwerk.data.entertainment;

import com.ralnemex.netwerk.connection.nmea2000.N2kMsgStruct;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.entertainment.EntertainmentMenuItem.TYPE;
import com.ralnemex.netwerk.data.nmea2000.ACLData;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The instance holds all state for a single device, and none of its fields are synchronized. Only
 * menuItems is a concurrent map, so the GUI can iterate it while parseMessage replaces its
 * contents.
 */
public class EntertainmentData {
	private static final boolean debug = false;
	/**
	 * Chosen once per class load and sent with each lock ID request. A lock ID reply is accepted
	 * only if it echoes this exact value, which tells our own reply apart from replies to other
	 * requesters.
	 */
	private static final int RANDOMSEEDVALUE = (int)(Math.random() * Integer.MAX_VALUE);
	/**
	 * Minimum gap between lock ID requests, as checked by Utils.counterExpired against
	 * lastLockIdRequestTime. The field starts at construction time, so the first request waits one
	 * full interval.
	 */
	private static final int LOCKIDREQUESTWAIT = 5000;
	
	private long lastLockIdRequestTime = System.currentTimeMillis();
	/**
	 * Lock ID granted by the device, or -1 before one is granted and again whenever the device
	 * goes inactive. Menu requests send its low byte, which is 0xFF while it is -1. Menu replies
	 * carry an unsigned byte from 0 to 255, so none of them can match -1 and all are dropped until
	 * a lock is granted.
	 */
	private int lockId = -1;
	
	/**
	 * Set to 1.0 by setActive on every parsed frame, and isActive treats any positive value as
	 * active.
	 */
	private NavData active = new NavData(0.0, 5);
	/**
	 * Set when the device becomes active again or is powered on. isActive consumes it by sending
	 * one state request.
	 */
	private boolean bRequestStateOnActivity = true;
	/**
	 * Starts true so the first isActive call requests state. A power-on reply sets it again.
	 */
	private boolean bRequestStateOnPower = true;
	
	public int src = -1;
	public EntertainmentSource currentSource = null;
	public int currentSourceId = -1;
	/**
	 * One entry per possible one-byte source index, so any index read with & 0xff from a frame
	 * lands inside the array. All 256 entries are created in the constructor and never null.
	 */
	public EntertainmentSource[] sources = new EntertainmentSource[256];
	public int sourceCount = 0;
	public boolean power = false;
	public boolean muted = false;
	
	public boolean menuOpened = false;
	public boolean sourceOpened = false;
	
	/**
	 * Page size of the menu and source lists. Paging and device item requests move guiMenuPosition
	 * in steps of this size.
	 */
	public static final int GUIMENUMAX = 6;
	/**
	 * Index of the first item on the page shown in the GUI, always a multiple of GUIMENUMAX after
	 * a paging call. Several menu transitions reset it to 0.
	 */
	public int guiMenuPosition = 0;
	
	/**
	 * Indices 0 to 3 are the individual zones, and index 4 is the entry the menu code uses for the
	 * global tone, balance, filter and sub-level items. A frame naming a zone index of 5 or more
	 * throws inside parseMessage and is dropped by its catch.
	 */
	private EntertainmentZoneSettings[] zones = new EntertainmentZoneSettings[5];
	public int zoneCount = 0;
	
	/**
	 * Items of the menu page shown now, keyed by item index. Device items use the device's own
	 * indices, and local items use indices handed out by addMenuItem from
	 * currentSource.menuItemCount.
	 */
	public ConcurrentHashMap<Integer, EntertainmentMenuItem> menuItems = new ConcurrentHashMap<Integer, EntertainmentMenuItem>();
	public EntertainmentSettings menuLevel = EntertainmentSettings.MENU_LEVEL_ROOT;
	
	/**
	 * Fills every slot of sources and zones up front so the parsing and menu code never has to
	 * null-check an entry. currentSource starts at slot 0 until a source frame names another one.
	 */
	public EntertainmentData(int src) {
		this.src = src;
		
		for (int i = 0; i < sources.length; i++)
			sources[i] = new EntertainmentSource();
		
		currentSource = sources[0];

		for (int i = 0; i < zones.length; i++)
			zones[i] = new EntertainmentZoneSettings();
	}
	
	/**
	 * Called first in parseMessage, so any received frame marks the device active. A transition
	 * from 0 arms a fresh state request for the next isActive call.
	 */
	public void setActive() {
		if (active.getValue() == 0)
			bRequestStateOnActivity = true;
		
		active.setValue(1.0);
	}
	
	/**
	 * Polled by the caller. Besides reporting activity, it drives two follow-up requests, a state
	 * refresh and the lock ID, and it clears power and lockId when the device is not active.
	 */
	public boolean isActive() {
		boolean activeNow = active.getValue() > 0;
		
		// Because && binds tighter than ||, a pending power flag triggers fapiGetState even while
		// the device is inactive. The activity flag only counts when activeNow is true. Both flags
		// are cleared together, so one state request serves both.
		if (activeNow && bRequestStateOnActivity || bRequestStateOnPower) {
			bRequestStateOnActivity = false;
			bRequestStateOnPower = false;
			fapiGetState();
		}
		
		// A lock ID is requested only while active, with no lock held, and at most once per
		// LOCKIDREQUESTWAIT interval. This keeps the request repeating until a matching 0x8012
		// reply sets lockId.
		if (activeNow && lockId == -1 && Utils.counterExpired(lastLockIdRequestTime, LOCKIDREQUESTWAIT)) {
			fapiGetMenuLockID();
			lastLockIdRequestTime = System.currentTimeMillis();
		} else if (!activeNow) {
			power = false;
			lockId = -1;
		}
		
		return activeNow;
	}
	
	/**
	 * Clears only the track display fields of currentSource. Other sources keep their track data.
	 */
	public void resetTrack() {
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

	/**
	 * Returns a zero-filled array of the given length. Bytes 0 and 1 hold the fixed prefix, and
	 * bytes 2 and 3 hold the first two bytes int2ByteArray produces for cmd. The length must be at
	 * least 4, and callers write their payload from byte 4 on.
	 */
	public byte[] makeByteArray(int cmd, int length) {
		byte[] messageProtocolId = BinaryFunctions.int2ByteArray(0x9c60, 2);
		byte[] command = BinaryFunctions.int2ByteArray(cmd);
		
		byte[] string = new byte[length];
		string[0] = messageProtocolId[0];
		string[1] = messageProtocolId[1];
		string[2] = command[0];
		string[3] = command[1];
		
		return string;
	}
	
	/**
	 * Every fapi method ends here. The frame is addressed to src, the device address this instance
	 * was created for.
	 */
	public void sendMessage(byte[] bytes) {
		N2kOutManager.getInstance().SendHertzMessage(src, bytes);
	}
	
	public void fapiGetState() {
		byte[] string = makeByteArray(0x0001, 4); // Size 4
		
		sendMessage(string);
	}
	
	/**
	 * Frame layout: byte 4 is the length, then one byte per char (low 8 bits only), then a zero
	 * terminator. For "Boat" that is 4 + 2 + 4 = 10 bytes, with 4 at index 4, the letters at 5 to
	 * 8 and 0 at index 9. The length byte keeps only the low 8 bits, so a name of 256 chars sends
	 * 0.
	 */
	public void fapiSetDeviceName(String deviceName) {
		int sLength = deviceName.length();
		
		byte[] string = makeByteArray(0x001d, 4 + 2 + sLength);
		
		string[4] = (byte) (sLength & 0xFF);
		
		for (int i=0; i<sLength; ++i) 
			string[5 + i] = (byte) deviceName.charAt(i);
		
		string[5 + sLength] = 0;
		
		sendMessage(string);
	}
	
	public void fapiSetIPSetting(int dhcpMode, String ip, String subnetmask, String gateway) {
		try {
			byte[] string = makeByteArray(0x0025, 17); // Size 17

			string[4] = (byte) (dhcpMode & 0xFF);

			String [] ipParts = null;
			ipParts = ip.split("\\.");
			string[5] = (byte) (Integer.parseInt(ipParts[0]) & 0xFF);
			string[6] = (byte) (Integer.parseInt(ipParts[1]) & 0xFF);
			string[7] = (byte) (Integer.parseInt(ipParts[2]) & 0xFF);
			string[8] = (byte) (Integer.parseInt(ipParts[3]) & 0xFF);

			String [] subnetmaskParts = subnetmask.split("\\.");
			string[9] = (byte) (Integer.parseInt(subnetmaskParts[0]) & 0xFF);
			string[10] = (byte) (Integer.parseInt(subnetmaskParts[1]) & 0xFF);
			string[11] = (byte) (Integer.parseInt(subnetmaskParts[2]) & 0xFF);
			string[12] = (byte) (Integer.parseInt(subnetmaskParts[3]) & 0xFF);

			String [] gatewayParts = gateway.split("\\.");
			string[13] = (byte) (Integer.parseInt(gatewayParts[0]) & 0xFF);
			string[14] = (byte) (Integer.parseInt(gatewayParts[1]) & 0xFF);
			string[15] = (byte) (Integer.parseInt(gatewayParts[2]) & 0xFF);
			string[16] = (byte) (Integer.parseInt(gatewayParts[3]) & 0xFF);

			sendMessage(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void fapiSiriusFactoryReset() {
		byte[] string = makeByteArray(0x0026, 4); // Size 4
		
		sendMessage(string);
	}
	
	/**
	 * The source index goes in as a single byte, matching the one-byte index parseMessage uses for
	 * sources.
	 */
	public void fapiSetSource(int sourceId) {
		byte[] string = makeByteArray(0x0002, 5); // Size 5
		
		string[4] = (byte) (sourceId & 0xFF);
		
		sendMessage(string);
	}
	
	/**
	 * The source byte comes from currentSourceId, as last set by a 0x8002 frame, not from a
	 * parameter.
	 */
	public void fapiSetMedia(int mediaId) {
		byte[] string = makeByteArray(0x0003, 6); // Size 6
		
		string[4] = (byte) (currentSourceId & 0xFF);
		string[5] = (byte) (mediaId & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiStartTunerAlign(int sourceId) {
		byte[] string = makeByteArray(0x0004, 5); // Size 5

		string[4] = (byte) (sourceId & 0xFF);

		sendMessage(string);
	}

	/**
	 * The frequency is given in MHz and sent as a little-endian int of Hz in bytes 6 to 9. For
	 * example, 98.5 becomes 98500000. The cast truncates the fraction, and values above about 2147
	 * MHz overflow the int.
	 */
	public void fapiTunerControl(int sourceId, int controlMask, double frequency) {
		byte[] string = makeByteArray(0x0005, 10); // Size 10

		string[4] = (byte) (sourceId & 0xFF);
		string[5] = (byte) (controlMask & 0xFF);

		int f = (int) (frequency * 1000000);

		string[6] = (byte) (f >> 0 & 0xFF);
		string[7] = (byte) (f >> 8 & 0xFF);
		string[8] = (byte) (f >> 16 & 0xFF);
		string[9] = (byte) (f >> 24 & 0xFF);

		sendMessage(string);
	}
	
	public void fapiMarineTunerControl(int sourceId, int channel, int mode) {
		byte[] string = makeByteArray(0x0006, 7); // Size 7
		
		string[4] = (byte) (sourceId & 0xFF);
		string[5] = (byte) (channel & 0xFF);
		string[6] = (byte) (mode & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiSetMarineSquelch(int sourceId, int squelch) {
		byte[] string = makeByteArray(0x0007, 6); // Size 6
		
		string[4] = (byte) (sourceId & 0xFF);
		string[5] = (byte) (squelch & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiSetMarineScanMode(int sourceId, int scanMode) {
		byte[] string = makeByteArray(0x0008, 6); // Size 6
		
		string[4] = (byte) (sourceId & 0xFF);
		string[5] = (byte) (scanMode & 0xFF);
		
		sendMessage(string);
	}
	
	/**
	 * The menu index is sent as four little-endian bytes, followed by the action code and the low
	 * byte of lockId. The device's menu replies are checked against that same lockId.
	 */
	public void fapiSetMenuAction(int sourceId, int menuIndex, int menuAction) {
		byte[] string = makeByteArray(0x0009, 11); // Size 11

		string[4] = (byte) (sourceId & 0xFF);
		string[5] = (byte) (menuIndex >> 0 & 0xFF);
		string[6] = (byte) (menuIndex >> 8 & 0xFF);
		string[7] = (byte) (menuIndex >> 16 & 0xFF);
		string[8] = (byte) (menuIndex >> 24 & 0xFF);
		string[9] = (byte) (menuAction & 0xFF);
		string[10] = (byte) (lockId & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiGetMenuCount(int sourceId) {
		byte[] string = makeByteArray(0x000a, 6); // Size 6

		string[4] = (byte) (sourceId & 0xFF);
		string[5] = (byte) (lockId & 0xFF);
		
		sendMessage(string);
	}
	
	/**
	 * Asks for menuItemCount items starting at menuIndex. Each item answers as a separate 0x8011
	 * frame that parseMessage adds to menuItems.
	 */
	public void fapiGetMenuItem(int sourceId, int menuIndex, int menuItemCount) {
		byte[] string = makeByteArray(0x000b, 14); // Size 14

		string[4] = (byte) (sourceId & 0xFF);
		string[5] = (byte) (menuIndex >> 0 & 0xFF);
		string[6] = (byte) (menuIndex >> 8 & 0xFF);
		string[7] = (byte) (menuIndex >> 16 & 0xFF);
		string[8] = (byte) (menuIndex >> 24 & 0xFF);
		string[9] = (byte) (menuItemCount >> 0 & 0xFF);
		string[10] = (byte) (menuItemCount >> 8 & 0xFF);
		string[11] = (byte) (menuItemCount >> 16 & 0xFF);
		string[12] = (byte) (menuItemCount >> 24 & 0xFF);
		string[13] = (byte) (lockId & 0xFF);

		sendMessage(string);
	}
	
	/**
	 * Sends RANDOMSEEDVALUE as four little-endian bytes. The 0x8012 reply is accepted only if it
	 * returns the same four bytes.
	 */
	public void fapiGetMenuLockID() {
		byte[] string = makeByteArray(0x000c, 8); // Size 8
		
		string[4] = (byte) (RANDOMSEEDVALUE >> 0 & 0xFF);
		string[5] = (byte) (RANDOMSEEDVALUE >> 8 & 0xFF);
		string[6] = (byte) (RANDOMSEEDVALUE >> 16 & 0xFF);
		string[7] = (byte) (RANDOMSEEDVALUE >> 24 & 0xFF);
		
		System.err.println("sending fapiGetMenuLockID ["+BinaryFunctions.byteArray2HexString(string)+"] to "+src);
		sendMessage(string);
	}
	
	public void fapiSetAuxGain(int sourceId, int auxGain) {
		byte[] string = makeByteArray(0x000d, 6); // Size 6
		
		string[4] = (byte) (sourceId & 0xFF);
		string[5] = (byte) (auxGain & 0xFF);
		
		sendMessage(string);
	}
	
	/**
	 * Both the setting ID and the value are four-byte little-endian ints, the same layout 0x8014
	 * replies use.
	 */
	public void fapiSetSetting(int settingId, int settingValue) {
		byte[] string = makeByteArray(0x000f, 12); // Size 12

		string[4] = (byte) (settingId >> 0 & 0xFF);
		string[5] = (byte) (settingId >> 8 & 0xFF);
		string[6] = (byte) (settingId >> 16 & 0xFF);
		string[7] = (byte) (settingId >> 24 & 0xFF);
		string[8] = (byte) (settingValue >> 0 & 0xFF);
		string[9] = (byte) (settingValue >> 8 & 0xFF);
		string[10] = (byte) (settingValue >> 16 & 0xFF);
		string[11] = (byte) (settingValue >> 24 & 0xFF);
		
		System.err.println("sending fapiSetSetting ["+BinaryFunctions.byteArray2HexString(string)+"] to "+src);
		sendMessage(string);
	}

	/**
	 * On is sent as 1 and off as 2, not as 0. Powering on also arms bRequestStateOnActivity, so
	 * the next active isActive call requests fresh state.
	 */
	public void fapiSetPowerState(boolean on) {
		byte[] string = makeByteArray(0x001c, 5); // Size 5

		string[4] = on ? (byte) 1 : (byte) 2;
		
		if (on)
			bRequestStateOnActivity = true;
		
		sendMessage(string);
	}
	
	public void fapiSetMute(boolean on) {
		byte[] string = makeByteArray(0x0011, 5); // Size 5
		
		string[4] = on ? (byte) 1 : (byte) 2;
		
		sendMessage(string);
	}
	
	/**
	 * Negative balances survive the byte cast. For example, -3 is sent as 0xFD, and a 0x8018 reply
	 * reads it back as the signed byte -3.
	 */
	public void fapiSetBalance(int zone, int balance) {
		byte[] string = makeByteArray(0x0012, 6); // Size 6
		
		string[4] = (byte) (zone & 0xFF);
		string[5] = (byte) (balance & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiSetLowPassFilter(int zoneIndex, int filterMode) {
		byte[] string = makeByteArray(0x0013, 6); // Size 6
		
		string[4] = (byte) (zoneIndex & 0xFF);
		string[5] = (byte) (filterMode & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiSetSubZone(int zone) {
		byte[] string = makeByteArray(0x801a, 5); // Size 5

		string[4] = (byte) 4;

		sendMessage(string);
	}
	
	public void fapiSetSubLevel(int zoneIndex, int subLevel) {
		byte[] string = makeByteArray(0x0014, 6); // Size 6

		string[4] = (byte) (zoneIndex & 0xFF);
		string[5] = (byte) (subLevel & 0xFF);

		sendMessage(string);
	}
	
	/**
	 * One byte per zone, in zone order 0 to 3, in a single frame.
	 */
	public void fapiSetSubLevels(int zone1_subLevel, int zone2_subLevel, int zone3_subLevel, int zone4_subLevel) {
		byte[] string = makeByteArray(0x0015, 8); // Size 8

		string[4] = (byte) (zone1_subLevel & 0xFF);
		string[5] = (byte) (zone2_subLevel & 0xFF);
		string[6] = (byte) (zone3_subLevel & 0xFF);
		string[7] = (byte) (zone4_subLevel & 0xFF);
		
		sendMessage(string);
	}
	
	/**
	 * Bass, mid and treble are each cut to one byte, so negative values go out in two's
	 * complement, as with balance.
	 */
	public void fapiSetEq(int zone, int bass, int mid, int treble) {
		byte[] string = makeByteArray(0x0016, 8); // Size 8

		string[4] = (byte) (zone & 0xFF);
		string[5] = (byte) (bass & 0xFF);
		string[6] = (byte) (mid & 0xFF);
		string[7] = (byte) (treble & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiSetVolumeLimit(int zone, int volumeLimit) {
		byte[] string = makeByteArray(0x0017, 6); // Size 6
		
		string[4] = (byte) (zone & 0xFF);
		string[5] = (byte) (volumeLimit & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiSetVolume(int zone, int volume) {
		byte[] string = makeByteArray(0x0018, 6); // Size 6
		
		string[4] = (byte) (zone & 0xFF);
		string[5] = (byte) (volume & 0xFF);
		
		sendMessage(string);
	}
	
	public void fapiSetVolumes(int zone1_volume, int zone2_volume, int zone3_volume, int zone4_volume) {
		byte[] string = makeByteArray(0x0019, 8); // Size 8

		string[4] = (byte) (zone1_volume & 0xFF);
		string[5] = (byte) (zone2_volume & 0xFF);
		string[6] = (byte) (zone3_volume & 0xFF);
		string[7] = (byte) (zone4_volume & 0xFF);
		
		sendMessage(string);
	}
	
	/**
	 * Dispatches on the command in bytes 2 and 3, combined little-endian: Data[2] = 0x04 and
	 * Data[3] = 0x80 give 0x8004. Most cases read a one-byte source or zone index from byte 4. A
	 * short frame or an out-of-range zone index throws, which the outer catch logs, and the rest
	 * of that frame is skipped.
	 */
	public void parseMessage(N2kMsgStruct msgStruct) {
		try {
			// Done before decoding, so even a frame that later fails to parse still counts as
			// device activity.
			setActive();
			
			int command = (msgStruct.Data[3] & 0xff) * 256 +(msgStruct.Data[2] & 0xff);

			switch (command) {
			case 0x8001:

				int totDataNo = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 4, 6);
				int curDataNo = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 6, 8);

				break;

			// Byte 4 selects the source slot to update, and byte 5 names the source now selected.
			// Each frame therefore also moves currentSource.
			case 0x8002:

				int i = msgStruct.Data[4] & 0xff;
				int id = msgStruct.Data[5] & 0xff;

				sources[i].sourceId = i;
				sources[i].setSourceType(msgStruct.Data[6] & 0xff);
				// Byte 7 is a bit field: bit 0 connected, 1 name changed, 2 enabled, 3 locked, 4
				// loading, 5 streaming. getActiveSource and getActiveSourceCount rely on the
				// enabled and connected bits.
				sources[i].sourceConnected = (msgStruct.Data[7] & 0x01) > 0;
				sources[i].sourceNameChanged = (msgStruct.Data[7] & 0x02) > 0;
				sources[i].sourceEnabled = (msgStruct.Data[7] & 0x04) > 0;
				sources[i].locked = (msgStruct.Data[7] & 0x08) > 0;
				sources[i].loading = (msgStruct.Data[7] & 0x10) > 0;
				sources[i].streaming = (msgStruct.Data[7] & 0x20) > 0;
				sources[i].sourceName = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 8);

				currentSourceId = id;
				currentSource = sources[currentSourceId];

				break;
			// The count limits the loops in getActiveSourceCount and getActiveSource, which only
			// look at slots 0 to sourceCount - 1.
			case 0x8003:

				sourceCount = msgStruct.Data[4] & 0xff;

				break;
			// Playback flags are a two-byte little-endian field at bytes 5 and 6. Track number,
			// track count, length and position follow as four-byte little-endian ints starting at
			// byte 7.
			case 0x8004:

				i = msgStruct.Data[4] & 0xff;
				int flags = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 5, 7);
				sources[i].play = (flags & 0x0001) > 0;
				sources[i].pause = (flags & 0x0002) > 0;
				sources[i].fastForward = (flags & 0x0004) > 0;
				sources[i].rewind = (flags & 0x0008) > 0;
				sources[i].repeatOne = (flags & 0x0010) > 0;
				sources[i].repeatAll = (flags & 0x0020) > 0;
				sources[i].shuffleTracks = (flags & 0x0040) > 0;
				sources[i].shuffleAlbums = (flags & 0x0080) > 0;
				sources[i].pandoraActive = (flags & 0x0100) > 0;
				sources[i].ratingPositive = (flags & 0x0200) > 0;
				sources[i].ratingNegative = (flags & 0x0400) > 0;
				sources[i].currentTrack = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 7, 11);
				sources[i].numberOfTracks = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 11, 15);
				sources[i].tracklength = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 15, 19);
				sources[i].trackPos = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 19, 23);

				// For example, track 3 of 12 shows "3 / 12". A negative value in either field
				// blanks the text.
				if (sources[i].currentTrack >= 0 && sources[i].numberOfTracks >= 0)
					sources[i].playListProgress = sources[i].currentTrack+" / "+sources[i].numberOfTracks;
				else
					sources[i].playListProgress = "";

				// Both values are divided by 1000 and then split with / 60 and % 60 into minutes
				// and seconds. A length of 215000 and a position of 61000 give 215 and 61, so the
				// bar shows 61 / 215 = 28 percent, the current time is "1:" plus 1 formatted to
				// two digits, and the end time is "3:" plus 35 formatted to two digits.
				double maxVal = sources[i].tracklength / 1000;
				double curVal = sources[i].trackPos / 1000;

				// A zero length, or a position past the end, blanks the progress instead of
				// showing a ratio above 100 or a division by zero.
				if (maxVal > 0.0 && maxVal >= curVal) {
					sources[i].trackProgressPerc = (int)Math.max(0, Math.min(100, (curVal / maxVal) * 100.0));
					sources[i].trackCurTime = ((int) (curVal / 60))+":"+YCFormatter.getInstance().formatDigits((curVal % 60),2);
					sources[i].trackEndTime = ((int) (maxVal / 60))+":"+YCFormatter.getInstance().formatDigits((maxVal % 60),2);
				} else {
					sources[i].trackProgressPerc = 0;
					sources[i].trackCurTime = "";
					sources[i].trackEndTime = "";
				}

				break;
			case 0x8005:

				i = msgStruct.Data[4] & 0xff;

				// Byte 9 is the string length. A zero length leaves the previous title in place
				// rather than clearing it. The artist and album cases below follow the same rule.
				if ((msgStruct.Data[9] & 0xff) != 0x0) {
					sources[i].trackName = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 9, 30);
				}

				break;
			case 0x8006:

				i = msgStruct.Data[4] & 0xff;

				if ((msgStruct.Data[9] & 0xff) != 0x0) {
					sources[i].artistName = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 9, 40);
				}

				break;
			case 0x8007:

				i = msgStruct.Data[4] & 0xff;

				if ((msgStruct.Data[9] & 0xff) != 0x0) {
					sources[i].albumName = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 9, 40);
				}

				break;
			// Position-only update. The progress and time text are recomputed against the
			// tracklength stored by the last 0x8004 frame.
			case 0x8009:

				i = msgStruct.Data[4] & 0xff;
				sources[i].trackPos = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 5, 9);

				maxVal = sources[i].tracklength / 1000;
				curVal = sources[i].trackPos / 1000;

				if (maxVal > 0.0 && maxVal >= curVal) {
					sources[i].trackProgressPerc = (int)Math.max(0, Math.min(100, (curVal / maxVal) * 100.0));
					sources[i].trackCurTime = ((int) (curVal / 60))+":"+YCFormatter.getInstance().formatDigits((curVal % 60),2);
					sources[i].trackEndTime = ((int) (maxVal / 60))+":"+YCFormatter.getInstance().formatDigits((maxVal % 60),2);
				} else {
					sources[i].trackProgressPerc = 0;
					sources[i].trackCurTime = "";
					sources[i].trackEndTime = "";
				}

				break;
			// FM frequencies arrive in Hz and are shown in MHz with two decimals, so 98500000
			// shows 98.50. All other source types are shown in kHz with no decimals, so 1010000
			// shows 1010.
			case 0x800b:

				i = msgStruct.Data[4] & 0xff;

				sources[i].tunerStatus = msgStruct.Data[5] & 0xff;

				if (sources[i].sourceType == EntertainmentSourceType.FM) {
					sources[i].tunerFrequency = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 6, 10) / 1000000.0;
					sources[i].tunerFreqStyled = YCFormatter.getInstance().formatDecimals(sources[i].tunerFrequency, 2);
					sources[i].tunerHzStyled = "MHz";
				} else {
					sources[i].tunerFrequency = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 6, 10) / 1000.0;
					sources[i].tunerFreqStyled = YCFormatter.getInstance().formatDecimals(sources[i].tunerFrequency, 0);
					sources[i].tunerHzStyled = "kHz";
				}

				sources[i].tunerSignal = msgStruct.Data[10] & 0xff;
				// The RDS text is trimmed, so padding spaces from the device do not reach the
				// display.
				sources[i].tunerRDS = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 11).trim();

				break;
			case 0x800c:

				i = msgStruct.Data[4] & 0xff;

				sources[i].marineTunerChannel = msgStruct.Data[5] & 0xff;
				sources[i].marineTunerSignal = msgStruct.Data[6] & 0xff;
				sources[i].marineTunerChannelName = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 7);

				break;
			case 0x800d:

				i = msgStruct.Data[4] & 0xff;

				sources[i].marineTunerSquelch = msgStruct.Data[5] & 0xff;

				break;
			case 0x800e:

				i = msgStruct.Data[4] & 0xff;

				sources[i].marineTunerScanMode = msgStruct.Data[5] & 0xff;

				break;
			// Menu status reply. It is ignored unless its lock byte matches our lockId. Status 3
			// or below re-requests the menu count, which rebuilds the device root page through the
			// 0x8010 case. Status 4 marks the menu closed. Status 5 replaces the device menu with
			// the local root.
			case 0x800f:

				i = msgStruct.Data[4] & 0xff;

				int selectedItemIndex = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 5, 9);
				int newItemStatus = msgStruct.Data[9] & 0xff;
				int dataLockId = msgStruct.Data[10] & 0xff;

				if (dataLockId == lockId) {
					sources[i].menuSelectedItemIndex = selectedItemIndex;
					sources[i].menuItemStatus = newItemStatus;

					if (sources[i].menuItemStatus <= 3) {
						// The request goes to currentSourceId, not to index i from this frame.
						fapiGetMenuCount(currentSourceId);
					} else if (sources[i].menuItemStatus == 4) {
						menuOpened = false;
					} else if (sources[i].menuItemStatus == 5) {
						menuLevel = EntertainmentSettings.MENU_LEVEL_ROOT;
						menuItems.clear();
						currentSource.menuItemCount = 0;
						guiMenuPosition = 0;
						buildMenuRoot();
					}
				}

				break;
			// Item-count reply. It resets to the device root, clears menuItems and asks for one
			// page of items starting at guiMenuPosition. Only after that does buildMenuRoot append
			// local items, so their indices start after the device's count.
			case 0x8010:

				i = msgStruct.Data[4] & 0xff;

				int newMenuItemCount = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 5, 9);
				dataLockId = msgStruct.Data[9] & 0xff;

				if (dataLockId == lockId) {
					sources[i].menuItemCount = newMenuItemCount;

					menuLevel = EntertainmentSettings.MENU_LEVEL_ROOT;
					menuItems.clear();
					// A position left over from a longer menu is reset to 0. For example, with
					// position 12 and a new count of 10, paging starts from 0.
					guiMenuPosition = guiMenuPosition >= sources[i].menuItemCount ? 0 : guiMenuPosition;
					fapiGetMenuItem(i, guiMenuPosition,
							Math.min(GUIMENUMAX, sources[i].menuItemCount));
					// addMenuItem hands out indices from currentSource.menuItemCount. With 10
					// device items on a storage source at status 1, repeat gets 10, shuffle 11 and
					// the settings submenu 12, and the count ends at 13.
					buildMenuRoot();
				}

				break;
			// One device menu item. Byte 9 holds eight flags, bit 0 enabled up to bit 7 tick type.
			// Byte 10 is the lock byte, and byte 11 starts the length-prefixed name. An item with
			// an existing index replaces the old entry in menuItems.
			case 0x8011:

				i = msgStruct.Data[4] & 0xff;

				int itemIndex = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 5, 9);
				boolean flagEnabled = ((msgStruct.Data[9] >> 0) & 1) > 0;
				boolean flagChecked = ((msgStruct.Data[9] >> 1) & 1) > 0;
				boolean flagLocked = ((msgStruct.Data[9] >> 2) & 1) > 0;
				boolean flagTranslate = ((msgStruct.Data[9] >> 3) & 1) > 0;
				boolean flagStandard_Type = ((msgStruct.Data[9] >> 4) & 1) > 0;
				boolean flagStandard_Icon_Type = ((msgStruct.Data[9] >> 5) & 1) > 0;
				boolean flagSubmenu_Type = ((msgStruct.Data[9] >> 6) & 1) > 0;
				boolean flagTick_Type = ((msgStruct.Data[9] >> 7) & 1) > 0;
				dataLockId = msgStruct.Data[10] & 0xff;
				String itemName = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 11);

				if (dataLockId == lockId) {
					EntertainmentMenuItem item = new EntertainmentMenuItem();

					item.type = TYPE.FROM_DEVICE;
					item.setting = EntertainmentSettings.UNKNOWN;
					item.index = itemIndex;
					item.flagEnabled = flagEnabled;
					item.flagChecked = flagChecked;
					item.flagLocked = flagLocked;
					item.flagTranslate = flagTranslate;
					item.flagStandard_Type = flagStandard_Type;
					item.flagStandard_Icon_Type = flagStandard_Icon_Type;
					item.flagSubmenu_Type = flagSubmenu_Type;
					item.flagTick_Type = flagTick_Type;
					item.name = itemName;

					menuItems.put(item.index, item);
				}

				break;
			// Lock grant. The four little-endian bytes must equal the seed we sent, otherwise the
			// lock was meant for another requester and is ignored.
			case 0x8012:

				int seedValue = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 4, 8);
				int newLockId = msgStruct.Data[8] & 0xff;

				if (RANDOMSEEDVALUE == seedValue)
					lockId = newLockId;

				break;
			// The gain is kept as a signed byte, so 0xFE is stored and shown as -2.
			case 0x8013:

				i = msgStruct.Data[4] & 0xff;

				byte gain = msgStruct.Data[5];
				sources[i].auxGain = gain;
				sources[i].auxGainStyled = ""+((int) gain);

				break;
			// Single setting update. It writes into the shared EntertainmentSettings table and
			// then refreshes checkbox states so the visible menu follows.
			case 0x8014:

				int settingId = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 4, 8);
				int settingValue = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 8, 12);

				EntertainmentSettings.setValue(settingId, settingValue);

				updateMenuItems();

				break;
			// Batch of settingCount entries, 8 bytes each starting at byte 8: entry 0 uses bytes 8
			// to 11 for the ID and 12 to 15 for the value, and entry 1 uses 16 to 19 and 20 to 23.
			// A count larger than the frame holds throws, after the earlier entries have already
			// been applied.
			case 0x8015:

				int settingCount = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 4, 8);
				String str = "";

				for (int s = 0; s < settingCount; s++) {
					settingId = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 8 + (s * 8), 12 + (s * 8));
					settingValue = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 12 + (s * 8), 16 + (s * 8));

					EntertainmentSettings.setValue(settingId, settingValue);
					str += ", id: " + settingId + " value: " + settingValue;
				}

				updateMenuItems();

				break;
			// Only a byte value of 1 means muted. Every other value unmutes.
			case 0x8017:

				muted = (msgStruct.Data[4] & 0xff) == 1;

				break;
			// The balance is kept as a signed byte and copied both to the zone and to the matching
			// menu setting. Zone 4 maps to the global balance item, and an index of 5 or more
			// throws at zones[i] before the switch.
			case 0x8018:

				i = msgStruct.Data[4] & 0xff;

				byte balance = msgStruct.Data[5];
				zones[i].setBalance(balance);

				switch (i) {
				case 0:
					EntertainmentSettings.MENU_LEVEL_ZONE_1_BALANCE.setValue(balance);
					break;
				case 1:
					EntertainmentSettings.MENU_LEVEL_ZONE_2_BALANCE.setValue(balance);
					break;
				case 2:
					EntertainmentSettings.MENU_LEVEL_ZONE_3_BALANCE.setValue(balance);
					break;
				case 3:
					EntertainmentSettings.MENU_LEVEL_ZONE_4_BALANCE.setValue(balance);
					break;
				case 4:
					EntertainmentSettings.MENU_LEVEL_ZONE_BALANCE.setValue(balance);
					break;
				}

				break;
			// Same pattern as balance, for the low-pass filter value. Zone 4 feeds the global
			// sub-filter item.
			case 0x8019:

				i = msgStruct.Data[4] & 0xff;

				int sFilter = msgStruct.Data[5] & 0xff;
				zones[i].setLowPassFilter(sFilter);

				switch (i) {
				case 0:
					EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_FILTER.setValue(sFilter);
					break;
				case 1:
					EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_FILTER.setValue(sFilter);
					break;
				case 2:
					EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_FILTER.setValue(sFilter);
					break;
				case 3:
					EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_FILTER.setValue(sFilter);
					break;
				case 4:
					EntertainmentSettings.MENU_LEVEL_ZONE_SUB_FILTER.setValue(sFilter);
					break;
				}

				break;
			// Sub-woofer levels for zones 0 to 3 in bytes 4 to 7. Zone 0's level also feeds the
			// global sub-level item.
			case 0x801a:

				zones[0].setVolumeSubWoofer(msgStruct.Data[4] & 0xff);
				zones[1].setVolumeSubWoofer(msgStruct.Data[5] & 0xff);
				zones[2].setVolumeSubWoofer(msgStruct.Data[6] & 0xff);
				zones[3].setVolumeSubWoofer(msgStruct.Data[7] & 0xff);

				EntertainmentSettings.MENU_LEVEL_ZONE_SUB_LEVEL.setValue(zones[0].getVolumeSubWoofer());
				EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_LEVEL.setValue(zones[0].getVolumeSubWoofer());
				EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_LEVEL.setValue(zones[1].getVolumeSubWoofer());
				EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_LEVEL.setValue(zones[2].getVolumeSubWoofer());
				EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_LEVEL.setValue(zones[3].getVolumeSubWoofer());

				break;
			// Tone values arrive as signed bytes, so -5 stays -5. The global tone items are
			// updated only for the zone whose index equals zoneCount, or for zone 0 when zone 0
			// has all three EQ capabilities.
			case 0x801b:

				i = msgStruct.Data[4] & 0xff;

				byte bass = msgStruct.Data[5];
				byte mid = msgStruct.Data[6];
				byte treble = msgStruct.Data[7];

				zones[i].setBass(bass);
				zones[i].setMid(mid);
				zones[i].setTreble(treble);

				if (i == zoneCount ||
					(i == 0 && zones[0].isEqBassCap() && zones[0].isEqMidCap() && zones[0].isEqTrebleCap())) {
					EntertainmentSettings.MENU_LEVEL_TONE_BASS.setValue(bass);
					EntertainmentSettings.MENU_LEVEL_TONE_MID.setValue(mid);
					EntertainmentSettings.MENU_LEVEL_TONE_TREBLE.setValue(treble);
				}

				break;
			// Volume limits for zones 0 to 3, mirrored into the per-zone menu settings so the
			// spinners start from the device's values.
			case 0x801c:

				zones[0].setVolumeLimit(msgStruct.Data[4] & 0xff);
				zones[1].setVolumeLimit(msgStruct.Data[5] & 0xff);
				zones[2].setVolumeLimit(msgStruct.Data[6] & 0xff);
				zones[3].setVolumeLimit(msgStruct.Data[7] & 0xff);

				EntertainmentSettings.MENU_LEVEL_ZONE_1_VOLUME_LIMIT.setValue(zones[0].getVolumeLimit());
				EntertainmentSettings.MENU_LEVEL_ZONE_2_VOLUME_LIMIT.setValue(zones[1].getVolumeLimit());
				EntertainmentSettings.MENU_LEVEL_ZONE_3_VOLUME_LIMIT.setValue(zones[2].getVolumeLimit());
				EntertainmentSettings.MENU_LEVEL_ZONE_4_VOLUME_LIMIT.setValue(zones[3].getVolumeLimit());

				break;
			// Volumes for zones 0 to 3 are stored on the zones only. No menu setting mirrors them.
			case 0x801d:

				zones[0].setVolume(msgStruct.Data[4] & 0xff);
				zones[1].setVolume(msgStruct.Data[5] & 0xff);
				zones[2].setVolume(msgStruct.Data[6] & 0xff);
				zones[3].setVolume(msgStruct.Data[7] & 0xff);

				break;
			// Capability words for all five zones, two little-endian bytes each, at bytes 4 to 13.
			// They gate which items buildMenu and doSpinnerAction offer.
			case 0x801e:

				zoneCount = 0;
				for (int z=0; z<zones.length; z++) {
					int zoneCaps = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 4 + z * 2, 6 + z * 2);
					
					zones[z].setZoneCapabilities(zoneCaps);
					
					// Only zones 0 to 3 count toward zoneCount, and after the loop it is
					// incremented. For example, nonzero caps on zones 0 and 1 leave zoneCount at 1
					// and then 2, the number of zones listed in the zone menu.
					if (z < zones.length - 1 && zoneCaps > 0)
						zoneCount = z;
				}

				zoneCount++;

				break;
			case 0x801f:

				i = msgStruct.Data[4] & 0xff;
				int unknownValue = msgStruct.Data[5] & 0xff; // Range 0-255

				break;
			// A reply saying on, while power is false, arms a state request for the next isActive
			// call.
			case 0x8020:

				boolean newPower = (msgStruct.Data[4] & 0xff) == 1;
				
				if (newPower && power != newPower) {
					bRequestStateOnPower = true;
				}
				power = newPower;

				break;
			// The name is stored against the sending address in the shared ACLData table, not in
			// this object.
			case 0x8021:

				String manufacturerName = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 4);
				
				ACLData.getInstance(msgStruct.SrcAddr & 0xff).setInstDescField2(manufacturerName);

				break;
			case 0x8022:

				i = msgStruct.Data[4] & 0xff;

				int thum = msgStruct.Data[5] & 0xff;
				int thumError = msgStruct.Data[6] & 0xff;
				int thumTics = BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 7, 9);
				
				int destId = (msgStruct.Data[9] & 0xff);

				break;
			case 0x802c:

				i = msgStruct.Data[4] & 0xff;
				int dataLength = msgStruct.Data[5] & 0xff;
				String dataStr = "";

				for (int d = 0; d < dataLength; d++)
					dataStr += ", data: " + (msgStruct.Data[6 + d] & 0xff);

				break;
			// Zone names use the same length-prefixed string layout as source names, starting at
			// byte 5.
			case 0x802d:

				i = msgStruct.Data[4] & 0xff;

				String zoneName = BinaryFunctions.byteArray2StringLengthInFirstByte(msgStruct.Data, 5);
				zones[i].setZoneName(zoneName);

				break;
			case 0x8033:

				i = msgStruct.Data[4] & 0xff;

				String ipAddress = (msgStruct.Data[5] & 0xff) + "." + (msgStruct.Data[6] & 0xff) + "."
						+ (msgStruct.Data[7] & 0xff) + "." + (msgStruct.Data[8] & 0xff);
				String subnetMask = (msgStruct.Data[9] & 0xff) + "." + (msgStruct.Data[10] & 0xff) + "."
						+ (msgStruct.Data[11] & 0xff) + "." + (msgStruct.Data[12] & 0xff);
				String gatewayAddress = (msgStruct.Data[13] & 0xff) + "." + (msgStruct.Data[14] & 0xff) + "."
						+ (msgStruct.Data[15] & 0xff) + "." + (msgStruct.Data[16] & 0xff);

				break;
			case 0x8034:

				i = msgStruct.Data[4] & 0xff;
				BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 5, 9);

				break;
			case 0x8035:

				i = msgStruct.Data[4] & 0xff;
				BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 5, 9);

				break;
			case 0x8036:

				i = msgStruct.Data[4] & 0xff;
				int param = msgStruct.Data[5] & 0xff;
				BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 6, 8);
				int paramFlag = (msgStruct.Data[8] & 0xff) > 0 ? 1 : 0;

				break;
			default:

			}
		} catch (Exception ex) {
			System.err.println("Exception parsing message"); 
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns the live array, so changes made by a caller show up in this object.
	 */
	public EntertainmentZoneSettings[] getZones() {
		return zones;
	}

	/**
	 * Builds a local item for a setting and takes the next index from currentSource.menuItemCount,
	 * incrementing it. Callers must reset that count first, or start from the device count, so
	 * that indices do not collide in menuItems. Local items are always marked enabled, locked,
	 * translated and standard.
	 */
	private void addMenuItem(TYPE type, EntertainmentSettings setting) {
		EntertainmentMenuItem item = new EntertainmentMenuItem();
		
		item.type = type;
		item.setting = setting;
		item.index = currentSource.menuItemCount++;
		item.flagEnabled = true;
		item.name = setting.getName();
		item.flagLocked = true;
		item.flagTranslate = true;
		item.flagStandard_Type = true;
		item.flagStandard_Icon_Type = false;
		item.flagSubmenu_Type = type == TYPE.SUBMENU;
		item.flagTick_Type = type == TYPE.CHECKBOX_DIRECT || type == TYPE.CHECKBOX_CUSTOM;
		
		// Only direct checkboxes take their checked state from their own setting. Custom
		// checkboxes are checked later by updateMenuItems, against a shared setting.
		if (item.flagTick_Type && type == TYPE.CHECKBOX_DIRECT)
			item.flagChecked = setting.getValue() > 0;
		
		menuItems.put(item.index, item);
	}
	
	/**
	 * Appends local items after the device's root page. Status 1 adds repeat and shuffle
	 * checkboxes for storage, MTP and iPod sources. AM and FM get no extra items.
	 */
	private void buildMenuRoot() {
		if (currentSource.menuItemStatus == 1) {
			if (currentSource.sourceType == EntertainmentSourceType.Storage) {
				addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_USB_REPEAT);
				addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_USB_SHUFFLE);
			} else if (currentSource.sourceType == EntertainmentSourceType.MTP) {
				addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_MTP_REPEAT);
				addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_MTP_SHUFFLE);
			} else if (currentSource.sourceType == EntertainmentSourceType.iPod) {
				addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_IPOD_REPEAT);
				addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_IPOD_SHUFFLE);
			} else if (currentSource.sourceType == EntertainmentSourceType.AM) {
			} else if (currentSource.sourceType == EntertainmentSourceType.FM) {
			}
		}
		
		// The settings submenu is added for status 1 and status 5, so it is the only item on the
		// page built after a status 5 reply.
		if (currentSource.menuItemStatus == 1 || currentSource.menuItemStatus == 5)
			addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_SETTINGS);
	}
	
	/**
	 * Replaces the whole page with a local level. It clears the map and resets the count and page
	 * position so indices start at 0. updateMenuItems then runs last so the checkbox states match
	 * the current settings.
	 */
	public void buildMenu(EntertainmentSettings level) {
		menuItems.clear();
		currentSource.menuItemCount = 0;
		guiMenuPosition = 0;
		menuLevel = level;
		
		if (level == EntertainmentSettings.MENU_LEVEL_PRESETS) {
			
		} else if (level == EntertainmentSettings.MENU_LEVEL_SETTINGS) {
			addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_ZONE);
			addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_TUNER_REGION);
			addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_SEARCHING);
			addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_SOURCES);
		} else if (level == EntertainmentSettings.MENU_LEVEL_ZONE) {
			addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_ZONE_1);
			// The zone submenus follow zoneCount. With zoneCount 2, only zones 1 and 2 are listed.
			if (zoneCount > 1)
				addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_ZONE_2);
			if (zoneCount > 2)
				addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_ZONE_3);
			if (zoneCount > 3)
				addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_ZONE_4);
			
			// The global items depend on the capabilities of zones[4], not on the individual
			// zones.
			if (zones[4].isEqBassCap() || zones[4].isEqMidCap() || zones[4].isEqTrebleCap())
				addMenuItem(TYPE.SUBMENU, EntertainmentSettings.MENU_LEVEL_TONE);
			
			if (zones[4].isBalanceCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_BALANCE);
			if (zones[4].isLowPassFilterCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_SUB_FILTER);
			if (zones[4].isSubWooferCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_SUB_LEVEL);
		} else if (level == EntertainmentSettings.MENU_LEVEL_ZONE_1) {
			if (zones[0].isBalanceCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_1_BALANCE);
			if (zones[0].isVolumeLimitCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_1_VOLUME_LIMIT);
			if (zones[0].isLowPassFilterCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_FILTER);
			if (zones[0].isSubWooferCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_LEVEL);
		} else if (level == EntertainmentSettings.MENU_LEVEL_ZONE_2) {
			addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_ZONE2_ENABLED);
			addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_ZONE2_LINKED);
			
			if (zones[1].isBalanceCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_2_BALANCE);
			if (zones[1].isVolumeLimitCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_2_VOLUME_LIMIT);
			if (zones[1].isLowPassFilterCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_FILTER);
			if (zones[1].isSubWooferCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_LEVEL);
		} else if (level == EntertainmentSettings.MENU_LEVEL_ZONE_3) {
			addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_ZONE3_ENABLED);
			
			if (zones[2].isBalanceCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_3_BALANCE);
			if (zones[2].isVolumeLimitCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_3_VOLUME_LIMIT);
			if (zones[2].isLowPassFilterCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_FILTER);
			if (zones[2].isSubWooferCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_LEVEL);
		} else if (level == EntertainmentSettings.MENU_LEVEL_ZONE_4) {
			addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_ZONE4_ENABLED);
			
			if (zones[3].isBalanceCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_4_BALANCE);
			if (zones[3].isVolumeLimitCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_4_VOLUME_LIMIT);
			if (zones[3].isLowPassFilterCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_FILTER);
			if (zones[3].isSubWooferCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_LEVEL);
		} else if (level == EntertainmentSettings.MENU_LEVEL_TONE) {
			if (zones[4].isEqBassCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_TONE_BASS);
			if (zones[4].isEqMidCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_TONE_MID);
			if (zones[4].isEqTrebleCap())
				addMenuItem(TYPE.SPINNER, EntertainmentSettings.MENU_LEVEL_TONE_TREBLE);
		} else if (level == EntertainmentSettings.MENU_LEVEL_SEARCHING) {
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_SEARCHING_OFF);
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_SEARCHING_100);
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_SEARCHING_200);
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_SEARCHING_400);
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_SEARCHING_800);
		} else if (level == EntertainmentSettings.MENU_LEVEL_TUNER_REGION) {
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_TUNER_REGION_USA);
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_TUNER_REGION_EUROPE);
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_TUNER_REGION_JAPAN);
			addMenuItem(TYPE.CHECKBOX_CUSTOM, EntertainmentSettings.MENU_LEVEL_TUNER_REGION_AUSTRALASIA);
		} else if (level == EntertainmentSettings.MENU_LEVEL_SOURCES) {
			addMenuItem(TYPE.CHECKBOX_DIRECT, EntertainmentSettings.SETTING_ID_AM_ENABLED);
		}
		
		updateMenuItems();
	}
	
	/**
	 * Back navigation follows the fixed local tree: zone-level pages go to the zone page,
	 * second-level pages go to the settings page, and the settings or presets page goes back to
	 * the device root by requesting a fresh menu count. Any other level, including the device
	 * root, is handed to the device.
	 */
	public void goMenuBack() {
		if (menuLevel == EntertainmentSettings.MENU_LEVEL_PRESETS || menuLevel == EntertainmentSettings.MENU_LEVEL_SETTINGS) {
			fapiGetMenuCount(currentSourceId);
		} else if (menuLevel == EntertainmentSettings.MENU_LEVEL_ZONE ||
				menuLevel == EntertainmentSettings.MENU_LEVEL_SEARCHING ||
				menuLevel == EntertainmentSettings.MENU_LEVEL_TUNER_REGION ||
				menuLevel == EntertainmentSettings.MENU_LEVEL_SOURCES ||
				menuLevel == EntertainmentSettings.MENU_LEVEL_UPDATE) {
			buildMenu(EntertainmentSettings.MENU_LEVEL_SETTINGS);
		} else if (menuLevel == EntertainmentSettings.MENU_LEVEL_TONE ||
				menuLevel == EntertainmentSettings.MENU_LEVEL_ZONE_1 ||
				menuLevel == EntertainmentSettings.MENU_LEVEL_ZONE_2 ||
				menuLevel == EntertainmentSettings.MENU_LEVEL_ZONE_3 ||
				menuLevel == EntertainmentSettings.MENU_LEVEL_ZONE_4) {
			buildMenu(EntertainmentSettings.MENU_LEVEL_ZONE);
		} else {
			// Only when the device menu status is 2: the page is reset and menu action 3 is sent
			// for index 0.
			if (currentSource.menuItemStatus == 2) {
				guiMenuPosition = 0;
				fapiSetMenuAction(currentSourceId, 0, 3);
			}
		}
	}
	
	/**
	 * Clamps at 0, so from position 6 or any lower position it lands on 0. Only the device root
	 * needs a fetch, because local levels already hold all their items.
	 */
	public void goMenuPageUp() {
		guiMenuPosition = Math.max(0, guiMenuPosition - GUIMENUMAX);
		if (menuLevel == EntertainmentSettings.MENU_LEVEL_ROOT)
			fapiGetMenuItem(currentSourceId, guiMenuPosition, GUIMENUMAX);
	}
	
	/**
	 * Clamps to the start of the last page. With 13 items, (12 / 6) * 6 = 12, so position 6 moves
	 * to 12 and position 12 stays at 12. With 0 items, -1 / 6 is 0 in Java, so the position stays
	 * 0.
	 */
	public void goMenuPageDown() {
		guiMenuPosition = Math.min(((currentSource.menuItemCount - 1) / GUIMENUMAX) * GUIMENUMAX, guiMenuPosition + GUIMENUMAX);
		if (menuLevel == EntertainmentSettings.MENU_LEVEL_ROOT)
			fapiGetMenuItem(currentSourceId, guiMenuPosition, GUIMENUMAX);
	}

	public void goSourcePageUp() {
		guiMenuPosition = Math.max(0, guiMenuPosition - GUIMENUMAX);
	}

	/**
	 * Same clamp as menu paging, but over the count of enabled and connected sources. No request
	 * is sent, because the source list is local.
	 */
	public void goSourcePageDown() {
		guiMenuPosition = Math.min(((getActiveSourceCount() - 1) / GUIMENUMAX) * GUIMENUMAX, guiMenuPosition + GUIMENUMAX);
	}
	
	/**
	 * Device items are sent back to the device as action 2 with their own index. Opening a device
	 * submenu resets the page to 0 first, so the new level starts at its top.
	 */
	public void doItemAction(EntertainmentMenuItem item) {
		if (item.type == TYPE.FROM_DEVICE) {
			if (item.flagSubmenu_Type) {
				guiMenuPosition = 0;
			}
			
			fapiSetMenuAction(currentSourceId, item.index, 2);
		} else if (item.type == TYPE.SUBMENU) {
			// The setting is looked up again by ID, and the result is used as the new menu level.
			buildMenu(EntertainmentSettings.get(item.setting.getId()));
		} else if (item.type == TYPE.CHECKBOX_DIRECT) {
			// The local state is flipped before the setting is sent. A later 0x8014 reply
			// overwrites it through updateMenuItems if the device disagrees.
			item.flagChecked = !item.flagChecked;
			fapiSetSetting(item.setting.getId(), item.flagChecked ? 1 : 0);
		} else if (item.type == TYPE.CHECKBOX_CUSTOM) {
			if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_OFF) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
			} else if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_100) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
			} else if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_200) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
			} else if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_400) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
			} else if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_800) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getId(), item.setting.getValue());
			} else if (item.setting == EntertainmentSettings.MENU_LEVEL_TUNER_REGION_USA) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_SELECT_TUNER_REGION.getId(), item.setting.getValue());
			} else if (item.setting == EntertainmentSettings.MENU_LEVEL_TUNER_REGION_EUROPE) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_SELECT_TUNER_REGION.getId(), item.setting.getValue());
			} else if (item.setting == EntertainmentSettings.MENU_LEVEL_TUNER_REGION_JAPAN) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_SELECT_TUNER_REGION.getId(), item.setting.getValue());
			} else if (item.setting == EntertainmentSettings.MENU_LEVEL_TUNER_REGION_AUSTRALASIA) {
				fapiSetSetting(EntertainmentSettings.SETTING_ID_SELECT_TUNER_REGION.getId(), item.setting.getValue());
			}
		}
	}

	/**
	 * Adds change to the item's setting, clamps it to that setting's range and sends it only if
	 * the clamped value differs. Nothing is sent at a range edge: bass at 15 with change +1 stays
	 * 15. The local value is updated before the device confirms it.
	 */
	public void doSpinnerAction(EntertainmentMenuItem item, int change) {
		if (item.setting == EntertainmentSettings.MENU_LEVEL_TONE_BASS || 
				item.setting == EntertainmentSettings.MENU_LEVEL_TONE_MID || 
				item.setting == EntertainmentSettings.MENU_LEVEL_TONE_TREBLE) {
			int oldVal = item.setting.getValue();
			// Tone range is -15 to 15. With bass at 14 and change +3, the value clamps to 15.
			int newVal = Math.min(15, Math.max(-15, oldVal + change));
			
			if (oldVal != newVal) {
				item.setting.setValue(newVal);

				// With global EQ capability, one frame goes to global zone 4. Otherwise the
				// same three values go to every zone from 0 to zoneCount - 1.
				if (zones[4].isEqBassCap() || zones[4].isEqMidCap() || zones[4].isEqTrebleCap()) {
					fapiSetEq(4, EntertainmentSettings.MENU_LEVEL_TONE_BASS.getValue(), EntertainmentSettings.MENU_LEVEL_TONE_MID.getValue(), EntertainmentSettings.MENU_LEVEL_TONE_TREBLE.getValue());
				} else {
					for (int z = 0; z < zoneCount; z++) {
						fapiSetEq(z, EntertainmentSettings.MENU_LEVEL_TONE_BASS.getValue(), EntertainmentSettings.MENU_LEVEL_TONE_MID.getValue(), EntertainmentSettings.MENU_LEVEL_TONE_TREBLE.getValue());
					}
				}
			}
		} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_BALANCE ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_BALANCE ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_BALANCE ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_BALANCE || 
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_BALANCE) {
			int oldVal = item.setting.getValue();
			// Balance range is -7 to 7. A zone without balance capability keeps its old value and
			// sends nothing.
			int newVal = Math.min(7, Math.max(-7, oldVal + change));
			
			if (oldVal != newVal) {
				if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_BALANCE && zones[4].isBalanceCap()) {
					item.setting.setValue(newVal);
					fapiSetBalance(4, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_BALANCE && zones[0].isBalanceCap()) {
					item.setting.setValue(newVal);
					fapiSetBalance(0, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_BALANCE && zones[1].isBalanceCap()) {
					item.setting.setValue(newVal);
					fapiSetBalance(1, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_BALANCE && zones[2].isBalanceCap()) {
					item.setting.setValue(newVal);
					fapiSetBalance(2, newVal);
				}  else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_BALANCE && zones[3].isBalanceCap()) {
					item.setting.setValue(newVal);
					fapiSetBalance(3, newVal);
				}
			}
		} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_VOLUME_LIMIT ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_VOLUME_LIMIT ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_VOLUME_LIMIT || 
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_VOLUME_LIMIT) {
			int oldVal = item.setting.getValue();
			// Volume limits range from 0 to 24. Each limit is applied only if its zone reports
			// volume-limit capability.
			int newVal = Math.min(24, Math.max(0, oldVal + change));
			
			if (oldVal != newVal) {
				if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_VOLUME_LIMIT && zones[0].isVolumeLimitCap()) {
					item.setting.setValue(newVal);
					fapiSetVolumeLimit(0, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_VOLUME_LIMIT && zones[1].isVolumeLimitCap()) {
					item.setting.setValue(newVal);
					fapiSetVolumeLimit(1, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_VOLUME_LIMIT && zones[2].isVolumeLimitCap()) {
					item.setting.setValue(newVal);
					fapiSetVolumeLimit(2, newVal);
				}  else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_VOLUME_LIMIT && zones[3].isVolumeLimitCap()) {
					item.setting.setValue(newVal);
					fapiSetVolumeLimit(3, newVal);
				}
			}
		} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_SUB_LEVEL ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_LEVEL ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_LEVEL ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_LEVEL || 
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_LEVEL) {
			int oldVal = item.setting.getValue();
			// Sub levels use the same 0 to 24 range, gated on each zone's sub-woofer capability.
			int newVal = Math.min(24, Math.max(0, oldVal + change));
			
			if (oldVal != newVal) {
				if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_SUB_LEVEL && zones[4].isSubWooferCap()) {
					item.setting.setValue(newVal);
					fapiSetSubLevel(4, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_LEVEL && zones[0].isSubWooferCap()) {
					item.setting.setValue(newVal);
					fapiSetSubLevel(0, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_LEVEL && zones[1].isSubWooferCap()) {
					item.setting.setValue(newVal);
					fapiSetSubLevel(1, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_LEVEL && zones[2].isSubWooferCap()) {
					item.setting.setValue(newVal);
					fapiSetSubLevel(2, newVal);
				}  else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_LEVEL && zones[3].isSubWooferCap()) {
					item.setting.setValue(newVal);
					fapiSetSubLevel(3, newVal);
				}
			}
		} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_SUB_FILTER ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_FILTER ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_FILTER ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_FILTER || 
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_FILTER) {
			int oldVal = item.setting.getValue();
			// Filter values 1 to 4 are the four labels produced by getStyledSpinnerValue. They are
			// sent only if the zone reports low-pass filter capability.
			int newVal = Math.min(4, Math.max(1, oldVal + change));
			
			if (oldVal != newVal) {
				if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_SUB_FILTER && zones[4].isLowPassFilterCap()) {
					item.setting.setValue(newVal);
					fapiSetLowPassFilter(4, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_FILTER && zones[0].isLowPassFilterCap()) {
					item.setting.setValue(newVal);
					fapiSetLowPassFilter(0, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_FILTER && zones[1].isLowPassFilterCap()) {
					item.setting.setValue(newVal);
					fapiSetLowPassFilter(1, newVal);
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_FILTER && zones[2].isLowPassFilterCap()) {
					item.setting.setValue(newVal);
					fapiSetLowPassFilter(2, newVal);
				}  else if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_FILTER && zones[3].isLowPassFilterCap()) {
					item.setting.setValue(newVal);
					fapiSetLowPassFilter(3, newVal);
				}
			}
		}
	}

	/**
	 * Brings the checked states of the current page in line with the shared settings table. It
	 * runs after every settings reply and after every buildMenu. Device items are left alone
	 * because their state comes from the device.
	 */
	private void updateMenuItems() {
		for (Integer key: menuItems.keySet()) {
			EntertainmentMenuItem item = menuItems.get(key);

			if (item.type == TYPE.CHECKBOX_DIRECT) {
				item.flagChecked = item.setting.getValue() > 0;
			} else if (item.type == TYPE.CHECKBOX_CUSTOM) {
				if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_OFF) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_100) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_200) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_400) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_SEARCHING_800) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_ALPHA_SEARCH_THRESHOLD.getValue() == item.setting.getValue();
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_TUNER_REGION_USA) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_SELECT_TUNER_REGION.getValue() == item.setting.getValue();
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_TUNER_REGION_EUROPE) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_SELECT_TUNER_REGION.getValue() == item.setting.getValue();
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_TUNER_REGION_JAPAN) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_SELECT_TUNER_REGION.getValue() == item.setting.getValue();
				} else if (item.setting == EntertainmentSettings.MENU_LEVEL_TUNER_REGION_AUSTRALASIA) {
					item.flagChecked = EntertainmentSettings.SETTING_ID_SELECT_TUNER_REGION.getValue() == item.setting.getValue();
				}
			}
		}
	}

	/**
	 * Counts sources that are both enabled and connected among slots 0 to sourceCount - 1. Source
	 * paging and getActiveSource use the same filter.
	 */
	public int getActiveSourceCount() {
		int count = 0;

		for (int i=0;i<sourceCount;i++) {
			if (sources[i].sourceEnabled && sources[i].sourceConnected) count++;
		}

		return count;
	}

	/**
	 * Maps a list position to a source by skipping disabled or disconnected ones. With slot 1
	 * disconnected, index 1 returns sources[2]. An index past the last active source returns null.
	 */
	public EntertainmentSource getActiveSource(int index) {
		int c = -1;

		for (int i=0;i<sourceCount;i++) {
			if (sources[i].sourceEnabled && sources[i].sourceConnected) {
				c++;

				if (c == index) {
					return sources[i];
				}
			}
		}

		return null;
	}

	/**
	 * Filter values 1 to 4 get frequency labels. Any other filter value, and every other setting,
	 * falls through to its plain number.
	 */
	public String getStyledSpinnerValue(EntertainmentMenuItem item) {
		if (item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_SUB_FILTER ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_1_SUB_FILTER ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_2_SUB_FILTER ||
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_3_SUB_FILTER || 
				item.setting == EntertainmentSettings.MENU_LEVEL_ZONE_4_SUB_FILTER) {
			int val = item.setting.getValue();
			
			switch (val) {
				case 1:
					return "50 Hz";
				case 2:
					return "80 Hz";
				case 3:
					return "120 Hz";
				case 4:
					return "160 Hz";
			}
		}
		
		return ""+item.setting.getValue();
	}
	
	/**
	 * Reads and writes the tone of zones[zoneCount] but sends the frame with zone id 4. The value
	 * is clamped to -15 to 15, and nothing is sent when it does not change.
	 */
	public void doGlobalEqBassAction(int change) {
		int oldVal = zones[zoneCount].getBass();
		int newVal = Math.min(15, Math.max(-15, oldVal + change));
		
		if (oldVal != newVal) {
			zones[zoneCount].setBass(newVal);

			fapiSetEq(4, zones[zoneCount].getBass(), zones[zoneCount].getMid(), zones[zoneCount].getTreble());
		}
	}
	
	public void doGlobalEqTrebleAction(int change) {
		int oldVal = zones[zoneCount].getTreble();
		int newVal = Math.min(15, Math.max(-15, oldVal + change));
		
		if (oldVal != newVal) {
			zones[zoneCount].setTreble(newVal);

			fapiSetEq(4, zones[zoneCount].getBass(), zones[zoneCount].getMid(), zones[zoneCount].getTreble());
		}
	}
	
	/**
	 * Unlike doGlobalEqBassAction, the value is taken as given with no clamp. A frame is sent
	 * whenever it differs from the stored bass.
	 */
	public void doGlobalEqBassActionValue(int value) {
		int oldVal = zones[zoneCount].getBass();
		int newVal = value;
		
		if (oldVal != newVal) {
			zones[zoneCount].setBass(newVal);

			fapiSetEq(4, zones[zoneCount].getBass(), zones[zoneCount].getMid(), zones[zoneCount].getTreble());
		}
	}
	
	public void doGlobalEqTrebleActionValue(int value) {
		int oldVal = zones[zoneCount].getTreble();
		int newVal = value;
		
		if (oldVal != newVal) {
			zones[zoneCount].setTreble(newVal);

			fapiSetEq(4, zones[zoneCount].getBass(), zones[zoneCount].getMid(), zones[zoneCount].getTreble());
		}
	}

	
}
