/*
 * Builds a popup from consecutive lines of game.reader: a header "x,y,width,length,texturePath", a
 * button count, then one "x,y,width,length,type,texturePath" line per button. Each frame, step
 * draws the background, the buttons, the queued images and the queued text, and routes press and
 * release to the buttons. Clicks reach game.buttonManager. clear empties only the queued images
 * and text.
 */
package com.Miredor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class BrianPopUp {

	Game game;
	int x, y, width, length;
	Texture texture;

	Array<BrianButton> buttons;
	Array<BasicText> tempText;
	Array<ImageTemplate> tempImages;

	public BrianPopUp(Game newGame) {

		game = newGame;

		String line;
		int delimeterIndex;

		line = game.reader.nextLine();

		// Each field ends at the next comma; everything after the fourth comma, commas included,
		// becomes the texture path. A missing comma makes indexOf return -1, and substring then
		// throws.
		delimeterIndex = line.indexOf(',');
		x = Integer.parseInt(line.substring(0, delimeterIndex));
		line = line.substring(delimeterIndex + 1);
		delimeterIndex = line.indexOf(',');
		y = Integer.parseInt(line.substring(0, delimeterIndex));
		line = line.substring(delimeterIndex + 1);
		delimeterIndex = line.indexOf(',');
		width = Integer.parseInt(line.substring(0, delimeterIndex));
		line = line.substring(delimeterIndex + 1);
		delimeterIndex = line.indexOf(',');
		length = Integer.parseInt(line.substring(0, delimeterIndex));
		line = line.substring(delimeterIndex + 1);

		texture = new Texture(line);

		buttons = new Array<BrianButton>();
		tempText = new Array<BasicText>();
		tempImages = new Array<ImageTemplate>();

		loadButtons();

	}

	private void loadButtons() {

		String line;
		int delimeterIndex, numberOfButtons, x, y, width, length, type;

		// loads the buttons
		line = game.reader.nextLine();

		// A count of 0 gives a popup with no buttons; non-numeric text throws
		// NumberFormatException.
		numberOfButtons = Integer.parseInt(line);

		// loops through buttons
		for (int i = 0; i < numberOfButtons; i++) {

			line = game.reader.nextLine();

			delimeterIndex = line.indexOf(',');
			x = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			y = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			width = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			length = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			type = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			final String texture = line;

			// The down texture inserts "Down" before the last four characters, so "play.png" loads
			// "playDown.png"; the extension must be four characters long, including the dot.
			BrianButton button = new BrianButton(game.buttonManager, x, y,
					width, length, type, new Texture(texture), new Texture(
							texture.substring(0, texture.length() - 4) + "Down"
									+ texture.substring(texture.length() - 4)));

			buttons.add(button);

		}

	}

	public void step() {

		// draw pop up
		game.spriteRenderer.draw(texture, game.LineScaleX * x, game.LineScaleY
				* y, texture.getWidth() * game.LineScaleX, texture.getHeight()
				* game.LineScaleY);

		// Reads the raw pixel position once per step, which is the space BrianButton compares
		// against its scaled bounds.
		int tempX = Gdx.input.getX(), tempY = Gdx.input.getY();

		for (BrianButton button : buttons) {

			// While the left button is held, each button re-tests the cursor. Once it is released,
			// any button left pushed fires its request.
			if (Gdx.input.isButtonPressed(Buttons.LEFT)) {

				button.TestForClick(tempX, tempY);

			}

			button.draw();

			if (!Gdx.input.isButtonPressed(Buttons.LEFT)) {

				button.isPushed();

			}

		}

		for (ImageTemplate image : tempImages) {

			// Position is scaled by the line scale, but the size passed to draw is not.
			game.spriteRenderer.draw(image.sequence.getImage(), image.x
					* game.LineScaleX, image.y * game.LineScaleY,
					image.getWidth(), image.getHeight());

		}

		for (BasicText basicText : tempText) {

			basicText.font.setColor(basicText.r, basicText.g, basicText.b,
					basicText.a);

			// Text y is flipped against screenHeight, while buttons and images use their scaled y
			// directly.
			basicText.font.draw(game.spriteRenderer, basicText.content,
					basicText.x * game.LineScaleX, game.screenHeight
							- basicText.y * game.LineScaleY);

		}

	}

	/**
	 * Buttons and the background texture are kept.
	 */
	public void clear() {

		tempText.clear();
		tempImages.clear();

	}

}
