/*
 * Turns button presses into game actions. Buttons call handleRequest with an integer code, which
 * is only queued; handleRequests later runs each queued code through handleClick in arrival order
 * and then empties the queue. handleClick maps each code to changes on the shared Game object:
 * starting a play mode, loading a menu by name from game.menus, resetting score state, showing a
 * popup, or calling the sign-in, leaderboard, link and Facebook controllers. handleOnOff saves the
 * two toggle settings, and levelPopUp passes a level button's index on to the game.
 */
package com.Miredor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

public class ButtonManager {

	Game game;
	/**
	 * Pending button codes, filled by handleRequest and drained by handleRequests.
	 */
	Array<Integer> requests;
	
	public ButtonManager(Game newGame){
		game = newGame;
		requests = new Array<Integer>();
	}
	
	/**
	 * Runs the queued codes in the order they were added and then clears the queue, so each
	 * request acts once.
	 */
	public void handleRequests(){
	
		for(Integer request: requests){
			handleClick(request);
		}
		
		requests.clear();
		
	}
	
	/**
	 * Only queues the code; nothing on game changes until handleRequests runs.
	 */
	public void handleRequest(int type){
		requests.add(type);
	}
	
	
	/**
	 * Codes with no branch, and code 26, leave the game unchanged.
	 */
	private void handleClick(int type) {
		// Codes 0, 6 and 21 start modes 0, 1 and 2 at that mode's start level index, reset the
		// timer and load the level by its name.
		if(type == 0){
			game.gameMode = 0;
			game.currentLevel = game.numberOfLevelsBasicStart;
			game.gameStarted = true;
			game.startTime = 0;
			game.loadLevel(game.levels.get(game.currentLevel).name);
		}
		else if(type == 1){
			game.quit();
		}
		else if(type == 2){
			game.loadLevel(game.menus.get("Options"));
			game.generateName();
		}
		else if(type == 3){
			// Codes 3 and 12 reset the timer, cuts, hits, score and multiplier, close any popup
			// and end the level before loading the main menu or the first level-selection menu.
			game.startTime = 0;
			game.lineCuts = 0;
			game.totalHits	= 0;
			game.score = 0;
			game.scoreMultiplier = 1;
			game.popUpActive = false;
			game.endLevel();
			game.loadLevel(game.menus.get("MainMenu"));
		}
		else if(type == 4){
			game.loadLevel(game.menus.get("Credits"));
		}
		else if(type == 5){
			game.loadLevel(game.menus.get("ModeSelection"));
		}
		else if(type == 6){
			game.gameMode = 1;
			game.currentLevel = game.numberOfLevelsAdvancedStart;
			game.gameStarted = true;
			game.startTime = 0;
			game.loadLevel(game.levels.get(game.currentLevel).name);
		}
		else if(type == 7){

			// With no connection, popup 6 is shown instead of the score menu.
			if(game.connectionController.isConnected()){
			
				game.loadLevel(game.menus.get("ScoreSelection"));
			
			}else
			{
			
			
				game.popUpActive = true;
				game.activePopUp = 6;
			
			
			}
			
			
		}
		else if(type == 8){
			game.gac.showScores(0);
		}
		else if(type == 9){
			game.gac.showScores(1);
		}
		else if(type == 10){
			game.handleBackKey();
		}
		else if(type == 11){
			game.quit();
		}
		else if(type == 12){
			game.startTime = 0;
			game.lineCuts = 0;
			game.totalHits	= 0;
			game.score = 0;
			game.scoreMultiplier = 1;
			game.popUpActive = false;
			game.endLevel();
			game.loadLevel(game.menus.get("LevelSelection1"));
		}
		else if(type == 13){
			// Leaves the current screen first, then starts mode 3 on the level chosen through
			// levelPopUp.
			game.handleBackKey();
			game.gameMode=3;
			game.gameStarted=true;
			game.currentLevel = game.levelSelected;
			game.loadLevel(game.levels.get(game.currentLevel).name);
		}
		else if(type == 14){
			game.loadLevel(game.menus.get("Instructions2"));
		}
		else if(type == 15){
			game.loadLevel(game.menus.get("Instructions1"));
		}
		else if (type == 16){
			game.loadLevel(game.menus.get("Profile"));
			game.generateName();
		}
		else if(type == 17){
			
			
			if(game.connectionController.isConnected()){
			
				Gdx.input.getTextInput(new BrianTextInputListener(game), "Enter New Name",
						game.kinveyManager.getString("Name"), "");
			}
			else {
			
				Gdx.input.getTextInput(new BrianTextInputListener(game), "Enter New Name",
						game.kinveyManager.getString("Name"), "");
			
			}
			
		}
		else if(type == 18){
			game.popUpActive = false;
		}
		
		else if(type == 19)
		{
			game.loadLevel(game.menus.get("Instructions3"));
		}
		else if(type == 20){
			game.loadLevel(game.menus.get("ModeSelectionScreen"));
		}
		else if(type == 21){
			game.gameMode = 2;
			game.currentLevel = game.numberOfLevelsExpertStart;
			game.gameStarted = true;
			game.startTime = 0;
			game.loadLevel(game.levels.get(game.currentLevel).name);
		}
		else if(type == 22){
			game.gac.showScores(2);
		}
		else if(type == 23){
			game.gameMode=3;
			game.gameStarted=true;
			game.currentLevel = game.levelSelected;
			int rand=0;
			// Math.random() returns a value in [0, 1), so with 20 levels 0.999 gives 19.98, which
			// the cast cuts to 19; the clamp keeps the index below numberOfLevelsTotal.
			rand = (int)(Math.random()*game.numberOfLevelsTotal);
			if(rand >= game.numberOfLevelsTotal)
				rand = game.numberOfLevelsTotal-1;
			game.currentLevel = rand;
			game.levelSelected = rand;
			game.loadLevel(game.levels.get(rand).name);
				
		}
		else if (type == 24) {
			
			
			game.linkHanlder.openLink("http://blog.example/");
			System.out.print("Hello World\n");
			
		}
		
		else if(type == 25)
		{
			// Sign-in is tried only when connected; otherwise popup 6 is shown.
			if(game.connectionController.isConnected()){
				
			game.gac.signIn();
			
			}else
			{
			
				game.popUpActive = true;
				game.activePopUp = 6;
			}
			
		}
		else if(type == 26){
		
		}
		else if(type == 27){
				
			game.handleBackKey();
			
		}
		else if(type == 28){
			
			game.facebookController.login();

		}
		
	}

	/**
	 * Code 0 sets drag-release mode and code 1 sets vibration; each value is stored under its
	 * preference key and flushed at once so it persists.
	 */
	public void handleOnOff(int type, boolean isUp) {
		
		if(type == 0){
			
			game.dragReleaseModeOn = isUp;
			game.kinveyManager.getPreferences().putBoolean("DRM", isUp);
			
			game.kinveyManager.getPreferences().flush();
		}
		else if(type == 1){
			
			game.vibrationOn = isUp;
			game.kinveyManager.getPreferences().putBoolean("VOM" , isUp);
			
			game.kinveyManager.getPreferences().flush();
		}
		
	}

	public void levelPopUp(int levelSelected) {
		
		game.generatelevelPopUp(levelSelected);
		
	}
	
}
