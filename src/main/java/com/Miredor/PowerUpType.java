/*
 * Template that PowerUp copies: animation, effect code, size, velocity and spawn rate, plus active
 * and timer state.
 */
package com.Miredor;

public class PowerUpType {

		AnimationSequence sequence;
		
		int screenLocationX;
		int screenLocationY;
		
		
		/**
		 * Defaults to 10.
		 */
		float apperenceTime = 10;
		
		
		float rateOfApperence;
		boolean active;
		/**
		 * PowerUp.update sets this to 0 when the type activates.
		 */
		float timeAppered;
		
		int effect;//0=2x, 1=3x, 2=4x, 3=time+1, 4=time+5, 5= time+10
	
		float width;
		
		float length;
		
		float xVel;
		float yVel;

		
}
