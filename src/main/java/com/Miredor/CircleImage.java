/*
 * Image at an integer position whose width and height both report the radius given at
 * construction.
 */
package com.Miredor;

public class CircleImage extends ImageTemplate{

	float radius;
	public CircleImage(int x, int y, float radius, AnimationSequenceInstance sequence){
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.sequence = sequence;
		
	}
	
	@Override
	public float getHeight(){
	
		return radius;
	}
	@Override
	public float getWidth(){
	
		return radius;
	}
	
}
