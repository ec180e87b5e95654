/*
 * Turns readings from charger, inverter, shunt and generator equipment into one shared
 * ChargerInverterData record, and sends control commands back over NMEA 2000, Modbus or the WPC
 * bus. Subclasses call the Collect… method that fits their device. Each one copies values from
 * cached message objects or register tables into cid, iButtonState and dCurrentLimit, filtering or
 * scaling them on the way. The Set… methods work the other way: most first update the local cache
 * or register table and then emit the bus frame, so the next collect pass already shows the new
 * state. The inherited system field picks the transport in most methods. Configuration fields
 * round-trip through toXml and fromXML, and postInit seeds register values or starts proprietary
 * polling once those fields are loaded.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.modbus.ModBusMastervoltManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.connection.wpcbus.WPCBusManager;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.data.modbus.ModBusMastervoltData;
import com.ralnemex.netwerk.data.nmea2000.ACData;
import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.data.nmea2000.ChargerStatusData;
import com.ralnemex.netwerk.data.nmea2000.DCDetailedStatusData;
import com.ralnemex.netwerk.data.nmea2000.GENACData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressed;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCBattCyclePhase;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCObjectId;
import com.ralnemex.netwerk.data.wpcbus.WPCBusData;
import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;
import com.ralnemex.netwerk.data.wpcbus.WPCBusFrame;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import javax.swing.SwingWorker;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Datatype(klok) voor de Multi/Quattro of Combi Control
 * (commandomogelijkheden)
 */
public abstract class KlokDataTypeMultiControl extends KlokDataType {

    /**
     * Transport selector, compared with the inherited system field. Both vendor constants equal 0,
     * so system 0 takes the direct-bus branch (Modbus registers or the WPC bus) in every switch
     * below, and 1 selects the NMEA 2000 path.
     */
    public static final int SYSTEM_MASTERVOLT = 0; // data van Mastervolt
    public static final int SYSTEM_WHISPERPOWER = 0; // data van WhisperPower
    public static final int SYSTEM_NMEA2000 = 1; // data via NMEA2000
    /**
     * Indexed by the system value. Index 0 names the direct-bus choice and index 1 the NMEA 2000
     * choice, so the array has to stay in step with the constants above.
     */
    public static final String[] SYSTEMS = {"MASTERVOLT", "NMEA2000"};

    public static final int ACTION_CURRENT_LIMIT = 1;
    public static final int ACTION_CURRENT_LIMIT_2 = 2;
    public static final int ACTION_BUTTON_STATE = 3;
    public static final int ACTION_STATE_GENERATOR_AUTO_START = 4;

    /**
     * Bookkeeping for a command that is sent and then waited on. endActionWait compares the two
     * timestamps to decide whether a queued action survives the wait.
     */
    protected long lastActionTime = 0;
    protected long lastWaitAfterActionTime = 0;
    protected int lastActionType = 0;
    protected double lastActionVal = 0;

    /**
     * Ends the wait after a sent action. The action fields go back to 0 unless an action was
     * queued during the wait; that one stays pending and is sent next.
     */
    protected void endActionWait() {
        // Example: an action stamped 100 with the wait stamped 150 gives 100 < 150, so the fields
        // clear. An action stamped 170 during that wait gives 170 >= 150, so it is kept.
        if (lastActionTime < lastWaitAfterActionTime) {
            lastActionTime = 0;
            lastActionType = 0;
            lastActionVal = 0;
        }
        // Cleared in both cases, so the next call sees no wait in progress.
        lastWaitAfterActionTime = 0;
    }

    protected static final int NRLEDS = 5;
    /**
     * Shared result record. Every Collect… method writes into this one instance and
     * getChargerInverterData hands it out. Callers therefore see values from whichever collector
     * ran last, and any field a collector does not touch keeps its older value.
     */
    protected ChargerInverterData cid;

    protected EnergyLayout energyLayout;

    // voorzetten op uit
    protected int iButtonState = 0;
    /**
     * Both start as NaN and hold no number until a collector or setter stores one. dCurrentLimit
     * is overwritten from bus data by the Collect… methods and set before sending by the
     * Set…CurrentLimit methods. dPowerLimit is written only by
     * SetWhisperPowerSupremeProPowerLimit.
     */
    protected NavData dCurrentLimit = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);
    protected NavData dPowerLimit = new NavData(Double.NaN, NavData.EXPIRE_TIME_SECONDS_LONG);

    /**
     * NMEA 2000 device instances for the multi-input path; -1 means not configured.
     * setDataServerInstances and fromXML fill them. toXml copies them into the shared device array
     * for the two digital multi-control subclasses.
     */
    protected int DeviceInstanceACIn = -1;
    protected int DeviceInstanceACOut = -1;
    protected int DeviceInstanceDC = -1;
    protected int DeviceInstanceShunt = -1;

    /**
     * PGN instance numbers used as the second lookup key into the cached NMEA 2000 messages. Each
     * one pairs with a device instance above, for example DeviceInstanceDC with
     * PGNInstanceDCBattery in CollectBatteryData.
     */
    protected int PGNInstanceACIn = -1;
    protected int PGNInstanceACOut = -1;
    protected int PGNInstanceDCBattery = -1;
    protected int PGNInstanceDCCharger = -1;
    protected int PGNInstanceDCSwitchBank = -1;
    protected int PGNInstanceDCInverter = -1;
    protected int PGNInstanceShuntBattery = -1;
    protected int PGNInstanceShuntDCStatus = -1;
    protected int PGNInstanceShuntSwitchBank = -1;

    /**
     * Phase numbers used as the instance key for the AC input and output lookups in
     * CollectVictronDataAll.
     */
    protected int ACInPhase = 0;
    protected int ACOutPhase = 0;

    /**
     * Register coordinates. Every ModBusMastervoltData read or write in this class passes these
     * three values first, followed by a message group and an index.
     */
    protected int iModBusAddress = 0;
    protected int iModBusIDAL = 0;
    protected int iModBusIDB = 0;

    /**
     * Default WPC bus address used for every bus read and write here. fromXML replaces it with the
     * WPCAddress element.
     */
    protected int iWPCAddress = 0x65;

    protected long lastVictronPropMessagesRequest = 0;

    public boolean bGenAutoStartButton = false;

    /**
     * Set only by CollectVictronData. It is true when the device reports mode 2, which also maps
     * to button state 1.
     */
    public boolean inverterOnlyActive = false;

    protected boolean bVAsourceShunt = true;

    /**
     * Filled from the source address of the type/status message in CollectWPGensetNMEA2000Data. It
     * stays -1 until that message has been seen.
     */
    protected int destAddress = -1;

    /**
     * Display options that this class only persists through toXml/fromXML and exposes through
     * getters and setters.
     */
    protected boolean bSimpleMode = false;
    protected boolean bHideCurrentLimitAdjust = false;

    protected boolean bHideCurrentLimitAdjust1 = false;
    protected boolean bHideCurrentLimitAdjust2 = false;
    protected boolean bHideCurrentLimitButtons1 = false;
    protected boolean bHideCurrentLimitButtons2 = false;

    protected boolean bHideBattery2 = false;
    protected boolean bHideSystemStateAdjust = false;
    protected boolean bHideInverterButton = false;

    protected boolean bShowGeneratorInfo = false;

    protected boolean bShorePowerOnly = false;

    /**
     * When set, the calcIn…/calcOut… helpers halve voltages and double currents, so the power
     * figure stays the same. On the input side this applies only while input 2 is active.
     */
    protected boolean b110Vshore = false;

    /**
     * Persisted separately as acInWattsIn and acInWattsOut. A single acInWatts element read by
     * fromXML sets both.
     */
    protected boolean bACinWattsIn = false;
    protected boolean bACinWattsOut = false;

    protected int activeOutputs = 3;

    protected int iSpinnerButtonState = 0;
    protected int iSpinnerChange = 0;

    protected int iSpinnerButtonState2 = 0;
    protected int iSpinnerChange2 = 0;

    /**
     * Per-input limit state for the multi-input device. bAC1Set and bAC2Set mark a limit waiting
     * to be sent while no input is active; CollectVictronDataAll clears them once sent. Each blink
     * flag is cleared when its input becomes the active one.
     */
    protected boolean bBothCurlimMode = true;
    protected boolean bAC1Set = false;
    protected boolean bAC2Set = false;
    protected boolean bAC1Blink = false;
    protected boolean bAC2Blink = false;
    /**
     * Last known limit per AC input, in amps. It is NaN until CollectVictronData fills it from the
     * active-input limit or from the per-input remote limit.
     */
    protected double dCurrentLimitAC1 = Double.NaN;
    protected double dCurrentLimitAC2 = Double.NaN;
    /**
     * Bounds used by SetVictronCurrentLimit and SetMastervoltMultiCurrentLimit. CollectVictronData
     * replaces dCurrentLimitMax and dCurrentLimitMax2 from the device's per-input maximum
     * messages. postInit sets 10..100 for the Modbus multi-control subclasses.
     */
    protected double dCurrentLimitMin = 0.0;
    protected double dCurrentLimitMax = 100.0;
    protected double dPowerLimitMin = 0.0;
    protected double dPowerLimitMax = 100.0;
    protected double dCurrentLimitMin2 = 0.0;
    protected double dCurrentLimitMax2 = 100.0;
    protected double dPowerLimitMin2 = 0.0;
    protected double dPowerLimitMax2 = 100.0;

    // maximale current limit per input
    public int iCurrentLimitMaxInput1 = 0;
    /**
     * Configured per-input caps, persisted as clmaxi1 and clmaxi2 in the XML; both start at 0.
     */
    public int iCurrentLimitMaxInput2 = 0;

    /**
     * Creates the shared record and the layout. Neither field is reassigned anywhere else in this
     * class, so references handed out through the getters stay valid.
     */
    public KlokDataTypeMultiControl() {
        super();

        this.cid = new ChargerInverterData();

        this.energyLayout = new EnergyLayout();

        // Overrides the inherited refresh setting with 500.
        this.iUpdateSpeed = 500;
    }

    public EnergyLayout getEnergyLayout() {
        return energyLayout;
    }


    /**
     * Fills cid, iButtonState and dCurrentLimit from a WPC bus device (system 0) or from NMEA 2000
     * messages (system 1). On the bus path the battery-monitor device is read first, then the
     * device at iWPCAddress. The settings mode decides which of the two supplies battery voltage
     * and current. When the main device has no data, the method returns after the monitor values
     * and every other field keeps its old value.
     */
    protected void CollectWhisperPowerDataAll() {
        switch (this.system) {
            case SYSTEM_WHISPERPOWER: {

                //**************************************************
                // BSI waarden verzamelen
                //**************************************************

                // ************
                // batteryVoltage & batteryCurrent & stateOfCharge && timeRemaining
                // ************

                WPCBusData wpcBusData = WPCBusDataHandler.getInstance().getWPCBusData(EnumWPCDevice.BSI.getId());
                // A null result means nothing has been received from the battery monitor yet. Its
                // values are then skipped rather than zeroed.
                if (wpcBusData != null) {

                    // voltage & current uit BSI als opties dat die wordt gebruikt
                    if (NavigatieSettings.getInstance().getWPCBusBatteryInfoFromMode() == 222) {
                        this.cid.batteryVoltage = wpcBusData.wpc_bsi_battery_voltage.getValue();
                        this.cid.batteryCurrent = wpcBusData.wpc_bsi_battery_current.getValue();
                    }

                    // Math.abs stores the remaining time as a positive number whatever its sign on
                    // the bus; for example -90 becomes 90.
                    this.cid.batteryStateOfCharge = wpcBusData.bsi_state_of_charge.getValue();
                    this.cid.batteryTimeRemaining = Math.abs(wpcBusData.bsi_time_remaining.getValue());
                }

                //**************************************************
                // Alle systeem waarden verzamelen
                //**************************************************
                wpcBusData = WPCBusDataHandler.getInstance().getWPCBusData(iWPCAddress);
                // Without data from the main device nothing more is updated, and the fields keep
                // their values from the previous pass.
                if (wpcBusData == null) return;

                // ************
                // batteryVoltage & batteryCurrent met prioriteit
                // ************

                if (NavigatieSettings.getInstance().getWPCBusBatteryInfoFromMode() == 111) {
                    // Mode 111 takes battery voltage and current from the main device; mode 222,
                    // above, takes them from the battery monitor. Any other mode leaves both
                    // untouched on this path.
                    this.cid.batteryVoltage = wpcBusData.wpc_bsi_battery_voltage.getValue();
                    this.cid.batteryCurrent = wpcBusData.wpc_bsi_battery_current.getValue();
                }

                // ************
                // chargerState
                // ************
                this.cid.chargerState = wpcBusData.wpc_battery_cycle_phase.getValue();
                // The numeric phase is cast to int to look up its display name, while chargerState
                // keeps the raw number.
                this.cid.sChargerState = EnumWPCBattCyclePhase.getBattCyclePhase((int) this.cid.chargerState).getName();

                // ************
                // acxxxVoltage & acxxxCurrent
                // ************
                this.cid.acInVoltage = wpcBusData.wpc_input_voltage.getValue();
                this.cid.acInCurrent = wpcBusData.wpc_input_current.getValue();
                this.cid.acOutVoltage = wpcBusData.wpc_output_voltage.getValue();
                this.cid.acOutCurrent = wpcBusData.wpc_output_current.getValue();

                // Readings within ±0.25 A are shown as zero: 0.2 A becomes 0.0, while 0.3 A is
                // kept. The NMEA 2000 branch uses a tighter ±0.05 A band.
                if (this.cid.acInCurrent < 0.25 && this.cid.acInCurrent > -0.25)
                    this.cid.acInCurrent = 0.0;

                if (this.cid.acOutCurrent < 0.25 && this.cid.acOutCurrent > -0.25)
                    this.cid.acOutCurrent = 0.0;

                // ************
                // acActiveInput
                // ************
                this.cid.acActiveInput = 2; // zo default op shore

                // ************
                // stateGeneratorAutoStart
                // ************
                this.cid.stateGeneratorAutoStart = (wpcBusData.wpc_generator_auto_start.getValue() > 0);

                // ************
                // bSystemState && bChargerState (&inverter) && iButtonState
                // ************
                boolean bSystemState = (wpcBusData.wpc_state_of_system.getValue() > 0);

                // Charger and inverter permissions go into slot 0 of the LED arrays, and the
                // button follows from them. System off gives 0. System on with the inverter not
                // allowed gives -1, and with the inverter allowed gives 1. Any other inverter
                // value leaves iButtonState as it was.
                this.cid.bChargerArray[0] = (int) wpcBusData.wpc_charger_allowed.getValue();
                this.cid.bInverterArray[0] = (int) wpcBusData.wpc_inverter_allowed.getValue();

                // button state
                if (!bSystemState)
                    this.iButtonState = 0;
                else if (this.cid.bInverterArray[0] == 0)
                    this.iButtonState = -1;
                else if (this.cid.bInverterArray[0] == 1)
                    this.iButtonState = 1;

                // *********
                // currentlimit in A
                // *********

                this.dCurrentLimit.setValue(wpcBusData.wpc_max_input_current.getValue());

                break;
            }

            // Every lookup here uses the clamped device[0]; the clamp turns the unset value -1
            // into 0. AC, charger and proprietary lookups use the clamped instance[0], while the
            // battery and DC status messages use instance 0 whatever is configured.
            case SYSTEM_NMEA2000: {

                int _device = Math.max(0, device[0]);
                int _instance = Math.max(0, instance[0]);
                // The configured instance doubles as the AC phase key, so instance 2 reads AC
                // phase 2.
                int _phase = _instance;

                // AC data current & voltage in & out
                ACData acInData = ACData.getInstance(_device, _phase);
                if (acInData != null) {
                    this.cid.acInVoltage = acInData.getLineNeutralACRMSVoltage();
                    this.cid.acInCurrent = acInData.getACRMSCurrent();
                }

                // Output values come from the generator-AC message type and input values from the
                // plain AC message type, for the same device and phase.
                GENACData acOutData = GENACData.getInstance(_device, _phase);
                if (acOutData != null) {
                    this.cid.acOutVoltage = acOutData.getLineNeutralACRMSVoltage();
                    this.cid.acOutCurrent = acOutData.getACRMSCurrent();
                }

                // chargerstate = operating state
                ChargerStatusData chargerStatusData = ChargerStatusData.getInstance(_device, _instance);
                if (chargerStatusData != null) {
                    this.cid.chargerState = chargerStatusData.getOperatingState();
                    this.cid.sChargerState = ChargerStatusData.EnumOperatingState.getName((int) this.cid.chargerState);
                }

                // batterijspanning en -stroom
                BatteryStatusData dcBatteryData = BatteryStatusData.getInstance(_device, 0);
                if (dcBatteryData != null) {
                    this.cid.batteryVoltage = dcBatteryData.getBatteryStatusPotential();
                    this.cid.batteryCurrent = dcBatteryData.getBatteryStatusCurrent();
                }

                DCDetailedStatusData dcStatusData = DCDetailedStatusData.getInstance(_device, 0);
                if (dcStatusData != null) {
                    this.cid.batteryStateOfCharge = dcStatusData.getStateOfCharge();
                    this.cid.batteryTimeRemaining = dcStatusData.getTimeRemaining();
                }

                // yachtcontrol proprietary systeemstatus: data1 = systeem, data2 = charger, data3 = inverter
                ManProprietarySFAddressedYachtcontrol _PropWhisperPowerSystemState = ManProprietarySFAddressedYachtcontrol.getInstance(_device, _instance, 1);
                // Message 1 carries the system, charger and inverter flags. Only the value 1
                // counts as on, so any other byte maps to 0. The button mapping is the same as on
                // the bus branch.
                if (_PropWhisperPowerSystemState != null) {
                    boolean bSystemState = (_PropWhisperPowerSystemState.getData1() == 1);
                    this.cid.bChargerArray[0] = (_PropWhisperPowerSystemState.getData2() == 1) ? 1 : 0;
                    this.cid.bInverterArray[0] = (_PropWhisperPowerSystemState.getData3() == 1) ? 1 : 0;

                    // button state
                    if (!bSystemState)
                        this.iButtonState = 0;
                    else if (this.cid.bInverterArray[0] == 0)
                        this.iButtonState = -1;
                    else if (this.cid.bInverterArray[0] == 1)
                        this.iButtonState = 1;
                }

                ManProprietarySFAddressedYachtcontrol _PropWhisperPowerCurrentLimit = ManProprietarySFAddressedYachtcontrol.getInstance(_device, _instance, 2);
                if (_PropWhisperPowerCurrentLimit != null) {
                    // The limit is two bytes, low byte first, in tenths of an amp. data1 = 0x2C
                    // and data2 = 0x01 give (1*256 + 44) / 10 = 30.0 A.
                    double d = ((_PropWhisperPowerCurrentLimit.getData2() * 256) + _PropWhisperPowerCurrentLimit.getData1()) / 10.0;
                    this.dCurrentLimit.setValue(d);
                }

                // The zero band is applied after both AC messages have been read, so it covers
                // whichever value each message supplied.
                if (this.cid.acInCurrent < 0.05 && this.cid.acInCurrent > -0.05)
                    this.cid.acInCurrent = 0.0;

                if (this.cid.acOutCurrent < 0.05 && this.cid.acOutCurrent > -0.05)
                    this.cid.acOutCurrent = 0.0;

                break;
            }
        }
    }

    /**
     * Runs one refresh of the multi-input device over NMEA 2000. The switch uses acActiveInput
     * from the previous pass, and CollectVictronData then refreshes it. That refresh has to come
     * before the AC input step, because calcInVoltage and calcInCurrent read the active input. The
     * shunt step runs after the battery step and overwrites state of charge and time remaining,
     * but not battery voltage or current.
     */
    protected void CollectVictronDataAll() {

        // bij geen actieve input de uitstaande current limits versturen
        switch (this.cid.acActiveInput) {
            // -1 is the no-active-input value decoded in CollectVictronData. Limits marked pending
            // are sent now in tenths of an amp (16 A goes out as 160), and each flag is cleared so
            // the limit is sent once.
            case -1:
                if (bAC1Set) {
                    N2kOutManager.getInstance().VictronSetCurrentLimit(this.DeviceInstanceDC, 1, (int) (dCurrentLimitAC1 * 10));
                    bAC1Set = false;
                }
                if (bAC2Set) {
                    N2kOutManager.getInstance().VictronSetCurrentLimit(this.DeviceInstanceDC, 2, (int) (dCurrentLimitAC2 * 10));
                    bAC2Set = false;
                }
                break;
            // An input that is active again stops its pending-limit blink.
            case 1:
                bAC1Blink = false;
                break;
            case 2:
                bAC2Blink = false;
                break;
        }

        // switchbank voor LEDs systeemstatus
        CollectVictronData(this.DeviceInstanceDC, this.PGNInstanceDCSwitchBank);

        // AC in voltage en current
        CollectACInData(this.DeviceInstanceACIn, this.ACInPhase);

        // AC out voltage en current
        CollectACOutData(this.DeviceInstanceACOut, this.ACOutPhase);

        // batterijspanning en -stroom
        CollectBatteryData(this.DeviceInstanceDC, this.PGNInstanceDCBattery);

        // shunt spanning en stroom
        CollectShuntData(this.DeviceInstanceShunt, this.PGNInstanceShuntBattery, this.PGNInstanceShuntDCStatus);
    }

    /**
     * Decodes status LEDs, device mode, the active AC input and the current limits from cached
     * messages keyed by the DC device instance. The proprietary messages are picked by the numbers
     * 512 to 548 under 39270. A message not yet received is skipped, except the mode message,
     * whose absence resets the button to 0.
     */
    public void CollectVictronData(int DeviceInstanceDC, int PGNInstanceDCSwitchBank) {
        BinarySwitchBankStatusData _DCSwitchBankStatus = BinarySwitchBankStatusData.getInstance(DeviceInstanceDC, PGNInstanceDCSwitchBank);
        if (_DCSwitchBankStatus != null) {
            // Each LED slot combines two switch-bank channels as high*4 + low. Channel 2 on with
            // channel 1 off gives 4, and both on give 5. Charger slots 0..3 read channel pairs
            // (1,2), (5,6), (3,4) and (7,8); inverter slots read (9,10) through (15,16) in order.
            this.cid.bChargerArray[0] = (int) (_DCSwitchBankStatus.getBinarySwitchBankStatusValue(2) * 4 + _DCSwitchBankStatus.getBinarySwitchBankStatusValue(1));
            this.cid.bChargerArray[1] = (int) (_DCSwitchBankStatus.getBinarySwitchBankStatusValue(6) * 4 + _DCSwitchBankStatus.getBinarySwitchBankStatusValue(5));
            this.cid.bChargerArray[2] = (int) (_DCSwitchBankStatus.getBinarySwitchBankStatusValue(4) * 4 + _DCSwitchBankStatus.getBinarySwitchBankStatusValue(3));
            this.cid.bChargerArray[3] = (int) (_DCSwitchBankStatus.getBinarySwitchBankStatusValue(8) * 4 + _DCSwitchBankStatus.getBinarySwitchBankStatusValue(7));
            this.cid.bInverterArray[0] = (int) (_DCSwitchBankStatus.getBinarySwitchBankStatusValue(10) * 4 + _DCSwitchBankStatus.getBinarySwitchBankStatusValue(9));
            this.cid.bInverterArray[1] = (int) (_DCSwitchBankStatus.getBinarySwitchBankStatusValue(12) * 4 + _DCSwitchBankStatus.getBinarySwitchBankStatusValue(11));
            this.cid.bInverterArray[2] = (int) (_DCSwitchBankStatus.getBinarySwitchBankStatusValue(14) * 4 + _DCSwitchBankStatus.getBinarySwitchBankStatusValue(13));
            this.cid.bInverterArray[3] = (int) (_DCSwitchBankStatus.getBinarySwitchBankStatusValue(16) * 4 + _DCSwitchBankStatus.getBinarySwitchBankStatusValue(15));
        }

        // mode, current limit en actieve ac input
        ManProprietarySFAddressed _PropVictronMode = ManProprietarySFAddressed.getInstance(DeviceInstanceDC, 39270, 512);
        ManProprietarySFAddressed _PropVictronCurrentLimit = ManProprietarySFAddressed.getInstance(DeviceInstanceDC, 39270, 515);
        ManProprietarySFAddressed _PropVictronActiveInput = ManProprietarySFAddressed.getInstance(DeviceInstanceDC, 39270, 516);
        ManProprietarySFAddressed _PropACIN1CurrentLimitMax = ManProprietarySFAddressed.getInstance(DeviceInstanceDC, 39270, 530);
        ManProprietarySFAddressed _PropACIN1CurrentLimitRemote = ManProprietarySFAddressed.getInstance(DeviceInstanceDC, 39270, 532);
        ManProprietarySFAddressed _PropACIN2CurrentLimitMax = ManProprietarySFAddressed.getInstance(DeviceInstanceDC, 39270, 546);
        ManProprietarySFAddressed _PropACIN2CurrentLimitRemote = ManProprietarySFAddressed.getInstance(DeviceInstanceDC, 39270, 548);

        // Mode 1 gives button -1, mode 3 gives 1, and mode 4 or any unknown mode gives 0. Mode 2
        // gives 1 and sets inverterOnlyActive. SetVictronState and SetVictronInverterOnly write
        // the same codes back, so a set followed by a read returns the same button state.
        if (_PropVictronMode != null) {
            switch (_PropVictronMode.getData1()) {
                case 1:
                    this.inverterOnlyActive = false;
                    this.iButtonState = -1;
                    break;
                case 2:
                    this.inverterOnlyActive = true;
                    this.iButtonState = 1;
                    break;
                case 3:
                    this.inverterOnlyActive = false;
                    this.iButtonState = 1;
                    break;
                case 4:
                    this.inverterOnlyActive = false;
                    this.iButtonState = 0;
                    break;
                default:
                    this.inverterOnlyActive = false;
                    this.iButtonState = 0;
            }
        } else
            this.iButtonState = 0;


        // actieve input: hoge nibble gezet = geen actieve input (-1), anders lage nibble + 1
        if (_PropVictronActiveInput != null)
            this.cid.acActiveInput = ((_PropVictronActiveInput.getData1() >> 4) & 0x0F) > 0 ? -1 : (_PropVictronActiveInput.getData1() & 0x0F) + 1;

        // current limit, waarden > 6000 of 0.8 zijn ongeldig
        if (_PropVictronCurrentLimit != null) {
            // Two bytes, low byte first, in tenths of an amp: data1 = 0xA0 and data2 = 0x00 give
            // 16.0 A. A value above 6000, or exactly 0.8, resets the limit instead of storing it;
            // 0xFFFF decodes to 6553.5 and is reset.
            double d = ((_PropVictronCurrentLimit.getData2() * 256) + _PropVictronCurrentLimit.getData1()) / 10.0;
            if ((d > 6000.0) || d == 0.8)
                this.dCurrentLimit.resetValue();
            else
                this.dCurrentLimit.setValue(d);

            // The active input's own limit is refreshed from dCurrentLimit as it stands after the
            // check above.
            if (this.cid.acActiveInput == 1)
                dCurrentLimitAC1 = this.dCurrentLimit.getValue();
            else if (this.cid.acActiveInput == 2)
                dCurrentLimitAC2 = this.dCurrentLimit.getValue();

            // Only an input that still has no value (NaN) falls back to its remote-limit message,
            // so once filled, the inactive input keeps its last value. The same 6000 and 0.8 rules
            // apply. These fallbacks run only when the overall limit message exists.
            if (Double.isNaN(dCurrentLimitAC1)) {
                if (_PropACIN1CurrentLimitRemote != null) {
                    double d1 = ((_PropACIN1CurrentLimitRemote.getData2() * 256) + _PropACIN1CurrentLimitRemote.getData1()) / 10.0;
                    if ((d1 > 6000.0) || d1 == 0.8)
                        dCurrentLimitAC1 = Double.NaN;
                    else
                        dCurrentLimitAC1 = d1;
                }
            }

            if (Double.isNaN(dCurrentLimitAC2)) {
                if (_PropACIN2CurrentLimitRemote != null) {
                    double d2 = ((_PropACIN2CurrentLimitRemote.getData2() * 256) + _PropACIN2CurrentLimitRemote.getData1()) / 10.0;
                    if ((d2 > 6000.0) || d2 == 0.8)
                        dCurrentLimitAC2 = Double.NaN;
                    else
                        dCurrentLimitAC2 = d2;
                }
            }
        }

        // maximale current limit input 1, alleen geldige waarden (< 6000) overnemen
        if (_PropACIN1CurrentLimitMax != null) {
            // Per-input maxima replace the bounds used by SetVictronCurrentLimit. A value of 6000
            // or more keeps the previous bound; for example 0xFFFF (6553.5) is ignored.
            double d = ((_PropACIN1CurrentLimitMax.getData2() * 256) + _PropACIN1CurrentLimitMax.getData1()) / 10.0;
            if (d < 6000)
                this.dCurrentLimitMax = d;
        }

        // maximale current limit input 2, alleen geldige waarden (< 6000) overnemen
        if (_PropACIN2CurrentLimitMax != null) {
            double d = ((_PropACIN2CurrentLimitMax.getData2() * 256) + _PropACIN2CurrentLimitMax.getData1()) / 10.0;
            if (d < 6000)
                this.dCurrentLimitMax2 = d;
        }
    }

    /**
     * Reads the AC input for one device/phase pair, deriving current from real power instead of
     * reading it. 2300 W at 230 V gives acInRealPower 2.3 (kW) and 2.3*1000/230 = 10.0 A. The 110
     * V scaling comes after the division, so with input 2 active the stored values become 115 V
     * and 20 A, still 2300 W.
     */
    public void CollectACInData(int DeviceInstanceACIn, int ACInPhase) {
        ACData _ACInData = ACData.getInstance(DeviceInstanceACIn, ACInPhase);
        if (_ACInData != null) {
            this.cid.acInVoltage = _ACInData.getLineNeutralACRMSVoltage();
            this.cid.acInRealPower = _ACInData.getRealPower() / 1000.0;
            // A NaN voltage or power makes the current NaN. A reading of 0 V gives 0 A instead of
            // an infinite quotient.
            if (Double.isNaN(this.cid.acInVoltage) || Double.isNaN(this.cid.acInRealPower)) {
                this.cid.acInCurrent = Double.NaN;
            } else {
                if (this.cid.acInVoltage == 0.0)
                    this.cid.acInCurrent = 0.0;
                else
                    this.cid.acInCurrent = this.cid.acInRealPower * 1000.0 / this.cid.acInVoltage;
            }

            this.cid.acInVoltage = calcInVoltage(this.cid.acInVoltage);
            this.cid.acInCurrent = calcInCurrent(this.cid.acInCurrent);
        } else {
            // With no AC message cached, only the LED state changes, to -1; voltage, power and
            // current keep their old values.
            this.cid.acInLedState = -1;
        }
    }

    /**
     * Same derivation as CollectACInData for the output side. Here calcOutVoltage and
     * calcOutCurrent scale on b110Vshore alone, without looking at the active input.
     */
    public void CollectACOutData(int DeviceInstanceACOut, int ACOutPhase) {
        ACData _ACOutData = ACData.getInstance(DeviceInstanceACOut, ACOutPhase);
        if (_ACOutData != null) {
            this.cid.acOutVoltage = _ACOutData.getLineNeutralACRMSVoltage();
            this.cid.acOutRealPower = _ACOutData.getRealPower() / 1000.0;
            if (Double.isNaN(this.cid.acOutVoltage) || Double.isNaN(this.cid.acOutRealPower)) {
                this.cid.acOutCurrent = Double.NaN;
            } else {
                if (this.cid.acOutVoltage == 0.0)
                    this.cid.acOutCurrent = 0.0;
                else
                    this.cid.acOutCurrent = this.cid.acOutRealPower * 1000.0 / this.cid.acOutVoltage;
            }

            this.cid.acOutVoltage = calcOutVoltage(this.cid.acOutVoltage);
            this.cid.acOutCurrent = calcOutCurrent(this.cid.acOutCurrent);

        } else {
            this.cid.acOutLedState = -1;
        }
    }

    /**
     * Battery voltage and current for the DC device and battery PGN instance. A missing message
     * sets the battery LED to -1 and leaves the numbers as they were.
     */
    public void CollectBatteryData(int DeviceInstanceDC, int PGNInstanceDCBattery) {
        BatteryStatusData _DCBattery = BatteryStatusData.getInstance(DeviceInstanceDC, PGNInstanceDCBattery);
        if (_DCBattery != null) {
            this.cid.batteryVoltage = _DCBattery.getBatteryStatusPotential();
            this.cid.batteryCurrent = _DCBattery.getBatteryStatusCurrent();
        } else
            this.cid.batteryLedState = -1;
    }

    /**
     * The shunt fills its own voltage and current fields. State of charge, time remaining and
     * health go into the same fields other collectors use, so in CollectVictronDataAll the shunt
     * values win for those.
     */
    public void CollectShuntData(int DeviceInstanceShunt, int PGNInstanceShuntBattery, int PGNInstanceShuntDCStatus) {
        BatteryStatusData _ShuntBattery = BatteryStatusData.getInstance(DeviceInstanceShunt, PGNInstanceShuntBattery);
        if (_ShuntBattery != null) {
            this.cid.batteryShuntVoltage = _ShuntBattery.getBatteryStatusPotential();
            this.cid.batteryShuntCurrent = _ShuntBattery.getBatteryStatusCurrent();
        }
        DCDetailedStatusData _ShuntDCStatus = DCDetailedStatusData.getInstance(DeviceInstanceShunt, PGNInstanceShuntDCStatus);
        if (_ShuntDCStatus != null) {
            this.cid.batteryStateOfCharge = _ShuntDCStatus.getStateOfCharge();
            this.cid.batteryTimeRemaining = _ShuntDCStatus.getTimeRemaining();
            this.cid.batteryStateOfHealth = _ShuntDCStatus.getStateOfHealth();
        }
    }

    /**
     * Accepts only values below 6000, the same cut-off CollectVictronData applies to the per-input
     * maxima.
     */
    private void initCurrentLimitMin(double d) {
        if (d < 6000.0) this.dCurrentLimitMin = d;
    }

    private void initCurrentLimitMax(double d) {
        if (d < 6000.0) this.dCurrentLimitMax = d;
    }

    /**
     * Writes the auto-start contact setting on the WPC bus: state 0 writes 0 and state 1 writes 1.
     * Other states, and system 1, send nothing.
     */
    public void SetWhisperPowerStateGeneratorAutoStart(int state) {
        if (this.system == SYSTEM_WHISPERPOWER) {
            if (state == 0) {
                // uit
                WPCBusFrame wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress
                        , EnumWPCObjectId.WPC_CONTACT_ACTIVATED_SOC_1, 0, 1);
                WPCBusManager.getInstance().sendWPCBusData(wpcb);
            } else if (state == 1) {
                // auto
                WPCBusFrame wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress
                        , EnumWPCObjectId.WPC_CONTACT_ACTIVATED_SOC_1, 1, 1);
                WPCBusManager.getInstance().sendWPCBusData(wpcb);
            }
        } else if (this.system == SYSTEM_NMEA2000) {
        }
    }

    /**
     * Turns a button state into commands. On the WPC bus, -1 switches the system on and forbids
     * the inverter, 0 switches the system off, and 1 switches it on and allows the inverter; each
     * is a separate frame, sent in that order. On NMEA 2000 the cached message 1 is updated first,
     * so the next CollectWhisperPowerDataAll pass already reads the new state, and then one
     * system-state frame is sent.
     */
    public void SetWhisperPowerState(int iButtonState) {
        if (this.system == SYSTEM_WHISPERPOWER) {
            switch (iButtonState) {
                case -1:
                    WPCBusFrame wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress, EnumWPCObjectId.WPC_GLOBAL_SYSTEM_ON, 1, 2);
                    WPCBusManager.getInstance().sendWPCBusData(wpcb);

                    wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress, EnumWPCObjectId.WPC_INVERTER_ALLOWED, 0, 2);
                    WPCBusManager.getInstance().sendWPCBusData(wpcb);
                    break;
                case 0:
                    wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress, EnumWPCObjectId.WPC_GLOBAL_SYSTEM_OFF, 1, 2);
                    WPCBusManager.getInstance().sendWPCBusData(wpcb);
                    break;
                case 1:
                    wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress, EnumWPCObjectId.WPC_GLOBAL_SYSTEM_ON, 1, 2);
                    WPCBusManager.getInstance().sendWPCBusData(wpcb);

                    wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress, EnumWPCObjectId.WPC_INVERTER_ALLOWED, 1, 2);
                    WPCBusManager.getInstance().sendWPCBusData(wpcb);
                    break;
            }
        } else if (this.system == SYSTEM_NMEA2000) {

            // lokale data ook bijwerken
            try {
                // The cached message is fetched through chained calls. If getInstance returns
                // null, the NullPointerException is caught here and no frame is sent for that
                // case.
                switch (iButtonState) {
                    case -1:
                        // InverterOff
                        ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 1).setData1(1);
                        ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 1).setData3(0);
                        // The three values after device and instance line up with data1..data3 of
                        // message 1 (system, charger, inverter), as the setData calls beside them
                        // show. 255 is passed in the charger position in all three cases, and in
                        // the inverter position as well for the all-off case.
                        N2kOutManager.getInstance().YCPropSetSystemState(device[0], instance[0], 1, 255, 0);
                        break;

                    case 0:
                        // AllOff
                        ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 1).setData1(0);
                        N2kOutManager.getInstance().YCPropSetSystemState(device[0], instance[0], 0, 255, 255);
                        break;

                    case 1:
                        // InverterOn
                        ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 1).setData1(1);
                        ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 1).setData3(1);
                        N2kOutManager.getInstance().YCPropSetSystemState(device[0], instance[0], 1, 255, 1);
                        break;

                }
            } catch (NullPointerException npe) {
            }
        }
    }


    // stuurt alleen Inverter Off en On
    public void SetWhisperPowertACCubeInverterState(int iButtonState) {
        // Inverter-only variant for NMEA 2000. Zero or negative turns the inverter off, 1 turns it
        // on, and larger values do nothing. Only data3 of the cached message changes, and the
        // frame carries 1 in the system and charger positions. Other systems do nothing.
        if (this.system == SYSTEM_NMEA2000) {
            // lokale data ook bijwerken
            try {
                if (iButtonState <= 0) {
                    // InverterOff
                    ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 1).setData3(0);
                    N2kOutManager.getInstance().YCPropSetSystemState(device[0], instance[0], 1, 1, 0);
                } else if (iButtonState == 1) {
                    // InverterOn
                    ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 1).setData3(1);
                    N2kOutManager.getInstance().YCPropSetSystemState(device[0], instance[0], 1, 1, 1);
                }

            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Stores the truncated limit before sending, so dCurrentLimit shows it at once; 16.7 becomes
     * 16.0. On the WPC bus, 0 forbids charging instead of writing a limit. A non-zero limit is
     * written as a float and then re-enables charging if the last received state shows it
     * forbidden. On NMEA 2000 the value goes out in tenths of an amp.
     */
    public void SetWhisperPowerCurrentLimit(double value) {
        value = (int) value;
        this.dCurrentLimit.setValue(value);

        if (this.system == SYSTEM_WHISPERPOWER) {

            if (value == 0.0) {
                // charger uit
                WPCBusFrame wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress, EnumWPCObjectId.WPC_CHARGER_ALLOWED, 0, 2);
                WPCBusManager.getInstance().sendWPCBusData(wpcb);
            } else {
                // CurrentLimit sturen
                WPCBusFrame wpcb = WPCBusDataHandler.getParameterWriteFrameFloat(iWPCAddress, EnumWPCObjectId.WPC_MAX_AC_CURRENT, (float) value);
                WPCBusManager.getInstance().sendWPCBusData(wpcb);

                // charger weer aanzetten als die uit staat
                WPCBusData wpcBusData = WPCBusDataHandler.getInstance().getWPCBusData(iWPCAddress);
                // Uses the last received bus state. If none has arrived yet, charging is not
                // re-enabled.
                if (wpcBusData != null) {
                    if (wpcBusData.wpc_charger_allowed.getValue() <= 0.0) {
                        wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(iWPCAddress, EnumWPCObjectId.WPC_CHARGER_ALLOWED, 1, 2);
                        WPCBusManager.getInstance().sendWPCBusData(wpcb);
                    }
                }
            }
        } else if (this.system == SYSTEM_NMEA2000) {
            // lokale data ook bijwerken

            try {
                // 16 A gives byteValue 160, split into low byte 0xA0 and high byte 0x00 to match
                // the decoding in CollectWhisperPowerDataAll. i is the charger flag and is 0 only
                // for a zero limit.
                int byteValue = (int) (value * 10);
                int i = (value == 0.0) ? 0 : 1;

                // The system state message is sent before the limit message. A cached message is
                // only updated when it has been received; both frames are sent either way.
                ManProprietarySFAddressedYachtcontrol prop1 = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 1);
                if (prop1 != null)
                    prop1.setData2(i);
                N2kOutManager.getInstance().YCPropSetSystemState(device[0], instance[0], 255, i, 255);

                ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 2);
                if (prop2 != null) {
                    prop2.setData1(byteValue & 0xff);
                    prop2.setData2((byteValue >> 8) & 0xff);
                }
                N2kOutManager.getInstance().YCPropSetCurrentLimit(device[0], instance[0], byteValue);

            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Follows the current-limit pattern, but in whole units and with one byte in cached message
     * 161. A value of 250 stores 0xFA. For values above 255 the cache keeps only the low byte,
     * while the full integer goes to YCPropSetPowerLimit. Only system 1 sends anything.
     */
    public void SetWhisperPowerSupremeProPowerLimit(double value) {
        value = (int) value;
        this.dPowerLimit.setValue(value);
        if (this.system == SYSTEM_NMEA2000) {
            try {
                int byteValue = (int) value;
                ManProprietarySFAddressedYachtcontrol prop161 = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 161);
                if (prop161 != null)
                    prop161.setData1(byteValue & 0xff);
                N2kOutManager.getInstance().YCPropSetPowerLimit(device[0], instance[0], byteValue);
            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Builds the clock's XML by string concatenation. Each element written here has a matching
     * branch in fromXML, so a new setting needs an entry in both.
     */
    @Override
    public String toXml() {
        // instances naar de gemeenschappelijke arrays kopieren
        if (this instanceof DigitaalMultiControl || this instanceof DigitaalMultiControl2) {
            // For the two digital multi-control subclasses, the named instances are copied into
            // the shared arrays before addCommonToXMLLines runs, so the common part of the XML
            // carries them too.
            this.device[0] = this.DeviceInstanceACIn;
            this.device[1] = this.DeviceInstanceACOut;
            this.device[2] = this.DeviceInstanceDC;
            this.device[3] = this.DeviceInstanceShunt;
            this.instance[0] = this.PGNInstanceACIn;
            this.instance[1] = this.PGNInstanceACOut;
            this.instance[2] = this.PGNInstanceDCSwitchBank;
            this.instance[3] = this.PGNInstanceShuntBattery;
            this.identifier[0] = this.ACInPhase;
            this.identifier[1] = this.ACOutPhase;
        }

        String xml = "";
        xml += "<klok>\n";
        xml += addCommonToXMLLines();

        // An exception while appending is printed and the closing tag is still written. The result
        // is then a closed klok element holding whatever was added before the failure.
        try {

            // klokspecifieke data
            xml += "<simplemode>" + Boolean.toString(bSimpleMode) + "</simplemode>\n";
            xml += "<hideCurLimButtons1>" + Boolean.toString(this.bHideCurrentLimitButtons1) + "</hideCurLimButtons1>\n";
            xml += "<hideCurLimButtons2>" + Boolean.toString(this.bHideCurrentLimitButtons2) + "</hideCurLimButtons2>\n";

            xml += "<hideCurLim>" + Boolean.toString(this.bHideCurrentLimitAdjust) + "</hideCurLim>\n";
            xml += "<hideCurLimAdjust1>" + Boolean.toString(this.bHideCurrentLimitAdjust1) + "</hideCurLimAdjust1>\n";
            xml += "<hideCurLimAdjust2>" + Boolean.toString(this.bHideCurrentLimitAdjust2) + "</hideCurLimAdjust2>\n";
            xml += "<hideBattery2>" + Boolean.toString(this.bHideBattery2) + "</hideBattery2>\n";
            xml += "<hideSystem>" + Boolean.toString(this.bHideSystemStateAdjust) + "</hideSystem>\n";
            xml += "<shore110V>" + Boolean.toString(this.b110Vshore) + "</shore110V>\n";
            xml += "<acInWattsIn>" + Boolean.toString(this.bACinWattsIn) + "</acInWattsIn>\n";
            xml += "<acInWattsOut>" + Boolean.toString(this.bACinWattsOut) + "</acInWattsOut>\n";
            xml += "<showgeneratorinfo>" + Boolean.toString(this.bShowGeneratorInfo) + "</showgeneratorinfo>\n";

            xml += "<hideinvbut>" + Boolean.toString(this.bHideInverterButton) + "</hideinvbut>\n";
            xml += "<DeviceInstanceACIn>" + this.DeviceInstanceACIn + "</DeviceInstanceACIn>\n";
            xml += "<DeviceInstanceACOut>" + this.DeviceInstanceACOut + "</DeviceInstanceACOut>\n";
            xml += "<DeviceInstanceDC>" + this.DeviceInstanceDC + "</DeviceInstanceDC>\n";
            xml += "<DeviceInstanceShunt>" + this.DeviceInstanceShunt + "</DeviceInstanceShunt>\n";
            xml += "<PGNInstanceACIn>" + this.PGNInstanceACIn + "</PGNInstanceACIn>\n";
            xml += "<PGNInstanceACOut>" + this.PGNInstanceACOut + "</PGNInstanceACOut>\n";
            xml += "<PGNInstanceDCBattery>" + this.PGNInstanceDCBattery + "</PGNInstanceDCBattery>\n";
            xml += "<PGNInstanceDCCharger>" + this.PGNInstanceDCCharger + "</PGNInstanceDCCharger>\n";
            xml += "<PGNInstanceDCSwitchBank>" + this.PGNInstanceDCSwitchBank + "</PGNInstanceDCSwitchBank>\n";
            xml += "<PGNInstanceDCInverter>" + this.PGNInstanceDCInverter + "</PGNInstanceDCInverter>\n";
            xml += "<PGNInstanceShuntBattery>" + this.PGNInstanceShuntBattery + "</PGNInstanceShuntBattery>\n";
            xml += "<PGNInstanceShuntDCStatus>" + this.PGNInstanceShuntDCStatus + "</PGNInstanceShuntDCStatus>\n";
            xml += "<PGNInstanceShuntSwitchBank>" + this.PGNInstanceShuntSwitchBank + "</PGNInstanceShuntSwitchBank>\n";
            xml += "<vasourceshunt>" + Boolean.toString(this.bVAsourceShunt) + "</vasourceshunt>\n";
            xml += "<ACInPhase>" + this.ACInPhase + "</ACInPhase>\n";
            xml += "<ACOutPhase>" + this.ACOutPhase + "</ACOutPhase>\n";

            xml += "<ModBusAddress>" + this.iModBusAddress + "</ModBusAddress>\n";
            xml += "<ModBusIDAL>" + this.iModBusIDAL + "</ModBusIDAL>\n";
            xml += "<ModBusIDB>" + this.iModBusIDB + "</ModBusIDB>\n";

            xml += "<WPCAddress>" + iWPCAddress + "</WPCAddress>\n";

            xml += "<units>" + this.unit + "</units>\n";
            xml += "<minvalue>" + minValue + "</minvalue>\n";
            xml += "<maxvalue>" + maxValue + "</maxvalue>\n";

            xml += "<genautostartbutton>" + Boolean.toString(this.bGenAutoStartButton) + "</genautostartbutton>\n";

            xml += "<activeOutputs>" + this.activeOutputs + "</activeOutputs>\n";
            xml += "<clmaxi1>" + Integer.toString(this.iCurrentLimitMaxInput1) + "</clmaxi1>\n";
            xml += "<clmaxi2>" + Integer.toString(this.iCurrentLimitMaxInput2) + "</clmaxi2>\n";
            xml += "<spo>" + Boolean.toString(this.bShorePowerOnly) + "</spo>\n";

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        xml += "</klok>\n";
        return xml;
    }

    /**
     * Reads child elements by name, ignoring case. Elements claimed by checkCommonFromXMLLines are
     * skipped here, and unknown names are ignored. The try wraps the whole loop, so the first
     * value that fails to parse stops the reading of every later element, and those fields keep
     * their current values.
     */
    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);

                if (!this.checkCommonFromXMLLines(n)) {
                    // klokspecifieke data
                    if (n.getNodeName().equalsIgnoreCase("simplemode"))
                        this.bSimpleMode = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("hideCurLimButtons1"))
                        this.bHideCurrentLimitButtons1 = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("hideCurLimButtons2"))
                        this.bHideCurrentLimitButtons2 = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("hideCurLim"))
                        this.bHideCurrentLimitAdjust = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("hideCurLimAdjust1"))
                        this.bHideCurrentLimitAdjust1 = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("hideCurLimAdjust2"))
                        this.bHideCurrentLimitAdjust2 = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("hideBattery2"))
                        this.bHideBattery2 = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("hideSystem"))
                        this.bHideSystemStateAdjust = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("showgeneratorinfo"))
                        this.bShowGeneratorInfo = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("hideinvbut"))
                        this.bHideInverterButton = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("DeviceInstanceACIn"))
                        this.DeviceInstanceACIn = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("DeviceInstanceACOut"))
                        this.DeviceInstanceACOut = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("DeviceInstanceDC"))
                        this.DeviceInstanceDC = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("DeviceInstanceShunt"))
                        this.DeviceInstanceShunt = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceACIn"))
                        this.PGNInstanceACIn = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceACOut"))
                        this.PGNInstanceACOut = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceDCBattery"))
                        this.PGNInstanceDCBattery = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceDCCharger"))
                        this.PGNInstanceDCCharger = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceDCSwitchBank"))
                        this.PGNInstanceDCSwitchBank = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceDCInverter"))
                        this.PGNInstanceDCInverter = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceShuntBattery"))
                        this.PGNInstanceShuntBattery = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceShuntDCStatus"))
                        this.PGNInstanceShuntDCStatus = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("PGNInstanceShuntSwitchBank"))
                        this.PGNInstanceShuntSwitchBank = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("vasourceshunt"))
                        this.bVAsourceShunt = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("ACInPhase"))
                        this.ACInPhase = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("ACOutPhase"))
                        this.ACOutPhase = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("ModBusAddress"))
                        this.iModBusAddress = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("ModBusIDAL"))
                        this.iModBusIDAL = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("ModBusIDB"))
                        this.iModBusIDB = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("WPCAddress")) {
                        this.iWPCAddress = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("units"))
                        this.unit = Utils.getValue(n);
                    else if (n.getNodeName().equalsIgnoreCase("minvalue"))
                        this.minValue = Double.parseDouble(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("maxvalue"))
                        this.maxValue = Double.parseDouble(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("genautostartbutton"))
                        this.bGenAutoStartButton = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("shore110V"))
                        this.b110Vshore = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("acInWatts")) {
                        // A single acInWatts element sets both flags. An acInWattsIn or
                        // acInWattsOut element later in the document overrides its half.
                        this.bACinWattsIn = Boolean.parseBoolean(Utils.getValue(n));
                        this.bACinWattsOut = Boolean.parseBoolean(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("acInWattsIn"))
                        this.bACinWattsIn = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("acInWattsOut"))
                        this.bACinWattsOut = Boolean.parseBoolean(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("activeOutputs"))
                        this.activeOutputs = Integer.parseInt(Utils.getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("clmaxi1"))
                        this.iCurrentLimitMaxInput1 = Integer.parseInt(Utils
                                .getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("clmaxi2"))
                        this.iCurrentLimitMaxInput2 = Integer.parseInt(Utils
                                .getValue(n));
                    else if (n.getNodeName().equalsIgnoreCase("spo"))
                        this.bShorePowerOnly = Boolean.parseBoolean(Utils.getValue(n));
                }
            }

        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs after the configuration is loaded. The Modbus multi-control subclasses get a 20 A
     * starting limit, the range 10..100 and seeded register values. The Modbus shunt subclass gets
     * group-0 indexes 0..5 seeded. The NMEA 2000 digital multi-control subclasses register their
     * DC device and battery instance for proprietary requests and start the request worker. Other
     * subclasses get nothing here.
     */
    @Override
    public void postInit() {
        if ((this instanceof DigitaalMasterVoltMultiControl) ||
                (this instanceof DigitaalMasterVoltMultiControl2)) {
            dCurrentLimit.setValue(20);
            dCurrentLimitMin = 10;
            dCurrentLimitMax = 100;
            // beginwaarden voor de modbus berichten zetten
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 20, -1.0F);
            // Index 19 is the limit register that CollectMastervoltDataAll reads back with 4
            // added, and index 20 is the inverter value it uses for the button. Of the registers
            // that method reads, only group 0 index 56 is not seeded here.
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 19, 0.0F);

            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 1, 5, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 6, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 7, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 8, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 9, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 10, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 11, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 18, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 3, 39, 0.0F);

        } else if (this instanceof DigitaalMasterVoltShunt) {
            // These seeds cover every index CollectMastervoltShuntData reads on the Modbus path.
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 0, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 1, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 2, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 3, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 4, 0.0F);
            ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 5, 0.0F);
        } else if ((this instanceof DigitaalMultiControl) ||
                (this instanceof DigitaalMultiControl2)) {
            N2kOutManager.getInstance().addVictronRequestPropMessages(this.DeviceInstanceDC, this.PGNInstanceDCBattery);
            N2kOutManager.getInstance().startVictronRequestWorker();
        }
    }

    public int getDeviceInstanceACIn() {
        return DeviceInstanceACIn;
    }

    public void setDeviceInstanceACIn(int i) {
        DeviceInstanceACIn = i;
    }

    public int getDeviceInstanceACOut() {
        return DeviceInstanceACOut;
    }

    public void setDeviceInstanceACOut(int i) {
        DeviceInstanceACOut = i;
    }

    public int getDeviceInstanceDC() {
        return DeviceInstanceDC;
    }

    public void setDeviceInstanceDC(int i) {
        DeviceInstanceDC = i;
    }

    public int getDeviceInstanceShunt() {
        return DeviceInstanceShunt;
    }

    public void setDeviceInstanceShunt(int i) {
        DeviceInstanceShunt = i;
    }

    public int getPGNInstanceACIn() {
        return PGNInstanceACIn;
    }

    public void setPGNInstanceACIn(int i) {
        PGNInstanceACIn = i;
    }

    public int getPGNInstanceACOut() {
        return PGNInstanceACOut;
    }

    public void setPGNInstanceACOut(int i) {
        PGNInstanceACOut = i;
    }

    public int getPGNInstanceDCBattery() {
        return PGNInstanceDCBattery;
    }

    public void setPGNInstanceDCBattery(int i) {
        PGNInstanceDCBattery = i;
    }

    public int getPGNInstanceDCCharger() {
        return PGNInstanceDCCharger;
    }

    public void setPGNInstanceDCCharger(int i) {
        PGNInstanceDCCharger = i;
    }

    public int getPGNInstanceDCSwitchBank() {
        return PGNInstanceDCSwitchBank;
    }

    public void setPGNInstanceDCSwitchBank(int i) {
        PGNInstanceDCSwitchBank = i;
    }

    public int getPGNInstanceDCInverter() {
        return PGNInstanceDCInverter;
    }

    public void setPGNInstanceDCInverter(int i) {
        PGNInstanceDCInverter = i;
    }

    public int getPGNInstanceShuntBattery() {
        return PGNInstanceShuntBattery;
    }

    public void setPGNInstanceShuntBattery(int i) {
        PGNInstanceShuntBattery = i;
    }

    public int getPGNInstanceShuntDCStatus() {
        return PGNInstanceShuntDCStatus;
    }

    public void setPGNInstanceShuntDCStatus(int i) {
        PGNInstanceShuntDCStatus = i;
    }

    public int getPGNInstanceShuntSwitchBank() {
        return PGNInstanceShuntSwitchBank;
    }

    public void setPGNInstanceShuntSwitchBank(int i) {
        PGNInstanceShuntSwitchBank = i;
    }

    public int getACInPhase() {
        return ACInPhase;
    }

    public void setACInPhase(int i) {
        ACInPhase = i;
    }

    public int getACOutPhase() {
        return ACOutPhase;
    }

    public void setACOutPhase(int i) {
        ACOutPhase = i;
    }


    public void setCurrentLimit(double value) {
        this.dCurrentLimit.setValue(value);
    }

    public double getCurrentLimit() {
        return this.dCurrentLimit.getValue();
    }

    /**
     * Sets the AC input, AC output and DC instances in one call. The shunt shares the DC instance
     * and the switch bank is pinned to PGN instance 1; the other PGN instances keep their values.
     */
    public void setDataServerInstances(int in, int out, int dc) {
        this.DeviceInstanceACIn = in;
        this.DeviceInstanceACOut = out;
        this.DeviceInstanceDC = dc;
        this.DeviceInstanceShunt = dc;
        this.PGNInstanceDCSwitchBank = 1;
    }

    public int getButtonState() {
        return iButtonState;
    }

    /**
     * Returns the live record, not a copy, so the next collect pass changes what the caller holds.
     */
    public ChargerInverterData getChargerInverterData() {
        return cid;
    }

    public void setModBusAddress(int i) {
        this.iModBusAddress = i;
    }

    public int getModBusAddress() {
        return this.iModBusAddress;
    }

    public void setModBusIDAL(int i) {
        this.iModBusIDAL = i;
    }

    public int getModBusIDAL() {
        return this.iModBusIDAL;
    }

    public void setModBusIDB(int i) {
        this.iModBusIDB = i;
    }

    public int getModBusIDB() {
        return this.iModBusIDB;
    }

    public void setWPCBusAddress(int addr) {
        this.iWPCAddress = addr;
    }

    public int getWPCBusAddress() {
        return this.iWPCAddress;
    }

    public boolean getGenAutoStartButtonEnabled() {
        return this.bGenAutoStartButton;
    }

    public void setGenAutoStartButtonEnabled(boolean b) {
        this.bGenAutoStartButton = b;
    }

    public boolean isVAsourceShunt() {
        return bVAsourceShunt;
    }

    public void setVAsourceShunt(boolean bVAsourceShunt) {
        this.bVAsourceShunt = bVAsourceShunt;
    }


    /**
     * Fills a GensetData from NMEA 2000 data keyed by device[0]. Every lookup except the AC output
     * one uses instance[0]. Each message found updates its own fields, and the rest of gd is left
     * untouched.
     */
    protected void CollectWPGensetNMEA2000Data(GensetData gd) {
        // genset AC out
        GENACData genACData = GENACData.getInstance(this.device[0], 0);
        if (genACData != null) {
            gd.set_Uac(genACData.getLineNeutralACRMSVoltage());
            gd.set_Iac(genACData.getACRMSCurrent());
            gd.set_Fac(genACData.getACFrequency());
        }

        // genset DC circuit
        BatteryStatusData bsd = BatteryStatusData.getInstance(this.device[0], this.instance[0]);
        if (bsd != null) {
            gd.set_Udc(bsd.getBatteryStatusPotential());
        }

        // looptijd na onderhoud (uren uit 3 bytes, minuten)
        ManProprietarySFAddressedYachtcontrol propAfterMaint = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 4);
        if (propAfterMaint != null) {
            // Hours are three bytes, low byte first: data1 = 0x10, data2 = 0x27 and data3 = 0x00
            // give 0x002710 = 10000 h. Minutes come from data4 alone. The 0xFF masks keep each
            // byte in 0..255 before shifting.
            gd.set_RunTimeAfterMaintenanceMinutes(propAfterMaint.getData4());
            gd.set_RunTimeAfterMaintenanceHours(
                    ((propAfterMaint.getData3() & 0xFF) << 16)
                            + ((propAfterMaint.getData2() & 0xFF) << 8)
                            + (propAfterMaint.getData1() & 0xFF));
        }

        ManProprietarySFAddressedYachtcontrol propHistorical = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 5);
        if (propHistorical != null) {
            gd.set_RunTimeHistoricalMinutes(propHistorical.getData4());
            gd.set_RunTimeHistoricalHours(
                    ((propHistorical.getData3() & 0xFF) << 16)
                            + ((propHistorical.getData2() & 0xFF) << 8)
                            + (propHistorical.getData1() & 0xFF));
        }

        ManProprietarySFAddressedYachtcontrol propTypeStatus = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 3);
        if (propTypeStatus != null) {
            gd.set_Type(propTypeStatus.getData2());
            gd.set_StatusId(propTypeStatus.getData3());
            // The sender of message 3 is remembered in destAddress.
            destAddress = propTypeStatus.getSrcAddress();
        }

        ManProprietarySFAddressedYachtcontrol propStatusBits = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 7);
        if (propStatusBits != null) {
            // The four status bytes are stored by position 0..3 without decoding.
            gd.setStatusBits(0, propStatusBits.getData1());
            gd.setStatusBits(1, propStatusBits.getData2());
            gd.setStatusBits(2, propStatusBits.getData3());
            gd.setStatusBits(3, propStatusBits.getData4());
        }
    }

    /**
     * Collects the multi-device values. The Modbus branch reads group-0 registers for AC and
     * battery values, maps the charger-enabled value to one LED slot and flags low battery against
     * a threshold register. It builds the button state from the on/off register (56) and the
     * inverter register (20). The limit register (19) is shown with 4 added, so a stored 16 reads
     * as 20 A, matching the 4 subtracted in SetMastervoltMultiCurrentLimit. The NMEA 2000 branch
     * reads standard messages plus proprietary state and limit messages.
     */
    protected void CollectMastervoltDataAll() {
        switch (this.system) {

            case SYSTEM_MASTERVOLT: {
                // via modbus

                // batteryVoltage & batteryCurrent
                this.cid.batteryVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 6);
                this.cid.batteryCurrent = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 7);

                // acIn && acOutVoltage & acxxxCurrent
                this.cid.acInVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 8);
                this.cid.acInCurrent = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 9);
                this.cid.acOutVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 10);
                this.cid.acOutCurrent = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 11);

                // Modbus currents within ±0.05 A read as 0.
                if (this.cid.acInCurrent < 0.05 && this.cid.acInCurrent > -0.05)
                    this.cid.acInCurrent = 0.0;

                if (this.cid.acOutCurrent < 0.05 && this.cid.acOutCurrent > -0.05)
                    this.cid.acOutCurrent = 0.0;

                // charger enabled
                int i = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 18, -1.0F);
                // A charger value of 1, 2 or 3 lights exactly one of slots 1..3 and clears the
                // other two. Any other value leaves all three as they were.
                switch (i) {
                    case 1:
                        this.cid.bChargerArray[1] = 1;
                        this.cid.bChargerArray[2] = 0;
                        this.cid.bChargerArray[3] = 0;
                        break;
                    case 2:
                        this.cid.bChargerArray[1] = 0;
                        this.cid.bChargerArray[2] = 1;
                        this.cid.bChargerArray[3] = 0;
                        break;
                    case 3:
                        this.cid.bChargerArray[1] = 0;
                        this.cid.bChargerArray[2] = 0;
                        this.cid.bChargerArray[3] = 1;
                        break;
                }

                // inverter enabled
                i = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 1, 5, 0.0F);
                // Only 0 or 1 changes the inverter-enabled slot.
                switch (i) {
                    case 0:
                        this.cid.bInverterArray[1] = 0;
                        break;
                    case 1:
                        this.cid.bInverterArray[1] = 1;
                        break;
                }

                // batterijspanning onder de drempel
                float f = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 3, 39, -1.0F);
                // Slot 2 lights when battery voltage is below the threshold register; 11.8 V
                // against 12.0 gives 1. A NaN voltage compares false and gives 0.
                this.cid.bInverterArray[2] = (this.cid.batteryVoltage < f) ? 1 : 0;

                // buttonstate, charger & inverter enabled
                int invQ = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 20, -1.0F);
                int onoff = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 56, -1.0F);
                // On/off 0 gives i = 0. Otherwise inverter 0 gives -1 and inverter 1 gives 1. If
                // none of these holds, i still has the inverter-enabled reading from above, and
                // the switch below acts on that.
                if (onoff == 0)
                    i = 0;
                else if (invQ == 0)
                    i = -1;
                else if (invQ == 1)
                    i = 1;
                // Button -1 clears charger and inverter slot 0, 0 lights only the charger slot,
                // and 1 lights both.
                switch (i) {
                    case -1:
                        iButtonState = -1;
                        this.cid.bChargerArray[0] = 0;
                        this.cid.bInverterArray[0] = 0;
                        break;
                    case 0:
                        iButtonState = 0;
                        this.cid.bChargerArray[0] = 1;
                        this.cid.bInverterArray[0] = 0;
                        break;
                    case 1:
                        iButtonState = 1;
                        this.cid.bChargerArray[0] = 1;
                        this.cid.bInverterArray[0] = 1;
                        break;
                }

                // currentlimit
                dCurrentLimit.setValue(ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 19, 1.0F) + 4.0);
                break;
            }

            // Here input values come from the generator-AC message and output values from the
            // plain AC message, the reverse of CollectWhisperPowerDataAll. The clamped instance[0]
            // keys AC, charger and limit; the clamped instance[1] keys battery and DC status.
            case SYSTEM_NMEA2000: {

                int _device = Math.max(0, device[0]);
                int _instance = Math.max(0, instance[0]);
                int _instance2 = Math.max(0, instance[1]);
                int _phase = _instance;

                GENACData acInData = GENACData.getInstance(_device, _phase);
                if (acInData != null) {
                    this.cid.acInVoltage = acInData.getLineNeutralACRMSVoltage();
                    this.cid.acInCurrent = acInData.getACRMSCurrent();
                }

                ACData acOutData = ACData.getInstance(_device, _phase);
                if (acOutData != null) {
                    this.cid.acOutVoltage = acOutData.getLineNeutralACRMSVoltage();
                    this.cid.acOutCurrent = acOutData.getACRMSCurrent();
                }

                // chargerstate = operating state
                ChargerStatusData chargerStatusData = ChargerStatusData.getInstance(_device, _instance);
                if (chargerStatusData != null) {
                    this.cid.chargerState = chargerStatusData.getOperatingState();
                }

                // batterijspanning en -stroom
                BatteryStatusData dcBatteryData = BatteryStatusData.getInstance(_device, _instance2);
                if (dcBatteryData != null) {
                    this.cid.batteryVoltage = dcBatteryData.getBatteryStatusPotential();
                    this.cid.batteryCurrent = dcBatteryData.getBatteryStatusCurrent();
                }

                DCDetailedStatusData dcStatusData = DCDetailedStatusData.getInstance(_device, _instance2);
                if (dcStatusData != null) {
                    this.cid.batteryStateOfCharge = dcStatusData.getStateOfCharge();
                    this.cid.batteryTimeRemaining = dcStatusData.getTimeRemaining();
                }

                // proprietary solar bericht
                ManProprietarySFAddressedYachtcontrol solar = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 0x61);
                // The solar message is looked up with the raw device[0] and instance[0], not the
                // clamped copies, so an unset -1 is passed as it is.
                if (solar != null) {
                    this.cid.solarVoltage = solar.getData1();
                    this.cid.totalEnergy = solar.getData2();
                }

                // buttonstate

                boolean bChargerState = false;
                boolean bInverterState = false;
                // Charger state comes from instance 0 and inverter state from instance 1 of
                // message 1; each counts only the value 1 as on.
                ManProprietarySFAddressedYachtcontrol _PropMastervoltChargerState = ManProprietarySFAddressedYachtcontrol.getInstance(_device, 0, 1);
                if (_PropMastervoltChargerState != null) {
                    bChargerState = _PropMastervoltChargerState.getData2() == 1;
                }

                ManProprietarySFAddressedYachtcontrol _PropMastervoltInverterState = ManProprietarySFAddressedYachtcontrol.getInstance(_device, 1, 1);
                if (_PropMastervoltInverterState != null) {
                    bInverterState = _PropMastervoltInverterState.getData3() == 1;
                }

                // Charger on with inverter off gives -1, and both on give 1. Every other mix,
                // including inverter on with charger off, gives 0.
                if (bChargerState && !bInverterState)
                    this.iButtonState = -1;
                else if (bChargerState && bInverterState)
                    this.iButtonState = 1;
                else
                    this.iButtonState = 0;

                ManProprietarySFAddressedYachtcontrol _PropMastervoltCurrentLimit = ManProprietarySFAddressedYachtcontrol.getInstance(_device, _instance, 2);
                if (_PropMastervoltCurrentLimit != null) {
                    // No division by ten here: bytes 0x14 and 0x00 store 20.
                    double d = (_PropMastervoltCurrentLimit.getData2() * 256) + _PropMastervoltCurrentLimit.getData1();
                    this.dCurrentLimit.setValue(d);
                }

                if (this.cid.acInCurrent < 0.05 && this.cid.acInCurrent > -0.05)
                    this.cid.acInCurrent = 0.0;

                if (this.cid.acOutCurrent < 0.05 && this.cid.acOutCurrent > -0.05)
                    this.cid.acOutCurrent = 0.0;
                break;
            }
        }
    }


    /**
     * The Modbus branch reads the state registers on every pass. It takes the button (index 21)
     * and the limit (index 20) only after SWITCH_CHANGED_WAIT_TIME has passed since
     * lastSwitchChanged, so an older reading does not overwrite a recent manual change. The NMEA
     * 2000 branch follows the same rule.
     */
    protected void CollectMastervoltDataMassCharger() {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                // Both state values are cast to int, dropping any fraction of the register
                // reading.
                this.cid.deviceState = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 13, 15.0F);
                this.cid.chargerState = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 18, 15.0F);
                if (Utils.counterExpired(lastSwitchChanged, SWITCH_CHANGED_WAIT_TIME)) {
                    // buttonstate
                    this.iButtonState = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 21, 0.0F);
                    // currentlimit
                    dCurrentLimit.setValue(ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 20, 0.0F));
                }
                // Battery values are read on every pass, outside the manual-change wait.
                this.cid.batteryVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 14, 0.0F);
                this.cid.batteryCurrent = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 15, 0.0F);
                break;
            case SYSTEM_NMEA2000:
                // Data4 of message 1 is the device state and data2 the button. Message 2 holds the
                // limit as two bytes, low byte first, in whole units: 0x0A, 0x00 give 10.
                ManProprietarySFAddressedYachtcontrol prop1 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 1);
                if (prop1 != null)
                    this.cid.deviceState = prop1.getData4();

                ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 2);

                // niet overschrijven kort na handmatige aansturing
                if (Utils.counterExpired(lastSwitchChanged, SWITCH_CHANGED_WAIT_TIME)) {

                    if (prop1 != null)
                        iButtonState = prop1.getData2();

                    if (prop2 != null) {
                        double d = (prop2.getData2() * 256) + prop2.getData1();
                        dCurrentLimit.setValue(d);
                    }

                }
                // Read after the proprietary messages; the charger state is cast to int before it
                // is stored.
                ChargerStatusData csd = ChargerStatusData.getInstance(this.device[0], this.instance[0]);
                if (csd != null)
                    this.cid.chargerState = (int) csd.getOperatingState();

                BatteryStatusData bsd = BatteryStatusData.getInstance(this.device[0], this.instance[0]);
                if (bsd != null) {
                    this.cid.batteryVoltage = bsd.getBatteryStatusPotential();
                    this.cid.batteryCurrent = bsd.getBatteryStatusCurrent();
                }
                break;
        }
    }


    /**
     * Inverter counterpart of the charger collectors. The device state is read on every pass, but
     * the button is taken from register index 1, or from data3 of message 1, only once the
     * manual-change wait has expired.
     */
    protected void CollectMastervoltDataSineInverter() {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                this.cid.deviceState = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 0, 15.0F);
                if (Utils.counterExpired(lastSwitchChanged, SWITCH_CHANGED_WAIT_TIME)) {
                    // buttonstate
                    this.iButtonState = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 1, 0.0F);
                }
                break;
            case SYSTEM_NMEA2000:
                // Data4 of message 1 is the device state on this path as well.
                ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 1);
                if (prop != null)
                    this.cid.deviceState = prop.getData4();

                // niet overschrijven kort na handmatige aansturing
                if (Utils.counterExpired(lastSwitchChanged, SWITCH_CHANGED_WAIT_TIME)) {
                    if (prop != null)
                        iButtonState = prop.getData3();
                }
                break;
        }
    }


    /**
     * Collects shunt values. On Modbus, group-0 indexes 0..4 hold state of charge, voltage,
     * current, usage and time remaining. On NMEA 2000, the standard battery and DC status messages
     * give voltage, current, state of charge and time remaining, and message 6 carries usage as
     * four bytes converted to a float.
     */
    protected void CollectMastervoltShuntData() {

        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                this.cid.batteryShuntVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 1);
                this.cid.batteryShuntCurrent = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 2);
                this.cid.batteryStateOfCharge = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 0);
                this.cid.batteryTimeRemaining = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 4);
                this.cid.batteryUsage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 3);
                break;
            case SYSTEM_NMEA2000:
                BatteryStatusData bsd = BatteryStatusData.getInstance(this.device[0], this.instance[0]);
                if (bsd != null) {
                    this.cid.batteryShuntVoltage = bsd.getBatteryStatusPotential();
                    this.cid.batteryShuntCurrent = bsd.getBatteryStatusCurrent();
                }
                DCDetailedStatusData dcdsd = DCDetailedStatusData.getInstance(this.device[0], this.instance[0]);
                if (dcdsd != null) {
                    this.cid.batteryStateOfCharge = dcdsd.getStateOfCharge();
                    this.cid.batteryTimeRemaining = dcdsd.getTimeRemaining();
                }

                // verbruik als IEEE754 float in data1..data4
                ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 6);
                // Each byte is masked to 0..255 and cast, so binary2IEEE754Float receives the raw
                // bytes in data1..data4 order.
                if (prop != null)
                    this.cid.batteryUsage = BinaryFunctions.binary2IEEE754Float(
                            (byte) (prop.getData1() & 0xFF),
                            (byte) (prop.getData2() & 0xFF),
                            (byte) (prop.getData3() & 0xFF),
                            (byte) (prop.getData4() & 0xFF));
                break;
        }
    }


    /**
     * Collects alternator regulator readings. Over NMEA 2000 the battery status current is stored
     * as field current and the case temperature as battery temperature. Message 0x60 gives device
     * and charger codes with their names; messages 0x62..0x65 give temperatures, voltages and
     * shaft speeds as two-byte, low-first values.
     */
    protected void CollectMastervoltAlphaProIIData() {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                this.cid.deviceState = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 4);
                this.cid.chargerState = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 5);
                this.cid.pcbTemperature = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 10);
                this.cid.mbVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 13);
                this.cid.batteryVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 6);
                this.cid.batteryTemperature = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 9);
                this.cid.alternatorVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 14);
                this.cid.senseVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 7);
                this.cid.fieldCurrent = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 8);
                this.cid.alternatorTemperature = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 32);
                this.cid.alternatorShaft = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 11);
                this.cid.engineShaft = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 12);
                break;
            case SYSTEM_NMEA2000:
                BatteryStatusData bsd = BatteryStatusData.getInstance(this.device[0], this.instance[0]);
                if (bsd != null) {
                    this.cid.batteryVoltage = bsd.getBatteryStatusPotential();
                    this.cid.fieldCurrent = bsd.getBatteryStatusCurrent();
                    this.cid.batteryTemperature = bsd.getBatteryStatusCaseTemp();
                }
                // device state en laadstatus
                ManProprietarySFAddressedYachtcontrol prop0x60 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 0x60);
                if (prop0x60 != null) {
                    // Codes with no name case keep the previous sDeviceState text. The same holds
                    // for the charger names below.
                    this.cid.deviceState = prop0x60.getData1() & 0xFF;
                    switch ((int) this.cid.deviceState) {
                        case 0:
                            this.cid.sDeviceState = "Standby";
                            break;
                        case 1:
                            this.cid.sDeviceState = "Charging";
                            break;
                        case 2:
                            this.cid.sDeviceState = "Alarm";
                            break;
                    }
                    this.cid.chargerState = prop0x60.getData2() & 0xFF;
                    switch ((int) this.cid.chargerState) {
                        case 0:
                            this.cid.sChargerState = "Off";
                            break;
                        case 1:
                            this.cid.sChargerState = "Bulk";
                            break;
                        case 2:
                            this.cid.sChargerState = "Absorption";
                            break;
                        case 3:
                            this.cid.sChargerState = "Float";
                            break;
                        case 4:
                            this.cid.sChargerState = "Test mode";
                            break;
                        case 5:
                            this.cid.sChargerState = "Suspended";
                            break;
                    }
                }

                // temperaturen in 0.01K
                ManProprietarySFAddressedYachtcontrol prop0x62 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 0x62);
                if (prop0x62 != null) {
                    // Temperatures are in 0.01 K: raw 30000 gives 300.00 - 273.15 = 26.85 °C.
                    this.cid.pcbTemperature = (((prop0x62.getData2() * 256) + prop0x62.getData1()) / 100.) - 273.15;
                    this.cid.alternatorTemperature = (((prop0x62.getData4() * 256) + prop0x62.getData3()) / 100.) - 273.15;
                }
                // spanningen in 0.01V
                ManProprietarySFAddressedYachtcontrol prop0x63 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 0x63);
                if (prop0x63 != null) {
                    // Voltages are in 0.01 V: raw 1420 gives 14.20 V.
                    this.cid.mbVoltage = (((prop0x63.getData2() * 256) + prop0x63.getData1()) / 100.);
                }
                ManProprietarySFAddressedYachtcontrol prop0x64 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 0x64);
                if (prop0x64 != null) {
                    this.cid.alternatorVoltage = (((prop0x64.getData2() * 256) + prop0x64.getData1()) / 100.);
                    this.cid.senseVoltage = (((prop0x64.getData4() * 256) + prop0x64.getData3()) / 100.);
                }
                // toerentallen
                ManProprietarySFAddressedYachtcontrol prop0x65 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 0x65);
                if (prop0x65 != null) {
                    // Shaft speeds are stored as the raw 16-bit count; 0xB8, 0x0B give 3000.
                    this.cid.alternatorShaft = (((prop0x65.getData2() * 256) + prop0x65.getData1()));
                    this.cid.engineShaft = (((prop0x65.getData4() * 256) + prop0x65.getData3()));
                }

                // Read last, so when the standard charger status exists it replaces the charger
                // code and name taken from message 0x60.
                ChargerStatusData chargerStatusData = ChargerStatusData.getInstance(this.device[0], this.instance[0]);
                if (chargerStatusData != null) {
                    this.cid.chargerState = chargerStatusData.getOperatingState();
                    this.cid.sChargerState = ChargerStatusData.EnumOperatingState.getName((int) this.cid.chargerState);
                }

                break;
        }
    }


    /**
     * Same register and message layout as CollectMastervoltShuntData on both paths.
     */
    protected void CollectMastervoltACPowerAnalyserData() {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                this.cid.batteryShuntVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 1);
                this.cid.batteryShuntCurrent = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 2);
                this.cid.batteryStateOfCharge = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 0);
                this.cid.batteryTimeRemaining = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 4);
                this.cid.batteryUsage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 3);
                break;
            case SYSTEM_NMEA2000:
                BatteryStatusData bsd = BatteryStatusData.getInstance(this.device[0], this.instance[0]);
                if (bsd != null) {
                    this.cid.batteryShuntVoltage = bsd.getBatteryStatusPotential();
                    this.cid.batteryShuntCurrent = bsd.getBatteryStatusCurrent();
                }
                DCDetailedStatusData dcdsd = DCDetailedStatusData.getInstance(this.device[0], this.instance[0]);
                if (dcdsd != null) {
                    this.cid.batteryStateOfCharge = dcdsd.getStateOfCharge();
                    this.cid.batteryTimeRemaining = dcdsd.getTimeRemaining();
                }
                // verbruik als IEEE754 float in data1..data4
                ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 6);
                if (prop != null)
                    this.cid.batteryUsage = BinaryFunctions.binary2IEEE754Float(
                            (byte) (prop.getData1() & 0xFF),
                            (byte) (prop.getData2() & 0xFF),
                            (byte) (prop.getData3() & 0xFF),
                            (byte) (prop.getData4() & 0xFF));

                break;
        }
    }


    /**
     * Identical to CollectMastervoltDataMassCharger: same registers, same messages and the same
     * manual-change wait.
     */
    protected void CollectMastervoltDataChargeMaster() {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                this.cid.deviceState = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 13, 15.0F);
                this.cid.chargerState = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 18, 15.0F);
                if (Utils.counterExpired(lastSwitchChanged, SWITCH_CHANGED_WAIT_TIME)) {
                    // buttonstate
                    this.iButtonState = (int) ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 21, 0.0F);
                    // currentlimit
                    dCurrentLimit.setValue(ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 20, 0.0F));
                }
                this.cid.batteryVoltage = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 14, 0.0F);
                this.cid.batteryCurrent = ModBusMastervoltData.getInstance().getMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 15, 0.0F);
                break;
            case SYSTEM_NMEA2000:
                ManProprietarySFAddressedYachtcontrol prop1 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 1);
                if (prop1 != null)
                    this.cid.deviceState = prop1.getData4();

                ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 2);

                // niet overschrijven kort na handmatige aansturing
                if (Utils.counterExpired(lastSwitchChanged, SWITCH_CHANGED_WAIT_TIME)) {

                    if (prop1 != null)
                        iButtonState = prop1.getData2();

                    if (prop2 != null) {
                        double d = (prop2.getData2() * 256) + prop2.getData1();
                        dCurrentLimit.setValue(d);
                    }

                }
                ChargerStatusData csd = ChargerStatusData.getInstance(this.device[0], this.instance[0]);
                if (csd != null)
                    this.cid.chargerState = (int) csd.getOperatingState();

                BatteryStatusData bsd = BatteryStatusData.getInstance(this.device[0], this.instance[0]);
                if (bsd != null) {
                    this.cid.batteryVoltage = bsd.getBatteryStatusPotential();
                    this.cid.batteryCurrent = bsd.getBatteryStatusCurrent();
                }
                break;
        }
    }


    /**
     * Acts only for system 1; other systems change nothing. Output values come from the
     * generator-AC message at phase 0. The button follows inverter flag data3 of message 1: 1
     * gives 1, and anything else gives 0.
     */
    protected void CollectWPACPowerCubeData() {
        switch (this.system) {

            case SYSTEM_NMEA2000:

                int _device = Math.max(0, this.device[0]);
                int _instance = Math.max(0, this.instance[0]);
                // The phase is fixed at 0; the configured instance keys only the battery and
                // message 1 lookups.
                int _phase = 0;

                // geen gegevens van de AC in

                GENACData acOutData = GENACData.getInstance(_device, _phase);
                if (acOutData != null) {
                    this.cid.acOutVoltage = acOutData.getLineNeutralACRMSVoltage();
                    this.cid.acOutCurrent = acOutData.getACRMSCurrent();
                }

                // batterijspanning en -stroom
                BatteryStatusData bsd = BatteryStatusData.getInstance(_device, _instance);
                if (bsd != null) {
                    this.cid.batteryVoltage = bsd.getBatteryStatusPotential();
                    this.cid.batteryCurrent = bsd.getBatteryStatusCurrent();
                }

                ManProprietarySFAddressedYachtcontrol _PropWhisperPowerSystemState = ManProprietarySFAddressedYachtcontrol.getInstance(_device, _instance, 1);
                if (_PropWhisperPowerSystemState != null) {
                    this.cid.bInverterArray[0] = (_PropWhisperPowerSystemState.getData3() == 1) ? 1 : 0;

                    // inverter button state
                    if (this.cid.bInverterArray[0] == 0)
                        this.iButtonState = 0;
                    else if (this.cid.bInverterArray[0] == 1)
                        this.iButtonState = 1;
                }

                break;
        }
    }

    /**
     * Acts only for system 1. It reads the AC input at phase 0, the battery, the charger state
     * with its name, and the current limit in tenths of an amp, decoded as in
     * CollectWhisperPowerDataAll.
     */
    protected void CollectWPDCPowerCubeData() {
        switch (this.system) {
            case SYSTEM_NMEA2000:

                int _device = Math.max(0, this.device[0]);
                int _instance = Math.max(0, this.instance[0]);
                int _phase = 0;

                ACData acInData = ACData.getInstance(_device, _phase);
                if (acInData != null) {
                    this.cid.acInVoltage = acInData.getLineNeutralACRMSVoltage();
                    this.cid.acInCurrent = acInData.getACRMSCurrent();
                }

                // batterijspanning en -stroom
                BatteryStatusData bsd = BatteryStatusData.getInstance(_device, _instance);
                if (bsd != null) {
                    this.cid.batteryVoltage = bsd.getBatteryStatusPotential();
                    this.cid.batteryCurrent = bsd.getBatteryStatusCurrent();
                }

                // chargerstate = operating state
                ChargerStatusData chargerStatusData = ChargerStatusData.getInstance(_device, _instance);
                if (chargerStatusData != null) {
                    this.cid.chargerState = chargerStatusData.getOperatingState();
                    this.cid.sChargerState = ChargerStatusData.EnumOperatingState.getName((int) this.cid.chargerState);
                }

                ManProprietarySFAddressedYachtcontrol _PropWhisperPowerCurrentLimit = ManProprietarySFAddressedYachtcontrol.getInstance(_device, _instance, 2);
                if (_PropWhisperPowerCurrentLimit != null) {
                    double d = ((_PropWhisperPowerCurrentLimit.getData2() * 256) + _PropWhisperPowerCurrentLimit.getData1()) / 10.0;
                    this.dCurrentLimit.setValue(d);
                }

                break;
        }
    }

    /**
     * Same sources and decoding as CollectWPDCPowerCubeData.
     */
    protected void CollectWPBCSupremeProData() {
        switch (this.system) {
            case SYSTEM_NMEA2000:

                int _device = Math.max(0, this.device[0]);
                int _instance = Math.max(0, this.instance[0]);
                int _phase = 0;

                ACData acInData = ACData.getInstance(_device, _phase);
                if (acInData != null) {
                    this.cid.acInVoltage = acInData.getLineNeutralACRMSVoltage();
                    this.cid.acInCurrent = acInData.getACRMSCurrent();
                }

                // batterijspanning en -stroom
                BatteryStatusData bsd = BatteryStatusData.getInstance(_device, _instance);
                if (bsd != null) {
                    this.cid.batteryVoltage = bsd.getBatteryStatusPotential();
                    this.cid.batteryCurrent = bsd.getBatteryStatusCurrent();
                }

                // chargerstate = operating state
                ChargerStatusData chargerStatusData = ChargerStatusData.getInstance(_device, _instance);
                if (chargerStatusData != null) {
                    this.cid.chargerState = chargerStatusData.getOperatingState();
                    this.cid.sChargerState = ChargerStatusData.EnumOperatingState.getName((int) this.cid.chargerState);
                }

                ManProprietarySFAddressedYachtcontrol _PropWhisperPowerCurrentLimit = ManProprietarySFAddressedYachtcontrol.getInstance(_device, _instance, 2);
                if (_PropWhisperPowerCurrentLimit != null) {
                    double d = ((_PropWhisperPowerCurrentLimit.getData2() * 256) + _PropWhisperPowerCurrentLimit.getData1()) / 10.0;
                    this.dCurrentLimit.setValue(d);
                }

                break;
        }
    }

    /**
     * Runs whatever the system field holds. Battery data uses the clamped device and instance,
     * while the proprietary messages use only the clamped device. The button holds the raw mode
     * byte from message 512 rather than the -1/0/1 values the other collectors produce.
     */
    protected void CollectVictronSkyllaData() {

        int _device = Math.max(0, this.device[0]);
        int _instance = Math.max(0, this.instance[0]);

        // batterijspanning en -stroom
        BatteryStatusData bsd = BatteryStatusData.getInstance(_device, _instance);
        if (bsd != null) {
            this.cid.batteryVoltage = bsd.getBatteryStatusPotential();
            this.cid.batteryCurrent = bsd.getBatteryStatusCurrent();
        }

        ManProprietarySFAddressed _PropVictronDeviceMode = ManProprietarySFAddressed.getInstance(_device, 39270, 512);
        if (_PropVictronDeviceMode != null)
            iButtonState = _PropVictronDeviceMode.getData1();

        ManProprietarySFAddressed _PropVictronDeviceState = ManProprietarySFAddressed.getInstance(_device, 39270, 513);
        if (_PropVictronDeviceState != null) {
            // Codes 0x00..0x0B and 0xFB have names; any other code is shown as Reserved.
            this.cid.chargerState = _PropVictronDeviceState.getData1();
            switch ((int) this.cid.chargerState) {
                case 0x00:
                    this.cid.sChargerState = "Off";
                    break;
                case 0x01:
                    this.cid.sChargerState = "Low Power";
                    break;
                case 0x02:
                    this.cid.sChargerState = "Fault";
                    break;
                case 0x03:
                    this.cid.sChargerState = "Bulk";
                    break;
                case 0x04:
                    this.cid.sChargerState = "Absorption";
                    break;
                case 0x05:
                    this.cid.sChargerState = "Float";
                    break;
                case 0x06:
                    this.cid.sChargerState = "Storage";
                    break;
                case 0x07:
                    this.cid.sChargerState = "Equalize";
                    break;
                case 0x08:
                    this.cid.sChargerState = "Passthru";
                    break;
                case 0x09:
                    this.cid.sChargerState = "Inverting";
                    break;
                case 0x0A:
                    this.cid.sChargerState = "Assisting";
                    break;
                case 0x0B:
                    this.cid.sChargerState = "Power Supply";
                    break;
                case 0xFB:
                    this.cid.sChargerState = "Test";
                    break;
                default:
                    this.cid.sChargerState = "Reserved";
                    break;

            }
        }

        ManProprietarySFAddressed _PropVictronACIN1CurrentLimit = ManProprietarySFAddressed.getInstance(_device, 39270, 528);
        if (_PropVictronACIN1CurrentLimit != null) {
            // Tenths of an amp, low byte first: 0x64, 0x00 give 10.0 A. A value of 6000 or more
            // resets the limit.
            double d = ((_PropVictronACIN1CurrentLimit.getData2() * 256) + _PropVictronACIN1CurrentLimit.getData1()) / 10.0;
            // ongeldige waarden (>= 6000) uitfilteren
            if (d < 6000)
                this.dCurrentLimit.setValue(d);
            else
                this.dCurrentLimit.resetValue();
        }

        // AC input 1 stroom
        ManProprietarySFAddressed _PropVictronACIN1Current = ManProprietarySFAddressed.getInstance(_device, 39270, 0x2012);
        if (_PropVictronACIN1Current != null) {
            // When checkData1 fails, the current becomes NaN instead of keeping the previous
            // reading. With no message at all, the current is left unchanged.
            if (_PropVictronACIN1Current.checkData1()) {
                double d = ((_PropVictronACIN1Current.getData2() * 256) + _PropVictronACIN1Current.getData1()) / 10.0;
                this.cid.acInCurrent = d;
            } else {
                this.cid.acInCurrent = Double.NaN;
            }
        }
    }

    /**
     * Reads a battery monitor whose device and instance sit at position index of the shared
     * arrays; only system 1 reads anything. Results go into the shared shunt fields, so calls with
     * different indexes overwrite each other.
     */
    protected void CollectWPBatteryMonitorData(int index) {
        switch (this.system) {
            case SYSTEM_NMEA2000:
                BatteryStatusData bsd = BatteryStatusData.getInstance(this.device[index], this.instance[index]);
                if (bsd != null) {
                    this.cid.batteryShuntVoltage = bsd.getBatteryStatusPotential();
                    this.cid.batteryShuntCurrent = bsd.getBatteryStatusCurrent();
                }

                DCDetailedStatusData dcdsd = DCDetailedStatusData.getInstance(this.device[index], this.instance[index]);
                if (dcdsd != null) {
                    this.cid.batteryStateOfCharge = dcdsd.getStateOfCharge();
                    this.cid.batteryTimeRemaining = dcdsd.getTimeRemaining();
                }
                break;
        }

    }

    /******************************************************************************************************/
    /**************************************** ON/OFF SYSTEM **********************************************/
    /******************************************************************************************************/

    public void SetMastervoltOnOffMassCharger(int onoff) {
        // Switches the charger on or off. On Modbus, the manager's send flag is set and group 0
        // index 21 is written with 0 or 1; any other value only sets the flag. On NMEA 2000, data2
        // of cached message 1 is updated and the frame is sent only if that message has been
        // received, with -1 in the system and inverter positions.
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                ModBusMastervoltManager.getInstance().bSendMessage = true;
                switch (onoff) {
                    case 0: // uit
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 21, 0.0F, 1);
                        break;
                    case 1: // aan
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 21, 1.0F, 1);
                        break;
                }
                break;
            case SYSTEM_NMEA2000:
                ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 1);
                if (prop != null) {
                    prop.setData2(onoff);
                    N2kOutManager.getInstance().YCPropSetSystemState(this.device[0], this.instance[0], -1, onoff, -1);
                }
                break;
        }
    }

    /**
     * Same commands as SetMastervoltOnOffMassCharger.
     */
    public void SetMastervoltOnOffChargeMaster(int onoff) {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                ModBusMastervoltManager.getInstance().bSendMessage = true;
                switch (onoff) {
                    case 0: // uit
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 21, 0.0F, 1);
                        break;
                    case 1: // aan
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 21, 1.0F, 1);
                        break;
                }
                break;
            case SYSTEM_NMEA2000:
                ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 1);
                if (prop != null) {
                    prop.setData2(onoff);
                    N2kOutManager.getInstance().YCPropSetSystemState(this.device[0], this.instance[0], -1, onoff, -1);
                }
                break;
        }
    }

    /**
     * Inverter variant. It uses Modbus index 1 and, on NMEA 2000, the inverter position (data3)
     * instead of the charger position.
     */
    public void SetMastervoltOnOffMassSineInverter(int onoff) {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                ModBusMastervoltManager.getInstance().bSendMessage = true;
                switch (onoff) {
                    case 0: // uit
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 1, 0.0F, 1);
                        break;
                    case 1: // aan
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 1, 1.0F, 1);
                        break;
                }
                break;
            case SYSTEM_NMEA2000:
                ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 1);
                if (prop != null) {
                    prop.setData3(onoff);
                    N2kOutManager.getInstance().YCPropSetSystemState(this.device[0], this.instance[0], -1, -1, onoff);
                }
                break;
        }
    }

    /******************************************************************************************************/
    /**************************************** CURRENT LIMIT **********************************************/
    /******************************************************************************************************/

    public void SetMastervoltCurrentLimitMassCharger(int limit) {
        // Writes the limit in whole units to group 0 index 20, which the charger collectors read
        // back. On NMEA 2000 the two-byte, low-first value goes into message 2 and the same
        // integer is sent, only if the message has been received.
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                ModBusMastervoltManager.getInstance().bSendMessage = true;
                ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 20, limit, 1);
                break;
            case SYSTEM_NMEA2000:
                ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 2);
                if (prop2 != null) {
                    prop2.setData1(limit & 0xFF);
                    prop2.setData2((limit >> 8) & 0xFF);
                    N2kOutManager.getInstance().YCPropSetCurrentLimit(this.device[0], this.instance[0], limit);
                }
                break;
        }
    }

    /**
     * Same commands as SetMastervoltCurrentLimitMassCharger.
     */
    public void SetMastervoltCurrentLimitChargeMaster(int limit) {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                ModBusMastervoltManager.getInstance().bSendMessage = true;
                ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 20, limit, 1);
                break;
            case SYSTEM_NMEA2000:
                ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 2);
                if (prop2 != null) {
                    prop2.setData1(limit & 0xFF);
                    prop2.setData2((limit >> 8) & 0xFF);
                    N2kOutManager.getInstance().YCPropSetCurrentLimit(this.device[0], this.instance[0], limit);
                }
                break;
        }
    }

    /**
     * Modbus clamps the limit to 0..dCurrentLimitMax and stores limit - 4. For example, 120 with a
     * maximum of 100 writes 96, which reads back as 100 through the +4 in
     * CollectMastervoltDataAll. NMEA 2000 applies no clamp: the cached bytes hold the whole-unit
     * limit and the frame carries it times 10.
     */
    public void SetMastervoltMultiCurrentLimit(int limit) {
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                if (limit > dCurrentLimitMax) {
                    limit = (int) dCurrentLimitMax;
                } else if (limit < 0) {
                    limit = 0;
                }
                ModBusMastervoltManager.getInstance().bSendMessage = true;
                ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 19, limit - 4, 1);
                break;
            case SYSTEM_NMEA2000:
                ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(this.device[0], this.instance[0], 2);
                if (prop2 != null) {
                    prop2.setData1(limit & 0xFF);
                    prop2.setData2((limit >> 8) & 0xFF);
                    N2kOutManager.getInstance().YCPropSetCurrentLimit(this.device[0], this.instance[0], limit * 10);
                }
                break;
        }
    }

    /******************************************************************************************************/
    /************************************** ON/OFF SYSTEM BUTTON ******************************************/
    /******************************************************************************************************/

    public void SetMastervoltMultiState(int iNewButtonState) {
        // On Modbus, -1 and 1 switch on (index 56 = 1) and schedule the inverter value 0 or 1 for
        // index 20 after a delay; 0 switches off with no inverter write. On NMEA 2000, -1, 0 and 1
        // send mode 1, 4 and 3, the same numbers CollectVictronData decodes and SetVictronState
        // sends.
        switch (this.system) {
            case SYSTEM_MASTERVOLT:
                ModBusMastervoltManager.getInstance().bSendMessage = true;
                switch (iNewButtonState) {
                    case -1:
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 56, 1.0F, 1);
                        setMasterVoltInverterOnOff(0);
                        break;
                    case 0:
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 56, 0.0F, 1);
                        break;
                    case 1:
                        ModBusMastervoltData.getInstance().setMessage23Value(this.iModBusAddress, this.iModBusIDAL, this.iModBusIDB, 0, 56, 1.0F, 1);
                        setMasterVoltInverterOnOff(1);
                        break;
                }
                break;
            case SYSTEM_NMEA2000:
                switch (iNewButtonState) {
                    case -1:
                        N2kOutManager.getInstance().YCPropSetMastervoltState(this.device[0], this.instance[0], 1);
                        break;
                    case 0:
                        N2kOutManager.getInstance().YCPropSetMastervoltState(this.device[0], this.instance[0], 4);
                        break;
                    case 1:
                        N2kOutManager.getInstance().YCPropSetMastervoltState(this.device[0], this.instance[0], 3);
                        break;
                }
                break;
        }
    }

    // zet de inverter aan/uit na een vertraging van 12,5 seconde
    private void setMasterVoltInverterOnOff(final int i) {

        // The delayed write runs on a SwingWorker background thread, so the caller is not blocked
        // for the 12.5 s. The system field is read when the delay ends, so if the system is no
        // longer 0 by then, nothing is written.
        SwingWorker sw = new SwingWorker() {

            @Override
            protected Object doInBackground() {
                // Utils.sleep holds the worker thread for 12500 ms; the done callback does
                // nothing.
                Utils.sleep(12500);

                switch (system) {
                    case SYSTEM_MASTERVOLT:
                        ModBusMastervoltData.getInstance().setMessage23Value(iModBusAddress, iModBusIDAL, iModBusIDB, 0, 20, i, 1);
                        break;
                }

                return true;
            }

            @Override
            public void done() {
            }
        };
        sw.execute();
    }

    /******************************************************************************************************/
    /************************************** VICTRON SYSTEM STATE ******************************************/
    /******************************************************************************************************/

    public void SetVictronState(int DeviceInstanceDC, int iButtonState)
    {
        // Stores the mode in the local proprietary cache first, then sends it: button -1 gives
        // mode 1, 0 gives 4 and 1 gives 3, the inverse of the mapping in CollectVictronData. Other
        // values do nothing.
        switch (iButtonState) {
            case -1:
                ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 512, 1);
                N2kOutManager.getInstance().VictronSetDeviceMode(DeviceInstanceDC, 0x01);
                break;
            case 0:
                ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 512, 4);
                N2kOutManager.getInstance().VictronSetDeviceMode(DeviceInstanceDC, 0x04);
                break;
            case 1:
                ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 512, 3);
                N2kOutManager.getInstance().VictronSetDeviceMode(DeviceInstanceDC, 0x03);
                break;
        }
    }

    /**
     * On sets mode 2, off returns to mode 3. CollectVictronData decodes mode 2 as button 1 with
     * inverterOnlyActive set.
     */
    public void SetVictronInverterOnly(int DeviceInstanceDC, boolean onoff) {
        if (onoff) {
            // alleen inverter
            ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 512, 2);
            N2kOutManager.getInstance().VictronSetDeviceMode(DeviceInstanceDC, 0x02);
        } else {
            // terug naar aan
            ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 512, 3);
            N2kOutManager.getInstance().VictronSetDeviceMode(DeviceInstanceDC, 0x03);
        }
    }

    /******************************************************************************************************/
    /************************************* VICTRON CURRENT LIMIT ******************************************/
    /******************************************************************************************************/

    public void SetVictronCurrentLimitTest(int DeviceInstanceDC, int value, int direction) {
        // Stores and sends without clamping: 16 becomes 160 tenths of an amp, written to the
        // overall limit and to the active input's remote limit.
        value = value * 10; // naar eenheden van 0.1A

        // The overall limit is cached under 515, the same key CollectVictronData decodes.
        ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 515, value);

        // ook de remote limit van de actieve input bijwerken
        if (this.cid.acActiveInput == 1)
            ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 532, value);
        else if (this.cid.acActiveInput == 2)
            ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 548, value);

        N2kOutManager.getInstance().VictronSetCurrentLimit(DeviceInstanceDC, this.cid.acActiveInput, value);
    }

    /**
     * Clamps and sends a new limit for the active input. With a maximum of 50 and a minimum of 6:
     * 60 becomes 50 and goes out as 500, and 4 becomes 0 with direction -1, 6 with direction +1,
     * and sends nothing with direction 0. The local cache is updated before the frame, so the next
     * CollectVictronData pass shows the new value.
     */
    public void SetVictronCurrentLimit(int DeviceInstanceDC, int value, int direction) {
        // An active input of 0 sends nothing.
        if (this.cid.acActiveInput == 0) return;

        // Input 2 is bounded by its own maximum; every other input value uses the input-1 maximum.
        double max = (this.cid.acActiveInput == 2) ? dCurrentLimitMax2 : dCurrentLimitMax;
        if (value > max)
            value = (int) max;
        else if (value < 0)
            value = 0;
        // Zero stays valid even though it is below the minimum. Only values strictly between 0 and
        // the minimum are moved according to direction.
        if (value > 0 && value < dCurrentLimitMin) {
            if (direction < 0)
                value = 0;
            else if (direction > 0)
                value = (int) dCurrentLimitMin;
            else
                return;
        }

        value = value * 10; // naar eenheden van 0.1A

        // The overall limit (515) and the active input's remote limit (532 or 548) are both
        // written, so the values CollectVictronData reads back agree.
        ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 515, value);

        // ook de remote limit van de actieve input bijwerken
        if (this.cid.acActiveInput == 1)
            ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 532, value);
        else if (this.cid.acActiveInput == 2)
            ManProprietarySFAddressed.setValue(DeviceInstanceDC, 39270, 548, value);

        N2kOutManager.getInstance().VictronSetCurrentLimit(DeviceInstanceDC, this.cid.acActiveInput, value);
    }

    public boolean isSimpleMode() {
        return bSimpleMode;
    }

    public void setSimpleMode(boolean b) {
        this.bSimpleMode = b;
    }

    public boolean isHideSystemStateAdjust() {
        return this.bHideSystemStateAdjust;
    }

    public void setHideSystemStateAdjust(boolean b) {
        this.bHideSystemStateAdjust = b;
    }

    public boolean isHideCurrentLimitAdjust() {
        return this.bHideCurrentLimitAdjust;
    }

    public void setHideCurrentLimitAdjust(boolean b) {
        this.bHideCurrentLimitAdjust = b;
    }

    public boolean isHideCurrentLimitButtons1() {
        return this.bHideCurrentLimitButtons1;
    }

    public void setHideCurrentLimitButtons1(boolean b) {
        this.bHideCurrentLimitButtons1 = b;
    }

    public boolean isHideCurrentLimitButtons2() {
        return this.bHideCurrentLimitButtons2;
    }

    public void setHideCurrentLimitButtons2(boolean b) {
        this.bHideCurrentLimitButtons2 = b;
    }

    public boolean isHideCurrentLimitAdjust1() {
        return this.bHideCurrentLimitAdjust1;
    }

    public void setHideCurrentLimitAdjust1(boolean b) {
        this.bHideCurrentLimitAdjust1 = b;
    }

    public boolean isHideCurrentLimitAdjust2() {
        return this.bHideCurrentLimitAdjust2;
    }

    public void setHideCurrentLimitAdjust2(boolean b) {
        this.bHideCurrentLimitAdjust2 = b;
    }

    public boolean is110Vshore() {
        return b110Vshore;
    }

    public void set110Vshore(boolean b) {
        this.b110Vshore = b;
    }

    public boolean isACinWattsIn() {
        return bACinWattsIn;
    }

    public void setACinWattsIn(boolean b) {
        this.bACinWattsIn = b;
    }


    public boolean isACinWattsOut() {
        return bACinWattsOut;
    }

    public void setACinWattsOut(boolean b) {
        this.bACinWattsOut = b;
    }

    public void setActiveOutputs(int i) {
        this.activeOutputs = i;
    }

    public int getActiveOutputs() {
        return this.activeOutputs;
    }

    public boolean isHideInverterButton() {
        return bHideInverterButton;
    }

    public void setHideInverterButton(boolean b) {
        this.bHideInverterButton = b;
    }

    public boolean isShowGeneratorInfo() {
        return this.bShowGeneratorInfo;
    }

    public void setShowGeneratorInfo(boolean b) {
        this.bShowGeneratorInfo = b;
    }


    public void setShorePowerOnly(boolean b) {
        this.bShorePowerOnly = b;
    }

    public boolean getShorePowerOnly() {
        return this.bShorePowerOnly;
    }


    /**
     * Input scaling applies only while input 2 is active and the 110 V option is on: 230 V becomes
     * 115 V. NaN passes through unchanged.
     */
    public double calcInVoltage(double dVoltage) {
        if (!Double.isNaN(dVoltage))
            if ((cid.acActiveInput == 2) && b110Vshore)
                return dVoltage * 0.5;

        return dVoltage;
    }

    /**
     * Paired with calcInVoltage so the product stays the same: 10 A becomes 20 A under the same
     * condition.
     */
    public double calcInCurrent(double dCurrent) {
        if (!Double.isNaN(dCurrent))
            if ((cid.acActiveInput == 2) && b110Vshore)
                return dCurrent * 2.0;

        return dCurrent;
    }

    /**
     * Output scaling depends on the 110 V option alone: 230 V becomes 115 V.
     */
    public double calcOutVoltage(double dVoltage) {
        if (!Double.isNaN(dVoltage))
            if (b110Vshore)
                return dVoltage * 0.5;

        return dVoltage;
    }

    /**
     * Doubles the output current under the same rule, so 5 A becomes 10 A, and passes NaN through.
     */
    public double calcOutCurrent(double dCurrent) {
        if (!Double.isNaN(dCurrent))
            if (b110Vshore)
                return dCurrent * 2.0;

        return dCurrent;
    }

}
