package com.ralnemex.netwerk.data.ycarm;

import com.jcraft.jsch.UserInfo;

/**
 * Answers the ssh session's questions without a person: it gives the profile's password and
 * accepts the screen's host key.
 */
public class MyUserInfo implements UserInfo {
	private final String password;

	public MyUserInfo(String password) {
		this.password = password;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public boolean promptPassword(String message) {
		return true;
	}

	@Override
	public String getPassphrase() {
		return null;
	}

	@Override
	public boolean promptPassphrase(String message) {
		return false;
	}

	@Override
	public boolean promptYesNo(String message) {
		return true;
	}

	@Override
	public void showMessage(String message) {
		System.err.println("ssh: " + message);
	}
}
