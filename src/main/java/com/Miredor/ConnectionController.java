package com.Miredor;

/**
 * Checked before online actions such as the score screen and sign-in.
 */
public interface ConnectionController {

	boolean isConnected();//returns true is there a network connection is found and the network will be stable.

}
