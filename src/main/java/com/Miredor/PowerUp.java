/*
 * Collectible power-up. The constructor copies animation, effect, size and velocity from the
 * game's PowerUpType entry at the given index. It then creates a moving Box2D sensor box that
 * links back to this object. Contact with a type 1 object only sets a flag; update later removes
 * the power-up from game.powerUps, destroys its body and applies the effect. Effects 0 to 2 set a
 * score multiplier and switch off the other multiplier types, and effects 3 to 5 lower startTime.
 * The static deActivate resets the multiplier when a multiplier effect ends.
 */
package com.Miredor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class PowerUp extends AnimatedObject {

	float x;
	float y;
	boolean activate = false;
	int effect;
	float chance;
	int powerUpType;
	
	float width;
	float length;
	
	float xVel;
	float yVel;
	
	
	/**
	 * constructor. Creates power up body and sets up instance variables
	 * @param newType
	 * @param newX
	 * @param newY
	 * @param newGame
	 * @param newWorld
	 */
	public PowerUp(int newType,float newX, float newY, Game newGame, World newWorld){
		
		x=newX;
		y=newY;
		
		world = newWorld;
		game = newGame;
		ObjectType = 4;
		
		setType(newType);
		powerUpType = newType;
		
		createBody();
		
	}
	
	private void setType(int newType) {
		
		// The new AnimationSequenceInstance wraps the type's shared sequence, so each power-up
		// gets its own instance.
		sequence = new AnimationSequenceInstance(game.powerUpTypes.get(newType).sequence);
		effect = game.powerUpTypes.get(newType).effect;
		chance = game.powerUpTypes.get(newType).rateOfApperence;
		width = game.powerUpTypes.get(newType).width;
		length = game.powerUpTypes.get(newType).length;
		xVel = game.powerUpTypes.get(newType).xVel;
		yVel = game.powerUpTypes.get(newType).yVel;
		
		
	}

	public void createBody() {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// Dividing by 5 converts pixels to world units, and width/10 is half of width/5. So x =
		// 100 and width = 20 put the center at 20 + 2 = 22.
		bodyDef.position.set((x/5)+(width/10), (y/5)+(length/10));
		body = world.createBody(bodyDef);
		PolygonShape rect = new PolygonShape();
		// setAsBox takes half sizes, so the box is width/5 by length/5 world units.
		rect.setAsBox((width/10), (length/10));
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = rect;
		fixtureDef.density = 0;
		fixtureDef.friction = 0;
		fixtureDef.restitution = 1;
		fixtureDef.isSensor=true;
		
		body.createFixture(fixtureDef);
		body.setLinearVelocity(new Vector2(xVel,yVel));
		rect.dispose();
		body.setUserData(this);

	}
	
	@Override
	public void contact(int type) {
		// Only a flag is set here: Box2D does not allow destroying a body inside a contact
		// callback, so removal waits for update.
		if(type==1)
			activate = true;
	}
	
	public void update(){
		
		if(activate){
			
			game.powerUps.removeValue(this, true);
			world.destroyBody(body);
			
			if(effect == 0){
				
				// Types 0, 1 and 2 are taken as the three multiplier power-ups: the other two are
				// switched off, and this one is marked active with its timer reset.
				game.powerUpTypes.get(1).active = false;
				game.powerUpTypes.get(2).active = false;
				game.powerUpTypes.get(powerUpType).active = true;
				game.powerUpTypes.get(powerUpType).timeAppered = 0;
				game.scoreMultiplier = 2;
			}
			else if( effect == 1){
				game.powerUpTypes.get(0).active = false;
				game.powerUpTypes.get(2).active = false;
				game.powerUpTypes.get(powerUpType).active = true;
				game.powerUpTypes.get(powerUpType).timeAppered = 0;
				game.scoreMultiplier = 3;
			}
			else if (effect == 2){
				game.powerUpTypes.get(0).active = false;
				game.powerUpTypes.get(1).active = false;
				game.powerUpTypes.get(powerUpType).active = true;
				game.powerUpTypes.get(powerUpType).timeAppered = 0;
				game.scoreMultiplier = 4;
			}
			else if(effect == 3){
				// Effects 3, 4 and 5 subtract 1, 5 and 10 from startTime.
				game.startTime -= 1;
			}
			else if(effect == 4){
				game.startTime -= 5;
			}
			else if(effect == 5){
				game.startTime -= 10;
			}
		}
		
	}
	
	/**
	 * Only multiplier effects 0 to 2 reset the multiplier to 1; time effects need no undo.
	 */
	public static void deActivate(int effect, Game game){
		if(effect == 0 || effect == 1 || effect ==2){
			game.scoreMultiplier = 1;
		}
	}
	
	
}
