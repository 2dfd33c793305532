/*
 * Keeps a separate playback cursor over a shared AnimationSequence, so several objects can animate
 * the same textures independently; speed is copied once at construction.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.Texture;

public class AnimationSequenceInstance {

	AnimationSequence sequence;

	int speed;

	int counter = 0;
	int location = 0;

	public AnimationSequenceInstance(AnimationSequence sequence) {

		this.sequence = sequence;
		speed = sequence.speed;

	}

	/**
	 * Steps exactly like AnimationSequence.getImage, but moves this instance's own counter and
	 * location, leaving the shared sequence untouched.
	 */
	public Texture getImage() {

		if (counter > speed) {

			counter = 0;
			location++;

			if (location >= sequence.images.size) {

				location = 0;

			}

		}

		counter++;

		return sequence.images.get(location);

	}

}
