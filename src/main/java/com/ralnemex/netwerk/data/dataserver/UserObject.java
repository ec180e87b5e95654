/*
 * Holds one user's name, password and salt, generating a salt on the first read when none was set.
 */
package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.general.crypt.SHA;

public class UserObject {

	private String user = "";
	private String pass = "";
	private String salt = "";
	
	public String getUsername() {
		return user;
	}
	public void setUsername(String username) {
		this.user = username;
	}
	public String getPassword() {
		return pass;
	}
	public void setPassword(String password) {
		this.pass = password;
	}
	
	public String getSalt() {
		if(salt.isEmpty()) salt = SHA.getSALTHexString();
		return salt;
	}
	public void setSalt(String salt) {
		this.salt = salt;
	}

	/**
	 * A user counts as complete with a non-empty name and password; the salt is not checked.
	 */
	public boolean isComplete() {
		return !user.isEmpty() && !pass.isEmpty(); 
	}
}
