/*
 * Fixed-size image entry with a position, a size and an animation; getHeight returns the stored
 * length.
 */
package com.Miredor;

public class BasicImage extends ImageTemplate {

	float width, length;

	public BasicImage(int x, int y, float width, float length,
			AnimationSequenceInstance sequence) {
		super();
		this.x = x;
		this.y = y;

		this.width = width;
		this.length = length;

		this.sequence = sequence;

	}

	public float getHeight() {

		return length;
	}

	public float getWidth() {

		return width;
	}

}
