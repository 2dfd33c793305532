package com.Miredor.android;

import com.Miredor.FacebookController;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook sign-in. A successful login hands its access token to the backend's Facebook login.
 */
public class FacebookControllerAndroid implements FacebookController {

	AndroidLauncher launcher;
	// AndroidLauncher hands every activity result to it, so it exists before setUp.
	public CallbackManager callbackManager = CallbackManager.Factory.create();

	public FacebookControllerAndroid(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	public void setUp() {
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				launcher.kinveyManagerAndroid.facebookLogin(loginResult.getAccessToken());
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
			}
		});
	}

	@Override
	public void login() {
		LoginManager.getInstance().logInWithReadPermissions(launcher, Arrays.asList("public_profile"));
	}

	@Override
	public void logOut() {
		LoginManager.getInstance().logOut();
	}
}
