/*
 * Tests the game's online features under Robolectric. Each test builds a fresh Phone and drives it
 * by pressing buttons by index and stepping frames. It then checks the screen and pop-up the Phone
 * reports, whether the Play games helper is signed in, which activities were started, and the
 * in-memory Kinvey backend. Phone.network switches connectivity through a static call, so it
 * affects every press that follows in the same test.
 */
package com.Miredor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.Miredor.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	@Test
	public void scoresShowEachLeaderboardOnceSignedInAndOfflineSayNoConnection() {
		Phone phone = new Phone();
		phone.toMainMenu();
		phone.press(7);
		assertEquals("ScoreSelection", phone.screen());
		phone.press(8);
		assertTrue(phone.launcher.isSignedIn());
		String[] boards = { "leaderboard_basic", "leaderboard_advanced", "leaderboard_expert" };
		// buttons[i] must open boards[i]. Index 8 signed the player in on the previous press, and
		// here it is pressed again as the first leaderboard's button.
		int[] buttons = { 8, 9, 22 };
		for (int i = 0; i < 3; i++) {
			phone.press(buttons[i]);
			IntentForResult shown = shadowOf(phone.launcher).getNextStartedActivityForResult();
			// Each leaderboard must be started for a result with request code 9002, and the intent
			// must carry the board's id under the extra "leaderboardId", as the Games stub builds
			// it.
			assertEquals(9002, shown.requestCode);
			assertEquals(boards[i], shown.intent.getStringExtra("leaderboardId"));
		}
		phone.press(3);
		// With the network off, the press that opened score selection above must instead stay on
		// the main menu and raise pop-up 6.
		Phone.network(false);
		phone.press(7);
		assertEquals("MainMenu", phone.screen());
		assertEquals("pop-up 6", phone.popUp());
		phone.press(18);
		assertEquals("none", phone.popUp());
	}

	@Test
	public void googleSignInAsksOnlineAndSaysNoConnectionOffline() {
		Phone phone = new Phone();
		phone.toMainMenu();
		// The network goes off before sign-in is asked for, so the press must only raise the
		// pop-up and leave the helper signed out.
		Phone.network(false);
		phone.press(25);
		assertEquals("pop-up 6", phone.popUp());
		assertFalse(phone.launcher.isSignedIn());
		phone.press(18);
		Phone.network(true);
		phone.press(25);
		assertTrue(phone.launcher.isSignedIn());
	}

	@Test
	public void facebookLoginMovesToThatAccountAndCopiesTheLocalDataOnce() {
		Phone phone = new Phone();
		phone.toMainMenu();
		// The implicit user is recorded here so the test can show that the Facebook login switches
		// the backend to a different user.
		String implicitUser = Phone.backend().activeUser;
		phone.press(28);
		phone.device.frame();
		assertNotEquals(implicitUser, Phone.backend().activeUser);
		// After one frame the login must be finished, with faceBookLogin back to 0 and the new
		// account holding the local name and level data with AccountCreated set to 1.
		assertEquals(0, phone.game.faceBookLogin);
		assertEquals("No Name", phone.user().get("Name"));
		assertEquals(phone.preferences().getString("LevelData"), phone.user().get("LevelData"));
		assertEquals(1, phone.user().get("AccountCreated"));

		String facebookUser = Phone.backend().activeUser;
		// The local name changes before the second login. The backend user must keep "No Name", so
		// local data is copied only on that account's first login.
		phone.preferences().putString("Name", "Changed").flush();
		phone.press(28);
		phone.device.frame();
		assertEquals(facebookUser, Phone.backend().activeUser);
		assertEquals("No Name", phone.user().get("Name"));
	}

	@Test
	public void theBannerShowsOnMenusHidesInLevelsAndReloads() {
		Phone phone = new Phone();
		View banner = phone.launcher.adViewer.adView;
		assertEquals(View.VISIBLE, banner.getVisibility());
		phone.toMainMenu();
		phone.press(5);
		phone.press(0);
		phone.device.frame();
		assertEquals(View.GONE, banner.getVisibility());
		phone.device.back();
		phone.press(3);
		phone.device.frame();
		assertEquals(View.VISIBLE, banner.getVisibility());

		// adUp must still be false before the reload and turn true only after a frame has passed
		// following refreshAd.
		assertFalse(phone.launcher.adUp);
		phone.launcher.adViewer.refreshAd();
		phone.device.frame();
		assertTrue(phone.launcher.adUp);
	}

	@Test
	public void comingBackOnlineSetsUpTheBackendAndFacebook() {
		// The network is switched off before the Phone is built, so the app starts with no backend
		// user.
		Phone.network(false);
		Phone phone = new Phone();
		assertEquals("MainMenu", phone.screen());
		assertFalse(phone.launcher.connectionControllerAndriod.isConnected());
		assertNull(Phone.backend().activeUser);
		ConnectivityManager manager = (ConnectivityManager) phone.launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the mobile network info must still report no connection.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(phone.launcher.connectionControllerAndriod.isConnected());
		Phone.network(true);
		phone.press(7);
		assertEquals("ScoreSelection", phone.screen());
		// Once back online, the press must have set up the backend, so the active user has a
		// record in it.
		assertTrue(Phone.backend().users.containsKey(Phone.backend().activeUser));
		phone.press(3);
		String implicitUser = Phone.backend().activeUser;
		phone.press(28);
		assertNotEquals(implicitUser, Phone.backend().activeUser);
	}
}
