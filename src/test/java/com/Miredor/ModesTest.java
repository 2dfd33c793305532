/*
 * Plays the game modes through Phone. It covers the basic mode's three levels in a row, a timed
 * loss in the advanced mode, a single selected level with its saved record and medals, and a
 * random level. It checks the game-over texts and that the final score reaches the preferences,
 * the backend user and the leaderboard.
 */
package com.Miredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {

	/**
	 * Returns the number after the first text that starts with the label, for example 42 for
	 * "Score: 42". If no text matches, the test fails.
	 */
	static int number(List<String> texts, String label) {
		for (String text : texts)
			if (text.startsWith(label))
				return Integer.parseInt(text.substring(label.length()).trim());
		throw new AssertionError(label + " not in " + texts);
	}

	@Test
	public void basicModePlaysItsLevelsInOrderThenSavesAndSubmitsTheHighScore() {
		Phone phone = new Phone();
		phone.toMainMenu();
		phone.press(25);
		phone.press(5);
		phone.press(0);
		for (String level : new String[] { "Level1", "Level2", "Level3" }) {
			assertEquals(level, phone.screen());
			phone.clearLevel();
		}
		assertEquals("GameOver", phone.screen());
		List<String> texts = phone.texts();
		assertEquals(phone.game.score, number(texts, "Score:"));
		assertTrue(texts.contains("You beat Your High Score"));
		int finalScore = number(texts, "Final Score:");
		assertTrue(finalScore > 0);
		assertEquals(finalScore, phone.preferences().getInteger("BasicScore"));
		assertEquals(finalScore, phone.user().get("BasicScore"));
		// The final score reaches the basic leaderboard as a Long.
		assertEquals(Long.valueOf(finalScore), phone.google().scores.get("leaderboard_basic"));

		phone.press(3);
		phone.press(5);
		// Request 6 starts the advanced mode at Level4.
		phone.press(6);
		assertEquals("Level4", phone.screen());
		// A startTime past advancedTime runs the clock out on the next frame. That is a loss, so
		// nothing is saved or submitted for the advanced mode.
		phone.game.startTime = phone.game.advancedTime + 1;
		phone.device.frame();
		assertEquals("GameOver", phone.screen());
		assertTrue(phone.texts().contains("You Lost"));
		assertEquals(0, phone.preferences().getInteger("AdvancedScore"));
		assertFalse(phone.google().scores.containsKey("leaderboard_advanced"));
	}

	@Test
	public void aSelectedLevelPlaysAloneAndKeepsItsRecordAndMedals() {
		new Phone();
		// The first Phone creates the backend user. Its LevelData is then replaced before the
		// second launch: level 1 is unplayed, and the other eleven levels each hold 90 with
		// accuracy 1.
		Phone.backend().users.get(Phone.backend().activeUser).put("LevelData", "0,-1/n" + "90,1/n".repeat(11));
		Phone phone = new Phone();
		phone.press(25);
		phone.press(12);
		phone.pressLevel(0);
		assertEquals("pop-up 1", phone.popUp());
		// The start pop-up shows no slash record for the -1 accuracy, and shows the level's par of
		// 2.
		assertTrue(phone.texts().containsAll(Arrays.asList("Score: 0", "Slashes: No Record", "Par: 2")));
		phone.press(13);
		assertEquals("Level1", phone.screen());
		// Mode 3 is the single-level mode, which ends at GameOver after one level.
		assertEquals(3, phone.game.gameMode);
		phone.clearLevel();
		assertEquals("GameOver", phone.screen());
		int finalScore = number(phone.texts(), "Final Score:");
		// Cleared with one slash, the level's entry becomes the final score with accuracy 1.
		assertEquals(finalScore + ",1", phone.preferences().getString("LevelData").split("/n")[0]);
		// With every level now scored and under par, the test expects the top score medal, the
		// accuracy medal and exactly these four achievements.
		assertTrue(phone.game.tempImages.contains(phone.game.medalImageThreeCredits, true));
		assertTrue(phone.game.tempImages.contains(phone.game.accuracyMedalCredits, true));
		assertEquals(new HashSet<String>(Arrays.asList("achievement_medals_for_everyone", "achievement_pile_of_medals",
				"achievement_too_many_medals", "achievement_bullseye")), phone.google().unlocked);

		phone.press(12);
		phone.pressLevel(0);
		assertTrue(phone.texts().containsAll(Arrays.asList("Score: " + finalScore, "Slashes: 1")));
		// Request 10 closes the pop-up. The next level's pop-up must then show a single "Start
		// level?" text, with nothing left over from the first pop-up.
		phone.press(10);
		phone.pressLevel(1);
		assertEquals(1, Collections.frequency(phone.texts(), "Start level?"));
	}

	@Test
	public void randomLevelPlaysOneLevelAlone() {
		Phone phone = new Phone();
		phone.toMainMenu();
		phone.press(5);
		phone.press(23);
		// Request 23 picks a random level. It plays in mode 3, with currentLevel equal to
		// levelSelected and the file named from levelSelected + 1.
		assertEquals(3, phone.game.gameMode);
		assertEquals("Level" + (phone.game.levelSelected + 1), phone.screen());
		assertEquals(phone.game.levelSelected, phone.game.currentLevel);
	}
}
