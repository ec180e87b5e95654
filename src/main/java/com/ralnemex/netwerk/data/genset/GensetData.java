/*
 * Holds the latest decoded readings for one generator set. GensetDataHandler writes these through
 * the setters as frames arrive: status code, model label, run-time counters, four status bytes,
 * and AC voltage, current, frequency and DC voltage. Readers derive the status label, type and
 * running flag by resolving the stored code through GeneratorStatus each time, and get kVA and
 * formatted run times computed on demand. copyFrom copies another instance's type, status,
 * counters and four measurements into this one, while leaving statusBits and the auto-start flag
 * as they are.
 */
package com.ralnemex.netwerk.data.genset;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.gui.YCFormatter;

public class GensetData {
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_ERROR  = 1;
	
	private boolean	bAutoStart	= false;
	private String	sType	= "";
	/**
	 * Starts at 0xFF (GenState_notDetected), so before any status frame arrives the label reads
	 * "not connected" and the status type is 1.
	 */
	private NavData	status  = new NavData(GeneratorStatus.GenState_notDetected.getStatus());
	
	private int runTimeAfterMaintenanceHours 	= 0;
	private int runTimeAfterMaintenanceMinutes 	= 0;
	private int runTimeHistoricalHours 			= 0;
	private int runTimeHistoricalMinutes 		= 0;
	
	/**
	 * One slot per status byte, at indexes 0 to 3, which GeneratorStatusBits.getAlarmText reads
	 * bit by bit.
	 */
	private int[] statusBits = new int[4];
	private NavData Uac = new NavData();
	private NavData Iac = new NavData();
	private NavData Fac = new NavData();
	private NavData Udc = new NavData();
	
	public GensetData() {
		//init	
		for (int i = 0; i < 4; i++) {
			statusBits[i] = 0x00;
		}
		
	}

	private void setValue(NavData nd,double d) {
		nd.setValue(d);
	}
	
	public void set_RunTimeAfterMaintenanceHours(int i) {
		runTimeAfterMaintenanceHours = i;
	}

	public void set_RunTimeAfterMaintenanceMinutes(int i) {
		runTimeAfterMaintenanceMinutes = i;
	}

	public void set_RunTimeHistoricalHours(int i) {
		runTimeHistoricalHours = i;
	}

	public void set_RunTimeHistoricalMinutes(int i) {
		runTimeHistoricalMinutes = i;
	}

	/**
	 * Joins hours and minutes with a colon, passing each through formatDigits with width 2. Hours
	 * come from a 24-bit counter and can run well past two digits.
	 */
	public String get_RunTimeAfterMaintenance() {	
		return YCFormatter.getInstance().formatDigits(runTimeAfterMaintenanceHours, 2) + ":"
			 + YCFormatter.getInstance().formatDigits(runTimeAfterMaintenanceMinutes, 2); 
	}

	public String get_RunTimeHistorical() {		
		return YCFormatter.getInstance().formatDigits(runTimeHistoricalHours, 2) + ":"
		     + YCFormatter.getInstance().formatDigits(runTimeHistoricalMinutes, 2); 
	}
	
	/**
	 * Stores the resolved label rather than the code, so the raw model code is not kept.
	 */
	public void set_Type(int type) {
		sType = GeneratorType.get(type);		
	}
	
	public String get_Type() {
		return sType;		
	}
	
	public void set_StatusId(int _status) {
		status.setValue(_status);
	}

	/**
	 * Narrows the double held by NavData back to the integer state code.
	 */
	public int get_StatusId() {
		return (int) status.getValue();		
	}
	
	/**
	 * An unrecognised code resolves to GenState_notDetected, so it reports type 1 (TYPE_ERROR).
	 */
	public int get_StatusType() {
		return GeneratorStatus.get((int) status.getValue()).getStatusType();
	}		
	
	public String get_StatusShortString() {
		return GeneratorStatus.get((int) status.getValue()).getStatusShortString();		
	}	
	
	public void set_Uac(double d) {		
		setValue(Uac, d);
	}

	public double get_Uac() {		
		return Uac.getValue();
	}

	public void set_Iac(double d) {		
		setValue(Iac, d);
	}

	public double get_Iac() {		
		return Iac.getValue();
	}

	public void set_Fac(double d) {		
		setValue(Fac, d);
	}

	public double get_Fac() {		
		return Fac.getValue();
	}

	public void set_Udc(double d) {		
		setValue(Udc, d);
	}	
	
	public double get_Udc() {		
		return Udc.getValue();
	}
	
	/**
	 * Product of AC voltage and current divided by 1000. For example, 230.0 and 10.0 give 2.3.
	 */
	public double get_kVA(){
		return Uac.getValue() * Iac.getValue() / 1000.0;
	}
	
	public int get_runTimeAfterMaintenanceHours() {
		return runTimeAfterMaintenanceHours;		
	}
	
	public int get_runTimeAfterMaintenanceMinutes() {
		return runTimeAfterMaintenanceMinutes;		
	}
	
	public int get_runTimeHistoricalHours() {
		return runTimeHistoricalHours;		
	}
	
	public int get_runTimeHistoricalMinutes() {
		return runTimeHistoricalMinutes;		
	}
	
	/**
	 * _i must be 0 to 3, or the array access throws ArrayIndexOutOfBoundsException.
	 */
	public void setStatusBits(int _i, int _byte) {
		statusBits[_i] = _byte;
	}
	public int getStatusBits(int _i) {
		return statusBits[_i];
	}
	
	/**
	 * Reads the status through get_StatusId, so any fractional part is dropped before it is stored
	 * again.
	 */
	public void copyFrom(GensetData gensetData) {
		sType	= gensetData.get_Type();
		status.setValue(gensetData.get_StatusId());
		
		runTimeAfterMaintenanceHours 	= gensetData.get_runTimeAfterMaintenanceHours();
		runTimeAfterMaintenanceMinutes	= gensetData.get_runTimeAfterMaintenanceMinutes();
		runTimeHistoricalHours			= gensetData.get_runTimeHistoricalHours();
		runTimeHistoricalMinutes		= gensetData.get_runTimeHistoricalMinutes();
		
		Uac.setValue(gensetData.get_Uac());
		Iac.setValue(gensetData.get_Iac());
		Fac.setValue(gensetData.get_Fac());
		Udc.setValue(gensetData.get_Udc());
	}

	public void setAutoStart(boolean b) {
		bAutoStart = b;
	}

	public boolean isAutoStart() {
		return bAutoStart;
	}
	
	/**
	 * True only for code 0x07 (monitored running) and code 0x09 (running with monitoring
	 * bypassed); every other state, including special mode 0x0D, counts as not running.
	 */
	public boolean isRunning() {
		return (int) status.getValue() == GeneratorStatus.GenState_Present.getStatus() ||
			   (int) status.getValue() == GeneratorStatus.GenState_ErrorBypass.getStatus();
	}	
}
