package com.Miredor;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * An obstacle ball of type 7 drawn with the metalBall sequence; it bounces and keeps its speed
 * clamped the same way Ball does.
 */
public class BallObstacle extends Obstacle {

	Fixture ballFixture;

	private Circle circle;
	private float xVel, yVel;

	public BallObstacle(float x, float y, float radius, float xVel, float yVel,
			World world, Game game) {
		super();

		ObjectType = 7;

		this.circle = new Circle(x, y, radius);
		this.xVel = xVel;
		this.yVel = yVel;
		this.world = world;
		this.game = game;

		this.sequence = new AnimationSequenceInstance(
				game.sequences.get("metalBall"));

		createBody();

	}

	private void createBody() {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// We set our body to dynamic, for something like ground which doesnt
		// move we would set it to StaticBody
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// Set our bodies final position
		bodyDef.position.set((this.circle.x / 5f + (this.circle.radius / 5f)),
				(this.circle.y / 5f + (this.circle.radius / 5f)));
		// Create our body in the world using our body definition
		body = world.createBody(bodyDef);

		// Create a circle shape scaled down to world units
		CircleShape circle = new CircleShape();
		// Radius in world units is the pixel radius divided by 5, so 20 becomes 4.
		circle.setRadius(this.circle.radius / 5f);

		// Create a fixture definition to apply our shape to
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = circle;
		// With zero density Box2D gives the dynamic body a default mass of one.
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
		// Syncs circle to the body at once so the first draw uses the body's position.
		setPosition();
	}

	/**
	 * A ball made at x 100 with radius 20 has its body at 24, so circle.x becomes 118.
	 */
	public void setPosition() {
		if (body != null) {
			this.circle.x = (body.getPosition().x * 5) - 2;
			this.circle.y = (body.getPosition().y * 5) - 2;

		}

	}

	/**
	 * Position syncs before the speed clamp and the draw so the sprite follows the body.
	 */
	@Override
	public void update() {

		setPosition();
		// adjust body

		adjustVelocity();

		game.spriteRenderer.draw(sequence.getImage(), circle.x - circle.radius,
				circle.y - circle.radius, circle.radius * 2, circle.radius * 2);

	}

	/**
	 * Clamps each axis speed to between 10 and 30 times the line scale, keeping its sign; a
	 * component of exactly 0 becomes the negative minimum.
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
