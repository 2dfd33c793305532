/*
 * A rectangular button kept in unscaled layout units and scaled by the game's LineScaleX and
 * LineScaleY whenever it is hit-tested or drawn. A press over it sets pushed and shows the down
 * texture. A later release fires the manager request for its type.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.Texture;

public class BrianButton extends BrianBasicButton {
	
	int   width, length;
	
	public BrianButton(ButtonManager newManager, int newX, int newY, int newWidth, int newLength, int newType, Texture newUpTexture, Texture newDownTexture){
		
		manager=newManager;
		this.x=newX;
		this.y=newY;
		this.width=newWidth;
		this.length=newLength;
		this.type=newType;
		this.upTexture=newUpTexture;
		this.downTexture= newDownTexture;
		
		this.texture= upTexture;
		
	}
	
	/**
	 * Bounds are exclusive: with x 10, width 20 and LineScaleX 2, clicks at 21 to 59 hit. A press
	 * elsewhere clears pushed and restores the up texture.
	 */
	public void TestForClick(int clickX, int clickY){
		
		if(clickX>this.x*manager.game.LineScaleX&&clickX<this.x*manager.game.LineScaleX+width*manager.game.LineScaleX&&clickY>this.y*manager.game.LineScaleY&&clickY<this.y*manager.game.LineScaleY+length*manager.game.LineScaleY){
			
			pushed=true;
			texture=downTexture;
			
		}else{
			
			pushed=false;
			texture= upTexture;
			
		}
		
	}
	
	/**
	 * Fires at most once per press, because pushed is reset right after the check.
	 */
	public void isPushed(){
		
		
		if(pushed)handleClick();
		
		pushed=false;
		
	}
	
	
	public void handleClick(){
		
		manager.handleRequest(type);
		
		texture=upTexture;
		
	}
	
	public int getWidth(){
		
		return width;
		
	}
	
	public int getLength(){
		
		return this.length;
		
	}
	
	public void draw(){
		
		manager.game.spriteRenderer.draw(texture, this.x*manager.game.LineScaleX, this.y*manager.game.LineScaleY, this.getWidth()*manager.game.LineScaleX, this.getLength()*manager.game.LineScaleY);
		
	}

	
	

}
