package com.Miredor;

/**
 * Called from button type 28 to log in.
 */
public interface FacebookController {

	void login();//Tells the controller to log in to Facebook
	void logOut();//Tells the controller to sign out of Facebook

}
