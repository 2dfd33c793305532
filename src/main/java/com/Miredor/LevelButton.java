/*
 * Level-selection button. It hit-tests a click against its rectangle scaled by the game's line
 * scales and shows the down texture while hit. On release it sends its level index to
 * ButtonManager.levelPopUp instead of queueing a request.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.Texture;

public class LevelButton extends BrianBasicButton {

	int width;
	int length;
	
	/**
	 * newLevel becomes type, the level index sent on click.
	 */
	public LevelButton(ButtonManager newManager, int newX,int newY ,int newWidth, int newLength, int newLevel,Texture newUpTexture, Texture newDownTexture){
		
		manager		=	newManager;
		x			=	newX;
		y			=	newY;
		width		=	newWidth;
		length		=	newLength;
		type		=	newLevel;
		upTexture	=	newUpTexture;
		downTexture = 	newDownTexture;
		texture		=	upTexture;
		
	}
	
	@Override
	public void TestForClick(int clickX, int clickY){
		
		// The comparisons are strict, so edge pixels miss. With x = 10, width = 50 and scale 2,
		// only clickX between 20 and 120, exclusive, counts.
		if(clickX     >     x *manager.game.LineScaleX && 
		   clickX    <     x *manager.game.LineScaleX +width *manager.game.LineScaleX && 
		   clickY     >     y*manager.game.LineScaleY && 
		   clickY    <     y*manager.game.LineScaleY + length*manager.game.LineScaleY ){
			pushed = true;
			texture = downTexture;
			
		}
		else{
			pushed = false;
			texture = upTexture;
		}
		
	}
	

	@Override
	public void isPushed() {
		
		// Fires only if the last TestForClick hit, then clears the flag so one press acts once.
		if(pushed)
			handleClick();
		pushed = false;
		
		
	}
	
	@Override
	public void handleClick(){
		manager.levelPopUp(type);

		texture = upTexture;
	}
	
	@Override
	public int getWidth(){
		return width;
		}
	@Override
	public int getLength(){
		return length;
		}
	
	@Override
	public void draw(){
		// Position and size use the same scaling as the hit test, so the drawn rectangle matches
		// the clickable one.
		manager.game.spriteRenderer.draw(texture, x *manager.game.LineScaleX ,  y*manager.game.LineScaleY,getWidth()*manager.game.LineScaleX , getLength()*manager.game.LineScaleY);
	}

}
