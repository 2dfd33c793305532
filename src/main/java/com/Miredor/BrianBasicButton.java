/*
 * Base button whose methods do nothing and whose size is zero; BrianButton overrides them with hit
 * testing, drawing and click dispatch.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.Texture;

public class BrianBasicButton {
	
	boolean pushed=false;
	Texture upTexture, downTexture, texture;
	ButtonManager manager;
	int type, x, y;
	
	public void TestForClick(int clickX, int clickY){
		

		
	}
	
	public void isPushed(){
		
		
		
	}
	
	
	public void handleClick(){
		
		
		
	}
	
	public int getWidth(){
		
		return 0;
		
	}
	
	public int getLength(){
		
		return 0;
		
	}
	
	public void draw(){
		
	}

	
	

}
