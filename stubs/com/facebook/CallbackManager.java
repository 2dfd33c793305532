package com.facebook;

import android.content.Intent;

/** Stand-in for the Facebook callback manager; the login stand-in answers at once, so no result comes back here. */
public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {

		public static CallbackManager create() {
			return (requestCode, resultCode, data) -> false;
		}
	}
}
