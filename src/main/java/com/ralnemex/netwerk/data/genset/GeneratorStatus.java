/*
 * Maps the numeric generator state codes to constants that each carry a type flag (0 normal, 1
 * failure, matching GensetData.TYPE_NORMAL and TYPE_ERROR), a short label and a longer
 * description. GensetData stores only the raw code and resolves it through get whenever it needs
 * the label, the type or the running check.
 */
package com.ralnemex.netwerk.data.genset;

public enum GeneratorStatus {
	GenState_none 			(0x00, 0, "standby", "Standby"),
	GenState_PreGlow 		(0x01, 0, "pumping", "Pumping, pull solenoid activation"),
	GenState_Glow 			(0x02, 0, "glowing", "Glowing"),
	GenState_Start 			(0x03, 0, "starting", "Starting"),
	GenState_Switch 		(0x04, 0, "not used", "Not used"),
	GenState_Stop 			(0x05, 0, "stopping", "Stopping"),
	GenState_Failure 		(0x06, 1, "failure", "Failure mode"),
	GenState_Present 		(0x07, 0, "running", "Running, monitoring switches and AC parameters"),
	GenState_First 			(0x08, 0, "prepare", "Prepare for activation generator"),
	GenState_ErrorBypass 	(0x09, 0, "running", "Running without monitoring switches and AC parameters"),
	GenState_PreErrorBypass (0x0A, 1, "not used", "Not used"),
	GenState_Pumping 		(0x0B, 0, "pumping", "Pumping"),
	GenState_Restart 		(0x0C, 0, "restart", "Restart, stopping the engine"),
	GenState_HydroBoost 	(0x0D, 0, "special mode", "Special mode, no AC and switch to higher RPM"),
	GenState_notDetected 	(0xFF, 1, "not connected", "");
	
	/**
	 * Every constant overwrites this 0xFF start value in the constructor, so the initializer never
	 * survives.
	 */
	private int  	iState 		= 0xFF;
	
	private int 	iType 		= 0;
	private String 	sStatusName	= "";
	private String 	sStatusDesc	= "";
	
	GeneratorStatus(int status, int type, String name, String desc) {
		iState = status;
		
		iType  = type;
		sStatusName= name;
		sStatusDesc= desc;
	}
	
	public int getStatus() {
		return iState;
	}
	
	public int getStatusType() {
		return iType;
	}

	public String getStatusShortString() {
		return sStatusName;
	}
	
	public String getStatusDescription() {
		return sStatusDesc;
	}
	
	/**
	 * Linear scan in declaration order that returns the first constant with this code, so a code
	 * must not appear twice. Unknown codes, such as 0x0E, fall back to GenState_notDetected, which
	 * carries type 1 and the label "not connected".
	 */
	public static GeneratorStatus get(int status) {		
		for (GeneratorStatus gt: values()) {
			if (gt.getStatus() == status)
				return gt; 
		}
		
		return GenState_notDetected;
	}
}
