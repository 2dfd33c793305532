package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for a Facebook login result. */
public class LoginResult {

	final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}
