/*
 * Platform games-services operations: submitting scores per leaderboard type, unlocking and
 * stepping achievements, sign-in state and leaderboard display. ButtonManager calls showScores
 * with 0, 1 and 2, and signIn.
 */
package com.Miredor;

public interface GoogleAccess {

	void submitScore(long score, int leaderboardType);
	
	void submitScoreLoggedIn(long score, int leaderboardType);
	
	void unlockAchievement(String string);
	
	void incrementAchievement(String string, int Amount);
	
	void rateGame();
	
	boolean isSignedIn();
	
	void signIn();
	
	void signOut();
	
	void showScores(int leaderBoardType);
	
	String getAddress();
	
	String getNameLoggedIn();
	
	String getAddressLoggedIn();
				
}
