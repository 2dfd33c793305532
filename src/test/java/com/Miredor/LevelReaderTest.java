/*
 * Checks LevelReader without Android. It parses save text made of "score,accuracy" entries
 * separated by "/n", changes one half of an entry, awards medals against each LevelData and writes
 * the text back out.
 */
package com.Miredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class LevelReaderTest {

	/**
	 * initData gets null as its second argument, and these tests use only the parsed text.
	 */
	static LevelReader reader(String data) {
		LevelReader reader = new LevelReader();
		reader.initData(data, null);
		return reader;
	}

	/**
	 * Every level gets the same score thresholds of 40, 60 and 80, so a medal depends only on the
	 * lowest score read.
	 */
	static Array<LevelData> levels(int... pars) {
		Array<LevelData> levels = new Array<LevelData>();
		for (int par : pars)
			levels.add(new LevelData(40, 60, 80, par, "L", 60));
		return levels;
	}

	@Test
	public void entriesAreReadAndEachChangeKeepsTheOtherHalf() {
		// -1 is kept as an accuracy, the value an unplayed level holds in the seeded save.
		LevelReader reader = reader("120,85/n30,-1/n");
		assertEquals(120, reader.getScore(0));
		assertEquals(85, reader.getAccuracy(0));
		assertEquals(30, reader.getScore(1));
		assertEquals(-1, reader.getAccuracy(1));
		reader.changeScore(0, 300);
		reader.changeAccuracy(1, 4);
		assertEquals("300,85", reader.getLevel(0));
		assertEquals("30,4", reader.getLevel(1));
	}

	@Test
	public void theScoreMedalIsTheLowestReachedOnAnyLevel() {
		Array<LevelData> levels = levels(2, 2, 2);
		assertEquals(3, reader("80,0/n95,0/n80,0/n").getMaxScoreMedal(levels));
		assertEquals(2, reader("60,0/n80,0/n95,0/n").getMaxScoreMedal(levels));
		assertEquals(1, reader("80,0/n60,0/n40,0/n").getMaxScoreMedal(levels));
		// Scores 59, 80 and 60 give medal 1, because 59 misses 60 but reaches 40.
		assertEquals(1, reader("59,0/n80,0/n60,0/n").getMaxScoreMedal(levels));
		// A single level at 39, below the lowest threshold, drops the medal to 0 for the whole
		// set.
		assertEquals(0, reader("80,0/n39,0/n80,0/n").getMaxScoreMedal(levels));
		assertEquals(0, reader("60,0/n40,0/n0,0/n").getMaxScoreMedal(levels));
	}

	@Test
	public void theAccuracyMedalNeedsEveryLevelStrictlyBelowPar() {
		Array<LevelData> levels = levels(2, 5);
		assertTrue(reader("0,1/n0,4/n").getAccuracyMedal(levels));
		// With pars 2 and 5, accuracies 1 and 4 pass, but an accuracy of 5 equals its par and
		// fails.
		assertFalse(reader("0,1/n0,5/n").getAccuracyMedal(levels));
		assertFalse(reader("0,3/n0,1/n").getAccuracyMedal(levels));
	}

	@Test
	public void formStringRoundTripsThroughInitData() {
		LevelReader reader = reader("0,-1/n0,-1/n0,-1/n");
		reader.changeScore(1, 77);
		reader.changeAccuracy(1, 3);
		String saved = reader.formString();
		assertEquals("0,-1/n77,3/n0,-1/n", saved);
		// Parsing the saved text and writing it again must give back the same string.
		assertEquals(saved, reader(saved).formString());
		assertEquals(77, reader(saved).getScore(1));
	}
}
