/*
 * Runs a touch game in which the player slashes lines across moving balls, as a libGDX
 * ApplicationListener. create logs in through kinveyManager, builds the camera, scale, physics
 * world and collections, then reads a chain of plain-text data files through one shared
 * TextReader, whose position carries from one loader to the next. Each screen, whether menu or
 * level, is a text file read by loadLevel, which tears down the previous bodies and objects and
 * rebuilds buttons, text, balls, obstacles and images. Every frame, render either shows a special
 * screen (splash or update notice) or draws sprites, handles the back key and the cut line, then
 * steps physics or the active popup. When a level has no balls left, finishLevel loads the next
 * level or ends the run, and the score summary stores records through kinveyManager and
 * levelReader. All file coordinates use a 320 by 480 layout scaled by LineScaleX and LineScaleY,
 * and physics units are screen pixels divided by 5.
 */
package com.Miredor;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class Game implements ApplicationListener
{

	/**
	 * First level indexes of each mode, read by loadModeData alongside the level counts.
	 */
	int numberOfLevelsBasicStart;
	int numberOfLevelsAdvancedStart;
	int numberOfLevelsExpertStart;

	/**
	 * Medal icons for the level popup, placed in the 320 by 480 layout by setUpStaticImages; the
	 * three score medals share one animation instance.
	 */
	CircleImage medalImageOne;
	CircleImage medalImageTwo;
	CircleImage medalImageThree;

	/**
	 * The same medals placed lower, at y 305, for the end-of-level summary that setLevelScore
	 * builds.
	 */
	CircleImage medalImageOneCredits;
	CircleImage medalImageTwoCredits;
	CircleImage medalImageThreeCredits;

	CircleImage accuracyMedal;
	CircleImage accuracyMedalCredits;

	int score = 0;
	int scoreMultiplier = 1;
	/**
	 * Holds elapsed play time in seconds, added to by stepGame only while gameStarted; every
	 * countdown shows the mode's limit minus this value.
	 */
	float startTime = 0;
	/**
	 * Index into levels of the level being played; finishLevel increments it and setLevelScore
	 * keys the saved records by it.
	 */
	int currentLevel;
	/**
	 * Seconds the pointer has been held for the current stroke; buttonClick uses it to split held
	 * strokes when drag-release mode is off.
	 */
	float lineStartTime = 0;
	/**
	 * True between StartLine and EndLine, that is, while a stroke is being drawn.
	 */
	boolean isPressed = false;
	boolean gameStarted = false;
	/**
	 * When true a stroke ends only on release; it is saved under the preference key DRM.
	 */
	boolean dragReleaseModeOn = false;
	public boolean vibrationOn=true;
	boolean showTime = false;
	boolean showScore = false;
	/**
	 * Level picked in the level popup; in mode 3 its LevelData time is the countdown limit.
	 */
	int levelSelected;

	// Initiate the game with a FaceBookController
	public int faceBookLogin=0;
	GoogleAccess gac;
	FacebookController facebookController;
	KinveyManager kinveyManager;
	AdViewer adView;
	ConnectionController connectionController;
	LinkHandler linkHanlder;
	// this determines if the mode is menu.
	boolean isMenu;

	// the "TextReader" class reads in data after being initialized with a
	// filename
	TextReader reader = new TextReader();
	LevelReader levelReader = new LevelReader();

	// filename of the basic game data file
	String startFile = "TextFiles/SetUp/GameData.txt";

	/**
	 * Screen position where the current stroke began, in pixels with y pointing down as Gdx.input
	 * reports it.
	 */
	float previousX, previousY;
	private String popUpFile;
	// determines how the back key is handled
	int backButtonResponse;
	Map<String, String> menus;

	// 0 is the basic mode, 1 is the advanced mode, 2 is the expert mode, 3 is a
	// single level mode
	int gameMode = 1;
	// if true renders the puase menu in the case that the back button is hit
	boolean popUpActive=false;

	Texture backgroundImage;
	Texture spashScreenImage;

	// used for the splash screen open (probably should be placed somewhere else
	// more appropriate)
	boolean splashScreenUp = true;
	/**
	 * login loops until this is true; the field is public so it can also be set from outside that
	 * method.
	 */
	public boolean dataLoaded = false;
	boolean versionNotUpToDate = false;
	boolean notConnected = false;

	/**
	 * Index into popUps of the popup that handlePopUp steps. The code uses 0 for the toggle on
	 * kind-2 screens, 1 for the level popup, 2 and 3 for the pause popups and 4 for the update
	 * notice, so the popup file must list at least five.
	 */
	int activePopUp;
	
	/**
	 * Set when a countdown runs out; the score setters read it to pick the lost message and reset
	 * it.
	 */
	boolean lose = false;
	float fadeInTime = 0;

	String imageFile;
	String buttonFile;
	String fontFile;
	String achievementsFile;
	
	SpriteBatch spriteRenderer;
	World world;
	OrthographicCamera camera;

	float ScreenWidth;
	float screenHeight;
	/**
	 * Ratios of the real screen to the 320 by 480 layout that all file coordinates use, set by
	 * setScale.
	 */
	float LineScaleX;
	float LineScaleY;
	// if true the instructions are shown instead of the main menu
	boolean firstTime = false;

	Array<LevelData> levels;
	Array<Ball> balls;
	Array<Obstacle> obstacles;
	Array<ImageTemplate> tempImages;
	// all the game buttons.
	Array<BrianBasicButton> buttons;
	// the types of buttons, with all the initiated data except their x and y
	Map<String, BrianBasicButton> buttonTypes;
	Map<String, BitmapFont> fonts;
	Map<String, String> achievements;
	
	Array<BasicText> text;
	int numberOfLevelsBasic;
	int numberOfLevelsAdvanced;
	int numberOfLevelsExpert;
	int numberOfLevelsTotal;
	
	int basicTime;
	int advancedTime;
	int expertTime;
	BitmapFont font;
	BitmapFont levelFont;
	ButtonManager buttonManager;
	MusicManager musicManager;
	int timesPlayed;
	Array<PowerUp> powerUps;
	String powerUpFile;
	boolean cnomm=false;
	Array<PowerUpType> powerUpTypes;
	Map<String, AnimationSequence> sequences;
	Array<BrianPopUp> popUps;
	// the current line the player has drawn
	CutLine currentLine;
	/**
	 * Lets conditionTests skip all normal rendering on the very first frame.
	 */
	boolean firstTimeCalled = true;
	private String soundFile;
	/**
	 * Counted only while gameStarted. It is a float so that totalHits / lineCuts in createScore is
	 * a float division.
	 */
	float lineCuts = 0;
	/**
	 * Number of balls split; it is the numerator of accuracy in createScore.
	 */
	int totalHits = 0;
	

	/**
	 * Only stores the platform services; nothing is loaded until create runs.
	 */
	public Game(FacebookController facebookController,GoogleAccess gac, KinveyManager kinveyManager, AdViewer adview,
			ConnectionController connectionController, LinkHandler linkHanlder)
	{
		this.gac = gac;
		this.facebookController = facebookController;
		this.kinveyManager = kinveyManager;
		this.adView = adview;
		this.connectionController = connectionController;
		this.linkHanlder = linkHanlder;
	}

	public void login()
	{
		// The save-data manager needs the connection controller before the checks below.
		kinveyManager.setConnectionController(connectionController);
		// Spins without sleeping. Inside this loop dataLoaded only becomes true when the
		// connection controller reports no connection; otherwise the loop waits for the public
		// field to be set elsewhere.
		while (dataLoaded == false)
		{
			// TODO: add a minimal wait here
			if (connectionController.isConnected() == false)
			{
				// TODO "dataLoaded" is used as a dumb way of pausing
				// except if the technology is not working
				dataLoaded = true;
			}
		}
		// On first run new save data is created, and firstTime makes setUpGame open the
		// instruction screen instead of the main menu.
		if (kinveyManager.getFirstTime() == true)
		{
			firstTime = true;
			kinveyManager.createSaveData();
		}

		// A failed version check opens popup 4 at once; while versionNotUpToDate stays true,
		// conditionTests shows only that notice.
		if (kinveyManager.testAgainstMaster() == false)
		{
			versionNotUpToDate = true;
			activePopUp=4;
			popUpActive=true;
		}
	}

	
	@Override
	public void create()
	{
		// Order matters: login sets firstTime, which setUpGame reads to choose the first screen,
		// and createEdges needs the world and screen size that setUpGame creates.
		login();
		setUpGame();
		createEdges();
	}

	public void setUpGame()
	{
		// setUpScreen must run first because setScale reads the screen size and setUpRenders needs
		// the camera. setUpManagers must run before loadGameData, which fills the music manager
		// and hands the button manager to buttons. setUpObjects creates the maps and arrays that
		// the loaders fill.
		setUpScreen();
		setUpManagers();
		setScale();
		setUpWorld();
		setUpRenders();
		setUpObjects();
		loadGameData();
		loadLevelData();
		// Preferences are read after loading but before the first loadLevel, because
		// setUpOnOffButtons shows their values.
		dragReleaseModeOn = kinveyManager.getPreferences().getBoolean("DRM", false);
		vibrationOn = kinveyManager.getPreferences().getBoolean("VOM", true);

		// Screen keys come from the menus section of the game data file.
		if (firstTime == true)
		{
			loadLevel(menus.get("Instructions1"));
		}
		else
			loadLevel(menus.get("MainMenu"));
	}

	public void loadLevelData()
	{
		// All per-level records are kept as one string under the key LevelData; setLevelScore
		// writes it back using formString.
		levelReader.initData(kinveyManager.getString("LevelData"), kinveyManager);
	}

	/**
	 * Reads a count, then for each sequence a line key,speed,imageCount followed by imageCount
	 * texture path lines. For example, Medal,5,2 followed by two paths makes a two-frame sequence
	 * stored under Medal.
	 */
	private void loadImages()
	{
		// Pointing the shared reader at a new file ends reading of the game data file, so every
		// section of that file must be read before this.
		reader.initFile(imageFile);
		int numberOfSequences = Integer.parseInt(reader.getCurrentLine());

		for (int i = 0; i < numberOfSequences; i++)
		{
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			String key = line.substring(0, delimeterIndex);
			line = line.substring(delimeterIndex + 1);

			AnimationSequence sequence = new AnimationSequence();
			delimeterIndex = line.indexOf(',');
			sequence.speed = Integer.parseInt(line.substring(0, delimeterIndex));
			int numberOfImages = Integer.parseInt(line.substring(delimeterIndex + 1));

			for (int z = 0; z < numberOfImages; z++)
			{
				Texture tempText = new Texture(reader.nextLine());
				tempText.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				sequence.images.add(tempText);
			}

			sequences.put(key, sequence);
		}

	}

	public void loadGameData()
	{
		// The first four loaders read sections of this one file in order (file list, menus,
		// levels, mode data) using nextLine, and later loaders switch the reader to other files,
		// so reordering them would misread data. Images must load before the static medals and
		// power-up types, which look sequences up by key.
		reader.initFile(startFile);

		loadFiles();
		loadMenus();
		loadLevels();
		loadModeData();
		loadImages();
		setUpStaticImages();
		loadPowerUpTypes();
		loadButtonTypes();
		loadSounds();
		loadMusic();
		loadPopUps();
		loadAchievements();
		loadFonts();

	}

	/**
	 * Opens no file of its own. It continues in the sound file right after the sound entries, with
	 * a count line and then volume,key,path lines.
	 */
	public void loadMusic()
	{
		int numberOfMusic = Integer.parseInt(reader.nextLine());
		for (int i = 0; i < numberOfMusic; i++)
		{
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			float volume = Float.parseFloat(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			musicManager.music.put(line.substring(0, delimeterIndex), Gdx.audio.newMusic(Gdx.files.internal(line.substring(delimeterIndex + 1))));
			// The volume from each entry is applied to the track stored under Background, which is
			// then set looping and started. The first music entry therefore needs the key
			// Background, or this lookup returns null.
			musicManager.music.get("Background").setVolume(volume);
			musicManager.music.get("Background").setLooping(true);
			musicManager.music.get("Background").play();
		}
	}

	/**
	 * Ten lines in fixed order from the game data file, right after the level list. They are, for
	 * each mode, a start index and a level count, then the total, then the three mode time limits
	 * in seconds.
	 */
	private void loadModeData()
	{
		numberOfLevelsBasicStart=Integer.parseInt(reader.nextLine());
		numberOfLevelsBasic=Integer.parseInt(reader.nextLine());
		numberOfLevelsAdvancedStart=Integer.parseInt(reader.nextLine());
		numberOfLevelsAdvanced=Integer.parseInt(reader.nextLine());
		numberOfLevelsExpertStart=Integer.parseInt(reader.nextLine());
		numberOfLevelsExpert=Integer.parseInt(reader.nextLine());
		numberOfLevelsTotal=Integer.parseInt(reader.nextLine());
		basicTime = Integer.parseInt(reader.nextLine());
		advancedTime = Integer.parseInt(reader.nextLine());
		expertTime = Integer.parseInt(reader.nextLine());
	}

	/**
	 * Reads size,key,fontPath lines and renders each FreeType font at a pixel size scaled to the
	 * screen. For example, size 20 on a 720 by 1280 screen gives 20 * (2.25 + 2.667) / 2, about
	 * 49.
	 */
	public void loadFonts()
	{
		reader.initFile(fontFile);
		int numberOfFonts = Integer.parseInt(reader.getCurrentLine());

		for (int i = 0; i < numberOfFonts; i++)
		{
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			int size = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			String key = line.substring(0, delimeterIndex);
			line = line.substring(delimeterIndex + 1);

			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(line));
			FreeTypeFontParameter parameter = new FreeTypeFontParameter();
			parameter.size = (int) (size * ((LineScaleX + LineScaleY) / 2));
			// Glyphs are flipped because the camera is set up with y pointing down.
			parameter.flip = true;
			fonts.put(key, generator.generateFont(parameter));
			// The generator is only needed to build the bitmap font, so it is freed right away.
			generator.dispose();
			font = fonts.get("One");
		}
		// The font file must define keys One and Two; font and levelFont are taken from the map.
		levelFont = fonts.get("Two");
		levelFont.setColor(0.0f, 0.0f, 0.0f, 1);
	}

	/**
	 * Reads the first eight lines of the game data file: the paths of six data files, the
	 * achievements file, and the first background texture, which loadLevel later disposes and
	 * replaces.
	 */
	private void loadFiles()
	{
		// After initFile the reader sits on the first line, so getCurrentLine reads it and
		// nextLine moves on; the other loaders follow the same pattern.
		imageFile = reader.getCurrentLine();
		powerUpFile = reader.nextLine();
		buttonFile = reader.nextLine();
		soundFile = reader.nextLine();
		popUpFile = reader.nextLine();
		fontFile = reader.nextLine();
		achievementsFile=reader.nextLine();
		backgroundImage = new Texture(reader.nextLine());
		backgroundImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	/**
	 * Each line is key,path; sounds are looked up later by key through musicManager.sounds.
	 */
	private void loadSounds()
	{
		reader.initFile(soundFile);
		int numberOfSounds = Integer.parseInt(reader.getCurrentLine());

		for (int i = 0; i < numberOfSounds; i++)
		{
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			musicManager.sounds.put(line.substring(0, delimeterIndex), Gdx.audio.newSound(Gdx.files.internal(line.substring(delimeterIndex + 1))));
		}
	}

	/**
	 * Positions are in the 320 by 480 layout and renderImages scales them. The size (LineScaleX +
	 * LineScaleY) * 32 is 64 on a reference screen. All score medals share one animation instance,
	 * and both accuracy medals share another.
	 */
	private void setUpStaticImages()
	{
		AnimationSequenceInstance medalSequence = new AnimationSequenceInstance(sequences.get("Medal"));
		AnimationSequenceInstance accuracyMedalSequence = new AnimationSequenceInstance(sequences.get("AccuracyMedal"));
		medalImageOne = new CircleImage(40, 150, ((LineScaleX + LineScaleY) * 32), medalSequence);
		medalImageTwo = new CircleImage(120, 150, ((LineScaleX + LineScaleY) * 32), medalSequence);
		medalImageThree = new CircleImage(200, 150, ((LineScaleX + LineScaleY) * 32), medalSequence);
		accuracyMedal = new CircleImage(200, 225, ((LineScaleX + LineScaleY) * 32), accuracyMedalSequence);

		medalImageOneCredits = new CircleImage(10, 305, ((LineScaleX + LineScaleY) * 32), medalSequence);
		medalImageTwoCredits = new CircleImage(90, 305, ((LineScaleX + LineScaleY) * 32), medalSequence);
		medalImageThreeCredits = new CircleImage(170, 305, ((LineScaleX + LineScaleY) * 32), medalSequence);
		accuracyMedalCredits = new CircleImage(250, 305, ((LineScaleX + LineScaleY) * 32), accuracyMedalSequence);
	}

	/**
	 * Each line is key,levelFile; keys such as MainMenu, Instructions1 and GameOver are looked up
	 * when those screens load.
	 */
	private void loadMenus()
	{
		int numberOfMenus = Integer.parseInt(reader.nextLine());

		for (int i = 0; i < numberOfMenus; i++)
		{
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			menus.put(line.substring(0, delimeterIndex), line.substring(delimeterIndex + 1));
		}
	}

	/**
	 * Only the count line is read here, and each BrianPopUp receives the game itself.
	 */
	private void loadPopUps()
	{
		reader.initFile(popUpFile);
		int numberOfPopUps = Integer.parseInt(reader.getCurrentLine());

		for (int i = 0; i < numberOfPopUps; i++)
		{
			popUps.add(new BrianPopUp(this));
		}
	}

	/**
	 * Line format is
	 * sequenceKey,effect,rate,width,length,xVel,yVel,screenX,screenY,appearanceTime. The last
	 * field has no trailing comma, so it is taken from after the ninth comma. A sequence key with
	 * no entry stores null.
	 */
	public void loadPowerUpTypes()
	{
		reader.initFile(powerUpFile);
		int numberOfTypes = Integer.parseInt(reader.getCurrentLine());

		for (int i = 0; i < numberOfTypes; i++)
		{
			PowerUpType put = new PowerUpType();
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			put.sequence = sequences.get(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			put.effect = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			put.rateOfApperence = Float.parseFloat(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			put.width = Float.parseFloat(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			put.length = Float.parseFloat(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			put.xVel = Float.parseFloat(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			put.yVel = Float.parseFloat(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			put.screenLocationX = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			put.screenLocationY = Integer.parseInt(line.substring(0, delimeterIndex));
			put.apperenceTime = Float.parseFloat(line.substring(delimeterIndex + 1));
			powerUpTypes.add(put);

		}
	}

	/**
	 * Each line is name,medal1,medal2,medal3,par,time. The position in the list is the level index
	 * used by currentLevel, levelSelected and levelReader.
	 */
	public void loadLevels()
	{
		// TODO:How it loads levels is weird on the level list order means you
		// have to know which file name goes where
		int numberOfLevels = Integer.parseInt(reader.nextLine());
		for (int i = 0; i < numberOfLevels; i++)
		{
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			String name = line.substring(0, delimeterIndex);
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			int tMedalOne = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			int tMedalTwo = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			int tMedalThree = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			int tPar = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			// Only the time field is left in line at this point, so the whole remainder is parsed.
			int time = Integer.parseInt(line);
			line = line.substring(delimeterIndex + 1);

			levels.add(new LevelData(tMedalOne, tMedalTwo, tMedalThree, tPar, name, time));

		}
	}

	/**
	 * Box2D bodies must be destroyed in the world before the arrays are cleared, or they would
	 * stay in the simulation without their game objects. The wall bodies from createEdges are not
	 * in these arrays, so they persist.
	 */
	public void endLevel()
	{

		for (Ball ball : balls)
		{
			world.destroyBody(ball.body);
		}

		for (PowerUp powerUp : powerUps)
		{
			world.destroyBody(powerUp.body);
		}

		for (Obstacle obstacle : obstacles)
		{
			world.destroyBody(obstacle.body);
		}

		if (currentLine != null)
		{
			destroyLine();
		}

		clearLevelObjects();
	}

	/**
	 * Buttons and text are cleared along with the physics objects, so each rebuilt screen starts
	 * empty.
	 */
	public void clearLevelObjects()
	{
		buttons.clear();
		tempImages.clear();
		balls.clear();
		text.clear();
		powerUps.clear();
		obstacles.clear();
	}

	/**
	 * Level files are read strictly in order: background path, screen kind, score flag and time
	 * flag, then the button, on/off button, text, ball, obstacle and image sections, each a count
	 * followed by that many lines.
	 */
	public void loadLevel(String levelName)
	{
		// Clears the previous screen's bodies and objects first, so nothing from it survives.
		endLevel();

		reader.initFile(levelName);

		// The old background is freed before the new one replaces it, since a texture holds native
		// resources until disposed.
		backgroundImage.dispose();
		backgroundImage = new Texture(reader.getCurrentLine());
		backgroundImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Screen kinds 1 and 2 are menus that show an ad and handle the back key differently; any
		// other value is a playable level with the ad closed.
		if (reader.nextLine().equals("1"))
		{
			isMenu = true;
			adView.startAd();
			backButtonResponse = 1;
		}
		else if (reader.getCurrentLine().equals("2"))
		{
			// The kind-2 test uses getCurrentLine to re-check the line that nextLine just read, so
			// no extra line is consumed.
			isMenu = true;
			adView.startAd();
			backButtonResponse = 2;
		}

		else
		{
			isMenu = false;
			adView.closeAd();
			backButtonResponse = 0;
			if (gameMode == 3)
			{
				// A single-level run restarts its countdown each time the level loads.
				startTime = 0;
			}

		}
		// The score summary uses the totals of the run that just ended and is added before this
		// file's text section is read.
		if (reader.nextLine().equals("1"))
		{
			showScore = true;
			createScore();
		}
		else
		{
			showScore = false;
		}
		if (reader.nextLine().equals("1"))
		{
			showTime = true;
		}
		else
		{
			showTime = false;
		}

		setUpButtons();
		setUpOnOffButtons();
		setUpText();
		setUpBalls();
		setUpBallObstacles();
		setUpImages();
	}

	/**
	 * Each line is type,x,y, plus radius,xVel,yVel for type 1 only; types 0, 2 and 3 create
	 * nothing. Type 1 becomes a BallObstacle scaled like a ball, so radius 10 on a 320 by 480
	 * screen gives 10 * 0.8 * 2 = 16.
	 */
	private void setUpBallObstacles()
	{

		//TODO: how does this work
		String line = reader.nextLine();
		int numberOfBalls = Integer.parseInt(line);

		for (int i = 0; i < numberOfBalls; i++)
		{
			line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			int type = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			
			int x = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			// Types 0, 2 and 3 end after y, with no comma.
			int y = Integer.parseInt(delimeterIndex < 0 ? line : line.substring(0, delimeterIndex));
			// When no comma remains, indexOf returns -1 and substring(0) leaves the line
			// unchanged.
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			switch (type)
			{
			case (0):
				break;
			case (1):
				int radius = Integer.parseInt(line.substring(0, delimeterIndex));
				line = line.substring(delimeterIndex + 1);
				delimeterIndex = line.indexOf(',');
				
				int xVel = Integer.parseInt(line.substring(0, delimeterIndex));
				line = line.substring(delimeterIndex + 1);
				delimeterIndex = line.indexOf(',');
			
				int yVel = Integer.parseInt(line);
				obstacles.add(new BallObstacle(x * LineScaleX, y * LineScaleY, radius * (0.8f * (LineScaleX + LineScaleY)), xVel, yVel, world, this));
				//TODO: find the rotational velocity

				break;
			case (2):
				break;
			case (3):
				break;

			}

			line.indexOf(',');
		}
	}

	private void createScore()
	{
		// Each mode shows the time left, the formula and the final score, then asks that mode's
		// setter for the stored high score. Layout y values are measured from the bottom of the
		// 480 layout.
		int finalScore = 0; 
		text.add(new BasicText(75, 350, "Score: " + score, fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
 		text.add(new BasicText(75, 310, "You Split " + totalHits + " Balls ", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		text.add(new BasicText(75, 290, "You Slashed " + (int)lineCuts + " Times ", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		// totalHits is divided by the float lineCuts, so the ratio keeps its fraction. For
		// example, 8 hits in 10 slashes gives 80 here and 0.8 for accuracy.
		int accuracyPercent = (int) ((totalHits  / lineCuts) * 100);
		// Accuracy is truncated to a whole percent first. With no slashes, totalHits / 0f is
		// Infinity, which casts to Integer.MAX_VALUE, or NaN, which casts to 0 when no balls were
		// hit.
		float accuracy = (float) accuracyPercent / 100;
		text.add(new BasicText(75, 270, "Acurracy: " + accuracyPercent + "%", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));

		if (gameMode == 0)
		{
			text.add(new BasicText(75, 330, "Time Remaining: " + Integer.toString((int)(basicTime - startTime)), fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			text.add(new BasicText(75, 250, "( .5 + " + accuracy + ") * (" + score + "+" + Integer.toString((int)(basicTime - startTime)) + ")", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			// The final score is (accuracy + 0.5) times (score + time left). With 0.8 accuracy,
			// 100 points and 59.5 s left of 120, that is 1.3 * 159.5 = 207.35, truncated to 207.
			// Overrunning the time makes the second factor smaller or negative.
			finalScore = (int) ((accuracy + .5) * ((score + basicTime - startTime)));
			text.add(new BasicText(75, 210, "HighScore: " + setBasicScore(finalScore), fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		}

		else if (gameMode == 1)
		{
			text.add(new BasicText(75, 330, "Time Remaining: " + Integer.toString((int)(advancedTime - startTime)), fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			text.add(new BasicText(75, 250, "( .5 + " + accuracy + ") * (" + score + "+" + Integer.toString((int)(advancedTime - startTime)) + ")", fonts.get("Five"),
					(LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			finalScore = (int) ((accuracy + .5) * ((score + advancedTime - startTime)));
			text.add(new BasicText(75, 210, "HighScore: " + setAdvancedScore(finalScore), fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		}

		else if (gameMode == 2)
		{
			text.add(new BasicText(75, 330, "Time Remaining: " + Integer.toString((int)(expertTime - startTime)), fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			text.add(new BasicText(75, 250, "( .5 + " + accuracy + ") * (" + score + "+" + Integer.toString((int)(expertTime - startTime)) + ")", fonts.get("Five"),
					(LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			finalScore = (int) ((accuracy + .5) * ((score + expertTime - startTime)));
			text.add(new BasicText(75, 210, "HighScore: " + setExpertScore(finalScore), fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		}

		else if (gameMode == 3)
		{
			// Single-level mode uses the time limit of the level chosen in the popup.
			text.add(new BasicText(75, 330, "Time Remaining: " + Integer.toString((int)(levels.get(levelSelected).time - startTime)), fonts.get("Five"),
					(LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			text.add(new BasicText(75, 250, "( .5 + " + accuracy + ") * (" + score + "+" + Integer.toString((int)(levels.get(levelSelected).time - startTime)) + ")",
					fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			finalScore = (int) ((score + levels.get(levelSelected).time - startTime) * (.5 + accuracy));
			// Besides the score, the slash count is checked against the per-level record.
			text.add(new BasicText(75, 210, "HighScore: " + setLevelScore(finalScore,lineCuts), fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		}
		text.add(new BasicText(75, 230, "Final Score: " + finalScore, fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
	}

	/**
	 * Reads the stored ExpertScore. On a win, a higher score is saved and passed to
	 * gac.submitScore with index 2; on a loss, only the lost message is added. Either way lose
	 * ends false, and the record as it stands after the call is returned for display.
	 */
	private int setExpertScore(int finalScore)
	{
		int  highScore=kinveyManager.getInteger("ExpertScore");

		if (!lose)
		{
			lose = false;
			if (finalScore > highScore)
			{
				kinveyManager.updateInteger("ExpertScore", finalScore);
				gac.submitScore(finalScore, 2);
				text.add(new BasicText(75, 390, "You beat Your High Score", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
				highScore=finalScore;
			}
		}
		else
		{
			lose = false;
			text.add(new BasicText(75, 390, "You Lost", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		}
		return highScore;
	}

	/**
	 * Each line is id,kind,width,length,type,texturePath. Kinds 0, 1 and 2 make BrianButton,
	 * RoundButton and LevelButton; any other kind stores null. Buttons start at 0,0 because
	 * setUpButtons places them.
	 */
	public void loadButtonTypes()
	{
		reader.initFile(buttonFile);
		int numberOfButtonTypes = Integer.parseInt(reader.getCurrentLine());

		for (int i = 0; i < numberOfButtonTypes; i++)
		{
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			String id = line.substring(0, delimeterIndex);
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int buttonType = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int width = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int length = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int type = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			String texture = line;

			BrianBasicButton button=null;
			Texture tempText = new Texture(texture);
			tempText.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// The pressed image path inserts Down before the last four characters, so
			// Images/Play.png becomes Images/PlayDown.png; paths need a four-character extension.
			Texture tempTextTwo = new Texture(texture.substring(0, texture.length() - 4) + "Down" + texture.substring(texture.length() - 4));
			tempTextTwo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			if(buttonType==0)
			{
			button = new BrianButton(buttonManager, 0, 0, width, length, type, tempText, tempTextTwo);
			}
		
			else if(buttonType==1)
			{
			button= new RoundButton(buttonManager, 0, 0, width, type, tempText, tempTextTwo);
			}
			
			else if(buttonType==2)
			{
			button= new LevelButton(buttonManager, 0, 0, width, length, type, tempText, tempTextTwo);
			}
			
			
			buttonTypes.put(id,button);
		}
	}

	/**
	 * Each line is typeId,x,y. The template object from buttonTypes is moved and added itself, not
	 * copied. Listing one id twice adds the same object twice, and both entries sit at the last
	 * coordinates.
	 */
	private void setUpButtons()
	{
		//TODO: Works differently
		String line = reader.nextLine();
		int numberOfButtons = Integer.parseInt(line);

		for (int i = 0; i < numberOfButtons; i++)
		{
			line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			String buttonType = line.substring(0, delimeterIndex);
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int x = Integer.parseInt(line.substring(0, delimeterIndex));
			int y = Integer.parseInt(line.substring(delimeterIndex + 1));
			
			BrianBasicButton button=buttonTypes.get(buttonType);
			button.x=x;
			button.y=y;
			buttons.add(button);
			
		}
	}

	/**
	 * Each line is x,y,content,scale,r,g,b,a,fontKey. Content cannot contain a comma, and the
	 * colour channels are parsed as whole numbers.
	 */
	private void setUpText()
	{
		String line = reader.nextLine();
		int numberOfStrings = Integer.parseInt(line);

		for (int i = 0; i < numberOfStrings; i++)
		{
			line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			int x = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int y = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			String content = line.substring(0, delimeterIndex);
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			float scale = Float.parseFloat(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int r = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int g = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int b = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int a = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			BasicText basicText = new BasicText(x, y, content, fonts.get(line), scale, r, g, b, a);
			text.add(basicText);

		}
	}

	/**
	 * Each line is x,y,width,length,type,setting,texturePath; a setting of DRM or VOM starts the
	 * button in the state of that preference.
	 */
	private void setUpOnOffButtons()
	{
		String line = reader.nextLine();
		int numberOfButtons = Integer.parseInt(line);
		// Declared outside the loop, so a setting other than DRM or VOM keeps the previous
		// button's state, which is false for the first button.
		boolean isUp=false;

		for (int i = 0; i < numberOfButtons; i++)
		{
			line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			int x = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int y = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int width = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int length = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);

			delimeterIndex = line.indexOf(',');
			int type = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			
			delimeterIndex = line.indexOf(',');
			String setting = line.substring(0, delimeterIndex);
			if(setting.equals("DRM"))
			{
				isUp=dragReleaseModeOn;
			}
			else if(setting.equals("VOM"))
			{
				isUp=vibrationOn;
			}
			line = line.substring(delimeterIndex + 1);
			
			String texture=line;
			// Textures are created per button here, with the same Down naming as loadButtonTypes.
			OnOffButton button = new OnOffButton(buttonManager, x, y, width, length, type, new Texture(texture),
					new Texture(texture.substring(0, texture.length() - 4) + "Down" + texture.substring(texture.length() - 4)),isUp);
			buttons.add(button);
		}
	}

	/**
	 * Physics positions are in units of five pixels, so they are multiplied by 5 for drawing; the
	 * line sprite is 8 pixels wide and stretched to the line's length.
	 */
	public void renderLine()
	{
		if (currentLine != null)
		{
			spriteRenderer.draw(currentLine.sequence.getImage(), currentLine.body.getPosition().x * 5 - 8, (currentLine.body.getPosition().y * 5)
					- (currentLine.length / 2), 4, currentLine.length / 2, 8, currentLine.length, 1, 1, (float) currentLine.angle, 0, 0, 8, 8, false,
					currentLine.flipY);
			// A line flagged for deletion is removed at once. Otherwise it expires once its age
			// reaches ten times the current frame time, which is about ten frames or 0.17 s at 60
			// fps.
			if (currentLine.delete == true)
			{
				destroyLine();
			}

			else
			{
				currentLine.age = currentLine.age + Gdx.graphics.getDeltaTime();
				if (currentLine.age >= 10 * Gdx.graphics.getDeltaTime())
					destroyLine();
			}
		}
	}

	/**
	 * Time counters advance only while their flag is on. The world steps at 1.5 times real time
	 * with 6 velocity and 2 position iterations. finishLevel runs afterwards, so a level ends on
	 * the frame its last ball goes.
	 */
	public void stepGame()
	{
		if (gameStarted)
		{
			startTime = startTime + Gdx.graphics.getDeltaTime();
		}

		if (isPressed == true)
		{
			lineStartTime = lineStartTime + Gdx.graphics.getDeltaTime();
		}

		world.step(Gdx.graphics.getDeltaTime() * 1.5f, 6, 2);
		finishLevel();
	}

	/**
	 * The response depends on backButtonResponse. A value of 3 closes the popup and resets to 0;
	 * otherwise any open popup is closed. If none is open, 0 opens the pause popup (3 for single
	 * levels, 2 otherwise), 1 sends request 3 to the button manager, and 2 opens popup 0.
	 */
	public void handleBackKey()
	{
		if (backButtonResponse == 3)
		{
			popUpActive = false;
			popUps.get(activePopUp).clear();
			backButtonResponse = 0;
		}
		else if (popUpActive == true)
		{
			popUpActive = false;
			popUps.get(activePopUp).clear();	
		}

		else if (backButtonResponse == 0)
		{
			popUpActive = true;
			if(gameMode==3)
			{
				activePopUp=3;
			}
			else
			{
			activePopUp = 2;
			}
		}
		else if (backButtonResponse == 1)
		{
			buttonManager.handleRequest(3);
		}
		else if (backButtonResponse == 2)
		{
			activePopUp=0;
			// Any open popup was already closed by the second branch, so popUpActive is false here
			// and this opens popup 0.
			if (popUpActive == true)
			{
				popUpActive = false;
			}
			else
				popUpActive = true;
		}
	}

	/**
	 * Draws each power-up centred on its body position, then updates it. The centring offset uses
	 * the unscaled size while the drawn size is scaled.
	 */
	public void calculatePowerUps()
	{
		for (PowerUp powerUp : powerUps)
		{
			spriteRenderer.draw(powerUp.sequence.getImage(), (powerUp.body.getPosition().x * 5) - (powerUp.width / 2), (powerUp.body.getPosition().y * 5)
					- (powerUp.length / 2), powerUp.width * LineScaleX, powerUp.length * LineScaleY);
			powerUp.update();
		}
	}

	/**
	 * Each line is type,sequenceKey,x,y, then width,length for type 0, which makes a scaled
	 * BasicImage. Type 1 takes a single size and makes a CircleImage sized (LineScaleX +
	 * LineScaleY) * size * 0.8; other types are skipped. Each image gets its own animation
	 * instance.
	 */
	public void setUpImages()
	{
		String line = reader.nextLine();
		int numberOfImages = Integer.parseInt(line);

		for (int i = 0; i < numberOfImages; i++)
		{
			line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			int type = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			
			delimeterIndex = line.indexOf(',');
			String sequence = line.substring(0, delimeterIndex);
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			int x = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			int y = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			if (type == 0)
			{
				int width = Integer.parseInt(line.substring(0, delimeterIndex));
				int length = Integer.parseInt(line.substring(delimeterIndex + 1));
				tempImages.add(new BasicImage(x, y,  width * LineScaleX, length * LineScaleY, new AnimationSequenceInstance(sequences.get(sequence))));
			}
			else if (type == 1)
			{
				int length = Integer.parseInt(line);
				tempImages.add(new CircleImage(x, y,
						((LineScaleX + LineScaleY) * (length * 0.8f)), new AnimationSequenceInstance(sequences.get(sequence))));
			}
		}

	}
	
	/**
	 * Stored x and y are in the 320 by 480 layout and are scaled here; width and height come from
	 * the image itself.
	 */
	public void renderImages()
	{
		for (ImageTemplate image : tempImages)
		{
			spriteRenderer.draw(image.sequence.getImage(), image.x * LineScaleX, image.y * LineScaleY, image.getWidth(), image.getHeight());
		}
	}

	public void calculateButtons()
	{
		for (BrianBasicButton button : buttons)
		{
			button.draw();
		}
	}

	/**
	 * Shows the first frame of each active power-up type at its fixed screen spot and counts how
	 * long it has shown. Once apperenceTime is reached, the type is switched off and its effect is
	 * undone through PowerUp.deActivate.
	 */
	public void renderActivePowerUp()
	{
		for (PowerUpType put : powerUpTypes)
		{
			if (put.active == true)
			{
				spriteRenderer.draw(put.sequence.images.get(0), put.screenLocationX * LineScaleX, put.screenLocationY * LineScaleY, put.sequence.images.get(0)
						.getWidth() * LineScaleX, put.sequence.images.get(0).getHeight() * LineScaleY);
				put.timeAppered = put.timeAppered + Gdx.graphics.getDeltaTime();

				if (put.timeAppered >= put.apperenceTime)
				{
					put.active = false;
					PowerUp.deActivate(put.effect, this);
				}
			}

		}
	}

	public void renderObstacles()
	{
		for (Obstacle obstacle : obstacles)
		{
			obstacle.update();
		}
	}

	/**
	 * Lines are name:id, split at the first colon so names may contain commas;
	 * unlockMedalAchievements looks the ids up by name.
	 */
	public void loadAchievements()
	{
		
		reader.initFile(achievementsFile);
		int numberOfTrailImageTypes = Integer.parseInt(reader.getCurrentLine());

		for (int i = 0; i < numberOfTrailImageTypes; i++)
		{
			String line = reader.nextLine();
			int delimeterIndex = line.indexOf(':');
			achievements.put(line.substring(0, delimeterIndex), line.substring(delimeterIndex + 1));
		}
	}
	
	/**
	 * The call order is the draw order: balls, obstacles, power-ups, images, buttons, then the
	 * active power-up icons on top.
	 */
	public void renderSprites()
	{
		calculateBalls();
		renderObstacles();
		calculatePowerUps();
		renderImages();
		calculateButtons();
		renderActivePowerUp();
	}

	/**
	 * Text y values are measured up from the bottom of the 480 layout; y 350 on a 480-pixel screen
	 * is drawn 130 pixels from the top.
	 */
	public void renderFont()
	{
		renderText();

		if (showTime)
		{
			levelFont.setColor(0.0f, 0.0f, 0.0f, 1);
			levelFont.draw(spriteRenderer, Integer.toString(score), (160 * LineScaleX), screenHeight - (50 * LineScaleY));
			if (gameMode == 0)
			{
				levelFont.draw(spriteRenderer, createTime(basicTime - startTime), 20 * LineScaleX, screenHeight - (450 * LineScaleY));
			}
			else if (gameMode == 1)
			{
				levelFont.draw(spriteRenderer, createTime(advancedTime - startTime), 20 * LineScaleX, screenHeight - (450 * LineScaleY));
				// The run is lost once elapsed time passes the limit. endGame then loads the
				// GameOver screen, and lose is read by the score setters if that screen shows a
				// score; basic mode has no such check here.
				if (advancedTime < startTime)
				{
					lose = true;
					endGame();
				}
			}
			else if (gameMode == 2)
			{
				levelFont.draw(spriteRenderer, createTime(expertTime - startTime), 20 * LineScaleX, screenHeight - (450 * LineScaleY));
				if (expertTime < startTime)
				{
					lose = true;
					endGame();
				}
			}

			else if (gameMode == 3)
			{
				levelFont.draw(spriteRenderer, createTime(levels.get(levelSelected).time - startTime), 20 * LineScaleX, screenHeight - (450 * LineScaleY));
				if (levels.get(levelSelected).time < startTime)
				{
					lose = true;
					endGame();
				}
			}

		}
	}

	
	/**
	 * Fewer slashes is better, and -1 in the accuracy record means no record yet. Medals are
	 * awarded against the level thresholds from the highest down, and finishing within par adds
	 * the accuracy medal. The updated records are then saved as one string under LevelData.
	 */
	private String setLevelScore(int finalScore,float lineCuts)
	{
		int highScore = levelReader.getScore(currentLevel);
		int highCut = levelReader.getAccuracy(currentLevel);
		
		if(!lose)
		{
			if (finalScore > highScore)
			{
				levelReader.changeScore(currentLevel,finalScore);
				highScore = finalScore;
				text.add(new BasicText(75, 390, "You Beat Your High Score", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
			}
			if (lineCuts < highCut || highCut==-1)
			{
				levelReader.changeAccuracy(currentLevel, (int) lineCuts);
				highCut =(int) lineCuts;
				text.add(new BasicText(75, 370, "You Finished with Less Slashes", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));

			}
			
			if(finalScore>=levels.get(currentLevel).threeMedal)
			{
				tempImages.add(medalImageOneCredits);
				tempImages.add(medalImageTwoCredits);
				tempImages.add(medalImageThreeCredits);
			}
			else if(finalScore>=levels.get(currentLevel).twoMedal)
			{
				tempImages.add(medalImageOneCredits);
				tempImages.add(medalImageTwoCredits);
			}
			else if(finalScore>=levels.get(currentLevel).oneMedal)
			{
				tempImages.add(medalImageOneCredits);
			}
			
			if(lineCuts <= levels.get(currentLevel).par)
			{
				tempImages.add(accuracyMedalCredits);
			}
			kinveyManager.updateString("LevelData", levelReader.formString());
		}
		
		else
		{
			lose = false;
			text.add(new BasicText(75, 390, "You Lost", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		}
		
		// Shown even after a loss, when it holds the stored record, or -1 if none exists.
		text.add(new BasicText(75, 190, "Minimum Slash: " + Integer.toString(highCut), fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		unlockMedalAchievements();
		return Integer.toString(highScore);
	}

	/**
	 * Grants achievements from levelReader's best medal count over all levels: one, two or three
	 * medals unlock one, two or three achievements, whose ids come from the achievements file by
	 * name.
	 */
	public void unlockMedalAchievements()
	{
		int maxScoreMedal=levelReader.getMaxScoreMedal(levels);
		
		if(maxScoreMedal>=1)
		{
			gac.unlockAchievement(achievements.get("Medals For Everyone"));
		}
		if(maxScoreMedal>=2)
		{
			gac.unlockAchievement(achievements.get("Pile Of Medals"));
		}
		if(maxScoreMedal>=3)
		{
			gac.unlockAchievement(achievements.get("Too Many Medals!!!"));
		}
		if(levelReader.getAccuracyMedal(levels))
		{
			gac.unlockAchievement(achievements.get("Bullseye"));
		}
	}
	
	/**
	 * Same steps as setExpertScore, but for the AdvancedScore record and submitScore index 1.
	 */
	private int setAdvancedScore(int finalScore)
	{

		
		 int highScore= kinveyManager.getInteger("AdvancedScore");
		
		if (!lose)
		{
			lose = false;
			if (finalScore > highScore)
			{
				kinveyManager.updateInteger("AdvancedScore", finalScore);
				gac.submitScore(finalScore, 1);
			    text.add(new BasicText(75, 390, "You beat Your High Score", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
				highScore=finalScore;
			}
		}
		else
		{
			lose = false;
			text.add(new BasicText(75, 390, "You Lost", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
		}
		
		return highScore;

	}

	/**
	 * Same pattern for BasicScore with submitScore index 0, but with no lost branch: lose is left
	 * unchanged and no lost message is added.
	 */
	private int setBasicScore(int finalScore)
	{

		 int highScore= kinveyManager.getInteger("BasicScore");
		if (!lose)
		{
			lose = false;
			if (finalScore > highScore)
			{
				kinveyManager.updateInteger("BasicScore", finalScore);
				gac.submitScore(finalScore, 0);
				text.add(new BasicText(75, 390, "You beat Your High Score", fonts.get("Five"), (LineScaleX + LineScaleY) / 2, 0, 0, 0, 1));
				highScore=finalScore;
			}
		
		}
		return highScore;

	}

	/**
	 * Each entry sets its font colour before drawing because several entries can share one font.
	 */
	public void renderText()
	{
		for (BasicText basicText : text)
		{

			basicText.font.setColor(basicText.r, basicText.g, basicText.b, basicText.a);
			basicText.font.draw(spriteRenderer, basicText.content, basicText.x * LineScaleX, screenHeight - (basicText.y * LineScaleY));
		}
	}

	public void setUpManagers()
	{
		buttonManager = new ButtonManager(this);
		musicManager = new MusicManager();
		// Catching the back key stops Android from closing the app on it, so backKey can handle
		// the key.
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Each line is x,y,radius,xVel,yVel,cutTimesLeft,colour. Red, Yellow and Blue pick ball types
	 * 0, 2 and 3 with matching sequences, and Black makes a Bomb with the Explosion sequence. Any
	 * other colour keeps the previous line's type and sequence, which are 0 and null for the first
	 * line.
	 */
	public void setUpBalls()
	{
		String line = reader.nextLine();
		int numberOfBalls = Integer.parseInt(line);

		int type = 0;
		String sequence = null;
		
		for (int i = 0; i < numberOfBalls; i++)
		{
			line = reader.nextLine();
			int delimeterIndex = line.indexOf(',');
			int x = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			int y = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			int radius = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			int xVel = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');

			int yVel = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			delimeterIndex = line.indexOf(',');
			
			int cutTimesLeft = Integer.parseInt(line.substring(0, delimeterIndex));
			line = line.substring(delimeterIndex + 1);
			

			if (line.equals("Red"))
			{
				type = 0;
				sequence = "redBall";
			}
			
			else if (line.equals("Yellow"))
			{
				type = 2;
				sequence = "yellowBall";
			}
			else if (line.equals("Blue"))
			{
				type = 3;
				sequence = "blueBall";
			}
			else if (line.equals("Black"))
			{
				Bomb bomb=new Bomb(x * LineScaleX, y * LineScaleY, radius * (0.8f * (LineScaleX + LineScaleY)), xVel, yVel, cutTimesLeft, world, this,
						sequences.get("Explosion"));

				balls.add(bomb);
				continue;
			}
			
			// Position and radius are scaled to the screen, so radius 10 on a 320 by 480 screen
			// becomes 16.
			Ball ball = new Ball(x * LineScaleX, y * LineScaleY, radius * (0.8f * (LineScaleX + LineScaleY)), xVel, yVel, world, cutTimesLeft, type, this,
					new AnimationSequenceInstance(sequences.get(sequence)),sequence);

			balls.add(ball);
		}
	}

	public void setUpObjects()
	{
		levels = new Array<LevelData>();
		balls = new Array<Ball>();
		tempImages = new Array<ImageTemplate>();
		buttons = new Array<BrianBasicButton>();
		buttonTypes = new HashMap<String, BrianBasicButton>();
		menus = new HashMap<String, String>();
		fonts = new HashMap<String, BitmapFont>();
		achievements=new HashMap<String, String>();
		text = new Array<BasicText>();
		powerUps = new Array<PowerUp>();
		powerUpTypes = new Array<PowerUpType>();
		popUps = new Array<BrianPopUp>();
		obstacles = new Array<Obstacle>();
		sequences = new HashMap<String, AnimationSequence>();

	}

	public void setUpWorld()
	{
		// With zero gravity, bodies move only by their starting velocities and contacts.
		world = new World(new Vector2(0, 0), true);
		world.setContactListener(new TestContactListener());
	}

	/**
	 * Any earlier batch is disposed first, because resize calls this again. While the splash is
	 * up, the batch starts fully transparent.
	 */
	public void setUpRenders()
	{
		if (spriteRenderer != null)
			spriteRenderer.dispose();
		spriteRenderer = new SpriteBatch();

		if (splashScreenUp)
			spriteRenderer.setColor(1.0f, 1.0f, 1.0f, 0f);
		else
			spriteRenderer.setColor(1.0f, 1.0f, 1.0f, 1f);
		spriteRenderer.setProjectionMatrix(camera.combined);
	}

	public void setUpScreen()
	{
		camera = new OrthographicCamera();
		ScreenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		// Passing true makes y point down, matching touch coordinates.
		camera.setToOrtho(true, ScreenWidth, screenHeight);
	}

	/**
	 * The layout is authored for 320 by 480, so a 720 by 1280 screen gives LineScaleX 2.25 and
	 * LineScaleY about 2.667.
	 */
	public void setScale()
	{
		LineScaleX = ScreenWidth / 320;
		LineScaleY = screenHeight / 480;

		return;
	}

	public void handleButtonEvents()
	{
		int tempX = Gdx.input.getX();
		int tempY = Gdx.input.getY();

		for (BrianBasicButton button : buttons)
		{
			button.TestForClick(tempX, tempY);
		}

	}

	/**
	 * Builds four static walls in physics units of five pixels, so on a 320 by 480 screen the
	 * right wall is at x 64 and the bottom wall at y 96. setAsBox takes half extents. The walls
	 * are kept in no collection, so they persist across levels.
	 */
	public void createEdges()
	{
		// Left Edge
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(0, 0);

		Body body = world.createBody(bodyDef);

		PolygonShape box = new PolygonShape();
		box.setAsBox(0.1f, screenHeight);
		body.createFixture(box, 0);

		// Top Edge
		BodyDef bodyDef1 = new BodyDef();
		bodyDef1.type = BodyType.StaticBody;
		bodyDef1.position.set(0, 0);

		body = world.createBody(bodyDef1);

		PolygonShape box1 = new PolygonShape();
		box1.setAsBox(ScreenWidth, 0.1f);
		body.createFixture(box1, 0);
		
		// Right Edge
		BodyDef bodyDef2 = new BodyDef();
		bodyDef2.type = BodyType.StaticBody;
		bodyDef2.position.set(ScreenWidth / 5, 0);

		body = world.createBody(bodyDef2);
		
		PolygonShape box2 = new PolygonShape();
		box2.setAsBox(0.1f, screenHeight);
		body.createFixture(box2, 0);
		
		// Bottom Edge
		BodyDef bodyDef3 = new BodyDef();
		bodyDef3.type = BodyType.StaticBody;
		bodyDef3.position.set(0, screenHeight / 5);

		body = world.createBody(bodyDef3);

		PolygonShape box3 = new PolygonShape();
		box3.setAsBox(ScreenWidth, 0.1f);
		body.createFixture(box3, 0);

	}

	/**
	 * The values are used as given, with none of the layout scaling that setUpBalls applies; it
	 * adds a ball in the middle of a level.
	 */
	public void generateCircle(float x, float y, float radius, float xVel, float yVel, int cutTimesLeft, int type, String sequence)
	{
		Ball ball = new Ball(x, y, radius, xVel, yVel, world, cutTimesLeft, type, this, new AnimationSequenceInstance(sequences.get(sequence)),sequence);
		balls.add(ball);
	}

	/**
	 * Clears to a solid colour, then draws the background stretched over the screen unless the
	 * splash is showing; it must run between begin and end of the batch.
	 */
	public void clearScreen()
	{

		Gdx.gl.glClearColor(64 / 255f, 128 / 255f, 192 / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (!splashScreenUp)
			spriteRenderer.draw(backgroundImage, 0, 0, ScreenWidth, screenHeight);
		camera.update();
	}

	public void buttonClick()
	{
		// questionable due to Android mouse click is identical to touch
		// behavior
		if (Gdx.input.isButtonPressed(Buttons.LEFT))
		{

			// The first frame of a press starts a stroke at the pointer.
			if (isPressed == false)
				StartLine();
			if (dragReleaseModeOn == false)
			{

				// Without drag-release mode, a held press is split into strokes about every 0.05
				// s. The line ends here, and because isPressed is now false, the next frame starts
				// a new stroke where the pointer is.
				if (isPressed == true && lineStartTime > .05)
				{
					lineStartTime = 0;
					EndLine();
				}
			}
			handleButtonEvents();
		}

		else if (!Gdx.input.isButtonPressed(Buttons.LEFT))
		{

			// Releasing ends any open stroke, then buttons are checked for release.
			if (isPressed == true)
				EndLine();
			handleButtonUp();

		}
	}

	private void handleButtonUp()
	{
		for (BrianBasicButton button : buttons)
		{
			button.isPushed();
		}
	}

	public void calculateBalls()
	{
		for (Ball ball : balls)
		{
			ball.update();
		}
	}

	/**
	 * Loads the GameOver screen first, then clears power-up state and stops the clock.
	 */
	public void endGame()
	{
		loadLevel(menus.get("GameOver"));
		resetPowerUps();
		gameStarted = false;
	}

	/**
	 * Runs after each physics step. On a playable level with no balls left, it moves to the next
	 * level index and ends the run once the mode's level count is reached; with a count of 5,
	 * finishing index 4 makes currentLevel 5 and ends the game. Single-level mode always ends
	 * after one level.
	 */
	public void finishLevel()
	{
		if (isMenu == false)
		{

			if (balls.size == 0)
			{
				if (gameMode == 0)
				{

					currentLevel++;
					if (currentLevel >= numberOfLevelsBasic)
						endGame();
					else
						loadLevel(levels.get(currentLevel).name);
				}

				else if (gameMode == 1)
				{

					currentLevel++;
					if (currentLevel >= numberOfLevelsAdvanced)
						endGame();
					else
						loadLevel(levels.get(currentLevel).name);
				}
				else if (gameMode == 2)
				{

					currentLevel++;
					if (currentLevel >= numberOfLevelsExpert)
						endGame();
					else
						loadLevel(levels.get(currentLevel).name);

				}
				else if (gameMode == 3)
				{
					endGame();
				}
			}
		}
	}

	private void resetPowerUps()
	{
		for (PowerUpType put : powerUpTypes)
		{
			put.timeAppered = 0;
			put.active = false;
		}
	}

	/**
	 * A new stroke replaces any remaining cut line and its body.
	 */
	public void StartLine()
	{
		if (currentLine != null)
			destroyLine();

		isPressed = true;
		previousX = Gdx.input.getX();
		previousY = Gdx.input.getY();
	}

	/**
	 * Requires currentLine to be non-null; every caller checks this first.
	 */
	public void destroyLine()
	{
		world.destroyBody(currentLine.body);
		currentLine = null;

	}

	/**
	 * Returns four vertex offsets for the cut line's body in physics units (pixels / 5). Up-left
	 * and down-right strokes share one layout, and the other two directions use a layout shifted
	 * by one unit; the branch tests match the angle flips in EndLine.
	 */
	public Vector2[] CalculateVector(float length, float width)
	{
		Vector2[] ver = new Vector2[4];

		if (previousX > Gdx.input.getX())
		{
			if (previousY > Gdx.input.getY())
			{
				ver[0] = new Vector2(-length / 2 / 5, -width / 2 / 5);
				ver[1] = new Vector2(length / 2 / 5, width / 2 / 5);
				ver[2] = new Vector2((length / 2 + 1) / 5, (width / 2 + 1) / 5);
				ver[3] = new Vector2(-(length / 2 + 1) / 5, -(width / 2 + 1) / 5);

			}

			else
			{
				ver[0] = new Vector2(-length / 2 / 5 - 1, width / 2 / 5 - 1);
				ver[1] = new Vector2(length / 2 / 5 - 1, -width / 2 / 5 - 1);
				ver[2] = new Vector2((length / 2 + 1) / 5 - 1, (-width / 2 + 1) / 5 - 1);
				ver[3] = new Vector2(-(length / 2 + 1) / 5 - 1, (width / 2 + 1) / 5 - 1);

			}
		}

		else
		{
			if (previousY < Gdx.input.getY())
			{
				ver[0] = new Vector2(-length / 2 / 5, -width / 2 / 5);
				ver[1] = new Vector2(length / 2 / 5, width / 2 / 5);
				ver[2] = new Vector2((length / 2 + 1) / 5, (width / 2 + 1) / 5);
				ver[3] = new Vector2(-(length / 2 + 1) / 5, -(width / 2 + 1) / 5);

			}
			else
			{
				ver[0] = new Vector2(-length / 2 / 5 - 1, width / 2 / 5 - 1);
				ver[1] = new Vector2(length / 2 / 5 - 1, -width / 2 / 5 - 1);
				ver[2] = new Vector2((length / 2 + 1) / 5 - 1, (-width / 2 + 1) / 5 - 1);
				ver[3] = new Vector2(-(length / 2 + 1) / 5 - 1, (width / 2 + 1) / 5 - 1);

			}

		}

		return ver;
	}

	/**
	 * Strokes shorter than 10 pixels on both axes make no line. A line is centred on the stroke's
	 * midpoint, its length is the straight distance, and its angle is atan2 of horizontal over
	 * vertical span; a drag 30 across and 40 down gives length 50 and about 0.64 radians.
	 */
	public void EndLine()
	{

		isPressed = false;
		float length = Math.abs(previousX - Gdx.input.getX());
		float width = Math.abs(previousY - Gdx.input.getY());

		float x, y;

		if (length > 10 || width > 10)
		{
			if (gameStarted)
			{
				lineCuts++;
			}
			
			x = (previousX + Gdx.input.getX()) / 2f;
			y = (previousY + Gdx.input.getY()) / 2f;
			currentLine = new CutLine(Math.atan2(length, width), (float) Math.sqrt(Math.pow(length, 2) + Math.pow(width, 2)), x, y, world,
					CalculateVector(length, width),new AnimationSequenceInstance(sequences.get("CutLine")));

			// Up-left and down-right strokes get the negated angle, and flipY is set for each
			// direction.
			if (previousX > Gdx.input.getX())
			{
				if (previousY > Gdx.input.getY())
				{
					currentLine.angle = currentLine.angle * -1;
					currentLine.flipY = true;
				}
				else
					currentLine.flipY = false;

			}

			else
			{
				if (previousY < Gdx.input.getY())
				{
					currentLine.angle = currentLine.angle * -1;
					currentLine.flipY = false;
				}

				else
					currentLine.flipY = true;
			}

			// Endpoints are kept in screen pixels with y pointing down.
			currentLine.startX = previousX;
			currentLine.startY = previousY;

			currentLine.endX = Gdx.input.getX();
			currentLine.endY = Gdx.input.getY();

		}
	}

	/**
	 * Formats seconds as m:ss and clamps negatives to 0. For example, 125.7 gives 5 seconds and
	 * 120 / 60 = 2 minutes, so 2:05; single-digit seconds get a leading zero.
	 */
	public String createTime(float timeSecounds)
	{
		if (timeSecounds < 0)
			timeSecounds = 0;
		int secounds = (int) ((timeSecounds % 60) - ((timeSecounds % 60) % 1));
		int minutes = (int) (timeSecounds - secounds - ((timeSecounds % 60) % 1)) / 60;

		if (secounds > 9)
			return Integer.toString(minutes) + ":" + Integer.toString(secounds);
		else
			return Integer.toString(minutes) + ":0" + Integer.toString(secounds);
	}

	/**
	 * Returns true when a special screen (the skipped first frame, the splash or the update
	 * notice) takes the frame, and false for normal play. render then runs either only button
	 * requests or the whole frame.
	 */
	public boolean conditionTests()
	{

		// skip the normal rendering on the first pass through the render
		// method
		if (firstTimeCalled)
		{

			firstTimeCalled = false;
		}
		else if (splashScreenUp)
		{
			renderSplashScreen();

		}
		else if (versionNotUpToDate)
		{
			updateNotice();

		}
		else
		{
			if (notConnected)
			{

			}
			return false;
		}
		return true;
	}

	/**
	 * Remembers whether the back key was up on the previous check, so a press is handled once.
	 */
	boolean backKeyUp = true;
	
	/**
	 * Calls handleBackKey once per press, on the frame the key is released, because render calls
	 * this every frame.
	 */
	public void backKey()
	{
		if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK))
		{
			backKeyUp = false;
		}
		if (!Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK))
		{
			if (backKeyUp == false)
			{
				backKeyUp = true;
				handleBackKey();
			}
		}
	}

	@Override
	public void render()
	{
		kinveyManager.getPreferences().getString("Version1.2");

		// Blocks the render thread while faceBookLogin is above 1, copying preferences into save
		// data on each pass while it equals 2.
		while (faceBookLogin > 1)
		{
			if (faceBookLogin == 2)
			{
				kinveyManager.copyDataFromPreferences();
			}
		}

		// clearScreen and all game drawing run inside this one begin/end pair.
		spriteRenderer.begin();
		clearScreen();
		if (conditionTests())
		{
			buttonManager.handleRequests();
		}
		else
		{
			renderSprites();
			backKey();
			renderLine();
			popUpEvents();
			buttonManager.handleRequests();
		}

		spriteRenderer.end();

	}

	/**
	 * With a popup open, input and physics are paused, but text still draws and the popup is
	 * stepped.
	 */
	public void popUpEvents()
	{
		if (popUpActive == false)
		{
			buttonClick();
			stepGame();
			renderFont();
		}
		else
		{
			renderFont();

			handlePopUp();
		}
	}

	public void updateNotice()
	{
		handlePopUp();
	}

	/**
	 * Loads the splash texture on first use. After four seconds of accumulated frame time, the
	 * splash closes and normal screens begin.
	 */
	private void renderSplashScreen()
	{
		if (spashScreenImage == null)
		{
			spashScreenImage = new Texture("Images/BackGrounds/splashScreenImage.png");
			spashScreenImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}

		fadeInTime = fadeInTime + Gdx.graphics.getDeltaTime();

		if (fadeInTime > 2)
			spriteRenderer.setColor(1.0f, 1.0f, 1.0f, 1f);

		else
			spriteRenderer.setColor(1.0f, 1.0f, 1.0f, 1f);

		spriteRenderer.draw(spashScreenImage, 0, 0, ScreenWidth, screenHeight);
		if (fadeInTime > 4)
		{
			spriteRenderer.setColor(1.0f, 1.0f, 1.0f, 1f);
			splashScreenUp = false;
		}

	}

	/**
	 * Saves the name under Name, clears on-screen text and sends request 2 to the button manager.
	 */
	public void setName(String name)
	{
		kinveyManager.updateString("Name",name);
		text.clear();
		buttonManager.handleRequest(2);
	}

	

	private void handlePopUp()
	{
		popUps.get(activePopUp).step();
	}


	@Override
	public void dispose()
	{

	}

	/**
	 * Rebuilds the camera and batch for the new size, then recomputes the scale; fonts and objects
	 * already placed keep the scaling they were loaded with.
	 */
	@Override
	public void resize(int width, int height)
	{
		setUpScreen();
		setUpRenders();
		setScale();
	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}
	/**
	 * Flushes the profile preferences before exiting so pending changes are written.
	 */
	public void quit()
	{
		Gdx.app.getPreferences("profile").flush();
		Gdx.app.exit();

	}

	/**
	 * Fills popup 1 with the chosen level's record: medals for the stored score against the
	 * thresholds, the par, and the slash record, where a negative value means none. Meeting par
	 * adds the accuracy medal. Images and text are added on each call, and handleBackKey clears
	 * the popup when it closes.
	 */
	public void generatelevelPopUp(int levelSelected)
	{
		//TODO rewrite
		this.levelSelected = levelSelected;
		activePopUp = 1;
		LevelData level = levels.get(levelSelected);
		int score = levelReader.getScore(levelSelected);
		int acc = levelReader.getAccuracy(levelSelected); 
		if(score>=level.threeMedal)
		{
			
			popUps.get(activePopUp).tempImages.add(medalImageOne);
			popUps.get(activePopUp).tempImages.add(medalImageTwo);
			popUps.get(activePopUp).tempImages.add(medalImageThree);
		}
		else if(score>=level.twoMedal)
		{
			popUps.get(activePopUp).tempImages.add(medalImageOne);
			popUps.get(activePopUp).tempImages.add(medalImageTwo);
		}
		else if(score>=level.oneMedal)
		{
			
			popUps.get(activePopUp).tempImages.add(medalImageOne);
		}
		
		popUps.get(activePopUp).tempText.add(new BasicText(112, 375, "Start level?", fonts.get("Five"), 1.3f, 0, 0, 0, 1));
		popUps.get(activePopUp).tempText.add(new BasicText(47, 350, "Score: "+score, fonts.get("Five"), 1.3f, 0, 0, 0, 1));
		popUps.get(activePopUp).tempText.add(new BasicText(47, 230, "Par: "+level.par, fonts.get("Five"), 1.3f, 0, 0, 0, 1));
		if(acc<0)
		{
			popUps.get(activePopUp).tempText.add(new BasicText(47, 260, "Slashes: No Record", fonts.get("Five"), 1.3f, 0, 0, 0, 1));
		}
		else
		{
			popUps.get(activePopUp).tempText.add(new BasicText(47, 260, "Slashes: "+acc, fonts.get("Five"), 1.3f, 0, 0, 0, 1));
			if(acc<=level.par)
			{
			popUps.get(activePopUp).tempImages.add(accuracyMedal);
			}
		}
		popUpActive = true;
	}

	/**
	 * Adds the stored name as text at 100,400 in the default font.
	 */
	public void generateName()
	{
		if(!notConnected)
		{
			text.add(new BasicText(100, 400, "Name: " + kinveyManager.getString("Name"), font, 1, 0, 0, 0, 1));
		}
		else
		{
			text.add(new BasicText(100, 400, "Name: " + kinveyManager.getString("Name"), font, 1, 0, 0, 0, 1));
		}
	}
}
