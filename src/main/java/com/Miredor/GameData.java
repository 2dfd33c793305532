/*
 * Holds the two sprite batches and the camera as one group of fields.
 */
package com.Miredor;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameData {

	
	SpriteBatch fontRenderer;
	SpriteBatch spriteRenderer;
	OrthographicCamera camera;
	
}
