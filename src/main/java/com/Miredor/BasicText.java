/*
 * Text entry with a position, content, font, scale and RGBA components, drawn by BrianPopUp.step.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BasicText {

	int x, y;
	String content;
	BitmapFont font;
	float scale;
	int r, g, b, a;

	public BasicText(int newX, int newY, String newContent, BitmapFont newFont,
			float newScale, int r, int g, int b, int a) {
		super();

		x = newX;
		y = newY;
		content = newContent;

		// A null font falls back to libGDX's default BitmapFont, created with flipping on.
		if (newFont == null) {

			font = new BitmapFont(true);

		} else {

			font = newFont;
		}

		scale = newScale;

		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;

	}

}
