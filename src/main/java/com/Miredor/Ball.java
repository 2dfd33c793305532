/*
 * A bouncing circle whose Box2D body is built at construction and mirrored each frame into a
 * Circle in screen units, which are world units times 5. contact only sets flags or swaps colour;
 * the actual split runs later inside update, which removes the ball from game.balls, spawns
 * smaller balls through game.generateCircle and destroys the body. Velocity is clamped every frame
 * on each axis.
 */
package com.Miredor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Ball extends AnimatedObject {

	Fixture ballFixture;
	boolean split = false;
	Circle circle;
	float xVel, yVel;
	/**
	 * Further splits allowed; each child gets one less, and at 0 a split spawns no children.
	 */
	int cutTimesLeft;
	String sequenceName;

	public Ball(float x, float y, float radius, float newXVel, float newYVel,
			World newWorld, int newCutTimesLeft, int newType, Game newGame,
			AnimationSequenceInstance newSequence, String newSequenceName) {

		super();

		ObjectType = newType;
		sequence = newSequence;
		sequenceName = newSequenceName;
		cutTimesLeft = newCutTimesLeft;

		circle = new Circle(x, y, radius);

		xVel = newXVel;
		yVel = newYVel;

		world = newWorld;
		game = newGame;

		createBody();

	}

	public void createBody() {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// We set our body to dynamic, for something like ground which doesnt
		// move we would set it to StaticBody
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// Set our bodies final position
		bodyDef.position.set(circle.x / 5f + (circle.radius / 5f), circle.y
				/ 5f + (circle.radius / 5f));
		// Create our body in the world using our body definition
		body = world.createBody(bodyDef);

		// Create a circle shape scaled down to world units
		CircleShape circle = new CircleShape();
		circle.setRadius(this.circle.radius / 5f);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		fixtureDef.density = 0f;
		fixtureDef.friction = 0f;
		fixtureDef.restitution = 1f; // fully elastic bounce

		// Create our fixture and attach it to the body
		ballFixture = body.createFixture(fixtureDef);
		// Give this ball a velocity
		body.setLinearVelocity(new Vector2(xVel, yVel));
		// Shape is the only disposable part of a fixture definition
		circle.dispose();

		// set the data to this object
		body.setUserData(this);
		// Syncing right away moves circle off the raw arguments: x 100 with radius 10 puts the
		// body at 22, so circle.x becomes 22*5-2 = 108.
		setPosition();

	}

	/**
	 * Type 2 toggles ObjectType between 0 and 3 and swaps the red and blue animations. Types 1 and
	 * 6 flag a split for the next update, vibrate if enabled and count a hit. Other types are
	 * ignored.
	 */
	public void contact(int type) {

		if (type == 2) {

			if (ObjectType == 0) {

				ObjectType = 3;
				sequence = new AnimationSequenceInstance(
						game.sequences.get("blueBall"));
				sequenceName = "blueBall";

			} else if (ObjectType == 3) {

				ObjectType = 0;
				sequence = new AnimationSequenceInstance(
						game.sequences.get("redBall"));
				sequenceName = "redBall";

			}

		}
		if (type == 1 || type == 6) {

			if (game.vibrationOn) {

				Gdx.input.vibrate(100);

			}

			split = true;

			game.totalHits++;

		}
	}

	/**
	 * Type 2 first becomes 3 or 0 at random. While cutTimesLeft > 0, it spawns half-radius
	 * children at the same spot with velocity v and -v, plus (vx,-vy) and (-vx,vy) for type 3.
	 * Velocities are read before destroyBody, which therefore comes last.
	 */
	public void split() {

		game.musicManager.playSound("Pop");
		game.balls.removeValue(this, true);

		generatePowerUp();

		if (cutTimesLeft > 0) {

			if (ObjectType == 2) {

				if (Math.random() > .5) {
					ObjectType = 3;

					sequence = new AnimationSequenceInstance(
							game.sequences.get("blueBall"));

					sequenceName = "blueBall";

				} else {

					ObjectType = 0;
					sequence = new AnimationSequenceInstance(
							game.sequences.get("redBall"));

					sequenceName = "redBall";

				}
			}

			game.generateCircle(circle.x, circle.y, circle.radius / 2f, body
					.getLinearVelocity().x, body.getLinearVelocity().y,
					cutTimesLeft - 1, ObjectType, sequenceName);
			game.generateCircle(circle.x, circle.y, circle.radius / 2f, -body
					.getLinearVelocity().x, -body.getLinearVelocity().y,
					cutTimesLeft - 1, ObjectType, sequenceName);

			if (ObjectType == 3) {

				game.generateCircle(circle.x, circle.y, circle.radius / 2,
						body.getLinearVelocity().x,
						-body.getLinearVelocity().y, cutTimesLeft - 1,
						ObjectType, sequenceName);

				game.generateCircle(circle.x, circle.y, circle.radius / 2,
						-body.getLinearVelocity().x,
						body.getLinearVelocity().y, cutTimesLeft - 1,
						ObjectType, sequenceName);
			}

		}

		world.destroyBody(body);

		split = false;

		game.score += game.scoreMultiplier;
	}

	/**
	 * A 5% chance per split, skipped in gameMode 3; truncating rand gives a type index from 0 to
	 * powerUpTypes.size-1.
	 */
	private void generatePowerUp() {

		if (Math.random() < .05 && game.gameMode != 3) {

			double rand = Math.random() * game.powerUpTypes.size;

			game.powerUps.add(new PowerUp((int) rand, this.circle.x,
					this.circle.y, game, world));

		}

	}

	public void setPosition() {
		if (body != null) {
			// Multiplying by 5 undoes the division done when the body was created; the -2 offset
			// is applied on both axes whatever the radius.
			circle.x = (body.getPosition().x * 5) - 2;
			circle.y = (body.getPosition().y * 5) - 2;

		}

	}

	/**
	 * Order per frame: sync, clamp, draw centred on circle, then split if flagged; after split the
	 * ball is gone from game.balls.
	 */
	public void update() {
		setPosition();

		adjustVelocity();

		game.spriteRenderer.draw(sequence.getImage(), circle.x - circle.radius,
				circle.y - circle.radius, circle.radius * 2, circle.radius * 2);

		if (split) {

			split();

		}

	}

	/**
	 * Keeps each axis speed between 10 and 30 times LineScaleX or LineScaleY and keeps its sign;
	 * zero counts as negative. With LineScaleX 1, vx 4 becomes 10, vx -45 becomes -30 and vx 0
	 * becomes -10.
	 */
	public void adjustVelocity() {

		float tempx, tempy;

		tempx = body.getLinearVelocity().x;
		tempy = body.getLinearVelocity().y;

		if (Math.abs(body.getLinearVelocity().x) < (game.LineScaleX * 10)) {

			if (body.getLinearVelocity().x > 0) {

				tempx = 10 * game.LineScaleX;

			} else {

				tempx = -10 * game.LineScaleX;

			}

		} else if (Math.abs(body.getLinearVelocity().x) > (30 * game.LineScaleX)) {
			if (body.getLinearVelocity().x > 0) {

				tempx = 30 * game.LineScaleX;

			} else {

				tempx = -30 * game.LineScaleX;

			}

		}

		if (Math.abs(body.getLinearVelocity().y) < (10 * game.LineScaleY)) {

			if (body.getLinearVelocity().y > 0) {

				tempy = 10 * game.LineScaleY;

			} else {

				tempy = -10 * game.LineScaleY;

			}

		} else if (Math.abs(body.getLinearVelocity().y) > (30 * game.LineScaleY)) {
			if (body.getLinearVelocity().y > 0) {

				tempy = 30 * game.LineScaleY;

			} else {

				tempy = -30 * game.LineScaleY;

			}

		}

		body.setLinearVelocity(new Vector2(tempx, tempy));

	}

}
