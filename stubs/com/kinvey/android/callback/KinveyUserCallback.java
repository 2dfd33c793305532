package com.kinvey.android.callback;

import com.kinvey.java.User;

/** Stand-in for the Kinvey login callback. */
public interface KinveyUserCallback {

	void onSuccess(User result);

	void onFailure(Throwable error);
}
