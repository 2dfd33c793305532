package com.Miredor;

/**
 * Called by button type 24.
 */
public interface LinkHandler {

	void openLink(String link); //Opens the given link in a browser or other adequate program.
	
}
