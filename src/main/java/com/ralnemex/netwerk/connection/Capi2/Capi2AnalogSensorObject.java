package com.ralnemex.netwerk.connection.Capi2;

/**
 * An analog sensor that Capi2Interface requests every 500 ms. Two objects with the same id and
 * instance are the same sensor.
 */
public class Capi2AnalogSensorObject {
	private final int id;
	private final int instance;

	public Capi2AnalogSensorObject(int id, int instance) {
		this.id = id;
		this.instance = instance;
	}

	public int getId() {
		return id;
	}

	public int getInstance() {
		return instance;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Capi2AnalogSensorObject)) return false;
		Capi2AnalogSensorObject other = (Capi2AnalogSensorObject) o;
		return id == other.id && instance == other.instance;
	}

	@Override
	public int hashCode() {
		return 31 * id + instance;
	}
}
