/*
 * Keeps per-level progress as strings of the form "score,accuracy". The whole save is split into
 * entries on the two-character sequence "/n", and formString joins them back the same way. The
 * change and get methods locate the first comma in an entry to rewrite or parse one side. The
 * medal methods compare every stored entry with the same index in a LevelData array.
 */
package com.Miredor;

import com.badlogic.gdx.utils.Array;

public class LevelReader {
	
	String currentData;
	String levelData[]; //+ score + , + accuracy
	
	
	public void initData(String data, KinveyManager kinveyManager){
		
		// String.split drops trailing empty strings, so the "/n" after the last entry from
		// formString adds no extra entry.
		levelData = data.split("/n");
	
	}
	
	//Get the entire string from the given level (score,accuracy)
	public String getLevel(int i)
	{
		return levelData[i];
	}
	
	public void changeScore(int level, int score){
		
		int delimeterIndex = levelData[level].indexOf(",");
		
		// Keeps the comma and the text after it, so "120,5" with score 300 becomes "300,5".
		levelData[level] = Integer.toString(score) + levelData[level].substring(delimeterIndex);
		
	}
	public void changeAccuracy(int level, int accuracy){
		
		int delimeterIndex = levelData[level].indexOf(",");
		
		// Keeps everything up to and including the comma, so "120,5" with accuracy 7 becomes
		// "120,7".
		levelData[level] = levelData[level].substring(0, delimeterIndex+1) +Integer.toString(accuracy);
		
	}
	//Get the accuracy stored for the given level
	public int getAccuracy(int i){
		
		int delimeterIndex = levelData[i].indexOf(",");
		
		return Integer.parseInt(levelData[i].substring(delimeterIndex+1));
	}
	public int getScore(int i){
		
		int delimeterIndex = levelData[i].indexOf(",");
		
		return Integer.parseInt(levelData[i].substring(0, delimeterIndex));
		
	}
	
	/**
	 * Returns the lowest medal count reached on any level, from 0 to 3. It returns 0 as soon as
	 * one level is below oneMedal. For example, level 0 meeting threeMedal keeps 3, and level 1
	 * below twoMedal lowers it to 1. After that, later levels are only checked against oneMedal.
	 */
	public int getMaxScoreMedal(Array<LevelData> levels){
		
		int max = 3;
		for(int i= 0; i < levelData.length; i++){
			if(max == 3){
				
				if(getScore(i) < levels.get(i).oneMedal)
					return 0;
				else  if(getScore(i) < levels.get(i).twoMedal)
					max=1;
				else if(getScore(i) < levels.get(i).threeMedal)
					max=2;
			}
			else if(max == 2){
				
				if(getScore(i) < levels.get(i).oneMedal)
					return 0;
				else  if(getScore(i) < levels.get(i).twoMedal)
					max=1;
				
			}
			else {
				
				if(getScore(i) < levels.get(i).oneMedal)
					return 0;
				
			}
		}
		return max;
	}
	
	/**
	 * True only if every level's accuracy is below its par. A value equal to par already fails.
	 */
	public boolean getAccuracyMedal(Array<LevelData> levels){
		
		for(int i= 0; i < levelData.length; i++){
			
			if(getAccuracy(i)>=levels.get(i).par)
				return false;
			
		}
		
		return true;
		
	}
	
	public String formString(){
		
		String temp = "";
		
		for(int i = 0; i < levelData.length; i++){
			
			// Adds the separator after every entry, including the last.
			temp += levelData[i] +"/n";
			
		}
		
		return temp;
		
		
	}
	
}
