package com.Miredor;

import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A black ball of type 5 that, when cut, stops, grows a sensor and is removed after 20 updates.
 */
public class Bomb extends Ball {

	boolean exploding;
	float explodingTime = 0;
	AnimationSequence explosionSequence;

	Fixture explosionFixture;

	public Bomb(float x, float y, float radius, float newXVel, float newYVel,
			int newCutTimesLeft, World newWorld, Game newGame,
			AnimationSequence newExplosionSequence) {

		super(
				x,
				y,
				radius,
				newXVel,
				newYVel,
				newWorld,
				newCutTimesLeft,
				5,
				newGame,
				new AnimationSequenceInstance(newGame.sequences.get("blackBall")),
				"blackBallupdate");

		explosionSequence = newExplosionSequence;

	}

	// needs to create a second fixure to facilitate on ontact check
	private void setUpExplosiveBody() {
		// Create a sensor circle larger than the ball itself
		CircleShape circle = new CircleShape();
		// The sensor is 1.5 times the ball's world radius, so a 20 pixel radius gives 6 world
		// units.
		circle.setRadius(this.circle.radius / 5f * 1.5f);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		fixtureDef.density = 0f;
		fixtureDef.friction = 0f;
		fixtureDef.restitution = 1f;
		fixtureDef.isSensor = true;

		// Create our fixture and attach it to the body
		explosionFixture = body.createFixture(fixtureDef);
		// Shape is the only disposable part of a fixture definition
		circle.dispose();
	}

	// does not call super

	public void contact(int type) {

		// && binds tighter than ||, so once exploding only a type 6 contact triggers again.
		if (type == 1 && !exploding || type == 6) {

			split = true;

			game.totalHits++;

			sequence = new AnimationSequenceInstance(explosionSequence);

		}

	}

	// does not call super

	public void update() {
		setPosition();

		adjustVelocity();

		if (exploding) {

			// An exploding bomb is held still while the explosion plays.
			body.setLinearVelocity(0, 0);

			explodingTime++;

			// explodingTime rises by one per update, so removal comes on the 20th update.
			if (explodingTime >= 20) {

				game.balls.removeValue(this, true);
				world.destroyBody(body);

			}

		}

		game.spriteRenderer.draw(sequence.getImage(), circle.x - circle.radius,
				circle.y - circle.radius, circle.radius * 2, circle.radius * 2);

		if (split) {

			split();

		}

	}

	// does not call super
	public void split() {

		// Removing the solid fixture leaves only the sensor, which detects overlaps without
		// colliding.
		body.destroyFixture(ballFixture);

		if (cutTimesLeft > 0) {

		}

		split = false;

		exploding = true;

		setUpExplosiveBody();

		ObjectType = 6;// ball with exploding sensor

		game.score += game.scoreMultiplier;

	}

}
