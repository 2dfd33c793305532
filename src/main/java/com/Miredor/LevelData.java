/*
 * Per-level record of three medal score thresholds, a par, the level name and a time. LevelReader
 * compares scores to the medals and accuracy to par.
 */
package com.Miredor;

public class LevelData {

	int oneMedal;
	int twoMedal;
	int threeMedal;
	
	int par;

	String name;
	
	int time;

	
	LevelData(int oneMedal, int twoMedal, int threeMedal, int par, String name, int time){
		
		this.oneMedal = oneMedal;
		this.twoMedal = twoMedal;
		this.threeMedal = threeMedal;
		this.par = par;
		this.name = name;
		this.time = time;
		
	}
	
	
	
}
