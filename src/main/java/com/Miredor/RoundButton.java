/*
 * A circular button that reports its action type to its manager. TestForClick turns a touch point
 * into the pressed state and texture, isPushed then fires the action and clears that state, and
 * draw renders the current texture scaled by the game's line scales.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.Texture;

public class RoundButton extends BrianBasicButton{
	float generalScale;
	int radius;
	
	public RoundButton(ButtonManager newManager,int newX, int newY, int newRadius, int newType,Texture newUpTexture,Texture newDownTexture){
		manager = newManager;
		x = newX;
		y = newY;
		// The given size is halved, so passing 64 gives radius 32 and a 64-unit-wide button.
		radius = newRadius/2;
		type = newType;
		upTexture = newUpTexture;
		downTexture = newDownTexture;
		texture = upTexture;
	}
	
	public void TestForClick(int clickX, int clickY) {
		float tempX;
		float tempY;
		
		// The circle's centre is (x+radius, y+radius), scaled per axis. For example, x=100, y=200,
		// radius=32 at scale 1 gives centre (132,232). A click at (140,240) gives 64+64=128, which
		// is below 32²=1024, so it counts as a hit.
		tempX = (float) Math.pow(clickX - ((x+radius) * manager.game.LineScaleX), 2);
		tempY = (float) Math.pow(clickY - ((y+radius) * manager.game.LineScaleY), 2);
		//if the click lands inside the circle
		if (tempX + tempY < Math.pow(radius * (manager.game.LineScaleX + manager.game.LineScaleY) / 2, 2)) {
			pushed = true;
			texture = downTexture;
		}else{
			pushed = false;
			texture = upTexture;
		}			
	}
	
	/**
	 * Consumes the state left by TestForClick: the action fires only if the last test hit, and
	 * pushed is cleared either way.
	 */
	public void isPushed() {
		if (pushed) {
			handleClick();
		}
		pushed = false;
	}

	public void handleClick() {
		manager.handleRequest(type);
		texture = upTexture;
	}
	
	public int getWidth() {return radius*2;}
	public int getLength() {return radius*2;}
	
	public void draw() {
		generalScale = (manager.game.LineScaleX+manager.game.LineScaleY)/2;
		manager.game.spriteRenderer.draw(texture, x * manager.game.LineScaleX, y * manager.game.LineScaleY,
				(radius * 2) * generalScale,(radius * 2) * generalScale);
	}
}
