/*
 * Reports whether Wi-Fi or mobile data is connected. It remembers the last result in a three-state
 * int so that a return from offline re-runs the launcher's API setup and back-end access.
 */
package com.Miredor.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Miredor.ConnectionController;

public class ConnectionControllerAndriod implements ConnectionController{
	
	AndroidLauncher androidLauncher;
	ConnectivityManager connectManager;
	/**
	 * 2 means not yet checked, 1 means connected and 0 means a check found no network. Only a 0
	 * leads to re-initialisation.
	 */
	int isConnected = 2;
	
	public ConnectionControllerAndriod(AndroidLauncher androidLauncher) {
		this.androidLauncher = androidLauncher;
		
		connectManager = (ConnectivityManager) androidLauncher.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public boolean isConnected() {
		boolean returnValue = false;
		
		connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// A device without mobile data has no mobile network info.
		NetworkInfo mobile = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if (connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ||
		        (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)) {
			returnValue = true;
			
			//if lost connection before
			if(isConnected == 0) {
				isConnected = 1;
				androidLauncher.setUpAPIs();
				androidLauncher.kinveyManagerAndroid.accessBackEnd();
			}
			isConnected = 1;
		}
		else{
			isConnected = 0;
		}
		
		return returnValue;
	}
}
