/*
 * Toggle button that keeps an up or down state. A click flips the state and its texture, then
 * reports the new state to ButtonManager.handleOnOff with the button's type. While a touch is
 * inside the button, the texture of the opposite state is shown as a preview.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.Texture;

public class OnOffButton extends BrianButton {

	
	boolean stateUp;
	
	
	public OnOffButton (ButtonManager newManager, int newX,int newY ,int newWidth, int newLength, int newType,Texture newUpTexture, Texture newDownTexture, boolean newStateUp){
		
	    super(newManager, newX,newY , newWidth,newLength,newType,newUpTexture,newDownTexture);
		
	    stateUp = newStateUp;
	    
	    // The starting texture follows the starting state: up shows upTexture, down shows
	    // downTexture.
	    if(stateUp){
	    	
	    	texture = newUpTexture;
	    	
	    }
	    
	    else{
	    	
	    	texture = newDownTexture;
	    	
	    }
		
	}
	
	@Override
	public void handleClick(){
		
		if(stateUp)
		{
			stateUp = false;
			texture = downTexture;
		}
		else{
			stateUp=true;
			texture = upTexture;
		}
		
		// Reports the state after the flip, so a button starting up sends false on its first
		// click.
		manager.handleOnOff(type, stateUp);
		
	}
	
	
	@Override
	public void TestForClick(int clickX, int clickY){
	
		if(clickX     >     x *manager.game.LineScaleX && 
			   clickX    <     x *manager.game.LineScaleX +width *manager.game.LineScaleX && 
			   clickY     >     y*manager.game.LineScaleY && 
			   clickY    <     y*manager.game.LineScaleY + length*manager.game.LineScaleY ){
				pushed = true;
				// A press shows the texture of the state a click would switch to.
				if(stateUp)
				texture = downTexture;
				else
					texture = upTexture;
			}
			else{
				pushed = false;
				
				// Away from the button, the texture of the current state comes back.
				if(!stateUp)
				texture = downTexture;
				else
					texture = upTexture;
				
			}
	}

	
	
}
