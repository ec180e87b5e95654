/*
 * Keeps one record per NMEA 2000 source address holding what that device reported in its address
 * claim, product info and configuration info, and sends the requests that fill in whatever is
 * still missing. Incoming data is stored by first calling setSrcAddress, which finds or creates
 * the record for that address, and then writing through getInstanceForDataSetting or the parse
 * methods. Each section sets its own availability flag once it is filled.
 * RequestMissingInfoIfNeeded first sends a single global address-claim request, and on later calls
 * walks the records in turn, sending at most one request per call. All records live in one static
 * list, read back through toString, getTableRow and getAdvancedDevice.
 */
package com.ralnemex.netwerk.data.nmea2000;

import com.ralnemex.netwerk.connection.nmea2000.N2kMsgStruct;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedDevice;

import java.util.ArrayList;

public class ACLData {
	// ACL = Address Claim / Product info / Configuration info Data

	private static ArrayList<ACLData> ACLInstances = new ArrayList<>();

	/**
	 * Address from the latest setSrcAddress call; getInstanceForDataSetting resolves against it,
	 * so setSrcAddress must come first.
	 */
	private static int lastSetSrcAddress = 0;
	private int srcAddress = -1;

	/**
	 * Caps on how often each kind of request is sent to one device; once a cap is reached that
	 * section is never requested again, even if it is still missing.
	 */
	private final static int MAX_ATTEMPTS_ISO = 5;
	private final static int MAX_ATTEMPTS_PRODUCT = 4;
	private final static int MAX_ATTEMPTS_CONFIG = 3;

	/**
	 * Minimum spacing between repeats of each kind of request, checked with Utils.counterExpired
	 * against the matching last-request time.
	 */
	private final static int REQUEST_WAIT_ISO = 500; // msec
	private final static int REQUEST_WAIT_PRODUCT = 1000; // msec
	private final static int REQUEST_WAIT_CONFIG = 2000; // msec

	/**
	 * While false, RequestMissingInfoIfNeeded sends only the global address-claim request;
	 * setN2kInitialized resets it so that request is sent again.
	 */
	private static boolean bGlobalISOAddressClaim = false;
	public static long lastGlobalRequest = 0;

	public long lastISOAddressClaim = 0;
	public int attemptISOAddressClaim = 0;
	/**
	 * Set by setDeviceInstance or setIndustryGroup; gates the address-claim part of toString,
	 * getTableRow and getAdvancedDevice and stops further address-claim requests for this device.
	 */
	private boolean bISOAddressClaimAvailable = false;

	private int IdentityNumber = 0;
	private int ManufacturerCode = 0;
	private int ECUInstance = 0;
	private int FunctionInstance = 0;
	private int Function = 0;
	private int DeviceClass = 0;
	private int DeviceClassInstance = 0;
	private int IndustryGroup = 0;
	private int DeviceInstance = 0; // combined from function instance and ECU instance

	private long lastProductInfo = 0;
	private int attemptProductInfo = 0;
	/**
	 * Set by parseProductInfo on a long enough payload or by setroductInfoAvailable;
	 * getSourceForSerialNumber skips records where it is false.
	 */
	private boolean bProductInfoAvailable = false;

	private int databaseVersion = 0;
	private int manfactProductCode = 0;
	private String manfactModelID = "";
	private String manfactSoftwareVersion = "";
	private String manfactModelVersion = "";
	private String manfactSerialCode = "";
	private int certificationLevel = 0;
	private int loadEquivalency = 0;

	public long lastConfigInfo = 0;
	public int attemptConfigInfo = 0;
	/**
	 * Set only when parseConfigurationInfo read all three fields, or through
	 * setConfigInfoAvailable.
	 */
	private boolean bConfigInfoAvailable = false;
	private String instDescField1 = "";
	private String instDescField2 = "";
	private String manfactInfoField3 = "";

	private ACLData(int _srcAddress) { srcAddress = _srcAddress; }

	/**
	 * A repeated address reuses its existing record, so this path never adds a second record for
	 * the same address.
	 */
	public static void setSrcAddress(int _srcAddress) {
		lastSetSrcAddress = _srcAddress;
		if (ACLData.getInstanceForDataSetting() == null) {
			ACLData.ACLInstances.add(new ACLData(_srcAddress));
		}
	}

	/**
	 * Linear scan for the address of the last setSrcAddress call; null if no record has it.
	 */
	public static ACLData getInstanceForDataSetting() {
		for (ACLData d : ACLData.ACLInstances) {
			if (d.getSrcAddress() == lastSetSrcAddress)
				return d;
		}
		return null;
	}

	public static ACLData getInstance(int _srcAddress) {
		for (int i = 0; i < ACLData.ACLInstances.size(); ++i) {
			ACLData d = ACLData.ACLInstances.get(i);
			if (d.getSrcAddress() == _srcAddress)
				return d;
		}
		return null;
	}

	public static void outputAll() {
		for (int i = 0; i < ACLData.ACLInstances.size(); ++i) {
			ACLData d = ACLData.ACLInstances.get(i);
			System.err.println("[" + d.toString() + "]");
		}
	}

	public static boolean isEmpty() {
		return ACLData.ACLInstances.isEmpty();
	}

	/**
	 * Returns the live list itself, so changes made by a caller change the registry.
	 */
	public static ArrayList<ACLData> getArray() {
		return ACLData.ACLInstances;
	}

	public synchronized static void clear() {
		ACLData.ACLInstances.clear();
	}

	public int getSrcAddress() {
		return srcAddress;
	}

	/**
	 * Resets the global request state so that the next RequestMissingInfoIfNeeded call goes back
	 * to sending the global address-claim request.
	 */
	public static void setN2kInitialized() {
		bGlobalISOAddressClaim = false;
		lastGlobalRequest = 0;
	}

	/**
	 * Position at which the next round-robin pass over the registry starts.
	 */
	private static int iCurrentIndex = 0;

	public static void RequestMissingInfoIfNeeded() {
		if (bGlobalISOAddressClaim) {
			// An index at or past the end, after a full pass or after clear shrank the list,
			// restarts the scan at 0.
			int i = iCurrentIndex >= ACLInstances.size() ? 0 : iCurrentIndex;
			for (; i < ACLInstances.size(); ++i) {
				boolean bSomethingIsRequested = ACLInstances.get(i).RequestMissingInfo();
				if (bSomethingIsRequested) {
					// We exit after requesting a potential ISO Address Claim and return in this existing position the next time this function is called.
					// This way messages will be spread over time and not clutter the N2K Manager all at once.
					break;
				}
			}
			// After a break at index i the next call resumes at i+1; after a pass with no request
			// i equals the size, so the index becomes size+1 and the check above restarts at 0.
			// Example: with 3 records and a request sent for record 1, the next call starts at
			// record 2.
			iCurrentIndex = i + 1;
		}
		else
			RequestGlobalOneShot();
	}

	public static void RequestGlobalOneShot() {
		// The global request is spaced by REQUEST_WAIT_ISO like the per-device one; the flag is
		// set only after sending, so per-device requests begin on a following call.
		if (Utils.counterExpired(lastGlobalRequest, REQUEST_WAIT_ISO)) {
			lastGlobalRequest = System.currentTimeMillis();
			// Passes -1 where the per-device requests pass a source address.
			N2kOutManager.getInstance().ISORequest59904ForPGN60928(-1);
			bGlobalISOAddressClaim = true;
		}
	}

	/**
	 * Sends at most one request per call, trying address claim, then product info, then
	 * configuration info; a later kind is tried only when each earlier one is available, out of
	 * attempts or still inside its wait. Returns true when it sent a request.
	 */
	private boolean RequestMissingInfo() {
		if (!bISOAddressClaimAvailable &&
			attemptISOAddressClaim < MAX_ATTEMPTS_ISO &&
			Utils.counterExpired(lastISOAddressClaim, REQUEST_WAIT_ISO)) {
			// Counter and timestamp are updated before the send, so every send counts toward the
			// cap whether or not a reply comes.
			++attemptISOAddressClaim;
			lastISOAddressClaim = System.currentTimeMillis();
			N2kOutManager.getInstance().ISORequest59904ForPGN60928(srcAddress);
			return true;
		}
		if (!bProductInfoAvailable &&
			attemptProductInfo < MAX_ATTEMPTS_PRODUCT &&
			Utils.counterExpired(lastProductInfo, REQUEST_WAIT_PRODUCT)) {
			++attemptProductInfo;
			lastProductInfo = System.currentTimeMillis();
			N2kOutManager.getInstance().ISORequest59904ForPGN126996(srcAddress);
			return true;
		}
		if (!bConfigInfoAvailable &&
			attemptConfigInfo < MAX_ATTEMPTS_CONFIG &&
			Utils.counterExpired(lastConfigInfo, REQUEST_WAIT_CONFIG)) {
			++attemptConfigInfo;
			lastConfigInfo = System.currentTimeMillis();
			N2kOutManager.getInstance().ISORequest59904ForPGN126998(srcAddress);
			return true;
		}
		return false;
	}

	/**
	 * First record in list order that has product info and an exactly equal serial code; a null sn
	 * matches nothing.
	 */
	public synchronized static int getSourceForSerialNumber(String sn) {
		for (int i = 0; i < ACLData.ACLInstances.size(); ++i) {
			ACLData d = ACLData.ACLInstances.get(i);
			if (d.bProductInfoAvailable && d.manfactSerialCode.equals(sn))
				return d.srcAddress;
		}
		return -1; // no device with this serial number
	}

	/**
	 * The int cast drops any fraction, e.g. 12.9 becomes 12.
	 */
	public void setIdentityNumber(double _IdentityNumber) { IdentityNumber = (int)_IdentityNumber; }
	public int getIdentityNumber() { return IdentityNumber; }

	public int getECUInstance() { return ECUInstance; }
	public void setECUInstance(int ECUInstance) { this.ECUInstance = ECUInstance; }

	public int getFunctionInstance() { return FunctionInstance; }
	/**
	 * DeviceInstance is recomputed from the current ECUInstance, so setECUInstance must be called
	 * first; setECUInstance does not recompute it.
	 */
	public void setFunctionInstance(int FunctionInstance) { this.FunctionInstance = FunctionInstance;  DeviceInstance = calculateDeviceInstance(); }

	public int getDeviceInstance() { return DeviceInstance; }
	/**
	 * Overrides the computed value and also marks address-claim data as available.
	 */
	public void setDeviceInstance(int DeviceInstance) { this.DeviceInstance = DeviceInstance; bISOAddressClaimAvailable = true; }

	/**
	 * Function instance times 8 plus ECU instance: function instance 2 with ECU instance 3 gives
	 * 2*8+3 = 19.
	 */
	private int calculateDeviceInstance() { return getFunctionInstance() * 8 + getECUInstance(); }

	public int getFunction() { return Function; }
	public void setFunction(int Function) { this.Function = Function; }

	public int getDeviceClass() { return DeviceClass; }
	public void setDeviceClass(int DeviceClass) { this.DeviceClass = DeviceClass; }

	public int getDeviceClassInstance() { return DeviceClassInstance; }
	public void setDeviceClassInstance(int DeviceClassInstance) { this.DeviceClassInstance = DeviceClassInstance; }

	public int getIndustryGroup() { return IndustryGroup; }
	public int getManufacturerCode() { return ManufacturerCode; }
	public void setManufacturerCode(int ManufacturerCode) { this.ManufacturerCode = ManufacturerCode; }

	/**
	 * Any group outside 0..7 gives an empty string; 6 and 7 both read "Reserve".
	 */
	public String getIndustryGroupString() {
		String IndustryGroupString = "";
		switch(IndustryGroup) {
			case ACLData.IG_Global:
				IndustryGroupString = "Global";
				break;
			case ACLData.IG_OnHighway:
				IndustryGroupString = "On-Highway";
				break;
			case ACLData.IG_Agricult:
				IndustryGroupString = "Agricultural and Forestry";
				break;
			case ACLData.IG_Construct:
				IndustryGroupString = "Construction";
				break;
			case ACLData.IG_Marine:
				IndustryGroupString = "Marine";
				break;
			case ACLData.IG_Industrial:
				IndustryGroupString = "Industrial";
				break;
			case ACLData.IG_Reserve6:
				IndustryGroupString = "Reserve";
				break;
			case ACLData.IG_Reserve7:
				IndustryGroupString = "Reserve";
				break;
		}
		return IndustryGroupString;
	}

	public void setIndustryGroup(int IndustryGroup) {
		this.IndustryGroup = IndustryGroup;
		bISOAddressClaimAvailable = true;
	}

	/**
	 * Shorter payloads are ignored and leave the flag unchanged; 134 = 2 (database version) + 2
	 * (product code) + 4*32 (strings at 4, 36, 68 and 100) + 2 (bytes 132 and 133).
	 */
	public void parseProductInfo(N2kMsgStruct msgStruct) {
		if (msgStruct.Data == null || msgStruct.Data.length < 134)
			return;
		// Two-byte little-endian fields at offsets 0 and 2.
		setDatabaseVersion(BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 0, 2));
		setManfactProductCode(BinaryFunctions.byteArray2IntLittleEndian(msgStruct.Data, 2, 4));
		// 4 fixed-length strings of 32 bytes each:
		setManfactModelID(BinaryFunctions.byteArray2String(msgStruct.Data, 4, 32));
		setManfactSoftwareVersion(BinaryFunctions.byteArray2String(msgStruct.Data, 36, 32));
		setManfactModelVersion(BinaryFunctions.byteArray2String(msgStruct.Data, 68, 32));
		setManfactSerialCode(BinaryFunctions.byteArray2String(msgStruct.Data, 100, 32));
		// Bytes 132 and 133 now:
		setCertificationLevel(BinaryFunctions.byte2UnsignedInt(msgStruct.Data[132]));
		setLoadEquivalency(BinaryFunctions.byte2UnsignedInt(msgStruct.Data[133]));
		// The flag is set only after every field has been stored.
		bProductInfoAvailable = true;
	}

	public int getDatabaseVersion() { return databaseVersion; }
	public void setDatabaseVersion(int databaseVersion) { this.databaseVersion = databaseVersion; }

	public int getManfactProductCode() { return manfactProductCode; }
	public void setManfactProductCode(int productCode) { manfactProductCode = productCode; }

	public String getManfactModelID() { return manfactModelID; }
	public void setManfactModelID(String manfactModelID) { this.manfactModelID = manfactModelID; }

	public String getManfactSoftwareVersion() { return manfactSoftwareVersion; }
	public void setManfactSoftwareVersion(String softwareVersion) { manfactSoftwareVersion = softwareVersion; }

	public String getManfactModelVersion() { return manfactModelVersion; }
	public void setManfactModelVersion(String modelVersion) { manfactModelVersion = modelVersion; }

	public String getManfactSerialCode() { return manfactSerialCode; }
	public void setManfactSerialCode(String serialCode) { manfactSerialCode = serialCode; }

	public int getCertificationLevel() { return certificationLevel; }
	public void setCertificationLevel(int certificationLevel) { this.certificationLevel = certificationLevel; }

	public int getLoadEquivalency() { return loadEquivalency; }
	public void setLoadEquivalency(int loadEquivalency) { this.loadEquivalency = loadEquivalency; }

	/**
	 * Stops at the first field that does not fit, keeping fields already stored but leaving
	 * bConfigInfoAvailable false.
	 */
	public void parseConfigurationInfo(N2kMsgStruct msgStruct) {
		// Contrary to the Product Info this time 3 variable-length strings, each starting with its length:
		int i = 0;
		if (!fieldFits(msgStruct.Data, i))
			return;
		setInstDescField1(BinaryFunctions.byteArray2StringLengthAndControlByte(msgStruct.Data, i));
		// The offset moves forward by the field's own length byte, so that length spans the whole
		// field including that byte; a first field of length 6 puts the second at offset 6.
		i += msgStruct.Data[i] & 0xFF;
		if (!fieldFits(msgStruct.Data, i))
			return;
		setInstDescField2(BinaryFunctions.byteArray2StringLengthAndControlByte(msgStruct.Data, i));
		i += msgStruct.Data[i] & 0xFF;
		if (!fieldFits(msgStruct.Data, i))
			return;
		setManfactInfoField3(BinaryFunctions.byteArray2StringLengthAndControlByte(msgStruct.Data, i));
		bConfigInfoAvailable = true;
	}

	/**
	 * True when offset lies inside data, the length byte there is at least 2 and the field ends
	 * inside the array; in a 10-byte array a length of 4 at offset 7 fails since 7+4 = 11 > 10.
	 * The minimum of 2 also makes every step in parseConfigurationInfo move forward.
	 */
	private static boolean fieldFits(byte[] data, int offset) {
		if (data == null || offset < 0 || offset >= data.length)
			return false;
		int len = data[offset] & 0xFF;
		return len >= 2 && offset + len <= data.length;
	}

	public String getInstDescField1() { return instDescField1; }
	public void setInstDescField1(String instDescField1) { this.instDescField1 = instDescField1; }

	public String getInstDescField2() { return instDescField2; }
	public void setInstDescField2(String instDescField2) { this.instDescField2 = instDescField2; }

	public String getManfactInfoField3() { return manfactInfoField3; }
	public void setManfactInfoField3(String manfactInfoField3) { this.manfactInfoField3 = manfactInfoField3; }

	@Override
	public String toString() {
		// Form is address[claim fields][product fields][config fields], with placeholder text in
		// each bracket whose data is missing.
		String s = "" + getSrcAddress();
		s += "[";
		if (bISOAddressClaimAvailable) {
			s += "" + getIdentityNumber();
			s += "," + getManufacturerCode();
			s += "," + getDeviceInstance();
			s += "," + getFunction();
			s += "," + getDeviceClass();
			s += "," + getDeviceClassInstance();
			s += "," + getIndustryGroup();
		}
		else {
			s += "NO ISO ADDRESS CLAIM DATA";
		}
		s += "][";
		if (bProductInfoAvailable) {
			s += "" + getDatabaseVersion();
			s += "," + getManfactProductCode();
			s += "," + getManfactModelID();
			s += "," + getManfactSoftwareVersion();
			s += "," + getManfactModelVersion();
			s += "," + getManfactSerialCode();
			s += "," + getCertificationLevel();
			s += "," + getLoadEquivalency();
		}
		else {
			s += "NO PRODUCT INFO";
		}
		s += "][";
		if (bConfigInfoAvailable) {
			s += "" + getInstDescField1();
			s += "," + getInstDescField2();
			s += "," + getManfactInfoField3();
		}
		else {
			s += "NO CONFIGURATION INFO";
		}
		s += "]";

		return s;
	}

	/**
	 * Eleven columns in fixed order: source, device instance, manufacturer, identity number,
	 * product code, model ID, software version, model version, two installation descriptions and
	 * manufacturer info; sections without data keep 0 or empty strings.
	 */
	public Object[] getTableRow() {
		int iSrc = getSrcAddress();
		int iDev = 0;
		String sManFactID = "";
		int iUniqueID = 0;
		String sManProductCode = ""; // Also known as Manufacturers Product Number
		String sManFactModelID = "";
		String sManFactSoftwareID = "";
		String sManFactHardwareID = "";
		String sInstallationDetails1 = "";
		String sInstallationDetails2 = "";
		String sManFactInfo = "";

		if (bISOAddressClaimAvailable) {
			iDev = getDeviceInstance();
			// Manufacturer name from Manufacturers.getManufacturer followed by the numeric code in
			// parentheses.
			sManFactID = Manufacturers.getManufacturer(getManufacturerCode()) + " (" + getManufacturerCode() + ")";
			iUniqueID = getIdentityNumber();
		}
		if (bProductInfoAvailable) {
			int productCode = getManfactProductCode();
			// A product code of 0xFFFF shows as an empty cell rather than 65535.
			sManProductCode = productCode == 0xFFFF ? "" : String.valueOf(productCode);
			sManFactModelID = getManfactModelID();
			sManFactSoftwareID = getManfactSoftwareVersion();
			sManFactHardwareID = getManfactModelVersion();
		}
		if (bConfigInfoAvailable) {
			sInstallationDetails1 = getInstDescField1();
			sInstallationDetails2 = getInstDescField2();
			sManFactInfo = getManfactInfoField3();
		}

		return new Object[]{
				iSrc,
				iDev,
				sManFactID,
				iUniqueID,
				sManProductCode,
				sManFactModelID,
				sManFactSoftwareID,
				sManFactHardwareID,
				sInstallationDetails1,
				sInstallationDetails2,
				sManFactInfo
		};
	}

	/**
	 * Fields of sections without data keep whatever a new AdvancedDevice holds.
	 */
	public AdvancedDevice getAdvancedDevice() {
		AdvancedDevice advancedDevice = new AdvancedDevice();
		if (bISOAddressClaimAvailable) {
			advancedDevice.deviceInstance = getDeviceInstance();
			advancedDevice.manufacturerCode = getManufacturerCode();
			advancedDevice.uniqueId = getIdentityNumber();
		}
		if (bProductInfoAvailable) {
			advancedDevice.productCode = getManfactProductCode();
		}
		return advancedDevice;
	}

	/**
	 * A null array means no filter and matches every device; an empty array matches none.
	 */
	public boolean CheckManFact(int[] manufacturerCodes) {
		if (manufacturerCodes == null)
			return true;
		for (int i = 0; i < manufacturerCodes.length; ++i) {
			if (manufacturerCodes[i] == getManufacturerCode())
				return true;
		}
		return false;
	}

	/**
	 * A null array matches every device and an empty one none, as in CheckManFact.
	 */
	public boolean CheckProdCode(int[] productCodes) {
		if (productCodes == null)
			return true;
		for (int i = 0; i < productCodes.length; ++i) {
			if (productCodes[i] == getManfactProductCode())
				return true;
		}
		return false;
	}

	public boolean IsISOAddressClaimAvailable() { return bISOAddressClaimAvailable; }
	public boolean IsConfigInfoAvailable() { return bConfigInfoAvailable; }
	public boolean IsProductInfoAvailable() { return bProductInfoAvailable; }

	public void setConfigInfoAvailable(boolean b) { bConfigInfoAvailable = b; }
	public void setroductInfoAvailable(boolean b) { bProductInfoAvailable = b; }

	// Industry groups
	public static final int IG_Global = 0;
	public static final int IG_OnHighway = 1;
	public static final int IG_Agricult = 2;
	public static final int IG_Construct = 3;
	public static final int IG_Marine = 4;
	public static final int IG_Industrial = 5;
	public static final int IG_Reserve6 = 6;
	public static final int IG_Reserve7 = 7;

}
