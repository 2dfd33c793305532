/*
 * Drives the launched app through Phone. Each test taps buttons by request type, presses the back
 * key and reads the screen name, the open pop-up and the texts. It covers the options, the profile
 * name, moving between screens, pausing, quitting and the blog link. The numbers passed to press
 * are request types, not positions on the screen.
 */
package com.Miredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	@Test
	public void optionsToggleDragReleaseAndVibrationForTheGame() {
		Phone phone = new Phone();
		phone.toMainMenu();
		phone.press(2);
		assertEquals("Options", phone.screen());
		assertTrue(phone.texts().contains("Name: No Name"));
		// On Options, requests 0 and 1 toggle drag-release and vibration. These are saved as "DRM"
		// and "VOM", which start out false and true.
		phone.press(0);
		phone.press(1);
		assertTrue(phone.preferences().getBoolean("DRM"));
		assertFalse(phone.preferences().getBoolean("VOM", true));

		// Request 3 goes back to the main menu, 5 opens mode selection and 0 starts a run at
		// Level1.
		phone.press(3);
		phone.press(5);
		phone.press(0);
		Ball ball = phone.game.balls.get(0);
		int x = (int) ball.circle.x, y = (int) ball.circle.y;
		// With drag-release on, moving across the ball leaves currentLine null while the finger is
		// down. The cut is expected on ACTION_UP, and Level2 loads within the two frames after it.
		phone.device.touch(MotionEvent.ACTION_DOWN, x - 25, y - 25);
		phone.device.frame();
		phone.device.touch(MotionEvent.ACTION_MOVE, x + 25, y + 25);
		phone.device.waitFor(100);
		phone.device.waitFor(100);
		assertNull(phone.game.currentLine);
		phone.device.touch(MotionEvent.ACTION_UP, x + 25, y + 25);
		phone.device.frame();
		phone.device.frame();
		assertEquals("Level2", phone.screen());
		// Vibration was switched off, so the cut must not start the vibrator.
		Vibrator vibrator = (Vibrator) phone.launcher.getSystemService(Context.VIBRATOR_SERVICE);
		assertFalse(shadowOf(vibrator).isVibrating());

		// A fresh launch on the same application reads both options back from the saved
		// preferences.
		Phone relaunched = new Phone();
		assertTrue(relaunched.game.dragReleaseModeOn);
		assertFalse(relaunched.game.vibrationOn);
	}

	@Test
	public void aNewNameIsSavedAndShown() {
		Phone phone = new Phone();
		phone.toMainMenu();
		// Request 16 opens Profile and 17 opens name entry. The typed name must reach the label,
		// the local "Name" preference and the backend user record.
		phone.press(16);
		assertEquals("Profile", phone.screen());
		assertTrue(phone.texts().contains("Name: No Name"));
		phone.press(17);
		phone.device.type("Ann");
		assertTrue(phone.texts().contains("Name: Ann"));
		assertEquals("Ann", phone.preferences().getString("Name"));
		assertEquals("Ann", phone.user().get("Name"));
	}

	@Test
	public void everyScreenOpensAndLeavingARunResetsItsScore() {
		Phone phone = new Phone();
		// Pairs each request with the screen it must load. Index 3 is the first visit to MainMenu,
		// where the managed texture count is recorded.
		int[] buttons = { 14, 19, 20, 3, 4, 3, 15, 14, 19, 3, 5, 3, 12 };
		String[] screens = { "Instructions2", "Instructions3", "ModeSelectionScreen", "MainMenu", "Credits", "MainMenu", "Instructions1",
				"Instructions2", "Instructions3", "MainMenu", "ModeSelection", "MainMenu", "LevelSelection1" };
		int textures = 0;
		for (int i = 0; i < buttons.length; i++) {
			phone.press(buttons[i]);
			assertEquals(screens[i], phone.screen());
			if (i == 3)
				textures = Texture.getNumManagedTextures();
		}

		// Returning to MainMenu must leave the managed texture count as it was at the first visit.
		phone.press(3);
		assertEquals(textures, Texture.getNumManagedTextures());
		phone.press(5);
		phone.press(0);
		phone.clearLevel();
		assertEquals("Level2", phone.screen());
		// A raised multiplier is set here to check that leaving the run resets it to 1.
		phone.game.scoreMultiplier = 2;
		// Back opens the run's pause pop-up, whose request 3 leads to the main menu. Score, hits,
		// cuts and start time must then all be back at 0.
		phone.device.back();
		phone.press(3);
		assertEquals("MainMenu", phone.screen());
		assertEquals(0, phone.game.score + phone.game.totalHits + (int) phone.game.lineCuts + (int) phone.game.startTime);
		assertEquals(1, phone.game.scoreMultiplier);

		// Runs the same reset check from a selected level. The level pop-up's 13 starts it, and
		// pop-up 3's request 12 returns to LevelSelection1.
		phone.press(12);
		phone.pressLevel(1);
		phone.press(13);
		phone.slash(phone.game.balls.get(0));
		phone.device.back();
		assertEquals("pop-up 3", phone.popUp());
		phone.press(12);
		assertEquals("LevelSelection1", phone.screen());
		assertEquals(0, phone.game.score + phone.game.totalHits + (int) phone.game.lineCuts + (int) phone.game.startTime);
	}

	@Test
	public void theBackKeyAndPopUpButtonsLeaveMenusPauseCloseAndResume() {
		Phone phone = new Phone();
		// On Instructions1, back goes straight to the main menu. There, back toggles pop-up 0, and
		// its request 18 also closes it.
		phone.device.back();
		assertEquals("MainMenu", phone.screen());
		phone.device.back();
		assertEquals("pop-up 0", phone.popUp());
		phone.device.back();
		assertEquals("none", phone.popUp());
		phone.device.back();
		phone.press(18);
		assertEquals("none", phone.popUp());

		phone.press(5);
		phone.press(0);
		// During a mode run, back opens pop-up 2, and its request 10 closes it without leaving
		// Level1.
		phone.device.back();
		assertEquals("pop-up 2", phone.popUp());
		phone.device.back();
		assertEquals("none", phone.popUp());
		phone.device.back();
		phone.press(10);
		assertEquals("none", phone.popUp());
		assertEquals("Level1", phone.screen());

		phone.device.back();
		phone.press(3);
		phone.press(12);
		phone.pressLevel(2);
		phone.press(13);
		// During a selected level the pause is pop-up 3 instead, closed by request 27.
		phone.device.back();
		assertEquals("pop-up 3", phone.popUp());
		phone.device.back();
		assertEquals("none", phone.popUp());
		phone.device.back();
		phone.press(27);
		assertEquals("none", phone.popUp());
		assertEquals("Level3", phone.screen());

		phone.device.back();
		phone.press(12);
		phone.press(3);
		phone.device.back();
		// Pop-up 0's request 11 quits, and the activity is checked for finishing only after one
		// more frame.
		phone.press(11);
		phone.device.frame();
		assertTrue(phone.launcher.isFinishing());
	}

	@Test
	public void quitFinishesWithThePreferencesSaved() {
		Phone phone = new Phone();
		phone.toMainMenu();
		// The main menu's RoundButton is the button this test taps directly.
		RoundButton quit = null;
		for (BrianBasicButton button : phone.game.buttons)
			if (button instanceof RoundButton)
				quit = (RoundButton) button;
		// With scale 2, TestForClick must map the screen tap back to the button: for a button at x
		// 100, the tap lands at 290. The scale is reset before Phone taps again.
		phone.game.LineScaleX = phone.game.LineScaleY = 2;
		quit.TestForClick((quit.x + 25) * 2 + 40, (quit.y + 25) * 2);
		assertTrue(quit.pushed);
		phone.game.LineScaleX = phone.game.LineScaleY = 1;
		// Request 1 then ends the app, and the profile preferences still hold the default name.
		phone.press(1);
		phone.device.frame();
		assertTrue(phone.launcher.isFinishing());
		assertEquals("No Name", phone.launcher.getSharedPreferences("profile", Context.MODE_PRIVATE).getString("Name", null));
	}

	@Test
	public void theBlogButtonOpensTheBlog() {
		Phone phone = new Phone();
		phone.toMainMenu();
		// Request 24 must start a view intent for the blog address. nextActivity runs a frame
		// first so the request reaches Android.
		phone.press(24);
		Intent intent = phone.nextActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://blog.example/", intent.getDataString());
	}
}
