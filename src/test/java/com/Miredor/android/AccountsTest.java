/*
 * Exercises KinveyManagerAndroid and the launcher's Google calls against the test backend. It
 * covers creating, updating and relinking player records, finding accounts by gmail, backing up
 * the user record, and falling back to the preferences. The fallback happens when offline, when a
 * key is missing or has the wrong type, and when an update fails. Assertions compare the backend
 * records with the Preferences object the manager writes.
 */
package com.Miredor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Miredor.Phone;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.games.GamesActivityResultCodes;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Test
	public void setUpCreatesLoadsBumpsAndFindsPlayerRecords() {
		Phone phone = new Phone();
		KinveyManagerAndroid backend = phone.launcher.kinveyManagerAndroid;
		Preferences saved = phone.preferences();
		Map<String, Map<String, Object>> players = Phone.backend().collection("Players");

		// setUp creates a Players record and keeps its id in "ID". It stores version 1.2 and, with
		// no gmail yet, the text "null".
		assertTrue(backend.setUp());
		String id = saved.getString("ID");
		assertEquals(1.2, players.get(id).get("version"));
		assertEquals("null", players.get(id).get("gmail"));

		// An older stored version is raised to 1.2, and the record's score is copied into the
		// local "Score".
		players.get(id).put("version", 1.0);
		players.get(id).put("score", 7);
		assertTrue(backend.setUp());
		assertEquals(1.2, players.get(id).get("version"));
		assertEquals(7, saved.getInteger("Score"));
		assertEquals(7, backend.getScore());
		// setScore writes both the record and the local copy.
		backend.setScore(9);
		assertEquals(9, players.get(id).get("score"));
		assertEquals(9, saved.getInteger("Score"));

		// A local ID that matches another record's objectId is replaced by that record's id.
		Phone.record("Players", "f00d", "objectId", "oldId");
		saved.putString("ID", "oldId").flush();
		assertTrue(backend.setUp());
		assertEquals("f00d", saved.getString("ID"));

		// An ID with no matching record gets a new record, the third in the collection.
		saved.putString("ID", "gone").flush();
		assertTrue(backend.setUp());
		assertNotEquals("gone", saved.getString("ID"));
		assertEquals(3, players.size());

		// testAgainstMaster passes for an equal version, while a newer one makes setUp return
		// false.
		Phone.record("Master", "5743484f4baade3f25555a47", "Version", 1.2);
		assertTrue(backend.testAgainstMaster());
		Phone.record("Master", "5743484f4baade3f25555a47", "Version", 1.3);
		assertFalse(backend.setUp());
	}

	@Test
	public void accountsAreFoundByGmailAndTheBackendIsBackedUp() {
		Phone phone = new Phone();
		KinveyManagerAndroid backend = phone.launcher.kinveyManagerAndroid;
		Preferences saved = phone.preferences();
		backend.setUp();
		String id = saved.getString("ID");

		// A gmail that no record holds is stored on the current record, in the manager and in the
		// preferences.
		backend.getAccount("new@gmail.com", "New");
		assertEquals("new@gmail.com", Phone.backend().collection("Players").get(id).get("gmail"));
		assertEquals("new@gmail.com", backend.getGmail());
		assertEquals("new@gmail.com", saved.getString("gmail"));

		// A gmail that an existing record holds switches the local ID and score to that record.
		Phone.record("Players", "beef", "gmail", "old@gmail.com");
		Phone.backend().collection("Players").get("beef").put("score", 5);
		backend.getAccount("old@gmail.com", "Old");
		assertEquals("beef", saved.getString("ID"));
		assertEquals(5, saved.getInteger("Score"));
		assertEquals("old@gmail.com", backend.getGmail());

		backend.mKinveyClient.user().put("Name", "Zed");
		backend.mKinveyClient.user().put("BasicScore", 40);
		// backUpKinvey copies the client's user values into the preferences. The backend's stored
		// user keeps its seeded name.
		backend.backUpKinvey();
		assertEquals("Zed", saved.getString("Name"));
		assertEquals(40, saved.getInteger("BasicScore"));
		assertEquals("No Name", Phone.backend().users.get(Phone.backend().activeUser).get("Name"));
	}

	@Test
	public void offlineTheAccountCallsUseThePreferences() {
		// Launched offline, the account calls read and write only the preferences, and the Players
		// collection stays empty.
		Phone.network(false);
		Phone phone = new Phone();
		KinveyManagerAndroid backend = phone.launcher.kinveyManagerAndroid;
		phone.preferences().putInteger("Score", 4).putString("gmail", "me@gmail.com").flush();
		assertEquals(4, backend.getScore());
		assertEquals("me@gmail.com", backend.getGmail());
		backend.setGmail("you@gmail.com");
		backend.setScore(6);
		assertEquals("you@gmail.com", phone.preferences().getString("gmail"));
		assertEquals(6, phone.preferences().getInteger("Score"));
		assertTrue(Phone.backend().collection("Players").isEmpty());
	}

	@Test
	public void aSaveMadeOfflineIsKeptAndPushedByTheFirstOnlineRun() {
		// The first online launch after an offline session must keep the local LevelData and
		// score. It must also push the name, levels and score to the backend user.
		Phone.network(false);
		Phone phone = new Phone();
		phone.press(16);
		phone.press(17);
		phone.device.type("Ann");
		phone.preferences().putInteger("BasicScore", 7).flush();
		String levels = phone.preferences().getString("LevelData");
		Phone.network(true);
		phone = new Phone();
		assertEquals(levels, phone.preferences().getString("LevelData"));
		assertEquals(7, phone.preferences().getInteger("BasicScore"));
		assertEquals("Ann", phone.user().get("Name"));
		assertEquals(levels, phone.user().get("LevelData"));
		assertEquals(7, phone.user().get("BasicScore"));
	}

	@Test
	public void googleCallsNeedASignedInPlayer() {
		Phone phone = new Phone();
		AndroidLauncher google = phone.launcher;
		// Before sign-in, submits and achievements have no effect, and the address reads "Not
		// Found".
		google.submitScore(50, 0);
		google.unlockAchievement("first");
		google.incrementAchievement("steps", 2);
		assertEquals("Not Found", google.getAddress());
		assertTrue(phone.google().scores.isEmpty() && phone.google().unlocked.isEmpty() && phone.google().steps.isEmpty());

		// showScores signs the player in here without starting a leaderboard activity.
		google.showScores(0);
		assertTrue(google.isSignedIn());
		assertNull(shadowOf(google).getNextStartedActivityForResult());
		// Types 0 to 2 choose the basic, advanced and expert boards, and type 3 submits nothing.
		// The basic board takes the later 90, while advanced keeps 60 over the later 10.
		google.submitScore(50, 0);
		google.submitScore(60, 1);
		google.submitScore(70, 2);
		google.submitScore(80, 3);
		google.submitScoreLoggedIn(90, 0);
		google.submitScoreLoggedIn(10, 1);
		assertEquals("{leaderboard_advanced=60, leaderboard_basic=90, leaderboard_expert=70}", new java.util.TreeMap<>(phone.google().scores).toString());
		google.unlockAchievement("first");
		google.incrementAchievement("steps", 2);
		// Increments add up, so 2 and then 3 give 5 steps.
		google.incrementAchievement("steps", 3);
		assertTrue(phone.google().unlocked.contains("first"));
		assertEquals(Integer.valueOf(5), phone.google().steps.get("steps"));
		assertEquals("player@gmail.com", google.getAddress());
		assertEquals("player@gmail.com", google.getAddressLoggedIn());
		assertEquals("Player", google.getNameLoggedIn());

		google.rateGame();
		Intent store = shadowOf(google).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.Miredor.android", store.getDataString());

		// A reconnect-required result for request code 9002 signs the player out. The logged-in
		// getters then return "Not Found".
		google.onActivityResult(9002, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertFalse(google.isSignedIn());
		assertEquals("Not Found", google.getAddressLoggedIn());
		assertEquals("Not Found", google.getNameLoggedIn());
		google.signIn();
		google.signOut();
		assertFalse(google.isSignedIn());
	}

	@Test
	public void offlineTheBackendIsLeftAndThePreferencesUsed() {
		Phone phone = new Phone();
		KinveyManagerAndroid kinvey = phone.launcher.kinveyManagerAndroid;
		Preferences saved = phone.preferences();
		// Online, reads come from the backend user even when the preferences hold other values.
		kinvey.updateString("Name", "Online");
		kinvey.updateInteger("BasicScore", 5);
		saved.putString("Name", "Local").putInteger("BasicScore", 7).flush();
		assertEquals("Online", kinvey.getString("Name"));
		assertEquals(5, kinvey.getInteger("BasicScore"));

		// Offline, reads and writes use the preferences only, and the backend user keeps the
		// online values.
		Phone.network(false);
		assertEquals("Local", kinvey.getString("Name"));
		assertEquals(7, kinvey.getInteger("BasicScore"));
		kinvey.updateString("Name", "Offline");
		kinvey.updateInteger("BasicScore", 9);
		assertEquals("Offline", saved.getString("Name"));
		assertEquals(9, saved.getInteger("BasicScore"));
		assertEquals("Online", phone.user().get("Name"));
		assertEquals(5, phone.user().get("BasicScore"));
	}

	@Test
	public void onlineMissingOrMistypedBackendValuesAndFailedUpdatesFallBackToPreferences() {
		Phone phone = new Phone();
		KinveyManagerAndroid kinvey = phone.launcher.kinveyManagerAndroid;
		Preferences saved = phone.preferences();
		// Keys missing from the backend user are read from the preferences.
		saved.putInteger("Missing", 4).putString("Gone", "kept").flush();
		assertEquals(4, kinvey.getInteger("Missing"));
		assertEquals("kept", kinvey.getString("Gone"));
		// A backend value of the wrong type for its getter is read from the preferences instead.
		kinvey.updateString("BasicScore", "abc");
		kinvey.updateInteger("Name", 3);
		saved.putInteger("BasicScore", 8).putString("Name", "Local").flush();
		assertEquals(8, kinvey.getInteger("BasicScore"));
		assertEquals("Local", kinvey.getString("Name"));

		String user = Phone.backend().activeUser;
		// After logout, updates still reach the preferences, but the stored user keeps "abc".
		kinvey.mKinveyClient.user().logout().execute();
		kinvey.updateInteger("BasicScore", 42);
		kinvey.updateString("Name", "Still");
		assertEquals(42, saved.getInteger("BasicScore"));
		assertEquals("Still", saved.getString("Name"));
		assertEquals("abc", Phone.backend().users.get(user).get("BasicScore"));
	}
}
