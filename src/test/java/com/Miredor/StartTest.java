/*
 * Checks what a launch sets up. The first launch seeds the save data locally and on the backend,
 * shows the instructions and adds an ad view next to the game view. A later launch opens MainMenu
 * without loading more textures during the splash. A newer version on the backend must hold the
 * app on pop-up 4 until it is closed.
 */
package com.Miredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.Miredor.android.AndroidLauncher;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.ads.AdView;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunSeedsTheSaveDataAndTeachesThenLaterRunsOpenTheMainMenu() {
		Phone phone = new Phone();
		assertEquals("Instructions1", phone.screen());
		assertEquals(12, phone.game.levels.size);
		assertEquals(7, phone.game.popUps.size);
		ViewGroup layout = (ViewGroup) ((ViewGroup) phone.launcher.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertEquals(1, phone.launcher.getLifecycleListeners().size);

		Preferences saved = phone.preferences();
		assertEquals("No Name", saved.getString("Name"));
		// Each score reads as -1 when missing, so the sum of 0 shows all three were seeded.
		assertEquals(0, saved.getInteger("BasicScore", -1) + saved.getInteger("AdvancedScore", -1) + saved.getInteger("ExpertScore", -1));
		assertEquals("0,-1/n".repeat(12), saved.getString("LevelData"));
		assertFalse(saved.getBoolean("DRM", true));
		assertTrue(saved.getBoolean("VOM", false));
		assertEquals("No Name", phone.user().get("Name"));
		assertEquals("0,-1/n".repeat(12), phone.user().get("LevelData"));

		// A second launch on the same application finds the save, so the splash must end on
		// MainMenu and keep the texture count.
		AndroidLauncher again = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		Device device = new Device(again);
		device.frame();
		int textures = Texture.getNumManagedTextures();
		device.waitFor(4100);
		assertEquals(textures, Texture.getNumManagedTextures());
		assertEquals("MainMenu", ((Game) again.getApplicationListener()).reader.loader.nameWithoutExtension());
	}

	@Test
	public void aNewerVersionOnTheBackendPutsTheVersionNoticeInPlaceOfTheGame() {
		// Version 1.3 on the master record is newer than the app's 1.2.
		Phone.record("Master", "5743484f4baade3f25555a47", "Version", 1.3);
		Phone phone = new Phone();
		assertEquals("pop-up 4", phone.popUp());
		// A tap away from the notice's buttons leaves it open, and only its request 11 finishes
		// the app.
		phone.device.tap(160, 380);
		assertEquals("pop-up 4", phone.popUp());
		phone.press(11);
		phone.device.frame();
		assertTrue(phone.launcher.isFinishing());
	}
}
