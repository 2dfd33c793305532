package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Google Play services client and the player's Play Games account: whether the
 * player is signed in, and the leaderboard scores and achievements kept for the player, by id.
 */
public class GoogleApiClient {

	public boolean signedIn;
	public String accountName = "player@gmail.com";
	public String givenName = "Player";
	/** The best score submitted to each leaderboard. */
	public final Map<String, Long> scores = new HashMap<String, Long>();
	public final Set<String> unlocked = new HashSet<String>();
	/** The steps added to each incremental achievement. */
	public final Map<String, Integer> steps = new HashMap<String, Integer>();
}
