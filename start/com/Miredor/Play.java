/*
 * Reads a script whose leading "record" lines seed the in-memory backend before the app starts.
 * Every later line is a device step, printed with the resulting screen. Restarts keep the same
 * backend, so the closing dump shows what the app saved across them.
 */
package com.Miredor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Miredor.android.AndroidLauncher;
import com.kinvey.android.Client;

import device.Device;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric, as the Android host, starts AndroidLauncher on the device stand-in, then
 * this plays the script named by -Dscript and prints what the screen shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/**
	 * Replaced on each restart; show() reads whichever Game is current.
	 */
	Game game;

	@Test
	public void play() throws Exception {
		// Paths.get throws if the script property is not set.
		List<String> script = Files.readAllLines(Paths.get(System.getProperty("script")));
		// Client.backend keys the backend by application context, so the records seeded here are
		// the ones the launcher's Kinvey client sees once it is built.
		Client.Backend backend = Client.backend(RuntimeEnvironment.getApplication());
		int line = 0;
		// Only a leading run of record lines is read here; a record line after the first step
		// reaches the step loop and is skipped as an unknown command.
		for (; line < script.size() && script.get(line).startsWith("record "); line++) {
			// The form is "record collection id field value". The limit of 5 keeps spaces inside
			// the value, so "record c a Name Two Words" stores "Two Words" under Name.
			String[] word = script.get(line).split(" ", 5);
			Map<String, Object> record = backend.collection(word[1]).get(word[2]);
			// The first line for an id creates its record, and later lines for the same id add
			// fields to it.
			if (record == null)
				backend.collection(word[1]).put(word[2], record = new HashMap<String, Object>());
			record.put("_id", word[2]);
			record.put(word[3], value(word[4]));
		}
		ActivityController<AndroidLauncher> app = Robolectric.buildActivity(AndroidLauncher.class).setup();
		AndroidLauncher launcher = app.get();
		Device device = new Device(launcher);
		// The cast assumes the launcher's application listener is the Game.
		game = (Game) launcher.getApplicationListener();
		show("start");
		for (; line < script.size(); line++) {
			// The line is trimmed and split into the command and the rest; number then splits the
			// rest at single spaces for the numeric commands.
			String[] word = script.get(line).trim().split(" ", 2);
			String[] number = word.length > 1 ? word[1].split(" ") : new String[0];
			if (word[0].equals("tap"))
				device.tap(Integer.parseInt(number[0]), Integer.parseInt(number[1]));
			else if (word[0].equals("drag"))
				device.drag(Integer.parseInt(number[0]), Integer.parseInt(number[1]), Integer.parseInt(number[2]), Integer.parseInt(number[3]));
			else if (word[0].equals("back"))
				device.back();
			else if (word[0].equals("wait"))
				device.waitFor(Long.parseLong(number[0]));
			else if (word[0].equals("frames"))
				for (int i = 0; i < Integer.parseInt(number[0]); i++)
					device.frame();
			else if (word[0].equals("type"))
				device.type(word[1]);
			else if (word[0].equals("network"))
				Device.network(launcher, word[1].equals("on"));
			else if (word[0].equals("restart")) {
				// The old activity is torn down through the full lifecycle before a new one is
				// built. The backend stays because it hangs on the application.
				app.pause().stop().destroy();
				app = Robolectric.buildActivity(AndroidLauncher.class).setup();
				launcher = app.get();
				device = new Device(launcher);
				game = (Game) launcher.getApplicationListener();
			}
			else
				continue;
			show(script.get(line));
		}
		System.out.println("== preferences: " + game.kinveyManager.getPreferences().get());
		System.out.println("== backend user: " + backend.users.get(backend.activeUser));
		System.out.println("== leaderboards: " + launcher._gameHelper.getApiClient().scores);
		System.out.println("== achievements unlocked: " + launcher._gameHelper.getApiClient().unlocked);
		// Each call takes the next started activity off the shadow's queue, so the loop ends when
		// the queue is empty.
		for (Intent intent; (intent = shadowOf(launcher).getNextStartedActivity()) != null;)
			System.out.println("== activity started: " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getExtras()));
		System.out.println("== activity finished: " + launcher.isFinishing());
	}

	void show(String step) {
		StringBuilder screen = new StringBuilder("> " + step + "\n  ");
		if (game.splashScreenUp) {
			System.out.println(screen.append("splash screen"));
			return;
		}
		screen.append("screen ").append(game.reader.loader.path());
		if (game.popUpActive)
			screen.append(" | pop-up ").append(game.activePopUp);
		screen.append(" | texts:");
		for (BasicText text : game.text)
			screen.append(" \"").append(text.content).append('"');
		if (game.popUpActive)
			for (BasicText text : game.popUps.get(game.activePopUp).tempText)
				screen.append(" \"").append(text.content).append('"');
		if (!game.isMenu) {
			// The limit is chosen by game mode: 0, 1 and 2 use the mode times, and any other mode
			// uses the selected level's time. startTime is subtracted from that limit before
			// formatting.
			float time = game.gameMode == 0 ? game.basicTime : game.gameMode == 1 ? game.advancedTime : game.gameMode == 2 ? game.expertTime : game.levels.get(game.levelSelected).time;
			screen.append(" | score ").append(game.score).append(", time left ").append(game.createTime(time - game.startTime)).append(", balls ").append(game.balls.size);
		}
		System.out.println(screen);
	}

	/**
	 * Tries an int first, then a double, then falls back to text: "12" gives Integer 12, "1.5"
	 * gives Double 1.5, "3000000000" overflows int and gives a Double, and "abc" stays a String.
	 */
	static Object value(String text) {
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException notInteger) {
			try {
				return Double.valueOf(text);
			} catch (NumberFormatException notNumber) {
				return text;
			}
		}
	}
}
