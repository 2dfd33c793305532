/*
 * Declares three calls for refreshing, starting and closing an advertisement view.
 */
package com.Miredor;

public interface AdViewer{
	
	public abstract void refreshAd();
	public abstract void startAd();
	public abstract void closeAd();
	
}
