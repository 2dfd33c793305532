/*
 * Sign-in succeeds at once, with no account chooser or connection. onStart, onStop and
 * onActivityResult do nothing.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play games sign-in helper: the player is signed in only after asking to sign
 * in, and signed out when asked.
 */
public class GameHelper {

	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	public GoogleApiClient mGoogleApiClient = new GoogleApiClient();
	GameHelperListener listener;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void setMaxAutoSignInAttempts(int max) {
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.signedIn;
	}

	public void beginUserInitiatedSignIn() {
		mGoogleApiClient.signedIn = true;
		listener.onSignInSucceeded();
	}

	public void signOut() {
		mGoogleApiClient.signedIn = false;
	}

	public void manualSignOut() {
		signOut();
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}
}
