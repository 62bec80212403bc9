/*
 * Stand-in for the Facebook SDK's Session (a sign-in service that can't be had here): a session is
 * opened at once by LoginButton, with no network, and closed again by it.
 */
package com.facebook;

public class Session {
	private static Session activeSession;
	private boolean opened;

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public void open() {
		opened = true;
	}

	public boolean isOpened() {
		return opened;
	}

	public void closeAndClearTokenInformation() {
		opened = false;
	}
}
