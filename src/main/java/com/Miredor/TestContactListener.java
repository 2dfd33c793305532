/*
 * Receives Box2D contact callbacks and, when two bodies start touching, tells each body's
 * AnimatedObject the other's ObjectType.
 */
package com.Miredor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

public class TestContactListener implements ContactListener {
	
	public void beginContact(Contact contact) {
		// User data must be an AnimatedObject or null; any other type makes the cast throw
		// ClassCastException.
		AnimatedObject obA = (AnimatedObject) contact.getFixtureA().getBody().getUserData();
		AnimatedObject obB = (AnimatedObject) contact.getFixtureB().getBody().getUserData();
		
		// If either body has no user data, neither side is notified.
		if(obA != null && obB != null){
			obA.contact(obB.ObjectType);
			obB.contact(obA.ObjectType);
		}
	}

	public void endContact(Contact contact) {
		
	}
	
	public void 	preSolve(Contact contact, Manifold oldManifold){
		
	}
	public void 	postSolve(Contact contact, ContactImpulse impulse){
		
	}

}
