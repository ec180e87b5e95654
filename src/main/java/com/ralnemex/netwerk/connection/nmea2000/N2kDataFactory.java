/*
 * Receives decoded NMEA 2000 message fields, one setter call per field, and files them into
 * per-device holder classes, passing some values on to the DataFactory live-data store. A caller
 * first records the sender with setAddresses. Setters turn that address into a device instance
 * through ACLData and hand it to a holder's static setInstances, and later fields of the same
 * message write through getInstanceForDataSetting, so the selecting field must arrive first.
 * Navigation values reach DataFactory only when the matching N2kSettings device selection allows
 * it. AIS fields collect in static temporary containers and are attached to a vessel record when
 * the message's last handled field arrives.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.nmea2000.ACData;
import com.ralnemex.netwerk.data.nmea2000.ACData2;
import com.ralnemex.netwerk.data.nmea2000.ACInputStatus;
import com.ralnemex.netwerk.data.nmea2000.ACLData;
import com.ralnemex.netwerk.data.nmea2000.ACOutputStatus;
import com.ralnemex.netwerk.data.nmea2000.AttitudeData;
import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.COGSOGRapidUpdateData;
import com.ralnemex.netwerk.data.nmea2000.CZONEData;
import com.ralnemex.netwerk.data.nmea2000.ChargerStatusData;
import com.ralnemex.netwerk.data.nmea2000.DCDetailedStatusData;
import com.ralnemex.netwerk.data.nmea2000.DistanceLogData;
import com.ralnemex.netwerk.data.nmea2000.EngineData;
import com.ralnemex.netwerk.data.nmea2000.EnvironmentalParametersData;
import com.ralnemex.netwerk.data.nmea2000.GENACData;
import com.ralnemex.netwerk.data.nmea2000.HumidityData;
import com.ralnemex.netwerk.data.nmea2000.InverterStatusData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressed;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedDMS;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedYachtcontrol;
import com.ralnemex.netwerk.data.nmea2000.PosRapidUpdateData;
import com.ralnemex.netwerk.data.nmea2000.PressureData;
import com.ralnemex.netwerk.data.nmea2000.RateOfTurnData;
import com.ralnemex.netwerk.data.nmea2000.RudderData;
import com.ralnemex.netwerk.data.nmea2000.SpeedData;
import com.ralnemex.netwerk.data.nmea2000.SwitchBankControlData;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.data.nmea2000.TransmissionData;
import com.ralnemex.netwerk.data.nmea2000.TrimTabData;
import com.ralnemex.netwerk.data.nmea2000.VesselHeadingData;
import com.ralnemex.netwerk.data.nmea2000.WaterDepthData;
import com.ralnemex.netwerk.data.nmea2000.WindData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.AISData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISClassAPosition;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISClassBPosition;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticAndVoyageData;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticDataReportPart1;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.ais.datacontainers.AISStaticDataReportPart2;

/**
 * Every field is static, so the object from getInstance and the static setAddresses share one
 * message context. Nothing here is reset between messages; each message overwrites only the state
 * its own setters touch.
 */
public class N2kDataFactory {

    private static final boolean debug = false;

	private static N2kDataFactory _instance;
	/**
	 * Source address of the message now being decoded. It stays -1 until setAddresses is first
	 * called. Every device-instance lookup and every setSrcAddress/setDeviceAddress below reads
	 * it, so it has to be set before a message's fields are delivered.
	 */
	private static int lastSetSrcAddress = -1;
	/**
	 * Holds the AC instance from the latest AC input or AC output status message, and the Line
	 * setter of that message combines it with the device instance and line number. Both message
	 * kinds share this one field. It starts at -1 until one of the two ACInstance setters runs.
	 */
	private static int lastSetPGNInstance = -1;
	/**
	 * Manufacturer code of the latest proprietary single-frame message, stored by either
	 * Manufacturer setter and read by the RegId and Data setters. The Data setters do not check
	 * the source address. If a Manufacturer setter returned early on an unset address, they follow
	 * the code stored earlier, or take their default branch while the field is still -1.
	 */
	private static int lastSetManFact = -1;
	
    private static final boolean debugAISClassAPositionReport = false;
    private static final boolean debugAISClassBPositionReport = false;
    private static final boolean debugAISClassBExtendedPositionReport = false;
    private static final boolean debugAISClassAStaticandVoyageRelatedData = false;
    private static final boolean debugAISClassBCSStaticDataReportPartA = false;
    private static final boolean debugAISClassBCSStaticDataReportPartB = false;
     
	/**
	 * Creates the one object on the first call and returns it after that. Because the state is
	 * static, calls through this object and calls to the static setAddresses act on the same
	 * values.
	 */
	public static N2kDataFactory getInstance() {
		if (_instance==null) {
			_instance = new N2kDataFactory();
		}
		return _instance;
	}
	
	/**
	 * Private, so objects come only from getInstance.
	 */
	private N2kDataFactory() {}
	
	/**
	 * Records the sender of the message about to be decoded. It changes only the source address;
	 * the PGN instance, manufacturer code and AIS temporaries keep whatever earlier messages left
	 * in them.
	 */
	public static void setAddresses(int _srcAddress) {
		lastSetSrcAddress = _srcAddress; 
	}
	

	/**
	 * Asks ACLData for the entry of a source address and reads its device instance. Any
	 * NullPointerException while getting or reading that entry becomes -1, so callers see -1 for
	 * an address ACLData cannot answer for, including the unset address -1. The ACL setters
	 * further down fill these entries, so a sender's instance can be read here once its address
	 * claim has been decoded. The method is synchronized on the singleton, so two lookups never
	 * run at the same time.
	 */
	private synchronized int getDeviceInstance(int srcAddress) {
		try {
		ACLData acld = ACLData.getInstance(srcAddress);
			return acld.getDeviceInstance();
		} catch (NullPointerException npe) {
			return -1;
		}
	}
	

	/**
	 * First field of an addressed proprietary frame. With no source address recorded yet it
	 * returns before storing the code, so lastSetManFact keeps its old value. The double is
	 * truncated to int, so 39495.0 becomes 39495 and selects its own holder class. Any other code
	 * goes to the shared addressed holder, which receives both the device instance and the raw
	 * manufacturer value.
	 */
	public void setManualProprietarySFAddressed_Manufacturer(double value) {
		if (lastSetSrcAddress==-1) return;
		
		lastSetManFact = (int)value;
		// The device instance is looked up once, before the switch, so both branches use the same
		// value for this sender.
		int device = getDeviceInstance(lastSetSrcAddress);
		switch (lastSetManFact) {
		case 39495:
			ManProprietarySFAddressedYachtcontrol.setDeviceInstance(device);
			break;
		default:
			ManProprietarySFAddressed.setDeviceInstance(device);
			ManProprietarySFAddressed.setManufacturerId(value);
			break;
		}
	}
	/**
	 * Second field of an addressed frame; the branch comes from the code stored by the
	 * Manufacturer setter. It is guarded by the same unset-address check, so for an unknown sender
	 * no entry is created or tagged.
	 */
	public void setManualProprietarySFAddressed_RegId(double value) {
		if (lastSetSrcAddress==-1) return;
		
		switch (lastSetManFact) {
		case 39495:
			// Splits the 16-bit value: the low byte is the register and the next byte is the
			// instance. For example, 773 (0x0305) gives register 5 and instance 3. Bits above the
			// sixteenth are masked away by both expressions.
			ManProprietarySFAddressedYachtcontrol.setRegister((((int)value)&0x00FF));
			ManProprietarySFAddressedYachtcontrol.setInstance((((int)value)>>8)&0x00FF);
			// createNew runs only after register and instance are stored. The lookup that follows
			// is null-checked, and on null the sender's address is simply not recorded.
			ManProprietarySFAddressedYachtcontrol.createNew();
			ManProprietarySFAddressedYachtcontrol propYC = ManProprietarySFAddressedYachtcontrol.getInstanceForDataSetting();
			if (propYC!=null) propYC.setSrcAddress(lastSetSrcAddress);
			break;
		default:
			// In the default branch the raw value is handed over unsplit, unlike in the 39495
			// branch. The selected entry then gets the sender's address if the lookup returns one.
			ManProprietarySFAddressed.setRegId(value);
			ManProprietarySFAddressed mpsfa = ManProprietarySFAddressed.getInstanceForDataSetting();
			if (mpsfa!=null) mpsfa.setSrcAddress(lastSetSrcAddress);
			break;
		}
	}
	/**
	 * The four data fields of an addressed frame route on lastSetManFact alone. They write into
	 * whatever entry the RegId step selected. A null lookup drops the value without any other
	 * effect.
	 */
	public void setManualProprietarySFAddressed_Data1(double value) {
		switch (lastSetManFact) {
		case 39495:
			ManProprietarySFAddressedYachtcontrol propYC = ManProprietarySFAddressedYachtcontrol.getInstanceForDataSetting();
			if (propYC!=null) propYC.setData1(value);
			break;
		default:
			ManProprietarySFAddressed mpsfa = ManProprietarySFAddressed.getInstanceForDataSetting();
			if (mpsfa!=null) mpsfa.setData1(value);
			break;
		}
	}
	/**
	 * Same routing as Data1; only the target data slot differs.
	 */
	public void setManualProprietarySFAddressed_Data2(double value) {
		switch (lastSetManFact) {
		case 39495:
			ManProprietarySFAddressedYachtcontrol propYC = ManProprietarySFAddressedYachtcontrol.getInstanceForDataSetting();
			if (propYC!=null) propYC.setData2(value);
			break;
		default:
			ManProprietarySFAddressed mpsfa = ManProprietarySFAddressed.getInstanceForDataSetting();
			if (mpsfa!=null) mpsfa.setData2(value);
			break;
		}
	}
	/**
	 * Same routing as Data1, writing data slot 3.
	 */
	public void setManualProprietarySFAddressed_Data3(double value) {
		switch (lastSetManFact) {
		case 39495:
			ManProprietarySFAddressedYachtcontrol propYC = ManProprietarySFAddressedYachtcontrol.getInstanceForDataSetting();
			if (propYC!=null) propYC.setData3(value);
			break;
		default:
			ManProprietarySFAddressed mpsfa = ManProprietarySFAddressed.getInstanceForDataSetting();
			if (mpsfa!=null) mpsfa.setData3(value);
			break;
		}
	}
	/**
	 * Same routing as Data1, writing data slot 4, the last data field of the addressed frame.
	 */
	public void setManualProprietarySFAddressed_Data4(double value) {
		switch (lastSetManFact) {
		case 39495:
			ManProprietarySFAddressedYachtcontrol propYC = ManProprietarySFAddressedYachtcontrol.getInstanceForDataSetting();
			if (propYC!=null) propYC.setData4(value);
			break;
		default:
			ManProprietarySFAddressed mpsfa = ManProprietarySFAddressed.getInstanceForDataSetting();
			if (mpsfa!=null) mpsfa.setData4(value);
			break;
		}
	}

	public void setCA_IdentityNumber(double IdentityNumber) {
    }

    public void setCA_ManufacturerCode(double ManufacturerCode) {
    }

    public void setCA_ECUInstance(double ECUInstance) {
    }

    public void setCA_FunctionInstance(double FunctionInstance) {
    }

    public void setCA_Function(double Function) {
    }

    public void setCA_VehicleSystem1(double VehicleSystem1) {
    }

    public void setCA_VehicleSystem2(double VehicleSystem2) {
    }

    public void setCA_VehicleSystem3(double VehicleSystem3) {
    }

    public void setCA_VehicleSystem4(double VehicleSystem4) {
    }

    public void setCA_VehicleSystem5(double VehicleSystem5) {
    }

    public void setCA_VehicleSystem(double VehicleSystem) {
    }

    public void setCA_VehicleSystemInstance(double VehicleSystemInstance) {
    }

    public void setCA_IndustryGroup(double IndustryGroup) {
    }

    public void setCA_ArbitraryAddressCapable(double ArbitraryAddressCapable) {
    }

    public void setCA_AddressAssignment(double AddressAssignment) {
    }

	
	/**
	 * Non-addressed counterpart of the Manufacturer setter, with the same unset-address guard.
	 * Code 39207 passes the raw code to its holder and sets no device instance. Codes 39216, 39495
	 * and 39629 give their holder the sender's device instance. Any other code is stored but
	 * changes nothing else, so the Data setters then fall through to their empty default branch.
	 */
	public void setManualProprietarySFNonAddressed_Manufacturer(double value) {
		if (lastSetSrcAddress==-1) return;
		
		lastSetManFact = (int)value;
		int device = getDeviceInstance(lastSetSrcAddress);
		switch (lastSetManFact) {
		case 39207:	// CZONE
			CZONEData.setManufacturerId(value);
			break;
		case 39216:	// EmpirBus
			ManProprietarySFNonAddressedEmpirBus.setDeviceInstance(device);
			break;
		case 39495:	// Yachtcontrol
			ManProprietarySFNonAddressedYachtcontrol.setDeviceInstance(device);
			break;
		case 39629:	// DMS
			ManProprietarySFNonAddressedDMS.setDeviceInstance(device);
			break;
		default:
			break;
		}
	}
	
	/**
	 * For codes 39216, 39495 and 39629 the first data field is the holder's instance number. It is
	 * stored before getInstanceForDataSetting runs, so the lookup sees this frame's instance, and
	 * the entry it returns is tagged with the sender's address. For 39207 the value is only
	 * buffered statically as the last data1 value.
	 */
	public void setManualProprietarySFNonAddressed_Data1(double value) {
		switch (lastSetManFact) {
		case 39207:	// CZONE
			CZONEData.setLastData1(value);
			break;
		case 39216:	// EmpirBus
			ManProprietarySFNonAddressedEmpirBus.setInstance((int)value);
			ManProprietarySFNonAddressedEmpirBus prop2 = ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting();
			if (prop2!=null) prop2.setSrcAddress(lastSetSrcAddress);
			break;
		case 39495:	// Yachtcontrol
			ManProprietarySFNonAddressedYachtcontrol.setInstance((int)value);
			ManProprietarySFNonAddressedYachtcontrol prop1 = ManProprietarySFNonAddressedYachtcontrol.getInstanceForDataSetting();
			if (prop1!=null) prop1.setSrcAddress(lastSetSrcAddress);
			break;
		case 39629:	// DMS
			ManProprietarySFNonAddressedDMS.setInstance((int)value);
			ManProprietarySFNonAddressedDMS prop3 = ManProprietarySFNonAddressedDMS.getInstanceForDataSetting();
			if (prop3!=null) prop3.setSrcAddress(lastSetSrcAddress);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The branches do not share a field layout. For 39495 the second field is an index, stored
	 * before the lookup, and the sender's address is recorded again. Codes 39216 and 39629 store
	 * the value as data2, and 39207 buffers it statically.
	 */
	public void setManualProprietarySFNonAddressed_Data2(double value) {
		switch (lastSetManFact) {
		case 39207:	// CZONE
			CZONEData.setLastData2(value);
			break;
		case 39216:	// EmpirBus
			ManProprietarySFNonAddressedEmpirBus prop2 = ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting();
			if (prop2!=null) prop2.setData2(value);
			break;
		case 39495:	// Yachtcontrol
			ManProprietarySFNonAddressedYachtcontrol.setIndex((int)value);
			ManProprietarySFNonAddressedYachtcontrol prop1 = ManProprietarySFNonAddressedYachtcontrol.getInstanceForDataSetting();
			if (prop1!=null) prop1.setSrcAddress(lastSetSrcAddress);
			break;
		case 39629:	// DMS
			ManProprietarySFNonAddressedDMS prop3 = ManProprietarySFNonAddressedDMS.getInstanceForDataSetting();
			if (prop3!=null) prop3.setData2(value);
			break;
		default:
			break;
		}
	}
	
	/**
	 * From here the 39495 holder's data numbers trail the frame's field numbers by two. Field 3
	 * goes to its data1, field 4 to data2, field 5 to data3 and field 6 to data4, because fields 1
	 * and 2 were used as instance and index.
	 */
	public void setManualProprietarySFNonAddressed_Data3(double value) {
		switch (lastSetManFact) {
		case 39207:	// CZONE
			CZONEData.setLastData3(value);
			break;
		case 39216:	// EmpirBus
			ManProprietarySFNonAddressedEmpirBus prop2 = ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting();
			if (prop2!=null) prop2.setData3(value);
			break;
		case 39495:	// Yachtcontrol
			ManProprietarySFNonAddressedYachtcontrol prop1 = ManProprietarySFNonAddressedYachtcontrol.getInstanceForDataSetting();
			if (prop1!=null) prop1.setData1(value);
			break;
		case 39629:	// DMS
			ManProprietarySFNonAddressedDMS prop3 = ManProprietarySFNonAddressedDMS.getInstanceForDataSetting();
			if (prop3!=null) prop3.setData3(value);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fourth data field. For 39207 it is buffered statically. The other codes write into the entry
	 * selected by Data1; for 39495 that is data2, following the offset of two.
	 */
	public void setManualProprietarySFNonAddressed_Data4(double value) {
		switch (lastSetManFact) {
		case 39207:	// CZONE
			CZONEData.setLastData4(value);
			break;
		case 39216:	// EmpirBus
			ManProprietarySFNonAddressedEmpirBus prop2 = ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting();
			if (prop2!=null) prop2.setData4(value);
			break;
		case 39495:	// Yachtcontrol
			ManProprietarySFNonAddressedYachtcontrol prop1 = ManProprietarySFNonAddressedYachtcontrol.getInstanceForDataSetting();
			if (prop1!=null) prop1.setData2(value);
			break;
		case 39629:	// DMS
			ManProprietarySFNonAddressedDMS prop3 = ManProprietarySFNonAddressedDMS.getInstanceForDataSetting();
			if (prop3!=null) prop3.setData4(value);
			break;
		default:
			break;
		}
	}
	
	/**
	 * For 39207 the fifth field is the first one written to a holder object instead of a static
	 * buffer. Its lookup result is used directly, so that lookup must return an object at this
	 * point. The other branches null-check as before.
	 */
	public void setManualProprietarySFNonAddressed_Data5(double value) {
		switch (lastSetManFact) {
		case 39207:	// CZONE
			CZONEData czd = CZONEData.getInstanceForDataSetting();
			czd.setData5(value);
			break;
		case 39216:	// EmpirBus
			ManProprietarySFNonAddressedEmpirBus prop2 = ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting();
			if (prop2!=null) prop2.setData5(value);
			break;
		case 39495:	// Yachtcontrol
			ManProprietarySFNonAddressedYachtcontrol prop1 = ManProprietarySFNonAddressedYachtcontrol.getInstanceForDataSetting();
			if (prop1!=null) prop1.setData3(value);
			break;
		case 39629:	// DMS
			ManProprietarySFNonAddressedDMS prop3 = ManProprietarySFNonAddressedDMS.getInstanceForDataSetting();
			if (prop3!=null) prop3.setData5(value);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Last data field of a non-addressed frame. It follows the same routing as Data5, and 39495
	 * writes its data4.
	 */
	public void setManualProprietarySFNonAddressed_Data6(double value) {
		switch (lastSetManFact) {
		case 39207:	// CZONE
			CZONEData czd = CZONEData.getInstanceForDataSetting();
			czd.setData6(value);
			break;
		case 39216:	// EmpirBus
			ManProprietarySFNonAddressedEmpirBus prop2 = ManProprietarySFNonAddressedEmpirBus.getInstanceForDataSetting();
			if (prop2!=null) prop2.setData6(value);
			break;
		case 39495:	// Yachtcontrol
			ManProprietarySFNonAddressedYachtcontrol prop1 = ManProprietarySFNonAddressedYachtcontrol.getInstanceForDataSetting();
			if (prop1!=null) prop1.setData4(value);
			break;
		case 39629:	// DMS
			ManProprietarySFNonAddressedDMS prop3 = ManProprietarySFNonAddressedDMS.getInstanceForDataSetting();
			if (prop3!=null) prop3.setData6(value);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * The real-power field comes first in a power message, so it selects the ACData slot for
	 * (device instance, 2), and apparent power then writes into that selection. Across these
	 * groups the phase index is A = 0, B = 1, C = 2 and all phases = 3.
	 */
	public void setAC_PhaseC_Power_RealPower(double value) {
		ACData.setInstances(getDeviceInstance(lastSetSrcAddress),2);
        ACData.getInstanceForDataSetting().setRealPower(value);
	}
	
	/**
	 * Writes into whichever ACData slot was selected last. It depends on the real-power field of
	 * the same message having run first.
	 */
	public void setAC_PhaseC_Power_ApparentPower(double value) {
        ACData.getInstanceForDataSetting().setApparentPower(value);
	}
	
	/**
	 * A voltage/current/frequency message selects the slot again on its first field, so it does
	 * not rely on a power message having arrived before it.
	 */
	public void setAC_PhaseC_VoltCurrFreq_LineLineACRMSVoltage(double value) {
		ACData.setInstances(getDeviceInstance(lastSetSrcAddress),2);
        ACData.getInstanceForDataSetting().setLineLineACRMSVoltage(value);
	}
	/**
	 * This and the next two setters write into the slot chosen by the line-to-line voltage field.
	 * If that field was not delivered first, the values land in the slot of an earlier message.
	 */
	public void setAC_PhaseC_VoltCurrFreq_LineNeutralACRMSVoltage(double value) {
        ACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(value);
	}
	public void setAC_PhaseC_VoltCurrFreq_ACFrequency(double value) {
        ACData.getInstanceForDataSetting().setACFrequency(value);
	}	
	public void setAC_PhaseC_VoltCurrFreq_ACRMSCurrent(double value) {
        ACData.getInstanceForDataSetting().setACRMSCurrent(value);
	}

	
    /**
     * Phase B power uses index 1 and otherwise follows the phase C pattern.
     */
    public void setAC_PhaseB_Power_RealPower(double value) {
		ACData.setInstances(getDeviceInstance(lastSetSrcAddress),1);
        ACData.getInstanceForDataSetting().setRealPower(value);
	}
	
	public void setAC_PhaseB_Power_ApparentPower(double value) {
        ACData.getInstanceForDataSetting().setApparentPower(value);
	}
	
	/**
	 * Phase B voltage message, slot (device instance, 1).
	 */
	public void setAC_PhaseB_VoltCurrFreq_LineLineACRMSVoltage(double value) {
		ACData.setInstances(getDeviceInstance(lastSetSrcAddress),1);
        ACData.getInstanceForDataSetting().setLineLineACRMSVoltage(value);
	}
	public void setAC_PhaseB_VoltCurrFreq_LineNeutralACRMSVoltage(double value) {
        ACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(value);
	}
	public void setAC_PhaseB_VoltCurrFreq_ACFrequency(double value) {
        ACData.getInstanceForDataSetting().setACFrequency(value);
	}	
	public void setAC_PhaseB_VoltCurrFreq_ACRMSCurrent(double value) {
        ACData.getInstanceForDataSetting().setACRMSCurrent(value);
	}


    /**
     * Phase A power uses index 0.
     */
    public void setAC_PhaseA_Power_RealPower(double value) {
		ACData.setInstances(getDeviceInstance(lastSetSrcAddress),0);
        ACData.getInstanceForDataSetting().setRealPower(value);
	}
	
	public void setAC_PhaseA_Power_ApparentPower(double value) {
        ACData.getInstanceForDataSetting().setApparentPower(value);
	}
	
	/**
	 * Phase A voltage message, slot (device instance, 0).
	 */
	public void setAC_PhaseA_VoltCurrFreq_LineLineACRMSVoltage(double value) {
		ACData.setInstances(getDeviceInstance(lastSetSrcAddress),0);
        ACData.getInstanceForDataSetting().setLineLineACRMSVoltage(value);
	}
	public void setAC_PhaseA_VoltCurrFreq_LineNeutralACRMSVoltage(double value) {
        ACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(value);
	}
	public void setAC_PhaseA_VoltCurrFreq_ACFrequency(double value) {
        ACData.getInstanceForDataSetting().setACFrequency(value);
	}	
	public void setAC_PhaseA_VoltCurrFreq_ACRMSCurrent(double value) {
        ACData.getInstanceForDataSetting().setACRMSCurrent(value);
	}

	
    /**
     * The all-phases totals use index 3, so they sit beside the three per-phase slots of the same
     * device.
     */
    public void setAC_AllPhases_Power_RealPower(double value) {
		ACData.setInstances(getDeviceInstance(lastSetSrcAddress),3);
        ACData.getInstanceForDataSetting().setRealPower(value);
	}
	
	public void setAC_AllPhases_Power_ApparentPower(double value) {
        ACData.getInstanceForDataSetting().setApparentPower(value);
	}
	
	/**
	 * All-phases voltage message, slot (device instance, 3).
	 */
	public void setAC_AllPhases_VoltCurrFreq_LineLineACRMSVoltage(double value) {
		ACData.setInstances(getDeviceInstance(lastSetSrcAddress),3);
        ACData.getInstanceForDataSetting().setLineLineACRMSVoltage(value);
	}
	public void setAC_AllPhases_VoltCurrFreq_LineNeutralACRMSVoltage(double value) {
        ACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(value);
	}
	public void setAC_AllPhases_VoltCurrFreq_ACFrequency(double value) {
        ACData.getInstanceForDataSetting().setACFrequency(value);
	}	
	public void setAC_AllPhases_VoltCurrFreq_ACRMSCurrent(double value) {
        ACData.getInstanceForDataSetting().setACRMSCurrent(value);
	}


    /**
     * Generator AC data repeats the ACData scheme with GENACData, and the line-to-line voltage
     * field selects the slot. Only voltage, current and frequency messages are handled here. The
     * phase indices are the same: C = 2, B = 1, A = 0 and all phases = 3.
     */
    public void setGEN_AC_PhaseC_VoltCurrFreq_LineLineACRMSVoltage(double value) {
		GENACData.setInstances(getDeviceInstance(lastSetSrcAddress),2);
        GENACData.getInstanceForDataSetting().setLineLineACRMSVoltage(value);
	}
	public void setGEN_AC_PhaseC_VoltCurrFreq_LineNeutralACRMSVoltage(double value) {
        GENACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(value);
	}
	public void setGEN_AC_PhaseC_VoltCurrFreq_ACFrequency(double value) {
        GENACData.getInstanceForDataSetting().setACFrequency(value);
	}	
	public void setGEN_AC_PhaseC_VoltCurrFreq_ACRMSCurrent(double value) {
        GENACData.getInstanceForDataSetting().setACRMSCurrent(value);
	}

	
    /**
     * Generator phase B uses index 1.
     */
    public void setGEN_AC_PhaseB_VoltCurrFreq_LineLineACRMSVoltage(double value) {
		GENACData.setInstances(getDeviceInstance(lastSetSrcAddress),1);
        GENACData.getInstanceForDataSetting().setLineLineACRMSVoltage(value);
	}
	public void setGEN_AC_PhaseB_VoltCurrFreq_LineNeutralACRMSVoltage(double value) {
        GENACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(value);
	}
	public void setGEN_AC_PhaseB_VoltCurrFreq_ACFrequency(double value) {
        GENACData.getInstanceForDataSetting().setACFrequency(value);
	}	
	public void setGEN_AC_PhaseB_VoltCurrFreq_ACRMSCurrent(double value) {
        GENACData.getInstanceForDataSetting().setACRMSCurrent(value);
	}


    /**
     * Generator phase A uses index 0.
     */
    public void setGEN_AC_PhaseA_VoltCurrFreq_LineLineACRMSVoltage(double value) {
		GENACData.setInstances(getDeviceInstance(lastSetSrcAddress),0);
        GENACData.getInstanceForDataSetting().setLineLineACRMSVoltage(value);
	}
	public void setGEN_AC_PhaseA_VoltCurrFreq_LineNeutralACRMSVoltage(double value) {
        GENACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(value);
	}
	public void setGEN_AC_PhaseA_VoltCurrFreq_ACFrequency(double value) {
        GENACData.getInstanceForDataSetting().setACFrequency(value);
	}	
	public void setGEN_AC_PhaseA_VoltCurrFreq_ACRMSCurrent(double value) {
        GENACData.getInstanceForDataSetting().setACRMSCurrent(value);
	}

	
    /**
     * Generator all-phases values use index 3.
     */
    public void setGEN_AC_AllPhases_VoltCurrFreq_LineLineACRMSVoltage(double value) {
		GENACData.setInstances(getDeviceInstance(lastSetSrcAddress),3);
        GENACData.getInstanceForDataSetting().setLineLineACRMSVoltage(value);
	}
	public void setGEN_AC_AllPhases_VoltCurrFreq_LineNeutralACRMSVoltage(double value) {
        GENACData.getInstanceForDataSetting().setLineNeutralACRMSVoltage(value);
	}
	public void setGEN_AC_AllPhases_VoltCurrFreq_ACFrequency(double value) {
        GENACData.getInstanceForDataSetting().setACFrequency(value);
	}	
	public void setGEN_AC_AllPhases_VoltCurrFreq_ACRMSCurrent(double value) {
        GENACData.getInstanceForDataSetting().setACRMSCurrent(value);
	}


    public void setACKM_ControlByte(double ControlByte) {
    }

    public void setACKM_GroupFunctionValue(double GroupFunctionValue) {
    }

    public void setACKM_AddressAcknowledged(double AddressAcknowledged) {
    }

    public void setACKM_AddressNegativeAcknowledgement(double AddressNegativeAcknowledgement) {
    }

    public void setACKM_AddressAccessDenied(double AddressAccessDenied) {
    }

    public void setACKM_AddressBusy(double AddressBusy) {
    }

    public void setACKM_ParameterGroupNumber(double ParameterGroupNumber) {
    }

    /**
     * The identity number is the first address-claim field and the only one that selects an
     * ACLData entry. It selects by raw source address, not by device instance. The claim fields
     * that follow are truncated to int, so 12.0 becomes 12. getDeviceInstance later reads the
     * device instance back from these entries.
     */
    public void setACL_IdentityNumber(double IdentityNumber) {
        ACLData.setSrcAddress(lastSetSrcAddress);
        ACLData.getInstanceForDataSetting().setIdentityNumber(IdentityNumber);
    }

    public void setACL_ManufacturerCode(double ManufacturerCode) {
        // Writes into the entry selected by the identity number field of the same claim.
        ACLData.getInstanceForDataSetting().setManufacturerCode((int)ManufacturerCode);
    }

    public void setACL_ECUInstance(double ECUInstance) {
        ACLData.getInstanceForDataSetting().setECUInstance((int)ECUInstance);
    }

    public void setACL_FunctionInstance(double FunctionInstance) {
        ACLData.getInstanceForDataSetting().setFunctionInstance((int)FunctionInstance);
    }

    public void setACL_Function(double Function) {
        ACLData.getInstanceForDataSetting().setFunction((int)Function);
    }

    public void setACL_Reserved1(double Reserved1) {
    }

    public void setACL_DeviceClass(double DeviceClass) {
        ACLData.getInstanceForDataSetting().setDeviceClass((int)DeviceClass);
    }

    /**
     * The device class instance is stored like the other claim fields. It is independent of the
     * device instance that getDeviceInstance reads.
     */
    public void setACL_DeviceClassInstance(double DeviceClassInstance) {
        ACLData.getInstanceForDataSetting().setDeviceClassInstance((int)DeviceClassInstance);
    }

    public void setACL_IndustryGroup(double IndustryGroup) {
        ACLData.getInstanceForDataSetting().setIndustryGroup((int)IndustryGroup);
    }

    public void setACL_Reserved2(double Reserved2) {
    }

    public void setAISAcknowledge_MsgID(double MsgID) {
    }

    public void setAISAcknowledge_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISAcknowledge_SourceID(double SourceID) {
    }

    public void setAISAcknowledge_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISAcknowledge_DestinationID1(double DestinationID1) {
    }

    public void setAISAcknowledge_SequenceNumberForID1(double SequenceNumberForID1) {
    }

    public void setAISAcknowledge_SequenceNumberForIDn(double SequenceNumberForIDn) {
    }

    public void setAISAddressedBinaryMsg_MsgID(double MsgID) {
    }

    public void setAISAddressedBinaryMsg_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISAddressedBinaryMsg_SourceID(double SourceID) {
    }

    public void setAISAddressedBinaryMsg_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISAddressedBinaryMsg_SequenceNumber_(double SequenceNumber_) {
    }

    public void setAISAddressedBinaryMsg_DestinationID(double DestinationID) {
    }

    public void setAISAddressedBinaryMsg_RetransmitFlag(double RetransmitFlag) {
    }

    public void setAISAddressedBinaryMsg_NumberOfBitsInBinaryDataField(double NumberOfBitsInBinaryDataField) {
    }

    public void setAISAddressedSafetyRelatedMsg_MsgID(double MsgID) {
    }

    public void setAISAddressedSafetyRelatedMsg_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISAddressedSafetyRelatedMsg_SourceID(double SourceID) {
    }

    public void setAISAddressedSafetyRelatedMsg_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISAddressedSafetyRelatedMsg_SequenceNumber_(double SequenceNumber_) {
    }

    public void setAISAddressedSafetyRelatedMsg_DestinationID(double DestinationID) {
    }

    public void setAISAddressedSafetyRelatedMsg_RetransmitFlag(double RetransmitFlag) {
    }

    public void setAISAssignmentModeCmd_MsgID(double MsgID) {
    }

    public void setAISAssignmentModeCmd_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISAssignmentModeCmd_SourceID(double SourceID) {
    }

    public void setAISAssignmentModeCmd_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISAssignmentModeCmd_DestinationIDA(double DestinationIDA) {
    }

    public void setAISAssignmentModeCmd_OffsetA(double OffsetA) {
    }

    public void setAISAssignmentModeCmd_IncrementA(double IncrementA) {
    }

    public void setAISAssignmentModeCmd_DestinationIDB(double DestinationIDB) {
    }

    public void setAISAssignmentModeCmd_OffsetB(double OffsetB) {
    }

    public void setAISAssignmentModeCmd_IncrementB(double IncrementB) {
    }

    public void setAISBinaryBroadcastMsg_MsgID(double MsgID) {
    }

    public void setAISBinaryBroadcastMsg_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISBinaryBroadcastMsg_SourceID(double SourceID) {
    }

    public void setAISBinaryBroadcastMsg_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISBinaryBroadcastMsg_NumberOfBitsInBinaryDataField(double NumberOfBitsInBinaryDataField) {
    }

    public void setAISDataLinkManagementMsg_MsgID(double MsgID) {
    }

    public void setAISDataLinkManagementMsg_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISDataLinkManagementMsg_SourceStationID(double SourceStationID) {
    }

    public void setAISDataLinkManagementMsg_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISDataLinkManagementMsg_OffsetNumber1(double OffsetNumber1) {
    }

    public void setAISDataLinkManagementMsg_NumberOfSlots1(double NumberOfSlots1) {
    }

    public void setAISDataLinkManagementMsg_TimeOut1(double TimeOut1) {
    }

    public void setAISDataLinkManagementMsg_Increment1(double Increment1) {
    }

    public void setAISDataLinkManagementMsg_OffsetNumber2(double OffsetNumber2) {
    }

    public void setAISDataLinkManagementMsg_NumberOfSlots2(double NumberOfSlots2) {
    }

    public void setAISDataLinkManagementMsg_TimeOut2(double TimeOut2) {
    }

    public void setAISDataLinkManagementMsg_Increment2(double Increment2) {
    }

    public void setAISDataLinkManagementMsg_OffsetNumber3(double OffsetNumber3) {
    }

    public void setAISDataLinkManagementMsg_NumberOfSlots3(double NumberOfSlots3) {
    }

    public void setAISDataLinkManagementMsg_TimeOut3(double TimeOut3) {
    }

    public void setAISDataLinkManagementMsg_Increment3(double Increment3) {
    }

    public void setAISDataLinkManagementMsg_OffsetNumber4(double OffsetNumber4) {
    }

    public void setAISDataLinkManagementMsg_NumberOfSlots4(double NumberOfSlots4) {
    }

    public void setAISDataLinkManagementMsg_TimeOut4(double TimeOut4) {
    }

    public void setAISDataLinkManagementMsg_Increment4(double Increment4) {
    }

    public void setAISDGNSSBroadcastBinaryMsg_MsgID(double MsgID) {
    }

    public void setAISDGNSSBroadcastBinaryMsg_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISDGNSSBroadcastBinaryMsg_SourceID(double SourceID) {
    }

    public void setAISDGNSSBroadcastBinaryMsg_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISDGNSSBroadcastBinaryMsg_Longitude_(double Longitude_) {
    }

    public void setAISDGNSSBroadcastBinaryMsg_Latitude_(double Latitude_) {
    }

    public void setAISDGNSSBroadcastBinaryMsg_NumberOfBitsInBinaryDataField(double NumberOfBitsInBinaryDataField) {
    }

    public void setAISInterrogation_MsgID(double MsgID) {
    }

    public void setAISInterrogation_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISInterrogation_SourceID(double SourceID) {
    }

    public void setAISInterrogation_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISInterrogation_DestinationID1(double DestinationID1) {
    }

    public void setAISInterrogation_MsgID11(double MsgID11) {
    }

    public void setAISInterrogation_SlotOffset11(double SlotOffset11) {
    }

    public void setAISInterrogation_MsgID12(double MsgID12) {
    }

    public void setAISInterrogation_SlotOffset12(double SlotOffset12) {
    }

    public void setAISInterrogation_DestinationID2(double DestinationID2) {
    }

    public void setAISInterrogation_MsgID21(double MsgID21) {
    }

    public void setAISInterrogation_SlotOffset21(double SlotOffset21) {
    }

    public void setAISSafetyRelatedBroadcastMsg_MsgID(double MsgID) {
    }

    public void setAISSafetyRelatedBroadcastMsg_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISSafetyRelatedBroadcastMsg_SourceID(double SourceID) {
    }

    public void setAISSafetyRelatedBroadcastMsg_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISSARAircraftPosReport_MsgID(double MsgID) {
    }

    public void setAISSARAircraftPosReport_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISSARAircraftPosReport_UserID(double UserID) {
    }

    public void setAISSARAircraftPosReport_Longitude_(double Longitude_) {
    }

    public void setAISSARAircraftPosReport_Latitude_(double Latitude_) {
    }

    public void setAISSARAircraftPosReport_PosAccuracy(double PosAccuracy) {
    }

    public void setAISSARAircraftPosReport_RAIMFlag(double RAIMFlag) {
    }

    public void setAISSARAircraftPosReport_TimeStamp(double TimeStamp) {
    }

    public void setAISSARAircraftPosReport_COG(double COG) {
    }

    public void setAISSARAircraftPosReport_SOG(double SOG) {
    }

    public void setAISSARAircraftPosReport_CommunicationState(double CommunicationState) {
    }

    public void setAISSARAircraftPosReport_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISSARAircraftPosReport_Altitude_(double Altitude_) {
    }

    public void setAISSARAircraftPosReport_DataTerminalEquipment(double DataTerminalEquipment) {
    }

    public void setAISUTC_DateInquiry_MsgID(double MsgID) {
    }

    public void setAISUTC_DateInquiry_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISUTC_DateInquiry_SourceID(double SourceID) {
    }

    public void setAISUTC_DateInquiry_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISUTC_DateInquiry_DestinationID(double DestinationID) {
    }

    public void setAISUTCAndDateReport_MsgID(double MsgID) {
    }

    public void setAISUTCAndDateReport_RepeatIndicator(double RepeatIndicator) {
    }

    public void setAISUTCAndDateReport_UserID(double UserID) {
    }

    public void setAISUTCAndDateReport_Longitude_(double Longitude_) {
    }

    public void setAISUTCAndDateReport_Latitude_(double Latitude_) {
    }

    public void setAISUTCAndDateReport_PosAccuracy(double PosAccuracy) {
    }

    public void setAISUTCAndDateReport_RAIMflag(double RAIMflag) {
    }

    public void setAISUTCAndDateReport_PosTime(double PosTime) {
    }

    public void setAISUTCAndDateReport_CommunicationState(double CommunicationState) {
    }

    public void setAISUTCAndDateReport_AISTransceiverInformation(double AISTransceiverInformation) {
    }

    public void setAISUTCAndDateReport_PosDate(double PosDate) {
    }

    public void setAISUTCAndDateReport_TypeOfElectronicPosingDevice(double TypeOfElectronicPosingDevice) {
    }

	
    public void setAlttdDltHghPrecisionRapidUpdate_SequenceID_(double SequenceID_) {
    }

    public void setAlttdDltHghPrecisionRapidUpdate_TimeDelta(double TimeDelta) {
    }

    public void setAlttdDltHghPrecisionRapidUpdate_GNSSQuality(double GNSSQuality) {
    }

    public void setAlttdDltHghPrecisionRapidUpdate_Direction(double Direction) {
    }

    public void setAlttdDltHghPrecisionRapidUpdate_CourseOverGround(double CourseOverGround) {
    }

    public void setAlttdDltHghPrecisionRapidUpdate_AltitudeDelta(double AltitudeDelta) {
    }

	
    /**
     * The sequence ID is the first attitude field and selects the AttitudeData instance, which
     * keeps the angles in radians.
     */
    public void setAttitude_SID(double SID) {
		// Only the sender's device instance picks the entry; the SID value itself is not stored.
		AttitudeData.setInstances(getDeviceInstance(lastSetSrcAddress));
    }

    public void setAttitude_Yaw(double Yaw) {
		AttitudeData.getInstanceForDataSetting().setYaw(Yaw);
    }

    public void setAttitude_Pitch_(double Pitch_) {
		AttitudeData.getInstanceForDataSetting().setPitch(Pitch_);
    }

    public void setAttitude_Roll(double Roll) {
		AttitudeData.getInstanceForDataSetting().setRoll(Roll);
    }
    
    /**
     * The bank instance field selects the BinarySwitchBankStatusData entry by device instance and
     * bank number, then tags it with the sender's address. The indicator setters below pass a
     * fixed position from 1 to 28 along with the raw value, so they must follow this call within
     * the same message.
     */
    public void setBinarySwitchBankStatus_IndicatorBankInstance(double _instance) {
    	BinarySwitchBankStatusData.setInstances(getDeviceInstance(lastSetSrcAddress), _instance);
    	BinarySwitchBankStatusData.getInstanceForDataSetting().setSrcAddress(lastSetSrcAddress);
    }    
    
    public void setBinarySwitchBankStatus_Indic1(double Indic1) {
        // Each indicator setter differs only in the fixed position it passes, here 1.
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(1, Indic1);
    }

    public void setBinarySwitchBankStatus_Indic2(double Indic2) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(2, Indic2);
    }

    public void setBinarySwitchBankStatus_Indic3(double Indic3) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(3, Indic3);
    }

    public void setBinarySwitchBankStatus_Indic4(double Indic4) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(4, Indic4);
    }

    public void setBinarySwitchBankStatus_Indic5(double Indic5) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(5, Indic5);
    }

    public void setBinarySwitchBankStatus_Indic6(double Indic6) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(6, Indic6);
    }

    public void setBinarySwitchBankStatus_Indic7(double Indic7) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(7, Indic7);
    }

    public void setBinarySwitchBankStatus_Indic8(double Indic8) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(8, Indic8);
    }

    public void setBinarySwitchBankStatus_Indic9(double Indic9) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(9, Indic9);
    }

    public void setBinarySwitchBankStatus_Indic10(double Indic10) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(10, Indic10);
    }

    public void setBinarySwitchBankStatus_Indic11(double Indic11) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(11, Indic11);
    }

    public void setBinarySwitchBankStatus_Indic12(double Indic12) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(12, Indic12);
    }

    public void setBinarySwitchBankStatus_Indic13(double Indic13) {
    	BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(13, Indic13);
    }

    public void setBinarySwitchBankStatus_Indic14(double Indic14) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(14, Indic14);
    }

    public void setBinarySwitchBankStatus_Indic15(double Indic15) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(15, Indic15);
    }

    public void setBinarySwitchBankStatus_Indic16(double Indic16) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(16, Indic16);
    }

    public void setBinarySwitchBankStatus_Indic17(double Indic17) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(17, Indic17);
    }

    public void setBinarySwitchBankStatus_Indic18(double Indic18) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(18, Indic18);
    }

    public void setBinarySwitchBankStatus_Indic19(double Indic19) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(19, Indic19);
    }

    public void setBinarySwitchBankStatus_Indic20(double Indic20) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(20, Indic20);
    }

    public void setBinarySwitchBankStatus_Indic21(double Indic21) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(21, Indic21);
    }

    public void setBinarySwitchBankStatus_Indic22(double Indic22) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(22, Indic22);
    }

    public void setBinarySwitchBankStatus_Indic23(double Indic23) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(23, Indic23);
    }

    public void setBinarySwitchBankStatus_Indic24(double Indic24) {
    	BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(24, Indic24);
    }

    public void setBinarySwitchBankStatus_Indic25(double Indic25) {
    	BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(25, Indic25);
    }

    public void setBinarySwitchBankStatus_Indic26(double Indic26) {
    	BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(26, Indic26);
    }

    public void setBinarySwitchBankStatus_Indic27(double Indic27) {
        BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(27, Indic27);
    }

    public void setBinarySwitchBankStatus_Indic28(double Indic28) {
    	// Position 28 is the highest indicator handled. Any positions beyond it in a message have
    	// no setter here.
    	BinarySwitchBankStatusData.getInstanceForDataSetting().setBinarySwitchBankStatusValue(28, Indic28);
    }
    
    
    /**
     * Unlike the status bank, the control bank entry is selected from the bank instance alone. No
     * device instance or source address is passed, so the sender does not take part in the
     * selection.
     */
    public void setSwitchBankCtrl_SwitchBankInstance(double _instance) {
        SwitchBankControlData.setInstances(_instance);
    }    
    

    public void setSwitchBankCtrl_Switch1(double Switch1) {
        // Control switch setters pass a fixed position, 1 to 28, with the raw value. They write
        // into the entry chosen by the bank instance field.
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(1, Switch1);
    }

    public void setSwitchBankCtrl_Switch2(double Switch2) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(2, Switch2);
    }

    public void setSwitchBankCtrl_Switch3(double Switch3) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(3, Switch3);
    }

    public void setSwitchBankCtrl_Switch4(double Switch4) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(4, Switch4);
    }

    public void setSwitchBankCtrl_Switch5(double Switch5) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(5, Switch5);
    }

    public void setSwitchBankCtrl_Switch6(double Switch6) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(6, Switch6);
    }

    public void setSwitchBankCtrl_Switch7(double Switch7) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(7, Switch7);
    }

    public void setSwitchBankCtrl_Switch8(double Switch8) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(8, Switch8);
    }

    public void setSwitchBankCtrl_Switch9(double Switch9) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(9, Switch9);
    }

    public void setSwitchBankCtrl_Switch10(double Switch10) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(10, Switch10);
    }

    public void setSwitchBankCtrl_Switch11(double Switch11) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(11, Switch11);
    }

    public void setSwitchBankCtrl_Switch12(double Switch12) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(12, Switch12);
    }

    public void setSwitchBankCtrl_Switch13(double Switch13) {
    	SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(13, Switch13);
    }

    public void setSwitchBankCtrl_Switch14(double Switch14) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(14, Switch14);
    }

    public void setSwitchBankCtrl_Switch15(double Switch15) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(15, Switch15);
    }

    public void setSwitchBankCtrl_Switch16(double Switch16) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(16, Switch16);
    }

    public void setSwitchBankCtrl_Switch17(double Switch17) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(17, Switch17);
    }

    public void setSwitchBankCtrl_Switch18(double Switch18) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(18, Switch18);
    }

    public void setSwitchBankCtrl_Switch19(double Switch19) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(19, Switch19);
    }

    public void setSwitchBankCtrl_Switch20(double Switch20) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(20, Switch20);
    }

    public void setSwitchBankCtrl_Switch21(double Switch21) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(21, Switch21);
    }

    public void setSwitchBankCtrl_Switch22(double Switch22) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(22, Switch22);
    }

    public void setSwitchBankCtrl_Switch23(double Switch23) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(23, Switch23);
    }

    public void setSwitchBankCtrl_Switch24(double Switch24) {
    	SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(24, Switch24);
    }

    public void setSwitchBankCtrl_Switch25(double Switch25) {
    	SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(25, Switch25);
    }

    public void setSwitchBankCtrl_Switch26(double Switch26) {
    	SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(26, Switch26);
    }

    public void setSwitchBankCtrl_Switch27(double Switch27) {
        SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(27, Switch27);
    }

    public void setSwitchBankCtrl_Switch28(double Switch28) {
    	SwitchBankControlData.getInstanceForDataSetting().setSwitchBankControlStatusValue(28, Switch28);
    }


    public void setACInputStatus_ACInstance(double value) {
		// Only stores the AC instance for the Line setter; nothing is selected yet.
		lastSetPGNInstance=(int)value;
    }    
    public void setACInputStatus_NumberOfLines(double value) {
    }    
    public void setACInputStatus_Line(double value) {
		// Each line field selects the ACInputStatus entry from device instance, AC instance and
		// line number, and the acceptability-to-reactive-power fields after it fill that entry. If
		// this message's AC instance field was not seen, the stored value still belongs to the
		// previous AC input or output message.
		ACInputStatus.setInstances(getDeviceInstance(lastSetSrcAddress),lastSetPGNInstance,(int)value);
    }    
    public void setACInputStatus_Acceptability(double value) {
		// Acceptability and the following setters write into the line entry selected just before.
		ACInputStatus.getInstanceForDataSetting().setAcceptability(value);
    }
    public void setACInputStatus_ReserveBits(double value) {
		ACInputStatus.getInstanceForDataSetting().setReserveBits(value);
    }
    public void setACInputStatus_Voltage(double value) {
		ACInputStatus.getInstanceForDataSetting().setVoltage(value);
    }
    public void setACInputStatus_Current(double value) {
		ACInputStatus.getInstanceForDataSetting().setCurrent(value);
    }
    public void setACInputStatus_Frequency(double value) {
		ACInputStatus.getInstanceForDataSetting().setFrequency(value);
    }
    public void setACInputStatus_BreakerSize(double value) {
		ACInputStatus.getInstanceForDataSetting().setBreakerSize(value);
    }
    public void setACInputStatus_RealPower(double value) {
		ACInputStatus.getInstanceForDataSetting().setRealPower(value);
    }
    public void setACInputStatus_ReactivePower(double value) {
		ACInputStatus.getInstanceForDataSetting().setReactivePower(value);
    }

    public void setACOutputStatus_ACInstance(double value) {
		// Same role as the input version, and it shares the same field, so interleaved input and
		// output messages overwrite each other's AC instance.
		lastSetPGNInstance=(int)value;
    }    
    public void setACOutputStatus_NumberOfLines(double value) {
    }    
    public void setACOutputStatus_Line(double value) {
		// Selects the ACOutputStatus entry from device instance, AC instance and line. The
		// waveform-to-reactive-power setters then fill it.
		ACOutputStatus.setInstances(getDeviceInstance(lastSetSrcAddress),lastSetPGNInstance,(int)value);
    }    
    public void setACOutputStatus_Waveform(double value) {
		ACOutputStatus.getInstanceForDataSetting().setWaveform(value);
    }
    public void setACOutputStatus_ReserveBits(double value) {
		ACOutputStatus.getInstanceForDataSetting().setReserveBits(value);
    }
    public void setACOutputStatus_Voltage(double value) {
		ACOutputStatus.getInstanceForDataSetting().setVoltage(value);
    }
    public void setACOutputStatus_Current(double value) {
		ACOutputStatus.getInstanceForDataSetting().setCurrent(value);
    }
    public void setACOutputStatus_Frequency(double value) {
		ACOutputStatus.getInstanceForDataSetting().setFrequency(value);
    }
    public void setACOutputStatus_BreakerSize(double value) {
		ACOutputStatus.getInstanceForDataSetting().setBreakerSize(value);
    }
    public void setACOutputStatus_RealPower(double value) {
		ACOutputStatus.getInstanceForDataSetting().setRealPower(value);
    }
    public void setACOutputStatus_ReactivePower(double value) {
		ACOutputStatus.getInstanceForDataSetting().setReactivePower(value);
    }
    
    


    public void setDCDetailedStatus_SID(double value) {
    }

    public void setDCDetailedStatus_BatteryInstance(double value) {
		// The battery instance field selects the DCDetailedStatusData entry, and the value is
		// truncated to int. The DC type and the values after it need this field first.
		DCDetailedStatusData.setInstances(getDeviceInstance(lastSetSrcAddress),(int)value);
    }

    public void setDCDetailedStatus_DCType(double value) {
		DCDetailedStatusData.getInstanceForDataSetting().setDCType(value);
    }

    public void setDCDetailedStatus_StateOfCharge(double value) {
		DCDetailedStatusData.getInstanceForDataSetting().setStateOfCharge(value);
    }

    public void setDCDetailedStatus_StateOfHealth(double value) {
		DCDetailedStatusData.getInstanceForDataSetting().setStateOfHealth(value);
    }

    public void setDCDetailedStatus_TimeRemaining(double value) {
		DCDetailedStatusData.getInstanceForDataSetting().setTimeRemaining(value);
    }

    public void setDCDetailedStatus_RippleVoltage(double value) {
		DCDetailedStatusData.getInstanceForDataSetting().setRippleVoltage(value);
    }

    public void setDCDetailedStatus_AmpHours(double value) {
		DCDetailedStatusData.getInstanceForDataSetting().setAmpHours(value);
    }

    public void setChargerStatus_ChargerStatusInstance(double _chargerInstance) {
		// The charger instance selects the ChargerStatusData entry by device instance and charger
		// instance.
		ChargerStatusData.setInstances(getDeviceInstance(lastSetSrcAddress),_chargerInstance);
   }    
    
    public void setChargerStatus_BatteryInstance(double _batteryInstance) {
    	// The battery instance goes through a static setter, and only then is the selected entry
    	// stamped with the sender's address. Operating state and the later fields rely on both
    	// steps.
    	ChargerStatusData.setBatteryInstance(_batteryInstance);
    	ChargerStatusData.getInstanceForDataSetting().setDeviceAddress(lastSetSrcAddress);
    }

    public void setChargerStatus_OperatingState(double value) {
		ChargerStatusData.getInstanceForDataSetting().setOperatingState(value);
    }

    public void setChargerStatus_ChargeMode(double value) {
		ChargerStatusData.getInstanceForDataSetting().setChargeMode(value);
    }

    public void setChargerStatus_ChargerEnableDisable(double value) {
		ChargerStatusData.getInstanceForDataSetting().setChargerEnableDisable(value);
    }

    public void setChargerStatus_EqualizationPending(double value) {
		ChargerStatusData.getInstanceForDataSetting().setEqualizationPending(value);
    }

    public void setChargerStatus_Reserved(double value) {
    }

    public void setChargerStatus_EqualizationTimeRemaining(double value) {
		ChargerStatusData.getInstanceForDataSetting().setEqualizationTimeRemaining(value);
    }

    public void setBatteryStatus_BatteryInstance(double _batteryInstance) {
		// Selects by device instance and battery instance and stamps the sender's address in the
		// same call. Potential, current and temperature fields can follow directly.
		BatteryStatusData.setInstances(getDeviceInstance(lastSetSrcAddress),_batteryInstance);
    	BatteryStatusData.getInstanceForDataSetting().setDeviceAddress(lastSetSrcAddress);
    }

    public void setBatteryStatus_BatteryPotential(double BatteryPotential) {
        BatteryStatusData.getInstanceForDataSetting().setBatteryStatusPotential(BatteryPotential);
    }

    public void setBatteryStatus_BatteryCurrent(double BatteryCurrent) {
        BatteryStatusData.getInstanceForDataSetting().setBatteryStatusCurrent(BatteryCurrent);
    }

    public void setBatteryStatus_BatteryCaseTemp(double BatteryCaseTemp) {
        // Case temperature arrives in kelvin and is stored in Celsius, so 298.15 becomes 25.0.
        BatteryStatusData.getInstanceForDataSetting().setBatteryStatusCaseTemp(BatteryCaseTemp-273.15);
    }

    public void setBatteryStatus_SID(double SID) {
    }

    public void setInverterStatus_InverterStatusInstance(double value) {
		// The inverter status instance selects the entry. The AC and DC instances after it go to
		// static setters rather than to the selected object.
		InverterStatusData.setInstances(getDeviceInstance(lastSetSrcAddress),value);
    }

    public void setInverterStatus_ACInstance(double value) {
        InverterStatusData.setACInstance(value);    	
    }

    public void setInverterStatus_DCInstance(double value) {
        InverterStatusData.setDCInstance(value);    	
    }

    public void setInverterStatus_OperatingState(double value) {
		// Operating state and enable/disable write into the entry chosen by the inverter status
		// instance.
		InverterStatusData.getInstanceForDataSetting().setOperatingState(value);
    }

    public void setInverterStatus_InverterEnableDisable(double value) {
		InverterStatusData.getInstanceForDataSetting().setInverterEnableDisable(value);
    }

    public void setInverterStatus_Reserved(double value) {
    }

    public void setBringAndDistanceBetweenTwoMarks_SID(double SID) {
    }

    public void setBringAndDistanceBetweenTwoMarks_BearingRef(double BearingRef) {
    }

    public void setBringAndDistanceBetweenTwoMarks_CalculationType(double CalculationType) {
    }

    public void setBringAndDistanceBetweenTwoMarks_BearingiginToDestination(double BearingiginToDestination) {
    }

    public void setBringAndDistanceBetweenTwoMarks_Distance(double Distance) {
    }

    public void setBringAndDistanceBetweenTwoMarks_OriginMarkType(double OriginMarkType) {
    }

    public void setBringAndDistanceBetweenTwoMarks_DestinationMarkType(double DestinationMarkType) {
    }

    public void setBringAndDistanceBetweenTwoMarks_OriginMarkId(double OriginMarkId) {
    }

    public void setBringAndDistanceBetweenTwoMarks_DestinationMarkID(double DestinationMarkID) {
    }

    public void setCOGSOGRapidUpdate_SID(double SID) {
    }

    public void setCOGSOGRapidUpdate_COGReference(double COGReference) {
		// The COG reference is the first handled field, so it selects the COGSOGRapidUpdateData
		// entry, and course and speed then write into it.
		COGSOGRapidUpdateData.setInstances(getDeviceInstance(lastSetSrcAddress));
		COGSOGRapidUpdateData.getInstanceForDataSetting().setCOGReference((int)COGReference);

        // Forwarding gate used throughout. A selection of -1 stops forwarding; 256 forwards from
        // any sender; any other value forwards only when it equals the sender's device instance. A
        // sender whose lookup gave -1 is forwarded only under 256, because a selection of -1
        // returns first.
        int gpsDevice = N2kSettings.getInstance().GetSelectedDeviceGPS();
        if (gpsDevice == -1) return;
        
        if ((gpsDevice == 256) || (gpsDevice == getDeviceInstance(lastSetSrcAddress))) {
	        DataFactory df = DataFactory.getInstance();
	        df.getNmeaReal().setN2kCOGReference((int)COGReference);
        }
    }

    public void setCOGSOGRapidUpdate_CourseOverGround(double CourseOverGround) {
		// Course arrives in radians, and both the holder and DataFactory receive degrees; 1.5708
		// gives about 90.0.
		COGSOGRapidUpdateData.getInstanceForDataSetting().setCOG(Math.toDegrees(CourseOverGround));

        int gpsDevice = N2kSettings.getInstance().GetSelectedDeviceGPS();
        if (gpsDevice == -1) return;
        
        if ((gpsDevice == 256) || (gpsDevice == getDeviceInstance(lastSetSrcAddress))) {
	        DataFactory df = DataFactory.getInstance();
	        df.getNmeaReal().setN2kCOG(Math.toDegrees(CourseOverGround));
        }

    }

    public void setCOGSOGRapidUpdate_SpeedOverGround(double dSOG) {
    	// Speed is converted once through NMEAFunctions.ms2kts, and the same knots value goes to
    	// the holder and, after the GPS gate, to DataFactory.
    	double sog_kts = NMEAFunctions.ms2kts(dSOG);
		COGSOGRapidUpdateData.getInstanceForDataSetting().setSOG_kts(sog_kts);

        int gpsDevice = N2kSettings.getInstance().GetSelectedDeviceGPS();
        if (gpsDevice == -1) return;
        
        if ((gpsDevice == 256) || (gpsDevice == getDeviceInstance(lastSetSrcAddress))) {
	        DataFactory df = DataFactory.getInstance();
	        df.getNmeaReal().setSOG(sog_kts);
        }
    }

    public void setVesselHeading_SID(double SID) {
    }
    
    public void setVesselHeading_HeadingSensorReading(double value) {
		// The reading is converted to degrees, passed through doModulo360 and held in
		// VesselHeadingData's static temporary field. It is not forwarded here, because true or
		// magnetic is known only when the reference field arrives. As an example, 1.5708 gives
		// about 90.0 before the modulo step.
		VesselHeadingData.setInstances(getDeviceInstance(lastSetSrcAddress));
		VesselHeadingData.tempHeadingSensorReading=NMEAFunctions.doModulo360(Math.toDegrees(value));
    }

    public void setVesselHeading_Deviation(double Deviation) {
    }

    public void setVesselHeading_Variation(double Variation) {
    }

    /**
     * The reference field completes the heading. It is passed to setHDG as an int and then chooses
     * the target: 0 forwards the held reading as true heading, 1 as magnetic heading, and any
     * other value forwards nothing. The compass gate works like the GPS gate.
     */
    public void setVesselHeading_HeadingSensorReference(double ref) {
		VesselHeadingData.getInstanceForDataSetting().setHDG((int)ref);

        int compassDevice = N2kSettings.getInstance().GetSelectedDeviceCompass();
        if (compassDevice == -1) return;
        
        if ((compassDevice == 256) || (compassDevice == getDeviceInstance(lastSetSrcAddress))) {
	        DataFactory df = DataFactory.getInstance();
			switch ((int)ref) {
			case 0: // true
				df.getNmeaReal().setTrueHeading(VesselHeadingData.tempHeadingSensorReading);
				break;
			case 1: // magnetic
				df.getNmeaReal().setMagneticHeading(VesselHeadingData.tempHeadingSensorReading);
				break;
			}
		}
	}

    public void setPosRapidUpdate_Latitude_(double Latitude_) {
		// Latitude comes first, so it selects the PosRapidUpdateData entry. The value is stored
		// and forwarded unchanged, with no unit conversion.
		PosRapidUpdateData.setInstances(getDeviceInstance(lastSetSrcAddress));
		PosRapidUpdateData.getInstanceForDataSetting().setLAT(Latitude_);

        int gpsDevice = N2kSettings.getInstance().GetSelectedDeviceGPS();
        if (gpsDevice == -1) return;
        
        if ((gpsDevice == 256) || (gpsDevice == getDeviceInstance(lastSetSrcAddress))) {
	        DataFactory df = DataFactory.getInstance();
	        df.getNmeaReal().setLatDecimal(Latitude_);
        }
    }

    public void setPosRapidUpdate_Longitude_(double Longitude_) {
		// Longitude relies on the selection made by latitude in the same message and is passed on
		// unchanged.
		PosRapidUpdateData.getInstanceForDataSetting().setLON(Longitude_);

        int gpsDevice = N2kSettings.getInstance().GetSelectedDeviceGPS();
        if (gpsDevice == -1) return;
        
        if ((gpsDevice == 256) || (gpsDevice == getDeviceInstance(lastSetSrcAddress))) {
	        DataFactory df = DataFactory.getInstance();
	        df.getNmeaReal().setLonDecimal(Longitude_);
        }
    }

    public void setCrossTrackError_SID(double SID) {
    }

    public void setCrossTrackError_XTEMode(double XTEMode) {
    }

    public void setCrossTrackError_NavigationTerminated(double NavigationTerminated) {
    }

    public void setCrossTrackError_XTE(double XTE) {
    }

    public void setCurrentStationData_Mode(double Mode) {
    }

    public void setCurrentStationData_State(double State) {
    }

    public void setCurrentStationData_MeasurementDate(double MeasurementDate) {
    }

    public void setCurrentStationData_MeasurementTime(double MeasurementTime) {
    }

    public void setCurrentStationData_StationLocationLatitude(double StationLocationLatitude) {
    }

    public void setCurrentStationData_StationLocationLongitude(double StationLocationLongitude) {
    }

    public void setCurrentStationData_MeasurementDepth(double MeasurementDepth) {
    }

    public void setCurrentStationData_CurrentSpeed(double CurrentSpeed) {
    }

    public void setCurrentStationData_CurrentFlowDirection(double CurrentFlowDirection) {
    }

    public void setCurrentStationData_WaterTemp(double WaterTemp) {
    }

    public void setDGNSSCorrections_SequenceID_(double SequenceID_) {
    }

    public void setDGNSSCorrections_ReferenceStationID(double ReferenceStationID) {
    }

    public void setDGNSSCorrections_ReferenceStationType(double ReferenceStationType) {
    }

    public void setDGNSSCorrections_TimeOfCorrections(double TimeOfCorrections) {
    }

    public void setDGNSSCorrections_StationHealth(double StationHealth) {
    }

    public void setDGNSSCorrections_SatelliteID(double SatelliteID) {
    }

    public void setDGNSSCorrections_PRC(double PRC) {
    }

    public void setDGNSSCorrections_RRC(double RRC) {
    }

    public void setDGNSSCorrections_UDRE(double UDRE) {
    }

    public void setDGNSSCorrections_IOD(double IOD) {
    }

    public void setDirectionData_DataMode(double DataMode) {
    }

    public void setDirectionData_Set_COG_HeadingRef(double Set_COG_HeadingRef) {
    }

    public void setDirectionData_SID(double SID) {
    }

    public void setDirectionData_CourseOverGround(double CourseOverGround) {
    }

    public void setDirectionData_SpeedOverGround(double SpeedOverGround) {
    }

    public void setDirectionData_Heading(double Heading) {
    }

    public void setDirectionData_SpeedThroughWater(double SpeedThroughWater) {
    }

    public void setDirectionData_Set(double Set) {
    }

    public void setDirectionData_Drift(double Drift) {
    }
	
	
    public void setDistanceLog_MeasurementDate(double MeasurementDate) {
    }

    public void setDistanceLog_MeasurementTime(double MeasurementTime) {
    }

    public void setDistanceLog_TotalCumulativeDistance(double value) {
		// The total distance selects the DistanceLogData entry and is stored as received, even
		// when NaN; only forwarding skips NaN. The log gate decides whether DataFactory sees it.
		DistanceLogData.setInstances(getDeviceInstance(lastSetSrcAddress));
		DistanceLogData.getInstanceForDataSetting().setTotalCumulativeDistance(value);
		int logDevice = N2kSettings.getInstance().GetSelectedDeviceLog();
		if (logDevice == -1) return;
	    if (Double.isNaN(value)) return;

        if ((logDevice == 256) || (logDevice == getDeviceInstance(lastSetSrcAddress))) {
			DataFactory df = DataFactory.getInstance();
			// The sender is recorded as log source before the distance. For the distance, the
			// value is divided by 1000 and passed to KM2NM, so 1852.0 becomes 1.852 as its input.
			df.getNmeaReal().setLogSrcAddress(lastSetSrcAddress);
			df.getNmeaReal().setLogNm(NMEAFunctions.KM2NM(value/1000.0));
		}
    }

    public void setDistanceLog_DistanceSinceLastReset(double value) {
		// Trip distance uses the same NaN rule and conversion but records no log source address.
		// It writes into the entry chosen by the total-distance field.
		DistanceLogData.getInstanceForDataSetting().setDistanceSinceLastReset(value);
		int logDevice = N2kSettings.getInstance().GetSelectedDeviceLog();
		if (logDevice == -1) return;
	    if (Double.isNaN(value)) return;

	    if ((logDevice == 256) || (logDevice == getDeviceInstance(lastSetSrcAddress))) {
			DataFactory df = DataFactory.getInstance();
			df.getNmeaReal().setTripNm(NMEAFunctions.KM2NM(value/1000.0));
	    }
    }

    public void setDSCCallInformation_DSCFormatSymbol(double DSCFormatSymbol) {
    }

    public void setDSCCallInformation_DSCCategorySymbol(double DSCCategorySymbol) {
    }

    public void setEngParametersRapidUpdate_EngInstance(double EngInstance) { 
        // The rapid, dynamic and static engine messages each select EngineData with the same call
        // and the same arguments. Fields for one engine from any of the three messages therefore
        // go to the selection for the same device and engine instance.
        EngineData.setInstances(getDeviceInstance(lastSetSrcAddress),EngInstance);
    }
    
    public void setEngParametersRapidUpdate_EngSpeed(double EngSpeed) {
        // Speed, boost pressure and tilt/trim are stored as received, with no conversion.
        EngineData.getInstanceForDataSetting().setEngSpeed_(EngSpeed);
    }
    public void setEngParametersRapidUpdate_EngBoostPress(double EngBoostPress) {
        EngineData.getInstanceForDataSetting().setEngBoostPress(EngBoostPress);
   }
    public void setEngParametersRapidUpdate_EngTilt_Trim(double EngTilt_Trim) {
        EngineData.getInstanceForDataSetting().setEngTilt_Trim(EngTilt_Trim);
    }
    

    public void setEngParametersDynamic_EngInstance(double EngInstance) {
        EngineData.setInstances(getDeviceInstance(lastSetSrcAddress),EngInstance);
   }    

    public void setEngParametersDynamic_EngOilPress_(double EngOilPress_) {
        EngineData.getInstanceForDataSetting().setEngOilPress_(EngOilPress_);
    }

    public void setEngParametersDynamic_EngOilTemp(double EngOilTemp) {
        // Oil temperature arrives in kelvin and is stored in Celsius, so 363.15 becomes 90.0.
        EngineData.getInstanceForDataSetting().setEngOilTemp(EngOilTemp-273.15);
    }

    public void setEngParametersDynamic_EngTemp(double EngTemp) {
        // Engine temperature gets the same kelvin-to-Celsius step, so 353.15 becomes 80.0.
        EngineData.getInstanceForDataSetting().setEngTemp(EngTemp-273.15);
    }

    public void setEngParametersDynamic_AltPotential(double AltPotential) {
        EngineData.getInstanceForDataSetting().setAltPotential(AltPotential);
    }

    public void setEngParametersDynamic_FuelRate(double FuelRate) {
        EngineData.getInstanceForDataSetting().setFuelRate(FuelRate);
    }

    public void setEngParametersDynamic_TotalEngHours(double TotalEngHours) {
        EngineData.getInstanceForDataSetting().setTotalEngHours(TotalEngHours);
    }

    public void setEngParametersDynamic_EngCoolantPress_(double EngCoolantPress_) {
        // Coolant pressure and the remaining dynamic fields pass through unconverted.
        EngineData.getInstanceForDataSetting().setEngCoolantPres_(EngCoolantPress_);
    }

    public void setEngParametersDynamic_FuelPress(double FuelPress) {
        EngineData.getInstanceForDataSetting().setFuelPress(FuelPress);
    }

    public void setEngParametersDynamic_EngDiscreteStatus1(double EngDiscreteStatus1) {
        EngineData.getInstanceForDataSetting().setEngDiscreteStatus1(EngDiscreteStatus1);
    }

    public void setEngParametersDynamic_EngDiscreteStatus2(double EngDiscreteStatus2) {
        EngineData.getInstanceForDataSetting().setEngDiscreteStatus2(EngDiscreteStatus2);
    }

    public void setEngParametersDynamic_PercentEngLoad(double PercentEngLoad) {
        EngineData.getInstanceForDataSetting().setPercentEngLoad(PercentEngLoad);
    }

    public void setEngParametersDynamic_PercentEngTorque(double PercentEngTorque) {
        EngineData.getInstanceForDataSetting().setPercentEngTorque(PercentEngTorque);
    }
   
    public void setEngParametersStatic_EngInstance(double EngInstance) {
        EngineData.setInstances(getDeviceInstance(lastSetSrcAddress),EngInstance);
    }    
    

    public void setEngParametersStatic_RatedEngSpeed(double RatedEngSpeed) {
        // The rated speed writes into the entry chosen by the static message's engine instance
        // field.
        EngineData.getInstanceForDataSetting().setRatedEngSpeed(RatedEngSpeed);
    }

    public void setEnvironmentalParameters_SequenceID_(double SequenceID_) {
    }

    public void setEnvironmentalParameters_WaterTemp(double value) {
	    // These environmental fields go straight to DataFactory. No holder is used and no device
	    // selection is checked, so each sender's value replaces the previous one. NaN values are
	    // dropped.
	    if (Double.isNaN(value)) return;
		DataFactory df = DataFactory.getInstance();
		// Kelvin to Celsius: 288.15 becomes 15.0.
		df.getNmeaReal().setWaterTempInCelcius(value-273.15);
	}

    public void setEnvironmentalParameters_OutsideAmbientAirTemp(double value) {
	    if (Double.isNaN(value)) return;
		DataFactory df = DataFactory.getInstance();
		df.getNmeaReal().setAmbientAirTempInCelcius(value-273.15);
	}

    public void setEnvironmentalParameters_AtmosphericPress(double value) {
	    if (Double.isNaN(value)) return;
		DataFactory df = DataFactory.getInstance();
		// Atmospheric pressure is forwarded exactly as received.
		df.getNmeaReal().setAtmosphericPressInPa(value);
    }
    
    public void setNewEnvironmentalParameters_SequenceID_(double SequenceID_) {
    }

    public void setNewEnvironmentalParameters_TemperatureInstance(double value) {
    	// The temperature instance field selects EnvironmentalParametersData with the fixed second
    	// argument 0. It then passes the same received value to setInstanceTemperatureSource
    	// through the static setter.
    	int devInst = getDeviceInstance(lastSetSrcAddress);
    	EnvironmentalParametersData.setInstances(devInst,0);
    	EnvironmentalParametersData.setInstanceTemperatureSource((int)value);
    }

    public void setNewEnvironmentalParameters_HumidityInstance(double value) {
    }

    public void setNewEnvironmentalParameters_TemperatureValue(double value) {
		// The temperature is passed on still in kelvin, to a setter that takes kelvin.
		EnvironmentalParametersData.getInstanceForDataSetting().setTemperatureActualValueKelvin(value);    	
	}

    public void setNewEnvironmentalParameters_HumidityValue(double value) {
	}

    public void setNewEnvironmentalParameters_AtmosphericPressure(double value) {
	}

    public void setTemperature_TemperatureSID(double value) {
	}

    public void setTemperature_TemperatureInstance(double _tempInst) {
    	// The temperature, extended-range temperature and high-resolution temperature messages all
    	// select through TemperatureData.setInstances. They use device instance and temperature
    	// instance, with the instance truncated to int.
    	int devInst = getDeviceInstance(lastSetSrcAddress);
    	TemperatureData.setInstances(devInst,(int)_tempInst);
    }

    public void setTemperature_TemperatureSource(double tempSrc) {
    	// The source is set through a static setter, so it must come between the instance field
    	// and the value fields of the same message.
    	TemperatureData.setInstanceTemperatureSource((int)tempSrc);
	}

    public void setTemperature_TemperatureValue(double value) {
    	// The actual value and the set value are kept in kelvin; they are not converted here.
    	TemperatureData.getInstanceForDataSetting().setTemperatureActualValueKelvin(value);
	}

    public void setTemperature_TemperatureSetValue(double value) {
    	TemperatureData.getInstanceForDataSetting().setTemperatureSetValueKelvin(value);
	}

    public void setHumidity_HumiditySID(double value) {
	}

    public void setHumidity_HumidityInstance(double value) {
		// Humidity selects by device instance and the humidity instance, which is passed as a
		// double without truncation.
		HumidityData.setInstances(getDeviceInstance(lastSetSrcAddress), value);
	}

    public void setHumidity_HumiditySource(double value) {
		// Source and value write into the humidity entry selected just before.
		HumidityData.getInstanceForDataSetting().setHumiditySource(value);
	}

    public void setHumidity_HumidityValue(double value) {
		HumidityData.getInstanceForDataSetting().setHumidityValue(value);
	}

    public void setHumidity_HumiditySetValue(double value) {
	}

    public void setActualPressure_ActualPressureSID(double value) {
	}

    public void setActualPressure_ActualPressureInstance(double _psInst) {
    	// Pressure selects by device instance and the pressure instance truncated to int. The
    	// source follows through a static setter.
    	int devInst = getDeviceInstance(lastSetSrcAddress);
    	PressureData.setInstances(devInst,(int)_psInst);
	}

    public void setActualPressure_ActualPressureSource(double pressSrc) {
    	PressureData.setInstancePressureSource((int)pressSrc);
	}

    public void setActualPressure_ActualPressureValue(double value) {
    	// The pressure value is stored as received.
    	PressureData.getInstanceForDataSetting().setPressureValue(value);
	}

    public void setTemperatureExtendedRange_TemperatureSID(double value) {
	}

    public void setTemperatureExtendedRange_TemperatureInstance(double _tempInst) {
    	// Same selection as the plain temperature message, so equal instances lead to the same
    	// TemperatureData call.
    	int devInst = getDeviceInstance(lastSetSrcAddress);
    	TemperatureData.setInstances(devInst,(int)_tempInst);
    }

    public void setTemperatureExtendedRange_TemperatureSource(double tempSrc) {
    	TemperatureData.setInstanceTemperatureSource((int)tempSrc);
	}

    public void setTemperatureExtendedRange_TemperatureValue(double value) {
    	TemperatureData.getInstanceForDataSetting().setTemperatureActualValueKelvin(value);
	}

    public void setTemperatureExtendedRange_TemperatureSetValue(double value) {
    	TemperatureData.getInstanceForDataSetting().setTemperatureSetValueKelvin(value);
	}

    public void setTemperatureHR_TemperatureHRSID(double value) {
	}

    public void setTemperatureHR_TemperatureHRInstance(double hrInst) {
    	// High-resolution temperature uses the same TemperatureData selection and static source
    	// setter as the other two temperature messages.
    	int devInst = getDeviceInstance(lastSetSrcAddress);
    	TemperatureData.setInstances(devInst,(int)hrInst);
	}

    public void setTemperatureHR_TemperatureHRSource(double tempSrc) {
    	TemperatureData.setInstanceTemperatureSource((int)tempSrc);
	}

    public void setTemperatureHR_TemperatureHRValue(double value) {
    	TemperatureData.getInstanceForDataSetting().setTemperatureActualValueKelvin(value);
	}

    public void setFluidLevel_FluidInstance(double FluidInstance) {
		// The fluid instance selects the TankData entry for this device.
		int devInstance = getDeviceInstance(lastSetSrcAddress);
		TankData.setInstances(devInstance, FluidInstance);
	}

    public void setFluidLevel_FluidType(double FluidType) {
		// The fluid type goes through a static setter before the level and capacity write into the
		// selected entry.
		TankData.setFluidType(FluidType);
	}

    public void setFluidLevel_FluidLevel(double FluidLevel) {
		// Level and capacity are stored as received.
		TankData.getInstanceForDataSetting().setFluidLevel(FluidLevel);
	}

    public void setFluidLevel_TankCapacity(double TankCapacity) {
		TankData.getInstanceForDataSetting().setTankCapacity(TankCapacity);
	}    

    public void setACPowerCurrentPhaseA_SequenceID(double value) {
    }
    public void setACPowerCurrentPhaseA_ConnectionNumber(double value) {
    	// The connection-number fields select ACData2 by device instance, connection number and
    	// phase index: A = 0, B = 1, C = 2. Unlike ACData, there is no all-phases slot.
    	ACData2.setInstances(getDeviceInstance(lastSetSrcAddress),(int)value,0);
    }
    public void setACPowerCurrentPhaseA_ACRMSCurrent(double value) {
		// Current and power write into the ACData2 selection made by this message's
		// connection-number field.
		ACData2.getInstanceForDataSetting().setACRMSCurrent(value);
    }
    public void setACPowerCurrentPhaseA_Power(double value) {
		ACData2.getInstanceForDataSetting().setPower(value);
    }


    public void setACPowerCurrentPhaseB_SequenceID(double value) {
    }
    public void setACPowerCurrentPhaseB_ConnectionNumber(double value) {
    	// Phase B current/power selection, index 1.
    	ACData2.setInstances(getDeviceInstance(lastSetSrcAddress),(int)value,1);
    }
    public void setACPowerCurrentPhaseB_ACRMSCurrent(double value) {
		ACData2.getInstanceForDataSetting().setACRMSCurrent(value);
    }
    public void setACPowerCurrentPhaseB_Power(double value) {
		ACData2.getInstanceForDataSetting().setPower(value);
    }


    public void setACPowerCurrentPhaseC_SequenceID(double value) {
    }
    public void setACPowerCurrentPhaseC_ConnectionNumber(double value) {
    	// Phase C current/power selection, index 2.
    	ACData2.setInstances(getDeviceInstance(lastSetSrcAddress),(int)value,2);
    }
    public void setACPowerCurrentPhaseC_ACRMSCurrent(double value) {
		ACData2.getInstanceForDataSetting().setACRMSCurrent(value);
    }
    public void setACPowerCurrentPhaseC_Power(double value) {
		ACData2.getInstanceForDataSetting().setPower(value);
    }

    public void setACVoltageFrequencyPhaseA_SequenceID(double value) {
    }
    public void setACVoltageFrequencyPhaseA_ConnectionNumber(double value) {
    	// The phase A voltage/frequency message selects the same (device, connection, 0) slot as
    	// the phase A current/power message.
    	ACData2.setInstances(getDeviceInstance(lastSetSrcAddress),(int)value,0);
    }
    public void setACVoltageFrequencyPhaseA_ACRMSVoltageLinetoNeutral(double value) {
		ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoNeutral(value);
    }
    public void setACVoltageFrequencyPhaseA_ACRMSVoltageLinetoLine(double value) {
		ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoLine(value);
    }
    public void seTACVoltageFrequencyPhaseA_ACFrequency(double value) {
		// Frequency writes into the selection made by the connection-number field of the same
		// voltage message.
		ACData2.getInstanceForDataSetting().setACFrequency(value);
    }


    public void setACVoltageFrequencyPhaseB_SequenceID(double value) {
    }
    public void setACVoltageFrequencyPhaseB_ConnectionNumber(double value) {
    	// Phase B voltage/frequency selection, index 1.
    	ACData2.setInstances(getDeviceInstance(lastSetSrcAddress),(int)value,1);
    }
    public void setACVoltageFrequencyPhaseB_ACRMSVoltageLinetoNeutral(double value) {
		ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoNeutral(value);
    }
    public void setACVoltageFrequencyPhaseB_ACRMSVoltageLinetoLine(double value) {
		ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoLine(value);
    }
    public void seTACVoltageFrequencyPhaseB_ACFrequency(double value) {
		ACData2.getInstanceForDataSetting().setACFrequency(value);
    }


    public void setACVoltageFrequencyPhaseC_SequenceID(double value) {
    }
    public void setACVoltageFrequencyPhaseC_ConnectionNumber(double value) {
    	// Phase C voltage/frequency selection, index 2.
    	ACData2.setInstances(getDeviceInstance(lastSetSrcAddress),(int)value,2);
    }
    public void setACVoltageFrequencyPhaseC_ACRMSVoltageLinetoNeutral(double value) {
		ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoNeutral(value);
    }
    public void setACVoltageFrequencyPhaseC_ACRMSVoltageLinetoLine(double value) {
		ACData2.getInstanceForDataSetting().setACRMSVoltageLinetoLine(value);
    }
    public void seTACVoltageFrequencyPhaseC_ACFrequency(double value) {
		ACData2.getInstanceForDataSetting().setACFrequency(value);
    }


    public void setGLONASSAlmanacData_PRN(double PRN) {
    }

    public void setGLONASSAlmanacData_NA(double NA) {
    }

    public void setGLONASSAlmanacData_CnA(double CnA) {
    }

    public void setGLONASSAlmanacData_HnA(double HnA) {
    }

    public void setGLONASSAlmanacData_nA(double nA) {
    }

    public void setGLONASSAlmanacData_DOT(double DOT) {
    }

    public void setGLONASSAlmanacData_nA2(double nA2) {
    }

    public void setGLONASSAlmanacData_TnA(double TnA) {
    }

    public void setGLONASSAlmanacData_tnA(double tnA) {
    }

    public void setGLONASSAlmanacData_nA3(double nA3) {
    }

    public void setGLONASSAlmanacData_inA(double inA) {
    }

    public void setGLONASSAlmanacData_tcA(double tcA) {
    }

    public void setGLONASSAlmanacData_tnA2(double tnA2) {
    }
    
    public void setGNSSCtrlStatus_SVElevationMask(double SVElevationMask) {
    }

    public void setGNSSCtrlStatus_PDOPMask(double PDOPMask) {
    }

    public void setGNSSCtrlStatus_PDOPSwitch(double PDOPSwitch) {
    }

    public void setGNSSCtrlStatus_SNRMask(double SNRMask) {
    }

    public void setGNSSCtrlStatus_GNSSMode(double GNSSMode) {
    }

    public void setGNSSCtrlStatus_DGNSSMode(double DGNSSMode) {
    }

    public void setGNSSCtrlStatus_Pos_VelocityFilter(double Pos_VelocityFilter) {
    }

    public void setGNSSCtrlStatus_MaxCorrectionAge(double MaxCorrectionAge) {
    }

    public void setGNSSCtrlStatus_AntennaAltitudeFor2DMode(double AntennaAltitudeFor2DMode) {
    }

    public void setGNSSCtrlStatus_UseAntennaAltitudeFor2DMode(double UseAntennaAltitudeFor2DMode) {
    }

    public void setGNSSDffCorrectionReceiverSignal_SID(double SID) {
    }

    public void setGNSSDffCorrectionReceiverSignal_Channel(double Channel) {
    }

    public void setGNSSDffCorrectionReceiverSignal_SignalStrength(double SignalStrength) {
    }

    public void setGNSSDffCorrectionReceiverSignal_SignalSNR(double SignalSNR) {
    }

    public void setGNSSDffCorrectionReceiverSignal_Frequency(double Frequency) {
    }

    public void setGNSSDffCorrectionReceiverSignal_StationType(double StationType) {
    }

    public void setGNSSDffCorrectionReceiverSignal_StationID(double StationID) {
    }

    public void setGNSSDffCorrectionReceiverSignal_DiffSignalBitRate(double DiffSignalBitRate) {
    }

    public void setGNSSDffCorrectionReceiverSignal_DiffSignalDetectionMode(double DiffSignalDetectionMode) {
    }

    public void setGNSSDffCorrectionReceiverSignal_UsedAsCorrectionSource(double UsedAsCorrectionSource) {
    }

    public void setGNSSDffCorrectionReceiverSignal_DiffSource(double DiffSource) {
    }

    public void setGNSSDffCorrectionReceiverSignal_TimeSinceLastSatDiffSync(double TimeSinceLastSatDiffSync) {
    }

    public void setGNSSDffCorrectionReceiverSignal_SatelliteServiceIDNo(double SatelliteServiceIDNo) {
    }

    public void setGNSSDffCrrctonReceiverInterface_Channel(double Channel) {
    }

    public void setGNSSDffCrrctonReceiverInterface_Frequency(double Frequency) {
    }

    public void setGNSSDffCrrctonReceiverInterface_SerialInterfaceBitRate(double SerialInterfaceBitRate) {
    }

    public void setGNSSDffCrrctonReceiverInterface_SerialInterfaceDetectionMode(double SerialInterfaceDetectionMode) {
    }

    public void setGNSSDffCrrctonReceiverInterface_DiffSource(double DiffSource) {
    }

    public void setGNSSDffCrrctonReceiverInterface_DiffOperationMode(double DiffOperationMode) {
    }

    public void setGNSSDOPs_SID(double SID) {
    }

    public void setGNSSDOPs_SetMode(double SetMode) {
    }

    public void setGNSSDOPs_OpMode(double OpMode) {
    }

    public void setGNSSDOPs_HDOP_(double HDOP_) {
    }

    public void setGNSSDOPs_VDOP(double VDOP) {
    }

    public void setGNSSDOPs_TDOP(double TDOP) {
    }

    public void setGNSSPosData_SID(double SID) {
    }

    public void setGNSSPosData_PosDate(double PosDate) {
    }

    public void setGNSSPosData_PosTime(double PosTime) {
    }

    public void setGNSSPosData_Latitude_low(double Latitude_low) {
    }

    public void setGNSSPosData_Latitude_high(double Latitude_high) {
    }

    public void setGNSSPosData_Longitude_low(double Longitude_low) {
    }

    public void setGNSSPosData_Longitude_high(double Longitude_high) {
    }

    public void setGNSSPosData_Altitude_low(double Altitude_low) {
    }

    public void setGNSSPosData_Altitude_high(double Altitude_high) {
    }

    public void setGNSSPosData_TypeOfSystem_(double TypeOfSystem_) {
    }

    public void setGNSSPosData_MethodGNSS(double MethodGNSS) {
    }

    public void setGNSSPosData_Integrity(double Integrity) {
    }

    public void setGNSSPosData_NumberOfSVs_(double NumberOfSVs_) {
    }

    public void setGNSSPosData_HDOP_(double HDOP_) {
    }

    public void setGNSSPosData_PDOP_(double PDOP_) {
    }

    public void setGNSSPosData_GeoidalSeparation_(double GeoidalSeparation_) {
    }

    public void setGNSSPosData_NumberOfReferenceStations_(double NumberOfReferenceStations_) {
    }

    public void setGNSSPosData_ReferenceStationType1(double ReferenceStationType1) {
    }

    public void setGNSSPosData_ReferenceStationID1_(double ReferenceStationID1_) {
    }

    public void setGNSSPosData_AgeOfDGNSSCorrections1_(double AgeOfDGNSSCorrections1_) {
    }

    public void setGNSSPosData_ReferenceStationTypeN(double ReferenceStationTypeN) {
    }

    public void setGNSSPosData_ReferenceStationIDN(double ReferenceStationIDN) {
    }

    public void setGNSSPosData_AgeOfDGNSSReferenceStationN(double AgeOfDGNSSReferenceStationN) {
    }

    public void setGNSSPseudorangeErrorStatistics_SequenceID_(double SequenceID_) {
    }

    public void setGNSSPseudorangeErrorStatistics_RMSStdDevOfRangeInputs(double RMSStdDevOfRangeInputs) {
    }

    public void setGNSSPseudorangeErrorStatistics_StdDevMajorErrorEllipse(double StdDevMajorErrorEllipse) {
    }

    public void setGNSSPseudorangeErrorStatistics_StdDevMinorErrorEllipse(double StdDevMinorErrorEllipse) {
    }

    public void setGNSSPseudorangeErrorStatistics_OrientationOfErrorEllipse(double OrientationOfErrorEllipse) {
    }

    public void setGNSSPseudorangeErrorStatistics_StdDevLatitudeError(double StdDevLatitudeError) {
    }

    public void setGNSSPseudorangeErrorStatistics_StdDevLongitudeError(double StdDevLongitudeError) {
    }

    public void setGNSSPseudorangeErrorStatistics_StdDevAltitudeError(double StdDevAltitudeError) {
    }

    public void setGNSSPseudorangeNoiseStatistics_SID(double SID) {
    }

    public void setGNSSPseudorangeNoiseStatistics_RMSOfPosUncertainty(double RMSOfPosUncertainty) {
    }

    public void setGNSSPseudorangeNoiseStatistics_STDOfMajorAxis(double STDOfMajorAxis) {
    }

    public void setGNSSPseudorangeNoiseStatistics_STDOfMinorAxis(double STDOfMinorAxis) {
    }

    public void setGNSSPseudorangeNoiseStatistics_OrientationOfMajorAxis(double OrientationOfMajorAxis) {
    }

    public void setGNSSPseudorangeNoiseStatistics_STDOfLatError(double STDOfLatError) {
    }

    public void setGNSSPseudorangeNoiseStatistics_STDOfLonError(double STDOfLonError) {
    }

    public void setGNSSPseudorangeNoiseStatistics_STDOfAltError(double STDOfAltError) {
    }

    public void setGNSSRAIMOutput_SequenceID_(double SequenceID_) {
    }

    public void setGNSSRAIMOutput_IntegrityFlag(double IntegrityFlag) {
    }

    public void setGNSSRAIMOutput_LatitudeExpectedError(double LatitudeExpectedError) {
    }

    public void setGNSSRAIMOutput_LongitudeExpectedError(double LongitudeExpectedError) {
    }

    public void setGNSSRAIMOutput_AltitudeExpectedError(double AltitudeExpectedError) {
    }

    public void setGNSSRAIMOutput_SVIDOfMostLikelyFailedSat(double SVIDOfMostLikelyFailedSat) {
    }

    public void setGNSSRAIMOutput_ProbabilityOfMissedDetection(double ProbabilityOfMissedDetection) {
    }

    public void setGNSSRAIMOutput_EstimateOfPseudorangeBias(double EstimateOfPseudorangeBias) {
    }

    public void setGNSSRAIMOutput_StdDeviationOfBias(double StdDeviationOfBias) {
    }

    public void setGNSSRAIMSettings_RadialPosErrorMaxThreshold(double RadialPosErrorMaxThreshold) {
    }

    public void setGNSSRAIMSettings_ProbabilityOfFalseAlarm(double ProbabilityOfFalseAlarm) {
    }

    public void setGNSSRAIMSettings_ProbabilityOfMissedDetection(double ProbabilityOfMissedDetection) {
    }

    public void setGNSSRAIMSettings_PsdrngRsdlFilteringTimeConstant(double PsdrngRsdlFilteringTimeConstant) {
    }

    public void setGNSSSatsInView_SID(double SID) {
    }

    public void setGNSSSatsInView_RangeResidualMode(double RangeResidualMode) {
    }

    public void setGNSSSatsInView_NumberOfSVs_(double NumberOfSVs_) {
    }

    public void setGNSSSatsInView_PRN1(double PRN1) {
    }

    public void setGNSSSatsInView_Elevation1(double Elevation1) {
    }

    public void setGNSSSatsInView_Azimuth1(double Azimuth1) {
    }

    public void setGNSSSatsInView_SNR1(double SNR1) {
    }

    public void setGNSSSatsInView_RangeResiduals1(double RangeResiduals1) {
    }

    public void setGNSSSatsInView_PRNStatus1(double PRNStatus1) {
    }

    public void setGNSSSatsInView_PRNN(double PRNN) {
    }

    public void setGNSSSatsInView_ElevationN(double ElevationN) {
    }

    public void setGNSSSatsInView_AzimuthN(double AzimuthN) {
    }

    public void setGNSSSatsInView_SNRN(double SNRN) {
    }

    public void setGNSSSatsInView_RangeResidualsN(double RangeResidualsN) {
    }

    public void setGNSSSatsInView_PRNStatusN(double PRNStatusN) {
    }

    public void setGPSAlmanacData_PRN(double PRN) {
    }

    public void setGPSAlmanacData_GPSWeekNumber(double GPSWeekNumber) {
    }

    public void setGPSAlmanacData_SVHealthBits(double SVHealthBits) {
    }

    public void setGPSAlmanacData_Eccentricity(double Eccentricity) {
    }

    public void setGPSAlmanacData_AlmanacReferenceTime(double AlmanacReferenceTime) {
    }

    public void setGPSAlmanacData_InclinationAngle(double InclinationAngle) {
    }

    public void setGPSAlmanacData_RateOfRightAscension(double RateOfRightAscension) {
    }

    public void setGPSAlmanacData_RootOfSemimajorAxis(double RootOfSemimajorAxis) {
    }

    public void setGPSAlmanacData_ArgumentOfPerigee(double ArgumentOfPerigee) {
    }

    public void setGPSAlmanacData_LongitudeOfAscensionNode(double LongitudeOfAscensionNode) {
    }

    public void setGPSAlmanacData_MeanAnomaly(double MeanAnomaly) {
    }

    public void setGPSAlmanacData_ClockParameter1(double ClockParameter1) {
    }

    public void setGPSAlmanacData_ClockParameter2(double ClockParameter2) {
    }

    public void setHeading_TrackCtrl_RudderLimitExceeded(double RudderLimitExceeded) {
    }

    public void setHeading_TrackCtrl_OffHeadingLimitExceeded(double OffHeadingLimitExceeded) {
    }

    public void setHeading_TrackCtrl_OffTrackLimitExceeded(double OffTrackLimitExceeded) {
    }

    public void setHeading_TrackCtrl_Override(double Override) {
    }

    public void setHeading_TrackCtrl_SteerMode(double SteerMode) {
    }

    public void setHeading_TrackCtrl_TurnMode(double TurnMode) {
    }

    public void setHeading_TrackCtrl_HeadingReference(double HeadingReference) {
    }

    public void setHeading_TrackCtrl_CmdedRudderDirection(double CmdedRudderDirection) {
    }

    public void setHeading_TrackCtrl_CmdedRudderAngle(double CmdedRudderAngle) {
    }

    public void setHeading_TrackCtrl_HeadingToSteer(double HeadingToSteer) {
    }

    public void setHeading_TrackCtrl_Track(double Track) {
    }

    public void setHeading_TrackCtrl_RudderLimit(double RudderLimit) {
    }

    public void setHeading_TrackCtrl_OffHeadingLimit(double OffHeadingLimit) {
    }

    public void setHeading_TrackCtrl_RadiusOfTurnder(double RadiusOfTurnder) {
    }

    public void setHeading_TrackCtrl_RateOfTurnder(double RateOfTurnder) {
    }

    public void setHeading_TrackCtrl_OffTrackLimit(double OffTrackLimit) {
    }

    public void setHeading_TrackCtrl_VesselHeading(double VesselHeading) {
    }

    public void setLoranCRangeData_GroupRepetitionInterval(double GroupRepetitionInterval) {
    }

    public void setLoranCRangeData_MasterRange(double MasterRange) {
    }

    public void setLoranCRangeData_VSecondRange(double VSecondRange) {
    }

    public void setLoranCRangeData_WSecondRange(double WSecondRange) {
    }

    public void setLoranCRangeData_XSecondRange(double XSecondRange) {
    }

    public void setLoranCRangeData_YSecondRange(double YSecondRange) {
    }

    public void setLoranCRangeData_ZSecondRange(double ZSecondRange) {
    }

    public void setLoranCRangeData_StationStatusMaster(double StationStatusMaster) {
    }

    public void setLoranCRangeData_StationStatusV(double StationStatusV) {
    }

    public void setLoranCRangeData_StationStatusW(double StationStatusW) {
    }

    public void setLoranCRangeData_StationStatusX(double StationStatusX) {
    }

    public void setLoranCRangeData_StationStatusY(double StationStatusY) {
    }

    public void setLoranCRangeData_StationStatusZ(double StationStatusZ) {
    }

    public void setLoranCRangeData_Mode(double Mode) {
    }

    public void setLoranCSignalData_GroupRepetitionInterval(double GroupRepetitionInterval) {
    }

    public void setLoranCTDData_GroupRepetitionInterval(double GroupRepetitionInterval) {
    }

    public void setLoranCTDData_MasterRange(double MasterRange) {
    }

    public void setLoranCTDData_VSecondTD(double VSecondTD) {
    }

    public void setLoranCTDData_WSecondTD(double WSecondTD) {
    }

    public void setLoranCTDData_XSecondTD(double XSecondTD) {
    }

    public void setLoranCTDData_YSecondTD(double YSecondTD) {
    }

    public void setLoranCTDData_ZSecondTD(double ZSecondTD) {
    }

    public void setLoranCTDData_StationStatusMaster(double StationStatusMaster) {
    }

    public void setLoranCTDData_StationStatusV(double StationStatusV) {
    }

    public void setLoranCTDData_StationStatusW(double StationStatusW) {
    }

    public void setLoranCTDData_StationStatusX(double StationStatusX) {
    }

    public void setLoranCTDData_StationStatusY(double StationStatusY) {
    }

    public void setLoranCTDData_StationStatusZ(double StationStatusZ) {
    }

    public void setLoranCTDData_Mode(double Mode) {
    }

    public void setMagneticVariation_SequenceID_(double SequenceID_) {
    }

    public void setMagneticVariation_VariationSource(double VariationSource) {
    }

    public void setMagneticVariation_AgeOfService(double AgeOfService) {
    }

    public void setMagneticVariation_Variation(double Variation) {
    }

    public void setMeteorologicalStationData_Mode(double Mode) {
    }

    public void setMeteorologicalStationData_MeasurementDate(double MeasurementDate) {
    }

    public void setMeteorologicalStationData_MeasurementTime(double MeasurementTime) {
    }

    public void setMeteorologicalStationData_StationLocationLatitude(double StationLocationLatitude) {
    }

    public void setMeteorologicalStationData_StationLocationLongitude(double StationLocationLongitude) {
    }

    public void setMeteorologicalStationData_WindSpeed(double WindSpeed) {
    }

    public void setMeteorologicalStationData_WindDirection(double WindDirection) {
    }

    public void setMeteorologicalStationData_WindReference(double WindReference) {
    }

    public void setMeteorologicalStationData_WindGusts(double WindGusts) {
    }

    public void setMeteorologicalStationData_AtmosphericPress(double AtmosphericPress) {
    }

    public void setMeteorologicalStationData_AirTemp(double AirTemp) {
    }

    public void setMooredBuoyStationData_Mode(double Mode) {
    }

    public void setMooredBuoyStationData_MeasurementDate(double MeasurementDate) {
    }

    public void setMooredBuoyStationData_MeasurementTime(double MeasurementTime) {
    }

    public void setMooredBuoyStationData_StationLocationLatitude(double StationLocationLatitude) {
    }

    public void setMooredBuoyStationData_StationLocationLongitude(double StationLocationLongitude) {
    }

    public void setMooredBuoyStationData_WindSpeed(double WindSpeed) {
    }

    public void setMooredBuoyStationData_WindDirection(double WindDirection) {
    }

    public void setMooredBuoyStationData_WindReference(double WindReference) {
    }

    public void setMooredBuoyStationData_WindGusts(double WindGusts) {
    }

    public void setMooredBuoyStationData_WaveHeight(double WaveHeight) {
    }

    public void setMooredBuoyStationData_DominateWavePeriod(double DominateWavePeriod) {
    }

    public void setMooredBuoyStationData_AtmosphericPress(double AtmosphericPress) {
    }

    public void setMooredBuoyStationData_PressTendencyRate(double PressTendencyRate) {
    }

    public void setMooredBuoyStationData_AirTemp(double AirTemp) {
    }

    public void setMooredBuoyStationData_WaterTemp(double WaterTemp) {
    }

    public void setNavigationData_SID(double SID) {
    }

    public void setNavigationData_DistanceToDestinationWaypoint(double DistanceToDestinationWaypoint) {
    }

    public void setNavigationData_Course_BearingRef(double Course_BearingRef) {
    }

    public void setNavigationData_PerpendicularCrossed(double PerpendicularCrossed) {
    }

    public void setNavigationData_ArrivalCircleEntered(double ArrivalCircleEntered) {
    }

    public void setNavigationData_CalculationType(double CalculationType) {
    }

    public void setNavigationData_ETATime(double ETATime) {
    }

    public void setNavigationData_ETADate(double ETADate) {
    }

    public void setNavigationData_BaringiginToDestinationWaypoint(double BaringiginToDestinationWaypoint) {
    }

    public void setNavigationData_BearingPosToDestinationWaypoint(double BearingPosToDestinationWaypoint) {
    }

    public void setNavigationData_OriginWaypointNumber(double OriginWaypointNumber) {
    }

    public void setNavigationData_DestinationWaypointNumber(double DestinationWaypointNumber) {
    }

    public void setNavigationData_DestinationWptLatitude(double DestinationWptLatitude) {
    }

    public void setNavigationData_DestinationWptLongitude(double DestinationWptLongitude) {
    }

    public void setNavigationData_WaypointClosingVelocity(double WaypointClosingVelocity) {
    }

    public void setNavigationRoute_WPInformation_StartRPS(double StartRPS) {
    }

    public void setNavigationRoute_WPInformation_nItems(double nItems) {
    }

    public void setNavigationRoute_WPInformation_DatabaseID(double DatabaseID) {
    }

    public void setNavigationRoute_WPInformation_RouteID(double RouteID) {
    }

    public void setNavigationRoute_WPInformation_NavigationDirectionInRoute(double NavigationDirectionInRoute) {
    }

    public void setNavigationRoute_WPInformation_SpplmntaryRoute_WPDataAvailable(double SpplmntaryRoute_WPDataAvailable) {
    }


    public void setNMEARqGroupFunction_GroupFunctionRq_Cmd_Acknowledge(double GroupFunctionRq_Cmd_Acknowledge) {
    }

    public void setNMEARqGroupFunction_RqedPGN(double RqedPGN) {
    }

    public void setNMEARqGroupFunction_CmdedPGN(double CmdedPGN) {
    }

    public void setNMEARqGroupFunction_PGNErrorCode(double PGNErrorCode) {
    }

    public void setNMEARqGroupFunction_RqedCmdedPGNBeingAcknowledged(double RqedCmdedPGNBeingAcknowledged) {
    }

    public void setNMEARqGroupFunction_TransInterval(double TransInterval) {
    }

    public void setNMEARqGroupFunction_PrioritySetting(double PrioritySetting) {
    }

    public void setNMEARqGroupFunction_TransInterval_PriorityErrorCode(double TransInterval_PriorityErrorCode) {
    }

    public void setNMEARqGroupFunction_NmbrOfPrsOfCmddPrmetersToFollow(double NmbrOfPrsOfCmddPrmetersToFollow) {
    }

    public void setNMEARqGroupFunction_FirstParameterErrorCode(double FirstParameterErrorCode) {
    }

    public void setNMEARqGroupFunction_VrblNmbrOfFldsFldNmber6Repeated3(double VrblNmbrOfFldsFldNmber6Repeated3) {
    }

    public void setNMEARqGroupFunction_FeldNumberOfFirstCmdedParameter(double FeldNumberOfFirstCmdedParameter) {
    }

    public void setNMEARqGroupFunction_NumberOfRqedCmdedParameters(double NumberOfRqedCmdedParameters) {
    }

    public void setNMEARqGroupFunction_VrblNmbrOfFldsFldNmber6Repeated2(double VrblNmbrOfFldsFldNmber6Repeated2) {
    }

    public void setNMEARqGroupFunction_TransIntervalOffset(double TransIntervalOffset) {
    }

    public void setNMEARqGroupFunction_NmbrOfPrsOfRqParametersToFollow(double NmbrOfPrsOfRqParametersToFollow) {
    }

    public void setNMEARqGroupFunction_FieldNumberOfFirstRqedParameter(double FieldNumberOfFirstRqedParameter) {
    }

    public void setNMEARqGroupFunction_VrblNmbrOfFldsFldNmber6Repeated(double VrblNmbrOfFldsFldNmber6Repeated) {
    }

    public void setPGNLstTransmitPGNsGroupFunction_GrpFnctnTrnsmtAndReceivePGNList(double GrpFnctnTrnsmtAndReceivePGNList) {
    }

    public void setPGNLstTransmitPGNsGroupFunction_FirstPGNSupported(double FirstPGNSupported) {
    }

    public void setPGNLstTransmitPGNsGroupFunction_FirstPGNSupported2(double FirstPGNSupported2) {
    }

    public void setPGNLstTransmitPGNsGroupFunction_VrblNmbrOfFldsFldNmber2Repeated(double VrblNmbrOfFldsFldNmber2Repeated) {
    }

    public void setPGNLstTransmitPGNsGroupFunction_VrblNmbrOfFldsFldNmber2Repeated2(double VrblNmbrOfFldsFldNmber2Repeated2) {
    }

    public void setProductInformation_NMEA2000DatabaseVersion(double NMEA2000DatabaseVersion) {
    }

    public void setProductInformation_NMEAManufacturersProductCode(double NMEAManufacturersProductCode) {
    }

    public void setPsDeltaHighPrecisionRapidUpdate_SequenceID_(double SequenceID_) {
    }

    public void setPsDeltaHighPrecisionRapidUpdate_TimeDelta(double TimeDelta) {
    }

    public void setPsDeltaHighPrecisionRapidUpdate_LatitudeDelta(double LatitudeDelta) {
    }

    public void setPsDeltaHighPrecisionRapidUpdate_LongitudeDelta(double LongitudeDelta) {
    }

    public void setRadioFrequency_Mode_Power_RxFrequency(double RxFrequency) {
    }

    public void setRadioFrequency_Mode_Power_TxFrequency(double TxFrequency) {
    }

    public void setRateOfTurn_SequenceID_(double SequenceID_) {
    }

    /**
     * Selects the RateOfTurnData instance. The value comes in radians per second and is passed
     * to both the data object and setROT_DEG_MIN in degrees per minute. The compass selection
     * decides forwarding.
     */
    public void setRateOfTurn_RateOfTurn(double rot_rad_s) {
		// Radians per second to degrees per minute: 0.01 gives 0.5730 degrees per second, times 60
		// gives about 34.38.
		double rot_deg_min = Math.toDegrees(rot_rad_s) * 60;
		RateOfTurnData.setInstances(getDeviceInstance(lastSetSrcAddress));
		RateOfTurnData.getInstanceForDataSetting().setRateOfTurn(rot_deg_min);

        int compassDevice = N2kSettings.getInstance().GetSelectedDeviceCompass();
        if (compassDevice == -1) return;
        
        if ((compassDevice == 256) || (compassDevice == getDeviceInstance(lastSetSrcAddress))) {
	        DataFactory df = DataFactory.getInstance();
	        df.getNmeaReal().setROT_DEG_MIN(rot_deg_min);
        }
    }

    public void setRouteAndWPServiceDatabaseList_StartDatabaseID(double StartDatabaseID) {
    }

    public void setRouteAndWPServiceDatabaseList_nItems(double nItems) {
    }

    public void setRouteAndWPServiceDatabaseList_NumberOfDatabasesAvailable(double NumberOfDatabasesAvailable) {
    }

    public void setRouteAndWPServiceDatabaseList_DatabaseID(double DatabaseID) {
    }

    public void setRouteAndWPServiceRadiusOfTurn_StartRPS(double StartRPS) {
    }

    public void setRouteAndWPServiceRadiusOfTurn_nItems(double nItems) {
    }

    public void setRouteAndWPServiceRadiusOfTurn_NmbrOfWypntsWthASpcfcRdusOfTurn(double NmbrOfWypntsWthASpcfcRdusOfTurn) {
    }

    public void setRouteAndWPServiceRadiusOfTurn_DatabaseID(double DatabaseID) {
    }

    public void setRouteAndWPServiceRadiusOfTurn_RouteID(double RouteID) {
    }

    public void setRouteAndWPServiceRadiusOfTurn_RPS(double RPS) {
    }

    public void setRouteAndWPServiceRadiusOfTurn_RadiusOfTurn(double RadiusOfTurn) {
    }

    public void setRouteAndWPServiceRouteComment_StartRouteID(double StartRouteID) {
    }

    public void setRouteAndWPServiceRouteComment_nItems(double nItems) {
    }

    public void setRouteAndWPServiceRouteComment_NumberOfRoutesWithComments(double NumberOfRoutesWithComments) {
    }

    public void setRouteAndWPServiceRouteComment_DatabaseID(double DatabaseID) {
    }

    public void setRouteAndWPServiceRouteComment_RouteID(double RouteID) {
    }

    public void setRouteAndWPServiceRouteList_StartRouteID(double StartRouteID) {
    }

    public void setRouteAndWPServiceRouteList_nItems(double nItems) {
    }

    public void setRouteAndWPServiceRouteList_NmbrOfRoutesAvailableInDatabase(double NmbrOfRoutesAvailableInDatabase) {
    }

    public void setRouteAndWPServiceRouteList_DatabaseID(double DatabaseID) {
    }

    public void setRouteAndWPServiceRouteList_RouteID(double RouteID) {
    }

    public void setRouteAndWPServiceRouteWPName_StartRPS(double StartRPS) {
    }

    public void setRouteAndWPServiceRouteWPName_nItems(double nItems) {
    }

    public void setRouteAndWPServiceRouteWPName_NumberOfWPsInRoute(double NumberOfWPsInRoute) {
    }

    public void setRouteAndWPServiceRouteWPName_DatabaseID(double DatabaseID) {
    }

    public void setRouteAndWPServiceRouteWPName_RouteID(double RouteID) {
    }

    public void setRouteAndWPServiceRouteWPName_WPID(double WPID) {
    }

    public void setRouteAndWPServiceRouteWPNamePos_StartRPS(double StartRPS) {
    }

    public void setRouteAndWPServiceRouteWPNamePos_nItems(double nItems) {
    }

    public void setRouteAndWPServiceRouteWPNamePos_NumberOfWPsInRoute(double NumberOfWPsInRoute) {
    }

    public void setRouteAndWPServiceRouteWPNamePos_DatabaseID(double DatabaseID) {
    }

    public void setRouteAndWPServiceRouteWPNamePos_RouteID(double RouteID) {
    }

    public void setRouteAndWPServiceRouteWPNamePos_WPID(double WPID) {
    }

    public void setRouteAndWPServiceWPComment_StartID(double StartID) {
    }

    public void setRouteAndWPServiceWPComment_nItems(double nItems) {
    }

    public void setRouteAndWPServiceWPComment_NumberOfWPsWithComments(double NumberOfWPsWithComments) {
    }

    public void setRouteAndWPServiceWPComment_DatabaseID(double DatabaseID) {
    }

    public void setRouteAndWPServiceWPComment_RouteID(double RouteID) {
    }

    public void setRouteAndWPServiceWPComment_WPID_RPS(double WPID_RPS) {
    }

    public void setRQST_ParameterGroupNumber(double ParameterGroupNumber) {
    }

    public void setRQST2_ParameterGroupNumber(double ParameterGroupNumber) {
    }

    public void setRQST2_UseTransferMode(double UseTransferMode) {
    }

    public void setRtAndWPSrvcRte_WPListAttributes_DatabaseID(double DatabaseID) {
    }

    public void setRtAndWPSrvcRte_WPListAttributes_RouteID(double RouteID) {
    }

    public void setRtAndWPSrvcXTELmtNvgationMethod_StartRPS(double StartRPS) {
    }

    public void setRtAndWPSrvcXTELmtNvgationMethod_nItems(double nItems) {
    }

    public void setRtAndWPSrvcXTELmtNvgationMethod_NmbrOfWypntsWthASpcfcXTELmtNvMth(double NmbrOfWypntsWthASpcfcXTELmtNvMth) {
    }

    public void setRtAndWPSrvcXTELmtNvgationMethod_DatabaseID(double DatabaseID) {
    }

    public void setRtAndWPSrvcXTELmtNvgationMethod_RouteID(double RouteID) {
    }

    public void setRtAndWPSrvcXTELmtNvgationMethod_RPS(double RPS) {
    }

    public void setRtAndWPSrvcXTELmtNvgationMethod_XTELimitInLegAfterWP(double XTELimitInLegAfterWP) {
    }

    public void setRtAndWPSrvcXTELmtNvgationMethod_NavMethodInLegAfterWP(double NavMethodInLegAfterWP) {
    }

    public void setRudder_RudderInstance(double RudderInstance) {
        // Selects RudderData by device instance and the rudder instance truncated to int, so the
        // position field can write into it.
        RudderData.setInstances(getDeviceInstance(lastSetSrcAddress),(int)RudderInstance);
    }

    public void setRudder_Directionder(double Directionder) {
    }

    public void setRudder_Angleder(double Angleder) {
    }

    public void setRudder_Pos(double Pos) {
		// Position arrives in radians and is stored in degrees.
		RudderData.getInstanceForDataSetting().setPos(Math.toDegrees(Pos));

		int rudderDevice = N2kSettings.getInstance().GetSelectedDeviceRudder();
		if (rudderDevice == -1) return;
	    if ((rudderDevice == 256) || (rudderDevice == getDeviceInstance(lastSetSrcAddress))) {
	    	// Forwarding needs a second match besides the device gate: the configured rudder
	    	// instance must equal the selected entry's instance. With selection 256 and configured
	    	// instance 1, a rudder reporting instance 0 is stored but not forwarded.
	    	if (N2kSettings.getInstance().GetSelectedInstanceRudder()==RudderData.getInstanceForDataSetting().getInstance()) {
				DataFactory df = DataFactory.getInstance();
				df.getNmeaReal().setRudderPosition(Math.toDegrees(Pos));
	    	}
		}
    }

    public void setRuteAndWPServiceDatabaseComment_StartDatabaseID(double StartDatabaseID) {
    }

    public void setRuteAndWPServiceDatabaseComment_nItems(double nItems) {
    }

    public void setRuteAndWPServiceDatabaseComment_NumberOfDatabasesWithComments(double NumberOfDatabasesWithComments) {
    }

    public void setRuteAndWPServiceDatabaseComment_DatabaseID(double DatabaseID) {
    }

    public void setRuteAndWPServiceWPListWPNamePos_StartWPID(double StartWPID) {
    }

    public void setRuteAndWPServiceWPListWPNamePos_nItems(double nItems) {
    }

    public void setRuteAndWPServiceWPListWPNamePos_NumberOfValidWPsInWPList(double NumberOfValidWPsInWPList) {
    }

    public void setRuteAndWPServiceWPListWPNamePos_DatabaseID(double DatabaseID) {
    }

    public void setRuteAndWPServiceWPListWPNamePos_reserved(double reserved) {
    }

    public void setRuteAndWPServiceWPListWPNamePos_WPID(double WPID) {
    }

    public void setSalinityStationData_Mode(double Mode) {
    }

    public void setSalinityStationData_MeasurementDate(double MeasurementDate) {
    }

    public void setSalinityStationData_MeasurementTime(double MeasurementTime) {
    }

    public void setSalinityStationData_StationLocationLatitude(double StationLocationLatitude) {
    }

    public void setSalinityStationData_StationLocationLongitude(double StationLocationLongitude) {
    }

    public void setSalinityStationData_Salinity(double Salinity) {
    }

    public void setSalinityStationData_WaterTemp(double WaterTemp) {
    }

    public void setSetDriftRapidUpdate_SID(double SID) {
    }

    public void setSetDriftRapidUpdate_SetReference(double SetReference) {
    }

    public void setSetDriftRapidUpdate_Set(double Set) {
    }

    public void setSetDriftRapidUpdate_Drift(double Drift) {
    }

    public void setSmallCraftStatus_PortTrimTab(double PortTrimTab) {
    	// Trim tab values go to the object from TrimTabData.getInstance. No device instance or
    	// source address is passed.
    	TrimTabData.getInstance().setPortTrimTab(PortTrimTab);
    }

    public void setSmallCraftStatus_StarboardTrimTab(double StarboardTrimTab) {
    	TrimTabData.getInstance().setStarboardTrimTab(StarboardTrimTab);
    }

    public void setSpeed_SequenceID_(double SequenceID_) {
    }

    public void setSpeed_SpeedWaterReferenced(double SpeedWaterReferenced) {
    	// Speed through water is converted once to knots and selects SpeedData. Forwarding follows
    	// the log selection, not the GPS selection used for speed over ground.
    	double stw_kts = NMEAFunctions.ms2kts(SpeedWaterReferenced);
		SpeedData.setInstances(getDeviceInstance(lastSetSrcAddress));
		SpeedData.getInstanceForDataSetting().setSTW_kts(stw_kts);

        int logDevice = N2kSettings.getInstance().GetSelectedDeviceLog();
        if (logDevice == -1) return;
        
        if ((logDevice == 256) || (logDevice == getDeviceInstance(lastSetSrcAddress))) {
	        DataFactory df = DataFactory.getInstance();
	        df.getNmeaReal().setSpeedThroughWaterInKts(stw_kts);
        }
    }

    public void setSpeed_SpeedGroundReferenced(double SpeedGroundReferenced) {
    }

    public void setSystemTime_SID(double SID) {
    }

    public void setSystemTime_Source(double Source) {
    }

    public void setSystemTime_Date(double Date) {
    }

    public void setSystemTime_Time(double Time) {
    }

    public void setTideStationData_Mode(double Mode) {
    }

    public void setTideStationData_TideTendency(double TideTendency) {
    }

    public void setTideStationData_MeasurementDate(double MeasurementDate) {
    }

    public void setTideStationData_MeasurementTime(double MeasurementTime) {
    }

    public void setTideStationData_StationLocationLatitude(double StationLocationLatitude) {
    }

    public void setTideStationData_StationLocationLongitude(double StationLocationLongitude) {
    }

    public void setTideStationData_TideLevel(double TideLevel) {
    }

    public void setTideStationData_TideLevelStandardDeviation(double TideLevelStandardDeviation) {
    }

    public void setTime_Date_Date(double Date) {
    }

    public void setTime_Date_Time(double Time) {
    }

    public void setTime_Date_LocalOffsetMinutes(double LocalOffsetMinutes) {
    }

    public void setTimeTo_FromMark_SID(double SID) {
    }

    public void setTimeTo_FromMark_TimeElapsedTogoToMark(double TimeElapsedTogoToMark) {
    }

    public void setTimeTo_FromMark_MarkType(double MarkType) {
    }

    public void setTimeTo_FromMark_MarkID(double MarkID) {
    }

    public void setTPCM_ControlByte(double ControlByte) {
    }

    public void setTPCM_TotalMessageSize(double TotalMessageSize) {
    }

    public void setTPCM_NumberOfPacketsThatCanBeSent(double NumberOfPacketsThatCanBeSent) {
    }

    public void setTPCM_ConnectionAbortReason(double ConnectionAbortReason) {
    }

    public void setTPCM_TotalMessageSizeBAM(double TotalMessageSizeBAM) {
    }

    public void setTPCM_TotalMessageSizeEoMA(double TotalMessageSizeEoMA) {
    }

    public void setTPCM_NextPacketNumberToBeSent(double NextPacketNumberToBeSent) {
    }

    public void setTPCM_TotalNumberOfPackets(double TotalNumberOfPackets) {
    }

    public void setTPCM_TotalNumberOfPacketsBAM(double TotalNumberOfPacketsBAM) {
    }

    public void setTPCM_TotalNumberOfPacketsEoMA(double TotalNumberOfPacketsEoMA) {
    }

    public void setTPCM_MaximumNumberOfPackets(double MaximumNumberOfPackets) {
    }

    public void setTPCM_PGNumber(double PGNumber) {
    }

    public void setTPDT_SequenceNumber(double SequenceNumber) {
    }

    public void setTrackedTargetData_SequenceID_(double SequenceID_) {
    }

    public void setTrackedTargetData_TargetID(double TargetID) {
    }

    public void setTrackedTargetData_TrackStatus(double TrackStatus) {
    }

    public void setTrackedTargetData_BearingReference(double BearingReference) {
    }

    public void setTrackedTargetData_Bearing(double Bearing) {
    }

    public void setTrackedTargetData_Distance(double Distance) {
    }

    public void setTrackedTargetData_Course(double Course) {
    }

    public void setTrackedTargetData_Speed(double Speed) {
    }

    public void setTrackedTargetData_CPA(double CPA) {
    }

    public void setTrackedTargetData_TCPA(double TCPA) {
    }

    public void setTrackedTargetData_UTCOfFix(double UTCOfFix) {
    }

    public void setTransParametersDynamic_TransInstance(double value) {
        // Selects TransmissionData by device instance and the raw transmission instance.
        TransmissionData.setInstances(getDeviceInstance(lastSetSrcAddress),value);
    }    

    public void setTransParametersDynamic_TransGear(double value) {
        TransmissionData.getInstanceForDataSetting().setGear(value);
    }
    
    public void setTransParametersDynamic_TransOilPress_(double value) {
        TransmissionData.getInstanceForDataSetting().setOilPress(value);
    }

    public void setTransParametersDynamic_TransOilTemp_(double value) {
        // Oil temperature from kelvin to Celsius: 353.15 becomes 80.0. Gear, pressure and status
        // pass through unconverted.
        TransmissionData.getInstanceForDataSetting().setOilTempCelcius(value-273.15);
    }

    public void setTransParametersDynamic_TransDiscreteStatus(double value) {
        TransmissionData.getInstanceForDataSetting().setStatus(value);
    }

    public void setTripParametersEng_EngInstance(double EngInstance) {
    }

    public void setTripParametersEng_TripFuelUsed(double TripFuelUsed) {
    }

    public void setTripParametersEng_FuelRateAverage(double FuelRateAverage) {
    }

    public void setTripParametersEng_FuelRateEconomy(double FuelRateEconomy) {
    }

    public void setTripParametersEng_InstantaneousFuelEconomy(double InstantaneousFuelEconomy) {
    }

    public void setTripParametersVessel_TimeToEmpty(double TimeToEmpty) {
    }

    public void setTripParametersVessel_DistanceToEmpty(double DistanceToEmpty) {
    }

    public void setTripParametersVessel_EstFuelRemaining(double EstFuelRemaining) {
    }

    public void setTripParametersVessel_TripRunTime(double TripRunTime) {
    }

    public void setUserDatumSettings_DeltaX(double DeltaX) {
    }

    public void setUserDatumSettings_DeltaY(double DeltaY) {
    }

    public void setUserDatumSettings_DeltaZ(double DeltaZ) {
    }

    public void setUserDatumSettings_RotationInX(double RotationInX) {
    }

    public void setUserDatumSettings_RotationInY(double RotationInY) {
    }

    public void setUserDatumSettings_RotationInZ(double RotationInZ) {
    }

    public void setUserDatumSettings_Scale(double Scale) {
    }

    public void setUserDatumSettings_EllipsoidSemimajorAxis(double EllipsoidSemimajorAxis) {
    }

    public void setUserDatumSettings_EllipsoidFlatteningInverse(double EllipsoidFlatteningInverse) {
    }

    public void setVesselSpeedComponents_LngitudinalSpeedWaterreferenced(double LngitudinalSpeedWaterreferenced) {
    }

    public void setVesselSpeedComponents_TransverseSpeedWaterreferenced(double TransverseSpeedWaterreferenced) {
    }

    public void setVesselSpeedComponents_LngtudinalSpeedGroundreferenced(double LngtudinalSpeedGroundreferenced) {
    }

    public void setVesselSpeedComponents_TransverseSpeedGroundreferenced(double TransverseSpeedGroundreferenced) {
    }

    public void setVesselSpeedComponents_SternSpeedWaterreferenced(double SternSpeedWaterreferenced) {
    }

    public void setVesselSpeedComponents_SternSpeedGroundreferenced(double SternSpeedGroundreferenced) {
    }

    public void setWaterDepth_SID(double SID) {
    }

    public void setWaterDepth_WaterDepthTransducer(double value) {
		// Selects WaterDepthData, then replaces NaN or any depth above 20000 with 0 before
		// storing, so 25000.0 is stored as 0. Nothing is forwarded from here.
		WaterDepthData.setInstances(getDeviceInstance(lastSetSrcAddress));
		if (Double.isNaN(value) || value>20000) value=0;
		WaterDepthData.getInstanceForDataSetting().setWaterDepthTransducer(value);
	}

    public void setWaterDepth_Offset(double value) {
    	// Offsets that are NaN or whose magnitude exceeds 1000 become 0, so -1500.0 is stored as 0
    	// while -0.5 is kept. This field comes after the depth field.
    	if (Double.isNaN(value) || Math.abs(value)>1000) value=0;
		WaterDepthData.getInstanceForDataSetting().setOffset(value);

		int depthDevice = N2kSettings.getInstance().GetSelectedDeviceDepth();
		if (depthDevice == -1) return;
	    if ((depthDevice == 256) || (depthDevice == getDeviceInstance(lastSetSrcAddress))) {
			DataFactory df = DataFactory.getInstance();
			// The forwarded depth is whatever the holder's getDepthTotal returns, not either raw
			// field. Depth and offset must therefore both have reached the same entry first.
			df.getNmeaReal().setDepthMeters(WaterDepthData.getInstanceForDataSetting().getDepthTotal());
		}
    }

    public void setWindData_SequenceID_(double SequenceID_) {
		// The sequence ID field selects the WindData entry and tags it with the sender, so it has
		// to come before speed, direction and reference.
		WindData.setInstances(getDeviceInstance(lastSetSrcAddress));
		WindData.getInstanceForDataSetting().setSrcAddress(lastSetSrcAddress);
    }

    public void setWindData_WindSpeed(double WindSpeed) {
		// Speed and direction are stored exactly as received; the reference is truncated to int.
		WindData.getInstanceForDataSetting().setWindSpeed(WindSpeed);
	}

    public void setWindData_WindDirection(double WindDirection) {
		WindData.getInstanceForDataSetting().setWindDir(WindDirection);
	}

    public void setWindData_WindReference(double WindReference) {
		WindData.getInstanceForDataSetting().setWindReference((int)WindReference);
    }

    public void setWSMSTR_NumberOfMembers(double NumberOfMembers) {
    }

    public void setXFER_PGNofRequstedInformation(double PGNofRequstedInformation) {
    }

    public void setXFER_LengthOfDataForTheReportedPGN(double LengthOfDataForTheReportedPGN) {
    }

    public void setXFER_ShrtNameOfActualReportingDevice(double ShrtNameOfActualReportingDevice) {
    }

    public void setAISAddressedSafetyRelatedMsg_SafetyRelatedText(String SafetyRelatedText) {
    }

    public void setAISSafetyRelatedBroadcastMsg_SafetyRelatedText(String SafetyRelatedText) {
    }

    public void setConfigInformation_InstallationDescriptionField1(String InstallationDescriptionField1) {
    }

    public void setCurrentStationData_StationIDString(String StationIDString) {
    }

    public void setDatum_LocalDatum(String LocalDatum) {
    }

    public void setDSCCallInformation_DSCMsgAddress(String DSCMsgAddress) {
    }

    public void setEngParametersStatic_VIN(String VIN) {
    }

    public void setLoranCSignalData_StationIdentifier(String StationIdentifier) {
    }

    public void setMeteorologicalStationData_StationIDString(String StationIDString) {
    }

    public void setMooredBuoyStationData_StationIDString(String StationIDString) {
    }

    public void setNavigationRoute_WPInformation_RouteName(String RouteName) {
    }

    public void setProductInformation_ManufacturersModelID(String ManufacturersModelID) {
    }

    public void setRadioFrequency_Mode_Power_RadioChannel(String RadioChannel) {
    }

    public void setRouteAndWPServiceDatabaseList_DatabaseName(String DatabaseName) {
    }

    public void setRouteAndWPServiceRouteComment_Comment(String Comment) {
    }

    public void setRouteAndWPServiceRouteList_RouteName(String RouteName) {
    }

    public void setRouteAndWPServiceRouteWPName_WPName(String WPName) {
    }

    public void setRouteAndWPServiceRouteWPNamePos_WPName(String WPName) {
    }

    public void setRouteAndWPServiceWPComment_Comment(String Comment) {
    }

    public void setRtAndWPSrvcRte_WPListAttributes_Route_WPListName(String Route_WPListName) {
    }

    public void setRuteAndWPServiceDatabaseComment_CommentText(String CommentText) {
    }

    public void setRuteAndWPServiceWPListWPNamePos_WPName(String WPName) {
    }

    public void setSalinityStationData_StationIDString(String StationIDString) {
    }

    public void setTideStationData_StationIDString(String StationIDString) {
    }

    public void setTrackedTargetData_Name(String Name) {
    }

    public void setUserDatumSettings_DatumName(String DatumName) {
    }



	/**
	 * True when the latest UserID lookup found no vessel in DataFactory and created a new AISData.
	 * addAISDataIfNeeded then adds it. Each lookup clears the flag first.
	 */
	private static boolean bAddObject=false;
	/**
	 * Repeat indicator of the current AIS message. It is applied only when a new AISData is
	 * created, so for a vessel already known it is stored here but not passed on.
	 */
	private static int iRepeatIndicator;	
	private static void setRepeatIndicator(int i) {
		iRepeatIndicator = i;
	}
	/**
	 * Fetches the vessel record for an MMSI from DataFactory, or creates one with the stored
	 * repeat indicator. For a new record to get this message's indicator, the repeat-indicator
	 * field must arrive before UserID; otherwise the record gets the previous message's value.
	 */
	private static void getAndSetTempAISData(int MMSI) {
		bAddObject = false;
		DataFactory df = DataFactory.getInstance();
		tempAISData = df.getAISData(MMSI);
		if(tempAISData == null) {
			bAddObject = true;
			tempAISData = new AISData(MMSI, iRepeatIndicator);
		}
	}
	/**
	 * Adds the temporary record to DataFactory only when the last lookup created it. Records found
	 * by the lookup are not added again.
	 */
	private static void addAISDataIfNeeded() {
		if (bAddObject) {
			DataFactory df = DataFactory.getInstance();
			df.addAISData(tempAISData);
		}
	}
	/**
	 * Vessel record for the AIS message being decoded, shared by all AIS message kinds and
	 * replaced on each UserID field.
	 */
	private static AISData tempAISData;
	/**
	 * Containers for the class A position and static/voyage messages. Each is replaced by a new
	 * object when its message's MessageID field arrives.
	 */
	private static AISClassAPosition tempAISClassAPosition;
	private static AISStaticAndVoyageData tempAISStaticAndVoyageData;

	/**
	 * Containers for the class B messages. The extended report renews all three at once.
	 */
	private static AISClassBPosition tempAISClassBPosition;
	private static AISStaticDataReportPart1 tempAISStaticDataReportPart1;
	private static AISStaticDataReportPart2 tempAISStaticDataReportPart2;

	public void setAISClassAPositionReport_MessageID(double value) {
		// MessageID must be the first field. It makes the fresh container that the later fields
		// fill, and fields delivered before it would land in the previous report's container.
		tempAISClassAPosition = new AISClassAPosition();
	}
	public void setAISClassAPositionReport_RepeatIndicator(double value) {
		setRepeatIndicator((int)value);
	}
	public void setAISClassAPositionReport_UserID(double value) {
		// The UserID value, truncated to int, is used as the MMSI that selects or creates the
		// vessel record.
		getAndSetTempAISData((int)value);
	}
	public void setAISClassAPositionReport_Longitude(double value) {
		tempAISClassAPosition.setLongitude(value);
	}
	public void setAISClassAPositionReport_Latitude(double value) {
		tempAISClassAPosition.setLatitude(value);
	}
	public void setAISClassAPositionReport_PositionAccuracy(double value) {
		tempAISClassAPosition.setPosAccuracy((int)value);
	}
	public void setAISClassAPositionReport_RAIMflag(double value) {
		tempAISClassAPosition.setRaim((int)value);
	}
	public void setAISClassAPositionReport_TimeStamp(double value) {
		tempAISClassAPosition.setTimestamp((int)value);
	}
	public void setAISClassAPositionReport_COG(double value) {
		// Course is converted from radians to degrees, so 3.1416 gives about 180.0. Speed goes
		// through ms2kts like the other speed setters.
		tempAISClassAPosition.setCOG(Math.toDegrees(value));
	}
	public void setAISClassAPositionReport_SOG(double value) {
		tempAISClassAPosition.setSOG(NMEAFunctions.ms2kts(value));
	}
	public void setAISClassAPositionReport_CommunicationState(double value) {
		tempAISClassAPosition.setCommstate1((int)value);
	}
	public void setAISClassAPositionReport_AISTransceiverInformation(double value) {
	}
	public void setAISClassAPositionReport_TrueHeading(double value) {
		// Heading converts radians to degrees. Rate of turn also gets only toDegrees, with no
		// factor of 60 as in setRateOfTurn_RateOfTurn, so 0.01 becomes about 0.573.
		tempAISClassAPosition.setHeadingTrue(Math.toDegrees(value));
	}
	public void setAISClassAPositionReport_RateofTurn(double value) {
		tempAISClassAPosition.setROT(Math.toDegrees(value));
	}
	public void setAISClassAPositionReport_NavigationalStatus(double value) {
		// Navigational status is the last field this report handles. After storing it, the filled
		// position container goes to the vessel record and a newly created record is added to
		// DataFactory.
		tempAISClassAPosition.setNavStatus((int)value);
		tempAISData.setClassAPosition(tempAISClassAPosition);
		addAISDataIfNeeded();
	}
	public void setAISClassBPositionReport_MessageID(double value) {
		tempAISClassBPosition = new AISClassBPosition();
	}
	public void setAISClassBPositionReport_RepeatIndicator(double value) {
		setRepeatIndicator((int)value);
	}
	public void setAISClassBPositionReport_UserID(double value) {
		// Class B reports use the same MMSI lookup, so one vessel record can collect both class A
		// and class B data.
		getAndSetTempAISData((int)value);
	}
	public void setAISClassBPositionReport_Longitude(double value) {
		tempAISClassBPosition.setLongitude(value);
	}
	public void setAISClassBPositionReport_Latitude(double value) {
		tempAISClassBPosition.setLatitude(value);
	}
	public void setAISClassBPositionReport_PositionAccuracy(double value) {
		tempAISClassBPosition.setPosAccuracy((int)value);
	}
	public void setAISClassBPositionReport_RAIMflag(double value) {
		tempAISClassBPosition.setRaim((int)value);
	}
	public void setAISClassBPositionReport_TimeStamp(double value) {
		tempAISClassBPosition.setTimestamp((int)value);
	}
	public void setAISClassBPositionReport_COG(double value) {
		tempAISClassBPosition.setCOG(Math.toDegrees(value));
	}
	public void setAISClassBPositionReport_SOG(double value) {
		tempAISClassBPosition.setSOG(NMEAFunctions.ms2kts(value));
	}
	public void setAISClassBPositionReport_CommunicationState(double value) {
		tempAISClassBPosition.setCommstate1((int)value);
	}
	public void setAISClassBPositionReport_AISTransceiverInformation(double value) {
	}
	public void setAISClassBPositionReport_TrueHeading(double value) {
		tempAISClassBPosition.setHeadingTrue(Math.toDegrees(value));
	}
	public void setAISClassBPositionReport_ClassBunitflag(double value) {
	}
	public void setAISClassBPositionReport_ClassBDisplayFlag(double value) {
		// The display flag value itself is not stored. Its arrival marks the end of the handled
		// fields, so it attaches the class B position and adds a new record.
		tempAISData.setClassBPosition(tempAISClassBPosition);
		addAISDataIfNeeded();
	}
	public void setAISClassAStaticandVoyageRelatedData_MessageID(double value) {
		// Starts a static and voyage data message with a fresh container.
		tempAISStaticAndVoyageData = new AISStaticAndVoyageData();
	}
	public void setAISClassAStaticandVoyageRelatedData_RepeatIndicator(double value) {
		setRepeatIndicator((int)value);
	}
	public void setAISClassAStaticandVoyageRelatedData_UserID(double value) {
		getAndSetTempAISData((int)value);
	}
	public void setAISClassAStaticandVoyageRelatedData_IMO(double value) {
		// The IMO number is truncated to a long.
		tempAISStaticAndVoyageData.setIMO((long)value);
	}
	public void setAISClassAStaticandVoyageRelatedData_CallSign(String text) {
		// Removes every '@' from the text before storing, so "ABC@@@" becomes "ABC". Each text
		// field of these AIS messages gets the same treatment.
		tempAISStaticAndVoyageData.setCallsign(text.replaceAll("@", ""));
	}
	public void setAISClassAStaticandVoyageRelatedData_Name(String text) {
		tempAISStaticAndVoyageData.setName(text.replaceAll("@", ""));
	}
	public void setAISClassAStaticandVoyageRelatedData_ShipCargoType(double value) {
		// Ship type is truncated to int. Length and beam that follow are stored as received.
		tempAISStaticAndVoyageData.setShip_type((int)value);
	}
	public void setAISClassAStaticandVoyageRelatedData_ShipLength(double value) {
		tempAISStaticAndVoyageData.setLength(value);
	}
	public void setAISClassAStaticandVoyageRelatedData_ShipBeam(double value) {
		tempAISStaticAndVoyageData.setWidth(value);
	}
	public void setAISClassAStaticandVoyageRelatedData_PositionReferencePointfromStarboard(double value) {
	}
	public void setAISClassAStaticandVoyageRelatedData_PositionReferencePointaftofShipsBow(double value) {
	}
	public void setAISClassAStaticandVoyageRelatedData_EstimatedDateofArrival(double value) {
		// Arrival date and time are stored as received, with no conversion to calendar values
		// here.
		tempAISStaticAndVoyageData.setEstimatedDateofArrival(value);
	}
	public void setAISClassAStaticandVoyageRelatedData_EstimatedTimeofArrival(double value) {
		tempAISStaticAndVoyageData.setEstimatedTimeofArrival(value);
	}
	public void setAISClassAStaticandVoyageRelatedData_Draft(double value) {
		// Draft and destination complete the voyage part.
		tempAISStaticAndVoyageData.setDraught(value);
	}
	public void setAISClassAStaticandVoyageRelatedData_Destination(String text) {
		tempAISStaticAndVoyageData.setDest(text.replaceAll("@", ""));
	}
	public void setAISClassAStaticandVoyageRelatedData_AISVersion(double value) {
		tempAISStaticAndVoyageData.setAisVersion((int)value);
	}
	public void setAISClassAStaticandVoyageRelatedData_TypeofElectronicPositioningDevice(double value) {
	}
	public void setAISClassAStaticandVoyageRelatedData_DataTerminalEquipment(double value) {
		tempAISStaticAndVoyageData.setDte((int)value);
	}
	public void setAISClassAStaticandVoyageRelatedData_AISTransceiverInformation(double value) {
		// The transceiver information value is not stored. This last field hands the static and
		// voyage container to the vessel record and adds a new record.
		tempAISData.setStaticAndVoyageData(tempAISStaticAndVoyageData);
		addAISDataIfNeeded();
	}
	public void setAISClassBCSStaticDataReportPartA_MessageID(double value) {
		// Part A of the class B static report gets its own container.
		tempAISStaticDataReportPart1 = new AISStaticDataReportPart1();
	}
	public void setAISClassBCSStaticDataReportPartA_RepeaterIndicator(double value) {
		setRepeatIndicator((int)value);
	}
	public void setAISClassBCSStaticDataReportPartA_UserID(double value) {
		getAndSetTempAISData((int)value);
	}
	public void setAISClassBCSStaticDataReportPartA_Name(String text) {
		// The name is the only data field of part A, so it also attaches the container and adds a
		// new record.
		tempAISStaticDataReportPart1.setShipName(text.replaceAll("@", ""));
		tempAISData.setStaticData1(tempAISStaticDataReportPart1);
		addAISDataIfNeeded();
	}
	public void setAISClassBCSStaticDataReportPartB_MessageID(double value) {
		// Part B starts its own container, separate from part A.
		tempAISStaticDataReportPart2 = new AISStaticDataReportPart2();
	}
	public void setAISClassBCSStaticDataReportPartB_RepeaterIndicator(double value) {
		setRepeatIndicator((int)value);
	}
	public void setAISClassBCSStaticDataReportPartB_UserID(double value) {
		getAndSetTempAISData((int)value);
	}
	public void setAISClassBCSStaticDataReportPartB_ShipCargoType(double value) {
		// Ship type, vendor ID, call sign and dimensions fill the part B container.
		tempAISStaticDataReportPart2.setShip_type((int)value);
	}
	public void setAISClassBCSStaticDataReportPartB_VendorID(String text) {
		tempAISStaticDataReportPart2.setVendorID(text.replaceAll("@", ""));
	}
	public void setAISClassBCSStaticDataReportPartB_CallSign(String text) {
		tempAISStaticDataReportPart2.setCallSign(text.replaceAll("@", ""));
	}
	public void setAISClassBCSStaticDataReportPartB_ShipLength(double value) {
		tempAISStaticDataReportPart2.setLength(value);
	}
	public void setAISClassBCSStaticDataReportPartB_ShipBeam(double value) {
		tempAISStaticDataReportPart2.setWidth(value);
	}
	public void setAISClassBCSStaticDataReportPartB_PositionReferencePointfromStarboard(double value) {
	}
	public void setAISClassBCSStaticDataReportPartB_PositionReferencePointaftofShipsBow(double value) {
	}
	public void setAISClassBCSStaticDataReportPartB_MotherShipMMSI(double value) {
		// The mother-ship MMSI value is not stored. It is the last field, so it attaches part B
		// and adds a new record.
		tempAISData.setStaticData2(tempAISStaticDataReportPart2);
		addAISDataIfNeeded();
	}
	public void setAISClassBExtendedPositionReport_MessageID(double value) {
		// The extended report creates all three containers at once, because it carries position
		// data, part 2 data such as ship type and size, and part 1 data in the name.
		tempAISClassBPosition = new AISClassBPosition();
		tempAISStaticDataReportPart1 = new AISStaticDataReportPart1();
		tempAISStaticDataReportPart2 = new AISStaticDataReportPart2();
	}
	public void setAISClassBExtendedPositionReport_RepeatIndicator(double value) {
		setRepeatIndicator((int)value);
	}
	public void setAISClassBExtendedPositionReport_UserID(double value) {
		getAndSetTempAISData((int)value);
	}
	public void setAISClassBExtendedPositionReport_Longitude(double value) {
		tempAISClassBPosition.setLongitude(value);
	}
	public void setAISClassBExtendedPositionReport_Latitude(double value) {
		tempAISClassBPosition.setLatitude(value);
	}
	public void setAISClassBExtendedPositionReport_PositionAccuracy(double value) {
		tempAISClassBPosition.setPosAccuracy((int)value);
	}
	public void setAISClassBExtendedPositionReport_RAIMflag(double value) {
		tempAISClassBPosition.setRaim((int)value);
	}
	public void setAISClassBExtendedPositionReport_TimeStamp(double value) {
		tempAISClassBPosition.setTimestamp((int)value);
	}
	public void setAISClassBExtendedPositionReport_COG(double value) {
		tempAISClassBPosition.setCOG(Math.toDegrees(value));
	}
	public void setAISClassBExtendedPositionReport_SOG(double value) {
		tempAISClassBPosition.setSOG(NMEAFunctions.ms2kts(value));
	}
	public void setAISClassBExtendedPositionReport_ShipCargoType(double value) {
		// Ship type, length and beam go into the part 2 container rather than into the position
		// container.
		tempAISStaticDataReportPart2.setShip_type((int) value);
	}
	public void setAISClassBExtendedPositionReport_TrueHeading(double value) {
		tempAISClassBPosition.setHeadingTrue(Math.toDegrees(value));
	}
	public void setAISClassBExtendedPositionReport_TypeOfElectronicPositioningDevice(double value) {
	}
	public void setAISClassBExtendedPositionReport_ShipLength(double value) {
		tempAISStaticDataReportPart2.setLength(value);
	}
	public void setAISClassBExtendedPositionReport_ShipBeam(double value) {
		tempAISStaticDataReportPart2.setWidth(value);
	}
	public void setAISClassBExtendedPositionReport_PositionReferencePointfromStarboard(double value) {
	}
	public void setAISClassBExtendedPositionReport_PositionReferencePointaftofShipsBow(double value) {
	}
	/**
	 * The name is the last extended-report field. It attaches the position and both static parts,
	 * then registers a new vessel through addAISDataIfNeeded.
	 */
	public void setAISClassBExtendedPositionReport_Name(String text) {
		tempAISStaticDataReportPart1.setShipName(text.replaceAll("@", ""));
		tempAISData.setClassBPosition(tempAISClassBPosition);
		tempAISData.setStaticData1(tempAISStaticDataReportPart1);
		tempAISData.setStaticData2(tempAISStaticDataReportPart2);
		addAISDataIfNeeded();
	}
}
