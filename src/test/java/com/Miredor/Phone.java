package com.Miredor;

import static org.robolectric.Shadows.shadowOf;

import com.Miredor.android.AndroidLauncher;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.common.api.GoogleApiClient;
import com.kinvey.android.Client;

import device.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The game as a player has it: AndroidLauncher started by Robolectric on the device stand-in. */
public class Phone {

	public final AndroidLauncher launcher;
	public final Device device;
	public final Game game;

	/** Starts the app and waits out the splash screen. */
	public Phone() {
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		device = new Device(launcher);
		game = (Game) launcher.getApplicationListener();
		device.waitFor(4100);
		device.frame();
	}

	/** The backend of this run's application, which the app logs in to when it starts. */
	public static Client.Backend backend() {
		return Client.backend(RuntimeEnvironment.getApplication());
	}

	/** Puts a record into a backend collection before the app starts. */
	public static void record(String collection, String id, String field, Object value) {
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("_id", id);
		record.put(field, value);
		backend().collection(collection).put(id, record);
	}

	public static void network(boolean on) {
		Device.network(RuntimeEnvironment.getApplication(), on);
	}

	/** The loaded screen or level, by its file name: "MainMenu", "Level1". */
	public String screen() {
		return game.reader.loader.nameWithoutExtension();
	}

	public String popUp() {
		return game.popUpActive ? "pop-up " + game.activePopUp : "none";
	}

	/** The texts on the screen and in the open pop-up. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (BasicText text : game.text)
			texts.add(text.content);
		if (game.popUpActive)
			for (BasicText text : game.popUps.get(game.activePopUp).tempText)
				texts.add(text.content);
		return texts;
	}

	/** Taps the button with that request type, in the open pop-up or else on the screen. */
	public void press(int type) {
		Array<? extends BrianBasicButton> buttons = game.popUpActive ? game.popUps.get(game.activePopUp).buttons : game.buttons;
		for (BrianBasicButton button : buttons)
			if (button.type == type && !(button instanceof LevelButton)) {
				tap(button);
				return;
			}
		throw new AssertionError("no button " + type + " on " + screen() + ", " + popUp());
	}

	/** From the first run's Instructions1 to the main menu. */
	public void toMainMenu() {
		press(14);
		press(19);
		press(3);
	}

	public void pressLevel(int level) {
		for (BrianBasicButton button : game.buttons)
			if (button.type == level && button instanceof LevelButton) {
				tap(button);
				return;
			}
		throw new AssertionError("no level button " + level);
	}

	void tap(BrianBasicButton button) {
		device.tap(button.x + button.getWidth() / 2, button.y + button.getLength() / 2);
	}

	/** Drags a line across the ball where it is now. */
	public void slash(Ball ball) {
		int x = (int) ball.circle.x, y = (int) ball.circle.y;
		device.drag(x - 25, y - 25, x + 25, y + 25);
		device.frame();
	}

	/** Slashes balls until the level is over. */
	public void clearLevel() {
		String level = screen();
		for (int i = 0; i < 200 && screen().equals(level); i++) {
			if (game.balls.size > 0)
				slash(game.balls.get(0));
			device.frame();
		}
	}

	public Preferences preferences() {
		return game.kinveyManager.getPreferences();
	}

	/** The backend record of the user logged in on this device. */
	public Map<String, Object> user() {
		return backend().users.get(backend().activeUser);
	}

	public GoogleApiClient google() {
		return launcher._gameHelper.getApiClient();
	}

	public android.content.Intent nextActivity() {
		device.frame();
		return shadowOf(launcher).getNextStartedActivity();
	}
}
