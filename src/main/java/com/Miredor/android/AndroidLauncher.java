/*
 * The Android entry activity. onCreate first builds the platform controllers, then hands them to
 * Game, then places the game view and a bottom-right banner ad in one layout. It also carries out
 * the GoogleAccess calls: Play Games sign-in, achievements, leaderboards and account lookups go
 * through GameHelper. The activity lifecycle and activity results are forwarded to GameHelper and
 * to the Facebook controller's callback manager. Connectivity decides whether GameHelper is
 * started and whether the remote APIs are set up.
 */
package com.Miredor.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.Miredor.Game;
import com.Miredor.GoogleAccess;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidLauncher extends AndroidApplication implements GoogleAccess {
	
	public GameHelper _gameHelper;
	
	public AndroidApplicationConfiguration cfg; 
	Game game;
	AdViewerAndroid adViewer;
	public FacebookControllerAndroid facebookControllerAndroid;
	public KinveyManagerAndroid kinveyManagerAndroid;
	public ConnectionControllerAndriod connectionControllerAndriod;
	
	RelativeLayout rootLayout;
	
	/**
	 * Set on the first successful ad load so the listener requests exactly one extra ad.
	 */
	protected boolean adUp = false;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		cfg = new AndroidApplicationConfiguration();
		
		// Must come before Game is built, because the Game constructor receives these controllers,
		// and adViewer likewise.
		loadBackEndAPIs();
		
		adViewer = new AdViewerAndroid(this);
		
		game = new Game(facebookControllerAndroid,this,kinveyManagerAndroid,adViewer,connectionControllerAndriod,new LinkHandlerAndriod(this));
		
		// createBannerAd sets the game up through initializeForView.
		createBannerAd();
	}
	
	//puts the game view and a banner ad into one layout
	public void createBannerAd() {
		// initializeForView creates the libGDX view for the game, so game must already exist here.
		View gameView = initializeForView(game, cfg);
		
		//create the layout
		rootLayout = new RelativeLayout(this);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		rootLayout.addView(gameView);
		
		//set the layout paramaters for the ad.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams
		        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These rules pin the banner to the bottom-right corner over the game view.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		//create the ad
		final AdView adView = new AdView(this);
		
		//setting the size of the ad
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		rootLayout.addView(adView, adParams);
		
		final AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
		
		this.setContentView(rootLayout);
		
		//open the adView.
		adView.bringToFront();
		
		//send data to the Ad.
		adViewer.adView = adView;
		// Hands the view and request to AdViewerAndroid, whose show, refresh and close calls
		// depend on them.
		adViewer.adRequest = adRequest;
		
		//make invisible, then visible again
		adView.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
		
		adView.setAdListener (new AdListener () {
			// On the first load only, one more request is made; every later load leaves adUp true
			// and does nothing.
			public void onAdLoaded () {
				if(!adUp){
					adUp = true;
					adView.loadAd(adRequest);
				}
			}
		});
	}
	
	public void loadBackEndAPIs() {
		facebookControllerAndroid = new FacebookControllerAndroid(this);
		connectionControllerAndriod = new ConnectionControllerAndriod(this);
		// connectionControllerAndriod reads kinveyManagerAndroid when connectivity returns, so
		// this field must be set before setUpAPIs or any later connectivity check.
		kinveyManagerAndroid = new KinveyManagerAndroid(this);
		
		setUpGoogle();
		
		// When offline at startup, setUpAPIs is deferred until ConnectionControllerAndriod sees
		// the connection come back.
		if(connectionControllerAndriod.isConnected())
			setUpAPIs();
	}
	
	public void setUpGoogle() {
		_gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		_gameHelper.enableDebugLog(true);

		GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener()
		{
			@Override
			public void onSignInSucceeded()
			{
			}

			@Override
			public void onSignInFailed()
			{
			}
		};
		
		_gameHelper.setup(gameHelperListener);
		
		// With zero automatic attempts, sign-in happens only through signIn().
		_gameHelper.setMaxAutoSignInAttempts(0);
	}
	
	/**
	 * Runs at startup when online, and again from ConnectionControllerAndriod after a lost
	 * connection returns.
	 */
	public void setUpAPIs() {
		facebookControllerAndroid.setUp();
	}
	
	@Override
	protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	    // Installed here so the extra dex files are available before onCreate runs.
	    MultiDex.install(base);
	}

	@Override
	public void incrementAchievement(String achievement, int value) {
		// When not signed in, the increment is dropped without notice, as in unlockAchievement.
		if(isSignedIn() == true) {
			Games.Achievements.incrementImmediate(_gameHelper.mGoogleApiClient, achievement, value);
		}
	}

	@Override
	public void unlockAchievement(String achievement) {
		if(isSignedIn() == true) {
			Games.Achievements.unlockImmediate(_gameHelper.mGoogleApiClient, achievement);
		}
	}
	
	@Override
	public void signIn() {
		// The try only covers posting the Runnable; failures inside run on the UI thread are not
		// caught here.
		try
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					_gameHelper.beginUserInitiatedSignIn();
				}
			});
		}
		catch (Exception e)
		{
			Gdx.app.log("MainActivity", "Log in failed: " + e.getMessage() + ".");
		}
		
	}
	
	@Override
	public void signOut() {
		try
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					_gameHelper.signOut();
				}
			});
		}
		catch (Exception e)
		{
			_gameHelper.manualSignOut();
			Gdx.app.log("MainActivity", "Log out failed: " + e.getMessage() + ".");
		}
		
	}
	
	@Override
	public void rateGame() {
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.Miredor.android")));
	}

	@Override
	public void submitScore(long score, int boardNumber) {
		if(isSignedIn() == true) {
			// Board numbers 0, 1 and 2 map to the Basic, Advanced and Expert leaderboards; any
			// other number submits nothing.
			if(boardNumber == 0) {
				Games.Leaderboards.submitScore(_gameHelper.getApiClient(),
						getString(R.string.leaderboard_id_Basic), score);
			}
			else if(boardNumber == 1) {
				Games.Leaderboards.submitScore(_gameHelper.getApiClient(),
						getString(R.string.leaderboard_id_Advanced), score);
			}
			else if(boardNumber == 2) {
				Games.Leaderboards.submitScore(_gameHelper.getApiClient(),
						getString(R.string.leaderboard_id_Expert), score);
			}
		}

	}
	
	@Override
	public void showScores(int boardNumber) {
		// Without a sign-in, or if opening the board throws, a sign-in is started instead of
		// showing scores.
		if(isSignedIn() == true) {
			try
			{
				if(boardNumber == 0) {
					startActivityForResult(Games.Leaderboards.
						getLeaderboardIntent(_gameHelper.getApiClient(),
						getString(R.string.leaderboard_id_Basic)), 9002);
				}
				else if (boardNumber == 1) {
					startActivityForResult(Games.Leaderboards.
						getLeaderboardIntent(_gameHelper.getApiClient(),
						getString(R.string.leaderboard_id_Advanced)), 9002);
				}
				else if (boardNumber == 2) {
					startActivityForResult(Games.Leaderboards.
							getLeaderboardIntent(_gameHelper.getApiClient(),
							getString(R.string.leaderboard_id_Expert)), 9002);
				}
			} catch (Exception e) {
				signIn();
			}
		}
		else {
			signIn();
		}
	}

	@Override
	public String getAddress() {
		// Returns "Not Found" when not signed in or when the lookup throws.
		String mEmailAddress = "Not Found";
		try {
			if(isSignedIn() == true) {
				mEmailAddress = Plus.AccountApi.getAccountName(_gameHelper.getApiClient());
			}
		} catch (Exception e) {
		}
		return mEmailAddress;
	}
	
	@Override
	public String getAddressLoggedIn() {
		String mEmailAddress = "Not Found";
		try {
			// There is no sign-in check here; any failure is swallowed and leaves "Not Found".
			mEmailAddress = Plus.AccountApi.getAccountName(_gameHelper.getApiClient());
		} catch (Exception e) {
		}
		return mEmailAddress;
	}
	
	@Override
	public String getNameLoggedIn() {
		String name = "Not Found";
		try {
			// Returns only the given name; any null along the chain or API error leaves "Not
			// Found".
			name = Plus.PeopleApi.getCurrentPerson(_gameHelper.getApiClient()).getName().getGivenName();
		} catch (Exception e) {
		}
		return name;
	}
	
	@Override
	public boolean isSignedIn()
	{
		return _gameHelper.isSignedIn();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// GameHelper is started and stopped only while a network is present at that moment.
		if(connectionControllerAndriod.isConnected())
			_gameHelper.onStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if(connectionControllerAndriod.isConnected())
			_gameHelper.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Each result goes to GameHelper and to the Facebook callback manager, whichever flow
	    // started the activity.
	    _gameHelper.onActivityResult(requestCode, resultCode, data);
	    facebookControllerAndroid.callbackManager.onActivityResult(requestCode, resultCode, data);
	    
	    if (requestCode == 9002) {

	        // The leaderboard screen reports that the games connection is stale, so the user is
	        // signed out.
	        if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
	            signOut();
	        }


	    }
	}

	@Override
	public void submitScoreLoggedIn(long score, int boardNumber) {
		// Uses the same board mapping as submitScore, but with no sign-in check, so the caller
		// must ensure one.
		if(boardNumber == 0) {
			Games.Leaderboards.submitScore(_gameHelper.getApiClient(),
					getString(R.string.leaderboard_id_Basic), score);
		}
		else if(boardNumber == 1) {
			Games.Leaderboards.submitScore(_gameHelper.getApiClient(),
					getString(R.string.leaderboard_id_Advanced), score);
		}
		else if(boardNumber == 2) {
			Games.Leaderboards.submitScore(_gameHelper.getApiClient(),
					getString(R.string.leaderboard_id_Expert), score);
		}
	}
}
