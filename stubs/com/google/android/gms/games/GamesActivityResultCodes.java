package com.google.android.gms.games;

/** Stand-in for the Google Play games activity result codes. */
public class GamesActivityResultCodes {

	public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
