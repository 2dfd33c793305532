/*
 * Keeps scores and achievements in the client's fields instead of sending them to Play games.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play games: leaderboards and achievements kept in the client. */
public class Games {

	public static class Leaderboards {

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.scores.get(leaderboardId);
			if (best == null || score > best)
				client.scores.put(leaderboardId, score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}
	}

	public static class Achievements {

		public static void unlockImmediate(GoogleApiClient client, String id) {
			client.unlocked.add(id);
		}

		public static void incrementImmediate(GoogleApiClient client, String id, int numSteps) {
			Integer steps = client.steps.get(id);
			client.steps.put(id, (steps == null ? 0 : steps) + numSteps);
		}
	}
}
