/*
 * Draws the start of each frame. The constructor reads the screen size and builds an upside-down
 * orthographic camera, then derives line scales from that size and creates the batches. render
 * clears the screen, begins spriteRenderer and draws the background. conditionTests then handles
 * the first frame, the splash fade or the update notice. Each of these ends the batch, while
 * ordinary frames leave it open.
 */
package com.Miredor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameRenderer {

	SpriteBatch fontRenderer;
	SpriteBatch spriteRenderer;
	OrthographicCamera camera;

	int ScreenWidth;
	int screenHeight;
	
	float LineScaleX;
	float LineScaleY;
	
	Game game;
	
	BitmapFont font = new BitmapFont();

	Texture spashScreenImage;

	//Deafult constructor. Sets refrense to game.
	public GameRenderer(Game game) {

		this.game = game;

		setUpScreen();

		// setScale reads the screen size that setUpScreen sets.
		setScale();

		setUpRenders();
	}

	public void setUpRenders() {

		spriteRenderer = new SpriteBatch();
		
		// While the splash is up the batch starts fully transparent, and renderSplashScreen raises
		// the alpha.
		if(game.splashScreenUp){
			spriteRenderer.setColor(1, 1, 1, 0);
		}
		else{
			spriteRenderer.setColor(1, 1, 1, 1);
		}
		spriteRenderer.setProjectionMatrix(camera.combined);

		fontRenderer = new SpriteBatch();

	}

	public void render() {

		clearScreen();
			
		
		if(conditionTests()){

		}

		
	}

	public void clearScreen() {
		// Clears to RGB 64, 128, 192 out of 255 and leaves spriteRenderer begun.
		Gdx.gl.glClearColor(64 / 255f, 128 / 255f, 192 / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		spriteRenderer.begin();
		
		if (!game.splashScreenUp)
			spriteRenderer.draw(game.backgroundImage, 0, 0, ScreenWidth,
				screenHeight);
		camera.update();
	}

	public void setScale() {
		// Integer division drops the fraction: a width of 800 gives 800 / 320 = 2, and 720 also
		// gives 2.
		LineScaleX = (ScreenWidth / 320);
		LineScaleY = (screenHeight / 480);

	}

	public void setUpScreen() {
		camera = new OrthographicCamera();
		ScreenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		// Passing true makes y grow downward, so y = 0 is the top edge.
		camera.setToOrtho(true, ScreenWidth, screenHeight);
		font = new BitmapFont();
		font.setColor(1, 0, 0, 1);

	}

	/**
	 * Returns true when one of the special cases took the frame. The first branch that matches
	 * wins.
	 */
	public boolean conditionTests() {
		if (game.firstTimeCalled) {
			game.firstTimeCalled = false;
			spriteRenderer.end();
		} else if (game.splashScreenUp){
			renderSplashScreen();
		}
		else if (game.versionNotUpToDate) {
			spriteRenderer.end();
			game.updateNotice();
		}
		else
			return false;

		return true;

	}

	public void renderSplashScreen() {

		
		// The splash texture is loaded once, on first use.
		if (spashScreenImage == null)
			spashScreenImage = new Texture("Images/BackGrounds/splashScreenImage.png");
		game.fadeInTime +=  Gdx.graphics.getDeltaTime();
		// Alpha rises from 0 to 1 over the first 2 seconds, so at 1 second it is 0.5. After 4
		// seconds the splash ends and full opacity is restored.
		if(game.fadeInTime > 2)
			spriteRenderer.setColor(1, 1, 1, 1);
		else spriteRenderer.setColor(1, 1, 1, game.fadeInTime/2);
		spriteRenderer.draw(spashScreenImage, 0, 0,ScreenWidth, screenHeight);
		spriteRenderer.end();
		if(game.fadeInTime > 4){
			spriteRenderer.setColor(1, 1, 1, 1);
			game.splashScreenUp = false;
		}
		
		
		
	}
	
}
