package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for Facebook login: the device's one Facebook account, whose login always succeeds at
 * once with that account's token.
 */
public class LoginManager {

	static final LoginManager instance = new LoginManager();

	final AccessToken token = new AccessToken(UUID.randomUUID().toString());
	FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		callback.onSuccess(new LoginResult(token));
	}

	public void logOut() {
	}
}
