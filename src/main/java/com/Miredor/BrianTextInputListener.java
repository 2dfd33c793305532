/*
 * Passes the text typed into a libGDX text input dialog to game.setName; cancelling does nothing.
 */
package com.Miredor;

import com.badlogic.gdx.Input;

public class BrianTextInputListener implements Input.TextInputListener {

	Game game;

	public BrianTextInputListener(Game game) {

		this.game = game;

	}

	@Override
	public void input(String text) {

		game.setName(text);

	}

	@Override
	public void canceled() {

	}

}
