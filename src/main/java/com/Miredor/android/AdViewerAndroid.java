/*
 * Shows, reloads and hides the banner ad on behalf of the game, posting each view change to the
 * Android UI thread because views may only be touched there.
 */
package com.Miredor.android;

import android.view.View;

import com.Miredor.AdViewer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdViewerAndroid implements AdViewer {
	
	AndroidLauncher mainActivity;
	/**
	 * adView and adRequest stay null until AndroidLauncher.createBannerAd assigns them, so the
	 * methods below must not run before that.
	 */
	AdView adView;
	AdRequest adRequest;

	public AdViewerAndroid(AndroidLauncher newMainActivity) {
		mainActivity = newMainActivity;
	}

	public void startAd() {
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				adView.bringToFront();
				adView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void refreshAd() {
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				adView.loadAd(adRequest);
			}
		});
	}
	
	public void closeAd() {
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.GONE);
			}
		});
	}
}
