package com.facebook.android;

/** Stand-in for the Facebook Android SDK's DialogError: a failed sign-in dialog; not the real library. */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
