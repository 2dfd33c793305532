package com.facebook;

/** Stand-in for a Facebook access token. */
public class AccessToken {

	final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
