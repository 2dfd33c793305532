/*
 * Animated object that costs one point and plays "clang" on contact type 1, the ObjectType that
 * CutLine sets.
 */
package com.Miredor;

public class Obstacle extends AnimatedObject {

	@Override
	public void contact(int type) {
		if(type==1){
			game.score--;
			game.musicManager.playSound("clang");
		}
			
	}

	public void update() {

				
	}
	
	
}
