/*
 * Base image with a position and an animation, whose size getters return 0 unless overridden.
 */
package com.Miredor;

public class ImageTemplate {

	AnimationSequenceInstance sequence;
	
	int x;
	int y;
	
	public float getHeight(){
		return 0;
	}
	
	public float getWidth(){
		return 0;
	}
	
}
