package com.ralnemex.netwerk.connection.Capi2;

/**
 * A Capi2 message waiting in Capi2Interface's stack, with the instance it is for.
 */
public class Capi2OutputObject {
	private final int instance;
	private String message;

	public Capi2OutputObject(int instance, String message) {
		this.instance = instance;
		this.message = message;
	}

	public int getInstance() {
		return instance;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
