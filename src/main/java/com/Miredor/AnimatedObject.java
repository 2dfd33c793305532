/*
 * Base holder for a physics body, its animation instance and a delete flag; here contact and
 * Destroy do nothing.
 */
package com.Miredor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public class AnimatedObject {

	Body body;
	AnimationSequenceInstance sequence;
	Game game;
	World world;
	int ObjectType;
	boolean delete=false;

	public void contact(int type){}

	public void Destroy(){}

}
