/*
 * Pins the game rules by calling Game's methods directly on a launched app. It covers game-over
 * scoring and high scores, the button request queue, ball speed limits, colour swaps and
 * splitting, bombs, metal obstacles and power-ups. The helpers set the fields a rule reads and
 * call one method, so each expected number can be traced from the inputs.
 */
package com.Miredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Sets every field endGame reads, runs it, and returns the texts the game-over screen then
	 * shows.
	 */
	static List<String> end(Phone phone, int mode, int score, int cuts, int hits, float time, boolean lose) {
		Game game = phone.game;
		game.gameMode = mode;
		game.score = score;
		game.lineCuts = cuts;
		game.totalHits = hits;
		game.startTime = time;
		game.lose = lose;
		game.endGame();
		return phone.texts();
	}

	/**
	 * Queues request 0 and handles it to load Level1. endLevel then clears the level's balls, so
	 * each check starts from only the balls it adds.
	 */
	static Game level(Phone phone) {
		phone.game.buttonManager.handleRequest(0);
		phone.game.buttonManager.handleRequests();
		assertEquals("Level1", phone.screen());
		phone.game.endLevel();
		return phone.game;
	}

	/**
	 * generateCircle appends the new ball to balls, so peek returns it.
	 */
	static Ball ball(Game game, int cuts, int type, String sequence, float xVel, float yVel) {
		game.generateCircle(100, 200, 20, xVel, yVel, cuts, type, sequence);
		return game.balls.peek();
	}

	/**
	 * The ball is updated between the sprite renderer's begin and end, as it would be in a frame.
	 */
	static void update(Game game, Ball ball) {
		game.spriteRenderer.begin();
		ball.update();
		game.spriteRenderer.end();
	}

	@Test
	public void createTimeShowsMinutesAndPaddedSecondsNeverBelowZero() {
		// Game needs no launcher for createTime. Seconds are truncated and padded, so 125.7 shows
		// as 2:05 and a negative time shows as 0:00.
		Game game = new Game(null, null, null, null, null, null);
		assertEquals("2:05", game.createTime(125.7f));
		assertEquals("0:59", game.createTime(59.99f));
		assertEquals("10:10", game.createTime(610));
		assertEquals("0:00", game.createTime(-3));
	}

	@Test
	public void timedModesScoreAndKeepOnlyBetterUnlostHighScores() {
		Phone phone = new Phone();
		Preferences saved = phone.preferences();
		// basicTime 120: (0.8 + 0.5) * (100 + 120 - 20)
		List<String> texts = end(phone, 0, 100, 10, 8, 20, false);
		assertTrue(texts.contains("Final Score: 260"));
		assertTrue(texts.contains("HighScore: 260"));
		assertTrue(texts.contains("You beat Your High Score"));
		assertEquals(260, saved.getInteger("BasicScore"));
		assertEquals(260, phone.user().get("BasicScore"));

		// Here score 0 gives 1.3 * (0 + 120 - 20) = 130, which is below 260, so the high score
		// stays and no beat message appears.
		texts = end(phone, 0, 0, 10, 8, 20, false);
		assertTrue(texts.contains("Final Score: 130"));
		assertTrue(texts.contains("HighScore: 260"));
		assertFalse(texts.contains("You beat Your High Score"));
		assertEquals(260, saved.getInteger("BasicScore"));

		// The first expert result, 30, is saved both locally and on the backend user.
		texts = end(phone, 2, 10, 4, 4, 50, false);
		assertTrue(texts.contains("Final Score: 30"));
		assertEquals(30, saved.getInteger("ExpertScore"));
		assertEquals(30, phone.user().get("ExpertScore"));

		// A lost run stores 0 as the advanced score, and endGame clears lose again afterwards.
		texts = end(phone, 1, 100, 10, 8, 20, true);
		assertTrue(texts.contains("You Lost"));
		assertTrue(texts.contains("HighScore: 0"));
		assertEquals(0, saved.getInteger("AdvancedScore"));
		assertEquals(0, phone.user().get("AdvancedScore"));
		assertFalse(phone.game.lose);
	}

	@Test
	public void aSingleLevelKeepsItsRecordScoreAndFewestSlashesUnlessLost() {
		Phone phone = new Phone();
		// Single-level mode saves into the entry at levelSelected, so both indexes are set to
		// level 0.
		phone.game.levelSelected = phone.game.currentLevel = 0;
		// Level1 time 60: (50 + 60 - 10) * (0.5 + 1)
		List<String> texts = end(phone, 3, 50, 2, 2, 10, false);
		assertTrue(texts.contains("Final Score: 150"));
		assertTrue(texts.contains("HighScore: 150"));
		assertTrue(texts.contains("You Beat Your High Score"));
		// Two slashes beat the -1 of an unplayed level, so the record count becomes 2.
		assertTrue(texts.contains("You Finished with Less Slashes"));
		assertTrue(texts.contains("Minimum Slash: 2"));
		// Only the first of the twelve entries changes, and the rest keep the seeded "0,-1".
		String record = "150,2/n" + "0,-1/n".repeat(11);
		assertEquals(record, phone.preferences().getString("LevelData"));
		assertEquals(record, phone.user().get("LevelData"));

		// A lost run with a higher score and fewer slashes leaves the record untouched.
		texts = end(phone, 3, 500, 1, 1, 10, true);
		assertTrue(texts.contains("You Lost"));
		assertTrue(texts.contains("HighScore: 150"));
		assertTrue(texts.contains("Minimum Slash: 2"));
		assertEquals(record, phone.preferences().getString("LevelData"));
	}

	@Test
	public void buttonRequestsWaitForHandleRequestsThenRunOnceInOrder() {
		Phone phone = new Phone();
		ButtonManager manager = phone.game.buttonManager;
		// Requests are only queued: nothing loads until handleRequests. From 5 then 2, the screen
		// ends on Options, the later request.
		manager.handleRequest(5);
		manager.handleRequest(2);
		assertEquals("Instructions1", phone.screen());
		manager.handleRequests();
		assertEquals("Options", phone.screen());
		// After a direct loadLevel, a second handleRequests must not replay requests that were
		// already handled.
		phone.game.loadLevel(phone.game.menus.get("Credits"));
		manager.handleRequests();
		assertEquals("Credits", phone.screen());
	}

	@Test
	public void ballSpeedIsClampedAndYellowSwapsRedAndBlue() {
		Game game = level(new Phone());
		float sx = game.LineScaleX, sy = game.LineScaleY;
		// Each row is input x, input y, expected x and expected y, in scaled units. Each axis is
		// limited to 10 to 30 in size and keeps its sign, and a zero axis becomes -10. For
		// example, 5 becomes 10 and -40 becomes -30.
		float[][] cases = { { 5, -40, 10, -30 }, { 0, 50, -10, 30 }, { -40, 5, -30, 10 }, { 20, -3, 20, -10 }, { 35, 0, 30, -10 } };
		for (float[] c : cases) {
			Ball ball = ball(game, 0, 0, "redBall", c[0] * sx, c[1] * sy);
			ball.adjustVelocity();
			Vector2 v = ball.body.getLinearVelocity();
			assertEquals(c[2] * sx, v.x, 1e-4f);
			assertEquals(c[3] * sy, v.y, 1e-4f);
		}

		Ball red = ball(game, 1, 0, "redBall", 15, 15), blue = ball(game, 1, 3, "blueBall", 15, 15);
		// Contact 2 swaps red (type 0) and blue (type 3), sequence name included. Contact 3
		// neither swaps the ball nor marks it to split.
		red.contact(2);
		blue.contact(2);
		assertEquals(3, red.ObjectType);
		assertEquals("blueBall", red.sequenceName);
		assertEquals(0, blue.ObjectType);
		assertEquals("redBall", blue.sequenceName);
		red.contact(3);
		assertEquals(3, red.ObjectType);
		assertFalse(red.split);
	}

	@Test
	public void cutBallsSplitBombsSplitWhatTheyTouchAndMetalCostsAPoint() {
		Game game = level(new Phone());
		game.scoreMultiplier = 3;
		Ball red = ball(game, 1, 0, "redBall", 15, 15);
		// Contact 1 is a cut. On update, a ball with one cut left is replaced by two balls of half
		// its radius, 20 to 10, that have no cuts left and score 3 at multiplier 3.
		red.contact(1);
		update(game, red);
		assertFalse(game.balls.contains(red, true));
		assertEquals(2, game.balls.size);
		for (Ball child : game.balls) {
			assertEquals(10, child.circle.radius, 0);
			assertEquals(0, child.cutTimesLeft);
			assertEquals(0, child.ObjectType);
		}
		assertEquals(3, game.score);
		assertEquals(1, game.totalHits);

		game.endLevel();
		Ball blue = ball(game, 1, 3, "blueBall", 15, 15);
		// A blue ball splits into four. Cutting a child with no cuts left removes it and adds
		// another 3, giving 3 + 3 + 3 = 9.
		blue.contact(1);
		update(game, blue);
		assertEquals(4, game.balls.size);
		Ball last = game.balls.first();
		last.contact(1);
		update(game, last);
		assertEquals(3, game.balls.size);
		assertEquals(9, game.score);

		game.endLevel();
		Bomb bomb = new Bomb(100, 200, 20, 15, 15, 0, game.world, game, game.sequences.get("Explosion"));
		game.balls.add(bomb);
		Ball target = ball(game, 1, 0, "redBall", 15, 15);
		// A cut bomb starts exploding, becomes type 6 and scores 3. A second cut does not split
		// it.
		bomb.contact(1);
		update(game, bomb);
		assertTrue(bomb.exploding);
		assertEquals(6, bomb.ObjectType);
		assertEquals(12, game.score);
		bomb.contact(1);
		assertFalse(bomb.split);
		// A ball touched by type 6 splits as if cut, leaving the bomb and two children.
		target.contact(bomb.ObjectType);
		update(game, target);
		assertFalse(game.balls.contains(target, true));
		assertEquals(3, game.balls.size);
		// The exploding bomb stands still for its first 20 updates, and the twenty-first removes
		// it.
		for (int i = 1; i < 20; i++)
			update(game, bomb);
		assertTrue(game.balls.contains(bomb, true));
		assertEquals(0, bomb.body.getLinearVelocity().len(), 0);
		update(game, bomb);
		assertFalse(game.balls.contains(bomb, true));

		int score = game.score;
		// Cutting a metal obstacle takes one point off the score.
		new BallObstacle(50, 50, 10, 15, 15, game.world, game).contact(1);
		assertEquals(score - 1, game.score);

		// Rewrites Level6's obstacle line to type 0 with only a position, so loading that level
		// must create no obstacles.
		game.reader = new TextReader() {
			public void initFile(String fileName) {
				super.initFile(fileName);
				lines = text.replace("1,150,220,10,15,-15", "0,150,220").split("\r\n");
			}
		};
		game.loadLevel(game.levels.get(5).name);
		assertEquals("Level6", game.reader.loader.nameWithoutExtension());
		assertEquals(0, game.obstacles.size);
	}

	@Test
	public void powerUpsSetOneMultiplierOrAddTimeAndMultipliersExpire() {
		Phone phone = new Phone();
		Game game = phone.game;
		game.startTime = 20;
		// Types 0 to 2 set multipliers 2 to 4. Types 3 to 5 set x4 and also take 1, 5 and 10
		// seconds off startTime.
		float[] timeBonus = { 0, 0, 0, 1, 5, 10 };
		for (int i = 0; i < 6; i++) {
			PowerUp powerUp = new PowerUp(i, 100, 100, game, game.world);
			game.powerUps.add(powerUp);
			// Contact 0 leaves the power-up in place, and only contact 1 collects it.
			powerUp.contact(0);
			powerUp.update();
			assertTrue(game.powerUps.contains(powerUp, true));
			float time = game.startTime;
			powerUp.contact(1);
			powerUp.update();
			assertFalse(game.powerUps.contains(powerUp, true));
			assertEquals(Math.min(i, 2) + 2, game.scoreMultiplier);
			assertEquals(time - timeBonus[i], game.startTime, 1e-4f);
			// Exactly one of the three multiplier types is active after each collection.
			for (int t = 0; t < 3; t++)
				assertEquals(t == Math.min(i, 2), game.powerUpTypes.get(t).active);
		}

		// Deactivating type 4 keeps the multiplier at 4, while type 1 resets it to 1. The
		// startTime of 4 is 20 minus the 16 seconds taken off.
		PowerUp.deActivate(4, game);
		assertEquals(4, game.scoreMultiplier);
		PowerUp.deActivate(1, game);
		assertEquals(1, game.scoreMultiplier);
		assertEquals(4, game.startTime, 1e-4f);

		PowerUpType x4 = game.powerUpTypes.get(2);
		game.scoreMultiplier = 4;
		phone.device.frame();
		assertTrue(x4.active);
		// With timeAppered only 0.001 short of apperenceTime, the next frame ends x4 and returns
		// the multiplier to 1.
		x4.timeAppered = x4.apperenceTime - 0.001f;
		phone.device.frame();
		assertFalse(x4.active);
		assertEquals(1, game.scoreMultiplier);
	}
}
