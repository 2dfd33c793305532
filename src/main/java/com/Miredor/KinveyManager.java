package com.Miredor;

import com.badlogic.gdx.Preferences;

/**
 * Player data and settings, read and written by string keys and through a Preferences object.
 */
public interface KinveyManager {

	
	
	public void Access();
	
	public void updateString(String Key, String newInfo);//Sets value of given key to the given value
	public void	updateInteger(String Key, int newNum);//Sets value of given key to the given value
	public String getString(String Key);
	public int getInteger(String Key);
	
	public String getGmail();
	public boolean getFirstTime();
	
	public void setGmail(String s);
	
	public void createSaveData();
	
	public void getAccount(String username, String password);
	
	public void createNewAccount();//Erases current account and sets up new account that needs to be added to the server.
	
	public void exit();//Handles syncing with server and exiting when the back button is pushed.
	
	public void copyDataFromPreferences();
	
	/**
	 * ButtonManager writes settings to this Preferences object and calls flush itself after each
	 * write.
	 */
	public Preferences getPreferences();
	
	public int getScore();
	
	public void setScore(int score);
	
	public boolean setConnectionController(ConnectionController connectionController);
	
	public boolean testAgainstMaster();
	
}
