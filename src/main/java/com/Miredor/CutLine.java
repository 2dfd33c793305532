/*
 * Static Box2D sensor body for a cut line, built from four vertices and linked back to this object
 * through the body's user data. Contact with it only marks the line for deletion.
 */
package com.Miredor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class CutLine extends AnimatedObject {

	double angle;
	float length;
	boolean flipY;

	float startX;
	float startY;
	float endX;
	float endY;
	

	float age = 0;

	public CutLine(double angle, float length, float x, float y,
			World newWorld, Vector2[] ver, AnimationSequenceInstance sequence) {

		this.sequence = sequence;

		// Converts radians to degrees, so π/2 becomes 90.
		this.angle = 180 * angle / Math.PI;
		this.length = length;
		ObjectType = 1;
		world = newWorld;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		// Pixel coordinates are divided by 5 to get world units.
		bodyDef.position.set(x / 5, y / 5);
		body = world.createBody(bodyDef);
		PolygonShape box = new PolygonShape();
		// When every vertex has x equal to y, all four points lie on the line y = x. Nudging the
		// third vertex by 0.1 moves it off that line. This changes the caller's array.
		if(ver[0].x ==ver[0].y && ver[1].x ==ver[1].y &&ver[2].x ==ver[2].y &&ver[3].x ==ver[3].y ){
		ver[2].x += .1;
		}
		box.set(ver);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = box;
		fixtureDef.density = 0;
		fixtureDef.isSensor = true;
		body.createFixture(fixtureDef);
		box.dispose();
		body.setUserData(this);
	}

	@Override
	public void contact(int type) {
		delete = true;
	}
}
