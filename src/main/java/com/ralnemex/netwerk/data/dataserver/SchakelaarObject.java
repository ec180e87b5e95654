/*
 * Describes one switch by system, device, instance and identifier numbers, a type string and a
 * name. The no-argument constructor keeps the defaults: system 0, device and instance -1,
 * identifier 1, type wip and an empty name. The other constructor sets every field as given.
 */
package com.ralnemex.netwerk.data.dataserver;

public class SchakelaarObject {
	
	/**
	 * Type values meant for schakelaar_type; the constructor and setter accept any string, not
	 * only these three.
	 */
	public static final String SCHAKELAAR_TYPE_WIP = "wip";
	public static final String SCHAKELAAR_TYPE_DRUK = "druk";
	public static final String SCHAKELAAR_TYPE_TIMER = "timer";
	
	private int system = 0;
	private int device = -1;
	private int instance = -1;
	private int identifier = 1;
	private String schakelaar_type = SCHAKELAAR_TYPE_WIP;
	
	private String name = "";
	
	public SchakelaarObject(){}
	
	public SchakelaarObject(int system, int device, int instance, int identifier, String schakelaar_type, String name){
		this.system = system;
		this.device = device;
		this.instance = instance;
		this.identifier = identifier;
		this.schakelaar_type = schakelaar_type;
		this.name = name;
	}
	
	public int getSystem() {
		return system;
	}
	public int getDevice() {
		return device;
	}
	public int getInstance() {
		return instance;
	}
	public int getIdentifier() {
		return identifier;
	}
	public void setSystem(int system) {
		this.system = system;
	}
	public void setDevice(int device) {
		this.device = device;
	}
	public void setInstance(int instance) {
		this.instance = instance;
	}
	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSchakelaar_type() {
		return schakelaar_type;
	}
	public void setSchakelaar_type(String schakelaar_type) {
		this.schakelaar_type = schakelaar_type;
	}
}
