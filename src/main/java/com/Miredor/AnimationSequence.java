/*
 * Cycles through a list of textures, moving to the next frame only after getImage has been called
 * more than speed times.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class AnimationSequence {

	int speed;

	int counter = 0;
	int location = 0;

	Array<Texture> images;

	public AnimationSequence() {

		images = new Array<Texture>();

	}

	/**
	 * With speed 2 the first frame is returned 4 times and each later frame 3 times, wrapping to
	 * frame 0 past the end; images must hold at least one texture.
	 */
	public Texture getImage() {

		if (counter > speed) {

			counter = 0;
			location++;

			if (location >= images.size) {

				location = 0;

			}

		}

		counter++;

		return images.get(location);

	}

}
